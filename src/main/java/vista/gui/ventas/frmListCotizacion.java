/*
 * Lists the current store's sales quotations in a searchable grid and drives the follow-up actions
 * on them. Listar turns the filter bar into a WHERE text and runs it in a SwingWorker. The filter
 * bar supplies the Dinamica/Especifica mode, the filter key and the Inc.Fecha date range, and the
 * session user's all-sales flag also shapes the query. The raw rows are kept in tblCotizacion and
 * selected columns are copied into tblGrid. Selecting a row by click or arrow key starts two more
 * background lookups: its line items go into the lower grid and its print template goes into
 * Plantilla. The toolbar, context menu and icon cells open modal dialogs, void the quotation or
 * preview its report. Handlers use the grid's selected row index directly on tblCotizacion, and
 * the preview relies on the template lookup for the selected row having finished.
 */
package vista.gui.ventas;

import Common.IdSeries;
import Common.LPersonal;

import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.JMetroTable.HeaderCellRenderer;
import Components.JTableRender.RenderTelefono;
import Components.os.Export;

import Enumeraciones.TipoDocumentos;
import Enumeraciones.TipoOperacion;

import Security.EUsuario;
import Security.LUsuario;
import Security.frmLogin;
import Security.frmOpciones;

import TableModel.ListTableModel;

import Utils.DateTime;

import database.Conexion;
import database.DataSet;
import database.DatabaseEntity;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyVetoException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

import net.sf.jasperreports.engine.JasperPrint;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.ventas.IdCotizacion;
import sysgrif.ident.ventas.IdPreventa;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.ventas.LogCotizacion;
import sysgrif.logic.ventas.LogPreventa;

import util.Gutil;

import vista.gui.creditos.frmGestionCtasxCobrar;

/**
 * Lives inside a desktop pane as an internal frame. The constructor collapses its title bar, and
 * createRootPane supplies the Esc and F2 key bindings, so the toolbar and those keys are the ways
 * out of it.
 */
public class frmListCotizacion extends javax.swing.JInternalFrame {

    /**
     * Model behind tblGrid, with the 19 display columns built by Cabcera. Listar's done() empties
     * and refills its rows instead of installing a new model, so the widths, renderers and hidden
     * columns set on tblGrid's column model stay in place across refreshes.
     */
    private ModelClass ModelCab;
    /**
     * Replaced with a fresh LogCotizacion by EditarDetalle, getResult and Anular right before each
     * use. Listar declares its own local variable of the same name and does not touch this field.
     */
    LogCotizacion LogC;
    private IdSistema IdC;
    /**
     * Raw result of the most recent completed listing. Its rows are in the same order as tblGrid's
     * rows, so every handler uses tblGrid.getSelectedRow() directly as a row index here. Its
     * column numbers differ from the grid's beyond 14: grid column 15 is built from source column
     * 33, and source columns 15, 29, 30, 36 and 37 are read only from this model.
     */
    private ListTableModel tblCotizacion;
    /**
     * Worker started by the latest Listar call. A worker whose done() finds it is no longer this
     * one drops its result. Only the worker that is newest when its done() runs writes rows to the
     * grid.
     */
    private SwingWorker ultimoListado;
    private final JPopupMenu popup;
    private ResultSet rsCotizacion;
    private JasperPrint jasperPrint;
    /**
     * Report template handed to Export as its input by ValidaImprecion. It is set asynchronously
     * by getConfiguracionPlantilla from the selected row's series configuration, or set to null
     * when no active configuration matches. A preview started before that lookup completes uses
     * the value left by the previous row.
     */
    private String Plantilla;

    /**
     * Shared helper that supplies database parameters, the current store id, today's date, and the
     * company name and RUC used in queries and report parameters.
     */
    Gutil format = new Gutil();
    private LogPreventa LogP;
    private IdPreventa IdPrev;
    /**
     * Logged-in user, taken as the first element of LUsuario.Usuario(). Its isTodas_ventas flag
     * decides whether Listar also restricts rows to quotations whose ID_VENDEDOR equals this
     * user's person id.
     */
    private EUsuario SessionUsuario;
    /**
     * Collaborator list behind cmbVendedor. Its selected value is the id_vendedor that filter key
     * 6 matches, quoted as text in the condition.
     */
    private final ComboBoxModel cboVendedor;
    /**
     * Filter types keyed 0 to 6. Listar converts the selected key to an Integer and switches on
     * it.
     */
    private ComboBoxModel cboFiltro;

    /**
     * Model behind tblGridDetalle, with the 28 line-item columns built by CabaceraDetalle.
     * EditarDetalle refills it with the lines of whichever quotation was selected last.
     */
    private ModelClass ModelCabDet;

    /**
     * Order matters in this constructor. initComponents must create the widgets first, and Cabcera
     * must build the 19-column model before renderers are attached to columns 15, 17 and 18.
     * TipoFiltro, SessionUsuario and both dates must be set before the first Listar reads them.
     * The text listener is attached last, after the initial empty-filter listing has started.
     */
    public frmListCotizacion() {
        initComponents();
        // Giving the north pane a zero preferred size hides the internal frame's title bar and its
        // buttons. The Salir button and the Esc binding are then the ways to dismiss the frame.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        // With auto-resize off, tblGrid keeps the preferred widths from Cabcera. The wide grid
        // scrolls horizontally inside its scroll pane instead of squeezing every visible column
        // into the viewport.
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        Cabcera();
        CabaceraDetalle();
        TipoFiltro();
        // Overrides the y = 10 position set in initComponents. The filter panel has no layout
        // manager and is 80 pixels high, so the combo sits at y = 1500, outside the panel's
        // visible area.
        cmbVendedor.setBounds(670, 1500, 370, 32);
        cboVendedor = LPersonal.CboColaborador();
        cmbVendedor.setModel(cboVendedor);
        // If LUsuario.Usuario() returns an empty collection, next() throws NoSuchElementException
        // and construction stops here.
        SessionUsuario = LUsuario.Usuario().iterator().next();
        MetroTableUI();
        // Both date choosers start at today, and Inc.Fecha starts ticked. Any date-filtered branch
        // of the first listing therefore covers only today.
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());
        // An empty text turns every ilike pattern into '%%', which matches any non-null value. It
        // turns every exact comparison in Especifica mode into a comparison with the empty string.
        Listar("");
        setJTexFieldChanged_filtrar(txtFiltrar);

        // These renderers replace the RenderTelefono default on their three columns. Column 15
        // shows a refresh icon beside the pre-sale link text, and the empty cells in columns 17
        // and 18 show pen and lock icons.
        DefaultTableCellRenderer renderer1 = new DefaultTableCellRenderer();
        renderer1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png")));
        DefaultTableCellRenderer editar = new DefaultTableCellRenderer();
        editar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/pen.png")));
        DefaultTableCellRenderer anular = new DefaultTableCellRenderer();
        anular.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/lock.png")));
        tblGrid.getColumnModel().getColumn(15).setCellRenderer(renderer1);
        tblGrid.getColumnModel().getColumn(17).setCellRenderer(editar);
        tblGrid.getColumnModel().getColumn(18).setCellRenderer(anular);

