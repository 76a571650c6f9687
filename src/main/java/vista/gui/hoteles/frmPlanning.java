/*
 * Shows a hotel room board above a searchable list of check-in records, inside an internal frame.
 * AddMesas fetches a page of rooms in a SwingWorker and draws one colored button per room.
 * Focusing a room button opens a popup whose check-in action starts a new check-in for a free room
 * or opens the existing one for an occupied room. Listar turns the filter combo, the Dinamica
 * radio button, the date checkbox and the user's sales permission into a SQL condition, fetches
 * rows through LogCotizacion.V_CABCHECKIN, keeps the full result in tblPreventa and copies
 * selected columns into the visible ModelCab. Both tables share row indices, so clicks and keys on
 * tblGrid read ids from tblPreventa by the selected row, load detail lines into ModelDet and pick
 * the print template into Plantilla, which edit, cancel and preview then rely on.
 */
package vista.gui.hoteles;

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

import Hotel.LHotel;

import Security.EUsuario;
import Security.LUsuario;
import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import Utils.DateTime;

import com.toedter.calendar.JDateChooser;

import database.DataSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyVetoException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.ventas.IdCotizacion;
import sysgrif.ident.ventas.IdPreventa;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.ventas.LogCotizacion;
import sysgrif.logic.ventas.LogPreventa;

import util.Gutil;

import vista.gui.restaurant.Operaciones.Boton;
import vista.gui.ventas.frmDetallepreventa;
import vista.gui.ventas.frmDocsxpreventa;
import vista.gui.ventas.frmListCotizacion;
import vista.gui.ventas.frmListPreventa;
import vista.gui.ventas.frmNewPreventa;

public class frmPlanning extends JInternalFrame {

    Gutil format = new Gutil();

    /**
     * Row offset for the room query in AddMesas; it starts at 0 and nothing in this class changes
     * it, so the first page of 20 rooms is the one drawn.
     */
    int Rows = 0;
    private EUsuario ListUsuario;
    private ModelClass ModelCab;
    private IdSistema IdC;
    private IdSistema IdS;
    private LogCotizacion LogC;
    private ComboBoxModel cboFiltro;
    private JPopupMenu popup;
    private RTable tblGridSeries;
    private JScrollPane jScrollDetalle;
    /**
     * Full result of the last applied Listar query. The grid shows only some of its columns; other
     * methods read hidden ones by the grid's selected row, such as 26 (id_cotizapreventa), 27
     * (sucursal), 31 (pending amount), 13 (serie) and 36 (comprobante id).
     */
    private ListTableModel tblPreventa;
    private ModelClass ModelSerie;
    private LogCommon LogCom;
    private ListTableModel tblSeries;
    private ModelClass ModelDet;
    private LogPreventa LogP;
    private IdPreventa IdPrev;
    private String Id_preventa;
    private String Id_sucursal;
    /**
     * Print template chosen by getPlantillas for the selected row and handed to the report as its
     * input in ValidaImpresion.
     */
    private String Plantilla;
    private String IdSucursal;
    private String IdCotizapreventa;
    private IdCotizacion IdCto;
    private ListTableModel tblDetalle;
    private String pUrl;
    private String pDriver;
    private String pUsuario;
    private String pPassword;
    private LogPreventa LogPrev;
    /**
     * Options popup for a room; it is replaced by a new instance each time a room button gains
     * focus, and the option buttons' listeners hide whichever instance this field holds when they
     * are clicked.
     */
    private JPopupMenu pop;
    private int op_show;
    /**
     * Counts Listar calls; each worker remembers its own number and applies its result only if no
     * newer call has started since.
     */
    private int listarSeq;

