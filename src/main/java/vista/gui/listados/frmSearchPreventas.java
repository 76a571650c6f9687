/*
 * Shows a modal search list of preventas read from the database and lets the user open a row's
 * documents, annul it, print it through a report template, or hand it back to the caller by
 * double-click. The constructor builds both table models, then getConfiguracionPlantilla loads the
 * series table on a background worker, and that worker's done() starts the first Listar; later
 * listings come from edits of txtFiltrar and from the Consultar button. Listar builds a SQL
 * condition from the filter kind, the Dinamica option, the Inc.Fecha box and whether the user may
 * see every seller's sales, and its worker's result replaces tblPreventa, the row source that the
 * row actions read by the grid's selected index. A pick stores values of the chosen row in the
 * data map, sets OP to 1 and hides the dialog so a modal caller can read them.
 */
package vista.gui.listados;

import Common.ESeries;
import Common.LSeries;

import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.ILicenceInformation;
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
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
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
import vista.gui.ventas.frmDocsxpreventa;
import vista.gui.ventas.frmListPreventa;
import vista.gui.ventas.frmNewPreventa;
import vista.gui.ventas.frmVisorFacMultiples;

/**
 * Keeps the search state in fields shared by the Swing handlers and the SwingWorker callbacks;
 * tblPreventa and the grid model ModelCab must stay row-aligned, because tblGrid's selected row
 * index is used directly on tblPreventa.
 */
public class frmSearchPreventas extends javax.swing.JDialog {

    /**
     * Visible model of tblGrid with thirteen columns, set up by Cabcera; Listar's done() refills
     * it from tblPreventa, copying only some source columns.
     */
    private ModelClass ModelCab;
    LogCotizacion LogC;
    private IdSistema IdC;
    /**
     * Result of the most recently applied listing; the row handlers read its columns 3, 13, 26,
     * 27, 36, 41, 43 and 44, so it holds more data than the grid shows.
     */
    private ListTableModel tblPreventa;
    /**
     * Worker of the newest Listar call; a finishing worker compares itself with this field and
     * drops its result when a newer listing has been started since.
     */
    private SwingWorker ultimoListado;
    //Crear Popupmenu
    private final JPopupMenu popup;
    /**
     * Series table built in the constructor and filled by getConfiguracionPlantilla; its first
     * four columns are hidden, leaving only the link column in view.
     */
    private RTable tblGridSeries;
    private JScrollPane jScrollDetalle;
    private ModelClass ModelSerie;//Modelo de las Series de Plantillas
    private IdSistema IdS;//Datos de las Plantillas
    private LogCommon LogCom;//Funciones de las Plantillas
    private ListTableModel tblSeries;//Ejecutar las consultas
    Gutil format = new Gutil();
    private IdCotizacion IdCt;
    /**
     * Id_preventa and Id_sucursal keep the last row sent to printing; Plantilla holds the report
     * template chosen by getPlantillas and keeps its old value when no series matches; the p*
     * fields receive the licence connection data in ValidaImpresion.
     */
    private String Id_preventa, Plantilla, Id_sucursal, pUrl, pDriver, pUsuario, pPassword;
    /**
     * Model that TipoFiltro puts in cmbFiltro; Listar reads the filter kind from this model, not
     * from the combo box's placeholder model.
     */
    private ComboBoxModel cboFiltro;
    /**
     * First user returned by LUsuario.Usuario(); its isTodas_ventas() flag decides whether Listar
     * limits rows to this user's own ID_VENDEDOR.
     */
    private EUsuario ListUsuario;
    private IdPreventa IdPrev;
    private LogPreventa LogPrev, LogP;
    /**
     * Values of the picked row, written on double-click under the keys IdSucursal,
     * IdCotizaPreventa, id_mesacomanda, MesaId, Mesa and Cliente; setData can swap in a caller's
     * own map.
     */
    private Map<String, Object> data;
    /**
     * Set to 1 only by the double-click pick; Esc and Salir hide the dialog without touching it,
     * so a new dialog closed without a pick leaves it at 0.
     */
    public int OP;

