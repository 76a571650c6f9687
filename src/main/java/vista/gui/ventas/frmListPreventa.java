/*
 * Lists the company's pre-sales in an internal frame and runs the actions on a selected row:
 * editing, voiding, previewing a report, and creating a sales document or a shipping guide from
 * it. Listar builds a SQL condition from the filter combo, the Dinamica/Especifica radios, the
 * date checkbox and the user's permissions. It loads rows on a SwingWorker and copies chosen
 * columns into ModelCab for tblGrid, while tblPreventa keeps the full rows that handlers read by
 * the grid's selected index. Two more workers fill series tables shown inside the grid's popup
 * sub-menus. Clicking or key-navigating a row reloads ModelDet and Plantilla, which voiding and
 * the preview then use.
 */
package vista.gui.ventas;

import Common.ESeries;
import Common.LSeries;

import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.ILicenceInformation;
import Components.JMetroTable.HeaderCellRenderer;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;
import Components.LicenceManager;
import Components.RTable;
import Components.os.Export;

import Enumeraciones.TipoDocumentos;
import Enumeraciones.TipoOperacion;

import Security.EUsuario;
import Security.LUsuario;
import Security.frmLogin;
import Security.frmOpciones;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import Utils.DateTime;

import database.DataSet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyVetoException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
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

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.ventas.IdCotizacion;
import sysgrif.ident.ventas.IdPreventa;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.ventas.LogCotizacion;
import sysgrif.logic.ventas.LogPreventa;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.almacen.frmNewGuiaremisionventas;

public class frmListPreventa extends JInternalFrame {

    /**
     * Model behind tblGrid. Cabcera gives it twelve columns, and each applied listing clears it
     * and rebuilds its rows from tblPreventa.
     */
    private ModelClass ModelCab;
    LogCotizacion LogC;
    private IdSistema IdC;
    /**
     * Full rows of the last applied listing, with more columns than the grid shows. Handlers index
     * it with tblGrid's selected row, which lines up because done() adds grid rows in the same
     * order. It stays null until the first listing is applied.
     */
    private ListTableModel tblPreventa;
    /**
     * Number of the latest Listar call. Each worker keeps the number it was started with and
     * applies its result only while that number is still current, so a slow older query cannot
     * overwrite a newer one.
     */
    private int listarSeq;
    /**
     * Menu shown at the click point by showPopupsearch once voiding from grid column 11 is
     * confirmed.
     */
    private final JPopupMenu popup;
    /**
     * Table of sales-document series placed inside the "Generar documento de venta" sub-menu. A
     * click on its column 4 leads to ValidFacturacion.
     */
    private final RTable tblGridSeries;
    private final JScrollPane jScrollDetalle;
    private ModelClass ModelSerie;
    private IdSistema IdS;
    private LogCommon LogCom;
    /**
     * Series rows returned by V_SERIESLIST for sales documents. tblGridSeries rows are added in
     * the same order, so that table's selected index also addresses this model.
     */
    private ListTableModel tblSeries;
    Gutil format = new Gutil();
    private String Id_preventa;
    private IdCotizacion IdCt;
    /**
     * Report template used by ValidaImpresion as the report input. getPlantillas sets it from the
     * last matching series, and it keeps the previous row's value when nothing matches.
     */
    private String Plantilla;
    private String Id_sucursal;
    /**
     * Connection settings copied from the licence in ValidaImpresion. If the licence cannot be
     * read they keep their earlier values, which are null the first time.
     */
    private String pUrl;
    private String pDriver;
    private String pUsuario;
    private String pPassword;
    /**
     * Model of cmbFiltro. Listar parses its selected value as an int to pick the filter case.
     */
    private ComboBoxModel cboFiltro;
    /**
     * First user from LUsuario.Usuario(). isTodas_ventas decides whether listings are limited to
     * the user's own ID_VENDEDOR rows, and isEditar_pedidos gates the Modificar button.
     */
    private EUsuario ListUsuario;
    private IdPreventa IdPrev;
    private LogPreventa LogPrev;
    private LogPreventa LogP;

    /**
     * Detail lines (warehouse, product, unit, quantity) of the last clicked or key-selected
     * pre-sale. Anular sends them with the void request, so it depends on listDet having finished
     * for the current row.
     */
    private ModelClass ModelDet;
    /**
     * Counterpart of tblGridSeries for shipping-guide series, placed inside the "Generar Guia de
     * remisión" sub-menu. A click on its column 4 leads to ValidGuiaRemision.
     */
    private RTable tblGridSeriesguia;
    private JScrollPane jScrollDetalleguia;
    private ModelClass ModelSerieGuia;
    /**
     * Series rows for shipping guides. tblGridSeriesguia rows are added in the same order, so
     * selected indexes match between the two.
     */
    private ListTableModel tblSeriesGuia;
    private javax.swing.JButton btnEditar1;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnNuevo1;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JCheckBox chkFecha;
    private javax.swing.JComboBox cmbFiltro;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton8;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenu jMenu2;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JMenuItem mnuDetalle;
    private javax.swing.JMenuItem mnuEditar;
    private javax.swing.JRadioButton rdbDinamida;
    private javax.swing.JRadioButton rdbEspecifica;
    private javax.swing.JTable tblGrid;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    private javax.swing.JTextField txtFiltrar;


