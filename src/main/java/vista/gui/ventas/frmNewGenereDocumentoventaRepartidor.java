/*
 * Lets a user search sales guides, collect several of them in a documents grid and open a billing
 * dialog for them. A SwingWorker in Listar queries LogGuiaventas, keeps the raw result in tblGuia
 * and copies selected columns into ModelCab for the top grid. Clicking the first column passes
 * that grid row index to AddDocs, which reads tblGuia directly, so both must keep the same row
 * order. The comprobante combo drives the series combo, and the series drives
 * getConfiguracionPlantilla, which proposes the next document number. Facturar joins the ids of
 * the collected guides and hands them, with series data and the customer of one row, to
 * frmNewFacturacion.
 */
package vista.gui.ventas;

import Common.EDocumento;
import Common.ESeries;
import Common.IdSeries;
import Common.LComprobantes;
import Common.LSeries;

import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;
import Components.RTable;

import Security.EUsuario;
import Security.LUsuario;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import Utils.DateTime;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.almacen.LogGuiaventas;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.facturacion.LogFacturacion;

import util.Gutil;

import vista.gui.almacen.frmListGuiaremisionventas;

/**
 * The constructor wires everything in a fixed order: component creation, the guide grid and its
 * model, the first listing, the detail and document models, the cell editor, and the combos. Later
 * steps index columns that only exist once the earlier models are set.
 */
public class frmNewGenereDocumentoventaRepartidor extends JInternalFrame {

    /**
     * Shared helper used for table styling, today's date, money formatting, database parameters
     * and the company id that every query and series filter depends on.
     */
    Gutil format = new Gutil();

    // modelo de la table guia
    private ModelClass ModelGuia;
    //girdeguia
    private static int COLUM_SELECT = 0;
    /**
     * Column indexes of the 24-column guide detail model built in cabeceraDetalle, chained by +1
     * so each follows the previous one, from COLUM_SELECT at 0 to COLUM_LARGO at 23. Their order
     * must match the addColumn calls there; inserting a column means inserting a constant at the
     * same place in the chain.
     */
    private static int COLUM_TIPO = COLUM_SELECT + 1;
    private static int COLUM_CODIGO = COLUM_TIPO + 1;
    private static int COLUM_ALMACEN = COLUM_CODIGO + 1;
    private static int COLUM_PRODUCTO = COLUM_ALMACEN + 1;
    private static int COLUM_DESCUNIDAD = COLUM_PRODUCTO + 1;
    private static int COLUM_CANTIDAD = COLUM_DESCUNIDAD + 1;
    private static int COLUM_CANTFACT = COLUM_CANTIDAD + 1;
    private static int COLUM_CANTPENDIENTE = COLUM_CANTFACT + 1;
    private static int COLUM_CANTIDADAFACT = COLUM_CANTPENDIENTE + 1;
    private static int COLUM_PRECIO = COLUM_CANTIDADAFACT + 1;
    private static int COLUM_DSCTO = COLUM_PRECIO + 1;
    private static int COLUM_TOTAL = COLUM_DSCTO + 1;
    private static int COLUM_AGREGA = COLUM_TOTAL + 1;
    private static int COLUM_IDUNIDAD = COLUM_AGREGA + 1;
    private static int COLUM_LISTA = COLUM_IDUNIDAD + 1;
    private static int COLUM_ESTADO = COLUM_LISTA + 1;
    private static int COLUM_OP = COLUM_ESTADO + 1;
    private static int COLUM_IDOLD = COLUM_OP + 1;
    private static int COLUM_INVENTARIO = COLUM_IDOLD + 1;
    private static int COLUM_IDUNIMEDVENTA = COLUM_INVENTARIO + 1;
    private static int COLUM_VALNUNIDAD = COLUM_IDUNIMEDVENTA + 1;
    private static int COLUM_ANCHO = COLUM_VALNUNIDAD + 1;
    private static int COLUM_LARGO = COLUM_ANCHO + 1;

    //modelo del tabla Documentos
    private ModelClass ModelDoc;

    //modelo de la tabla detalle guia
    private ModelClass ModelDetalle;
    /**
     * Set to 1 whenever the quantity editor of the guide grid gains focus or text is inserted into
     * or removed from it, through the listeners installed in RendererPrefs.
     */
    private int op_det;
    /**
     * Created in the constructor after initComponents and placed in ScrollPaneGuia; its model is
     * ModelCab after Cabecera, and cabeceraDetalle would swap it for ModelGuia.
     */
    private final RTable tblGridGuia;

    //Model del combo de series
    private ComboBoxModel cboSeries;

    //Model del combo de comprobante
    private ComboBoxModel cboComprobante;

    // modelo de la table facturacion
    private ModelClass ModelCabFac;
    // indice del detalle de la facturacion
    private static int COLUMF_SELECT = 0;
    /**
     * Column indexes of the 31-column detail model built in CabeceraDetalle, from COLUMF_SELECT at
     * 0 to COLUMF_LARGO at 30, in the same order as its addColumn calls.
     */
    private static int COLUMF_TIPO = COLUMF_SELECT + 1;
    private static int COLUMF_CODIGO = COLUMF_TIPO + 1;
    private static int COLUMF_ALMACEN = COLUMF_CODIGO + 1;
    private static int COLUMF_PRODUCTO = COLUMF_ALMACEN + 1;
    private static int COLUMF_STOCK = COLUMF_PRODUCTO + 1;
    private static int COLUMF_UND = COLUMF_STOCK + 1;
    private static int COLUMF_CANTIDAD = COLUMF_UND + 1;
    private static int COLUMF_LP = COLUMF_CANTIDAD + 1;
    private static int COLUMF_PRECIO = COLUMF_LP + 1;
    private static int COLUMF_DSCTO = COLUMF_PRECIO + 1;
    private static int COLUMF_TOTAL = COLUMF_DSCTO + 1;
    private static int COLUMF_AGREGA = COLUMF_TOTAL + 1;
    private static int COLUMF_UNIDAD = COLUMF_AGREGA + 1;
    private static int COLUMF_LISTA = COLUMF_UNIDAD + 1;
    private static int COLUMF_SUBTOTAL = COLUMF_LISTA + 1;
    private static int COLUMF_PORCENTIGV = COLUMF_SUBTOTAL + 1;
    private static int COLUMF_IMPBRUTO = COLUMF_PORCENTIGV + 1;
    private static int COLUMF_CANTIDAD_EDITA = COLUMF_IMPBRUTO + 1;
    private static int COLUMF_CONTROLA_STOCK = COLUMF_CANTIDAD_EDITA + 1;
    private static int COLUMF_COSTOALMACEN = COLUMF_CONTROLA_STOCK + 1;
    private static int COLUMF_ESTADO = COLUMF_COSTOALMACEN + 1;
    private static int COLUMF_VALUNIDAD = COLUMF_ESTADO + 1;
    private static int COLUMF_VALMIN = COLUMF_VALUNIDAD + 1;
    private static int COLUMF_IMPIGV = COLUMF_VALMIN + 1;
    private static int COLUMF_OP = COLUMF_IMPIGV + 1;
    private static int COLUMF_IDOLD = COLUMF_OP + 1;
    private static int COLUMF_IDUNIDADVENTA = COLUMF_IDOLD + 1;
    private static int COLUMF_VALUNIDADVENTA = COLUMF_IDUNIDADVENTA + 1;
    private static int COLUMF_ANCHO = COLUMF_VALUNIDADVENTA + 1;
    private static int COLUMF_LARGO = COLUMF_ANCHO + 1;

