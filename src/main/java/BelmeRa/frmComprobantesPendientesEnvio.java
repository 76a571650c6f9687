/*
 * Lists the sales receipts of the shop given by format.getIdTienda() in an internal frame. From
 * there the user can send, check, print or mail the selected receipt, or fetch its printed form,
 * through the Facturacion and ConsultarDocomento helpers and a web service. ListarVentas fills
 * tblFac from the database and copies it row for row into ModelV, so every action uses the row
 * index selected in tblGrid directly as a tblFac index. A single click or arrow key on a row loads
 * its items with listDet, which then looks up the print template for that receipt's series; the
 * toolbar buttons use the template fields that this look-up leaves behind. Background loads run in
 * SwingWorkers, and ultimoListado and ultimaPlantilla let only the newest listing or template
 * result be applied. F2 opens a popup of active invoice series for starting a new sale, and a
 * submenu of the row popup lists guide series for building a remission guide from the selected
 * sale.
 */
package BelmeRa;

import Common.IdSeries;

import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.Ireport.JasperView;
import Components.JMetroTable.CellRenderer;
import Components.JMetroTable.HeaderCellRenderer;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;
import Components.RTable;

import Security.EUsuario;
import Security.LUsuario;
import Security.frmLogin;

import TableModel.ListTableModel;

import Utils.DateTime;

import config.api.rest.ObjectResult;
import config.api.rest.domain.AdditionalProperty;
import config.api.rest.domain.Address;
import config.api.rest.domain.Company;
import config.api.rest.domain.ConsultDocumentType;
import config.api.rest.domain.Credential;
import config.api.rest.domain.DocumentType;
import config.api.rest.domain.Invoice;
import config.api.rest.domain.InvoiceLine;
import config.api.rest.domain.Params;
import config.api.rest.domain.Ubigeo;

import database.Conexion;
import database.DataSet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyVetoException;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableCellRenderer;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRResultSetDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

import org.apache.commons.codec.binary.Base64;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.facturacion.LogFacturacion;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.almacen.frmNewGuiaremisionventas;
import vista.gui.ventas.frmDetVenta;
import vista.gui.ventas.frmNewFacturacion;
import vista.gui.ventas.frmNewVentaDirecta;
import vista.gui.ventas.frmTpvProductos;

/**
 * The constructor hides the title bar, so in the shown code this frame is closed only by Escape
 * (see createRootPane) and by the Salir button.
 */
public class frmComprobantesPendientesEnvio extends javax.swing.JInternalFrame {

    /**
     * Display model of tblGrid, built by CabeceraVentas with 13 columns. Row i is always filled
     * from tblFac row i. Hidden columns 5 and 9 still hold the exchange rate and the state id.
     */
    private ModelClass ModelV;
    Gutil format = new Gutil();
    //Variables para el manejo de la lisa de ventas
    private LogFacturacion LogF;
    private IdFacturacion IdF;
    /**
     * Raw result of the last applied listing. Actions read it by column number: 0 as
     * Id_Facturacion, 16 as Id_Sucursal, 1 as the date, 11, 13 and 17 for the template look-up,
     * and 44 to 47 for the service consult. A change to the listing query's column order must be
     * matched everywhere these numbers appear.
     */
    private ListTableModel tblFac;
    /**
     * Worker of the latest ListarVentas call. It is set just before execute, so a finishing worker
     * that finds another worker here knows a newer listing was started and drops its own rows.
     */
    private SwingWorker ultimoListado;
    /**
     * Items (warehouse, product, unit, quantity) of the row last loaded by listDet. It is never
     * attached to a table; AnularVenta hands it over as the items of the sale it cancels.
     */
    private ModelClass ModelDet;
    //variabvles para la impresion de la venta
    private String Plantilla;
    private String Plantilla_A4;
    String Impresora;
    /**
     * Print rows of the last preview; VistaPreviaDetallado hands it to the report as its data
     * source.
     */
    private ResultSet rsgFac;
    private JasperPrint jasperPrint;
    private ListTableModel tlbDetF;
    private String Id_Sucursal;
    private String Id_Facturacion;
    private ModelClass ModelSerie;
    /**
     * Series table shown in the F2 popup. Its rows follow tblSeries row for row, so Nuevo reads
     * tblSeries with this table's selected index.
     */
    private final RTable tblGridSeries;
    private final JScrollPane jScrollDetalle;
    /**
     * Popup whose only content is the scroll pane of tblGridSeries; showPopup places and opens it.
     */
    JPopupMenu menu;
    //LISTA DE SERIES
    private IdSistema IdS;
    private LogCommon LogCom;
    /**
     * Series query result, filled off the event thread by getConfiguracionPlantilla and then
     * copied into ModelSerie on the event thread.
     */
    ListTableModel tblSeries;
    /**
     * Guide series table that the constructor places inside the jMenu1 submenu of the row popup; a
     * confirmed click on its visible column starts a remission guide for the selected sale.
     */
    private final RTable tblGridSeriesguia;
    private final JScrollPane jScrollDetalleguia;
    private ModelClass ModelSerieGuia;
    private ListTableModel tblSeriesGuia;
    /**
     * Key-value model behind cmbFiltro, built by TipoFiltro. ListarVentas parses the selected key
     * as an integer to decide which column the filter text is matched against.
     */
    private ComboBoxModel cboFiltro;
    /**
     * First user returned by LUsuario.Usuario(). Its isTodas_ventas flag decides whether listings
     * are limited to sales whose ID_VENDEDOR is this user's person id, and its user name is passed
     * to the preview report.
     */
    private EUsuario ListUsuario;
    private ModelClass ModelCab;
    /**
     * Boxed flag from the template settings. It stays null until the first template look-up for a
     * row finds settings.
     */
    private Boolean Imp_Directa;
    /**
     * Primitive flag that stays false until a look-up sets it; jButton9 picks which reImprimir
     * overload to call from it.
     */
    boolean Plantilla_Generica;
    /**
     * Latest template worker, used like ultimoListado so that only the settings of the row
     * selected last are stored.
     */
    private SwingWorker ultimaPlantilla;
//fin series

    public frmComprobantesPendientesEnvio() {
        // initComponents must come first: every later step uses the generated tables, buttons,
        // combo and date choosers.
        initComponents();
        // Setting the title pane to zero size leaves the frame with no visible header.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(153, 153, 153)));
        // TipoFiltro and the user look-up must run before the first ListarVentas, which reads
        // cboFiltro and ListUsuario while it builds its condition.
        TipoFiltro();
        // If Usuario() returns an empty collection, next() throws NoSuchElementException and
        // construction stops here.
        ListUsuario = LUsuario.Usuario().iterator().next();
//SERIES MOSTRADAS EN MENU EMERGENTE
        tblGridSeries = new RTable();
        jScrollDetalle = new JScrollPane();
        tblGridSeries.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridSeries.setSelectAllForEdit(true);
        tblGridSeries.setSelectAllForKeyEvent(true);
        jScrollDetalle.setViewportView(tblGridSeries);
        jScrollDetalle.setPreferredSize(new Dimension(350, 200));
        menu = new JPopupMenu();
        menu.add(jScrollDetalle);
        // CabeceraVentas sets tblGrid's model, and the table rebuilds its columns from it, so the
        // renderers for columns 7 and 11 further down must be set after this call.
        CabeceraVentas();
        CabSeries();
        cargarCabecera();
        // Starts the background series load; when it finishes, it starts the guide series load.
        getConfiguracionPlantilla();
        // Both date choosers start on today, so a listing that applies the date range at start-up
        // covers today only.
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());
        // op 3 lists without covering the window with the glass pane.
        ListarVentas("", 3);
        setJTexFieldChanged_filtrar(txtFiltrar);
        // ModelDet must exist before any row click, because AnularVenta and listDet both use it.
        cabDetalle();
        format.EnterGrid(tblGridSeries);
        // A double-click on a series in the popup opens a new invoice for it; the key listener
        // below does the same on Enter.
        tblGridSeries.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                nuevaventa(evt);
            }
        });
        tblGridSeries.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    Nuevo();
                }
            }
        });
        // Runs after CabeceraVentas, so the header and cell renderers apply to the list's real
        // columns.
        MetroTableUI();
//INCIO MUESTRA SERIES DE GUIA PARA GENERARGUIA ASOCIADARA ALA VENTA
        tblGridSeriesguia = new RTable();
        jScrollDetalleguia = new JScrollPane();
        tblGridSeriesguia.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridSeriesguia.setSelectAllForEdit(true);
        tblGridSeriesguia.setSelectAllForKeyEvent(true);
        jScrollDetalleguia.setViewportView(tblGridSeriesguia);
        jScrollDetalleguia.setPreferredSize(new Dimension(155, 135));
        JMenuItem item = new JMenuItem();
        item.add(jScrollDetalleguia);
        // The scroll pane ends up inside the 'Generar Guia de remisión' submenu, so the guide
        // series appear when the user opens that submenu from the row popup.
        jMenu1.add(jScrollDetalleguia);
        // CabSeriesguia must run before the renderer line below, because column 4 exists only once
        // its model is set.
        CabSeriesguia();
        DefaultTableCellRenderer seleccione = new DefaultTableCellRenderer();
        seleccione.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/add.png")));
        // Column 4 is the only visible column; the add icon next to the HTML label marks it as
        // something to click.
        tblGridSeriesguia.getColumnModel().getColumn(4).setCellRenderer(seleccione);
        // The hand cursor shows only over column 4, the only column that reacts to clicks.
        MouseMotionAdapter mserie = new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                if (tblGridSeriesguia.columnAtPoint(p) == 4) {
                    tblGridSeriesguia.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    tblGridSeriesguia.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        };
        tblGridSeriesguia.addMouseMotionListener(mserie);
        tblGridSeriesguia.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                Point p = evt.getPoint();
                if (tblGridSeriesguia.columnAtPoint(p) == 4) {
                    // A click in column 4 asks for confirmation before the guide form opens;
                    // clicks in hidden columns do nothing.
                    int op_g = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea editar la cotización?\n confirmación requerida");
                    // "No" and "Cancel" leave the guide form closed.
                    if (op_g == JOptionPane.YES_OPTION) {
                        ValidGuiaRemision();
                    }
                }
            }

        });

        MouseMotionAdapter msve = new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                if (tblGrid.columnAtPoint(p) == 7) {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        };

        //COLOCAMOS COLOR A TODAS LAS TABLAS Y JSCROLLPANE
        format.MetroTableUI(tblGridSeries, jScrollDetalle);
        format.MetroTableUI(tblGridSeriesguia, jScrollDetalleguia);
        item.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