    /**
     * Creates new form frmPlanning
     */
    public frmPlanning() {

        // initComponents must run first because it creates tblGrid, the date choosers, the combo
        // and the room panel that every following step uses.
        initComponents();
        pop = new JPopupMenu();

        // The first user returned by LUsuario.Usuario() decides whether listings are limited to
        // this user's own sales (isTodas_ventas) and whether toolbar editing is allowed
        // (isEditar_pedidos).
        ListUsuario = LUsuario.Usuario().iterator().next();
        // Cabcera installs the 12-column model before the renderers below are set on columns 8, 10
        // and 11; with the 4-column placeholder from initComponents those indexes would not exist.
        Cabcera();

        setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(153, 153, 153)));
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // Both ends of the date range start at today, so a date-filtered listing first shows only
        // today's records, since Listar compares FECHA::date inclusively at both ends.
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());
        
        //MetroUI
        format.MetroTableUI(tblGrid, jScrollPane1);

        // TipoFiltro must precede any Listar call, because Listar reads the selected value of
        // cboFiltro to pick its condition. The constructor does not fill the grid itself; it fills
        // once the search text changes or Consultar is pressed.
        TipoFiltro();
        // Starts the room board load in the background; the buttons appear only when that worker's
        // done() runs on the event thread.
        AddMesas(1);
        // From here on every insertion into or removal from the search box reruns Listar.
        setJTexFieldChanged_filtrar(txtFiltrar);

        // Icons for the clickable columns: refresh on column 8 (the Documentos link), a pen on
        // column 10 (edit) and a lock on column 11 (cancel), matching the columns
        // tblGridMouseClicked reacts to.
        DefaultTableCellRenderer renderer1 = new DefaultTableCellRenderer();
        renderer1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png")));

        DefaultTableCellRenderer editar = new DefaultTableCellRenderer();
        editar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/pen.png")));

        DefaultTableCellRenderer anular = new DefaultTableCellRenderer();
        anular.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/lock.png")));

        tblGrid.getColumnModel().getColumn(8).setCellRenderer(renderer1);
        tblGrid.getColumnModel().getColumn(10).setCellRenderer(editar);
        tblGrid.getColumnModel().getColumn(11).setCellRenderer(anular);

        // Shows a hand cursor over the three action columns; these column numbers must stay in
        // step with the renderers above and with tblGridMouseClicked.
        MouseMotionAdapter mma = new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                if (tblGrid.columnAtPoint(p) == 8 || tblGrid.columnAtPoint(p) == 10 || tblGrid.columnAtPoint(p) == 11) {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        };
        tblGrid.addMouseMotionListener(mma);

        // The series table is built here rather than in initComponents, and it must exist before
        // CabSeries installs its model on it.
        tblGridSeries = new RTable();
        jScrollDetalle = new JScrollPane();
        tblGridSeries.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridSeries.setSelectAllForEdit(true);
        tblGridSeries.setSelectAllForKeyEvent(true);
        jScrollDetalle.setViewportView(tblGridSeries);
        jScrollDetalle.setPreferredSize(new Dimension(155, 135));
        CabSeries();

        // Prints the names of the frame's direct child components to standard error; jButton3 does
        // the same on demand.
        for (Component component : this.getComponents()) {
            System.err.println(component.getName());
        }
    }

    /**
     * Called from a room button's focus listener: builds a fresh options popup for that room and
     * places it 60 pixels below the button's top-left corner in screen coordinates.
     */
    private void showPopupOpcionesTPV(FocusEvent ae, java.awt.Component c, Boton btn) {
        Point p = c.getLocationOnScreen();

        op_show = 1;
        // Replacing pop rather than reusing it drops the panel and listeners of the previous room;
        // the focus listener has already emptied and hidden the old instance.
        pop = new JPopupMenu();
        pop.setBorderPainted(false);
        pop.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
        pnlOpciones Pnl = new pnlOpciones();
        // Operaciones runs before the panel is added, so its buttons already carry this room's
        // listeners when the popup appears.
        Operaciones(Pnl, btn);
        Pnl.setPreferredSize(new Dimension(220, 195));
        pop.add(Pnl);
        pop.setVisible(true);
        pop.setLocation(p.x, p.y + 60);
    }

    /**
     * Wires the option buttons of the popup panel for one room. It scans only the panel's direct
     * children and matches JButtons by component name ignoring case, so each JButton placed
     * directly in the panel needs a non-null name for equalsIgnoreCase to be called on it.
     */
    private void Operaciones(JPanel pnl, Boton botoncito) {
        System.err.println("inicial");
        Component[] componentes = pnl.getComponents();
        for (Component c : componentes) {
            if (c instanceof JButton) {
                JButton btn = (JButton) c;
                if (btn.getName().equalsIgnoreCase("btnExit")) {
                    btn.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            pop.setVisible(false);
                        }
                    });
                }

                // The check-in action reads the room data AddMesas stored on the button:
                // HabitacionId, Habitacion and TipoHabitacion go to a new check-in, while
                // id_cotizapreventa is used only for an occupied room.
                if (btn.getName().equalsIgnoreCase("btnCheckIn")) {
                    btn.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            pop.setVisible(false);
                            Map<String, Object> params = new HashMap<>();
                            params.put("Id", botoncito.getData().get("HabitacionId"));
                            params.put("Habitacion", botoncito.getData().get("Habitacion"));
                            params.put("TipoHabitacion", botoncito.getData().get("TipoHabitacion"));
                            System.out.println("Paramas: " + botoncito.toString());
                            // Boolean.valueOf yields true only for the text true in any case; any
                            // other stored value, such as 1, is treated as a free room.
                            boolean Ocupado = Boolean.valueOf(botoncito.getData().get("Ocupado").toString());

                            // A free room opens a new check-in dialog with the room's data;
                            // AddMesas(1) then redraws the board after setVisible returns, so a
                            // room just checked in can show as occupied.
                            if(!Ocupado){
                              frmNewChecking  f = new frmNewChecking(null, true, TipoOperacion.Preventa, TipoDocumentos.Ventas,params);
                              f.pack();
                              f.setLocationRelativeTo(frmPlanning.this.getRootPane());
                              f.setVisible(true);
                              AddMesas(1);

                            } else {
                                
                             // An occupied room opens its existing check-in, looked up by the
                             // id_cotizapreventa taken from column 8 of the room query.
                             EditCheckIn(Long.valueOf(botoncito.getData().get("id_cotizapreventa").toString()));
                                
                            }

                            // The popup is emptied as well as hidden so its panel and the
                            // listeners bound to this room are released before the next room is
                            // focused.
                            pop.removeAll();
                            pop.setVisible(false);
                        }
                    });
                }

            }
        }
    }

    /**
     * Defines the five columns of the series table: columns 0 to 3 keep document, serie, number
     * and branch and are hidden, so only column 4, the HTML link text built in
     * getConfiguracionPlantilla, is visible.
     */
    private void CabSeries() {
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

    /**
     * Defines the visible columns of tblGrid. Their order matters: Listar's done() fills them by
     * position, column 9 holds a hidden state value at width 0, and columns 8, 10 and 11 are the
     * clickable link, edit and cancel columns.
     */
    private void Cabcera() {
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
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(0);
        tblGrid.getColumnModel().getColumn(10).setPreferredWidth(20);
        tblGrid.getColumnModel().getColumn(11).setPreferredWidth(20);
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(9));
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{9});

    }

    /**
     * Reloads tblGrid from the database in a background worker. The condition depends on the
     * filter in cboFiltro (0 all, 1 client, 2 RUC/DNI, 3 document, 4 date), on rdbDinamida
     * (partial case-insensitive ilike versus exact equality), on chkFecha (adds an inclusive FECHA
     * range) and on isTodas_ventas (without it, only rows whose ID_VENDEDOR is the current user's
     * person id).
     */
    private void Listar(String texto, int op_) {
        // Se escapan barras invertidas y comillas simples para la cadena E'' de la condicion SQL
        final String filtro = texto == null ? null : texto.replace("\\", "\\\\").replace("'", "''");
        // Worked example: typing "ab" starts call 1 for "a" and call 2 for "ab"; if call 1
        // finishes last, its done() sees 1 != 2 and discards its rows, so the grid keeps the
        // result for "ab".
        final int seq = ++listarSeq;
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                IdSistema IdC = new IdSistema();
                LogCotizacion LogC = new LogCotizacion(format.paramsDatabase());
                // Dynamic mode: text filters use ilike with % on both sides, so "ana" matches any
                // value containing ana in any letter case.
                if (rdbDinamida.isSelected()) {

                    switch (Integer.valueOf(cboFiltro.getSelectedValue().toString())) {

                        // Filter 0 joins documento, doc_persona and cliente and searches the
                        // joined text, so one pattern can hit any of the three fields; in
                        // PostgreSQL a NULL in any of them makes the whole concatenation NULL and
                        // the row does not match.
                        case 0: //Todos

                            if (!chkFecha.isSelected()) { // Fecha Desactivado

                                if (ListUsuario.isTodas_ventas() == true) {// Usuario Vendedor TODOS

                                    IdC.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and  documento || doc_persona || cliente ilike E'%" + filtro + "%'");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and  documento || doc_persona || cliente ilike E'%" + filtro + "%'");
                                }

                            } else {// Fecha Activa

                                // The chooser dates are wrapped in DateTime, whose getDate()
                                // supplies the text placed in the SQL literal; FECHA is cast to
                                // date so the time of day is ignored in the comparison.
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas() == true) {

                                    IdC.setCondicion(" where doc_persona || cliente||documento ilike E'%" + filtro + "%'"
                                            + " and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                } else {

                                    IdC.setCondicion(" where  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and doc_persona || cliente||documento ilike E'%" + filtro + "%'"
                                            + " and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                }
                            }

                            break;
                        case 1: // cliente

                            if (!chkFecha.isSelected()) {// Fecha Desactivado

                                if (ListUsuario.isTodas_ventas() == true) {// Usuario Vendedor TODOS

                                    IdC.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and   cliente ilike E'%" + filtro + "%'");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and   cliente ilike E'%" + filtro + "%'");
                                }
                            } else {// Fecha Activa

                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());

                                if (ListUsuario.isTodas_ventas() == true) {

                                    IdC.setCondicion(" where cliente ilike E'%" + filtro + "%'"
                                            + " and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                } else {

                                    IdC.setCondicion(" where  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and cliente ilike E'%" + filtro + "%'"
                                            + " and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                }

                            }
                            break;

                        case 2: // Ruc

                            if (!chkFecha.isSelected()) {// Fecha Desactivado

                                if (ListUsuario.isTodas_ventas() == true) {// Usuario Vendedor TODOS

                                    IdC.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and   doc_persona ilike E'%" + filtro + "%'");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and   doc_persona ilike E'%" + filtro + "%'");
                                }
                            } else {// Fecha Activa

                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());

                                if (ListUsuario.isTodas_ventas() == true) {

                                    IdC.setCondicion(" where doc_persona ilike E'%" + filtro + "%'"
                                            + " and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                } else {

                                    IdC.setCondicion(" where  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and doc_persona ilike E'%" + filtro + "%'"
                                            + " and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                }

                            }
                            break;
                        case 3: // Documento

                            if (!chkFecha.isSelected()) {// Fecha Desactivado

                                if (ListUsuario.isTodas_ventas() == true) {// Usuario Vendedor TODOS

                                    IdC.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and   documento ilike E'%" + filtro + "%'");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and   documento ilike E'%" + filtro + "%'");
                                }
                            } else {// Fecha Activa

                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());

                                if (ListUsuario.isTodas_ventas() == true) {

                                    IdC.setCondicion(" where documento ilike E'%" + filtro + "%'"
                                            + " and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");

                                } else {

                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and documento ilike E'%" + filtro + "%'"
                                            + " and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                }

                            }
                            break;

                        // Filter 4 ignores the search text and chkFecha and filters only by the
                        // date range, plus the seller restriction.
                        case 4: // fecha

                            DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());

                            if (ListUsuario.isTodas_ventas() == true) {

                                IdC.setCondicion(" where  id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                            } else {

                                IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                            }

                            break;

                        // Any other value, such as 5 (D./Venta) from TipoFiltro, sets no condition
                        // here, so the query runs with whatever condition a new IdSistema carries.
                        default:
                            break;
                    }

                } else {

                    // Specific mode, used whenever rdbDinamida is not selected: client, RUC/DNI
                    // and document filters compare with =, so they need the exact stored text
                    // including case, while filter 0 still uses ilike with wildcards.
                    switch (Integer.valueOf(cboFiltro.getSelectedValue().toString())) {

                        case 0: //Todos

                            if (!chkFecha.isSelected()) { // Fecha Desactivado

                                if (ListUsuario.isTodas_ventas() == true) {// Usuario Vendedor TODOS

                                    IdC.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and  documento || doc_persona || cliente ilike E'%" + filtro + "%'");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and  documento || doc_persona || cliente ilike E'%" + filtro + "%'");
                                }

                            } else {// Fecha Activa

                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas() == true) {

                                    IdC.setCondicion(" where doc_persona || cliente||documento ilike E'%" + filtro + "%'"
                                            + " and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                } else {

                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and doc_persona || cliente||documento ilike E'%" + filtro + "%'"
                                            + " and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                }
                            }

                            break;
                        case 1: // cliente

                            if (!chkFecha.isSelected()) {// Fecha Desactivado

                                if (ListUsuario.isTodas_ventas() == true) {// Usuario Vendedor TODOS

                                    // Example: with the text ACME only rows whose cliente equals
                                    // ACME exactly are returned; acme or ACME SAC are not.
                                    IdC.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and   cliente = E'" + filtro + "'");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and   cliente = E'" + filtro + "'");
                                }
                            } else {// Fecha Activa

                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());

                                if (ListUsuario.isTodas_ventas() == true) {

                                    IdC.setCondicion(" where cliente = E'" + filtro + "'"
                                            + " and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                } else {

                                    IdC.setCondicion(" where  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and cliente = E'" + filtro + "'"
                                            + " and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                }

                            }
                            break;

                        case 2: // Ruc

                            if (!chkFecha.isSelected()) {// Fecha Desactivado

                                if (ListUsuario.isTodas_ventas() == true) {// Usuario Vendedor TODOS

                                    IdC.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and   doc_persona = E'" + filtro + "'");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and   doc_persona = E'" + filtro + "'");
                                }
                            } else {// Fecha Activa

                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());

                                if (ListUsuario.isTodas_ventas() == true) {

                                    IdC.setCondicion(" where doc_persona = E'" + filtro + "'"
                                            + " and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                } else {

                                    IdC.setCondicion(" where  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and doc_persona = E'" + filtro + "'"
                                            + " and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                }

                            }
                            break;
                        case 3: // Documento

                            if (!chkFecha.isSelected()) {// Fecha Desactivado

                                if (ListUsuario.isTodas_ventas() == true) {// Usuario Vendedor TODOS

                                    IdC.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and   documento = E'" + filtro + "'");
                                } else {
                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and  id_empresa=" + format.getIdEmpresa() + " and   documento = E'" + filtro + "'");
                                }
                            } else {// Fecha Activa

                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());

                                if (ListUsuario.isTodas_ventas() == true) {

                                    IdC.setCondicion(" where documento = E'" + filtro + "'"
                                            + " and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");

                                } else {

                                    IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and documento = E'" + filtro + "'"
                                            + " and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                                }
                                System.err.println("****** : " + IdC.getCondicion());
                            }
                            break;

                        case 4: // fecha

                            DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());

                            if (ListUsuario.isTodas_ventas() == true) {

                                IdC.setCondicion(" where  id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                            } else {

                                IdC.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and  id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and FECHA::date<= '" + fec_hasta.getDate() + "') ");
                            }

                            break;

                        default:
                            break;
                    }

                }

                // Runs the query on the worker thread; the result is kept in resultado so done()
                // can check it before touching the grid.
                resultado = LogC.V_CABCHECKIN(IdC);

                return resultado;
            }

            @Override
            protected void done() {
                super.done();
                // Drops the result when a newer Listar call has started or the query returned
                // null, leaving the grid as it was.
                if (seq != listarSeq || resultado == null) {
                    return;
                }
                // tblPreventa is replaced only here, together with the grid refill below, which
                // keeps both tables row-aligned for the handlers that read hidden columns by the
                // grid's selected row.
                tblPreventa = resultado;

                String css = "<style type='text/css'>"
                        + ".link {"
                        + "text-decoration: none;"
                        + "font-weight: bold;"
                        + "color:#000000;}"
                        + ".link_hover{color:rgb(255,0,0);"
                        + "text-decoration:underline;}"
                        + "</style>";

                // Clears the visible model before refilling so rows from the previous search do
                // not remain.
                Gutil.limpiarDatos(tblGrid, ModelCab);
                for (int i = 0; i < tblPreventa.getRowCount(); i++) {

                    String cad_css = "<html><style type='text/css'>"
                            + ".link {"
                            + "text-decoration: none;"
                            + "font-weight: bold;"
                            + "color:#000000;}"
                            + ".link_hover{"
                            + "color:rgb(255,0,0);"
                            + "text-decoration:underline;}"
                            + "</style><span class='link_hover'>Documentos<span/></html>";

                    // Maps source columns to grid columns: 0 to 4 stay in place, 10, 11 and 12
                    // fill Total, Usuario and Estado, column 8 gets the Documentos link, 24 goes
                    // to the hidden column 9, and the last two cells stay empty for the edit and
                    // cancel icons.
                    ModelCab.addRow(new Object[]{
                        tblPreventa.getValueAt(i, 0),
                        tblPreventa.getValueAt(i, 1),
                        tblPreventa.getValueAt(i, 2),
                        tblPreventa.getValueAt(i, 3),
                        tblPreventa.getValueAt(i, 4),
                        tblPreventa.getValueAt(i, 10),
                        tblPreventa.getValueAt(i, 11),
                        tblPreventa.getValueAt(i, 12),
                        cad_css,
                        tblPreventa.getValueAt(i, 24),
                        "",
                        ""
                    });

                }
            }

        };
        work.execute();
    }

    /**
     * Reloads one check-in by its id and, when found, opens it for editing in frmNewChecking; if
     * no row matches, nothing is shown.
     */
    private void EditCheckIn(long id_cotizapreventa) {
        IdC = new IdSistema();
        LogC = new LogCotizacion(format.paramsDatabase());

        // HACEMOS LA VALIDACION Y LUEGO LA CARGA
        IdC.setCondicion("where id_cotizapreventa=" + id_cotizapreventa + "");
        // V_CABCHECKIN is the same query Listar uses, here narrowed to a single id_cotizapreventa.
        ListTableModel tblCheckIn = LogC.V_CABCHECKIN(IdC);

        if (tblCheckIn.getRowCount() > 0) {
            ArrayList data = new ArrayList();
            data.add(2);

            // Row index 0 is passed because the loaded table holds the one matching record.
            frmNewChecking v = new frmNewChecking(null, true, TipoOperacion.Preventa, TipoDocumentos.Ventas, 0, tblCheckIn, 2, 2);
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);

        }

    }

    /**
     * Edits the selected record after checking column 31 of tblPreventa; a value of 0 asks for
     * confirmation first, and only the No and Cancel answers stop the edit.
     */
    private void ValidaEdit() {

        if (tblGrid.getSelectedRowCount() > 0) {

            if (tblPreventa.getRowCount() > 0) {

                // Column 31 must hold numeric text; Double.valueOf throws NumberFormatException on
                // anything else, and a null cell fails at toString.
                double pendiente = Double.valueOf(tblPreventa.getValueAt(tblGrid.getSelectedRow(), 31).toString());
                if (pendiente == 0) {

                    int opo = JOptionPane.showConfirmDialog(new JInternalFrame().getRootPane(),
                            "<HTML>El pedido de venta ya se encuentra facturado en su totalidad<br/> Si va realizar cambios se recomienda anular los comporbantes relacionados  <b> ¿Desea continuar ...? </b>?\n confirmación requerida");
                    if (opo == JOptionPane.NO_OPTION || opo == JOptionPane.CANCEL_OPTION) {
                        return;
                    }
                }

                Editar(tblGrid.getSelectedRow());
            }

        } else {
            JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.OK_OPTION);
        }
    }

    /**
     * Requires a selected series and a non-empty series list, then warns when the selected
     * record's column 31 is not above 0; with no series selected it shows the selection message.
     */
    private void ValidFacturacion() {
        if (tblGridSeries.getSelectedRowCount() > 0) {
            if (tblSeries.getRowCount() > 0) {
                if (!(Double.valueOf(tblPreventa.getValueAt(tblGrid.getSelectedRow(), 31).toString()) > 0)) {
                    JOptionPane.showMessageDialog(rootPane, "La preventa ya ha sedo facturada en su totalidad", "Alerta", JOptionPane.OK_OPTION);
                }
            }
        } else {
            JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.OK_OPTION);
        }
    }

    /**
     * Loads the company's active series (transaction 20, state 1, the document codes listed in the
     * condition) in a worker, shows them in the series table and then refreshes the record list
     * with empty text.
     */
    private void getConfiguracionPlantilla() {
        SwingWorker work = new SwingWorker() {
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
                String css = "<style type='text/css'>"
                        + ".link {"
                        + "text-decoration: none;"
                        + "font-weight: bold;"
                        + "color:#000000;}"
                        + ".link_hover{color:rgb(255,0,0);"
                        + "text-decoration:underline;}"
                        + "</style>";

                for (int i = 0; i < tblSeries.getRowCount(); i++) {
                    // Example: values F001, 00012 and 3 in columns 1 to 3 give the link text
                    // F001/00012-3.
                    String link = tblSeries.getValueAt(i, 1) + "/" + tblSeries.getValueAt(i, 2) + "-" + tblSeries.getValueAt(i, 3);
                    String cad_css = "<html><style type='text/css'>"
                            + ".link {"
                            + "text-decoration: none;"
                            + "font-weight: bold;"
                            + "color:#000000;}"
                            + ".link_hover{"
                            + "color:rgb(255,0,0);"
                            + "text-decoration:underline;}"
                            + "</style><span class='link_hover'>" + link + "<span/></html>";
                    ModelSerie.addRow(new Object[]{
                        tblSeries.getValueAt(i, 1),
                        tblSeries.getValueAt(i, 2),
                        tblSeries.getValueAt(i, 3),
                        tblSeries.getValueAt(i, 5),
                        cad_css
                    });

                }
                // Listar starts only after the series have been loaded, so the two tables are
                // filled in that order.
                Listar("", 3);

            }

        };
        work.execute();
    }

    /**
     * Opens the record at the given grid row in frmNewPreventa, passing the whole tblPreventa so
     * the dialog can read every column of that row, then refreshes the list with the current
     * search text once setVisible returns.
     */
    private void Editar(int index) {
        ArrayList data = new ArrayList();
        data.add(2);

        frmNewPreventa v = new frmNewPreventa(null, true, TipoOperacion.Preventa, TipoDocumentos.Ventas, index, tblPreventa, 2, 2);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);

        Listar(txtFiltrar.getText(), 1);
    }

    /**
     * Colors for room button states; button_released is applied when a free room's button is
     * released, and texto_released gives dark text on free rooms.
     */
    Color button_pressed = new java.awt.Color(7, 82, 153);
    Color button_released = new java.awt.Color(226, 226, 226);
    Color button_entered = new java.awt.Color(195, 195, 195);
    Color texto_released = new java.awt.Color(0, 0, 0);
    Color texto_pressed = new java.awt.Color(255, 255, 255);

    private JPanel PnlMesas;
    private JButton btnEditar1;
    private JButton btnNuevo;
    private JCheckBox chkFecha;
    private JComboBox cmbFiltro;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton8;
    private JMenu jMenu1;
    private JMenu jMenu2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JPopupMenu.Separator jSeparator1;
    private JToolBar jToolBar1;
    private JMenuItem mnuDetalle;
    private JMenuItem mnuEditar;
    /**
     * Only this radio button is read by Listar; when it is not selected the exact-match branch
     * runs, whatever the state of rdbEspecifica.
     */
    private JRadioButton rdbDinamida;
    private JRadioButton rdbEspecifica;
    private JTable tblGrid;
    private JDateChooser txtFecDesde;
    private JDateChooser txtFecHasta;
    private JTextField txtFiltrar;

    /**
     * Loads a page of up to 20 rooms starting at offset Rows in a worker and rebuilds PnlMesas
     * with one button per room in done().
     */
    private void AddMesas(final int _op) {
        SwingWorker worker = new SwingWorker() {

            private IdSistema IdS;
            private LHotel LogM;
            private ListTableModel tblModelo;
            int maxColumnas = 7;
            private int rowsMesas, ContRows;
            private boolean nextPageMesas;
            private int screenSize_width;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogM = new LHotel(format.paramsDatabase());
                IdS.setCondicion(" order by 1 LIMIT 20 OFFSET " + Rows);
                tblModelo = LogM.v_habitacion(IdS);
                // ContRows and rowsMesas both record the number of rooms in the page.
                ContRows = tblModelo.getRowCount();
                rowsMesas = tblModelo.getRowCount();
                // nextPageMesas is true only when the page holds exactly maxColumnas * 2 = 14
                // rows.
                nextPageMesas = rowsMesas == (maxColumnas * 2);

                return tblModelo;
            }

            // Lays out buttons with a 110 by 63 pixel step on a grid whose width depends on the
            // screen: 5 per row at width 1024, 9 at 1366 and 11 above 1366. Example at 1366: rooms
            // 0 to 8 fill the first row; room 9 finds columnas at 9, moves to PosY 1 and PosX 0;
            // room 11 then lands at x 220, y 63.
            @Override
            protected void done() {
                super.done();

                int filas = tblModelo.getRowCount();
                Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

                int fila, columnas;
                columnas = 0;

                // Removing the old buttons first lets a reload, for example after a new check-in,
                // replace the board rather than add to it.
                PnlMesas.removeAll();
                int PosX = 0;
                int PosY = 0;
                int countBtn = 0;
                int CountFila = 0;
                screenSize_width = screenSize.width;

                // For a screen width matching none of the three branches, for example 1280,
                // neither PosX nor PosY changes, so each button is created at position 0,0.
                for (fila = 0; fila < filas; fila++) {

                  
                    //Ancho de pantalla 1024
                    if (screenSize_width == 1024) {
                        Dimension d = new Dimension();
                        d.height = 485;
                        d.width = 500;

                        Dimension d2 = new Dimension();
                        d2.height = 485;
                        d2.width = 700;

                        if (columnas == 5) {
                            PosY++;
                            PosX = 0;
                            columnas = 0;
                        }
                        //Ancho de pantalla 1366
                    } else if (screenSize_width == 1366) {
                        if (columnas == 9) {
                            PosY++;
                            PosX = 0;
                            columnas = 0;
                        }

                        //Ancho de pantalla mayor a 1366

                    } else if (screenSize_width > 1366) {

                        if (columnas == 11) {
                            PosY++;
                            PosX = 0;
                            columnas = 0;
                        }
                    }

                    System.err.println("(X,Y): " + PosX + "," + PosY);
                    Boton btn = new Boton(PosX * 110, PosY * 63, 110, 63);
                    btn.setText("<html>" + tblModelo.getValueAt(fila, 1).toString() + "<br/>" + tblModelo.getValueAt(fila, 2).toString() + "</html>");
                    btn.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, new java.awt.Color(69, 164, 224)));
                    btn.setContentAreaFilled(false);
                    Cursor.getDefaultCursor();
                    btn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    btn.setBackground(new java.awt.Color(255, 255, 255));
                    btn.setForeground(texto_released);
                    btn.setOpaque(true);
                    btn.setVisible(true);
                    // The room id from column 0 also becomes the button's component name.
                    btn.setName(tblModelo.getValueAt(fila, 0).toString());
                    // Column 4 marks occupancy; true in any case paints the room orange with white
                    // text, the same colors the mouse listener restores for occupied rooms.
                    if (Boolean.valueOf(tblModelo.getValueAt(fila, 4).toString())) {
                        btn.setForeground(Color.white);
                        btn.setBackground(new java.awt.Color(234, 91, 39));
                    }
                    btn.setFont(new Font("Tahoma", Font.BOLD, 18));
                    btn.setHorizontalTextPosition(AbstractButton.CENTER);
                    btn.setVerticalAlignment(AbstractButton.CENTER);
                    btn.setVerticalTextPosition(AbstractButton.CENTER);
                    Dimension dim = new Dimension();
                    dim.height = 63;
                    dim.width = 89;
                    btn.setPreferredSize(dim);

                    // Room data read later by the popup actions: column 0 room id, 1 room label, 4
                    // occupied, 7 room type, 8 id_cotizapreventa, 9 sucursal. toString is called
                    // on each, so these cells must not be null.
                    Map<String, Object> map = new HashMap<>();
                    map.put("HabitacionId", tblModelo.getValueAt(fila, 0).toString());
                    map.put("Ocupado", tblModelo.getValueAt(fila, 4).toString());
                    map.put("id_cotizapreventa", tblModelo.getValueAt(fila, 8).toString());
                    map.put("id_sucursal", tblModelo.getValueAt(fila, 9).toString());
                    map.put("Habitacion", tblModelo.getValueAt(fila, 1).toString());
                    map.put("TipoHabitacion", tblModelo.getValueAt(fila, 7).toString());
                    btn.setData(map);

                    //Associar oyente del mouse
                    btn.addMouseListener(new MouseAdapter() {
                        // Ocupado is reread from the button's data on each event, so the colors
                        // follow the stored state rather than a value fixed when the listener was
                        // made.
                        private Boolean OCUPADO;

                        // On release an occupied room gets its orange colors back, while a free
                        // room goes to the light grey button_released, unlike mouseExited, which
                        // restores white.
                        @Override
                        public void mouseReleased(MouseEvent evt) {
                            System.err.println("a");
                            Boton botoncito = (Boton) evt.getSource();
                            OCUPADO = Boolean.valueOf(botoncito.getData().get("Ocupado").toString());
                            if (OCUPADO) {
                                btn.setBackground(new java.awt.Color(234, 91, 39));
                                btn.setForeground(Color.white);
                            } else {
                                btn.setBackground(button_released);
                                btn.setForeground(texto_released);
                            }
                        }

                        @Override
                        public void mouseExited(MouseEvent e) {
                            super.mouseExited(e);
                            Boton botoncito = (Boton) e.getSource();
                            OCUPADO = Boolean.valueOf(botoncito.getData().get("Ocupado").toString());
                            if (OCUPADO) {
                                btn.setBackground(new java.awt.Color(234, 91, 39));
                                btn.setForeground(Color.white);
                            } else {
                                btn.setBackground(new java.awt.Color(255, 255, 255));
                                btn.setForeground(texto_released);
                            }
                        }

                        // Hover and press show two blue shades; the released and exited handlers
                        // undo them.
                        @Override
                        public void mouseEntered(java.awt.event.MouseEvent evt) {
                            btn.setBackground(new java.awt.Color(69, 164, 224));
                            btn.setForeground(new java.awt.Color(255, 255, 255));
                        }

                        @Override
                        public void mousePressed(MouseEvent e) {
                            btn.setForeground(new java.awt.Color(255, 255, 255));
                            btn.setBackground(new java.awt.Color(7, 82, 153));
                        }

                    });
                    //Escuchamos los eventos click sobre los botoncitos
                    btn.addActionListener(evt -> {
                        // Collects the same room parameters as the popup's check-in action and
                        // logs the button; the check-in dialog itself is reached through the focus
                        // popup.
                        Boton botoncito = (Boton) evt.getSource();
                        Map<String, Object> params = new HashMap<>();
                        params.put("Id", botoncito.getData().get("HabitacionId"));
                        params.put("Habitacion", botoncito.getData().get("Habitacion"));
                        params.put("TipoHabitacion", botoncito.getData().get("TipoHabitacion"));
                        System.out.println("Paramas: " + botoncito.toString());
                    });

                    // Clicking a button normally gives it focus, which opens the options popup for
                    // that room.
                    btn.addFocusListener(new FocusAdapter() {
                        @Override
                        public void focusGained(FocusEvent evt) {
                            Boton botoncito = (Boton) evt.getSource();
                            // The previous popup is emptied and hidden before showPopupOpcionesTPV
                            // replaces it with a new one.
                            pop.removeAll();
                            pop.setVisible(false);
                            showPopupOpcionesTPV(evt, btn, botoncito);

                        }
                    });

                    PnlMesas.add(btn);

                    //Ancho de pantalla 1024
                    if (screenSize_width == 1024) {
                        // PosX advances after each button while columnas stays below the wrap
                        // point (0 to 4, 0 to 8 or 0 to 10), so these checks pass in each of the
                        // three width branches.
                        if (columnas <= 6) {
                            PosX++;
                        }

                    } else if (screenSize_width == 1366) {//Ancho de pantalla 1366
                        if (columnas <= 9) {
                            PosX++;
                        }
                    } else if (screenSize_width > 1366) {//Ancho de pantalla mayor a 1366

                        if (columnas <= 11) {
                            PosX++;
                        }
                    }

                    // columnas counts buttons in the current row and is reset by the wrap check at
                    // the top of the loop.
                    columnas++;

                }
                // Refreshes the panel after its children were swapped.
                PnlMesas.updateUI();

            }

        };
        worker.execute();
    }

    /**
     * Cancels the selected record through LogPreventa.AnularPedido, sending its id (column 26),
     * its branch (column 27) and the detail lines in ModelDet. A single click on the row starts
     * listDet's worker just before the cancel column is handled, so the cancel proceeds only once
     * those lines have arrived; until then the selection message appears.
     */
    private void Anular() {

        if (ModelDet != null && ModelDet.getRowCount() > 0) {
            long Id_cotizapreventa = Long.valueOf(tblPreventa.getValueAt(tblGrid.getSelectedRow(), 26).toString());
            int Id_sucursalPreventa = Integer.valueOf(tblPreventa.getValueAt(tblGrid.getSelectedRow(), 27).toString());

            // Actualizamos Estados
            LogP = new LogPreventa(format.paramsDatabase());
            IdPrev = new IdPreventa();

            IdPrev.setId_cotizapreventa(Id_cotizapreventa);
            IdPrev.setId_sucursal(Id_sucursalPreventa);
            IdPrev.setModelo(ModelDet);
            Object[] obj = LogP.AnularPedido(IdPrev);
            // AnularPedido reports success with "Ok" in the first element; any other result shows
            // the whole returned array in the message.
            if (obj[0].equals("Ok")) {
                JOptionPane.showMessageDialog(rootPane, "La preventa seleccionada ha sido anulada", "Aviso",
                        JOptionPane.INFORMATION_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.OK_OPTION);
            }

        } else {
            JOptionPane.showMessageDialog(rootPane, "Seleccione correctamente el registro", "Aviso", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Creates an empty detail model whose four columns match what AnularPedido receives:
     * warehouse, product, unit and quantity.
     */
    private void cabDetalle() {

        ModelDet = new ModelClass();
        ModelDet.addColumn("id_almacen");
        ModelDet.addColumn("id_producto");
        ModelDet.addColumn("id_unidad");
        ModelDet.addColumn("cantidad");

    }

    /**
     * Loads the detail lines of the record at the given row in a worker. cabDetalle runs first on
     * the event thread, so ModelDet is empty from this moment until done() copies the lines in.
     */
    private void listDet(final int row) {
        cabDetalle();
        SwingWorker work = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {

                // row must be a valid index into tblPreventa; the ids are read on the worker
                // thread and stored in fields.
                IdSucursal = tblPreventa.getValueAt(row, 27).toString();
                IdCotizapreventa = tblPreventa.getValueAt(row, 26).toString();
                System.err.println("IdCotizapreventa : " + IdCotizapreventa);
                System.err.println("id_sucursal : " + IdSucursal);
                IdCto = new IdCotizacion();
                LogC = new LogCotizacion(format.paramsDatabase());
                // Detail lines are matched by both id_cotizapreventa and id_sucursal.
                IdCto.setCondicion(" where id_cotizapreventa=" + IdCotizapreventa + " and  id_sucursal=" + IdSucursal + "");
                tblDetalle = LogC.v_detcotizaprevente(IdCto);

                return tblDetalle;
            }

            @Override
            protected void done() {
                ModelDet.removeAllRows();

                for (int i = 0; i < tblDetalle.getRowCount(); i++) {

                    // Copies detail columns 29, 2, 11 and 5 into id_almacen, id_producto,
                    // id_unidad and cantidad.
                    ModelDet.addRow(new Object[]{
                        tblDetalle.getValueAt(i, 29),
                        tblDetalle.getValueAt(i, 2),
                        tblDetalle.getValueAt(i, 11),
                        tblDetalle.getValueAt(i, 5)
                    });

                }

            }

        };
        work.execute();
    }

    /**
     * Fetches the report rows for one movement id; any exception is logged and null is returned,
     * leaving the report without a result set.
     */
    private ResultSet getResult(String nroMovimiento) {
        ResultSet rs = null;
        try {
            IdPrev = new IdPreventa();
            LogPrev = new LogPreventa(format.paramsDatabase());
            // nroMovimiento is the id_cotizapreventa and sucursal joined without a separator, for
            // example 125 and 3 give 1253, compared against idpk_cotizacion.
            IdPrev.setCondicion(" where  idpk_cotizacion='" + nroMovimiento + "' ");
            rs = LogPrev.v_impreventas_r(IdPrev); // Id pre-venta
            return rs;
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmListCotizacion.class.getName()).log(Level.SEVERE, null, ex);
            return rs;
        }
    }

    /**
     * Builds and shows the print preview: reads connection data from LicenceManager, opens a
     * DataSet connection, passes company, RUC, address, user, the connection and an en-US locale
     * as report parameters, uses Plantilla as the report input and the rows from getResult, then
     * closes the connection once getReporView returns.
     */
    private void ValidaImpresion(String id_movimiento) {
        ILicenceInformation informacion = null;
        DataSet con = new DataSet();
        // informacion starts as null, so the licence is read on every call; if GetLicence throws,
        // the connection fields keep the values from the previous call.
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

        con.setDatos(pUsuario, pPassword, pUrl, pDriver);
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
        // Plantilla is whatever getPlantillas last set on a row click or key press; if the
        // selected row has no matching series, the template of an earlier row remains.
        report.setInput(Plantilla);
        report.setParameters(parametro);
        // getResult runs its own query through LogPreventa, while the DataSet connection opened
        // above is the one handed to the report.
        report.setResult(getResult(id_movimiento));
        report.loadReport();
        report.setTitle("Guia de Remisión");
        report.getReporView(this);
        con.CerrarConexion();

    }

    /**
     * Previews the selected record after checking the list has rows and one is selected; the
     * movement id is the id_cotizapreventa and sucursal text joined.
     */
    private void ValidatePlantilla() {
        if (tblPreventa.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                int row = tblGrid.getSelectedRow();
                Id_preventa = tblPreventa.getValueAt(row, 26).toString();
                Id_sucursal = tblPreventa.getValueAt(row, 27).toString();
                ValidaImpresion(Id_preventa + Id_sucursal);

            } else {
                JOptionPane.showMessageDialog(this, "No ha seleccionado ningun registro", "Alerta", JOptionPane.WARNING_MESSAGE);
            }

        } else {
            JOptionPane.showMessageDialog(this, "No existe ningun registro en la Lista", "Alerta", JOptionPane.WARNING_MESSAGE);
        }

    }

    /**
     * Finds the print template for the selected row by matching comprobante (column 36), serie
     * (column 13, ignoring case) and sucursal (column 27) against the series list from
     * LSeries.Series(). With several matches the last one wins; with none, Plantilla is left
     * unchanged.
     */
    private void getPlantillas() {

        final int row = tblGrid.getSelectedRow();
        // Needs a selected row, since getSelectedRow returns -1 when there is none and the lookup
        // into tblPreventa then fails.
        final String serie = tblPreventa.getValueAt(row, 13).toString();
        final int sucursal = Integer.valueOf(tblPreventa.getValueAt(row, 27).toString());
        final int id_comprobante = Integer.valueOf(tblPreventa.getValueAt(row, 36).toString());

        final List<ESeries> search = UtilsClass.Filter(LSeries.Series(), new Predicate<ESeries>() {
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

    private void showPopupsearch(Point p) {
        popup.show(this, p.x, p.y);
        popup.setLocation(p.x, p.y);

    }

    /**
     * Opens the detail dialog for the selected grid row, passing tblPreventa so the dialog reads
     * that row's columns.
     */
    private void VerDetalle() {
        int row = tblGrid.getSelectedRow();
        frmDetallepreventa v = new frmDetallepreventa(null, true, row, tblPreventa);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);

    }

    /**
     * Builds the layout: room panel at the top, toolbar above the record table, and the filter bar
     * with date range above the grid.
     */
    private void initComponents() {

        jPopupMenu1 = new JPopupMenu();
        mnuEditar = new JMenuItem();
        mnuDetalle = new JMenuItem();
        jSeparator1 = new JPopupMenu.Separator();
        jMenu1 = new JMenu();
        jMenu2 = new JMenu();
        PnlMesas = new JPanel();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jPanel5 = new JPanel();
        jPanel6 = new JPanel();
        // The search box is a JTextFieldHint; setJTexFieldChanged_filtrar later attaches the
        // listener that reruns Listar on each edit.
        txtFiltrar = new JTextFieldHint(new JTextField(),"buscar","Ingrese el Criterio de Búsqueda...",1);
        cmbFiltro = new JComboBox<>();
        rdbDinamida = new JRadioButton();
        rdbEspecifica = new JRadioButton();
        jPanel4 = new JPanel();
        txtFecDesde = new JDateChooser();
        txtFecHasta = new JDateChooser();
        jButton2 = new JButton();
        chkFecha = new JCheckBox();
        jScrollPane1 = new JScrollPane();
        tblGrid = new JTable();
        jToolBar1 = new JToolBar();
        btnEditar1 = new JButton();
        btnNuevo = new JButton();
        jButton8 = new JButton();
        jButton1 = new JButton();
        jButton3 = new JButton();

        jPopupMenu1.setFont(new Font("SansSerif", 0, 12)); // NOI18N
        jPopupMenu1.setAutoscrolls(true);

        mnuEditar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/foldergreen.png"))); // NOI18N
        mnuEditar.setText("Editar");
        mnuEditar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuEditarActionPerformed(evt);
            }
        });
        jPopupMenu1.add(mnuEditar);

        mnuDetalle.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/foldergreen.png"))); // NOI18N
        mnuDetalle.setText("Ver detalle");
        mnuDetalle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mnuDetalleActionPerformed(evt);
            }
        });
        jPopupMenu1.add(mnuDetalle);
        jPopupMenu1.add(jSeparator1);

        jMenu1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/text_page.png"))); // NOI18N
        jMenu1.setText("Generar documento de venta");
        jPopupMenu1.add(jMenu1);

        jMenu2.setText("Generar Guia de remisión");
        jPopupMenu1.add(jMenu2);

        setPreferredSize(new Dimension(1024, 600));

        PnlMesas.setBorder(BorderFactory.createEtchedBorder());
        PnlMesas.setPreferredSize(new Dimension(757, 200));

        GroupLayout PnlMesasLayout = new GroupLayout(PnlMesas);
        PnlMesas.setLayout(PnlMesasLayout);
        PnlMesasLayout.setHorizontalGroup(
            PnlMesasLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        PnlMesasLayout.setVerticalGroup(
            PnlMesasLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        // PnlMesas holds the room buttons and sits at the top of the frame.
        getContentPane().add(PnlMesas, BorderLayout.PAGE_START);

        jPanel1.setLayout(new BorderLayout());

        jPanel2.setMinimumSize(new Dimension(100, 200));
        jPanel2.setPreferredSize(new Dimension(742, 300));
        jPanel2.setLayout(new BorderLayout());

        jPanel5.setPreferredSize(new Dimension(738, 32));
        jPanel5.setLayout(new BoxLayout(jPanel5, BoxLayout.LINE_AXIS));

        jPanel6.setPreferredSize(new Dimension(480, 20));
        // jPanel6 and jPanel4 use absolute positioning, so their children's setBounds calls decide
        // where each control appears.
        jPanel6.setLayout(null);
        jPanel6.add(txtFiltrar);
        txtFiltrar.setBounds(130, 0, 280, 32);

        // Placeholder items; TipoFiltro replaces this model in the constructor.
        cmbFiltro.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jPanel6.add(cmbFiltro);
        cmbFiltro.setBounds(0, 0, 130, 32);

        // rdbDinamida and rdbEspecifica are not put in a ButtonGroup here and neither starts
        // selected, so Listar uses the exact-match branch until Dinamica is checked.
        rdbDinamida.setText("Dinamica");
        jPanel6.add(rdbDinamida);
        rdbDinamida.setBounds(413, 0, 80, 32);

        rdbEspecifica.setText("Especifica");
        jPanel6.add(rdbEspecifica);
        rdbEspecifica.setBounds(490, 0, 90, 32);

        jPanel5.add(jPanel6);

        jPanel4.setPreferredSize(new Dimension(350, 10));
        jPanel4.setLayout(null);
        jPanel4.add(txtFecDesde);
        txtFecDesde.setBounds(100, 0, 120, 30);
        jPanel4.add(txtFecHasta);
        txtFecHasta.setBounds(220, 0, 110, 30);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton2.setText("Consultar");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton2);
        jButton2.setBounds(330, 0, 100, 30);

        // Selected by default, so filters 0 to 3 include the date range unless the user clears it.
        chkFecha.setSelected(true);
        chkFecha.setText("Inc.Fecha");
        jPanel4.add(chkFecha);
        chkFecha.setBounds(5, 0, 90, 32);

        jPanel5.add(jPanel4);

        jPanel2.add(jPanel5, BorderLayout.PAGE_START);

        // Placeholder model; Cabcera swaps in the 12-column model.
        tblGrid.setModel(new DefaultTableModel(
            new Object[][]{
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String[]{
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tblGrid.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tblGridMouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                tblGridMouseEntered(evt);
            }
            public void mousePressed(MouseEvent evt) {
                tblGridMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                tblGridMouseReleased(evt);
            }
        });
        tblGrid.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                tblGridKeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(tblGrid);

        jPanel2.add(jScrollPane1, BorderLayout.CENTER);

        jPanel1.add(jPanel2, BorderLayout.CENTER);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new Dimension(606, 30));

        // Edit button, guarded by the user's isEditar_pedidos permission in its handler.
        btnEditar1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnEditar1.setText("Modificar->F5");
        btnEditar1.setFocusable(false);
        btnEditar1.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnEditar1.setVerticalAlignment(SwingConstants.TOP);
        btnEditar1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditar1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar1);

        // Cancel button; its handler asks for confirmation before calling Anular.
        btnNuevo.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/lock.png"))); // NOI18N
        btnNuevo.setText("Anular->Supr");
        btnNuevo.setFocusable(false);
        btnNuevo.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnNuevo.setVerticalAlignment(SwingConstants.TOP);
        btnNuevo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo);

        // Preview button; it prints the selected record through ValidatePlantilla.
        jButton8.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton8.setText("Vista Previa");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton8.setVerticalAlignment(SwingConstants.TOP);
        jButton8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton8);

        jButton1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton1.setText("Salir");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        jButton3.setText("jButton3");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

        jPanel1.add(jToolBar1, BorderLayout.PAGE_START);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        pack();
    }

    /**
     * Consultar reruns the listing with the current search text.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        Listar(txtFiltrar.getText(), 3);
    }

    /**
     * A single click loads the detail lines and print template for the selected row; the clicked
     * column can also open the documents dialog (8), edit (10) or cancel (11). The column checks
     * ignore the click count, so a double click runs them for each of its two events.
     */
    private void tblGridMouseClicked(MouseEvent evt) {

        if (evt.getClickCount() == 1) {
            listDet(tblGrid.getSelectedRow());
        }

        Point p = evt.getPoint();
        // The glass pane blocks input to the frame while the documents dialog is open and is
        // removed once setVisible returns.
        if (tblGrid.columnAtPoint(p) == 8) {
            DisabledGlassPane glassPane = new DisabledGlassPane();
            JRootPane rootPane = SwingUtilities.getRootPane(this);
            rootPane.setGlassPane(glassPane);

            glassPane.activate(".");

            // The documents dialog receives id_cotizapreventa and sucursal joined, the same id
            // form used for printing.
            String id_preventa = tblPreventa.getValueAt(tblGrid.getSelectedRow(), 26).toString() + tblPreventa.getValueAt(tblGrid.getSelectedRow(), 27).toString();
            frmDocsxpreventa f = new frmDocsxpreventa(null, true, id_preventa);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            glassPane.deactivate();
        }
        if (tblGrid.columnAtPoint(p) == 10) {
            int op_g = JOptionPane.showConfirmDialog(new JInternalFrame(),
                    "<HTML>¿Está seguro que desea editar la cotización?\n confirmación requerida");
            // showConfirmDialog returns YES_OPTION for Yes, which has the same value as OK_OPTION,
            // so this check accepts Yes.
            if (op_g == JOptionPane.OK_OPTION) {
                ValidaEdit();
            }

        }
        if (tblGrid.columnAtPoint(p) == 11) {
            int op_g = JOptionPane.showConfirmDialog(new JInternalFrame(),
                    "<HTML>¿Está seguro que desea anular la cotización seleccionada?\n confirmación requerida");
            if (op_g == JOptionPane.OK_OPTION) {
                Anular();
            }
        }
        // The template lookup comes after the column actions, so an edit or cancel triggered by
        // this click runs before Plantilla is updated for the row.
        if (evt.getClickCount() == 1) {
            getPlantillas();
        }

    }

    private void tblGridMouseEntered(MouseEvent evt) {

    }

    private void tblGridMousePressed(MouseEvent evt) {

    }

    private void tblGridMouseReleased(MouseEvent evt) {
        if (evt.isPopupTrigger()) {
        }
    }

    /**
     * Moving with the arrow keys or Enter reloads the detail lines and template for the newly
     * selected row, keeping ModelDet and Plantilla in step with the selection as a click does.
     */
    private void tblGridKeyReleased(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_ENTER) {
            listDet(tblGrid.getSelectedRow());
            getPlantillas();
        }
    }

    /**
     * Editing from the toolbar requires the user's isEditar_pedidos permission.
     */
    private void btnEditar1ActionPerformed(ActionEvent evt) {
        if (ListUsuario.isEditar_pedidos()) {
            ValidaEdit();
        } else {
            JOptionPane.showInternalMessageDialog(rootPane, "Operación no permitida",
                    "Información del sistema", JOptionPane.WARNING_MESSAGE);
        }

    }

    /**
     * Needs a selected row and a non-empty list, then a confirmation; Anular itself still requires
     * ModelDet to hold the detail lines.
     */
    private void btnNuevoActionPerformed(ActionEvent evt) {
        if (tblGrid.getSelectedRowCount() > 0) {
            if (tblPreventa.getRowCount() > 0) {
                int op_g = JOptionPane.showConfirmDialog(new JInternalFrame(),
                        "<HTML>¿Está seguro que desea anular la preventa?\n confirmación requerida");
                if (op_g == JOptionPane.OK_OPTION) {
                    Anular();
                }
            }

        } else {
            JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.OK_OPTION);
        }
    }

    private void jButton8ActionPerformed(ActionEvent evt) {
        ValidatePlantilla();
    }

    private void mnuEditarActionPerformed(ActionEvent evt) {
        ValidaEdit();

    }

    private void mnuDetalleActionPerformed(ActionEvent evt) {
        VerDetalle();
    }

    /**
     * setClosed can be vetoed by a listener; the veto is logged and the frame stays open.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmPlanning.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void jButton3ActionPerformed(ActionEvent evt) {
        for (Component component : this.getComponents()) {
            System.err.println(component.getName());
        }

    }

    /**
     * Filter values 0 to 5; Listar switches on the selected value, and 5 has no case there.
     */
    private void TipoFiltro() {
        cboFiltro = new ComboBoxModel();
        cboFiltro.Add(0, "Todos");
        cboFiltro.Add(1, "Cliente");
        cboFiltro.Add(2, "R.U.C/D.N.I");
        cboFiltro.Add(3, "Nro.Documento");
        cboFiltro.Add(4, "Fecha");
        cboFiltro.Add(5, "D./Venta");

        cmbFiltro.setModel(cboFiltro);

    }

    /**
     * Attaches a document listener to the search box so each typed or deleted character reruns the
     * listing; rapid typing starts several workers, and listarSeq lets only the last one update
     * the grid.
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

    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (type.equals(DocumentEvent.EventType.CHANGE)) {
            // Los cambios de atributos no filtran
        } else if (type.equals(DocumentEvent.EventType.INSERT)) {
            txtChanged();
        } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
            txtChanged();
        }
    }

    /**
     * Uses the full current text of the search box, not just the changed part.
     */
    private void txtChanged() {
        Listar(txtFiltrar.getText(), 1);
    }

}