    //propertis de la table cabecera
    private ModelClass ModelCab;
    // clase Logistica de guia remision
    private LogGuiaventas LogG;
    // clase parameter
    private IdSistema IdS;

    // clase parameter
    private ListTableModel tblGuia;
    /**
     * The worker started by the latest Listar call. Each worker's done() compares itself with this
     * field and returns early when a newer search has started, so typing several letters quickly
     * only fills the grid with the last result, and tblGuia is replaced only by that same worker.
     */
    private SwingWorker ultimoListado;
    // Clase id facturacion
    private IdFacturacion IdFac;
    // calse que tiene los metodos de facturacion
    private LogFacturacion LogFac;

    /**
     * Creates new form frmNewGenereDocumentoventaRepartidor
     */
    public frmNewGenereDocumentoventaRepartidor() {
        // initComponents must run first, because every later step uses the scroll panes, tables,
        // combos and date choosers it creates.
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // A zero preferred size for the north pane hides the internal frame's title bar, leaving
        // only the content.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        //hacemos transparente el interior
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        // imicializar el jtable 
        tblGridGuia = new RTable();
        tblGridGuia.setSelectAllForEdit(true);
        tblGridGuia.setSelectAllForKeyEvent(true);
        //asignamos el table del glosario al jtable
        ScrollPaneGuia.setViewportView(tblGridGuia);
        // formateamos el row jtable
        format.MetroTableUI(tblGridGuia, ScrollPaneGuia);
        //formatear la tabla doucmental
        format.MetroTableUI(tblGridDocumento, jScrollPane2);
        format.MetroTableUI(tblGridDetalle, jScrollPane3);
        //estabecemos la fecha actual 
        txtFecDesde.setDate(format.getDateOfDay());
        // Both ends of the date range start at today, so the first listing, run with op 3, shows
        // only guides dated today that match the filter text.
        txtFecHasta.setDate(format.getDateOfDay());
        //cramos la tabla de cabecera de la guía remision vista 
        Cabecera();
        //listamos los registros
        Listar(txtFiltrar.getText(), 3);
        //establecemos el evendo change en el editor de texto
        setJTexFieldChanged_filtrar(txtFiltrar);
        //cremos la estructura de la tabla facturancion Modelo
        CabeceraDetalle();

        // establecemos la imgen de seleccionar 
        DefaultTableCellRenderer seleccione = new DefaultTableCellRenderer();
        // Column 0 holds an empty string in every ModelCab row, so only this accept icon shows; it
        // marks the cell that AddDocs reacts to.
        seleccione.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/accept.png")));
        tblGridGuia.getColumnModel().getColumn(0).setCellRenderer(seleccione);

        // modelos de la table de bocumento de venta 
        this.CabeceraDoc();

        //propieadades para los prefereneces
        RendererPrefs();

        jPanel10.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, new Color(153, 153, 153)));
        format.MetroButton(jPanel10);
        // cargamos el combo comprobante
        this.CargarComprobante();

        //action para abrir la guia
        MouseMotionAdapter Detalle = new MouseMotionAdapter() {
            // Shows a hand cursor only over column 0, the same column whose click adds a guide
            // below.
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                if (tblGridGuia.columnAtPoint(p) == 0) {
                    tblGridGuia.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    tblGridGuia.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        };
        tblGridGuia.addMouseMotionListener(Detalle);

        tblGridGuia.addMouseListener(new MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                Point p = evt.getPoint();
                // Only a click in column 0 adds the guide; by the time mouseClicked fires, the
                // table's default mouse handling has already selected the clicked row, so
                // getSelectedRow returns it. That grid row index is then used against tblGuia,
                // which relies on ModelCab rows being added in tblGuia order with no sorting.
                if (tblGridGuia.columnAtPoint(p) == 0) {
                    int row = tblGridGuia.getSelectedRow();
                    AddDocs(row);
                }
            }
        });
        //grilla documento
        //propiedades de la grilla documento
        DefaultTableCellRenderer deleteDocument = new DefaultTableCellRenderer();
        // Column 12 is the blank last column created by CabeceraDoc, which ran just before; with
        // the four-column placeholder model from initComponents, getColumn(12) would throw
        // ArrayIndexOutOfBoundsException.
        deleteDocument.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/delete.png")));
        tblGridDocumento.getColumnModel().getColumn(12).setCellRenderer(deleteDocument);

        // action para quitar el documento
        MouseMotionAdapter mouseDocument = new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                // Hand cursor over the delete column only, matching the click handler below.
                if (tblGridDocumento.columnAtPoint(p) == 12) {
                    tblGridDocumento.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    tblGridDocumento.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        };
        tblGridDocumento.addMouseMotionListener(mouseDocument);
        tblGridDocumento.addMouseListener(new MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                Point p = evt.getPoint();
                // A click in column 12 removes the row that the click has just selected, after
                // confirmation in QuitarItem.
                if (tblGridDocumento.columnAtPoint(p) == 12) {
                    QuitarItem();
                }
            }
        });
    }

    /**
     * Removes the selected guide from the documents grid after a Yes answer; No or closing the
     * dialog leaves the grid unchanged.
     */
    private void QuitarItem() {
        int res = JOptionPane.showConfirmDialog(this, "Está de quitar el item.\n¿Desea continuar?", "Confirmación requerida", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (res != JOptionPane.YES_OPTION) {
            return;
        }
        // Nothing is removed when no row is selected. The item counter is not decreased, so after
        // adding three guides numbered 1, 2 and 3 and removing the second, the next guide added is
        // numbered 4.
        if (tblGridDocumento.getRowCount() > 0) {
            int selectedRow = tblGridDocumento.getSelectedRow();
            if (selectedRow > -1) {
                ModelDoc.removeRow(selectedRow);
            }
        }
        // Fired even when no row was removed, so the view is redrawn either way.
        ModelDoc.fireTableDataChanged();
    }

    /**
     * Fills the top grid from the guide view. op picks the WHERE clause: 1 matches the filter
     * against doc_dictinatario||distinatario||documento; 2 matches id_cliente inside the date
     * range; 3 combines the text match with the date range compared on fecha::date. Every branch
     * caps the result at 100 rows, and any other op leaves the condition unset.
     */
    private void Listar(String condicion, final int op) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            // Runs off the event thread; the date choosers are read here too for ops 2 and 3, and
            // the query result is kept in the worker's resultado field for done().
            protected Object doInBackground() throws Exception {
                // clase logistica
                LogGuiaventas LogG = new LogGuiaventas(format.paramsDatabase());
                //paramtros 
                IdSistema IdS = new IdSistema();
                // escapamos las comillas del criterio de busqueda
                String filtro = condicion == null ? null : condicion.replace("'", "''");
                // The filter has its single quotes doubled just above so a quote inside it cannot
                // close the SQL string, e.g. 10'X becomes 10''X. A null condition stays null and,
                // once concatenated, turns into the text null inside the pattern.
                if (op == 1) {
                    // With op 1 the dates are not used; ilike makes the match case-insensitive in
                    // PostgreSQL, and an empty filter gives the pattern '%%', which matches every
                    // row whose concatenation is not null.
                    IdS.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and doc_dictinatario||distinatario||documento ilike '%" + filtro + "%' limit 100");
                } else if (op == 2) {
                    // If either date cannot be read, the exception is logged, setCondicion is
                    // never called for this worker, and the query below still runs.
                    try {
                        DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                        DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                        // between includes both ends, so a range from the 1st to the 3rd returns
                        // guides dated the 1st, 2nd and 3rd when fecha holds plain dates.
                        IdS.setCondicion(" where id_empresa=" + format.getIdEmpresa() + " and  id_cliente ='" + filtro + "'  and fecha between '" + fec_desde.getDate() + "' and '" + fec_hasta.getDate() + "' limit 100");

                    } catch (Exception ex) {
                        Logger.getLogger(frmListGuiaremisionventas.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                if (op == 3) {
                    try {
                        DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                        DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                        // Casting fecha to date lets the upper bound include the whole last day
                        // even when fecha carries a time of day.
                        IdS.setCondicion(" where doc_dictinatario||distinatario||documento ilike '%" + filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 100");

                    } catch (Exception ex) {
                        Logger.getLogger(frmListGuiaremisionventas.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                resultado = LogG.v_guiaremisionventa(IdS);
                return resultado;
            }

            protected void done() {
                // Example: typing ab starts one search for a and one for ab; if the search for a
                // finishes last, its result is ignored here.
                if (this != ultimoListado) {
                    return;
                }
                // tblGuia must change together with ModelCab, because AddDocs reads tblGuia using
                // the row indexes of this grid.
                tblGuia = resultado;
                // Styles used by the HTML cell in column 8, which shows column 38 of the result as
                // red underlined text.
                String css = "<style type='text/css'>"
                        + ".link {"
                        + "text-decoration: none;"
                        + "font-weight: bold;"
                        + "color:#000000;"
                        + "}"
                        + ".link_hover{"
                        + "color:rgb(255,0,0);"
                        + "text-decoration:underline;"
                        + "}"
                        + "</style>";

                // limpiamos la table
                Gutil.limpiarDatos(tblGridGuia, ModelCab);
                // Each source row becomes one ModelCab row in the same position, keeping row i of
                // the grid and row i of tblGuia aligned.
                for (int i = 0; i < tblGuia.getRowCount(); i++) {
                    String cad_css = "<html>" + css + "<span class='link_hover'>" + tblGuia.getValueAt(i, 38) + "<span/></html>";

                    // Source columns 0 to 6 fill display columns 1 to 7, the HTML cell fills
                    // column 8 and source column 39 fills the hidden Idestado column 9 that the
                    // renderer is given.
                    ModelCab.addRow(new Object[]{
                                ""
                                ,
                                tblGuia.getValueAt(i, 0) //0 NDOCUMENTOS
                                ,
                                tblGuia.getValueAt(i, 1) //FECHA 1
                                ,
                                tblGuia.getValueAt(i, 2) //DESTINATARIO 2
                                ,
                                tblGuia.getValueAt(i, 3) //punto de partida 3
                                ,
                                tblGuia.getValueAt(i, 4) //punto de llegada 4
                                ,
                                tblGuia.getValueAt(i, 5) //inicio traslado 5
                                ,
                                tblGuia.getValueAt(i, 6) //motivo traslado 6
                                ,
                                cad_css //info config
                                ,
                             tblGuia.getValueAt(i, 39) // ESTADO DE LA GUIA
                            });
                }
            }
        };
        ultimoListado = work;
        work.execute();
    }

    /**
     * Builds the ten-column model of the top grid and its widths. Column 9 is given to
     * RenderTelefono as its column index and, together with columns 4 and 5, is hidden from view.
     */
    private void Cabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("");
        ModelCab.addColumn("Documento");
        ModelCab.addColumn("Fecha");
        ModelCab.addColumn("Distinatario");
        ModelCab.addColumn("Pto.Partida");
        ModelCab.addColumn("Pto.Llegada");
        ModelCab.addColumn("Ini.Traslado");
        ModelCab.addColumn("Motivo");
        ModelCab.addColumn("Documento");
        ModelCab.addColumn("Idestado");
        //asignamos la table model
        tblGridGuia.setModel(ModelCab);
        //preferencias
        tblGridGuia.getColumnModel().getColumn(0).setPreferredWidth(40);
        tblGridGuia.getColumnModel().getColumn(1).setPreferredWidth(130);
        tblGridGuia.getColumnModel().getColumn(2).setPreferredWidth(90);
        tblGridGuia.getColumnModel().getColumn(3).setPreferredWidth(250);
        tblGridGuia.getColumnModel().getColumn(5).setPreferredWidth(250);
        tblGridGuia.getColumnModel().getColumn(6).setPreferredWidth(100);
        tblGridGuia.getColumnModel().getColumn(7).setPreferredWidth(200);
        tblGridGuia.getColumnModel().getColumn(8).setPreferredWidth(120);
        //la fila de estado
        tblGridGuia.setDefaultRenderer(Object.class, new RenderTelefono(9));
        //ocultar columnas
        Gutil.setOcultarColumnasJTable(tblGridGuia, new int[]{9, 4, 5});
    }

    /**
     * Builds the 31-column model of the lower right grid in COLUMF_ order and hides all but item,
     * code, product, unit, quantity, unit price, total and the blank column, with COLUMF_ESTADO
     * given to the row renderer.
     */
    private void CabeceraDetalle() {
        ModelCabFac = new ModelClass();
        ModelCabFac.addColumn("#");
        ModelCabFac.addColumn("Tipo");
        ModelCabFac.addColumn("Codigo");
        ModelCabFac.addColumn("Alm");
        ModelCabFac.addColumn("Producto");
        ModelCabFac.addColumn("Stock");
        ModelCabFac.addColumn("Und");
        ModelCabFac.addColumn("Cantidad");
        ModelCabFac.addColumn("LP");
        ModelCabFac.addColumn("P. Unit");
        ModelCabFac.addColumn("Imp.Dscto");
        ModelCabFac.addColumn("Total");
        ModelCabFac.addColumn("");
        ModelCabFac.addColumn("id_unidad");
        ModelCabFac.addColumn("id_lista");

        ModelCabFac.addColumn("Subtotal");
        ModelCabFac.addColumn("porcentigv");
        ModelCabFac.addColumn("impbruto");
        ModelCabFac.addColumn("cantidad_edita");
        ModelCabFac.addColumn("ctral_stock");
        ModelCabFac.addColumn("costo_alm");
        ModelCabFac.addColumn("estado");
        ModelCabFac.addColumn("valunidad");
        ModelCabFac.addColumn("valmin");
        ModelCabFac.addColumn("imp.igv");
        ModelCabFac.addColumn("Op");
        ModelCabFac.addColumn("id_old");
        ModelCabFac.addColumn("id_unidadventa");
        ModelCabFac.addColumn("valunidad_venta");
        ModelCabFac.addColumn("ancho");
        ModelCabFac.addColumn("largo");

        tblGridDetalle.setModel(ModelCabFac);
        // All columns resize with the table, so the preferred widths below act as starting
        // proportions rather than fixed sizes.
        tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // ancho 
        tblGridDetalle.getColumnModel().getColumn(COLUMF_SELECT).setPreferredWidth(25);
        tblGridDetalle.getColumnModel().getColumn(COLUMF_CODIGO).setPreferredWidth(90);
        tblGridDetalle.getColumnModel().getColumn(COLUMF_ALMACEN).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(COLUMF_PRODUCTO).setPreferredWidth(250);
        tblGridDetalle.getColumnModel().getColumn(COLUMF_CANTIDAD).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(COLUMF_PRECIO).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(COLUMF_TOTAL).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(COLUMF_LP).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(COLUMF_AGREGA).setPreferredWidth(10);

        //Agregamos el renderer segun el estado
        tblGridDetalle.setDefaultRenderer(Object.class, new RenderTelefono(COLUMF_ESTADO));
        // metodo para ocultar columnas
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{

            COLUMF_LISTA,
            COLUMF_UNIDAD,
            COLUMF_CONTROLA_STOCK,
            COLUMF_VALUNIDAD,
            COLUMF_VALMIN,
            COLUM_ESTADO,

            COLUMF_COSTOALMACEN,
            COLUMF_IMPBRUTO,
            COLUMF_SUBTOTAL,
            COLUMF_CANTIDAD_EDITA,
            COLUMF_IMPIGV,
            COLUMF_IDOLD,
            COLUMF_IDUNIDADVENTA,
            COLUMF_VALUNIDADVENTA, COLUMF_ANCHO, COLUMF_LARGO,
            COLUMF_TIPO,
            COLUMF_ALMACEN, COLUMF_STOCK, COLUMF_STOCK,
            COLUMF_ESTADO, COLUMF_OP, COLUMF_LP, COLUMF_DSCTO
        });

    }

    /**
     * Fills the comprobante combo with the documents whose short description is BVT, FAC or BVL,
     * ignoring case, then loads the series of the selected one.
     */
    private void CargarComprobante() {
        //agregamos un item a el combo id_comprobante
        cboComprobante = new ComboBoxModel();
        //filtramos los comprobantes utilizados para ventas
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {
            @Override
            public boolean CompareObject(EDocumento o) {
                return o.getDescripcionCorta().equalsIgnoreCase("BVT")
                        || o.getDescripcionCorta().equalsIgnoreCase("FAC")
                        || o.getDescripcionCorta().equalsIgnoreCase("BVL");
            }
        });

        for (EDocumento eDocumento : search) {
            // The combo's value is the id_comprobante that series filtering and the template query
            // compare against; the short description is what is shown.
            cboComprobante.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta());
        }
        cmbComprobante.setModel(cboComprobante);
        //cargamos las series del comprobante de ventas
        LlenarSerieComprobante();
    }

    /**
     * Rebuilds the series combo for the current comprobante. A series passes when its
     * id_comprobante equals the selected value, its id_tranzaccion is 20 and it belongs to the
     * current company; a comprobante must be selected, since its value is read with toString() for
     * each series checked.
     */
    private void LlenarSerieComprobante() {
        // creamos el conbo box model
        cboSeries = new ComboBoxModel();
        //cargamos el combo segun el id_comprobante
        List<ESeries> search = UtilsClass.Filter(LSeries.Series(), new Predicate<ESeries>() {

            @Override
            public boolean CompareObject(ESeries o) {
                return o.getId_comprobante() == Integer.valueOf(cboComprobante.getSelectedValue().toString())
                        && o.getId_tranzaccion().equalsIgnoreCase("20")
                        && o.getId_empresa() == Integer.valueOf(format.getIdEmpresa());
            }
        });

        for (ESeries eDocumento : search) {
            // Each series item carries its template as value and its series as display text;
            // getConfiguracionPlantilla reads the displayed series back through getSelectedItem.
            cboSeries.Add(eDocumento.getPlantilla(), eDocumento.getSerie());
        }
        // Once the model is replaced, getConfiguracionPlantilla refreshes the proposed number for
        // the series now shown.
        cmbSerie.setModel(cboSeries);
        //obtenemos la configuracion de la plantilla
        getConfiguracionPlantilla();
    }

    /**
     * Builds the 24-column guide detail model in COLUM_ order and installs it on tblGridGuia in
     * place of ModelCab, passing COLUM_CANTIDADAFACT to setEditable. EditarDetalle fills
     * ModelGuia, so this must run before it; otherwise ModelGuia is null.
     */
    private void cabeceraDetalle() {
        ModelGuia = new ModelClass();
        ModelGuia.addColumn("#");
        ModelGuia.addColumn("Tipo");
        ModelGuia.addColumn("Codigo");
        ModelGuia.addColumn("Alm");
        ModelGuia.addColumn("Producto");
        ModelGuia.addColumn("Unidad");
        ModelGuia.addColumn("Cant.Guia");
        ModelGuia.addColumn("Facturado");
        ModelGuia.addColumn("Pendiente");
        ModelGuia.addColumn("cantidad");
        ModelGuia.addColumn("P. Unit");
        ModelGuia.addColumn("Imp.Dscto");
        ModelGuia.addColumn("Total");
        ModelGuia.addColumn("");
        ModelGuia.addColumn("id_unidad");
        ModelGuia.addColumn("id_lista");
        ModelGuia.addColumn("Id_estado");
        ModelGuia.addColumn("Op");
        ModelGuia.addColumn("id_old");
        ModelGuia.addColumn("Inventario");
        ModelGuia.addColumn("id_unidadventa");
        ModelGuia.addColumn("valunidad_venta");
        ModelGuia.addColumn("ancho");
        ModelGuia.addColumn("largo");

        ModelGuia.setEditable(COLUM_CANTIDADAFACT);
        tblGridGuia.setModel(ModelGuia);
        tblGridGuia.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // ancho 
        tblGridGuia.getColumnModel().getColumn(COLUM_SELECT).setPreferredWidth(35);
        tblGridGuia.getColumnModel().getColumn(COLUM_CODIGO).setPreferredWidth(60);
        tblGridGuia.getColumnModel().getColumn(COLUM_PRODUCTO).setPreferredWidth(300);
        tblGridGuia.getColumnModel().getColumn(COLUM_DESCUNIDAD).setPreferredWidth(70);
        tblGridGuia.getColumnModel().getColumn(COLUM_CANTIDAD).setPreferredWidth(70);
        tblGridGuia.getColumnModel().getColumn(COLUM_CANTFACT).setPreferredWidth(60);
        tblGridGuia.getColumnModel().getColumn(COLUM_PRECIO).setPreferredWidth(70);
        tblGridGuia.getColumnModel().getColumn(COLUM_TOTAL).setPreferredWidth(70);
        tblGridGuia.getColumnModel().getColumn(COLUM_AGREGA).setPreferredWidth(10);
        //Ocultar columnas
        Gutil.setOcultarColumnasJTable(tblGridGuia, new int[]{COLUM_LISTA, COLUM_IDUNIDAD, COLUM_ESTADO,
            COLUM_OP, COLUM_IDOLD, COLUM_IDUNIMEDVENTA, COLUM_VALNUNIDAD, COLUM_ANCHO, COLUM_LARGO, COLUM_INVENTARIO,
            COLUM_AGREGA, COLUM_DSCTO, COLUM_TIPO
        });
        //agregamos el renderer
        tblGridGuia.setDefaultRenderer(Object.class, new RenderTelefono(COLUM_ESTADO));
    }

    /**
     * Adds keyboard editing to the guide grid and a text-field editor for the quantity-to-bill
     * column. It only finds that column when the current model has more than COLUM_CANTIDADAFACT
     * (9) columns, so it must run after a model is installed.
     */
    private void RendererPrefs() {
        //evento disparado por el jtable detalle al presionar el teclado
        tblGridGuia.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                // Enter and the arrow keys move the selection on key press; on release the newly
                // selected cell is opened for editing, so the user can type straight into it.
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT
                        || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
                    tblGridGuia.editCellAt(tblGridGuia.getSelectedRow(), tblGridGuia.getSelectedColumn());
                }
            }
        });

        for (int idx = 0; idx < tblGridGuia.getColumnCount(); idx++) {
            if (idx == COLUM_CANTIDADAFACT) {
                final JTextField txtNuevo = new JTextField();
                //creamos el editro de la celda 
                DefaultCellEditor cellCanti = new DefaultCellEditor(txtNuevo);
                // One click starts editing instead of the default two.
                cellCanti.setClickCountToStart(1);
                txtNuevo.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusGained(FocusEvent e) {
                        // Entering the editor marks op_det as 1 before any text changes.
                        op_det = 1;
                    }
                });

                // Every insert or removal in the editor's text, one event per typed or deleted
                // character, passes 1 to printIt(e, 1).
                txtNuevo.getDocument().addDocumentListener(new DocumentListener() {
                    @Override
                    public void insertUpdate(DocumentEvent e) {
                        printIt(e, 1);
                    }

                    @Override
                    public void removeUpdate(DocumentEvent e) {
                        printIt(e, 1);
                    }

                    @Override
                    public void changedUpdate(DocumentEvent e) {
                        printIt(e, 1);
                    }
                });

                tblGridGuia.getColumnModel().getColumn(idx).setCellEditor(cellCanti);

            }
        }
    }

    /**
     * Copies op into op_det for insert and remove events; change events, which report attribute
     * changes rather than text, leave it as it is. Calls with one argument go to the other printIt
     * overload instead.
     */
    private void printIt(DocumentEvent documentEvent, int op) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (type.equals(DocumentEvent.EventType.CHANGE)) {
        } else if (type.equals(DocumentEvent.EventType.INSERT)) {
            op_det = op;
        } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
            op_det = op;
        }
    }

    /**
     * Loads the detail lines of one guide into ModelGuia. condicion is the id_guia text followed
     * by the id_sucursal text, e.g. guide 125 of branch 3 gives 1253, the same joined form that
     * idGuias builds from the documents grid.
     */
    private void EditarDetalle(String condicion) {
        SwingWorker worker = new SwingWorker() {
            // name table
            private ListTableModel tblGdet;
            private int item;
            //clase para obtener los datos de la base
            private LogGuiaventas LogG;
            //clase parameter
            private IdSistema IdS;

            @Override
            protected Object doInBackground() throws Exception {
                LogG = new LogGuiaventas(format.paramsDatabase());
                IdS = new IdSistema();
                IdS.setCondicion("where id_guia::text || id_sucursal::text ='" + condicion + "'");
                tblGdet = LogG.V_DETGUIAVENTA(IdS);
                return tblGdet;
            }

            @Override
            protected void done() {
                // Rows of the previously loaded guide are dropped first, so ModelGuia only shows
                // one guide at a time.
                ModelGuia.removeAllRows();
                for (int i = 0; i < tblGdet.getRowCount(); i++) {
                    // The billed, pending and to-bill quantities start as the text 0 and the
                    // action column as +. Source columns 7, 15, 16 and 19 are not copied, and
                    // ancho and largo come from 20 and 21, placed after the unit columns taken
                    // from 22 and 23.
                    ModelGuia.addRow(new Object[]{
                        tblGdet.getValueAt(i, 0), // item
                        tblGdet.getValueAt(i, 1), // tipo
                        tblGdet.getValueAt(i, 2), // codigo 
                        tblGdet.getValueAt(i, 3), // almacen
                        tblGdet.getValueAt(i, 4), //producto
                        tblGdet.getValueAt(i, 5), // Und
                        format.FormatMoney(tblGdet.getValueAt(i, 6).toString()), // cantidad
                        "0", // cantidad facturada 
                        "0", //cantidad pendiente
                        "0", //cantidad a facturar
                        format.FormatMoney(tblGdet.getValueAt(i, 8).toString()), //precio
                        format.FormatMoney(tblGdet.getValueAt(i, 9).toString()), // impdscto
                        format.FormatMoney(tblGdet.getValueAt(i, 10).toString()), //impitem
                        "+",
                        tblGdet.getValueAt(i, 11), //idunidad                        
                        tblGdet.getValueAt(i, 12), // id lista
                        tblGdet.getValueAt(i, 13), //id_estado det
                        tblGdet.getValueAt(i, 14), // OP
                        tblGdet.getValueAt(i, 17), // id old
                        tblGdet.getValueAt(i, 18), // id inventario
                        tblGdet.getValueAt(i, 22), // id unidad venta
                        tblGdet.getValueAt(i, 23), // val unidad venta
                        tblGdet.getValueAt(i, 20), // ancho
                        tblGdet.getValueAt(i, 21) // largo
                    });
                    item = Integer.valueOf(tblGdet.getValueAt(i, 0).toString()) + 1;
                }
            }
        };
        worker.execute();
    }

    /**
     * Adds the selected guide with item 1 and the guide number from tblGuia column 0 in four
     * cells; it reads tblGuia at the grid's selected row, so it depends on the same row alignment
     * as AddDocs.
     */
    void AddDocument() {
        int row = tblGridGuia.getSelectedRow();
        if (tblGridGuia.getSelectedRowCount() > 0) {
            ModelDoc.addRow(new Object[]{
                1, //item
                tblGuia.getValueAt(row, 0), // documento
                tblGuia.getValueAt(row, 0),
                tblGuia.getValueAt(row, 0),
                tblGuia.getValueAt(row, 0)
            });
        } else {
            JOptionPane.showMessageDialog(rootPane, "Seleccione unregistro para relaizar este proceso", "Aviso", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Looks up a guide by numero_guia and loads its lines. The worker's tblGuia shadows the form's
     * field, so the listing that AddDocs reads is left untouched.
     */
    private void Editar(String condicion) {
        SwingWorker work = new SwingWorker() {
            //clase logistica
            private LogGuiaventas LogG;
            // clase parameter
            private IdSistema IdS;
            // clase parameter
            private ListTableModel tblGuia;
            private String Id_Cliente;
            private String Id_vendedor;
            private String Id_Direccion;
            private String Id_Movimiento;
            private String Id_Sucursal;
            private Integer Id_facturacion;
            private Integer Id_sucursalfac;

            @Override
            protected ListTableModel doInBackground() {
                // clase logistica
                LogG = new LogGuiaventas(format.paramsDatabase());
                //paramtros 
                IdS = new IdSistema();
                IdS.setCondicion("where numero_guia='" + condicion + "'");
                tblGuia = LogG.v_guiaremisionventa(IdS);
                return tblGuia;
            }

            protected void done() {
                // An empty result leaves the form unchanged. Otherwise the ids come from the first
                // row; EditarDetalle is started before columns 36 and 37 are parsed, so a
                // non-numeric value there throws after the detail load has already begun.
                if (tblGuia.getRowCount() > 0) {
                    Id_Cliente = tblGuia.getValueAt(0, 23).toString();
                    Id_vendedor = tblGuia.getValueAt(0, 33).toString();
                    Id_Direccion = tblGuia.getValueAt(0, 22).toString();
                    Id_Movimiento = tblGuia.getValueAt(0, 10).toString();
                    Id_Sucursal = tblGuia.getValueAt(0, 11).toString();
                    //buscamos detalle
                    EditarDetalle(Id_Movimiento + "" + Id_Sucursal);
                    Id_facturacion = Integer.valueOf(tblGuia.getValueAt(0, 36).toString());
                    Id_sucursalfac = Integer.valueOf(tblGuia.getValueAt(0, 37).toString());
                }
            }
        };
        work.execute();
    }

    /**
     * Reads the configuration of the selected series (company, transaction 20, selected
     * comprobante, id_estado 1) and proposes the next number in txtNumero. A series must be
     * selected, since getSelectedItem() is used with toString().
     */
    private void getConfiguracionPlantilla() {
        SwingWorker work = new SwingWorker() {
            //cremos la instacia de plantilla series
            private IdSeries IdSer;
            // en esta clase se encuentran todos los mantenimientos de la aplicacion
            private LogCommon LogCom;
            //creamos una tabla para almacenar los resultados de la consulta
            private ListTableModel tblPlantilla;
            private String Plantilla;
            private String impresora;

            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdSer = new IdSeries();
                LogCom = new LogCommon(format.paramsDatabase());
                IdSer.setCondicion("where serie='" + cmbSerie.getSelectedItem().toString().trim()
                        + "' and  id_empresa=" + format.getIdEmpresa() + " and id_tranzaccion='20' "
                        + "and id_comprobante ='" + cboComprobante.getSelectedValue() + "' and id_estado =1");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
                return tblPlantilla;
            }

            @Override
            protected void done() {
                //Validamos que la comsulta tenga como minimo de registro
                if (tblPlantilla.getRowCount() > 0) {
                    // Column 4 holds the template and column 3 the printer; both stay in this
                    // worker's fields.
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                    impresora = tblPlantilla.getValueAt(0, 3).toString();
                    System.err.println("Plantillas :" + Plantilla);
                    //inicializamos el correlativo
                    int correl = Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
                    correl++;
                    String codigo = String.valueOf(correl);
                    while (codigo.length() < 7) {
                        codigo = "0" + codigo;
                    }
                    // setText is not a typed key, so the seven-digit and digits-only limits of
                    // txtNumeroKeyTyped do not apply here.
                    txtNumero.setText(String.valueOf(codigo));
                } else {
                    // With no matching configuration the number field keeps whatever it showed
                    // before.
                    Plantilla = null;
                    impresora = null;
                }
            }
        };
        work.execute();
    }

    /**
     * Joins the id pair of every documents-grid row into a quoted list for Facturar: rows with
     * columns 3 and 4 equal to 125/3 and 130/3 give '1253','1303'. Each pair is trimmed and
     * written without a separator; with no rows the loop is skipped and the result is a lone
     * quote.
     */
    String idGuias() {
        String cadena = "'";
        int totalItem = ModelDoc.getRowCount();
        for (int i = 0; i < totalItem; i++) {
            if (i < (totalItem - 1)) {
                cadena = cadena + ModelDoc.getValueAt(i, 3).toString().trim() + ModelDoc.getValueAt(i, 4).toString().trim() + "','";
            } else {
                cadena = cadena + ModelDoc.getValueAt(i, 3).toString().trim() + ModelDoc.getValueAt(i, 4).toString().trim() + "'";
            }
        }
        System.err.println("cadena: " + cadena);
        return cadena;
    }
    /**
     * Next item number for AddDocs. Being static, it is shared by every open instance of this form
     * and nothing in the class resets it, so a second form continues from where the first stopped.
     */
    static int item = 1;

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated
    // Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel5 = new JPanel();
        jPanel8 = new JPanel();
        jScrollPane2 = new JScrollPane();
        tblGridDocumento = new JTable();
        jPanel9 = new JPanel();
        jScrollPane3 = new JScrollPane();
        tblGridDetalle = new JTable();
        jPanel6 = new JPanel();
        jPanel7 = new JPanel();
        jButton2 = new JButton();
        cmbComprobante = new JComboBox<>();
        cmbSerie = new JComboBox<>();
        // Hint field that accepts only what txtNumeroKeyTyped lets through;
        // getConfiguracionPlantilla fills it.
        txtNumero = new JTextFieldHint(new JTextField(), "", "Nro.Rbo/Referencia");
        jLabel7 = new JLabel();
        ScrollPaneGuia = new JScrollPane();
        jPanel2 = new JPanel();
        jPanel11 = new JPanel();
        jPanel12 = new JPanel();
        jPanel13 = new JPanel();
        // Every text insert or removal here runs a new op 1 search through
        // setJTexFieldChanged_filtrar.
        txtFiltrar = new JTextFieldHint(new JTextField(), "buscar", "Ingrese el Criterio de Búsqueda...", 1);
        cmbFiltro = new JComboBox<>();
        rdbDinamida = new JRadioButton();
        rdbEspecifica = new JRadioButton();
        jPanel14 = new JPanel();
        txtFecDesde = new JDateChooser();
        txtFecHasta = new JDateChooser();
        jButton3 = new JButton();
        chkFecha = new JCheckBox();
        jPanel10 = new JPanel();
        btnNuevo = new JButton();
        btnAceptar = new JButton();
        btnSalir = new JButton();

        setClosable(true);
        setMaximizable(true);
        setPreferredSize(new Dimension(1024, 650));

        jPanel1.setLayout(new BorderLayout());

        jPanel5.setLayout(new BoxLayout(jPanel5, BoxLayout.LINE_AXIS));

        jPanel8.setBorder(BorderFactory.createTitledBorder(null, "Documentos de venta", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 11))); // NOI18N
        jPanel8.setPreferredSize(new Dimension(350, 317));
        jPanel8.setLayout(new BorderLayout());

        // Placeholder four-column model; CabeceraDoc replaces it with ModelDoc.
        tblGridDocumento.setModel(new DefaultTableModel(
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
        jScrollPane2.setViewportView(tblGridDocumento);

        jPanel8.add(jScrollPane2, BorderLayout.CENTER);

        jPanel5.add(jPanel8);

        jPanel9.setBorder(BorderFactory.createTitledBorder(null, "Detalle del documento de venta", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 11))); // NOI18N
        jPanel9.setLayout(new BorderLayout());

        // Placeholder model; CabeceraDetalle replaces it with ModelCabFac.
        tblGridDetalle.setModel(new DefaultTableModel(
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

        jPanel9.add(jScrollPane3, BorderLayout.CENTER);

        jPanel5.add(jPanel9);

        jPanel1.add(jPanel5, BorderLayout.CENTER);

        jPanel6.setPreferredSize(new Dimension(0, 250));
        jPanel6.setLayout(new BorderLayout());

        jPanel7.setBorder(BorderFactory.createTitledBorder(""));
        jPanel7.setPreferredSize(new Dimension(735, 34));
        // Null layout: every child of this bar is placed with setBounds.
        jPanel7.setLayout(null);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        jButton2.setText("Generar documento de venta");
        // Generar documento de venta runs Facturar.
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton2);
        jButton2.setBounds(7, 2, 220, 30);

        cmbComprobante.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        // Changing the comprobante rebuilds the series list, which in turn refreshes the proposed
        // number.
        cmbComprobante.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbComprobanteActionPerformed(evt);
            }
        });
        jPanel7.add(cmbComprobante);
        cmbComprobante.setBounds(334, 3, 60, 26);

        cmbSerie.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        // Choosing another series reloads its template and next number.
        cmbSerie.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmbSerieActionPerformed(evt);
            }
        });
        jPanel7.add(cmbSerie);
        cmbSerie.setBounds(394, 3, 56, 26);

        txtNumero.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                txtNumeroKeyTyped(evt);
            }
        });
        jPanel7.add(txtNumero);
        txtNumero.setBounds(450, 3, 90, 26);

        jLabel7.setFont(new Font("Calibri", 1, 14)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Documento");
        jPanel7.add(jLabel7);
        jLabel7.setBounds(230, 3, 100, 26);

        jPanel6.add(jPanel7, BorderLayout.PAGE_END);
        jPanel6.add(ScrollPaneGuia, BorderLayout.CENTER);

        jPanel1.add(jPanel6, BorderLayout.PAGE_START);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel2.setPreferredSize(new Dimension(739, 32));
        jPanel2.setLayout(new BorderLayout());

        jPanel11.setLayout(new BorderLayout());

        jPanel12.setPreferredSize(new Dimension(738, 32));
        jPanel12.setLayout(new BoxLayout(jPanel12, BoxLayout.LINE_AXIS));

        jPanel13.setPreferredSize(new Dimension(480, 20));
        jPanel13.setLayout(null);
        jPanel13.add(txtFiltrar);
        txtFiltrar.setBounds(130, 0, 280, 32);

        cmbFiltro.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jPanel13.add(cmbFiltro);
        cmbFiltro.setBounds(0, 0, 130, 32);

        rdbDinamida.setSelected(true);
        rdbDinamida.setText("Dinamica");
        jPanel13.add(rdbDinamida);
        rdbDinamida.setBounds(413, 0, 80, 32);

        rdbEspecifica.setText("Especifica");
        jPanel13.add(rdbEspecifica);
        rdbEspecifica.setBounds(490, 0, 90, 32);

        jPanel12.add(jPanel13);

        jPanel14.setPreferredSize(new Dimension(350, 10));
        jPanel14.setLayout(null);
        jPanel14.add(txtFecDesde);
        txtFecDesde.setBounds(100, 0, 120, 30);
        jPanel14.add(txtFecHasta);
        txtFecHasta.setBounds(220, 0, 110, 30);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton3.setText("Consultar");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel14.add(jButton3);
        jButton3.setBounds(330, 0, 100, 30);

        chkFecha.setSelected(true);
        chkFecha.setText("Inc.Fecha");
        jPanel14.add(chkFecha);
        chkFecha.setBounds(5, 0, 90, 32);

        jPanel12.add(jPanel14);

        jPanel11.add(jPanel12, BorderLayout.PAGE_START);

        jPanel2.add(jPanel11, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.PAGE_START);

        jPanel10.setPreferredSize(new Dimension(600, 40));
        jPanel10.setLayout(null);

        btnNuevo.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalAlignment(SwingConstants.RIGHT);
        btnNuevo.setHorizontalTextPosition(SwingConstants.RIGHT);
        jPanel10.add(btnNuevo);
        btnNuevo.setBounds(10, 1, 90, 38);

        btnAceptar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnAceptar.setText("Grabar");
        btnAceptar.setHorizontalAlignment(SwingConstants.RIGHT);
        btnAceptar.setHorizontalTextPosition(SwingConstants.RIGHT);
        jPanel10.add(btnAceptar);
        btnAceptar.setBounds(100, 1, 100, 38);

        btnSalir.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalAlignment(SwingConstants.RIGHT);
        btnSalir.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnSalir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel10.add(btnSalir);
        btnSalir.setBounds(200, 1, 100, 38);

        getContentPane().add(jPanel10, BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnSalirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        try {
            // setClosed can be vetoed by a VetoableChangeListener; a veto is logged and the frame
            // stays open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewGenereDocumentoventaRepartidor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_btnSalirActionPerformed

    private void cmbComprobanteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmbComprobanteActionPerformed
        LlenarSerieComprobante();
    }//GEN-LAST:event_cmbComprobanteActionPerformed

    private void cmbSerieActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmbSerieActionPerformed
        getConfiguracionPlantilla();
    }//GEN-LAST:event_cmbSerieActionPerformed

    private void txtNumeroKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtNumeroKeyTyped

        // Once seven characters are present every typed key is consumed. Deleting goes through the
        // text field's key bindings on key press, so Backspace still works at that length.
        if (txtNumero.getText().length() == 7) {// ya no ingresa mas números
            evt.consume();
        } else {
            int k = (int) evt.getKeyChar();
            // The typed character is compared as an int; 48 to 57 are the codes of '0' to '9', so
            // any other character is dropped. Text pasted in does not go through keyTyped.
            if (k < 48 || k > 57) {
                evt.consume(); //ignorar el evento de teclado 
            }
        }
    }//GEN-LAST:event_txtNumeroKeyTyped

    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        this.Facturar();
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        // Consultar ignores the filter text and lists by date range only, using an empty pattern
        // with op 3.
        Listar("", 3);
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Attaches a listener that sends each insert or remove on the field to printIt(DocumentEvent),
     * which starts an op 1 search.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {
        javax.swing.event.DocumentListener documentListener = new javax.swing.event.DocumentListener() {
            public void changedUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            public void insertUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            public void removeUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
        };

        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * One-argument overload: inserts and removes start a new filter search; attribute change
     * events are ignored.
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
     * Uses op 1, so the date range is not applied to searches typed into the filter.
     */
    private void txtChanged() {
        Listar(txtFiltrar.getText(), 1);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JScrollPane ScrollPaneGuia;
    private JButton btnAceptar;
    private JButton btnNuevo;
    private JButton btnSalir;
    private JCheckBox chkFecha;
    private JComboBox cmbComprobante;
    private JComboBox cmbFiltro;
    private JComboBox cmbSerie;
    private JButton jButton2;
    private JButton jButton3;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel2;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JRadioButton rdbDinamida;
    private JRadioButton rdbEspecifica;
    private JTable tblGridDetalle;
    private JTable tblGridDocumento;
    private JDateChooser txtFecDesde;
    private JDateChooser txtFecHasta;
    private JTextField txtFiltrar;
    private JTextField txtNumero;
    // End of variables declaration//GEN-END:variables

    boolean ValidateItem(String documento) {
        // Returns false when any documents-grid row has the same Documento in column 1 after
        // trimming both sides, e.g. ' 001-45 ' matches '001-45'; an empty grid always returns
        // true.
        boolean res = true;
        for (int i = 0; i < ModelDoc.getRowCount(); i++) {
            if (documento.trim().equals(ModelDoc.getValueAt(i, 1).toString().trim())) {
                res = false;
                break;
            }
        }
        return res;
    }

    /**
     * Appends the guide at grid row row to the documents grid unless ValidateItem finds it there
     * already. The row index is applied to tblGuia, and columns 5 to 11 of the new row are what
     * Facturar later copies into the customer info.
     */
    private void AddDocs(int row) {
        String estado = tblGuia.getValueAt(row, 16).toString();
        String guia = tblGuia.getValueAt(row, 0).toString();
        if (ValidateItem(tblGuia.getValueAt(row, 0).toString())) {
            // Source columns 0, 20, 10, 11, 23, 2, 7, 22, 4, 33 and 31 fill ModelDoc columns 1 to
            // 11 in that order; the importe is formatted as money and column 12 stays blank for
            // the delete icon.
            ModelDoc.addRow(new Object[]{
                item,//item
                tblGuia.getValueAt(row, 0), //documento
                format.FormatMoney(tblGuia.getValueAt(row, 20).toString()), //importe total
                tblGuia.getValueAt(row, 10), //idmovimiento
                tblGuia.getValueAt(row, 11), //idsucursal
                tblGuia.getValueAt(row, 23), // idcliente
                tblGuia.getValueAt(row, 2),
                tblGuia.getValueAt(row, 7),
                tblGuia.getValueAt(row, 22), // iddireccion
                tblGuia.getValueAt(row, 4), // direccion
                tblGuia.getValueAt(row, 33), // vendedor
                tblGuia.getValueAt(row, 31), // nombre vendedor 
                ""
            });
            // Incremented only when a row is really added; a rejected duplicate keeps the number.
            item++;
        } else {
            JOptionPane.showMessageDialog(this, "El registor seleccionado ya existe en la lista", "INFORMACION DEL SISTEMA", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Builds the 13-column documents model. Columns 3 and 4 feed idGuias, columns 5 to 11 feed
     * Facturar and stay hidden, leaving Item, Documento, Importe and the delete column visible.
     */
    private void CabeceraDoc() {
        ModelDoc = new ModelClass();
        ModelDoc.addColumn("Item");
        ModelDoc.addColumn("Documento");
        ModelDoc.addColumn("Importe");
        ModelDoc.addColumn("IdGuia");
        ModelDoc.addColumn("IdSucursal");
        ModelDoc.addColumn("IdCliente");
        ModelDoc.addColumn("Cliente");
        ModelDoc.addColumn("Ruc");
        ModelDoc.addColumn("IdDireccion");
        ModelDoc.addColumn("Direccion");
        ModelDoc.addColumn("IdVendedor");
        ModelDoc.addColumn("Vendedor");
        ModelDoc.addColumn("");

        tblGridDocumento.setModel(ModelDoc);
        // ancho

        tblGridDocumento.getColumnModel().getColumn(0).setPreferredWidth(40);
        tblGridDocumento.getColumnModel().getColumn(1).setPreferredWidth(150);
        tblGridDocumento.getColumnModel().getColumn(2).setPreferredWidth(80);
        tblGridDocumento.getColumnModel().getColumn(12).setPreferredWidth(30);
        Gutil.setOcultarColumnasJTable(tblGridDocumento, new int[]{3, 4, 5, 6, 7, 8, 9, 10, 11});
    }

    /**
     * Collects what the billing dialog needs and opens it. The detail query runs directly on the
     * calling thread, unlike the SwingWorker-based listings, so the form waits for it.
     */
    void Facturar() {
        // clase identificadora facturacion
        IdFac = new IdFacturacion();
        //clase id_facturacion
        LogFac = new LogFacturacion(format.paramsDatabase());
        // The quoted id list from idGuias is passed as the condition; with an empty documents grid
        // it is a single quote.
        IdFac.setCondicion(idGuias());
        ListTableModel detalle = LogFac.fn_det_facturar_guias(IdFac);
        System.err.println("rows detalle : " + detalle.getRowCount());
        //definimos las configuraciones del comprobante
        ArrayList data = new ArrayList();
        data.add(cboComprobante.getSelectedItem());
        data.add(cboSeries.getSelectedItem());
        data.add(Integer.valueOf("20"));
        //Añadmos la info de base echa la documento
        Map<String, Object> info = new HashMap<>();
        // With no guides in the grid the map stays empty and the dialog still opens.
        if (ModelDoc.getRowCount() > 0) {
            // The customer is the selected document's, or the first one's when none is selected.
            int row = Math.max(tblGridDocumento.getSelectedRow(), 0);
            // All customer, address and seller values come from a single row, so guides of other
            // customers in the grid do not change them.
            info.put("IdCliente", ModelDoc.getValueAt(row, 5).toString());
            info.put("Cliente", ModelDoc.getValueAt(row, 6).toString());
            info.put("Ruc", ModelDoc.getValueAt(row, 7).toString());
            info.put("IdDireccion", ModelDoc.getValueAt(row, 8).toString());
            info.put("Direccion", ModelDoc.getValueAt(row, 9).toString());
            info.put("IdVendedor", ModelDoc.getValueAt(row, 10).toString());
            info.put("Vendedor", ModelDoc.getValueAt(row, 11).toString());
            info.put("IdGuias", idGuias());
        }
        //Envio de info a la documento
        EUsuario uss = LUsuario.Usuario().iterator().next();
        //creadmos el jdialog
        // Situamos al centro del formulario
        frmNewFacturacion v = new frmNewFacturacion(null, true, data, info, 1);
        // The title uses the first user from LUsuario.Usuario(); next() throws
        // NoSuchElementException when that collection is empty.
        v.setTitle("Facturacion Directa -Usuario :" + uss.getUsuario());
        v.pack();
        // Centres the dialog over this frame before showing it.
        v.setLocationRelativeTo(this);
        v.setVisible(true);

    }
}