//FIN DE SERIES PAR GUIA
        DefaultTableCellRenderer detalle = new DefaultTableCellRenderer();
        detalle.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Table.png")));
        tblGrid.getColumnModel().getColumn(11).setCellRenderer(detalle);
        // Column 7 holds an empty string in every row, so only this icon shows; a click on it
        // sends a status consult from tblGridMouseClicked.
        DefaultTableCellRenderer check = new DefaultTableCellRenderer();
        check.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/Ok_24.png")));
        tblGrid.getColumnModel().getColumn(7).setCellRenderer(check);
        format.MetroTableUI(tblGridDetalle, jScrollPane2);

        // The hand cursor shows only over column 11, where a click loads the items.
        MouseMotionAdapter Detalle = new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                if (tblGrid.columnAtPoint(p) == 11) {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        };
        tblGrid.addMouseMotionListener(Detalle);
        // This listener and the generated tblGridMouseClicked both run on each click. On column 11
        // this one fills the lower item table, while the generated one also reloads ModelDet and
        // the template settings for the row.
        tblGrid.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                Point p = evt.getPoint();
                if (tblGrid.columnAtPoint(p)
                        == 11) {
                    // The view row is used directly as a tblFac index, which holds because
                    // ListarVentas fills both in the same order.
                    int row_ = tblGrid.getSelectedRow();
                    Id_Sucursal = tblFac.getValueAt(row_, 16).toString();
                    Id_Facturacion = tblFac.getValueAt(row_, 0).toString();
                    EditarDetalle(Id_Facturacion, Id_Sucursal);
                }

            }
        }
        );
        // Hidden from the toolbar; its action repeats the Verificar button.
        jButton4.setVisible(
                false);
        // "Generar PDF" saves and opens the printed representation that the service gives.
        jButton7.addActionListener(evt -> representacionImpresa());
    }

    /**
     * Needs a selected guide series and a non-empty sale list. The sale is the row selected in
     * tblGrid, which must also be set, because GenerarDocumento reads that selection again.
     */
    private void ValidGuiaRemision() {
        if (tblGridSeriesguia.getSelectedRowCount() > 0) {

            if (tblFac.getRowCount() > 0) {
                GenerarDocumento(tblGrid.getSelectedRow());
            }

        } else {
            JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Builds a positional list of nine values: the literal "3" first and last, guide series
     * columns 1, 2, 3, 4 and 8, column 20 of the selected sale, then guide series column 10. The
     * list has no keys, so only the order of the adds tells the values apart. The sale row is
     * taken from tblGrid's selection when the method runs.
     */
    private void GenerarDocumento(int index) {
        ArrayList data = new ArrayList();
        data.add("3");
        data.add(tblSeriesGuia.getValueAt(tblGridSeriesguia.getSelectedRow(), 1));
        data.add(tblSeriesGuia.getValueAt(tblGridSeriesguia.getSelectedRow(), 2));
        data.add(tblSeriesGuia.getValueAt(tblGridSeriesguia.getSelectedRow(), 3));
        data.add(tblSeriesGuia.getValueAt(tblGridSeriesguia.getSelectedRow(), 4));
        data.add(tblSeriesGuia.getValueAt(tblGridSeriesguia.getSelectedRow(), 8));
        data.add(tblFac.getValueAt(tblGrid.getSelectedRow(), 20));
        data.add(tblSeriesGuia.getValueAt(tblGridSeriesguia.getSelectedRow(), 10));
        data.add("3");
        // The guide dialog gets no owner window and is centred over this frame.
        frmNewGuiaremisionventas v = new frmNewGuiaremisionventas(null, true, data);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);

    }

    /**
     * Five-column model: columns 0 to 3 hold the series values and are hidden, which leaves column
     * 4, the HTML label, as the only visible column at 150 pixels.
     */
    private void CabSeriesguia() {
        ModelSerieGuia = new ModelClass();
        ModelSerieGuia.addColumn("Documento");
        ModelSerieGuia.addColumn("Serie");
        ModelSerieGuia.addColumn("Numero");
        ModelSerieGuia.addColumn("Sucursal");
        ModelSerieGuia.addColumn("Documento");
        tblGridSeriesguia.setModel(ModelSerieGuia);
        tblGridSeriesguia.setDefaultRenderer(Object.class, new RenderTelefono(1));
        Gutil.setOcultarColumnasJTable(tblGridSeriesguia, new int[]{0, 1, 2, 3});
        tblGridSeriesguia.getColumnModel().getColumn(4).setPreferredWidth(150);
    }

    /**
     * Only a double-click starts a new sale; a single click just selects the series.
     */
    public void nuevaventa(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            Nuevo();
        }
    }

    /**
     * Needs a scheduled shift (frmLogin.Id_Turno) and a selected row in the series popup. It
     * passes columns 1, 2 and 4 of tblSeries, whose rows match the popup rows by index. Once
     * setVisible returns, the list is reloaded with op 3 so that a newly saved sale can appear.
     */
    private void Nuevo() {
        if (frmLogin.Id_Turno == null) {
            JOptionPane.showMessageDialog(null, "No tiene ninguna programacion de turnos,\n verefique que su turno este programado,\nsi presiste este aviso consulte con el administrador", "Alerat", JOptionPane.ERROR_MESSAGE);
        } else {
            ArrayList data = new ArrayList();
            data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 1));
            data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 2));
            data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 4));
            frmNewFacturacion v = new frmNewFacturacion(null, true, data);
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);
            ListarVentas("", 3);
        }
    }

    /**
     * Four visible columns; getConfiguracionPlantilla fills them once its query finishes.
     */
    private void CabSeries() {
        ModelSerie = new ModelClass();
        ModelSerie.addColumn("Documento");
        ModelSerie.addColumn("Serie");
        ModelSerie.addColumn("Numero");
        ModelSerie.addColumn("Sucursal");
        tblGridSeries.setModel(ModelSerie);
    }

    /**
     * menu.show needs an invoker component, so the popup is first opened relative to this frame
     * and then moved to 150 pixels above the Enviar Sunat button on screen. Example: with the
     * button at screen point (400, 600), the popup's corner lands at (400, 450). Focus then goes
     * to the table, and the first row is selected so Enter acts at once.
     */
    private void showPopup(ActionEvent ae) {
        Component b = (Component) ae.getSource();
        Point p = btnSendSunat.getLocationOnScreen();
        menu.show(this, 0, 0);
        menu.setLocation(p.x, p.y - 150);
        jScrollDetalle.requestFocus();
        tblGridSeries.requestFocus();
        tblGridSeries.changeSelection(0, 0, false, false);

    }

    /**
     * Styles tblGrid with a custom header renderer, white background, light blue selection with
     * black text and a grey grid. The Object renderer set here is registered under a different
     * class key than the String renderer set by CabeceraVentas.
     */
    void MetroTableUI() {
        tblGrid.setAutoCreateColumnsFromModel(true);
        tblGrid.setAutoscrolls(true);

        tblGrid.setVisible(true);
        final javax.swing.table.JTableHeader jtableHeader = tblGrid.getTableHeader();

        jtableHeader.setDefaultRenderer(new HeaderCellRenderer());
        tblGrid.setTableHeader(jtableHeader);
        //COLOCAR COLOR PARA LA SELECCION Y EL CURSOR
        tblGrid.setBackground(new Color(255, 255, 255));
        tblGrid.setSelectionBackground(new java.awt.Color(231, 247, 252));
        tblGrid.setSelectionForeground(new java.awt.Color(0, 0, 0));

        tblGrid.setGridColor(new java.awt.Color(221, 221, 221));
        tblGrid.setDefaultRenderer(Object.class, new CellRenderer());
        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
    }