    /**
     * The order of steps matters. initComponents creates the widgets, then Cabcera installs
     * ModelCab before renderers are set on columns 8, 10 and 11. CabSeries and CabSeriesguia must
     * install their models before column 4 gets a renderer. cabDetalle creates ModelDet so Anular
     * can check it before any row has been clicked.
     */
    public frmListPreventa() {
        initComponents();
        // Giving the title-bar pane a zero preferred size hides the internal frame's title bar.
        BasicInternalFrameUI ui = ((BasicInternalFrameUI) getUI());
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(153, 153, 153)));
        // Auto-resize is turned off so the preferred widths set in Cabcera are kept and the grid
        // scrolls horizontally.
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Takes the first element of the user collection. If that collection were empty,
        // Iterator.next would throw NoSuchElementException and the frame would not be built.
        ListUsuario = LUsuario.Usuario().iterator().next();
        Cabcera();
        // Both dates start as today. Because chkFecha starts selected, the first listing shows
        // only today's pre-sales.
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());
        MetroTableUI();
        setJTexFieldChanged_filtrar(txtFiltrar);
        DefaultTableCellRenderer renderer1 = new DefaultTableCellRenderer();
        renderer1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png")));

        DefaultTableCellRenderer editar = new DefaultTableCellRenderer();
        editar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/pen.png")));

        DefaultTableCellRenderer anular = new DefaultTableCellRenderer();
        anular.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/lock.png")));

        // Column 8 carries the "Documentos" link, and columns 10 and 11 are empty cells that show
        // the edit and void icons through these renderers.
        tblGrid.getColumnModel().getColumn(8).setCellRenderer(renderer1);
        tblGrid.getColumnModel().getColumn(10).setCellRenderer(editar);
        tblGrid.getColumnModel().getColumn(11).setCellRenderer(anular);
        // Shows a hand cursor over the three columns that tblGridMouseClicked treats as buttons:
        // 8, 10 and 11.
        MouseMotionAdapter mma = new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                if (tblGrid.columnAtPoint(p) == 8
                        || tblGrid.columnAtPoint(p) == 10
                        || tblGrid.columnAtPoint(p) == 11) {

                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        };

        tblGrid.addMouseMotionListener(mma);

        // Opciones del boton seleccionar
        tblGridSeries = new RTable();
        // The series table is built in code and its scroll pane is placed into jMenu1, so the
        // sub-menu shows a table to pick from.
        jScrollDetalle = new JScrollPane();
        tblGridSeries.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridSeries.setSelectAllForEdit(true);
        tblGridSeries.setSelectAllForKeyEvent(true);
        jScrollDetalle.setViewportView(tblGridSeries);
        jScrollDetalle.setPreferredSize(new Dimension(155, 135));
        // MetroSeriesUI sets a border on jScrollDetalle, so it must run after the scroll pane is
        // created here.
        MetroSeriesUI();
        popup = new JPopupMenu();
        popup.add(new JMenuItem("Do Something1"));
        popup.add(new JMenuItem("Do Something2"));
        popup.add(new JMenuItem("Do Something3"));
        JMenuItem item3 = new JMenuItem();
        item3.add(jScrollDetalle);
        jMenu1.add(jScrollDetalle);

        // CabSeries must install the five-column model before the renderer is set on column 4.
        CabSeries();

        // Opciones del boton seleccionar para guia de remisión
        tblGridSeriesguia = new RTable();
        jScrollDetalleguia = new JScrollPane();
        tblGridSeriesguia.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridSeriesguia.setSelectAllForEdit(true);
        tblGridSeriesguia.setSelectAllForKeyEvent(true);
        jScrollDetalleguia.setViewportView(tblGridSeriesguia);
        jScrollDetalleguia.setPreferredSize(new Dimension(155, 135));

        JMenuItem item11 = new JMenuItem();
        item11.add(jScrollDetalleguia);
        jMenu2.add(jScrollDetalleguia);
        CabSeriesguia();

        // Opciones para el TableGridSeries
        DefaultTableCellRenderer seleccione = new DefaultTableCellRenderer();
        seleccione.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/add.png")));
        // Columns 0 to 3 are hidden by CabSeries, so column 4 is the only visible one. It shows
        // the series link with an add icon.
        tblGridSeries.getColumnModel().getColumn(4).setCellRenderer(seleccione);
        MouseMotionAdapter mserie = new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                if (tblGridSeries.columnAtPoint(p) == 4) {
                    tblGridSeries.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    tblGridSeries.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        };
        tblGridSeries.addMouseMotionListener(mserie);
        // The series is taken from this table's selected row, and the pre-sale from tblGrid's
        // selected row. The dialog lets the user back out before a document is started.
        tblGridSeries.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                Point p = evt.getPoint();
                if (tblGridSeries.columnAtPoint(p) == 4) {
                    int op_g = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea editar la cotización?\n"
                            + " confirmación requerida");
                    if (op_g == JOptionPane.YES_OPTION) {
                        ValidFacturacion();
                    }
                }
            }
        });

        setJTexFieldChanged_filtrar(txtFiltrar);
        // Starts the worker that loads sales series. Its done() also starts the first listing.
        getConfiguracionPlantilla();
        getConfiguracionPlantillaGuia();
        // Installs cboFiltro. Listar reads it, so this must happen before the first listing runs.
        TipoFiltro();

        // Creates an empty ModelDet so Anular finds zero rows rather than null before any row is
        // selected.
        cabDetalle();
        mserie = new MouseMotionAdapter() {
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
        // Same flow as the sales-series table, but a confirmed click on column 4 leads to
        // ValidGuiaRemision.
        tblGridSeriesguia.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                Point p = evt.getPoint();
                if (tblGridSeriesguia.columnAtPoint(p) == 4) {
                    int op_g = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea editar la cotización?\n"
                            + " confirmación requerida");
                    if (op_g == JOptionPane.YES_OPTION) {
                        ValidGuiaRemision();
                    }
                }
            }
        });
    }

    // <editor-fold defaultstate="collapsed" desc="ValidGuiaRemision()">
    private void ValidGuiaRemision() {
        // Requires a guide series to be picked and a listing to be loaded. The pre-sale is taken
        // from tblGrid's current selection, which GenerarDocumentoGuia reads directly.
        if (tblGridSeriesguia.getSelectedRowCount() > 0) {
            if (tblPreventa.getRowCount() > 0) {
                GenerarDocumentoGuia(tblGrid.getSelectedRow());
            }
        } else {
            JOptionPane.showMessageDialog(this.rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="CabSeriesguia()">

    private void CabSeriesguia() {
        // Columns 0 to 3 copy series fields from V_SERIESLIST columns 1, 2, 3 and 5 and are
        // hidden. Column 4 holds the visible link text.
        ModelSerieGuia = new ModelClass();
        ModelSerieGuia.addColumn("Documento");
        ModelSerieGuia.addColumn("Serie");
        ModelSerieGuia.addColumn("Numero");
        ModelSerieGuia.addColumn("Sucursal");
        ModelSerieGuia.addColumn("Documento");
        tblGridSeriesguia.setModel(ModelSerieGuia);
        // Hidden columns keep their values in the model, so code can still read them.
        Gutil.setOcultarColumnasJTable(tblGridSeriesguia, new int[]{0, 1, 2, 3});
        tblGridSeriesguia.getColumnModel().getColumn(4).setPreferredWidth(150);

    }
    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="CabSeries()">

    private void CabSeries() {
        // Same layout as CabSeriesguia: four hidden data columns and one visible link column at
        // index 4.
        ModelSerie = new ModelClass();
        ModelSerie.addColumn("Documento");
        ModelSerie.addColumn("Serie");
        ModelSerie.addColumn("Numero");
        ModelSerie.addColumn("Sucursal");
        ModelSerie.addColumn("Documento");
        tblGridSeries.setModel(ModelSerie);
        tblGridSeries.setDefaultRenderer(Object.class, new RenderTelefono(1));
        Gutil.setOcultarColumnasJTable(tblGridSeries, new int[]{0, 1, 2, 3});
        tblGridSeries.getColumnModel().getColumn(4).setPreferredWidth(150);

    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="getConfiguracionPlantillaGuia()">
    private void getConfiguracionPlantillaGuia() {
        /* WORKER THREAD PARA CARGAR LAS SERIES REGISTRADAS PARA GUIAS DE REMISION*/
        SwingWorker work = new SwingWorker() {
            // Runs the series query off the event thread. The condition limits rows to transaction
            // '20', the current company, state 1 and document type GRM.
            protected ListTableModel doInBackground() {
                IdSistema IdS = new IdSistema();
                LogCom = new LogCommon(format.paramsDatabase());
                IdS.setCondicion("where id_tranzaccion='20' and id_empresa=" + format.getIdEmpresa() + "  and id_estado =1 and documento in('GRM')");
                // The result goes into a field rather than through get(), so done() depends on
                // this assignment having happened.
                tblSeriesGuia = LogCom.V_SERIESLIST(IdS);
                return tblSeriesGuia;
            }

            protected void done() {
                // Clears the table, then adds one row per series row in the same order, which
                // keeps selected indexes in step with tblSeriesGuia.
                Gutil.limpiarDatos(tblGridSeriesguia, ModelSerieGuia);
                String css = "<style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
                for (int i = 0; i < tblSeriesGuia.getRowCount(); i++) {
                    // Builds the visible label from series columns 1, 2 and 3. For example, values
                    // GRM, 001 and 150 give "GRM/001-150".
                    String link = tblSeriesGuia.getValueAt(i, 1) + "/" + tblSeriesGuia.getValueAt(i, 2) + "-" + tblSeriesGuia.getValueAt(i, 3);
                    String cad_css = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style><span class='link_hover'>" + link + "<span/></html>";
                    // Series column 5 goes into the hidden Sucursal column, and the HTML label
                    // goes into visible column 4.
                    ModelSerieGuia.addRow(new Object[]{tblSeriesGuia.getValueAt(i, 1),
                        tblSeriesGuia.getValueAt(i, 2),
                        tblSeriesGuia.getValueAt(i, 3),
                        tblSeriesGuia.getValueAt(i, 5), cad_css});
                }
            }
        };
        work.execute();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="getConfiguracionPlantilla()">
    private void getConfiguracionPlantilla() {
        /* WORKER THREAD PARA CARGAR LAS SERIES REGISTRADAS PARA DOCUMENTOS DE VENTA*/
        SwingWorker work = new SwingWorker() {
            // Same query as the guide series, but for document types BVT, FAC and TCK, with the
            // company condition placed first.
            protected ListTableModel doInBackground() {
                IdSistema IdS = new IdSistema();
                LogCom = new LogCommon(format.paramsDatabase());
                IdS.setCondicion("where id_empresa=" + format.getIdEmpresa() + " and id_tranzaccion='20'  and id_estado =1 and documento in('BVT','FAC','TCK')");
                tblSeries = LogCom.V_SERIESLIST(IdS);
                return tblSeries;
            }

            protected void done() {
                // Rows are added in tblSeries order, so ValidFacturacion and GenerarDocumento can
                // use this table's selected index on tblSeries.
                Gutil.limpiarDatos(tblGridSeries, ModelSerie);
                String css = "<style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
                for (int i = 0; i < tblSeries.getRowCount(); i++) {
                    String link = tblSeries.getValueAt(i, 1) + "/" + tblSeries.getValueAt(i, 2) + "-" + tblSeries.getValueAt(i, 3);
                    String cad_css = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style><span class='link_hover'>" + link + "<span/></html>";
                    ModelSerie.addRow(new Object[]{tblSeries.getValueAt(i, 1),
                        tblSeries.getValueAt(i, 2),
                        tblSeries.getValueAt(i, 3),
                        tblSeries.getValueAt(i, 5), cad_css});
                }
                Listar("", 3);
            }
        };
        work.execute();
    }
    //</editor-fold>    

    //<editor-fold defaultstate="collapsed" desc="actionPerformed(ActionEvent">
    public void actionPerformed(ActionEvent e) {
        // Expects the event source to be a menu component whose parent is a JPopupMenu opened by a
        // JTable. Any other source makes a cast throw ClassCastException. It prints the invoking
        // table's selected row and column.
        Component c = (Component) e.getSource();
        JPopupMenu popup = (JPopupMenu) c.getParent();
        JTable table = (JTable) popup.getInvoker();
        System.out.println(table.getSelectedRow() + " : " + table.getSelectedColumn());
    }
    // </editor-fold>

    //<editor-fold defaultstate="collapsed" desc="MetroTableUI()">
    void MetroTableUI() {
        // Applies the shared header renderer and colours. It also attaches jPopupMenu1, so
        // right-clicking the grid offers Editar, Ver detalle and the two series sub-menus.
        tblGrid.setAutoCreateColumnsFromModel(true);
        tblGrid.setAutoscrolls(true);
        tblGrid.setVisible(true);
        javax.swing.table.JTableHeader jtableHeader = tblGrid.getTableHeader();
        jtableHeader.setDefaultRenderer(new HeaderCellRenderer());
        tblGrid.setTableHeader(jtableHeader);
        tblGrid.setBackground(new Color(255, 255, 255));
        tblGrid.setSelectionBackground(new Color(231, 247, 252));
        tblGrid.setSelectionForeground(new Color(0, 0, 0));
        tblGrid.setGridColor(new Color(221, 221, 221));
        jScrollPane1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        tblGrid.setComponentPopupMenu(jPopupMenu1);
    }// </editor-fold>

    //<editor-fold defaultstate="collapsed" desc="MetroSeriesUI()">
    void MetroSeriesUI() {
        // Styles the sales-series table like the main grid.
        tblGridSeries.setAutoCreateColumnsFromModel(true);
        tblGridSeries.setAutoscrolls(true);
        tblGridSeries.setVisible(true);
        javax.swing.table.JTableHeader jtableHeader = tblGridSeries.getTableHeader();
        jtableHeader.setDefaultRenderer(new HeaderCellRenderer());
        tblGridSeries.setTableHeader(jtableHeader);
        tblGrid.setBackground(new Color(255, 255, 255));
        tblGridSeries.setSelectionBackground(new Color(231, 247, 252));
        tblGridSeries.setSelectionForeground(new Color(0, 0, 0));
        tblGridSeries.setGridColor(new Color(221, 221, 221));
        jScrollDetalle.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
    }// </editor-fold>    

    //<editor-fold defaultstate="collapsed" desc="Cabcera()">
    private void Cabcera() {
        // The twelve headers fix the grid's column indexes used across the class: 8 is the
        // documents link, 9 the hidden state value, and 10 and 11 the edit and void icon cells.
        ModelCab = new ModelClass();
        ModelCab.addColumn("Nr°.Preventa");
        ModelCab.addColumn("Fecha");
        ModelCab.addColumn("RUC/DNI");
        ModelCab.addColumn("CLIENTE");
        ModelCab.addColumn("M");
        ModelCab.addColumn("Total");
        ModelCab.addColumn("Usuario");
        ModelCab.addColumn("Estado");
        ModelCab.addColumn("Pre-Venta");
        ModelCab.addColumn("idestadp");
        ModelCab.addColumn("");
        ModelCab.addColumn("");
        tblGrid.setModel(ModelCab);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(110);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(350);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(35);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(120);
        // Column 9 gets a zero width and is then hidden, but its value stays in the model.
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(0);
        tblGrid.getColumnModel().getColumn(10).setPreferredWidth(20);
        tblGrid.getColumnModel().getColumn(11).setPreferredWidth(20);
        // The renderer is built with the index of the hidden column 9.
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(9));
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{9});
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Listar()">
    private void Listar(String texto, final int op_) {
        // Se duplican las comillas simples y cada barra invertida se concatena como chr(92),
        // para que el texto no altere la condición SQL sea cual sea la configuración del servidor
        final String filtro = texto == null ? null
                : texto.replace("'", "''").replace("\\", "' || chr(92) || '");
        // Increments the sequence before starting the worker. For example, typing "ab" quickly
        // starts calls 5 and 6. If call 5 finishes after call 6, its done() sees listarSeq equal
        // to 6 and drops its result.
        final int seq = ++listarSeq;
        SwingWorker work = new SwingWorker() {
            // Starts as the current listing, so if the query throws before assigning result,
            // done() redraws the previous rows instead of reading null.
            private ListTableModel result = tblPreventa;

            protected Object doInBackground() throws Exception {
                DateTime fec_desde, fec_hasta;
                IdSistema IdC = new IdSistema();
                // These local instances shadow the fields of the same names, so overlapping
                // workers do not share a condition object.
                LogCotizacion LogC = new LogCotizacion(format.paramsDatabase());

                if (rdbDinamida.isSelected()) {
                    // Keys come from TipoFiltro. Key 5 has no case, so IdC keeps its condition as
                    // constructed.
                    switch (Integer.valueOf(cboFiltro.getSelectedValue().toString())) {
                        // Matches the text against the three columns concatenated into one string.
                        // For example, "205" matches a row whose documento contains it, but also
                        // one where documento ends in "20" and doc_persona starts with "5". In
                        // PostgreSQL, || with a null yields null, so a row with any of the three
                        // fields null never matches.
                        case 0://Todos
                            /* SI INCLUYE FECHA O NO*/
                            if (!chkFecha.isSelected()) {
                                // Users with todas_ventas see every seller's pre-sales. Other
                                // users get an extra ID_VENDEDOR condition tied to their own
                                // id_persona.
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and  documento || doc_persona || cliente ilike '%" + filtro + "%'");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and  documento || doc_persona || cliente ilike '%" + filtro + "%'");
                                }
                            } else {
                                // Both bounds are inclusive, because FECHA is cast to a date and
                                // compared with >= and <=. With both pickers on today, only
                                // today's rows qualify.
                                fec_desde = new DateTime(txtFecDesde.getDate());
                                fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where doc_persona || cliente||documento ilike '%" + filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                } else {
                                    IdC.setCondicion(" where  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and doc_persona || cliente||documento ilike '%" + filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                }
                            }
                            break;
                        case 1://Cliente
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and   cliente ilike '%" + filtro + "%'");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and   cliente ilike '%" + filtro + "%'");
                                }
                            } else {
                                fec_desde = new DateTime(txtFecDesde.getDate());
                                fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where cliente ilike '%" + filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                } else {
                                    IdC.setCondicion(" where  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and cliente ilike '%" + filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                }
                            }
                            break;
                        // Same structure, matched against doc_persona only.
                        case 2://R.U.C/D.N.I
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and   doc_persona ilike '%" + filtro + "%'");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and   doc_persona ilike '%" + filtro + "%'");
                                }
                            } else {
                                fec_desde = new DateTime(txtFecDesde.getDate());
                                fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where doc_persona ilike '%" + filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                } else {
                                    IdC.setCondicion(" where  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and doc_persona ilike '%" + filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                }
                            }
                            break;
                        // Same structure, matched against documento only.
                        case 3://Nro.Documento

                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and   documento ilike '%" + filtro + "%'");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and   documento ilike '%" + filtro + "%'");
                                }
                            } else {
                                fec_desde = new DateTime(txtFecDesde.getDate());
                                fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where documento ilike '%" + filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and documento ilike '%" + filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                }
                            }
                            break;
                        // The Fecha filter ignores both the text and the checkbox, and always
                        // limits rows by the date range.
                        case 4://Fecha
                            fec_desde = new DateTime(txtFecDesde.getDate());
                            fec_hasta = new DateTime(txtFecHasta.getDate());
                            if (ListUsuario.isTodas_ventas()) {
                                IdC.setCondicion(" where  id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                            } else {
                                IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                            }

                            break;
                        default:
                            break;
                    }
                } else {
                    switch (Integer.valueOf(cboFiltro.getSelectedValue().toString())) {
                        case 0://Todos
                            /* SI INCLUYE FECHA O NO*/
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and  documento || doc_persona || cliente ilike '%" + filtro + "%'");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and  documento || doc_persona || cliente ilike '%" + filtro + "%'");
                                }
                            } else {
                                fec_desde = new DateTime(txtFecDesde.getDate());
                                fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where doc_persona || cliente||documento ilike '%" + filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and doc_persona || cliente||documento ilike '%" + filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                }
                            }
                            break;
                        // Exact comparison. The text is still escaped, so O'Neil becomes 'O''Neil'
                        // in the condition and compares as the single name.
                        case 1://Cliente
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and   cliente = '" + filtro + "'");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and   cliente = '" + filtro + "'");
                                }
                            } else {
                                fec_desde = new DateTime(txtFecDesde.getDate());
                                fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where cliente = '" + filtro + "' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                } else {
                                    IdC.setCondicion(" where  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and cliente = '" + filtro + "' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                }
                            }
                            break;
                        // Exact match on doc_persona. A partial document number finds nothing in
                        // this mode.
                        case 2://R.U.C/D.N.I
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and   doc_persona = '" + filtro + "'");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and   doc_persona = '" + filtro + "'");
                                }
                            } else {
                                fec_desde = new DateTime(txtFecDesde.getDate());
                                fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where doc_persona = '" + filtro + "' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                } else {
                                    IdC.setCondicion(" where  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and doc_persona = '" + filtro + "' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                }
                            }
                            break;
                        // Exact match on documento, with or without the date range depending on
                        // chkFecha.
                        case 3://Nro.Documento

                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and   documento = '" + filtro + "'");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and  id_empresa=" + format.getIdEmpresa() + " and   documento = '" + filtro + "'");
                                }
                            } else {
                                fec_desde = new DateTime(txtFecDesde.getDate());
                                fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where documento = '" + filtro + "' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and documento = '" + filtro + "' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                }
                                System.err.println("****** : " + IdC.getCondicion());
                            }

                            break;
                        // Same as the Dinamica date case: the text field plays no part.
                        case 4://Fecha
                            fec_desde = new DateTime(txtFecDesde.getDate());
                            fec_hasta = new DateTime(txtFecHasta.getDate());
                            if (ListUsuario.isTodas_ventas()) {
                                IdC.setCondicion(" where  id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                            } else {
                                IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and  id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                            }
                            break;
                        default:
                            break;
                    }
                }

                // Runs the assembled condition. The same value is both stored in result and
                // returned.
                result = LogC.V_CABPREVENTA(IdC);
                return result;
            }

            @Override
            protected void done() {
                super.done();
                // Discards results from any call that is no longer the latest, so the grid and
                // tblPreventa always come from the same, newest query.
                if (seq != listarSeq) {
                    return;
                }
                // tblPreventa is replaced only here, on the event thread, together with the grid
                // rebuild that keeps row indexes aligned.
                tblPreventa = result;
                String css = "<style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
                Gutil.limpiarDatos(tblGrid, ModelCab);
                for (int i = 0; i < tblPreventa.getRowCount(); i++) {
                    String cad_css = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style><span class='link_hover'>Documentos<span/></html>";
                    // Copies listing columns 0 to 4 as they are, then 10, 11 and 12 into Total,
                    // Usuario and Estado. It adds the link text for column 8, listing column 24
                    // for hidden column 9, and empty strings for the two icon columns.
                    ModelCab.addRow(new Object[]{tblPreventa.getValueAt(i, 0),
                        tblPreventa.getValueAt(i, 1),
                        tblPreventa.getValueAt(i, 2),
                        tblPreventa.getValueAt(i, 3),
                        tblPreventa.getValueAt(i, 4),
                        tblPreventa.getValueAt(i, 10),
                        tblPreventa.getValueAt(i, 11),
                        tblPreventa.getValueAt(i, 12),
                        cad_css, tblPreventa.getValueAt(i, 24), "", ""});
                }
            }

        };
        work.execute();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="ValidaEdit()">
    private void ValidaEdit() {
        if (tblGrid.getSelectedRowCount() > 0) {
            if (tblPreventa.getRowCount() > 0) {
                // Listing column 31 is read as the pending amount. It is parsed from its text, so
                // a null cell throws NullPointerException and a non-numeric one throws
                // NumberFormatException.
                double pendiente = Double.valueOf(tblPreventa.getValueAt(tblGrid.getSelectedRow(), 31).toString());
                // A pending amount of zero means fully invoiced. The user is warned and must
                // choose yes, or close the dialog, to go on editing.
                if (pendiente == 0) {
                    int opo = JOptionPane.showConfirmDialog(new JInternalFrame().getRootPane(),
                            "<HTML>El pedido de venta ya se encuentra facturado en su totalidad<br/> Si va realizar cambios se recomienda anular los comporbantes relacionados  <b> ¿Desea continuar ...? </b>?\n"
                            + " confirmación requerida");
                    // Closing the dialog returns -1, which continues to editing.
                    if (opo == JOptionPane.NO_OPTION || opo == JOptionPane.CANCEL_OPTION) {
                        return;
                    }
                }
                Editar(tblGrid.getSelectedRow());
            }
        } else {
            JOptionPane.showMessageDialog(this.rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="ValidFacturacion()">
    private void ValidFacturacion() {
        // Needs a picked series, loaded series and a pending amount above zero. For example, a
        // pending 0 shows the alert, while 15.5 opens the invoicing form.
        if (tblGridSeries.getSelectedRowCount() > 0) {
            if (tblSeries.getRowCount() > 0) {
                if (Double.valueOf(tblPreventa.getValueAt(tblGrid.getSelectedRow(), 31).toString()) > 0) {
                    GenerarDocumento(tblGrid.getSelectedRow());
                } else {
                    JOptionPane.showMessageDialog(this.rootPane, "La preventa ya ha sedo facturada en su totalidad", "Alerta", JOptionPane.ERROR_MESSAGE);
                }
            }
        } else {
            JOptionPane.showMessageDialog(this.rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Editar()">
    private void Editar(int index) {
        ArrayList data = new ArrayList();
        data.add(2);
        // The editor receives the row index and the full listing so it can read the pre-sale's
        // data from it.
        frmNewPreventa v = new frmNewPreventa(null, true,
                TipoOperacion.Preventa,
                TipoDocumentos.Ventas, index, this.tblPreventa, 2, 2);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        // Relists with the current filter text once setVisible returns, so edits show in the grid.
        Listar(txtFiltrar.getText(), 1);
    }
    //</editor-fold>

    private void VerDetalle() {
        // Passes the selected row as is, -1 when nothing is selected, together with the full
        // listing.
        int row = tblGrid.getSelectedRow();
        frmDetallepreventa v = new frmDetallepreventa(null, true, row, this.tblPreventa);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
    }

    // <editor-fold defaultstate="collapsed" desc="GenerarDocumentoGuia(int index)">
    private void GenerarDocumentoGuia(int index) {
        // Reads tblGrid's current selection rather than index. The two are the same when called
        // from ValidGuiaRemision.
        EUsuario uss = LUsuario.Usuario().iterator().next();
        ArrayList data = new ArrayList();
        // frmNewGuiaremisionventas receives these values by position, so their order must stay:
        // "4", five guide-series columns, the listing's column 26, series column 10, then "4"
        // again.
        data.add("4");
        data.add(this.tblSeriesGuia.getValueAt(tblGridSeriesguia.getSelectedRow(), 1));
        data.add(this.tblSeriesGuia.getValueAt(tblGridSeriesguia.getSelectedRow(), 2));
        data.add(this.tblSeriesGuia.getValueAt(tblGridSeriesguia.getSelectedRow(), 3));
        data.add(this.tblSeriesGuia.getValueAt(tblGridSeriesguia.getSelectedRow(), 4));
        data.add(this.tblSeriesGuia.getValueAt(tblGridSeriesguia.getSelectedRow(), 8));
        data.add(this.tblPreventa.getValueAt(tblGrid.getSelectedRow(), 26));//NUMERO DE IDCOTIZACION
        data.add(this.tblSeriesGuia.getValueAt(tblGridSeriesguia.getSelectedRow(), 10));
        data.add("4");
        frmNewGuiaremisionventas v = new frmNewGuiaremisionventas(null, true, data);
        v.setTitle("Facturacion Directa -Usuario :" + uss.getUsuario());
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="GenerarDocumento(int index)">
    private void GenerarDocumento(int index) {
        // Sends series columns 1, 2 and 4 by position, plus the full listing and the selected row,
        // to the invoicing form.
        EUsuario uss = LUsuario.Usuario().iterator().next();
        ArrayList data = new ArrayList();
        data.add(this.tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 1));
        data.add(this.tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 2));
        data.add(this.tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 4));
        frmNewFacturacion v = new frmNewFacturacion(null, true, data, this.tblPreventa, 1, 1, this.tblGrid.getSelectedRow());
        v.setTitle("Facturacion Directa -Usuario :" + uss.getUsuario());
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="getResult(String)">
    private ResultSet getResult(String nroMovimiento) {
        // Matches idpk_cotizacion against the given text. ValidatePlantilla builds that text by
        // joining two ids, so id 15 and branch 2 give "152". On any exception it logs and returns
        // null.
        ResultSet rs = null;
        try {
            IdPrev = new IdPreventa();
            LogPrev = new LogPreventa(format.paramsDatabase());
            IdPrev.setCondicion(" where  idpk_cotizacion='" + nroMovimiento + "' ");
            rs = LogPrev.v_impreventas_r(IdPrev);
            return rs;
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmListCotizacion.class.getName()).log(Level.SEVERE, null, ex);
            return rs;
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="ValidaImpresion(String)">
    private void ValidaImpresion(final String id_movimiento) {
        // informacion starts as null, so the licence is read on every preview.
        ILicenceInformation informacion = null;
        DataSet con = new DataSet();
        /* BUSCAR LA RUTA Y PARAMETROS PARA LA CONEXION A PARTIR DE LA LICENCIA*/
        if (informacion == null) {
            try {
                informacion = LicenceManager.GetLicence();
            } catch (Exception ex) {

                Logger.getLogger(frmListPreventa.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        if (informacion != null) {
            pUrl = informacion.getUrl();
            pDriver = informacion.getDriver();
            pUsuario = informacion.getUsuario();
            pPassword = informacion.getClave();
        }

        // Connects with the licence settings. If the licence read failed, the fields keep whatever
        // earlier values they had.
        con.setDatos(pUsuario, pPassword, pUrl, pDriver);
        con.Conectarse();
        Map parametro = new HashMap();
        // Fixes the report locale to en_US, which sets number and date formatting inside the
        // report.
        Locale locale = new Locale("en", "US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("direccion", format.getDireccion());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("REPORT_CONNECTION", con.getConecion());
        parametro.put("REPORT_LOCALE", locale);

        report.setConnection(con.getConecion());
        // Uses the template chosen by getPlantillas for the last clicked or key-selected row. If
        // no row has been selected yet, Plantilla is still null.
        report.setInput(Plantilla);
        report.setParameters(parametro);
        report.setResult(getResult(id_movimiento));
        report.loadReport();
        report.setTitle("Guia de Remisión");
        report.getReporView(this);
        // The connection is closed once getReporView returns.
        con.CerrarConexion();

    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="ValidatePlantilla()">
    private void ValidatePlantilla() {
        // Checks that a listing is loaded and a row is selected, then passes listing columns 26
        // and 27 joined as one string.
        if (tblPreventa.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                int row = tblGrid.getSelectedRow();
                Id_preventa = tblPreventa.getValueAt(row, 26).toString();
                Id_sucursal = tblPreventa.getValueAt(row, 27).toString();
                ValidaImpresion(Id_preventa + Id_sucursal);
            } else {
                JOptionPane.showMessageDialog(this, "No ha seleccionado ningun registro", "Alerta", javax.swing.JOptionPane.WARNING_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(this, "No existe ningun registro en la Lista", "Alerta", javax.swing.JOptionPane.WARNING_MESSAGE);
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="getPlantillas()">
    private void getPlantillas() {
        // Finds the series whose comprobante id (listing column 36), series (column 13,
        // case-insensitive) and branch (column 27) all match the row. With no row selected the
        // index is -1 and getValueAt throws. Integer.valueOf throws on non-numeric cells.
        int row = tblGrid.getSelectedRow();
        final String serie = tblPreventa.getValueAt(row, 13).toString();
        final int sucursal = Integer.valueOf(tblPreventa.getValueAt(row, 27).toString());
        final int id_comprobante = Integer.valueOf(tblPreventa.getValueAt(row, 36).toString());
        List<ESeries> search = UtilsClass.Filter(LSeries.Series(), new Predicate<ESeries>() {
            public boolean CompareObject(ESeries o) {
                return (id_comprobante == o.getId_comprobante()
                        && serie.equalsIgnoreCase(o.getSerie())
                        && sucursal == o.getId_sucursal());
            }
        });
        // The loop keeps the last match, and leaves Plantilla unchanged when the filter finds
        // nothing.
        for (Iterator<ESeries> it = search.iterator(); it.hasNext();) {
            ESeries o = it.next();
            Plantilla = o.getPlantilla();
            System.err.println("Plantilla :" + Plantilla);
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Anular()">
    private void Anular() {
        // The check uses ModelDet, which listDet fills after a click or an arrow/Enter key.
        if (ModelDet.getRowCount() > 0) {
            // The pre-sale and its branch come from listing columns 26 and 27 of the selected row,
            // and the detail lines go along through setModelo.
            long Id_cotizapreventa = Long.valueOf(this.tblPreventa.getValueAt(tblGrid.getSelectedRow(), 26).toString());
            int Id_sucursalPreventa = Integer.valueOf(this.tblPreventa.getValueAt(tblGrid.getSelectedRow(), 27).toString());
            LogP = new LogPreventa(format.paramsDatabase());
            IdPrev = new IdPreventa();
            IdPrev.setId_cotizapreventa(Id_cotizapreventa);
            IdPrev.setId_sucursal(Id_sucursalPreventa);
            IdPrev.setModelo(ModelDet);
            // Success is reported as "Ok" in the first element. Otherwise the whole array is
            // shown, and JOptionPane prints each element on its own line.
            Object[] obj = LogP.AnularPedido(IdPrev);
            if (obj[0].equals("Ok")) {
                JOptionPane.showMessageDialog(this.rootPane, "La preventa seleccionada ha sido anulada", "Aviso", JOptionPane.INFORMATION_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(this.rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(this.rootPane, "Seleccione correctamente el registro", "Aviso", JOptionPane.INFORMATION_MESSAGE);
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="cabDetalle()">
    private void cabDetalle() {
        // Builds a fresh model each time, so a worker started by listDet keeps filling the
        // instance it captured.
        ModelDet = new ModelClass();
        ModelDet.addColumn("id_almacen");
        ModelDet.addColumn("id_producto");
        ModelDet.addColumn("id_unidad");
        ModelDet.addColumn("cantidad");
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="listDet(int)">
    private void listDet(final int row) {
        // ModelDet is replaced at once with an empty model. Until this worker's done() runs,
        // Anular sees zero rows and asks for a correct selection. A slower earlier worker fills a
        // model that is no longer ModelDet.
        cabDetalle();
        final ModelClass modelo = ModelDet;
        SwingWorker work = new SwingWorker() {

            private String IdSucursal;
            private String IdCotizapreventa;
            private IdCotizacion IdCto;
            private ListTableModel tblDetalle;

            protected ListTableModel doInBackground() {
                // Reads the branch and pre-sale id from listing columns 27 and 26 of the row
                // passed in. The condition puts them in unquoted, so both are expected to be
                // numeric.
                IdSucursal = tblPreventa.getValueAt(row, 27).toString();
                IdCotizapreventa = tblPreventa.getValueAt(row, 26).toString();
                System.err.println("IdCotizapreventa : " + IdCotizapreventa);
                System.err.println("id_sucursal : " + IdSucursal);
                IdCto = new IdCotizacion();
                LogC = new LogCotizacion(format.paramsDatabase());
                IdCto.setCondicion(" where id_cotizapreventa=" + IdCotizapreventa + " and  id_sucursal=" + IdSucursal + "");
                tblDetalle = LogC.v_detcotizaprevente(IdCto);
                return tblDetalle;
            }

            protected void done() {
                modelo.removeAllRows();
                // Maps detail columns 29, 2, 11 and 5 into id_almacen, id_producto, id_unidad and
                // cantidad. Anular sends these lines with the void request.
                for (int i = 0; i < tblDetalle.getRowCount(); i++) {
                    modelo.addRow(new Object[]{
                        tblDetalle.getValueAt(i, 29),
                        tblDetalle.getValueAt(i, 2),
                        tblDetalle.getValueAt(i, 11),
                        tblDetalle.getValueAt(i, 5)});
                }
            }
        };
        work.execute();
    }
    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="initComponents()">
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        mnuEditar = new javax.swing.JMenuItem();
        mnuDetalle = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        jMenu1 = new javax.swing.JMenu();
        jMenu2 = new javax.swing.JMenu();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        // The search field is a hint text field. Its document listener, added by the constructor,
        // relists on every insert or remove.
        txtFiltrar = new JTextFieldHint(new javax.swing.JTextField(),"buscar","Ingrese el Criterio de Búsqueda...",1);
        cmbFiltro = new javax.swing.JComboBox();
        rdbDinamida = new javax.swing.JRadioButton();
        rdbEspecifica = new javax.swing.JRadioButton();
        jPanel4 = new javax.swing.JPanel();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jButton2 = new javax.swing.JButton();
        chkFecha = new javax.swing.JCheckBox();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        jPopupMenu1.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jPopupMenu1.setAutoscrolls(true);

        mnuEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/foldergreen.png"))); // NOI18N
        mnuEditar.setText("Editar");
        mnuEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuEditarActionPerformed(evt);
            }
        });
        jPopupMenu1.add(mnuEditar);

        mnuDetalle.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/foldergreen.png"))); // NOI18N
        mnuDetalle.setText("Ver detalle");
        mnuDetalle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuDetalleActionPerformed(evt);
            }
        });
        jPopupMenu1.add(mnuDetalle);
        jPopupMenu1.add(jSeparator1);

        jMenu1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/text_page.png"))); // NOI18N
        jMenu1.setText("Generar documento de venta");
        jPopupMenu1.add(jMenu1);

        jMenu2.setText("Generar Guia de remisión");
        jPopupMenu1.add(jMenu2);

        setResizable(true);

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.LINE_AXIS));

        jPanel6.setPreferredSize(new java.awt.Dimension(480, 20));
        jPanel6.setLayout(null);
        jPanel6.add(txtFiltrar);
        txtFiltrar.setBounds(130, 0, 280, 32);

        // Placeholder items. TipoFiltro replaces this model with cboFiltro.
        cmbFiltro.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel6.add(cmbFiltro);
        cmbFiltro.setBounds(0, 0, 130, 32);

        // Both radios share buttonGroup1, so at most one is selected. Neither is selected at
        // start, which makes Listar use exact matching.
        buttonGroup1.add(rdbDinamida);
        rdbDinamida.setText("Dinamica");
        jPanel6.add(rdbDinamida);
        rdbDinamida.setBounds(413, 0, 80, 32);

        buttonGroup1.add(rdbEspecifica);
        rdbEspecifica.setText("Especifica");
        jPanel6.add(rdbEspecifica);
        rdbEspecifica.setBounds(490, 0, 90, 32);

        jPanel5.add(jPanel6);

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

        // Selected by default, so text searches are also limited to the chosen date range until it
        // is cleared.
        chkFecha.setSelected(true);
        chkFecha.setText("Inc.Fecha");
        jPanel4.add(chkFecha);
        chkFecha.setBounds(5, 0, 90, 32);

        jPanel5.add(jPanel4);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Placeholder model, replaced by ModelCab in Cabcera.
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
        // Only the click handler does work. The entered, pressed and released handlers have empty
        // bodies.
        tblGrid.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblGridMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                tblGridMouseEntered(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                tblGridMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                tblGridMouseReleased(evt);
            }
        });
        // Key release, not key press, is used so the selection has already moved when the handler
        // reads it.
        tblGrid.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tblGridKeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(tblGrid);

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 30));

        btnNuevo1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_page.png"))); // NOI18N
        btnNuevo1.setText("NUEVO->F2");
        btnNuevo1.setFocusable(false);
        btnNuevo1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevo1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo1);

        btnEditar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnEditar1.setText("Modificar->F5");
        btnEditar1.setFocusable(false);
        btnEditar1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditar1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar1);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/lock.png"))); // NOI18N
        btnNuevo.setText("Anular->Supr");
        btnNuevo.setFocusable(false);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo);

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton8.setText("Vista Previa");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton8.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton8);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton4.setText("Salir->Esc");
        jButton4.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton4.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        // The toolbar sits at the top, above the panel holding the filters and the grid.
        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>

    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {
        NewNoteIngreso();
    }

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // Closing can be vetoed by a listener. A veto is only logged and the frame stays open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Editing requires the editar_pedidos permission. Without it a warning is shown and
        // nothing is opened.
        if (ListUsuario.isEditar_pedidos()) {
            ValidaEdit();
        } else {
            JOptionPane.showInternalMessageDialog(this.rootPane, "Operación no permitida", "Información del sistema", JOptionPane.WARNING_MESSAGE);
        }
    }

    private void tblGridMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridMouseEntered        
    }

    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {
        // A double click sends two events, with counts 1 and 2, so the first one has already
        // reloaded details and the template.
        if (evt.getClickCount() == 1) {
            listDet(tblGrid.getSelectedRow());
        }
        Point p = evt.getPoint();
        // Column 8 opens the documents dialog for the pre-sale, keyed by listing columns 26 and 27
        // joined as one string.
        if (tblGrid.columnAtPoint(p) == 8) {
            // The glass pane blocks input to this frame while the dialog is open and is removed
            // once setVisible returns.
            DisabledGlassPane glassPane = new DisabledGlassPane();
            JRootPane rootPane = SwingUtilities.getRootPane(this);
            rootPane.setGlassPane(glassPane);
            glassPane.activate(".");
            String id_preventa = tblPreventa.getValueAt(tblGrid.getSelectedRow(), 26).toString()
                    + tblPreventa.getValueAt(tblGrid.getSelectedRow(), 27).toString();
            frmDocsxpreventa f = new frmDocsxpreventa(null, true, id_preventa);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            glassPane.deactivate();
        }
        // Column 10 asks for confirmation and then takes the same path as the Modificar button,
        // but without the permission check.
        if (tblGrid.columnAtPoint(p) == 10) {
            int op_g = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea editar la cotización?\n"
                    + " confirmación requerida");
            if (op_g == JOptionPane.YES_OPTION) {
                ValidaEdit();
            }
        }
        // Column 11 asks for confirmation and then shows the popup at the click point. The
        // toolbar's Anular button is what calls Anular.
        if (tblGrid.columnAtPoint(p) == 11) {
            int op_g = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea anular la cotización seleccionada?\n"
                    + " confirmación requerida");
            if (op_g == JOptionPane.YES_OPTION) {
                showPopupsearch(p);
            }
        }
        // Runs after any dialog above has closed, so Plantilla always follows the row that was
        // clicked.
        if (evt.getClickCount() == 1) {
            /*DETERMINANDO QUE TIPO DE PLANTILLA*/
            getPlantillas();
        }
    }// GEN-LAST:event_tblGridMouseClicked

    private void showPopupsearch(Point p) {
        // show places the popup relative to this frame. setLocation then moves it to the same
        // numbers taken as screen coordinates.
        popup.show(this, p.x, p.y);
        popup.setLocation(p.x, p.y);
    }

    private void tblGridMouseReleased(java.awt.event.MouseEvent evt) {
        if (evt.isPopupTrigger()) {
        }
    }

    private void mnuEditarActionPerformed(java.awt.event.ActionEvent evt) {
        ValidaEdit();
    }

    private void mnuDetalleActionPerformed(java.awt.event.ActionEvent evt) {
        VerDetalle();
    }

    /**
     * Consultar relists using the current text and all filter settings. The operation argument
     * does not change the query that gets built.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        Listar(txtFiltrar.getText(), 3);
    }

    private void tblGridKeyReleased(java.awt.event.KeyEvent evt) {
        // Arrow keys and Enter change the selection without a click, so the template and the
        // details for voiding are reloaded here.
        if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_ENTER) {
            /*DETERMINANDO QUE TIPO DE PLANTILLA*/
            getPlantillas();
            listDet(tblGrid.getSelectedRow());
        }
    }

    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {
        // Preview needs a selected row whose template was set by a click or a key.
        ValidatePlantilla();
    }

    private void tblGridMousePressed(java.awt.event.MouseEvent evt) {

    }

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {
        // Requires a selected row and a loaded listing. After the user confirms, Anular depends on
        // ModelDet having been reloaded for that row.
        if (tblGrid.getSelectedRowCount() > 0) {
            if (tblPreventa.getRowCount() > 0) {
                int op_g = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea anular la preventa?\n"
                        + " confirmación requerida");
                if (op_g == JOptionPane.YES_OPTION) {
                    Anular();
                }
            }
        } else {
            JOptionPane.showMessageDialog(this.rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    void NewNoteIngreso() {
        // The glass pane is installed on the main window's root pane, so the whole application is
        // blocked while the new pre-sale form is open.
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando....!!");
        frmNewPreventa newNota = new frmNewPreventa(null, true,
                TipoOperacion.Preventa,
                TipoDocumentos.Ventas);
        newNota.pack();
        newNota.setLocationRelativeTo(this);
        // The grid is not relisted after the form closes, so the new pre-sale shows up on the next
        // listing.
        newNota.setVisible(true);
        glassPane.deactivate();
    }

    //<editor-fold defaultstate="collapsed" desc="KeyListener">
    @Override
    protected JRootPane createRootPane() {
        // JInternalFrame's constructor calls createRootPane before this class's fields are
        // initialized, so this method only builds listeners that run later. Escape hides the frame
        // with setVisible(false) rather than closing it, and F2 opens a new pre-sale.
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                setVisible(false);
            }
        };
        ActionListener F2 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                NewNoteIngreso();
            }
        };
        JRootPane rootPanel = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        // WHEN_IN_FOCUSED_WINDOW fires these keys while focus is anywhere in the window, not only
        // on the root pane.
        rootPanel.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPanel.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPanel;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="setJTexFieldChanged_filtrar(JTextField txt)"> 
    private void setJTexFieldChanged_filtrar(JTextField txt) {
        // All three callbacks go to printIt, which filters by event type.
        DocumentListener documentListener = new DocumentListener() {
            public void changedUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            public void insertUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            public void removeUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="printIt(DocumentEvent documentEvent)">
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();

        // Attribute changes (CHANGE) are ignored. Only inserted or removed text starts a new
        // listing.
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="txtChanged()">
    private void txtChanged() {
        // Every keystroke starts a new worker. Results can arrive out of order, and only the
        // most recently started listing updates the grid.
        Listar(txtFiltrar.getText(), 1);
    }
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="addLinkToJLabel(JTextField label, String url, boolean inout)">
    public void addLinkToJLabel(final JTextField label, final String url, boolean inout) {
        // The label switches between the link and link_hover styles as the mouse enters and
        // leaves, showing url as its text. A single click opens frmOpciones centred on this frame.
        String css = "<style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";

        label.addMouseListener(new MouseListener() {
            public void mouseReleased(MouseEvent arg0) {
            }

            public void mousePressed(MouseEvent arg0) {
            }

            public void mouseExited(MouseEvent arg0) {
                // La etiqueta necesita apariencia de enlace pero modo sin foco
                label.setText("<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>"
                        + "<span class='link'>" + url + "<span/></html>");
                label.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }

            public void mouseEntered(MouseEvent arg0) {
                // La etiqueta necesita apariencia de enlace - efecto de onFocus
                label.setText("<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>"
                        + "<span class='link_hover'>" + url + "<span/></html>");
                label.setCursor(new Cursor(Cursor.HAND_CURSOR));
            }

            public void mouseClicked(MouseEvent arg0) {
                // El usuario hace clic en el vínculo: se abre la ventana de opciones
                if (arg0.getClickCount() == 1) {
                    frmOpciones f = new frmOpciones(null, true);
                    f.pack();
                    f.setLocationRelativeTo(frmListPreventa.this.rootPane);
                    f.setVisible(true);
                }
            }
        });
    }// </editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="TipoFiltro()">
    private void TipoFiltro() {
        // The keys 0 to 4 match the cases in Listar. Key 5, "D./Venta", has no case there.
        cboFiltro = new ComboBoxModel();
        cboFiltro.Add(0, "Todos");
        cboFiltro.Add(1, "Cliente");
        cboFiltro.Add(2, "R.U.C/D.N.I");
        cboFiltro.Add(3, "Nro.Documento");
        cboFiltro.Add(4, "Fecha");
        cboFiltro.Add(5, "D./Venta");
        cmbFiltro.setModel(cboFiltro);
    }
    //</editor-fold>   
}