    /**
     * The steps run in a fixed order: components first, then the table models, then renderers on
     * the new columns, and last the background loads that fill the tables.
     */
    public frmSearchPreventas(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Creates tblGrid, the filter controls and the date choosers that every following step
        // works on.
        initComponents();
        //Asignar el color al borde del JDialog 
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        // With auto resize off, the preferred widths set in Cabcera hold and the grid scrolls
        // sideways instead of squeezing its columns.
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // iterator().next() throws NoSuchElementException if the user collection is empty, so the
        // dialog needs a logged-in user before it is built.
        ListUsuario = LUsuario.Usuario().iterator().next();
        // Must come before the renderers below: setModel rebuilds the column model, which would
        // drop any renderer set on the placeholder columns.
        Cabcera();
        // Both dates start at today and Inc.Fecha starts checked, so a listing covers only today's
        // preventas until the user changes the dates or unchecks the box.
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());
        // Created empty here and filled only by a double-click pick.
        data = new HashMap<>();
        format.MetroTableUI(tblGrid, jScrollPane1);
        setJTexFieldChanged_filtrar(txtFiltrar);
        // Icon renderers for the documents link column 9 and the two action columns 11 and 12; a
        // DefaultTableCellRenderer still sets the cell value as text, so column 9 shows the icon
        // beside its HTML text, while 11 and 12 hold empty strings and show only the icon.
        DefaultTableCellRenderer renderer1 = new DefaultTableCellRenderer();
        renderer1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png")));
        DefaultTableCellRenderer editar = new DefaultTableCellRenderer();
        editar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/pen.png")));
        DefaultTableCellRenderer anular = new DefaultTableCellRenderer();
        anular.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/lock.png")));
        this.tblGrid.getColumnModel().getColumn(9).setCellRenderer(renderer1);
        this.tblGrid.getColumnModel().getColumn(11).setCellRenderer(editar);
        this.tblGrid.getColumnModel().getColumn(12).setCellRenderer(anular);
        // Shows a hand cursor over the three icon columns so they read as clickable; every other
        // column gets the default cursor.
        MouseMotionAdapter mma = new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                if (tblGrid.columnAtPoint(p) == 9 || tblGrid.columnAtPoint(p) == 11 || tblGrid.columnAtPoint(p) == 12) {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        };
        tblGrid.addMouseMotionListener(mma);
        // The series table is built in code rather than in initComponents, and is set to select
        // the whole cell content on edit and on key input.
        tblGridSeries = new RTable();
        jScrollDetalle = new JScrollPane();
        tblGridSeries.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridSeries.setSelectAllForEdit(true);
        tblGridSeries.setSelectAllForKeyEvent(true);
        // The series table sits in jScrollDetalle with a fixed preferred size of 155 by 135
        // pixels.
        jScrollDetalle.setViewportView(tblGridSeries);
        jScrollDetalle.setPreferredSize(new Dimension(155, 135));
        format.MetroTableUI(tblGridSeries, jScrollDetalle);
        //Popup menu
        popup = new JPopupMenu();
        popup.add(new JMenuItem("Do Something1"));
        popup.add(new JMenuItem("Do Something2"));
        popup.add(new JMenuItem("Do Something3"));