        // Shows a hand cursor only over columns 15, 17 and 18, the same view columns that
        // tblGridMouseClicked reacts to, and the default cursor everywhere else in the grid.
        MouseMotionAdapter mma = new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                if (tblGrid.columnAtPoint(p) == 15 || tblGrid.columnAtPoint(p) == 17 || tblGrid.columnAtPoint(p) == 18) {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        };
        tblGrid.addMouseMotionListener(mma);

        popup = new JPopupMenu();
        popup.add(new JMenuItem("Do Something1"));
        popup.add(new JMenuItem("Do Something2"));
        popup.add(new JMenuItem("Do Something3"));
    }

    public void actionPerformed(ActionEvent e) {
        Component c = (Component) e.getSource();
        JPopupMenu popup = (JPopupMenu) c.getParent();

        JTable table = (JTable) popup.getInvoker();
        System.out.println(table.getSelectedRow() + " : " + table.getSelectedColumn());
    }

    /**
     * Styles tblGrid with the shared header renderer and fixed colours. It installs jPopupMenu1,
     * whose item listeners are wired in initComponents, as the grid's right-click menu.
     */
    void MetroTableUI() {
        tblGrid.setAutoCreateColumnsFromModel(true);
        tblGrid.setAutoscrolls(true);
        tblGrid.setVisible(true);
        JTableHeader jtableHeader = tblGrid.getTableHeader();
        jtableHeader.setDefaultRenderer(new HeaderCellRenderer());
        tblGrid.setTableHeader(jtableHeader);
        tblGrid.setBackground(new Color(255, 255, 255));
        tblGrid.setSelectionBackground(new Color(231, 247, 252));
        tblGrid.setSelectionForeground(new Color(0, 0, 0));
        tblGrid.setGridColor(new Color(221, 221, 221));
        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        tblGrid.setComponentPopupMenu(jPopupMenu1);
    }

    /**
     * Columns 0 to 14 mirror source columns 0 to 14. Column 15 shows the pre-sale link, column 16
     * carries the state id, and columns 17 and 18 are the icon cells. Columns 5 to 11 and 16 are
     * hidden but keep their values in the model.
     */
    private void Cabcera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Cotizacion");
        ModelCab.addColumn("Fecha");
        ModelCab.addColumn("RUC/DNI");
        ModelCab.addColumn("CLIENTE");
        ModelCab.addColumn("M");
        ModelCab.addColumn("T.Entrega");
        ModelCab.addColumn("Validez");
        ModelCab.addColumn("F/pago");
        ModelCab.addColumn("Importe");
        ModelCab.addColumn("Dscto");
        ModelCab.addColumn("Imp.venta");
        ModelCab.addColumn("Imp.Igv");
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
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(10).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(11).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(12).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(13).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(14).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(15).setPreferredWidth(120);
        tblGrid.getColumnModel().getColumn(17).setPreferredWidth(40);
        tblGrid.getColumnModel().getColumn(18).setPreferredWidth(40);
        // Registered for Object.class, so it draws every column that has no renderer of its own.
        // The column 16 it receives is the hidden state id that done() copies from source column
        // 27.
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(16, 10));
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{5, 6, 7, 8, 9, 10, 11, 16
        });
    }

    /**
     * Builds the 28-column line-item model whose positions match what EditarDetalle writes. After
     * hiding, only these columns stay visible: #, item number, description, unit, quantity, L.P,
     * unit price, discount percent, total and Imp.Dscto.
     */
    private void CabaceraDetalle() {
        ModelCabDet = new ModelClass();
        ModelCabDet.addColumn("#");//0
        ModelCabDet.addColumn("Tipo");//1
        ModelCabDet.addColumn("Número de artículo");//2
        ModelCabDet.addColumn("Descripción del artículo");//3
        ModelCabDet.addColumn("U.Media");//4
        ModelCabDet.addColumn("Cantidad");//5
        ModelCabDet.addColumn("L.P");//6
        ModelCabDet.addColumn("Precio unitario");//7
        ModelCabDet.addColumn("%de descuento");//8
        ModelCabDet.addColumn("Total");//9
        ModelCabDet.addColumn("+");//10
        ModelCabDet.addColumn("id_unidad");//11
        ModelCabDet.addColumn("id_lista");//12
        ModelCabDet.addColumn("Subtotal");//13
        ModelCabDet.addColumn("porcentigv");//14
        ModelCabDet.addColumn("impbruto");//15
        ModelCabDet.addColumn("cantidad_edita");//16
        ModelCabDet.addColumn("ctral_stock");//17
        ModelCabDet.addColumn("costo_alm");//18
        ModelCabDet.addColumn("estado");//19 
        ModelCabDet.addColumn("valunidad");//20  
        ModelCabDet.addColumn("valmin");//21
        ModelCabDet.addColumn("imp.igv");//22
        ModelCabDet.addColumn("Imp.Dscto");//23
        ModelCabDet.addColumn("Op");//24  
        ModelCabDet.addColumn("id_old");//25  
        ModelCabDet.addColumn("id_unidadventa");//26  
        ModelCabDet.addColumn("valunidad_venta");//27  
        ModelCabDet.setEditable(1);
        tblGridDetalle.setModel(ModelCabDet);
        tblGridDetalle.getColumnModel().getColumn(2).setPreferredWidth(120);
        tblGridDetalle.getColumnModel().getColumn(3).setPreferredWidth(260);
        tblGridDetalle.getColumnModel().getColumn(8).setPreferredWidth(120);
        tblGridDetalle.getColumnModel().getColumn(6).setPreferredWidth(50);
        tblGridDetalle.getColumnModel().getColumn(4).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(5).setPreferredWidth(90);
        tblGridDetalle.getColumnModel().getColumn(7).setPreferredWidth(100);
        tblGridDetalle.getColumnModel().getColumn(9).setPreferredWidth(100);
        format.MetroTableUI(tblGridDetalle, jScrollPane3);
        // The renderer receives column 19, the hidden estado column of each line.
        tblGridDetalle.setDefaultRenderer(Object.class, new RenderTelefono(19));
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{1, 13, 22, 10, 18, 26, 27, 25, 24, 21, 20, 19, 16, 17, 15, 14, 10, 11, 12});
    }

    /**
     * Builds the WHERE text for V_CABCOTIZACION and queries in the background. Every case branch
     * limits rows to the current store through id_sucursal. Users without all-sales rights are
     * further limited to their own ID_VENDEDOR, except under key 6, which matches the vendor
     * picked in cmbVendedor instead.
     */
    private void Listar(String Texto) {
        // single quotes are doubled and backslashes are appended as chr(92), so the
        // filter text stays inside the SQL literal whatever the server's escape setting
        final String Filtro = Texto == null ? null : Texto.replace("'", "''").replace("\\", "' || chr(92) || '");
        // Raw SwingWorker. doInBackground returns the ListTableModel, and the resultado field
        // keeps it for done(), which runs on the event thread.
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                IdSistema IdC = new IdSistema();
                LogCotizacion LogC = new LogCotizacion(format.paramsDatabase());
                // Dinamica mode matches text with ilike '%...%', a case-insensitive substring
                // test, so 'ana' finds 'SUSANA'. Especifica mode, in the else branch, compares
                // client, RUC/DNI and document number with plain equality.
                if (rdbDinamida.isSelected()) {
                    switch (Integer.valueOf(cboFiltro.getSelectedValue().toString())) {
                        case 0:
                            if (!chkFecha.isSelected()) {
                                // With isTodas_ventas true, every seller's quotations in the store
                                // qualify. Otherwise the condition adds ID_VENDEDOR equal to the
                                // session person id, quoted as text.
                                if (SessionUsuario.isTodas_ventas() == true) {
                                    // Key 0 searches the concatenation documento || doc_persona ||
                                    // cliente, which PostgreSQL builds before applying ilike. With
                                    // F001-25, 10456 and ANA the text is F001-2510456ANA, so a
                                    // filter of 2510 matches across the field boundary. A null in
                                    // any of the three fields makes the whole text null, and that
                                    // row does not match.
                                    IdC.setCondicion(" where id_sucursal=" + format.getIdTienda() + " and  documento || doc_persona || cliente ilike '%" + Filtro + "%'  ");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + SessionUsuario.getId_persona() + "' and id_sucursal=" + format.getIdTienda() + " and  documento || doc_persona || cliente ilike '%" + Filtro + "%' limit 1000");
                                }
                            } else {
                                // This branch runs when Inc.Fecha is ticked. fecha::date drops the
                                // time of day, and >= with <= keeps both end dates. Equal desde
                                // and hasta therefore select that single whole day.
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (SessionUsuario.isTodas_ventas() == true) {
                                    IdC.setCondicion(" where doc_persona || cliente||documento ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') ");
                                } else {
                                    IdC.setCondicion(" where  ID_VENDEDOR='" + SessionUsuario.getId_persona() + "' and doc_persona || cliente||documento ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') ");
                                }

                            }
                            break;
                        case 1://cliente
                            if (!chkFecha.isSelected()) {
                                if (SessionUsuario.isTodas_ventas() == true) {
                                    // Worked case for an all-sales user in store 3 searching ana:
                                    // the condition is where id_sucursal=3 and cliente ilike
                                    // '%ana%' limit 1000, so at most 1000 rows come back.
                                    IdC.setCondicion(" where id_sucursal=" + format.getIdTienda() + " and   cliente ilike '%" + Filtro + "%' limit 1000");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + SessionUsuario.getId_persona() + "' and id_sucursal=" + format.getIdTienda() + " and   cliente ilike '%" + Filtro + "%' limit 1000");
                                }
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (SessionUsuario.isTodas_ventas() == true) {
                                    IdC.setCondicion(" where cliente ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') ");
                                } else {
                                    IdC.setCondicion(" where  ID_VENDEDOR='" + SessionUsuario.getId_persona() + "' and cliente ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') ");
                                }

                            }
                            break;
                        case 2://D.N.I/R.U.C
                            if (!chkFecha.isSelected()) {
                                if (SessionUsuario.isTodas_ventas() == true) {
                                    IdC.setCondicion(" where id_sucursal=" + format.getIdTienda() + " and   doc_persona ilike '%" + Filtro + "%'  limit 1000");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + SessionUsuario.getId_persona() + "' and id_sucursal=" + format.getIdTienda() + " and   doc_persona ilike '%" + Filtro + "%'  limit 1000");
                                }
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (SessionUsuario.isTodas_ventas() == true) {
                                    IdC.setCondicion(" where doc_persona ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "')");
                                } else {
                                    IdC.setCondicion(" where  ID_VENDEDOR='" + SessionUsuario.getId_persona() + "' and doc_persona ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "')");
                                }

                            }
                            break;
                        case 3://N.DOC
                            if (!chkFecha.isSelected()) {
                                if (SessionUsuario.isTodas_ventas() == true) {
                                    IdC.setCondicion(" where id_sucursal=" + format.getIdTienda() + " and   documento ilike '%" + Filtro + "%'");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + SessionUsuario.getId_persona() + "' and id_sucursal=" + format.getIdTienda() + " and   documento ilike '%" + Filtro + "%'  ");
                                }

                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (SessionUsuario.isTodas_ventas() == true) {
                                    IdC.setCondicion(" where documento ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "')  ");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + SessionUsuario.getId_persona() + "' and documento ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "')  ");
                                }

                            }
                            break;

                        // Key 4 ignores both the text and the Inc.Fecha box and filters only on
                        // the date range, plus the store and vendor scope.
                        case 4: //Fecha
                            DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                            if (SessionUsuario.isTodas_ventas() == true) {
                                IdC.setCondicion(" where  id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') ");
                            } else {
                                IdC.setCondicion(" where ID_VENDEDOR='" + SessionUsuario.getId_persona() + "' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') ");
                            }

                            break;
                        // Key 6 uses cmbVendedor's selected id even for users without all-sales
                        // rights. It still applies the text across the three concatenated fields
                        // and honours Inc.Fecha.
                        case 6://Vendedor

                            if (!chkFecha.isSelected()) {
                                IdC.setCondicion(" where id_vendedor='" + cboVendedor.getSelectedValue() + "' and id_sucursal=" + format.getIdTienda() + " and   documento || doc_persona || cliente ilike '%" + Filtro + "%' ");
                            } else {
                                DateTime desde = new DateTime(txtFecDesde.getDate());
                                DateTime hasta = new DateTime(txtFecHasta.getDate());
                                IdC.setCondicion(" where id_vendedor='" + cboVendedor.getSelectedValue() + "' and documento || doc_persona || cliente ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + desde.getDate() + "' and fecha::date<= '" + hasta.getDate() + "') ");
                            }

                            break;

                    }
                } else {
                    // Especifica mode uses = for keys 1, 2 and 3, so 'ANA' matches only a cliente
                    // stored exactly as ANA, with letter case significant. Keys 0, 4 and 6 build
                    // the same kind of condition as in Dinamica mode.
                    switch (Integer.valueOf(cboFiltro.getSelectedValue().toString())) {
                        case 0:
                            if (!chkFecha.isSelected()) {
                                if (SessionUsuario.isTodas_ventas() == true) {
                                    IdC.setCondicion(" where id_sucursal=" + format.getIdTienda() + " and  documento || doc_persona || cliente ilike '%" + Filtro + "%'");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + SessionUsuario.getId_persona() + "' and id_sucursal=" + format.getIdTienda() + " and  documento || doc_persona || cliente ilike '%" + Filtro + "%' limit 1000");
                                }

                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());

                                if (SessionUsuario.isTodas_ventas() == true) {
                                    IdC.setCondicion(" where doc_persona || cliente||documento ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "')");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + SessionUsuario.getId_persona() + "' and doc_persona || cliente||documento ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') ");
                                }

                            }
                            break;
                        case 1://cliente
                            if (!chkFecha.isSelected()) {
                                if (SessionUsuario.isTodas_ventas() == true) {
                                    IdC.setCondicion(" where id_sucursal=" + format.getIdTienda() + " and   cliente = '" + Filtro + "' ");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + SessionUsuario.getId_persona() + "' and id_sucursal=" + format.getIdTienda() + " and   cliente = '" + Filtro + "' ");
                                }

                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (SessionUsuario.isTodas_ventas() == true) {
                                    IdC.setCondicion(" where cliente = '" + Filtro + "' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') ");
                                } else {
                                    IdC.setCondicion(" where  ID_VENDEDOR='" + SessionUsuario.getId_persona() + "' and cliente = '" + Filtro + "' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "')");

                                }

                            }
                            break;
                        case 2://D.N.I/R.U.C
                            if (!chkFecha.isSelected()) {
                                if (SessionUsuario.isTodas_ventas() == true) {
                                    // Exact matching means a RUC/DNI filter of 10456 finds only
                                    // rows whose doc_persona is exactly 10456. A longer number
                                    // that merely contains those digits does not match.
                                    IdC.setCondicion(" where id_sucursal=" + format.getIdTienda() + " and   doc_persona = '" + Filtro + "' limit 1000");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + SessionUsuario.getId_persona() + "' and id_sucursal=" + format.getIdTienda() + " and   doc_persona = '" + Filtro + "' limit 1000");
                                }

                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (SessionUsuario.isTodas_ventas() == true) {
                                    IdC.setCondicion(" where doc_persona = '" + Filtro + "' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdC.setCondicion(" where  ID_VENDEDOR='" + SessionUsuario.getId_persona() + "' and doc_persona = '" + Filtro + "' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }

                            }
                            break;
                        case 3://N.DOC
                            if (!chkFecha.isSelected()) {
                                if (SessionUsuario.isTodas_ventas() == true) {
                                    IdC.setCondicion(" where id_sucursal=" + format.getIdTienda() + " and   documento = '" + Filtro + "'   ");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + SessionUsuario.getId_persona() + "' and  id_sucursal=" + format.getIdTienda() + " and   documento = '" + Filtro + "' limit 1000");
                                }

                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (SessionUsuario.isTodas_ventas() == true) {
                                    IdC.setCondicion(" where documento = '" + Filtro + "' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') ");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + SessionUsuario.getId_persona() + "' and documento = '" + Filtro + "' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') ");
                                }

                            }
                            break;
                        case 4://Fecha
                            DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                            if (SessionUsuario.isTodas_ventas() == true) {
                                IdC.setCondicion(" where  id_sucursal=" + format.getIdTienda() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "')  limit 1000");
                            } else {

                                IdC.setCondicion(" where id_vendedor='" + SessionUsuario.getId_persona() + "' and  id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 1000 ");

                            }

                            break;
                        case 6://Vendedor

                            if (!chkFecha.isSelected()) {
                                IdC.setCondicion(" where id_vendedor='" + cboVendedor.getSelectedValue() + "' and id_sucursal=" + format.getIdTienda() + " and   documento || doc_persona || cliente ilike '%" + Filtro + "%'");
                            } else {
                                DateTime desde = new DateTime(txtFecDesde.getDate());
                                DateTime hasta = new DateTime(txtFecHasta.getDate());
                                IdC.setCondicion(" where id_vendedor='" + cboVendedor.getSelectedValue() + "' and documento || doc_persona || cliente ilike '%" + Filtro + "%' and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + desde.getDate() + "' and fecha::date<= '" + hasta.getDate() + "') ");
                            }

                            break;

                    }
                }

                // The assembled condition travels in IdC to LogC.V_CABCOTIZACION. The
                // ListTableModel it returns is what done() copies into the grid.
                resultado = LogC.V_CABCOTIZACION(IdC);
                return resultado;
            }

            @Override
            protected void done() {
                super.done();
                // Listar stores each new worker in ultimoListado before executing it, so a worker
                // finishing after a newer call compares unequal and discards its rows. If 'a' and
                // then 'ab' are typed quickly and the 'a' query returns last, only the 'ab' rows
                // are shown.
                if (this != ultimoListado) {
                    return;
                }
                // tblCotizacion is replaced only by the newest worker. It stays aligned row for
                // row with the grid rows rebuilt below.
                tblCotizacion = resultado;

                final String css = "<style type='text/css'>"
                        + ".link {text-decoration: none;font-weight: bold;color:#000000;}"
                        + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";

                // Rows are cleared and re-added on the same model, so the column setup from
                // Cabcera and the constructor survives each refresh. An empty result leaves the
                // grid with no rows.
                ModelCab.removeAllRows();
                for (int i = 0; i < tblCotizacion.getRowCount(); i++) {
                    // Source column 33 is wrapped in HTML so the table's label renders it in the
                    // red, underlined link_hover style as the clickable pre-sale cell of grid
                    // column 15.
                    String cad_css = "<html><style type='text/css'>"
                            + ".link {text-decoration: none;font-weight: bold;color:#000000;}"
                            + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}</style><span class='link_hover'>" + tblCotizacion.getValueAt(i, 33) + "<span/></html>";

                    // Grid columns 0 to 14 take source columns 0 to 14 unchanged. Column 15 takes
                    // the HTML link, column 16 takes source column 27, and columns 17 and 18 get
                    // empty strings for the icon renderers. Changing this mapping means updating
                    // every handler that reads tblCotizacion or tblGrid by column number.
                    ModelCab.addRow(new Object[]{tblCotizacion.getValueAt(i, 0), tblCotizacion.getValueAt(i, 1), tblCotizacion.getValueAt(i, 2),
                        tblCotizacion.getValueAt(i, 3), tblCotizacion.getValueAt(i, 4), tblCotizacion.getValueAt(i, 5), tblCotizacion.getValueAt(i, 6), tblCotizacion.getValueAt(i, 7),
                        tblCotizacion.getValueAt(i, 8), tblCotizacion.getValueAt(i, 9), tblCotizacion.getValueAt(i, 10), tblCotizacion.getValueAt(i, 11), tblCotizacion.getValueAt(i, 12),
                        tblCotizacion.getValueAt(i, 13), tblCotizacion.getValueAt(i, 14), cad_css, tblCotizacion.getValueAt(i, 27), "", ""
                    });

                }

            }
        };
        // Assigned before execute() on the event thread, which is also where done() runs. No
        // worker can therefore finish before it has been registered as the latest.
        ultimoListado = work;
        work.execute();
    }

    /**
     * Loads the line items of one quotation, identified by both id_cotizapreventa and id_sucursal
     * and ordered by item, then replaces the detail grid's rows when the query finishes. Both ids
     * go into the condition unquoted, so they must be numeric text such as 125 and 3.
     */
    private void EditarDetalle(String IdCotizacion, String IdSucursal) {

        SwingWorker work = new SwingWorker() {
            private ListTableModel tblDetalle;

            @Override
            protected Object doInBackground() {
                IdCt = new IdCotizacion();
                LogC = new LogCotizacion(format.paramsDatabase());
                IdCt.setCondicion(" where id_cotizapreventa=" + IdCotizacion + " and   id_sucursal=" + IdSucursal + " order by item asc");
                tblDetalle = LogC.v_detcotizaprevente(IdCt);
                return tblDetalle;
            }

            @Override
            protected void done() {
                super.done();
                ModelCabDet.removeAllRows();
                // Source columns 0 to 25 land in the same model positions. Source columns 26 to 29
                // are skipped, and 30 and 31 fill id_unidadventa (26) and valunidad_venta (27),
                // the last two model columns.
                for (int i = 0; i < tblDetalle.getRowCount(); i++) {
                    ModelCabDet.addRow(new Object[]{
                        tblDetalle.getValueAt(i, 0),
                        tblDetalle.getValueAt(i, 1),
                        tblDetalle.getValueAt(i, 2),
                        tblDetalle.getValueAt(i, 3),
                        tblDetalle.getValueAt(i, 4),
                        tblDetalle.getValueAt(i, 5),
                        tblDetalle.getValueAt(i, 6),
                        tblDetalle.getValueAt(i, 7),
                        tblDetalle.getValueAt(i, 8),
                        tblDetalle.getValueAt(i, 9),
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
                        tblDetalle.getValueAt(i, 31)
                    });

                }

            }
        };
        work.execute();
    }

    /**
     * Requires a selected grid row; with no selection the user gets an error dialog. When a row is
     * selected but tblCotizacion has no rows, nothing happens.
     */
    private void ValidaEdit() {
        if (tblGrid.getSelectedRowCount() > 0) {
            if (tblCotizacion.getRowCount() > 0) {
                Editar(tblGrid.getSelectedRow());
            }
        } else {
            JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Same checks as ValidaEdit, but a valid selection leads to the pre-sale dialog instead of the
     * editor.
     */
    private void ValidPreventa() {
        if (tblGrid.getSelectedRowCount() > 0) {
            if (tblCotizacion.getRowCount() > 0) {
                GenerarPreventa(tblGrid.getSelectedRow());
            }
        } else {
            JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Opens the quotation editor by passing the grid index together with the whole tblCotizacion,
     * which the dialog reads from. Because the two share row order, the index names the same
     * quotation in both.
     */
    private void Editar(int index) {
        ArrayList data = new ArrayList();
        data.add(2);

        frmNewCotizacion v = new frmNewCotizacion(null, true, TipoOperacion.Cotizacion, TipoDocumentos.Ventas, index, tblCotizacion);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);

    }

    /**
     * Opens the detail dialog with the selected grid row and the raw tblCotizacion, in the same
     * index convention as Editar.
     */
    private void VerDetalle() {
        int row = tblGrid.getSelectedRow();
        frmDetallepresupuesto v = new frmDetallepresupuesto(null, true, row, tblCotizacion);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
    }

    /**
     * Reads serie (source column 15), comprobante type (36) and transaction id (37) from the raw
     * row, not from the grid, whose column 15 holds the link text. The type must parse as an
     * integer, or valueOf throws NumberFormatException.
     */
    private void listDet(int row) {
        String serie = tblCotizacion.getValueAt(row, 15).toString();
        String tipcomp = tblCotizacion.getValueAt(row, 36).toString();
        String id_tranzaccion = tblCotizacion.getValueAt(row, 37).toString();
        getConfiguracionPlantilla(id_tranzaccion, serie, Integer.valueOf(tipcomp));
    }

    /**
     * Looks up, in the background, the active (id_estado = 1) series configuration for the
     * transaction, comprobante type and serie. Text values are quoted and the type is inserted as
     * a number, for example where id_tranzaccion='T1' and id_comprobante =1 and serie='F001' and
     * id_estado =1.
     */
    private void getConfiguracionPlantilla(String id_tranzaccion, String serie, int comprobante) {
        SwingWorker work = new SwingWorker() {
            private IdSistema IdS;
            private LogCommon LogCom;
            private ListTableModel tblPlantilla;
            private IdSeries IdSer;

            @Override
            protected ListTableModel doInBackground() {
                IdSer = new IdSeries();
                LogCom = new LogCommon(format.paramsDatabase());
                IdSer.setCondicion("where id_tranzaccion='" + id_tranzaccion + "' and id_comprobante =" + comprobante + " and serie='" + serie + "' and  id_estado =1");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);

                return tblPlantilla;
            }

            @Override
            protected void done() {
                // When several configurations match, only the first row's column 4 is kept. When
                // none match, Plantilla is cleared to null instead of keeping the previous row's
                // template.
                if (tblPlantilla.getRowCount() > 0) {
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                } else {
                    Plantilla = null;
                }
            }
        };

        work.execute();
    }

    /**
     * Opens the pre-sale dialog seeded from the selected quotation. It passes the same index and
     * table as Editar, the Preventa operation type, and two further integer arguments.
     */
    private void GenerarPreventa(int index) {
        ArrayList data = new ArrayList();
        data.add(2);

        frmNewPreventa v = new frmNewPreventa(null, true, TipoOperacion.Preventa, TipoDocumentos.Ventas, index, tblCotizacion,1 ,1);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);

    }

    /**
     * Checks first for any listed row and then for a selection. It stores the quotation id from
     * source column 29 in Id_Cotizacion and starts the report preview for it.
     */
    private void getPlantilla() {
        if (tblCotizacion.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                int row = tblGrid.getSelectedRow();
                Id_Cotizacion = tblCotizacion.getValueAt(row, 29).toString();
                ValidaImprecion(Id_Cotizacion);
            } else {
                JOptionPane.showMessageDialog(this, "No ha seleccionado ningun registro", "Alerta", JOptionPane.WARNING_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(this, "No existe ningun registro en la Lista", "Alerta", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Quotation id last sent to the report preview by getPlantilla.
     */
    private String Id_Cotizacion;

    /**
     * Fetches the rows that become the report's data source for one quotation id, which is quoted
     * as text in the condition. The ResultSet goes to the caller, and any exception is logged and
     * returned as null.
     */
    private ResultSet getResult(String nroMovimiento) {
        ResultSet rs = null;

        try {
            IdCt = new IdCotizacion();
            LogC = new LogCotizacion(format.paramsDatabase());
            IdCt.setCondicion(" where  id_cotizapreventa='" + nroMovimiento + "' ");
            rs = LogC.V_PREVENTAPNL(IdCt);
            return rs;
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmListCotizacion.class.getName()).log(Level.SEVERE, null, ex);
            return rs;
        }
    }

    /**
     * Opens a new JDBC connection on every call, using the URL, user and password from format's
     * database parameters. An SQLException is logged and null is returned.
     */
    private Connection Conexion() {
        Connection conex = null;
        try {
            DatabaseEntity params = format.paramsDatabase();
            conex = DriverManager.getConnection(params.getUrl(), params.getUser(), params.getPassword());
            return conex;
        } catch (SQLException ex) {
            Logger.getLogger(frmGestionCtasxCobrar.class.getName()).log(Level.SEVERE, null, ex);
            return conex;
        }
    }

    /**
     * Builds and shows the report preview. Parameters, connection, template and result set are all
     * handed to Export before loadReport, and the view is opened after it. The DataSet connection
     * opened first is closed last. Each of the two Conexion() calls opens its own JDBC connection:
     * one becomes the REPORT_CONNECTION parameter and the other is set on Export.
     */
    private void ValidaImprecion(String id_cotizaorden) {
        DataSet con = new DataSet(format.paramsDatabase());
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();

        Map parametro = new HashMap();
        // REPORT_CONNECTION and REPORT_LOCALE are JasperReports' built-in parameter names. An
        // en-US locale makes pattern-formatted numbers use a dot for decimals and commas for
        // thousands, as in 1,234.50.
        Locale locale = new Locale("en","US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("REPORT_CONNECTION", Conexion());
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(Conexion());
        report.setInput(Plantilla);
        report.setParameters(parametro);
        report.setResult(getResult(id_cotizaorden));
        report.loadReport();
        report.setTitle("Orden de Compra");
        report.getReporView(this);
        con.CerrarConexion();

    }

    /**
     * Voids the selected quotation by its id from source column 29, parsed as long, and its store
     * from column 30, parsed as int. Callers must check that a row is selected first.
     */
    private void Anular() {
        long Id_cotizapreventa = Long.valueOf(tblCotizacion.getValueAt(tblGrid.getSelectedRow(), 29).toString());
        int Id_sucursalPreventa = Integer.valueOf(tblCotizacion.getValueAt(tblGrid.getSelectedRow(), 30).toString());

        LogC = new LogCotizacion(format.paramsDatabase());

        IdCt = new IdCotizacion();
        IdCt.setId_cotizapreventa(Id_cotizapreventa);
        IdCt.setId_sucursal(Id_sucursalPreventa);
        Object[] obj = LogC.AnularCotizacion(IdCt);
        // AnularCotizacion answers with an array whose first element is Ok on success. Otherwise
        // the whole array is passed as the message, and JOptionPane shows each element on its own
        // line.
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "El presupuesto seleccionado ha sido anulada", "Aviso", JOptionPane.INFORMATION_MESSAGE);

        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // jPopupMenu1 is the grid's right-click menu installed by MetroTableUI. Its Editar item
        // shares ValidaEdit with the Modificar button and the pen cell, and Generar preventa
        // reaches ValidPreventa.
        jPopupMenu1 = new javax.swing.JPopupMenu();
        mnuEditar = new javax.swing.JMenuItem();
        mnuDetalle = new javax.swing.JMenuItem();
        mnuSguimiento = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        mnuGenerarpreventa = new javax.swing.JMenuItem();
        mnuGenerardocventa = new javax.swing.JMenuItem();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        jPanel4 = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo2 = new javax.swing.JButton();
        btnEditar2 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        btnNuevo3 = new javax.swing.JButton();
        btnEditar3 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jPanel7 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        rdbDinamida = new javax.swing.JRadioButton();
        rdbEspecifica = new javax.swing.JRadioButton();
        cmbFiltro = new javax.swing.JComboBox<>();
        txtFiltrar = new Components.JTextFieldHint(new JTextField(), "buscar","Ingrese el Criterio de Búsqueda...",1);
        chkFecha = new javax.swing.JCheckBox();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jButton10 = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        cmbVendedor = new javax.swing.JComboBox<>();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel9 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        tblGridDetalle = new javax.swing.JTable();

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

        mnuSguimiento.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/foldergreen.png"))); // NOI18N
        mnuSguimiento.setText("Realizar seguimiento");
        jPopupMenu1.add(mnuSguimiento);
        jPopupMenu1.add(jSeparator1);

        mnuGenerarpreventa.setText("Generar preventa");
        mnuGenerarpreventa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuGenerarpreventaActionPerformed(evt);
            }
        });
        jPopupMenu1.add(mnuGenerarpreventa);

        mnuGenerardocventa.setText("Generar documento de venta");
        jPopupMenu1.add(mnuGenerardocventa);

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new java.awt.BorderLayout());
        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);

        jSplitPane1.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        jPanel4.setMinimumSize(new java.awt.Dimension(581, 350));
        jPanel4.setLayout(new java.awt.BorderLayout());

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

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/attachment.png"))); // NOI18N
        jButton5.setText("Seguimiento");
        jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton5.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton5);

        btnNuevo3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/lock.png"))); // NOI18N
        btnNuevo3.setText("Anular");
        btnNuevo3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo3.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevo3ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo3);

        btnEditar3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/process.png"))); // NOI18N
        btnEditar3.setText("Canjear");
        btnEditar3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar3.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jToolBar1.add(btnEditar3);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/Excel.png"))); // NOI18N
        jButton2.setText("Exportar");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jToolBar1.add(jButton2);

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton9.setText("Vista Previa ");
        jButton9.setFocusable(false);
        jButton9.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton9.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton9);

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton6.setText("Salir->Esc");
        jButton6.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton6.setFocusable(false);
        jButton6.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton6.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton6);

        jPanel4.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        jPanel7.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel7.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel7.setLayout(new java.awt.BorderLayout());

        jPanel8.setPreferredSize(new java.awt.Dimension(738, 80));
        // The filter bar uses absolute positioning, so every child needs explicit bounds. This is
        // also why moving cmbVendedor to y = 1500 takes it out of the 80-pixel-high bar.
        jPanel8.setLayout(null);

        // Both radios share buttonGroup1 and Dinamica starts selected, so exactly one mode is
        // active. Listar reads rdbDinamida to choose between substring and exact matching.
        buttonGroup1.add(rdbDinamida);
        rdbDinamida.setSelected(true);
        rdbDinamida.setText("Dinamica");
        jPanel8.add(rdbDinamida);
        rdbDinamida.setBounds(140, 5, 80, 32);

        buttonGroup1.add(rdbEspecifica);
        rdbEspecifica.setText("Especifica");
        rdbEspecifica.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbEspecificaActionPerformed(evt);
            }
        });
        jPanel8.add(rdbEspecifica);
        rdbEspecifica.setBounds(250, 5, 90, 32);

        cmbFiltro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbFiltroActionPerformed(evt);
            }
        });
        jPanel8.add(cmbFiltro);
        cmbFiltro.setBounds(140, 40, 100, 32);
        jPanel8.add(txtFiltrar);
        txtFiltrar.setBounds(240, 40, 420, 32);

        // Inc.Fecha starts ticked, so by default the date range applies to keys 0, 1, 2, 3 and 6.
        // Key 4 applies the range whether the box is ticked or not.
        chkFecha.setSelected(true);
        chkFecha.setText("Inc.Fecha");
        jPanel8.add(chkFecha);
        chkFecha.setBounds(340, 5, 90, 32);
        jPanel8.add(txtFecDesde);
        txtFecDesde.setBounds(430, 5, 120, 30);
        jPanel8.add(txtFecHasta);
        txtFecHasta.setBounds(550, 5, 110, 30);

        jButton10.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton10.setText("Consultar");
        jButton10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });
        jPanel8.add(jButton10);
        jButton10.setBounds(660, 40, 100, 32);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Criterio de  Busqueda :");
        jPanel8.add(jLabel2);
        jLabel2.setBounds(10, 40, 120, 32);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Tipo de Busqueda :");
        jPanel8.add(jLabel3);
        jLabel3.setBounds(10, 5, 120, 32);
        jPanel8.add(cmbVendedor);
        cmbVendedor.setBounds(670, 10, 230, 32);

        jPanel7.add(jPanel8, java.awt.BorderLayout.PAGE_START);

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
        tblGrid.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblGridMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                tblGridMouseEntered(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                tblGridMouseReleased(evt);
            }
        });
        tblGrid.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tblGridKeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(tblGrid);

        jPanel7.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel4.add(jPanel7, java.awt.BorderLayout.CENTER);

        // Vertical split: the toolbar, filters and quotation list are on top, and the line items
        // of the selected quotation are below.
        jSplitPane1.setLeftComponent(jPanel4);

        jPanel9.setMinimumSize(new java.awt.Dimension(10, 300));
        jPanel9.setPreferredSize(new java.awt.Dimension(10, 200));
        jPanel9.setLayout(new java.awt.BorderLayout());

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
        jScrollPane3.setViewportView(tblGridDetalle);

        jPanel9.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        jSplitPane1.setRightComponent(jPanel9);

        getContentPane().add(jSplitPane1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void mnuGenerarpreventaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuGenerarpreventaActionPerformed
        ValidPreventa();
    }//GEN-LAST:event_mnuGenerarpreventaActionPerformed

    private void tblGridMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridMouseEntered

    }//GEN-LAST:event_tblGridMouseEntered

    /**
     * Acts on the view column under the pointer. After that, any single click, including one on an
     * icon cell, reloads the template lookup and line items for the selected row. JTable updates
     * the selection on press, so getSelectedRow here is the clicked row, and the second click of a
     * double click does not reload.
     */
    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridMouseClicked
        final Point p = evt.getPoint();

        // The glass pane covers the window while the modal pre-sales list is open and is removed
        // once the dialog returns. The id passed is the text of source column 29 followed by
        // column 30, so quotation 125 in store 3 gives 1253.
        if (tblGrid.columnAtPoint(p) == 15) {
            DisabledGlassPane glassPane = new DisabledGlassPane();
            JRootPane rootPane = SwingUtilities.getRootPane(this);
            rootPane.setGlassPane(glassPane);
            glassPane.activate("Procesando");
            String id_cotizacion = tblCotizacion.getValueAt(tblGrid.getSelectedRow(), 29).toString() + tblCotizacion.getValueAt(tblGrid.getSelectedRow(), 30).toString();

            frmListadoPreventas f = new frmListadoPreventas(null, true, id_cotizacion);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            glassPane.deactivate();
        }
        // Editing goes ahead only on Yes. No, Cancel or closing the confirmation leaves the
        // quotation untouched.
        if (tblGrid.columnAtPoint(p) == 17) {
            int op_g = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea editar la cotización?\n"
                    + " confirmación requerida");
            if (op_g == JOptionPane.YES_OPTION) {
                ValidaEdit();
            }
        }
        if (tblGrid.columnAtPoint(p) == 18) {
            JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea anular la cotización seleccionada?\n"
                    + " confirmación requerida");
        }
        if (evt.getClickCount() == 1) {
            listDet(tblGrid.getSelectedRow());
            String Id_cotizacion = tblCotizacion.getValueAt(tblGrid.getSelectedRow(), 29).toString();
            String IdSucursal = tblCotizacion.getValueAt(tblGrid.getSelectedRow(), 30).toString();
            EditarDetalle(Id_cotizacion, IdSucursal);
        }
    }//GEN-LAST:event_tblGridMouseClicked

    private void showPopupsearch(Point p) {
        popup.show(this, p.x, p.y);
        popup.setLocation(p.x, p.y);
    }

    private void tblGridMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridMouseReleased
        if (evt.isPopupTrigger()) {
        }
    }//GEN-LAST:event_tblGridMouseReleased

    /**
     * The arrow keys move the selection before keyReleased fires. The same template and detail
     * reload as a click therefore runs for the newly selected row.
     */
    private void tblGridKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tblGridKeyReleased
        if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            listDet(tblGrid.getSelectedRow());
            String Id_cotizacion = tblCotizacion.getValueAt(tblGrid.getSelectedRow(), 29).toString();
            String IdSucursal = tblCotizacion.getValueAt(tblGrid.getSelectedRow(), 30).toString();
            EditarDetalle(Id_cotizacion, IdSucursal);
        }
    }//GEN-LAST:event_tblGridKeyReleased

    private void mnuEditarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuEditarActionPerformed
        ValidaEdit();
    }//GEN-LAST:event_mnuEditarActionPerformed

    private void mnuDetalleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnuDetalleActionPerformed
        VerDetalle();
    }//GEN-LAST:event_mnuDetalleActionPerformed

    private void btnNuevo2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo2ActionPerformed
        NewNoteIngreso();
    }//GEN-LAST:event_btnNuevo2ActionPerformed

    /**
     * Same path as the pen cell and the Editar menu item: ValidaEdit checks the selection and then
     * opens the editor.
     */
    private void btnEditar2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar2ActionPerformed
        ValidaEdit();
    }//GEN-LAST:event_btnEditar2ActionPerformed

    /**
     * Opens the follow-up dialog for the selected row with the raw tblCotizacion. It checks only
     * for a selection, not for a non-empty list.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        if (tblGrid.getSelectedRowCount() > 0) {
            frmSeguimientocotizacion f = new frmSeguimientocotizacion(null, true, tblGrid.getSelectedRow(), tblCotizacion);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
        } else {
            JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.WARNING_MESSAGE);
        }
    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * Voiding needs a selection, a non-empty list and Yes in the confirmation. Any other answer
     * leaves the quotation as it is.
     */
    private void btnNuevo3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo3ActionPerformed
        if (tblGrid.getSelectedRowCount() > 0) {
            if (tblCotizacion.getRowCount() > 0) {
                int op_g = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea anular la cotización?\n"
                        + " confirmación requerida");
                if (op_g == JOptionPane.YES_OPTION) {
                    Anular();
                }
            }
        } else {
            JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.ERROR_MESSAGE);
        }

    }//GEN-LAST:event_btnNuevo3ActionPerformed

    /**
     * The preview uses the template found for the row selected last, so a row should be selected
     * and its lookup finished before pressing this.
     */
    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
        getPlantilla();
    }//GEN-LAST:event_jButton9ActionPerformed

    /**
     * Closes the frame rather than hiding it, unlike Esc. If a listener vetoes the close,
     * setClosed throws PropertyVetoException, which is only logged, and the frame stays open.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton6ActionPerformed

    private void rdbEspecificaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdbEspecificaActionPerformed

    }//GEN-LAST:event_rdbEspecificaActionPerformed

    private void cmbFiltroActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbFiltroActionPerformed

    }//GEN-LAST:event_cmbFiltroActionPerformed

    /**
     * Consultar reruns the listing after the dates, mode, filter key or Inc.Fecha change. Only
     * edits to the text field start Listar on their own.
     */
    private void jButton10ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton10ActionPerformed

        Listar(txtFiltrar.getText());
    }//GEN-LAST:event_jButton10ActionPerformed

    /**
     * Opens an empty quotation editor in new mode, with the glass pane blocking this window until
     * the modal dialog returns. It is reached from the NUEVO button and from F2.
     */
    void NewNoteIngreso() {
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(this);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Visualizando el formulario de ventas por oficina");

        frmNewCotizacion newNota = new frmNewCotizacion(null, true, TipoOperacion.Cotizacion, TipoDocumentos.Ventas);
        newNota.pack();
        newNota.setLocationRelativeTo(this);
        newNota.setVisible(true);
        glassPane.deactivate();

    }

    /**
     * JInternalFrame's constructor calls this before initComponents and before the field
     * initialisers run, so it must not touch fields directly; the listeners reach them only when a
     * key is pressed. Esc hides the frame without closing it, and F2 opens a new quotation.
     */
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                frmListCotizacion.this.setVisible(false);
            }
        };
        ActionListener F2 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                NewNoteIngreso();
            }
        };

        JRootPane rootPanel = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        rootPanel.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPanel.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPanel;
    }

    /**
     * Every insert or removal in the text field starts a new background Listar: one per typed or
     * deleted character, and two for a paste over a selection. ultimoListado ensures only the
     * newest result reaches the grid.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {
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

    /**
     * Routes insert and remove events to txtChanged. CHANGE events, which report attribute
     * changes, are ignored.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();

        if (type.equals(DocumentEvent.EventType.CHANGE)) {
            // attribute changes do not refresh the list
        } else if (type.equals(DocumentEvent.EventType.INSERT)) {
            txtChanged();
        } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
            txtChanged();
        }
    }

    /**
     * Reads the field's current text rather than the event's change, so each query uses the whole
     * filter string.
     */
    private void txtChanged() {
        Listar(txtFiltrar.getText());
    }
    /**
     * Shared condition holder, replaced with a new IdCotizacion by EditarDetalle, getResult and
     * Anular before each use.
     */
    private IdCotizacion IdCt;

    /**
     * Makes a text field behave as a hover link. Entering sets its text to url wrapped in the red,
     * underlined link_hover style with a hand cursor. Leaving restores the bold link style and the
     * default cursor. A single click opens the options dialog over this frame.
     */
    public void addLinkToJLabel(final JTextField label, final String url, final boolean inout) {
        final String css = "<style type='text/css'>"
                + ".link {text-decoration: none;font-weight: bold;color:#000000;}"
                + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";

        label.addMouseListener(new java.awt.event.MouseListener() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                if (evt.getClickCount() == 1) {
                    frmOpciones f = new frmOpciones(null, true);
                    f.pack();
                    f.setLocationRelativeTo(rootPane);
                    f.setVisible(true);

                }

            }

            @Override
            public void mousePressed(MouseEvent e) {

            }

            @Override
            public void mouseReleased(MouseEvent e) {

            }

            @Override
            public void mouseEntered(MouseEvent e) {
                label.setText("<html>" + css + "<span class='link_hover'>" + url + "<span/></html>");
                Cursor cursor = new Cursor(Cursor.HAND_CURSOR);
                label.setCursor(cursor);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                label.setText("<html>" + css + "<span class='link'>" + url + "<span/></html>");
                Cursor cursor = new Cursor(Cursor.DEFAULT_CURSOR);
                label.setCursor(cursor);
            }

        });
    }

    /**
     * Keys 0 to 6 are what Listar parses from getSelectedValue() and switches on. Renumbering an
     * entry here changes which query it runs.
     */
    private void TipoFiltro() {
        cboFiltro = new ComboBoxModel();
        cboFiltro.Add(0, "Todos");
        cboFiltro.Add(1, "Cliente");
        cboFiltro.Add(2, "R.U.C/D.N.I");
        cboFiltro.Add(3, "Nro.Documento");
        cboFiltro.Add(4, "Fecha");
        cboFiltro.Add(5, "D./Venta");
        cboFiltro.Add(6, "Vendedor");
        cmbFiltro.setModel(cboFiltro);

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnEditar2;
    private javax.swing.JButton btnEditar3;
    private javax.swing.JButton btnNuevo2;
    private javax.swing.JButton btnNuevo3;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JCheckBox chkFecha;
    private javax.swing.JComboBox<String> cmbFiltro;
    private javax.swing.JComboBox<String> cmbVendedor;
    private javax.swing.JButton jButton10;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton9;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JMenuItem mnuDetalle;
    private javax.swing.JMenuItem mnuEditar;
    private javax.swing.JMenuItem mnuGenerardocventa;
    private javax.swing.JMenuItem mnuGenerarpreventa;
    private javax.swing.JMenuItem mnuSguimiento;
    private javax.swing.JRadioButton rdbDinamida;
    private javax.swing.JRadioButton rdbEspecifica;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTable tblGridDetalle;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    /**
     * Declared as JTextField but created as a JTextFieldHint in initComponents. The document
     * listener and Listar reach it only through the JTextField API.
     */
    private JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables

}