//METODO PARA OBTENER LA LISTA DE SERIES
    private void getConfiguracionPlantilla() {
        // Loads the active series of the current company for transaction '20' and document codes
        // BVT, FAC, TCK and BVL. doInBackground writes the shared fields IdS, LogCom and
        // tblSeries. done copies columns 1, 2, 3 and 5 into ModelSerie and only then starts the
        // guide series load, so the two workers never write those shared fields at the same time.
        SwingWorker work = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogCom = new LogCommon(format.paramsDatabase());
                IdS.setCondicion("where id_tranzaccion='20' and id_empresa=" + format.getIdEmpresa() + " and id_estado =1 and documento in('BVT','FAC','TCK','BVL')");
                tblSeries = LogCom.V_SERIESLIST(IdS);
                return tblSeries;
            }

            @Override
            protected void done() {
                Gutil.limpiarDatos(tblGridSeries, ModelSerie);
                for (int i = 0; i < tblSeries.getRowCount(); i++) {
                    ModelSerie.addRow(new Object[]{
                        tblSeries.getValueAt(i, 1),
                        tblSeries.getValueAt(i, 2),
                        tblSeries.getValueAt(i, 3),
                        tblSeries.getValueAt(i, 5),});
                }
                // Chaining keeps the guide load from running alongside this one.
                getConfiguracionPlantillaGuia();
            }
        };
        work.execute();
    }

    /**
     * Runs the same series query with document code GRM, writing the shared IdS, LogCom and
     * tblSeriesGuia fields. Each row keeps four hidden values and gets an HTML label as its
     * visible fifth cell.
     */
    private void getConfiguracionPlantillaGuia() {
        SwingWorker work = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogCom = new LogCommon(format.paramsDatabase());
                IdS.setCondicion("where id_tranzaccion='20' and id_empresa=" + format.getIdEmpresa() + "  and id_estado =1 and documento in('GRM')");
                tblSeriesGuia = LogCom.V_SERIESLIST(IdS);
                return tblSeriesGuia;
            }

            @Override
            protected void done() {
                Gutil.limpiarDatos(tblGridSeriesguia, ModelSerieGuia);
                String css = "<style type='text/css'>"
                        + ".link {"
                        + "text-decoration: none;"
                        + "font-weight: bold;"
                        + "color:#000000;"
                        + "}"
                        + ".link_hover{"
                        + "color:rgb(255,0,0);"
                        + "text-decoration:underline;"
                        + "}</style>";
                for (int i = 0; i < tblSeriesGuia.getRowCount(); i++) {
                    // The label joins columns 1, 2 and 3 as A/B-C; for example, values A, B and C
                    // give the text A/B-C.
                    String link = tblSeriesGuia.getValueAt(i, 1) + "/" + tblSeriesGuia.getValueAt(i, 2) + "-" + tblSeriesGuia.getValueAt(i, 3);
                    String cad_css = "<html><style type='text/css'>"
                            + ".link {"
                            + "text-decoration: none;"
                            + "font-weight: bold;"
                            + "color:#000000;"
                            + "}"
                            + ".link_hover{"
                            + "color:rgb(255,0,0);"
                            + "text-decoration:underline;"
                            + "}</style>"
                            + "<span class='link_hover'>" + link + "<span/>"
                            + "</html>";
                    ModelSerieGuia.addRow(new Object[]{
                        tblSeriesGuia.getValueAt(i, 1),
                        tblSeriesGuia.getValueAt(i, 2),
                        tblSeriesGuia.getValueAt(i, 3),
                        tblSeriesGuia.getValueAt(i, 5),
                        cad_css
                    });
                }
            }
        };
        work.execute();
    }

    /**
     * Defines the 13 list columns and their widths. Other code depends on these positions: 7 for
     * the consult icon and 11 for the detail link. Columns 5 (TC) and 9 (Id_estado) are hidden but
     * keep their values. With auto-resize off, the widths stay as set and a horizontal scroll bar
     * appears when their total exceeds the view.
     */
    private void CabeceraVentas() {
        ModelV = new ModelClass();
        ModelV.addColumn("Nro.Comprobante");
        ModelV.addColumn("Fec.Emision");
        ModelV.addColumn("Cliente");
        ModelV.addColumn("M");
        ModelV.addColumn("T.Venta");
        ModelV.addColumn("TC");
        ModelV.addColumn("Importe");
        ModelV.addColumn("Sunat");
        ModelV.addColumn("Estado");
        ModelV.addColumn("Id_estado");
        ModelV.addColumn("Estado Sunat");
        ModelV.addColumn("Detalle");
        ModelV.addColumn("Mensaje SUNAT");
        tblGrid.setModel(ModelV);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(50);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(30);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(50);
        tblGrid.getColumnModel().getColumn(11).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(12).setPreferredWidth(500);
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{9, 5});
        tblGrid.setDefaultRenderer(String.class, new RenderTelefono(9));
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    /**
     * Replaces ModelDet with a fresh four-column model on every call. It is never attached to a
     * table; listDet fills it and AnularVenta reads it.
     */
    private void cabDetalle() {
        ModelDet = new ModelClass();
        ModelDet.addColumn("id_almacen");
        ModelDet.addColumn("id_producto");
        ModelDet.addColumn("id_unidad");
        ModelDet.addColumn("cantidad");
    }

    /**
     * Reloads ModelDet for tblFac row `row` in the background. When done, it starts the template
     * look-up with that row's receipt type (column 11), series (13) and transaction id (17).
     * cabDetalle runs first, so ModelDet is a new model before the worker starts.
     */
    private void listDet(final int row) {
        cabDetalle();
        SwingWorker work = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {
                // Overwrites the shared Id_Sucursal and Id_Facturacion fields with this row's
                // values; getPlantilla, jButton3 and the column 11 click also set them.
                Id_Sucursal = tblFac.getValueAt(row, 16).toString();
                Id_Facturacion = tblFac.getValueAt(row, 0).toString();
                LogF = new LogFacturacion(format.paramsDatabase());
                IdF = new IdFacturacion();
                IdF.setCondicion("where id_sucursal=" + Id_Sucursal + " and id_facturacion=" + Id_Facturacion + " ");
                tlbDetF = LogF.v_detfacturacion(IdF);
                return tlbDetF;
            }

            @Override
            protected void done() {
                // Cleared before refilling, so loading the same row twice does not double its
                // items.
                ModelDet.removeAllRows();
                for (int i = 0; i < tlbDetF.getRowCount(); i++) {
                    ModelDet.addRow(new Object[]{
                        tlbDetF.getValueAt(i, 1),
                        tlbDetF.getValueAt(i, 2),
                        tlbDetF.getValueAt(i, 3),
                        tlbDetF.getValueAt(i, 4)
                    });
                }
                // Column 11 must hold integer text, because Integer.valueOf parses it for the
                // look-up and throws on anything else.
                String tipcomp = tblFac.getValueAt(row, 11).toString();
                String serie = tblFac.getValueAt(row, 13).toString();
                String id_tranzaccion = tblFac.getValueAt(row, 17).toString();
                // Plantilla, Impresora, Imp_Directa and Plantilla_Generica are replaced only when
                // this worker finishes, and only by the look-up of the row selected last. Until
                // then, the toolbar buttons use the values of the previously selected row.
                getConfiguracionPlantilla(id_tranzaccion, serie, Integer.valueOf(tipcomp));
            }
        };
        work.execute();
    }

    /**
     * Builds a WHERE condition from the filter text, the combo key, the Dinamica or Especifica
     * choice, the date check and the user's rights, then runs it in the background and redraws
     * tblGrid. op is 1 from the Consultar button, 0 from typing and 3 at start-up or after a
     * dialog. Only op 1 covers the window with the glass pane. Every condition ends in 'limit
     * 1000', so at most 1000 rows are listed.
     */
    private void ListarVentas(String texto, final int op) {
        // Se duplican las comillas simples para que el texto no rompa la condicion SQL
        final String Filtro = String.valueOf(texto).replace("'", "''");
        // A glass pane is created on every call but shown only for op 1.
        final DisabledGlassPane glassPane = new DisabledGlassPane();
        SwingWorker work = new SwingWorker() {
            // Each worker keeps its own query objects and result, so workers started one after
            // another do not overwrite each other's condition or list; only the latest one draws.
            private LogFacturacion LogF;
            private IdFacturacion IdF;
            private ListTableModel tblFac;

            @Override
            protected ListTableModel doInBackground() throws Exception {
                LogF = new LogFacturacion(format.paramsDatabase());
                IdF = new IdFacturacion();
                if (op == 1) {
                    // The glass pane goes on the root pane of the main window, so it covers the
                    // whole application window and not just this frame.
                    JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
                    rootPane.setGlassPane(glassPane);
                    glassPane.activate("Estamos procesando la información, espere un momento por favor...!!!");
                }
                // Dinamica wraps the text in '%...%' with ilike, a partial, case-insensitive
                // match. The else branch (Especifica) uses exact equality for keys 1 to 3 but
                // keeps partial matching for key 0.
                if (rdbDinamida.isSelected()) {
                    // The key picks what is matched: 0 matches comprobante, person document and
                    // client joined together; 1 the client; 2 the person document; 3 the receipt
                    // number; and 4 uses only the date range. Key 5 has no case, so no condition
                    // is set before the query runs.
                    switch (Integer.valueOf(cboFiltro.getSelectedValue().toString())) {
                        case 0:
                            //Filtrar por comprobante, documento y persona
                            if (!chkFecha.isSelected()) {
                                // In every branch, users without isTodas_ventas get an extra
                                // ID_VENDEDOR condition on their own person id.
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where id_sucursal=" + format.getIdTienda() + " and  COMPROBANTE || doc_persona || cliente ilike '%" + Filtro + "%' limit 1000");
                                } else {
                                    IdF.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_sucursal=" + format.getIdTienda() + " and  COMPROBANTE || doc_persona || cliente ilike '%" + Filtro + "%' limit 1000");
                                }
                            } else {
                                // The range includes both ends: fecha_venta cast to a date must be
                                // on or after txtFecDesde and on or before txtFecHasta. Example:
                                // both choosers set to the same day list that day's sales only.
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where doc_persona || cliente||COMPROBANTE ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdF.setCondicion(" where  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and doc_persona || cliente||COMPROBANTE ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        case 1:
                            //Filtrar por cliente
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where id_sucursal=" + format.getIdTienda() + " and   cliente ilike '%" + Filtro + "%' limit 1000");
                                } else {
                                    IdF.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_sucursal=" + format.getIdTienda() + " and   cliente ilike '%" + Filtro + "%' limit 1000");
                                }
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where cliente ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdF.setCondicion(" where  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and cliente ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        case 2:
                            //Filtrar por documento de la persona
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where id_sucursal=" + format.getIdTienda() + " and   doc_persona ilike '%" + Filtro + "%'  limit 1000");
                                } else {
                                    IdF.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_sucursal=" + format.getIdTienda() + " and   doc_persona ilike '%" + Filtro + "%'  limit 1000");
                                }
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where doc_persona ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdF.setCondicion(" where  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and doc_persona ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        case 3:
                            //Filtrar por comprobante
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where id_sucursal=" + format.getIdTienda() + " and   COMPROBANTE ilike '%" + Filtro + "%'  limit 1000");

                                } else {
                                    IdF.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_sucursal=" + format.getIdTienda() + " and   COMPROBANTE ilike '%" + Filtro + "%' limit 1000");
                                }
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where COMPROBANTE ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdF.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and COMPROBANTE ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        case 4:

                            // Key 4 ignores the filter text and the date check, and always applies
                            // the dates.
                            DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                            if (ListUsuario.isTodas_ventas()) {
                                IdF.setCondicion(" where  id_sucursal=" + format.getIdTienda() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                            } else {
                                IdF.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_sucursal=" + format.getIdTienda() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                            }

                            break;
                    }
                } else {
                    // Especifica branch: same keys and date handling as above, but keys 1 to 3
                    // compare with = instead of ilike.
                    switch (Integer.valueOf(cboFiltro.getSelectedValue().toString())) {
                        case 0:
                            //Filtrar por comprobante, documento y persona
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where id_sucursal=" + format.getIdTienda() + " and  COMPROBANTE || doc_persona || cliente ilike '%" + Filtro + "%' limit 1000");
                                } else {
                                    IdF.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_sucursal=" + format.getIdTienda() + " and  COMPROBANTE || doc_persona || cliente ilike '%" + Filtro + "%' limit 1000");
                                }
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where doc_persona || cliente||COMPROBANTE ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdF.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and doc_persona || cliente||COMPROBANTE ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        case 1:
                            //Filtrar por cliente
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where id_sucursal=" + format.getIdTienda() + " and   cliente = '" + Filtro + "' limit 1000");
                                } else {
                                    IdF.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_sucursal=" + format.getIdTienda() + " and   cliente = '" + Filtro + "' limit 1000");
                                }
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where cliente = '" + Filtro + "' and id_sucursal=" + format.getIdTienda() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdF.setCondicion(" where  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and cliente = '" + Filtro + "' and id_sucursal=" + format.getIdTienda() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        case 2:
                            //Filtrar por documento de la persona
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where id_sucursal=" + format.getIdTienda() + " and   doc_persona = '" + Filtro + "' limit 1000");
                                } else {
                                    IdF.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_sucursal=" + format.getIdTienda() + " and   doc_persona = '" + Filtro + "' limit 1000");
                                }
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where doc_persona = '" + Filtro + "' and id_sucursal=" + format.getIdTienda() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdF.setCondicion(" where  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and doc_persona = '" + Filtro + "' and id_sucursal=" + format.getIdTienda() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        case 3:
                            //Filtrar por comprobante
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where id_sucursal=" + format.getIdTienda() + " and   COMPROBANTE = '" + Filtro + "'  limit 1000");

                                } else {
                                    IdF.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and  id_sucursal=" + format.getIdTienda() + " and   COMPROBANTE = '" + Filtro + "' limit 1000");
                                }
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where COMPROBANTE = '" + Filtro + "' and id_sucursal=" + format.getIdTienda() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdF.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and COMPROBANTE = '" + Filtro + "' and id_sucursal=" + format.getIdTienda() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        case 4:

                            DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                            if (ListUsuario.isTodas_ventas()) {
                                IdF.setCondicion(" where  id_sucursal=" + format.getIdTienda() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "')  limit 1000");
                            } else {
                                IdF.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and  id_sucursal=" + format.getIdTienda() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000 ");
                            }

                            break;
                    }
                }
                // The result stays in this worker's own tblFac until done confirms this worker is
                // the latest.
                tblFac = LogF.v_listar_cabecera_facturacion(IdF);
                return tblFac;
            }

            @Override
            protected void done() {
                // A superseded worker still removes its own glass pane, so the window is not left
                // blocked.
                if (this != ultimoListado) {
                    if (op == 1) {
                        glassPane.deactivate();
                    }
                    return;
                }
                // The form's tblFac is replaced in the same step that refills ModelV, so row
                // indices in both stay matched.
                frmComprobantesPendientesEnvio.this.tblFac = tblFac;
                Gutil.limpiarDatos(tblGrid, ModelV);
                String css = "<style type='text/css'>"
                        + ".link {"
                        + "text-decoration: none;"
                        + "font-weight: bold;"
                        + "color:#000000;"
                        + "}"
                        + ".link_hover{"
                        + "color:rgb(255,0,0);"
                        + "text-decoration:underline;"
                        + "}</style>";
                for (int i = 0; i < tblFac.getRowCount(); i++) {
                    String cad_css = "<html><style type='text/css'>"
                            + ".link {"
                            + "text-decoration: none;"
                            + "font-weight: bold;"
                            + "color:#000000;"
                            + "}"
                            + ".link_hover{"
                            + "color:rgb(255,0,0);"
                            + "text-decoration:underline;"
                            + "}</style>"
                            + "<span class='link_hover'>Verificar<span/>"
                            + "</html>";
                    // Display columns come from tblFac columns 2, 1, 10, 3 and 12. These are
                    // followed by 5 and 4 passed through FormatMoney, an empty cell under the
                    // consult icon, then 15, 8, 43, the fixed text 'Detalle' and 48.
                    ModelV.addRow(new Object[]{
                        tblFac.getValueAt(i, 2),
                        tblFac.getValueAt(i, 1),
                        tblFac.getValueAt(i, 10),
                        tblFac.getValueAt(i, 3),
                        tblFac.getValueAt(i, 12),
                        format.FormatMoney(tblFac.getValueAt(i, 5).toString()),
                        format.FormatMoney(tblFac.getValueAt(i, 4).toString()),
                        "",
                        tblFac.getValueAt(i, 15),
                        tblFac.getValueAt(i, 8),
                        tblFac.getValueAt(i, 43),
                        "Detalle",
                        tblFac.getValueAt(i, 48)
                    });
                }
                if (op == 1) {
                    glassPane.deactivate();
                }
            }
        };
        ultimoListado = work;
        work.execute();
    }

    /**
     * Sends state 7 for the selected sale with ModelDet as its items, so listDet must have loaded
     * that same row first. A reply whose first element is 'Ok' in any case shows success;
     * otherwise the whole reply array becomes the error message.
     */
    private void AnularVenta() {
        int row = tblGrid.getSelectedRow();
        IdF = new IdFacturacion();
        LogF = new LogFacturacion(format.paramsDatabase());
        IdF.setId_facturacion(Integer.valueOf(tblFac.getValueAt(row, 0).toString()));
        IdF.setIdEstado(7);
        IdF.setId_sucursal(Integer.valueOf(tblFac.getValueAt(row, 16).toString()));
        IdF.setModelo(ModelDet);
        Object obj[] = LogF.AnularVentaofic(IdF);
        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "El documento de venta ha sido anulado...!!", "Información del sistema", JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "Información del sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Looks up print settings for one transaction, receipt type and series among the company's
     * active rows. Unlike the no-argument overload, this worker keeps its own IdS, LogCom and
     * result and does not touch the shared fields.
     */
    private void getConfiguracionPlantilla(final String id_tranzaccion, final String serie, final int comprobante) {
        SwingWorker work = new SwingWorker() {
            private IdSistema IdS;
            private LogCommon LogCom;
            private ListTableModel tblPlantilla;
            private IdSeries IdSer;

            @Override
            protected ListTableModel doInBackground() {
                IdSer = new IdSeries();
                LogCom = new LogCommon(format.paramsDatabase());
                IdSer.setCondicion("where id_tranzaccion='" + id_tranzaccion + "' and id_comprobante =" + comprobante + " and serie='" + serie + "' and  id_estado =1 and id_empresa=" + format.getIdEmpresa() + "");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
                return tblPlantilla;
            }

            @Override
            protected void done() {
                if (this != ultimaPlantilla) {
                    return;
                }
                // Only the first matching row is read: column 4 gives the main template, 16 the A4
                // template, 3 the printer, and 14 and 15 the direct-print and generic flags.
                // Boolean.valueOf returns true only for the text true in any case, so every other
                // value gives false.
                if (tblPlantilla.getRowCount() > 0) {
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                    Plantilla_A4 = tblPlantilla.getValueAt(0, 16).toString();
                    Impresora = tblPlantilla.getValueAt(0, 3).toString();
                    Imp_Directa = Boolean.valueOf(tblPlantilla.getValueAt(0, 14).toString());
                    Plantilla_Generica = Boolean.valueOf(tblPlantilla.getValueAt(0, 15).toString());
                    System.err.println("Plantillas :" + Plantilla);
                } else {
                    // With no settings only Plantilla is cleared; the other fields keep the
                    // previous row's values, and VistaPreviaDetallado warns when Plantilla is
                    // null.
                    Plantilla = null;
                }
            }
        };
        ultimaPlantilla = work;
        work.execute();
    }

    /**
     * Checks that the list has rows and that one is selected before previewing. The key passed on
     * is the sale id followed by the branch id: sale 125 in branch 3 gives "1253", the same text
     * the print query builds with id_facturacion::text || id_sucursal::text.
     */
    private void getPlantilla() {
        if (tblFac.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                int row = tblGrid.getSelectedRow();
                Id_Sucursal = tblFac.getValueAt(row, 16).toString();
                Id_Facturacion = tblFac.getValueAt(row, 0).toString();
                ValidaImprecion(Id_Facturacion + "" + Id_Sucursal);
            } else {
                JOptionPane.showMessageDialog(this, "No ha seleccionado ningun registro", "Alerta", JOptionPane.WARNING_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(this, "No existe ningun registro en la Lista", "Alerta", JOptionPane.WARNING_MESSAGE);
        }

    }

    /**
     * Opens a connection from the Conexion settings and passes it to the preview as the report's
     * REPORT_CONNECTION. The connection is closed after the report has been filled and the viewer
     * opened. An SQLException is only logged.
     */
    private void ValidaImprecion(String idfactu) {
        try {
            DataSet con = new DataSet();
            con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
            con.Conectarse();
            VistaPreviaDetallado(true, idfactu, con.getConecion());
            con.CerrarConexion();
        } catch (SQLException ex) {
            Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Loads the compiled report at path Plantilla, fills it with the print rows for nroMovimiento
     * and opens it in a JasperView; tr decides whether the viewer becomes visible.
     * REPORT_CONNECTION and REPORT_LOCALE are built-in JasperReports parameters: they give
     * subreports a connection and format numbers and dates for en_US. The print rows are queried
     * before the template check, so a null Plantilla still runs the query but then only shows a
     * warning.
     */
    private void VistaPreviaDetallado(boolean tr, String nroMovimiento, Connection con) throws SQLException {
        try {
            String master = Plantilla;
            System.err.println("Plantilas de Imp :" + Plantilla);
            SimpleDateFormat Format = new SimpleDateFormat("dd/MM/yyyy");
            java.util.Date fechac = new java.util.Date();
            Format.format(fechac);

            Map parametro = new HashMap();
            Locale locale = new Locale("en", "US");
            parametro.put("", "");
            parametro.put("fecha", "");
            parametro.put("empresa", format.getEmpresa());
            parametro.put("ruc", format.getRuc());
            parametro.put("direccion", format.getDireccion());
            parametro.put("usuario", ListUsuario.getUsuario());
            System.err.println("Nro de movimiento :" + nroMovimiento);
            parametro.put("REPORT_CONNECTION", con);
            parametro.put("REPORT_LOCALE", locale);
            IdF = new IdFacturacion();
            LogF = new LogFacturacion(format.paramsDatabase());
            // Matches on the sale id and branch id written together, the same key getPlantilla
            // builds.
            IdF.setCondicion(" where  id_facturacion::text ||  id_sucursal::text='" + nroMovimiento + "' ");
            rsgFac = LogF.v_impdocventas_r(IdF);

            if (master != null) {
                JasperReport masterReport = null;
                try {
                    // JRLoader reads an already compiled, serialised report file. A JRException
                    // here is printed and masterReport stays null.
                    File file = new File(master);
                    masterReport = (JasperReport) JRLoader.loadObject(file);
                } catch (JRException e) {
                    System.out.println("Error cargando el reporte maestro: " + e.getMessage());
                }
                // Each row of rsgFac becomes one record of the report.
                JRResultSetDataSource jrtmd = new JRResultSetDataSource(rsgFac);
                jasperPrint = JasperFillManager.fillReport(masterReport, parametro, jrtmd);
                JasperView jviewer = new JasperView(jasperPrint, false);
                jviewer.getPrint();
                jviewer.getRootPane().setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
                jviewer.setIconImage(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/text_page.png")).getImage());
                jviewer.setTitle("VISTA PREVIA DE COMPROBANTE DE VENTA");
                jviewer.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
                jviewer.setLocationRelativeTo(rootPane);
                jviewer.setVisible(tr);

                // These loops only print the names of direct JButton children to the error stream;
                // nothing in the viewer is changed.
                Component[] components = jviewer.getComponents();
                for (Object c : components) {
                    if (c instanceof JButton) {
                        System.err.println("****** : " + ((JButton) c).getName());
                    }
                }
                Component[] cpo = jviewer.getContentPane().getComponents();
                for (int i = 0; i < cpo.length; i++) {
                    JPanel p = (JPanel) cpo[i];
                    Component[] vp = p.getComponents();

                }
                Component[] components1 = jviewer.getComponents();
            } else {
                JOptionPane.showMessageDialog(this, "El tipo de Comprobante seleccionado\n no tiene ninguna plantilla de impresion asignada", "Advertencia", JOptionPane.WARNING_MESSAGE);
            }
        } catch (JRException ex) {
            Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Opens the edit dialog with the whole tblFac and the selected row index. After setVisible
     * returns, it relists with the current filter text and op 3, so no glass pane shows.
     */
    private void Modificar() {
        frmNewFacturacion f = new frmNewFacturacion(null, true, tblFac, tblGrid.getSelectedRow());
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        ListarVentas(txtFiltrar.getText(), 3);
    }

    /**
     * Nine-column model for the lower item table, with column 8 (estado) hidden.
     * AUTO_RESIZE_ALL_COLUMNS stretches the set widths so the columns fill the pane.
     */
    private void cargarCabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Codigo");
        ModelCab.addColumn("Alm");
        ModelCab.addColumn("Producto");
        ModelCab.addColumn("Und");
        ModelCab.addColumn("Cantidad");
        ModelCab.addColumn("P. Unit");
        ModelCab.addColumn("Imp.Dscto");
        ModelCab.addColumn("Total");
        ModelCab.addColumn("estado");
        tblGridDetalle.setModel(ModelCab);
        tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGridDetalle.getColumnModel().getColumn(0).setPreferredWidth(100);//CODIGO
        tblGridDetalle.getColumnModel().getColumn(1).setPreferredWidth(40);
        tblGridDetalle.getColumnModel().getColumn(2).setPreferredWidth(350);
        tblGridDetalle.getColumnModel().getColumn(3).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(4).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(5).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(6).setPreferredWidth(80);

        //OCULTAMOS LA COLUMNA ESTADO
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{8});
        tblGridDetalle.setDefaultRenderer(String.class, new RenderTelefono(8));
    }

    /**
     * Loads the items of one sale, by branch and sale id, into ModelCab in the background, and
     * covers the main window with the glass pane until done. The parameters shadow the fields of
     * the same name, so this method leaves those fields unchanged.
     */
    private void EditarDetalle(final String Id_Facturacion, final String id_sucursal) {
        final DisabledGlassPane glassPane = new DisabledGlassPane();
        SwingWorker work = new SwingWorker() {
            private IdFacturacion IdFac;
            private LogFacturacion LogFac;
            private ListTableModel tblDFac;

            @Override
            protected ListTableModel doInBackground() {
                JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
                rootPane.setGlassPane(glassPane);
                glassPane.activate("Estamos procesando la información, espere un momento por favor...!!!");
                IdFac = new IdFacturacion();
                LogFac = new LogFacturacion(format.paramsDatabase());
                IdFac.setCondicion(" where id_sucursal=" + id_sucursal + " and id_facturacion=" + Id_Facturacion + " ");
                tblDFac = LogFac.v_detdocventas(IdFac);
                return tblDFac;
            }

            @Override
            protected void done() {
                // Codigo takes query column 1 and Alm column 0, so the order differs from the
                // query. The four amounts in columns 3 to 6 go through FormatMoney, and estado
                // takes column 10.
                ModelCab.removeAllRows();
                for (int i = 0; i < tblDFac.getRowCount(); i++) {
                    ModelCab.addRow(new Object[]{
                        tblDFac.getValueAt(i, 1),
                        tblDFac.getValueAt(i, 0),
                        tblDFac.getValueAt(i, 2),
                        tblDFac.getValueAt(i, 7),
                        format.FormatMoney(tblDFac.getValueAt(i, 3).toString()),
                        format.FormatMoney(tblDFac.getValueAt(i, 4).toString()),
                        format.FormatMoney(tblDFac.getValueAt(i, 5).toString()),
                        format.FormatMoney(tblDFac.getValueAt(i, 6).toString()),
                        tblDFac.getValueAt(i, 10)

                    });
                }
                // Removed only after the rows are in, so the user cannot act on a half-filled
                // table.
                glassPane.deactivate();
            }
        };
        work.execute();
    }

    /**
     * Asks the web service for the printed form of the selected sale and opens it. The request
     * carries the service credentials and the document key: RUC from column 9, issue date from
     * column 1, and type, prefix, series and number from columns 44 to 47. The reply's PdfBase64
     * is decoded, written under the printing folder with the reply's NamePdf and opened with the
     * desktop's default application. Any failure, including having no row selected, is only
     * logged.
     */
    void representacionImpresa() {
        try {
            ObjectResult obj = new ObjectResult();
            final int row = tblGrid.getSelectedRow();
            SimpleDateFormat Format = new SimpleDateFormat("dd-MM-yyyy");
            // Column 1 must hold a Date or a Number, because SimpleDateFormat.format(Object)
            // rejects other types; the date is written day-month-year with dashes.
            String fecha = Format.format(tblFac.getValueAt(row, 1));
            // Each double-brace block creates an anonymous subclass whose initialiser runs at
            // once. These read row and fecha, which is why both must be effectively final.
            Params params = new Params() {
                {
                    setSecurity(new Credential() {
                        {
                            setUserName(format.getUserServices());
                            setPassword(format.getPwdServices());
                        }
                    });
                    setDocument(new ConsultDocumentType() {
                        {
                            setRuc(tblFac.getValueAt(row, 9).toString());
                            setFecha(fecha);
                            setEmpresaId(0);
                            setFechaEmision(fecha);
                            setTipoDocumento(tblFac.getValueAt(row, 44).toString());
                            setPrefix(tblFac.getValueAt(row, 45).toString());
                            setSerie(tblFac.getValueAt(row, 46).toString());
                            setNumero(tblFac.getValueAt(row, 47).toString());
                        }
                    });

                }
            };
            // ObjectResult.create sends params to the consult path and returns the reply as a map.
            // If the reply has no PdfBase64 key, get returns null, toString throws, and the catch
            // below logs it.
            Map<String, Object> result = obj.create(params, "/smartfact/cunsult");
            Base64 codec = new Base64();
            byte[] content = codec.decode(result.get("PdfBase64").toString());
            // archivoEnCarpeta refuses a reply name that would resolve outside the printing
            // folder.
            File file = archivoEnCarpeta(format.Template().get("printing").toString(), String.valueOf(result.get("NamePdf")));
            // FileOutputStream replaces any earlier file of the same name.
            BufferedOutputStream writer = new BufferedOutputStream(new FileOutputStream(file));
            writer.write(content);
            writer.flush();
            writer.close();
            Desktop.getDesktop().open(file);
            System.err.println(result);

        } catch (Exception ex) {
            Logger.getLogger(frmComprobantesPendientesEnvio.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Decodes base64 content and writes it under the printing folder of the settings, using the name the
     * service returned. It then opens the file with the desktop's default application. A name that
     * resolves outside the folder raises an IOException from archivoEnCarpeta.
     */
    void printing(String base, String NameFile) throws IOException {
        BufferedOutputStream writer = null;
        try {
            Base64 codec = new Base64();
            byte[] content = codec.decode(base);
            File file = archivoEnCarpeta(format.Template().get("printing").toString(), NameFile);
            writer = new BufferedOutputStream(new FileOutputStream(file));
            writer.write(content);
            writer.flush();
            writer.close();
            Desktop.getDesktop().open(file);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(frmComprobantesPendientesEnvio.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // The finally block closes the writer again if the try block left after opening it.
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(frmComprobantesPendientesEnvio.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Resolves folder and name to canonical paths, which removes '..' steps and follows symbolic
     * links. The file is accepted only if it lies strictly inside the folder. Example: folder docs
     * with name ../x.pdf resolves beside docs and is refused, while x.pdf resolves to docs/x.pdf
     * and is returned. A name that resolves to the folder itself, such as '.', is refused.
     * Path.startsWith compares whole name elements, so docs2/x.pdf never counts as inside docs.
     */
    private static File archivoEnCarpeta(String carpeta, String nombre) throws IOException {
        File base = new File(carpeta).getCanonicalFile();
        File file = new File(base, nombre).getCanonicalFile();
        if (file.equals(base) || !file.toPath().startsWith(base.toPath())) {
            throw new IOException("Nombre de archivo no válido: " + nombre);
        }
        return file;
    }

    /**
     * Sums coste over the rows whose tipoPrecio is 02 in any case, reading the result set through
     * to its end. Example: rows (02, 10.50), (01, 5.00) and (02, 2.00) give 12.5. An SQLException
     * is logged and the sum reached so far is returned.
     */
    double ImpOpGratuitas(ResultSet rs) {
        double OpGratuitas = 0;
        try {
            while (rs.next()) {
                if (rs.getString("tipoPrecio").equalsIgnoreCase("02")) {
                    OpGratuitas += rs.getBigDecimal("coste").doubleValue();
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(frmComprobantesPendientesEnvio.class.getName()).log(Level.SEVERE, null, ex);
        }
        return OpGratuitas;
    }

    /**
     * Loads the print rows of the selected sale in the background, builds one InvoiceLine per row
     * in done, and sends the assembled invoice to the service's Ticket path. A reply with status
     * OK in any case is saved and opened through printing; any other reply is shown in an error
     * dialog as it came. The selected row is read inside doInBackground, off the event thread.
     */
    void sendInvoice() {
        SwingWorker worker = new SwingWorker() {
            private ResultSet rs;
            Invoice invoice;
            private ListTableModel tblData;
            // Row index for the anonymous InvoiceLine initialiser. A loop variable cannot be read
            // there because it is not effectively final, so i is copied into this field just
            // before each line is built.
            int y;

            @Override
            protected Object doInBackground() throws Exception {
                int row = tblGrid.getSelectedRow();
                String id_fac = tblFac.getValueAt(row, 0).toString();
                String id_sucursal = tblFac.getValueAt(row, 16).toString();
                LogF = new LogFacturacion(format.paramsDatabase());
                IdF = new IdFacturacion();
                IdF.setCondicion("where id_facturacion::text ||  id_sucursal::text='" + id_fac + id_sucursal + "'");
                tblData = LogF.v_imprimircomprobantes(IdF);
                return rs;
            }

            @Override
            protected void done() {
                try {
                    super.done();

                    double OpGratuitas = 0;
                    int index = 0;
                    InvoiceLine[] detailInvoice = new InvoiceLine[tblData.getRowCount()];
                    String Value = "";
                    String Name = "";

                    for (int i = 0; i < tblData.getRowCount(); i++) {
                        y = i;
                        // Price type 02 in column 77 gives 31; otherwise an IGV amount of zero in
                        // column 78 gives 20, and any other amount gives 10. Example: type 01 with
                        // IGV 0.00 gives 20, and type 01 with IGV 18.00 gives 10.
                        String TipoAfectacionIgv;
                        if (tblData.getValueAt(i, 77).toString().equalsIgnoreCase("02")) {
                            TipoAfectacionIgv = "31";
                        } else if (Double.valueOf(tblData.getValueAt(i, 78).toString()) == 0) {
                            TipoAfectacionIgv = "20";
                        } else {
                            TipoAfectacionIgv = "10";
                        }

                        // index moves in step with i, so line i comes from row i. Quantity, unit,
                        // IGV, order, code, text, prices and sale amounts come from fixed columns
                        // of that row, and the ISC amount is always zero.
                        detailInvoice[index] = new InvoiceLine() {
                            {
                                setCantidad(new BigDecimal(tblData.getValueAt(y, 16).toString()));
                                setUnidad(tblData.getValueAt(y, 25).toString());
                                setIgvItem(new BigDecimal(tblData.getValueAt(y, 78).toString()));
                                setOrdenItem(Integer.valueOf(tblData.getValueAt(y, 33).toString()));
                                setCodigoProducto(tblData.getValueAt(y, 23).toString());//CPE
                                setDescripcionLinea(tblData.getValueAt(y, 18).toString());
                                setTipoPrecio(tblData.getValueAt(y, 77).toString());
                                setPrecioUnitario(new BigDecimal(tblData.getValueAt(y, 17).toString()));
                                setPrecioOpOnerosa(new BigDecimal(tblData.getValueAt(y, 36).toString()));
                                setImpVentaUnitario(new BigDecimal(tblData.getValueAt(y, 75).toString()));
                                setIscItem(new BigDecimal("0"));
                                setImpVentaItem(new BigDecimal(tblData.getValueAt(y, 76).toString()));
                                setUnidadTexto(tblData.getValueAt(y, 20).toString());
                                setAfectacionIgv(TipoAfectacionIgv + "");//CPE
                            }
                        };
                        index += 1;
                    }

                    final Params params = new Params() {
                        {
                            setSecurity(new Credential() {
                                {
                                    setUserName(format.getUserServices());
                                    setPassword(format.getPwdServices());
                                }
                            });
                            // The header comes from row 0 of the same rows that produced the
                            // lines.
                            setInvoice(invoice(tblData, detailInvoice));
                        }
                    };
                    ObjectResult obj = new ObjectResult();
                    Map<String, Object> result = obj.create(params, "/smartfact/Ticket");
                    // Any other status, or a reply with no status key, leads to the dialog or to
                    // the catch below.
                    if (result.get("status").toString().equalsIgnoreCase("OK")) {
                        printing(result.get("PdfBase64").toString(), result.get("NamePdf").toString());
                    } else {
                        JOptionPane.showMessageDialog(rootPane, result, "Aviso", JOptionPane.ERROR_MESSAGE);
                    }

                } catch (SQLException ex) {
                    Logger.getLogger(frmComprobantesPendientesEnvio.class.getName()).log(Level.SEVERE, null, ex);
                } catch (Exception ex) {
                    Logger.getLogger(frmComprobantesPendientesEnvio.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();
    }

    /**
     * Builds the invoice header from row 0 of tblData only, with detailInvoice as its lines.
     * Column 13 feeds ImpVenta1001, ImpVenta1003 and ImpIgv alike, several other amounts are fixed
     * at zero, and the currency is PEN. The guide and modified-document references are filled with
     * '-'.
     */
    Invoice invoice(final ListTableModel tblData, final InvoiceLine[] detailInvoice) throws SQLException {
        double ImporteOpGratuitas = 0;
        SimpleDateFormat Format = new SimpleDateFormat("dd-MM-yyyy");
        Invoice invoice = new Invoice();
        invoice = new Invoice() {
            {
                setImpVenta1001(new BigDecimal(tblData.getValueAt(0, 13).toString()));//IGV
                setImpVenta1002(new BigDecimal("0"));
                setImpVenta1003(new BigDecimal(tblData.getValueAt(0, 13).toString()));
                setImpVenta1004(new BigDecimal(0));
                setImpPercepcion2001(new BigDecimal(tblData.getValueAt(0, 64).toString()));
                setImpDescuento2005(new BigDecimal(tblData.getValueAt(0, 15).toString()));
                setImpBonificacion2004(new BigDecimal("0"));
                setImpDetraccion(new BigDecimal("0"));
                setImpDetraccion2003(new BigDecimal("0"));
                setImpOtrosCargos(new BigDecimal("0"));
                setImpIsc(new BigDecimal("0"));
                setImpFise3001(new BigDecimal("0"));
                setImpRetencion2002(new BigDecimal("0"));
                setImpTipoCambio(new BigDecimal("0"));
                setSubTotal1005(new BigDecimal("0"));
                setPorcentDetraccion(new BigDecimal("2"));
                setInvoiceLines(detailInvoice);
                setDocumentId(new DocumentType() {
                    {
                        setTipoDocumento(tblData.getValueAt(0, 72).toString());
                        setSerie(tblData.getValueAt(0, 1).toString());
                        setNumero(tblData.getValueAt(0, 0).toString());
                        setPrefix(tblData.getValueAt(0, 71).toString());
                    }
                });
                // Column 9 must hold a Date or a Number for SimpleDateFormat.format(Object); the
                // date is written day-month-year with dashes.
                setFechaEmision(Format.format(tblData.getValueAt(0, 9)));
                setAdquiriente(new Company() {
                    {
                        setRazonSocial(tblData.getValueAt(0, 7).toString());
                        setNombreComercial(tblData.getValueAt(0, 7).toString());
                        setTipoDocumentoIdentidad(tblData.getValueAt(0, 73).toString());
                        setNroDumentoIdentidad(tblData.getValueAt(0, 6).toString());
                        setEmail("cliente@correo.example");
                        setDireccion(new Address() {
                            {
                                setDireccion(tblData.getValueAt(0, 55).toString());
                                setUbigeo(new Ubigeo() {
                                    {
                                        setUbigeoId("010107");
                                        setDepartamento(tblData.getValueAt(0, 82).toString());
                                        setProvincia(tblData.getValueAt(0, 83).toString());
                                        setDistrito(tblData.getValueAt(0, 81).toString());
                                        setPais("PE");
                                        setUrbanizacion("");
                                    }
                                });
                            }
                        });
                    }
                });
                setImpOtrosTributos(new BigDecimal(tblData.getValueAt(0, 64).toString()));
                setImpVentaTotal(new BigDecimal(tblData.getValueAt(0, 63).toString()));
                setImpNetoPagar(new BigDecimal(tblData.getValueAt(0, 66).toString()));
                setImpBasePercepcion(new BigDecimal(tblData.getValueAt(0, 85).toString()));
                setImpNetoPercepcion(new BigDecimal(tblData.getValueAt(0, 86).toString()));
                setMoneda("PEN");
                setImpIgv(new BigDecimal(tblData.getValueAt(0, 13).toString()));
                setImpLetras(tblData.getValueAt(0, 11).toString());
                setCondicionVenta(tblData.getValueAt(0, 49).toString());
                setGuiaRemision(new DocumentType() {
                    {
                        setTipoDocumento("");
                        setSerie("-");
                        setNumero("-");
                        setPrefix("-");
                    }
                });
                setDocumentoModifica(new DocumentType() {
                    {
                        setTipoDocumento("");
                        setSerie("-");
                        setNumero("-");
                        setPrefix("-");
                    }
                });
                setInformacionAdicional(new ArrayList<AdditionalProperty>() {
                    {
                        add(new AdditionalProperty() {
                            {
                                // The additional property depends on the total in column 63. Above
                                // zero it gets id 1000 with the amount in words from column 11; at
                                // zero or below it gets id 1002 with the free-transfer text.
                                // Example: a total of 118.00 gives 1000, and a total of 0 gives
                                // 1002.
                                setId(new BigDecimal(tblData.getValueAt(0, 63).toString()).doubleValue() > 0 ? "1000" : "1002");
                                setValor(new BigDecimal(tblData.getValueAt(0, 63).toString()).doubleValue() > 0 ? tblData.getValueAt(0, 11).toString() : "TRANSFERENCIA GRATUITA DE UN BIEN Y/O SERVICIO PRESTADO GRATUITAMENTE");
                            }
                        });
                    }
                });
                setFechaVencimiento("-");
                setVendedor(tblData.getValueAt(0, 50).toString());
                setNroResolucion("");
                setObservaciones(new String[]{"Cheque cruzado  a nombre  de " + format.getEmpresa(), "Cuenta Corriente en Soles : 0000000000"});
                setSujetaDetraccion("NO");
                setObsCancelado(new String[]{"           CANCELADO", "", "Fecha____de_______del 20_____"});
                setLugar("-");
                setObsNota(new String[]{});
            }
        };
        return invoice;
    }

    /**
     * Result-set form of invoice: it reads the header fields by column name instead of by
     * position. It first passes rs to ImpOpGratuitas for the amount put in ImpVenta1004, then
     * builds an Invoice for each row rs.next() returns and keeps the last one. It closes rs before
     * returning, and if the loop sees no row it returns the empty Invoice created before it.
     */
    Invoice invoice1(ResultSet rs, final InvoiceLine[] detailInvoice) throws SQLException {
        double ImporteOpGratuitas = ImpOpGratuitas(rs);

        SimpleDateFormat Format = new SimpleDateFormat("dd-MM-yyyy");
        Invoice invoice = new Invoice();
        while (rs.next()) {
            invoice = new Invoice() {
                {
                    setImpVenta1001(rs.getBigDecimal("imp_igv"));//IGV
                    setImpVenta1002(new BigDecimal("0"));
                    setImpVenta1003(rs.getBigDecimal("imp_igv"));
                    setImpVenta1004(new BigDecimal(ImporteOpGratuitas));
                    setImpPercepcion2001(rs.getBigDecimal("impprecep_percep"));
                    setImpDescuento2005(rs.getBigDecimal("totaldscto"));
                    setImpBonificacion2004(new BigDecimal("0"));
                    setImpDetraccion(new BigDecimal("0"));
                    setImpDetraccion2003(new BigDecimal("0"));
                    setImpOtrosCargos(new BigDecimal("0"));
                    setImpIsc(new BigDecimal("0"));
                    setImpFise3001(new BigDecimal("0"));
                    setImpRetencion2002(new BigDecimal("0"));
                    setImpTipoCambio(new BigDecimal("0"));
                    setSubTotal1005(new BigDecimal("0"));
                    setPorcentDetraccion(new BigDecimal("2"));
                    setInvoiceLines(detailInvoice);
                    setDocumentId(new DocumentType() {
                        {
                            setTipoDocumento(rs.getString("codigosunat"));
                            setSerie(rs.getString("serie_facturacion"));
                            setNumero(rs.getString("numdoc_facturacion"));
                            setPrefix(rs.getString("prefix"));
                        }
                    });
                    setFechaEmision(Format.format(rs.getDate("FechaEmision")));
                    setAdquiriente(new Company() {
                        {
                            setRazonSocial(rs.getString("cliente"));
                            setTipoDocumentoIdentidad(rs.getString("tipo_docliente"));
                            setNroDumentoIdentidad(rs.getString("documento"));
                            setEmail(rs.getString("email"));
                            setDireccion(new Address() {
                                {
                                    setDireccion(rs.getString("dir_cliente"));
                                    setUbigeo(new Ubigeo() {
                                        {
                                            setUbigeoId("010107");
                                            setDepartamento(rs.getString("departamento"));
                                            setProvincia(rs.getString("provincia"));
                                            setDistrito(rs.getString("distrito"));
                                            setPais("PE");
                                        }
                                    });
                                }
                            });
                        }
                    });
                    setImpOtrosTributos(rs.getBigDecimal("impprecep_percep"));
                    setImpVentaTotal(rs.getBigDecimal("total_percep"));
                    setImpNetoPagar(rs.getBigDecimal("imp_neto"));
                    setImpBasePercepcion(rs.getBigDecimal("imp_basepercepcion"));
                    setImpNetoPercepcion(rs.getBigDecimal("NetoPercepcion"));
                    setMoneda("PEN");
                    setImpIgv(rs.getBigDecimal("imp_igv"));
                    setImpLetras(rs.getString("tot_letras"));
                    setCondicionVenta(rs.getString("tipoventa"));
                    setGuiaRemision(new DocumentType() {
                        {
                            setTipoDocumento("");
                            setSerie("-");
                            setNumero("-");
                            setPrefix("-");
                        }
                    });
                    setDocumentoModifica(new DocumentType() {
                        {
                            setTipoDocumento("");
                            setSerie("-");
                            setNumero("-");
                            setPrefix("-");
                        }
                    });
                    setInformacionAdicional(new ArrayList<AdditionalProperty>() {
                        {
                            add(new AdditionalProperty() {
                                {
                                    // Same rule as in invoice: a positive total_percep gives id
                                    // 1000 with tot_letras, and otherwise id 1002 with the
                                    // free-transfer text.
                                    setId(rs.getBigDecimal("total_percep").doubleValue() > 0 ? "1000" : "1002");
                                    setValor(rs.getBigDecimal("total_percep").doubleValue() > 0 ? rs.getString("tot_letras") : "TRANSFERENCIA GRATUITA DE UN BIEN Y/O SERVICIO PRESTADO GRATUITAMENTE");
                                }
                            });
                        }
                    });
                    setFechaVencimiento("-");
                    setVendedor(rs.getString("vend_fuerzaventas"));
                    setNroResolucion("");
                    setObservaciones(new String[]{"Cheque cruzado  a nombre  de " + format.getEmpresa(), "Cuenta Corriente en Soles : 0000000000"});
                    setSujetaDetraccion("NO");
                    setObsCancelado(new String[]{"           CANCELADO", "", "Fecha____de_______del 20_____"});
                    setLugar("-");
                }
            };
        }
        rs.close();
        return invoice;
    }

    /**
     * Reads the whole source file, base64-decodes its bytes and writes the result to targetFile,
     * replacing any file of that name.
     */
    public static void decode(String sourceFile, String targetFile) throws Exception {

// Let us decode it. This will return a byte-array. This array will
// be written to a file.
        byte[] decodedBytes = Base64.decodeBase64(loadFileAsBytesArray(sourceFile));

// Write the decoded bytes to a file.
        writeByteArraysToFile(targetFile, decodedBytes);
    }

    /**
     * Writes to the given path as it is, with no folder check like archivoEnCarpeta's, and
     * replaces an existing file.
     */
    public static void writeByteArraysToFile(String fileName, byte[] content) throws IOException {
        File file = new File(fileName);
        BufferedOutputStream writer = new BufferedOutputStream(new FileOutputStream(file));
        writer.write(content);
        writer.flush();
        writer.close();
    }

    /**
     * Sizes the array from File.length() cast to int and fills it with a single read call.
     */
    public static byte[] loadFileAsBytesArray(String fileName) throws Exception {
        File file = new File(fileName);
        int length = (int) file.length();
        BufferedInputStream reader = new BufferedInputStream(new FileInputStream(file));
        byte[] bytes = new byte[length];
        reader.read(bytes, 0, length);
        reader.close();
        return bytes;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        mnuEditar = new javax.swing.JMenuItem();
        mnuVerdetalle = new javax.swing.JMenuItem();
        // Starts empty; the constructor later adds the guide series table to it.
        jMenu1 = new javax.swing.JMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jMenuItem2 = new javax.swing.JMenuItem();
        jMenuItem3 = new javax.swing.JMenuItem();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jSplitPane1 = new javax.swing.JSplitPane();
        jPanel1 = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        btnSendSunat = new javax.swing.JButton();
        btnRegeneraXml = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        btnEditar2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        // Built through JTextFieldHint instead of a plain JTextField; the constructor attaches the
        // document listener that drives live filtering.
        txtFiltrar = new JTextFieldHint(new JTextField(), "buscar", "Ingrese el Criterio de Búsqueda...", 1);
        cmbFiltro = new javax.swing.JComboBox<>();
        rdbDinamida = new javax.swing.JRadioButton();
        rdbEspecifica = new javax.swing.JRadioButton();
        jPanel4 = new javax.swing.JPanel();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jButton2 = new javax.swing.JButton();
        chkFecha = new javax.swing.JCheckBox();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tblGridDetalle = new javax.swing.JTable();

        mnuEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/foldergreen.png"))); // NOI18N
        mnuEditar.setText("Editar");
        jPopupMenu1.add(mnuEditar);

        mnuVerdetalle.setText("Ver detalle");
        jPopupMenu1.add(mnuVerdetalle);

        // Submenu of the row popup that holds the guide series table.
        jMenu1.setText("Generar Guia de remisión");
        jPopupMenu1.add(jMenu1);

        jMenuItem1.setText("Vista previa");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        jMenuItem2.setText("Movimientos de caja");
        jMenuItem2.setToolTipText("");
        jPopupMenu1.add(jMenuItem2);

        jMenuItem3.setText("Ver creditos");
        jMenuItem3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem3ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem3);

        setTitle("Envio y consulta de comprobantes electronicos");
        setPreferredSize(new java.awt.Dimension(900, 500));

        // Vertical split: the receipt list is on top and the item table below.
        jSplitPane1.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        jPanel1.setMinimumSize(new java.awt.Dimension(581, 350));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 32));

        btnSendSunat.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/send32.png"))); // NOI18N
        btnSendSunat.setText("Enviar Sunat");
        btnSendSunat.setFocusable(false);
        btnSendSunat.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSendSunat.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnSendSunat.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSendSunatActionPerformed(evt);
            }
        });
        jToolBar1.add(btnSendSunat);

        btnRegeneraXml.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Xml32.png"))); // NOI18N
        btnRegeneraXml.setText("Regenerar XML");
        btnRegeneraXml.setToolTipText("");
        btnRegeneraXml.setFocusable(false);
        btnRegeneraXml.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnRegeneraXml.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRegeneraXmlActionPerformed(evt);
            }
        });
        jToolBar1.add(btnRegeneraXml);

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/pdf32.png"))); // NOI18N
        jButton7.setText("Generar PDF");
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        // No listener is added here; the constructor wires this button to representacionImpresa.
        jToolBar1.add(jButton7);

        btnEditar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/verificar32.png"))); // NOI18N
        btnEditar2.setText("Verificar Imvio");
        btnEditar2.setFocusable(false);
        btnEditar2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditar2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar2);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/attachment.png"))); // NOI18N
        jButton3.setText("Detalle");
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/email1_32.png"))); // NOI18N
        jButton1.setText("Enviar Correo");
        jButton1.setFocusable(false);
        jButton1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton9.setText("Representacion impresa");
        jButton9.setFocusable(false);
        jButton9.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton9.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton9);

        // Hidden by the constructor right after initComponents.
        jButton4.setText("jButton4");
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButton4.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton5.setText("Salir->Esc");
        jButton5.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton5.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton5);

        jPanel1.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel5.setLayout(new java.awt.BorderLayout());

        jPanel7.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel7.setLayout(new javax.swing.BoxLayout(jPanel7, javax.swing.BoxLayout.LINE_AXIS));

        jPanel6.setPreferredSize(new java.awt.Dimension(480, 20));
        // Null layout: the combo, text field and radio buttons are placed by the setBounds calls
        // that follow.
        jPanel6.setLayout(null);
        jPanel6.add(txtFiltrar);
        txtFiltrar.setBounds(130, 0, 280, 32);

        // These items are replaced by TipoFiltro, which runs after initComponents.
        cmbFiltro.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel6.add(cmbFiltro);
        cmbFiltro.setBounds(0, 0, 130, 32);

        buttonGroup1.add(rdbDinamida);
        // Dinamica starts selected, so typing in txtFiltrar relists at once.
        rdbDinamida.setSelected(true);
        rdbDinamida.setText("Dinamica");
        jPanel6.add(rdbDinamida);
        rdbDinamida.setBounds(413, 0, 80, 32);

        buttonGroup1.add(rdbEspecifica);
        rdbEspecifica.setText("Especifica");
        jPanel6.add(rdbEspecifica);
        rdbEspecifica.setBounds(490, 0, 90, 32);

        jPanel7.add(jPanel6);

        jPanel4.setPreferredSize(new java.awt.Dimension(350, 10));
        jPanel4.setLayout(null);
        jPanel4.add(txtFecDesde);
        txtFecDesde.setBounds(100, 0, 120, 30);
        jPanel4.add(txtFecHasta);
        txtFecHasta.setBounds(220, 0, 110, 30);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton2.setText("Consultar");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton2);
        jButton2.setBounds(330, 0, 100, 30);

        // Starts checked, so the date range applies to listings until the user clears it.
        chkFecha.setSelected(true);
        chkFecha.setText("Inc.Fecha");
        jPanel4.add(chkFecha);
        chkFecha.setBounds(5, 0, 90, 32);

        jPanel7.add(jPanel4);

        jPanel5.add(jPanel7, java.awt.BorderLayout.PAGE_START);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Replaced by CabeceraVentas in the constructor.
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
        // Right-click on the list opens jPopupMenu1 with the guide submenu.
        tblGrid.setComponentPopupMenu(jPopupMenu1);
        tblGrid.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblGridMouseClicked(evt);
            }
        });
        tblGrid.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tblGridKeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(tblGrid);

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel2, java.awt.BorderLayout.CENTER);

        jSplitPane1.setLeftComponent(jPanel1);

        jPanel3.setMinimumSize(new java.awt.Dimension(10, 300));
        jPanel3.setPreferredSize(new java.awt.Dimension(10, 200));
        jPanel3.setLayout(new java.awt.BorderLayout());

        // Replaced by cargarCabecera in the constructor.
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

        jPanel3.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jSplitPane1.setRightComponent(jPanel3);

        getContentPane().add(jSplitPane1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens the sale detail dialog with a one-element list holding the sale id followed by the
     * branch id. With no row selected, row is -1 and getValueAt throws before any dialog opens.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        int row = tblGrid.getSelectedRow();
        Id_Sucursal = tblFac.getValueAt(row, 16).toString();
        Id_Facturacion = tblFac.getValueAt(row, 0).toString();
        ArrayList data = new ArrayList();
        data.add(Id_Facturacion + "" + Id_Sucursal);
        frmDetVenta f = new frmDetVenta(null, true, data);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);

    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * A double-click first delivers an event with click count 1, so any click reloads the items
     * and template for the row. A click on column 7 also has ConsultarDocomento check the sale,
     * using the same joined key as the other actions.
     */
    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridMouseClicked
        if (evt.getClickCount() == 2) {
        }
        if (evt.getClickCount() == 1) {
            listDet(tblGrid.getSelectedRow());
        }
        Point p = evt.getPoint();
        if (tblGrid.columnAtPoint(p) == 7) {
            ConsultarDocomento fac = new ConsultarDocomento();
            int row = tblGrid.getSelectedRow();
            String id_fac = tblFac.getValueAt(row, 0).toString();
            String id_sucursal = tblFac.getValueAt(row, 16).toString();
            fac.sendConsult(id_fac + id_sucursal);
        }
    }//GEN-LAST:event_tblGridMouseClicked

    /**
     * keyReleased fires after the selection has moved, so the newly selected row is loaded. Only
     * Up and Down reload; other keys that move the selection do not.
     */
    private void tblGridKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tblGridKeyReleased
        if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            listDet(tblGrid.getSelectedRow());
        }
    }//GEN-LAST:event_tblGridKeyReleased

    /**
     * Hands the joined key and the template settings from the last look-up to
     * Facturacion.sendInvoice with mode argument 1, where Regenerar XML passes 0.
     */
    private void btnSendSunatActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSendSunatActionPerformed
        Facturacion fac = new Facturacion();
        int row = tblGrid.getSelectedRow();
        String id_fac = tblFac.getValueAt(row, 0).toString();
        String id_sucursal = tblFac.getValueAt(row, 16).toString();
        fac.sendInvoice(id_fac + id_sucursal, Plantilla, Impresora, Imp_Directa, 1, Plantilla_Generica);//ENVIAMOS LA PALNTILLA A IMPREMIR
    }//GEN-LAST:event_btnSendSunatActionPerformed

    /**
     * Same consult as a click on column 7, for the selected row.
     */
    private void btnEditar2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar2ActionPerformed
        ConsultarDocomento fac = new ConsultarDocomento();
        int row = tblGrid.getSelectedRow();
        String id_fac = tblFac.getValueAt(row, 0).toString();
        String id_sucursal = tblFac.getValueAt(row, 16).toString();
        fac.sendConsult(id_fac + id_sucursal);
    }//GEN-LAST:event_btnEditar2ActionPerformed

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * A generic template calls the one-argument reImprimir with only the key; otherwise the
     * template path, printer and direct-print flag are passed as well.
     */
    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
        Facturacion fac = new Facturacion();
        int row = tblGrid.getSelectedRow();
        String id_fac = tblFac.getValueAt(row, 0).toString();
        String id_sucursal = tblFac.getValueAt(row, 16).toString();
        if (!Plantilla_Generica) {
            fac.reImprimir(id_fac + id_sucursal, Plantilla, Impresora, Imp_Directa, Plantilla_Generica);
        } else {
            fac.reImprimir(id_fac + id_sucursal);
        }
    }//GEN-LAST:event_jButton9ActionPerformed

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    private void jMenuItem3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem3ActionPerformed
    }//GEN-LAST:event_jMenuItem3ActionPerformed

    /**
     * op 1 covers the window with the glass pane while the listing runs.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        ListarVentas(txtFiltrar.getText(), 1);
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Mail uses the A4 template, not the one used for sending and reprinting.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        Facturacion fac = new Facturacion();
        int row = tblGrid.getSelectedRow();
        String id_fac = tblFac.getValueAt(row, 0).toString();
        String id_sucursal = tblFac.getValueAt(row, 16).toString();
        fac.sendMail(id_fac + id_sucursal, Plantilla_A4, Impresora, Imp_Directa, Plantilla_Generica);

    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        ConsultarDocomento fac = new ConsultarDocomento();
        int row = tblGrid.getSelectedRow();
        String id_fac = tblFac.getValueAt(row, 0).toString();
        String id_sucursal = tblFac.getValueAt(row, 16).toString();
        fac.sendConsult(id_fac + id_sucursal);
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Same call as Enviar Sunat but with mode argument 0; the elapsed milliseconds are printed to
     * standard output.
     */
    private void btnRegeneraXmlActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRegeneraXmlActionPerformed
        long startTime = 0L;
        long stopTime = 0L;
        long runTime = 0L;
        startTime = System.currentTimeMillis();

        Facturacion fac = new Facturacion();
        int row = tblGrid.getSelectedRow();
        String id_fac = tblFac.getValueAt(row, 0).toString();
        String id_sucursal = tblFac.getValueAt(row, 16).toString();
        fac.sendInvoice(id_fac + id_sucursal, Plantilla, Impresora, Imp_Directa, 0, Plantilla_Generica);//ENVIAMOS LA PALNTILLA A IMPREMIR
        stopTime = System.currentTimeMillis();
        runTime = stopTime - startTime;
        System.out.println("TIME TO EXECUTE: " + runTime);
    }//GEN-LAST:event_btnRegeneraXmlActionPerformed

    /**
     * JInternalFrame's own constructor calls this before the fields of this class are set, so the
     * listeners read fields only when a key is pressed. Escape closes the frame and F2 opens the
     * series popup. WHEN_IN_FOCUSED_WINDOW binds these keys for as long as focus is inside this
     * frame.
     */
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                try {
                    setClosed(true);

                } catch (PropertyVetoException ex) {
                    Logger.getLogger(frmComprobantesPendientesEnvio.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        ActionListener F5 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
            }
        };
        ActionListener F2 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                showPopup(actionEvent);
            }
        };
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        rootPane.registerKeyboardAction(actionListener, stroke, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    /**
     * All three document events go to printIt, which decides which ones relist.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {
        DocumentListener documentListener = new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void insertUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void removeUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * Attribute-only CHANGE events are ignored; each insert or remove relists. Replacing the text
     * with setText fires a remove and then an insert, which starts two listings, and ultimoListado
     * keeps only the second.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (type.equals(DocumentEvent.EventType.CHANGE)) {
        } else if (type.equals(DocumentEvent.EventType.INSERT)) {
            txtChanged();
        } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
            txtChanged();
        }
    }

    /**
     * In Especifica mode typing does nothing; the list changes only when Consultar is pressed.
     */
    private void txtChanged() {
        if (rdbDinamida.isSelected()) {
            ListarVentas(txtFiltrar.getText(), 0);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnEditar2;
    private javax.swing.JButton btnRegeneraXml;
    private javax.swing.JButton btnSendSunat;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JCheckBox chkFecha;
    private javax.swing.JComboBox cmbFiltro;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton9;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JMenuItem jMenuItem2;
    private javax.swing.JMenuItem jMenuItem3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JMenuItem mnuEditar;
    private javax.swing.JMenuItem mnuVerdetalle;
    private javax.swing.JRadioButton rdbDinamida;
    private javax.swing.JRadioButton rdbEspecifica;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTable tblGridDetalle;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables

    private void TipoFiltro() {
        // Keys 0 to 5 are the values ListarVentas switches on; key 5 (D./Venta) has no case there,
        // so choosing it sets no condition.
        cboFiltro = new ComboBoxModel();
        cboFiltro.Add(0, "Todos");
        cboFiltro.Add(1, "Cliente");
        cboFiltro.Add(2, "R.U.C/D.N.I");
        cboFiltro.Add(3, "Nro.Documento");
        cboFiltro.Add(4, "Fecha");
        cboFiltro.Add(5, "D./Venta");
        cmbFiltro.setModel(cboFiltro);
    }
}