        JMenuItem item3 = new JMenuItem();
        item3.add(jScrollDetalle);
        // A Swing component has one parent, so this add moves jScrollDetalle out of item3; the
        // series table ends up inside jMenu1's popup.
        jMenu1.add(jScrollDetalle);
        // Must come before the renderer on column 4, for the same reason as Cabcera: setModel
        // replaces the column model.
        CabSeries();
        DefaultTableCellRenderer seleccione = new DefaultTableCellRenderer();
        seleccione.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/add.png")));
        //Representa columna el set icon
        this.tblGridSeries.getColumnModel().getColumn(4).setCellRenderer(seleccione);
        // Hand cursor only over column 4, the one visible column of the series table.
        MouseMotionAdapter mserie = new MouseMotionAdapter() {
            @Override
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
        tblGridSeries.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                Point p = evt.getPoint();
                // A click on the link column asks for confirmation through a Yes/No/Cancel dialog.
                if (tblGridSeries.columnAtPoint(p) == 4) {
                    //Editar Pedido
                    JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea editar la cotización?\n confirmación requerida");
                }
            }

        });
        format.EnterGrid(tblGrid);
        // Second registration on the same field: together with the first, each insertion or
        // removal starts two listings back to back, and ultimoListado keeps only the later one.
        setJTexFieldChanged_filtrar(txtFiltrar);
        // Starts the series load in the background; its done() runs the first Listar, so the grid
        // stays empty until both queries have finished.
        getConfiguracionPlantilla();
        // Listar reads cboFiltro, which stays null until this line assigns it.
        TipoFiltro();
    }

    /**
     * Builds the thirteen-column grid model: 0 to 6 carry index comments, 7 is Mesa, 8 Estado, 9
     * the documents link, 10 the hidden idestadp value and 11 and 12 icon cells without a header.
     */
    private void Cabcera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Nr°.Preventa");//0
        ModelCab.addColumn("Fecha");//1
        ModelCab.addColumn("RUC/DNI");//2
        ModelCab.addColumn("CLIENTE");//3        
        ModelCab.addColumn("M");//4
        ModelCab.addColumn("Total");//5
        ModelCab.addColumn("Usuario");//6
        ModelCab.addColumn("Mesa");
        ModelCab.addColumn("Estado");
        ModelCab.addColumn("Pre-Venta");
        // Filled from source column 24 by Listar's done(); kept in the model but hidden from view
        // below.
        ModelCab.addColumn("idestadp");
        ModelCab.addColumn("");
        ModelCab.addColumn("");
        this.tblGrid.setModel(ModelCab);
        this.tblGrid.getColumnModel().getColumn(0).setPreferredWidth(110);//0
        this.tblGrid.getColumnModel().getColumn(1).setPreferredWidth(80);//1
        this.tblGrid.getColumnModel().getColumn(2).setPreferredWidth(80);//2
        this.tblGrid.getColumnModel().getColumn(3).setPreferredWidth(300);//3
        this.tblGrid.getColumnModel().getColumn(4).setPreferredWidth(35);//4
        this.tblGrid.getColumnModel().getColumn(5).setPreferredWidth(80);//5
        this.tblGrid.getColumnModel().getColumn(6).setPreferredWidth(80);//6
        this.tblGrid.getColumnModel().getColumn(8).setPreferredWidth(100);
        this.tblGrid.getColumnModel().getColumn(9).setPreferredWidth(120);
        // Width 0 here and setOcultarColumnasJTable below both apply to the hidden column; column
        // 7 keeps the default width.
        this.tblGrid.getColumnModel().getColumn(10).setPreferredWidth(0);

        this.tblGrid.getColumnModel().getColumn(11).setPreferredWidth(20);
        this.tblGrid.getColumnModel().getColumn(12).setPreferredWidth(20);
        // Renderer for every Object cell, built with the index of the hidden column 10.
        this.tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(10));
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{10});
    }

    /**
     * Builds a WHERE clause for V_CABPREVENTA from the filter kind in cboFiltro, the Dinamica
     * option, Inc.Fecha and the user's rights, runs it on a SwingWorker and refills the grid when
     * the worker is done.
     */
    private void Listar(final String texto, final int op_) {
        //Escapar barras invertidas y comillas simples del texto de búsqueda (literal E'...')
        final String filtro = texto == null ? null : texto.replace("\\", "\\\\").replace("'", "''");
        // Raw SwingWorker: doInBackground stores the model in resultado and done() reads that
        // field, so the result passes between the two without get().
        final SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                // These locals shadow the fields of the same names, so each worker builds its
                // condition on its own objects and the fields stay untouched.
                IdSistema IdC = new IdSistema();
                LogCotizacion LogC = new LogCotizacion(format.paramsDatabase());
                // With Dinamica selected, cases 1 to 3 match part of the value with ilike
                // '%text%', ignoring case; otherwise they compare the whole value with =. Case 0
                // uses ilike in both branches and case 4 ignores the text.
                if (rdbDinamida.isSelected()) {
                    // The cases are the ids that TipoFiltro gives cboFiltro: 0 all text columns, 1
                    // client, 2 RUC/DNI, 3 document number, 4 date only.
                    switch (Integer.valueOf(cboFiltro.getSelectedValue().toString())) {
                        case 0://Todos
                            // Without Inc.Fecha the condition is company, optional seller and
                            // text; with it, FECHA is cast to date and bounded on both ends.
                            if (!chkFecha.isSelected()) {
                                // Users with isTodas_ventas see every seller's rows in the
                                // company; others get an extra ID_VENDEDOR match on their own
                                // person id.
                                if (ListUsuario.isTodas_ventas()) {
                                    // Case 0 joins documento, doc_persona and cliente with ||, so
                                    // the text can match inside any of the three or across the
                                    // boundary between two of them; with text 123, a row whose
                                    // doc_persona contains 123 is listed.
                                    IdC.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and  documento || doc_persona || cliente ilike E'%" + filtro + "%'");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and  documento || doc_persona || cliente ilike E'%" + filtro + "%'");
                                }
                            } else {
                                // Both bounds use >= and <=, so with the same day in both choosers
                                // only that day's rows pass.
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where doc_persona || cliente||documento ilike E'%" + filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                } else {
                                    IdC.setCondicion(" where  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and doc_persona || cliente||documento ilike E'%" + filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                }
                            }
                            break;
                        case 1://Cliente
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and   cliente ilike E'%" + filtro + "%'");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and   cliente ilike E'%" + filtro + "%'");
                                }
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where cliente ilike E'%" + filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                } else {
                                    IdC.setCondicion(" where  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and cliente ilike E'%" + filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                }
                            }
                            break;
                        case 2://R.U.C/D.N.I
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and   doc_persona ilike E'%" + filtro + "%'");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and   doc_persona ilike E'%" + filtro + "%'");
                                }
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where doc_persona ilike E'%" + filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                } else {
                                    IdC.setCondicion(" where  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and doc_persona ilike E'%" + filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                }
                            }
                            break;
                        case 3://Nro.Documento
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {

                                    IdC.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and   documento ilike E'%" + filtro + "%'");
                                } else {

                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and   documento ilike E'%" + filtro + "%'");
                                }
                            } else {

                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where documento ilike E'%" + filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                } else {

                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and documento ilike E'%" + filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                }
                            }
                            break;
                        case 4://Fecha
                            // Case 4 applies the date range whether or not Inc.Fecha is checked,
                            // and the typed text plays no part.
                            DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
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
                    // Branch taken whenever Dinamica is not selected; same structure as above, but
                    // cliente, doc_persona and documento must equal the text.
                    switch (Integer.valueOf(cboFiltro.getSelectedValue().toString())) {
                        case 0://Todos
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and  documento || doc_persona || cliente ilike E'%" + filtro + "%'");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and  documento || doc_persona || cliente ilike E'%" + filtro + "%'");
                                }
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where doc_persona || cliente||documento ilike E'%" + filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and doc_persona || cliente||documento ilike E'%" + filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                }
                            }
                            break;
                        case 1://Cliente
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {
                                    // Exact match: with the text ab, a row whose cliente is ab
                                    // passes and one whose cliente is abc does not.
                                    IdC.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and   cliente = E'" + filtro + "'");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and   cliente = E'" + filtro + "'");
                                }
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where cliente = E'" + filtro + "' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                } else {
                                    IdC.setCondicion(" where  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and cliente = E'" + filtro + "' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                }
                            }
                            break;
                        case 2://R.U.C/D.N.I
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and   doc_persona = E'" + filtro + "'");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and   doc_persona = E'" + filtro + "'");
                                }
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where doc_persona = E'" + filtro + "' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                } else {
                                    IdC.setCondicion(" where  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and doc_persona = E'" + filtro + "' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                }
                            }
                            break;
                        case 3://Nro.Documento
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and   documento = E'" + filtro + "'");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and  id_empresa=" + format.getIdEmpresa() + " and   documento = E'" + filtro + "'");
                                }
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdC.setCondicion(" where documento = E'" + filtro + "' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and documento = E'" + filtro + "' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                }
                                System.err.println("****** : " + IdC.getCondicion());
                            }
                            break;
                        case 4://Fecha
                            DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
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
                // Runs the query off the event thread; the model goes into resultado for done().
                resultado = LogC.V_CABPREVENTA(IdC);
                return resultado;
            }

            @Override
            protected void done() {
                // Drops results of superseded workers. Example: typing a then b starts worker A
                // and then worker B; ultimoListado already points at B when A finishes, so A's
                // rows never reach the grid, whichever of the two ends first.
                if (this != ultimoListado) {
                    return;
                }
                // tblPreventa changes only here, on the event thread, right before the grid is
                // rebuilt from it, which keeps the two aligned.
                tblPreventa = resultado;
                super.done();
                String css = "<style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
                // Clears the grid before refilling, so a listing with no rows leaves it empty.
                Gutil.limpiarDatos(tblGrid, ModelCab);
                for (int i = 0; i < tblPreventa.getRowCount(); i++) {
                    String cad_css = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style><span class='link_hover'>Documentos<span/></html>";
                    // Maps source to grid columns: 0 to 4 straight, 10 to Total, 11 to Usuario, 41
                    // to Mesa, 12 to Estado, the HTML link to 9, 24 to the hidden 10 and empty
                    // strings to the icon columns 11 and 12. Rows are appended in tblPreventa's
                    // order, so grid row i is source row i, which holds as long as the grid is not
                    // sorted.
                    ModelCab.addRow(new Object[]{tblPreventa.getValueAt(i, 0), tblPreventa.getValueAt(i, 1), tblPreventa.getValueAt(i, 2), tblPreventa.getValueAt(i, 3), tblPreventa.getValueAt(i, 4), tblPreventa.getValueAt(i, 10), tblPreventa.getValueAt(i, 11), tblPreventa.getValueAt(i, 41), tblPreventa.getValueAt(i, 12),cad_css,tblPreventa.getValueAt(i, 24),  "",""});

                }

            }

        };
        // Assigned before execute so this worker is already the newest when its own done() checks.
        ultimoListado = work;
        work.execute();
    }

    /**
     * Five-column series model: Documento, Serie, Numero and Sucursal for the raw values, plus a
     * second Documento column for the visible link.
     */
    private void CabSeries() {
        ModelSerie = new ModelClass();
        ModelSerie.addColumn("Documento");//0
        ModelSerie.addColumn("Serie");//1
        ModelSerie.addColumn("Numero");//2
        ModelSerie.addColumn("Sucursal");//3
        ModelSerie.addColumn("Documento");//4
        tblGridSeries.setModel(ModelSerie);
        tblGridSeries.setDefaultRenderer(Object.class, new RenderTelefono(1));
        // Only column 4 stays visible; the hidden columns keep the raw values behind each link.
        Gutil.setOcultarColumnasJTable(tblGridSeries, new int[]{0, 1, 2, 3});
        tblGridSeries.getColumnModel().getColumn(4).setPreferredWidth(150);
    }

    /**
     * Loads the active series of the company (id_tranzaccion 20, id_estado 1, documents BVT, FAC
     * and TCK) into tblSeries and the series table, then starts the first grid listing.
     */
    private void getConfiguracionPlantilla() {
        final SwingWorker work = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogCom = new LogCommon(format.paramsDatabase());
                IdS.setCondicion("where id_empresa=" + format.getIdEmpresa() + " and id_tranzaccion='20'  and id_estado =1 and documento in('BVT','FAC','TCK')");
                tblSeries = LogCom.V_SERIESLIST(IdS);
                return tblSeries;
            }

            @Override
            protected void done() {
                Gutil.limpiarDatos(tblGridSeries, ModelSerie);
                String css = "<style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
                for (int i = 0; i < tblSeries.getRowCount(); i++) {
                    // Link text is document/serie-number from source columns 1, 2 and 3; for FAC,
                    // F001 and 25 it reads FAC/F001-25.
                    String link = tblSeries.getValueAt(i, 1) + "/" + tblSeries.getValueAt(i, 2) + "-" + tblSeries.getValueAt(i, 3);
                    String cad_css = "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style><span class='link_hover'>" + link + "<span/></html>";
                    ModelSerie.addRow(new Object[]{tblSeries.getValueAt(i, 1), tblSeries.getValueAt(i, 2), tblSeries.getValueAt(i, 3), tblSeries.getValueAt(i, 5), cad_css});

                }
                // First grid listing, with empty text: an ilike pattern becomes '%%' and matches
                // any non-null value, while the exact cases 1 to 3 look for an empty value.
                Listar("", 3);
            }

        };
        work.execute();
    }

    /**
     * Finds the report template for the selected preventa by matching its comprobante id (column
     * 36), serie (column 13, ignoring case) and sucursal (column 27) against LSeries.Series();
     * with several matches the last one wins, and with none Plantilla keeps its earlier value.
     */
    private void getPlantillas() {
        int row = this.tblGrid.getSelectedRow();
        final String serie = tblPreventa.getValueAt(row, 13).toString();
        final int sucursal = Integer.valueOf(tblPreventa.getValueAt(row, 27).toString());
        final int id_comprobante = Integer.valueOf(tblPreventa.getValueAt(row, 36).toString());
        List<ESeries> search = UtilsClass.Filter(LSeries.Series(), new Predicate<ESeries>() {
            @Override
            public boolean CompareObject(ESeries o) {
                return id_comprobante == o.getId_comprobante() && serie.equalsIgnoreCase(o.getSerie()) && sucursal == o.getId_sucursal();
            }
        });
        for (ESeries o : search) {
            Plantilla = o.getPlantilla();
            System.err.println("Plantilla :" + Plantilla);
        }
    }

    /**
     * Annuls the selected preventa through LogPreventa.AnularPedido using its id (column 26) and
     * sucursal (column 27); no new listing starts here, so the row shows its old state until the
     * next one.
     */
    private void Anular() {
        long Id_cotizapreventa = Long.valueOf(tblPreventa.getValueAt(tblGrid.getSelectedRow(), 26).toString());
        int Id_sucursalPreventa = Integer.valueOf(tblPreventa.getValueAt(tblGrid.getSelectedRow(), 27).toString());
        LogP = new LogPreventa(format.paramsDatabase());
        IdPrev = new IdPreventa();
        IdPrev.setId_cotizapreventa(Id_cotizapreventa);
        IdPrev.setId_sucursal(Id_sucursalPreventa);
        Object[] obj = LogP.AnularPedido(IdPrev);
        // A first element equal to Ok means success; any other result shows the whole returned
        // array, which JOptionPane lays out one element per line.
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "La preventa seleccionada ha sido anulada", "Aviso", JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Printing needs at least one listed row and a selection; it then prints with a key built from
     * the row's preventa id and sucursal.
     */
    private void ValidatePlantilla() {
        if (tblPreventa.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {

                int row = tblGrid.getSelectedRow();
                Id_preventa = tblPreventa.getValueAt(row, 26).toString();
                Id_sucursal = tblPreventa.getValueAt(row, 27).toString();
                // The key is the two values joined as text: preventa 125 in sucursal 3 gives 1253,
                // matched in getResult against id_cotizapreventa::text || id_sucursal::text.
                this.ValidaImpresion(Id_preventa + Id_sucursal);

            } else {
                JOptionPane.showMessageDialog(this, "No ha seleccionado ningun registro", "Alerta", JOptionPane.WARNING_MESSAGE);

            }
        } else {
            JOptionPane.showMessageDialog(this, "No existe ningun registro en la Lista", "Alerta", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Prints with the template in Plantilla: opens its own connection from the licence data,
     * passes company and user parameters plus that connection and an en-US locale, feeds the rows
     * from getResult, shows the report with this dialog as owner, then closes the connection.
     */
    private void ValidaImpresion(String id_movimiento) {
        ILicenceInformation informacion = null;
        //Instancia del Objeto de Conexion
        DataSet con = new DataSet();

        //Licencias
        if (informacion == null) {
            try {
                // informacion starts null, so a licence is fetched on every print; a failure is
                // logged and leaves it null, and the p* fields then keep the values of an earlier
                // print, or null on the first one.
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
        //Conexion con la base de datos
        con.setDatos(pUsuario, pPassword, pUrl, pDriver);
        // The connection must be open before loadReport and getReporView run, and it is closed
        // only after the view call returns.
        con.Conectarse();
        Map parametro = new HashMap<>();
        Locale locale = new Locale("en", "US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());// obtendra el valor del parametro especificado en el Script, teniendo como referencia EMPRESA
        parametro.put("ruc", format.getRuc());// obtendra el valor del parametro especificado en el Script, teniendo como referencia RUC
        parametro.put("direccion", format.getDireccion());
        parametro.put("usuario", frmLogin.USUARIO);
        // The same connection goes in both as a report parameter and through setConnection below.
        parametro.put("REPORT_CONNECTION", con.getConecion());
        parametro.put("REPORT_LOCALE", locale);

        // Export gets the connection, the template held in Plantilla, the parameters and the
        // ResultSet before loadReport builds the report.
        report.setConnection(con.getConecion());
        report.setInput(Plantilla);
        report.setParameters(parametro);
        // getResult returns null after a logged failure, and that null is passed on as it is.
        report.setResult(getResult(id_movimiento));
        report.loadReport();
        report.setTitle("Guia de Remisión");
        report.getReporView(this);
        //Cerrar Conexion
        con.CerrarConexion();
    }

    /**
     * Queries V_IMP_CABPREVENTA_TICKET for the row whose id and sucursal, joined as text, equal
     * nroMovimiento; if the call throws, it logs and returns null.
     */
    private ResultSet getResult(String nroMovimiento) {
        ResultSet rs = null;
        try {
            IdSistema IdS = new IdSistema();
            LogPrev = new LogPreventa(format.paramsDatabase());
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
     * Builds and lays out the components: a filter bar (combo, text field, the two options, the
     * date range and Consultar) above the grid, and a toolbar with Anular, Imprimir and Salir. The
     * placeholder models set here are replaced in the constructor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jMenu1 = new javax.swing.JMenu();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        txtFiltrar = new JTextFieldHint(new JTextField(), "buscar", "Ingrese el Criterio de Búsqueda...", 1);
        cmbFiltro = new javax.swing.JComboBox<>();
        // The two options are not in a ButtonGroup, so both can be on at once; Listar checks only
        // rdbDinamida, and with neither selected, as at start, it uses exact matching.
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
        btnNuevo = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        jMenu1.setText("jMenu1");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(1049, 500));

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.LINE_AXIS));

        jPanel6.setPreferredSize(new java.awt.Dimension(480, 20));
        jPanel6.setLayout(null);
        jPanel6.add(txtFiltrar);
        txtFiltrar.setBounds(130, 0, 280, 32);

        cmbFiltro.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel6.add(cmbFiltro);
        cmbFiltro.setBounds(0, 0, 130, 32);

        rdbDinamida.setText("Dinamica");
        jPanel6.add(rdbDinamida);
        rdbDinamida.setBounds(413, 0, 80, 32);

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

        // Starts checked, so listings include the date range by default.
        chkFecha.setSelected(true);
        chkFecha.setText("Inc.Fecha");
        jPanel4.add(chkFecha);
        chkFecha.setBounds(5, 0, 90, 32);

        jPanel5.add(jPanel4);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Placeholder model, replaced by Cabcera in the constructor.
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
            public void mousePressed(java.awt.event.MouseEvent evt) {
                tblGridMousePressed(evt);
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

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 30));

        // Annul button; its handler asks for confirmation before calling Anular.
        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/lock.png"))); // NOI18N
        btnNuevo.setText("Anular");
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
        jButton8.setText("Imprimir");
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

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        // Sizes the dialog from the preferred sizes, 1049 by 500 for the dialog itself.
        pack();
    }// </editor-fold>

    /**
     * Relists with the current text and the current filter kind, options and dates.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        Listar(txtFiltrar.getText(), 3);
    }

    /**
     * JTable selects the row on mouse press, so getSelectedRow already points at the clicked row
     * when this runs.
     */
    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {
        //Obtener el Evento
        Point p = evt.getPoint();        
        // Column 9 opens the documents dialog for the row, keyed by preventa id and sucursal
        // joined as text in the same form as the print key, with a glass pane over this dialog
        // while it is open.
        if (tblGrid.columnAtPoint(p) == 9) {
            DisabledGlassPane glassPane = new DisabledGlassPane();
            JRootPane rootPane = SwingUtilities.getRootPane(this);
            rootPane.setGlassPane(glassPane);
            glassPane.activate(".");
            //buscar los documentos para la preventa 
            String id_preventa = tblPreventa.getValueAt(tblGrid.getSelectedRow(), 26).toString() + tblPreventa.getValueAt(tblGrid.getSelectedRow(), 27).toString();
            frmDocsxpreventa f = new frmDocsxpreventa(null, true, id_preventa);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            // frmDocsxpreventa is modal, so setVisible blocks until it closes and the glass pane
            // is removed only afterwards.
            glassPane.deactivate();

        }
        // A double-click also delivers a first event with click count 1, so getPlantillas runs
        // before the pick below; a click on column 9 reaches it too, after the documents dialog
        // closes.
        if (evt.getClickCount() == 1) {
            tblGrid.getSelectedRow();
            this.getPlantillas();
        }
        //Cargar Datos a elegir
        if (evt.getClickCount() == 2) {
            // Values come from tblPreventa, not from the grid, so columns 43 and 44, which the
            // grid doesn't show, are still available.
            int row = tblGrid.getSelectedRow();
            data.put("IdSucursal", tblPreventa.getValueAt(row, 27));
            data.put("IdCotizaPreventa", tblPreventa.getValueAt(row, 26));
            data.put("id_mesacomanda", tblPreventa.getValueAt(row, 44));
            data.put("MesaId", tblPreventa.getValueAt(row, 43));
            data.put("Mesa", tblPreventa.getValueAt(row, 41));
            data.put("Cliente", tblPreventa.getValueAt(row, 3));
            System.err.println("Visible");
            // OP = 1 and the filled data map are what a caller reads once the dialog is hidden.
            OP = 1;
            this.setVisible(false);
        }
    }

    private void tblGridMouseEntered(java.awt.event.MouseEvent evt) {
    }

    private void tblGridMousePressed(java.awt.event.MouseEvent evt) {
    }

    private void tblGridMouseReleased(java.awt.event.MouseEvent evt) {
        if (evt.isPopupTrigger()) {
        }

    }

    /**
     * Up, Down and Enter refresh Plantilla from the selected row; key release comes after the
     * table has moved the selection, so the new row is read.
     */
    private void tblGridKeyReleased(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_ENTER) {
            getPlantillas();
        }
    }

    /**
     * Needs a selection and a non-empty listing, then a Yes answer; this showConfirmDialog form
     * offers Yes, No and Cancel, and only Yes annuls.
     */
    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {
        if (tblGrid.getSelectedRowCount() > 0) {
            if (tblPreventa.getRowCount() > 0) {
                int op_g = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea anular la preventa?\n confirmación requerida");
                if (op_g == JOptionPane.YES_OPTION) {
                    Anular();
                }
            }
        } else {
            JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Validation and printing run on the event thread, so the dialog doesn't respond while the
     * report is built.
     */
    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {
        this.ValidatePlantilla();
    }

    /**
     * Hides without setting OP, so a caller sees no pick.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        this.setVisible(false);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Picks Nimbus for a stand-alone run; any failure is logged and the default look and
            // feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmSearchPreventas.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmSearchPreventas.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmSearchPreventas.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmSearchPreventas.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Stand-alone run with a throwaway parent frame; closing the window ends the
                // process. The constructor still needs a logged-in user from LUsuario and database
                // access.
                frmSearchPreventas dialog = new frmSearchPreventas(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify
    private javax.swing.JButton btnNuevo;
    private javax.swing.JCheckBox chkFecha;
    private javax.swing.JComboBox cmbFiltro;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton8;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JRadioButton rdbDinamida;
    private javax.swing.JRadioButton rdbEspecifica;
    private javax.swing.JTable tblGrid;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    private javax.swing.JTextField txtFiltrar;

    // End of variables declaration  
    void NewNoteIngreso() {
        //Obtener la ventana principal
        DisabledGlassPane glassPane = new DisabledGlassPane();
        // Covers the main window's root pane, not this dialog, while the new preventa form is
        // open; F2 reaches this method through createRootPane.
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando....!!");
        //llamar al formulario
        frmNewPreventa newNota = new frmNewPreventa(null, true, TipoOperacion.Preventa, TipoDocumentos.Ventas);
        newNota.pack();
        newNota.setLocationRelativeTo(this);
        newNota.setVisible(true);
        // frmNewPreventa is modal, so the glass pane is removed only after it closes.
        glassPane.deactivate();
    }

    /**
     * JDialog calls createRootPane while it is being constructed, so these bindings exist before
     * initComponents runs; the listeners only call methods when a key is pressed and read no
     * fields at setup.
     */
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                setVisible(false);
            }
        };
        ActionListener F2 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                NewNoteIngreso();
            }
        };
        final JRootPane rootPanel = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        // WHEN_IN_FOCUSED_WINDOW makes Esc (hide, OP unchanged) and F2 (new preventa) work
        // whichever component in the dialog has focus.
        rootPanel.registerKeyboardAction(actionListener, stroke, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPanel.registerKeyboardAction(F2, stroke_F2, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);

        return rootPanel;
    }

    /**
     * Sends each document event of txt to printIt.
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
     * Attribute changes (CHANGE) are ignored; insertions and removals both relist, so each typed
     * or deleted character starts a listing.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();

        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }
        }
    }

    /**
     * Relists with the field's full current text, not just the inserted or removed part.
     */
    private void txtChanged() {
        Listar(txtFiltrar.getText(), 1);

    }

    /**
     * Turns a text field into a hover link: entering shows url in a link_hover span with a hand
     * cursor, leaving shows it in a link span with the default cursor, and a single click opens
     * frmOpciones modally over this dialog's root pane; url is only displayed, never opened.
     */
    public void addLinkToJLabel(final JTextField label, final String url, boolean inout) {
        String css = "<style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
        label.addMouseListener(new MouseListener() {

            @Override
            public void mouseReleased(MouseEvent arg0) {

            }

            @Override
            public void mousePressed(MouseEvent arg0) {

            }

            @Override
            public void mouseExited(MouseEvent arg0) {
                label.setText("<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style><span class='link'>" + url + "<span/></html>");
                label.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }

            @Override
            public void mouseEntered(MouseEvent arg0) {
                label.setText("<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style><span class='link_hover'>" + url + "<span/></html>");
                label.setCursor(new Cursor(Cursor.HAND_CURSOR));

            }

            @Override
            public void mouseClicked(MouseEvent arg0) {
                // Only a click count of 1 opens the form, so the second click of a double-click
                // doesn't open another one.
                if (arg0.getClickCount() == 1) {
                    frmOpciones f = new frmOpciones(null, true);
                    f.pack();
                    f.setLocationRelativeTo(rootPane);
                    f.setVisible(true);
                }
            }

        });
    }

    /**
     * Fills the filter combo with ids 0 to 5 and their labels; Listar switches on the integer
     * parsed from the selected value.
     */
    private void TipoFiltro() {
        cboFiltro = new ComboBoxModel();
        cboFiltro.Add(0, "Todos");
        cboFiltro.Add(1, "Cliente");
        cboFiltro.Add(2, "R.U.C/D.N.I");
        cboFiltro.Add(3, "Nro.Documento");
        cboFiltro.Add(4, "Fecha");
        cboFiltro.Add(5, "D./Venta");
        // Replaces the placeholder combo model from initComponents.
        cmbFiltro.setModel(cboFiltro);
    }

    /**
     * Returns the map itself, not a copy; it is filled only by a double-click pick.
     */
    public Map<String, Object> getData() {
        return data;
    }

    /**
     * Replaces the map that a later pick writes into, so a caller can supply its own.
     */
    public void setData(Map<String, Object> data) {
        this.data = data;
    }

}
