/*
 * Shows a search grid of sales that have not yet been exchanged, lets the user tick rows and copy
 * them into a second grid of chosen documents, and opens a new invoice dialog built from the
 * chosen documents and a document series picked in a popup. A search goes from the filter controls
 * through ListarVentas, which builds a SQL WHERE clause, runs it on a SwingWorker, and copies the
 * result into ModelVenta while keeping the raw rows in tblFac. Add later reads tblFac by the same
 * row indexes as ModelVenta, so the two must stay aligned. Clicking or arrowing through a chosen
 * document loads its line items through EditarDetalle. NuevoFact joins the ids of every chosen
 * document into comma lists and passes them, with the picked series, to frmNewFacturacion. The
 * constructor sets up the table models, the filter keys and the current user before the first
 * search, because the background worker reads all of them.
 */
package vista.gui.ventas;

import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;
import Components.RTable;

import Security.EUsuario;
import Security.LUsuario;
import Security.frmLogin;

import TableModel.ListTableModel;

import Utils.DateTime;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableModel;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.facturacion.LogFacturacion;

import util.Gutil;

import vista.VentanaPrincipal;

/**
 * Internal frame whose three grids share row-index contracts: sales rows mirror tblFac, chosen
 * documents carry their ids in hidden columns, and series rows mirror tblSeries.
 */
public class frmCanjeDocumentosventa extends JInternalFrame {

    /**
     * Model of the sales search grid, with 13 columns. Column 0 is the tick flag, column 1 the
     * document text used to detect duplicates, and column 11 the hidden "A"/"I" marker that
     * validarVentas maintains.
     */
    private ModelClass ModelVenta;
    Gutil format = new Gutil();
    /**
     * Model of the chosen-documents grid. Hidden columns 6 and 7 hold the invoice and branch ids
     * that are joined for the new invoice. Columns 8 and 9 hold the client document and client id,
     * which are read for the selected row.
     */
    private ModelClass ModelDocs;
    /**
     * Model of the series popup grid, filled in the same row order as tblSeries so that a popup
     * row index can be used directly on tblSeries.
     */
    private ModelClass ModelSerie;
    private RTable tblGridSeries;
    private IdSistema IdS;
    private LogCommon LogCom;
    /**
     * Raw series query result. NuevoFact reads its columns 1, 2 and 4, which include a column (4)
     * that ModelSerie does not display.
     */
    private ListTableModel tblSeries;
    private JScrollPane jScrollDetalle;
    private JPopupMenu menu;
    private LogFacturacion LogF;
    private IdFacturacion IdF;
    /**
     * Raw result of the latest accepted sales search. Add indexes into it with ModelVenta row
     * numbers, so it must be replaced only together with ModelVenta.
     */
    private ListTableModel tblFac;
    /**
     * The most recently started search worker. A worker whose done finds it is no longer this one
     * drops its result, so the last search started wins.
     */
    private SwingWorker<ListTableModel, Void> workVentas;
    private ModelClass ModelDet;
    /**
     * Current user, taken as the first element from LUsuario.Usuario(). isTodas_ventas decides
     * whether searches cover every seller or only rows whose ID_VENDEDOR matches this user's
     * id_persona.
     */
    private EUsuario ListUsuario;
    /**
     * Filter-key model for cmbFiltro. ListarVentas parses the selected value as an int and
     * switches on it.
     */
    private ComboBoxModel cboFiltro;
    private JCheckBox chkFecha;
    private JComboBox cmbFiltro;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JRadioButton rdbDinamida;
    private JRadioButton rdbEspecifica;
    private JTable tblGridDetalle;
    private JTable tblGridDocumentos;
    private JTable tblGridVentas;
    private JDateChooser txtFecDesde;
    private JDateChooser txtFecHasta;
    private JTextField txtFiltrar;

    public frmCanjeDocumentosventa() {
        initComponents();
        // Giving the title-bar pane a zero preferred size hides the frame's title bar. A one-pixel
        // left border is drawn instead.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(153, 153, 153)));
        // Both date bounds start at today, and chkFecha starts selected, so for filter keys 0 to 3
        // the first search only returns sales dated today.
        this.txtFecDesde.setDate(format.getDateOfDay());
        this.txtFecHasta.setDate(format.getDateOfDay());
        Cabecera();
        TipoFiltro();
        // iterator().next() throws NoSuchElementException if Usuario() returns an empty
        // collection, which aborts construction of the frame.
        ListUsuario = LUsuario.Usuario().iterator().next();
        Documentos();
        CabeceraDetalle();
        format.MetroTableUI(this.tblGridVentas, jScrollPane1);
        format.MetroTableUI(this.tblGridDocumentos, jScrollPane2);
        // Initial search with an empty filter. In the ilike branches the pattern becomes '%%',
        // which matches any non-null value of the searched columns.
        ListarVentas("", 0);
        InitPop();
        setJTexFieldChanged_filtrar(txtFiltrar);
        format.MetroTableUI(tblGridSeries, jScrollDetalle);
        format.MetroTableUI(tblGridDetalle, jScrollPane3);
        // CabeceraDetalle set AUTO_RESIZE_ALL_COLUMNS earlier. This later call wins, so the detail
        // grid keeps its preferred widths and scrolls horizontally.
        tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    /**
     * Builds the sales grid columns. Columns 9 to 12 carry ids and state and are hidden but still
     * readable from the model. Column 11 starts as "A" in every loaded row.
     */
    private void Cabecera() {
        this.ModelVenta = new ModelClass();
        this.ModelVenta.addColumn("S");
        this.ModelVenta.addColumn("Documento");
        this.ModelVenta.addColumn("Fecha");
        this.ModelVenta.addColumn("Cliente");
        this.ModelVenta.addColumn("M");
        this.ModelVenta.addColumn("Importe");
        this.ModelVenta.addColumn("Vendedor");
        this.ModelVenta.addColumn("Usuario");
        this.ModelVenta.addColumn("Estado");
        this.ModelVenta.addColumn("Id_Facturacion");
        this.ModelVenta.addColumn("Id_Sucursal");
        this.ModelVenta.addColumn("EstadoSelec");
        this.ModelVenta.addColumn("Id_estado");
        this.ModelVenta.setEditable(0);
        this.tblGridVentas.setModel(this.ModelVenta);
        tblGridVentas.getColumnModel().getColumn(0).setPreferredWidth(30);
        tblGridVentas.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridVentas.getColumnModel().getColumn(2).setPreferredWidth(80);
        tblGridVentas.getColumnModel().getColumn(3).setPreferredWidth(250);
        tblGridVentas.getColumnModel().getColumn(4).setPreferredWidth(30);
        tblGridVentas.getColumnModel().getColumn(5).setPreferredWidth(80);
        tblGridVentas.getColumnModel().getColumn(6).setPreferredWidth(150);
        tblGridVentas.getColumnModel().getColumn(7).setPreferredWidth(60);
        tblGridVentas.getColumnModel().getColumn(8).setPreferredWidth(50);
        // Hiding columns 9 to 12 keeps Id_Facturacion, Id_Sucursal, EstadoSelec and Id_estado in
        // the model for code that reads them, without showing them.
        Gutil.setOcultarColumnasJTable(tblGridVentas, new int[]{9, 10, 11, 12});
        // The String renderer is built with 12, the index of the hidden Id_estado column.
        tblGridVentas.setDefaultRenderer(java.lang.String.class, new RenderTelefono(12));
    }

    /**
     * Builds the chosen-documents grid. Only the first five columns are visible. Columns 5 to 9
     * (marker, invoice id, branch id, client document, client id) are hidden.
     */
    private void Documentos() {
        this.ModelDocs = new ModelClass();
        this.ModelDocs.addColumn("S");
        this.ModelDocs.addColumn("Documento");
        this.ModelDocs.addColumn("Cliente");
        this.ModelDocs.addColumn("M");
        this.ModelDocs.addColumn("Importe");
        this.ModelDocs.addColumn("EstadoSelec");
        this.ModelDocs.addColumn("IdFacturacion");
        this.ModelDocs.addColumn("IdSucursal");
        this.ModelDocs.addColumn("DOCCLIENTE");
        this.ModelDocs.addColumn("IDCLIENTE");
        this.ModelDocs.setEditable(0);
        this.tblGridDocumentos.setModel(this.ModelDocs);
        tblGridDocumentos.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGridDocumentos.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridDocumentos.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGridDocumentos.getColumnModel().getColumn(3).setPreferredWidth(25);
        tblGridDocumentos.getColumnModel().getColumn(4).setPreferredWidth(80);
        Gutil.setOcultarColumnasJTable(tblGridDocumentos, new int[]{5, 6, 7, 8, 9});

    }

    /**
     * Builds the line-item grid for one document. Column 1 (Almacen) is hidden, and no editability
     * is set here, unlike the other two models.
     */
    private void CabeceraDetalle() {
        this.ModelDet = new ModelClass();
        this.ModelDet.addColumn("Codigo");
        this.ModelDet.addColumn("Almacen");
        this.ModelDet.addColumn("Producto");
        this.ModelDet.addColumn("Und");
        this.ModelDet.addColumn("Cantidad");
        this.ModelDet.addColumn("P. Unit");
        this.ModelDet.addColumn("Imp.Dscto");
        this.ModelDet.addColumn("Total");
        this.tblGridDetalle.setModel(this.ModelDet);
        tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGridDetalle.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridDetalle.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGridDetalle.getColumnModel().getColumn(3).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(4).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(5).setPreferredWidth(80);
        tblGridDetalle.getColumnModel().getColumn(6).setPreferredWidth(80);
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{1});
    }

    /**
     * Loads line items for one document. The condition must be the invoice id text followed
     * directly by the branch id text, which is what both table listeners build; for example,
     * invoice 125 at branch 3 gives "1253".
     */
    private void EditarDetalle(final String condicion) {
        SwingWorker<ListTableModel, Void> work = new SwingWorker<ListTableModel, Void>() {

            private ListTableModel tblDetFac;

            // Writes the shared IdF and LogF fields, so each call replaces whatever the previous
            // detail load left in them.
            @Override
            protected ListTableModel doInBackground() {
                IdF = new IdFacturacion();
                LogF = new LogFacturacion(format.paramsDatabase());
                // The key goes into the quoted literal as it is, and it is compared with the same
                // concatenation computed in SQL.
                IdF.setCondicion(" where  id_facturacion::text ||  id_sucursal::text='" + condicion + "' ");
                this.tblDetFac = LogF.v_detdocventas(IdF);
                return this.tblDetFac;
            }

            // Runs on the event thread. It clears the grid first so that rows from the previously
            // viewed document never mix with the new ones.
            @Override
            protected void done() {
                // If the background query threw, tblDetFac is still null here, and getRowCount
                // raises a NullPointerException on the event thread.
                ModelDet.removeAllRows();
                for (int i = 0; i < this.tblDetFac.getRowCount(); i++) {
                    // Source column 7 (unit) is moved into the fourth grid position, and source
                    // columns 3 to 6 follow as quantity, unit price, discount and total.
                    ModelDet.addRow(new Object[]{
                        this.tblDetFac.getValueAt(i, 0),
                        this.tblDetFac.getValueAt(i, 1),
                        this.tblDetFac.getValueAt(i, 2),
                        this.tblDetFac.getValueAt(i, 7),
                        this.tblDetFac.getValueAt(i, 3),
                        this.tblDetFac.getValueAt(i, 4),
                        this.tblDetFac.getValueAt(i, 5),
                        this.tblDetFac.getValueAt(i, 6)
                    });
                }
            }
        };
        work.execute();
    }

    /**
     * Builds one WHERE clause from four inputs: the Dinamica/Especifica radio, the filter key, the
     * Inc.Fecha check and the user's isTodas_ventas flag. Every variant requires
     * documento_canjeado is null and the current id_empresa, and caps the result at 1000 rows.
     */
    private void ListarVentas(final String filtroTexto, final int op) {
        // Se duplican las barras invertidas y las comillas simples, y el texto va en literales E'',
        // para que el texto no altere la consulta
        final String Filtro = filtroTexto == null ? null : filtroTexto.replace("\\", "\\\\").replace("'", "''");
        // A null filtroTexto makes Filtro null, and string concatenation then inserts the four
        // letters null into the pattern.
        SwingWorker<ListTableModel, Void> work = new SwingWorker<ListTableModel, Void>() {

            private ListTableModel tblLista;

            @Override
            protected ListTableModel doInBackground() throws Exception {
                // These locals shadow the LogF and IdF fields, so a search never overwrites the
                // objects EditarDetalle is using.
                LogFacturacion LogF = new LogFacturacion(format.paramsDatabase());
                IdFacturacion IdF = new IdFacturacion();
                // Dinamica mode uses ilike with % on both sides, giving a case-insensitive
                // substring match for keys 0 to 3.
                if (rdbDinamida.isSelected()) {
                    // The selected filter key is parsed as an int. TipoFiltro adds keys 0 to 5 and
                    // this switch has cases 0 to 4.
                    switch (Integer.valueOf(cboFiltro.getSelectedValue().toString())) {
                        // Key 0 matches against the concatenation of COMPROBANTE, doc_persona and
                        // cliente. Text spanning the join point between two fields also matches,
                        // for example the end of the document number followed by the start of the
                        // person document.
                        case 0: {
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas() == true) {
                                    // Worked example: typing O'Brien makes Filtro O''Brien, and
                                    // the condition ends with ilike E'%O''Brien%' limit 1000.
                                    IdF.setCondicion(" where documento_canjeado is null  and id_empresa=" + format.getIdEmpresa() + " and  COMPROBANTE || doc_persona || cliente ilike E'%" + Filtro + "%' limit 1000");
                                } else {
                                    // Without isTodas_ventas, the user's id_persona is added as an
                                    // extra ID_VENDEDOR equality, so the user only sees their own
                                    // sales.
                                    IdF.setCondicion(" where documento_canjeado is null  and ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and  COMPROBANTE || doc_persona || cliente ilike E'%" + Filtro + "%' limit 1000");
                                }
                            } else {
                                // DateTime wraps each chooser's date, and its getDate text is
                                // quoted into the SQL. Casting fecha_venta to date ignores the
                                // time of day, so both bounds are inclusive whole days.
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas() == true) {
                                    IdF.setCondicion(" where documento_canjeado is null  and doc_persona || cliente||COMPROBANTE ilike E'%" + Filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdF.setCondicion(" where documento_canjeado is null  and ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and doc_persona || cliente||COMPROBANTE ilike E'%" + Filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        }
                        // Key 1 searches only the cliente column.
                        case 1: {
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas() == true) {
                                    IdF.setCondicion(" where documento_canjeado is null  and id_empresa=" + format.getIdEmpresa() + " and   cliente ilike E'%" + Filtro + "%' limit 1000");
                                } else {
                                    IdF.setCondicion(" where documento_canjeado is null  and ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and   cliente ilike E'%" + Filtro + "%' limit 1000");
                                }
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas() == true) {
                                    IdF.setCondicion(" where documento_canjeado is null  and cliente ilike E'%" + Filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdF.setCondicion(" where documento_canjeado is null  and  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and cliente ilike E'%" + Filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        }
                        // Key 2 searches only doc_persona.
                        case 2: {
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas() == true) {
                                    IdF.setCondicion(" where documento_canjeado is null  and id_empresa=" + format.getIdEmpresa() + " and   doc_persona ilike E'%" + Filtro + "%'  limit 1000");
                                } else {
                                    IdF.setCondicion(" where documento_canjeado is null  and ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and   doc_persona ilike E'%" + Filtro + "%'  limit 1000");
                                }
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas() == true) {
                                    IdF.setCondicion(" where documento_canjeado is null  and doc_persona ilike E'%" + Filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdF.setCondicion(" where documento_canjeado is null  and ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and doc_persona ilike E'%" + Filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        }
                        // Key 3 searches only COMPROBANTE.
                        case 3: {
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas() == true) {
                                    IdF.setCondicion(" where documento_canjeado is null  and id_empresa=" + format.getIdEmpresa() + " and   COMPROBANTE ilike E'%" + Filtro + "%'  limit 1000");
                                } else {
                                    IdF.setCondicion(" where documento_canjeado is null  and ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and   COMPROBANTE ilike E'%" + Filtro + "%' limit 1000");
                                }
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas() == true) {
                                    IdF.setCondicion(" where documento_canjeado is null  and COMPROBANTE ilike E'%" + Filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdF.setCondicion(" where documento_canjeado is null  and ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and COMPROBANTE ilike E'%" + Filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        }
                        // Key 4 ignores the filter text and the Inc.Fecha check: it always applies
                        // the date range read from the two choosers.
                        case 4: {
                            DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                            if (ListUsuario.isTodas_ventas() == true) {
                                IdF.setCondicion(" where documento_canjeado is null  and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                            } else {
                                IdF.setCondicion(" where documento_canjeado is null  and  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                            }
                            break;
                        }
                    }
                } else {
                    // Especifica mode. Key 0 behaves exactly as in Dinamica. Keys 1 to 3 switch to
                    // equality, so the whole value must match; for example, ACME does not find
                    // ACME SAC.
                    switch (Integer.valueOf(cboFiltro.getSelectedValue().toString())) {
                        case 0: {
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas() == true) {
                                    IdF.setCondicion(" where documento_canjeado is null  and id_empresa=" + format.getIdEmpresa() + " and  COMPROBANTE || doc_persona || cliente ilike E'%" + Filtro + "%' limit 1000");
                                } else {
                                    IdF.setCondicion(" where documento_canjeado is null  and ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and  COMPROBANTE || doc_persona || cliente ilike E'%" + Filtro + "%' limit 1000");
                                }
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas() == true) {
                                    IdF.setCondicion(" where documento_canjeado is null  and doc_persona || cliente||COMPROBANTE ilike E'%" + Filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdF.setCondicion(" where documento_canjeado is null  and ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and doc_persona || cliente||COMPROBANTE ilike E'%" + Filtro + "%' and id_empresa=" + format.getIdEmpresa() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        }
                        case 1: {
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas() == true) {
                                    // Equality with = compares case-sensitively in PostgreSQL,
                                    // unlike ilike, so acme does not match ACME here.
                                    IdF.setCondicion(" where documento_canjeado is null  and id_empresa=" + format.getIdEmpresa() + " and   cliente = E'" + Filtro + "' limit 1000");
                                } else {
                                    IdF.setCondicion(" where documento_canjeado is null  and ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and   cliente = E'" + Filtro + "' limit 1000");
                                }
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas() == true) {
                                    IdF.setCondicion(" where documento_canjeado is null  and cliente = E'" + Filtro + "' and id_empresa=" + format.getIdEmpresa() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdF.setCondicion(" where documento_canjeado is null  and  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and cliente = E'" + Filtro + "' and id_empresa=" + format.getIdEmpresa() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        }
                        case 2: {
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas() == true) {
                                    IdF.setCondicion(" where documento_canjeado is null  and id_empresa=" + format.getIdEmpresa() + " and   doc_persona = E'" + Filtro + "' limit 1000");
                                } else {
                                    IdF.setCondicion(" where documento_canjeado is null  and ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_empresa=" + format.getIdEmpresa() + " and   doc_persona = E'" + Filtro + "' limit 1000");
                                }
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas() == true) {
                                    IdF.setCondicion(" where documento_canjeado is null  and doc_persona = E'" + Filtro + "' and id_empresa=" + format.getIdEmpresa() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdF.setCondicion(" where documento_canjeado is null  and  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and doc_persona = E'" + Filtro + "' and id_empresa=" + format.getIdEmpresa() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        }
                        case 3: {
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas() == true) {
                                    IdF.setCondicion(" where documento_canjeado is null  and id_empresa=" + format.getIdEmpresa() + " and   COMPROBANTE = E'" + Filtro + "'  limit 1000");
                                } else {
                                    IdF.setCondicion(" where documento_canjeado is null  and ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and  id_empresa=" + format.getIdEmpresa() + " and   COMPROBANTE = E'" + Filtro + "' limit 1000");
                                }
                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas() == true) {
                                    IdF.setCondicion(" where documento_canjeado is null  and COMPROBANTE = E'" + Filtro + "' and id_empresa=" + format.getIdEmpresa() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdF.setCondicion(" where documento_canjeado is null  and ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and COMPROBANTE = E'" + Filtro + "' and id_empresa=" + format.getIdEmpresa() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        }
                        // The date-only key behaves as in Dinamica: no text filter, and the range
                        // is applied whatever Inc.Fecha says.
                        case 4: {
                            DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                            if (ListUsuario.isTodas_ventas() == true) {
                                IdF.setCondicion(" where documento_canjeado is null  and id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "')  limit 1000");
                            } else {
                                IdF.setCondicion(" where documento_canjeado is null  and ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and  id_empresa=" + format.getIdEmpresa() + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000 ");
                            }
                            break;
                        }
                    }
                }
                // The result keeps every source column and is copied to the tblFac field in done.
                // Add reads it by the same row
                // index as ModelVenta, so ModelVenta rows must stay in the order loaded here.
                tblLista = LogF.v_listar_cabecera_facturacion(IdF);
                return tblLista;
            }

            // Runs on the event thread after the query returns. The sales grid is rebuilt from
            // scratch, which clears every tick.
            @Override
            protected void done() {
                // Stale-result guard. Typing "ab" starts one search for "a" and then one for "ab".
                // If the "a" search finishes last, it returns here without touching tblFac or
                // ModelVenta.
                if (this != workVentas) {
                    return;
                }
                // tblFac changes only here, right before ModelVenta is rebuilt from it, which
                // keeps their row indexes aligned for Add.
                tblFac = tblLista;
                ModelVenta.removeAllRows();
                for (int i = 0; i < tblFac.getRowCount(); i++) {
                    // Source columns are mapped as follows: 2 document, 1 date, 10 client, 3
                    // currency, 4 formatted amount, 24 seller, a literal "-" for user, 15 state, 0
                    // invoice id, 16 branch id, marker "A", and 8 state id. A null in column 4 or
                    // 24 throws on toString.
                    ModelVenta.addRow(new Object[]{
                        false,
                        tblFac.getValueAt(i, 2),
                        tblFac.getValueAt(i, 1),
                        tblFac.getValueAt(i, 10),
                        tblFac.getValueAt(i, 3),
                        format.FormatMoney(tblFac.getValueAt(i, 4).toString()),
                        tblFac.getValueAt(i, 24).toString(),
                        "-",
                        tblFac.getValueAt(i, 15),
                        tblFac.getValueAt(i, 0),
                        tblFac.getValueAt(i, 16),
                        "A",
                        tblFac.getValueAt(i, 8)
                    });
                }

            }
        };
        // Assigned on the calling thread before execute, so this worker's done always sees itself
        // as current unless a newer search has started.
        workVentas = work;
        work.execute();
    }

    /**
     * Joins hidden column 6 of every chosen document, trimmed and comma-separated with no trailing
     * comma. Rows 101 and 205 give "101,205", one row gives "101", and an empty list gives "".
     */
    private String getIdFacturacion() {
        String cadena = "";
        int totalItem = ModelDocs.getRowCount();
        for (int i = 0; i < totalItem; i++) {
            if (i < totalItem - 1) {
                cadena += ModelDocs.getValueAt(i, 6).toString().trim() + ",";
            } else {
                cadena += ModelDocs.getValueAt(i, 6).toString().trim();
            }
        }
        return cadena;
    }

    /**
     * Joins column 7 of every document row, in the same comma format and order as
     * getIdFacturacion.
     */
    private String getIdSucursalFacturacion() {
        // Because both strings walk the rows in the same order, position n in this list is the
        // branch of invoice n in getIdFacturacion; for example, "101,205" pairs with "1,3".
        String cadena = "";
        int totalItem = ModelDocs.getRowCount();
        for (int i = 0; i < totalItem; i++) {
            if (i < totalItem - 1) {
                cadena += ModelDocs.getValueAt(i, 7).toString().trim() + ",";
            } else {
                cadena += ModelDocs.getValueAt(i, 7).toString().trim();
            }
        }
        return cadena;
    }

    /**
     * Does two passes. The first reports whether any ticked sale is already among the chosen
     * documents (matching column 1 text) and moves the selection to it. The second marks every
     * listed sale, ticked or not, with "I" in column 11.
     */
    private boolean validarVentas(int op_del) {
        boolean res = false;
        for (int j = 0; j < ModelVenta.getRowCount(); j++) {
            // A tick only counts when the cell's text is exactly "true" ignoring case. A null cell
            // would throw on toString.
            if (Boolean.valueOf(ModelVenta.getValueAt(j, 0).toString()) == true) {
                for (int i = 0; i < ModelDocs.getRowCount(); i++) {
                    if (ModelVenta.getValueAt(j, 1).toString().equals(ModelDocs.getValueAt(i, 1).toString())) {
                        res = true;
                        jScrollPane1.requestFocus();
                        tblGridVentas.requestFocus();
                        tblGridVentas.changeSelection(j, 0, false, false);
                        // With op_del 1 (the Agregar button) each clash shows a warning. With 0
                        // (after removal) the check is silent and only the markers and focus
                        // change.
                        if (op_del == 1) {
                            format.Message(this, "Aviso", "El documento <b>" + ModelVenta.getValueAt(j, 1) + " </b> ya esta en la lista", 2).setVisible(true);
                            // The break only leaves the inner loop, so two ticked duplicates
                            // produce two separate warnings, and the selection ends on the last
                            // one.
                            break;
                        }
                    }
                }
            }
        }
        // The second pass ignores the tick flag, so it also marks sales added earlier whose ticks
        // were later cleared by a fresh search.
        ArrayList dat = new ArrayList();
        for (int j = 0; j < this.ModelVenta.getRowCount(); j++) {
            for (int i = 0; i < this.ModelDocs.getRowCount(); i++) {
                if (this.ModelVenta.getValueAt(j, 1).toString().trim().equals(this.ModelDocs.getValueAt(i, 1).toString().trim())) {
                    dat.add(j);
                }
            }
        }
        // Each collected index gets "I" in hidden column 11. A sale listed twice among the
        // documents is simply set twice.
        for (int i = dat.size() - 1; i >= 0; i--) {
            ((ModelClass) this.tblGridVentas.getModel()).setValueAt("I", Integer.valueOf(dat.get(i).toString()), 11);
        }
        return res;
    }

    /**
     * Copies each ticked sale into the documents grid. It reads tblFac at the same row index,
     * relying on ModelVenta and tblFac being aligned. The ticks stay set, so pressing Agregar
     * again is caught as a duplicate by validarVentas.
     */
    private void Add() {
        ArrayList dat = new ArrayList();
        for (int i = 0; i < ModelVenta.getRowCount(); i++) {
            if (Boolean.valueOf(ModelVenta.getValueAt(i, 0).toString()) == true) {
                dat.add(i);
            }
        }
        for (int i = 0; i < dat.size(); i++) {
            // Source columns are mapped as follows: 2 document, 10 client, 3 currency, 4 formatted
            // amount, marker "A", 0 invoice id, 16 branch id, 9 client document, 6 client id. The
            // last four fill the hidden columns read by the id joins and NuevoFact.
            ModelDocs.addRow(new Object[]{
                false,
                tblFac.getValueAt(Integer.valueOf(dat.get(i).toString()), 2),
                tblFac.getValueAt(Integer.valueOf(dat.get(i).toString()), 10),
                tblFac.getValueAt(Integer.valueOf(dat.get(i).toString()), 3),
                format.FormatMoney(tblFac.getValueAt(Integer.valueOf(dat.get(i).toString()), 4).toString()),
                "A",
                tblFac.getValueAt(Integer.valueOf(dat.get(i).toString()), 0),
                tblFac.getValueAt(Integer.valueOf(dat.get(i).toString()), 16),
                tblFac.getValueAt(Integer.valueOf(dat.get(i).toString()), 9),
                tblFac.getValueAt(Integer.valueOf(dat.get(i).toString()), 6)
            });
        }
    }

    /**
     * Removes the ticked document rows, resets every sale marker to "A", and then calls
     * validarVentas(0) to mark "I" again only for the sales still listed.
     */
    private void QuitarItemT() {
        if (this.tblGridDocumentos.getRowCount() > 0) {
            ArrayList dat = new ArrayList();
            for (int i = 0; i < ModelDocs.getRowCount(); i++) {
                if ((Boolean.valueOf(this.ModelDocs.getValueAt(i, 0).toString())) == true) {
                    dat.add(i);
                }
            }
            // Removal goes from the highest index down. With rows 1 and 3 ticked, removing 1 first
            // would shift row 3 to index 2 and the wrong row would be deleted.
            for (int i = dat.size() - 1; i >= 0; i--) {
                // Eliminamos todas las filas marcadas.
                ((ModelClass) this.tblGridDocumentos.getModel()).removeRow(Integer.valueOf(dat.get(i).toString()));
            }            // Informamos del cambio.
            // A full data-changed event makes the documents grid repaint after the batch of
            // removals.
            this.ModelDocs.fireTableDataChanged();
            for (int j = 0; j < this.ModelVenta.getRowCount(); j++) {
                ((ModelClass) this.tblGridVentas.getModel()).setValueAt("A", j, 11);
            }
        }
        // Runs even when the documents grid is empty. In that case every marker stays "A", and
        // only the focus is moved if a ticked sale matched.
        validarVentas(0);
    }

    /**
     * Lays out a top panel holding the Facturar/Salir toolbar, the filter bar, the sales grid and
     * the Agregar/Quitar toolbar. Below it, a center panel puts the chosen-documents grid and the
     * line-item grid side by side. The placeholder table and combo models set here are replaced
     * after this method returns.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        jScrollPane2 = new JScrollPane();
        tblGridDocumentos = new JTable();
        jPanel4 = new JPanel();
        jScrollPane3 = new JScrollPane();
        tblGridDetalle = new JTable();
        jPanel2 = new JPanel();
        jPanel6 = new JPanel();
        jToolBar1 = new JToolBar();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jPanel5 = new JPanel();
        jPanel7 = new JPanel();
        jPanel8 = new JPanel();
        // The filter field is a JTextFieldHint built around a new JTextField with hint texts.
        // setJTexFieldChanged_filtrar later attaches the live-search listener to it.
        txtFiltrar = new JTextFieldHint(new javax.swing.JTextField(),
            "buscar", "Ingrese el Criterio de Búsqueda...", 1
        );
        cmbFiltro = new JComboBox<>();
        rdbDinamida = new JRadioButton();
        rdbEspecifica = new JRadioButton();
        jPanel9 = new JPanel();
        txtFecDesde = new JDateChooser();
        txtFecHasta = new JDateChooser();
        jButton3 = new JButton();
        chkFecha = new JCheckBox();
        jScrollPane1 = new JScrollPane();
        tblGridVentas = new JTable();
        jToolBar2 = new JToolBar();
        jButton4 = new JButton();
        jButton7 = new JButton();
        jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.LINE_AXIS));
        jPanel3.setLayout(new BorderLayout());
        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        tblGridDocumentos.setModel(new DefaultTableModel(new Object[][]{
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null}
        }, new String[]{
            "Title 1", "Title 2", "Title 3", "Title 4"
        }));
        // A click or a key release on the documents grid loads that document's line items into the
        // detail grid.
        tblGridDocumentos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblGridDocumentosMouseClicked(evt);
            }
        });
        tblGridDocumentos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tblGridDocumentosKeyReleased(evt);
            }
        });

        jScrollPane2.setViewportView(tblGridDocumentos);

        jPanel3.add(jScrollPane2, BorderLayout.CENTER);

        jPanel1.add(jPanel3);

        jPanel4.setLayout(new BorderLayout());

        jScrollPane3.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        tblGridDetalle.setModel(new DefaultTableModel(new Object[][]{
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null}
        }, new String[]{
            "Title 1", "Title 2", "Title 3", "Title 4"
        }));
        jScrollPane3.setViewportView(tblGridDetalle);

        jPanel4.add(jScrollPane3, BorderLayout.CENTER);

        jPanel1.add(jPanel4);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel2.setPreferredSize(new Dimension(833, 350));
        jPanel2.setLayout(new BorderLayout());

        jPanel6.setLayout(new BorderLayout());

        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);

        jButton1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png")));
        jButton1.setText("Agregar");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/Remove.png")));
        jButton2.setText("Quitar");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jPanel6.add(jToolBar1, BorderLayout.PAGE_END);

        jPanel5.setPreferredSize(new Dimension(829, 30));
        jPanel5.setLayout(new BorderLayout());

        jPanel7.setPreferredSize(new Dimension(738, 32));
        jPanel7.setLayout(new BoxLayout(jPanel7, BoxLayout.LINE_AXIS));

        jPanel8.setPreferredSize(new Dimension(480, 20));
        // With a null layout, the filter controls are placed only by their setBounds calls, so
        // moving one means changing its pixel bounds by hand.
        jPanel8.setLayout(null);
        jPanel8.add(txtFiltrar);
        txtFiltrar.setBounds(130, 0, 280, 32);

        cmbFiltro.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        jPanel8.add(cmbFiltro);
        cmbFiltro.setBounds(0, 0, 130, 32);

        // Dinamica starts selected, so typing in the filter field searches at once from the start.
        rdbDinamida.setSelected(true);
        rdbDinamida.setText("Dinamica");
        jPanel8.add(rdbDinamida);
        rdbDinamida.setBounds(413, 0, 80, 32);

        rdbEspecifica.setText("Especifica");
        jPanel8.add(rdbEspecifica);
        rdbEspecifica.setBounds(490, 0, 90, 32);

        jPanel7.add(jPanel8);

        jPanel9.setPreferredSize(new Dimension(350, 10));
        jPanel9.setLayout(null);
        jPanel9.add(txtFecDesde);
        txtFecDesde.setBounds(100, 0, 120, 30);
        jPanel9.add(txtFecHasta);
        txtFecHasta.setBounds(220, 0, 110, 30);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png")));
        jButton3.setText("Consultar");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel9.add(jButton3);
        jButton3.setBounds(330, 0, 100, 30);

        // Inc.Fecha starts ticked, which is why the first search is limited to today's dates for
        // keys 0 to 3.
        chkFecha.setSelected(true);
        chkFecha.setText("Inc.Fecha");
        jPanel9.add(chkFecha);
        chkFecha.setBounds(5, 0, 90, 32);

        jPanel7.add(jPanel9);

        jPanel5.add(jPanel7, BorderLayout.PAGE_START);

        jPanel6.add(jPanel5, BorderLayout.PAGE_START);

        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        tblGridVentas.setModel(new DefaultTableModel(new Object[][]{
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null}
        }, new String[]{
            "Title 1", "Title 2", "Title 3", "Title 4"
        }));
        jScrollPane1.setViewportView(tblGridVentas);

        jPanel6.add(jScrollPane1, BorderLayout.CENTER);

        jPanel2.add(jPanel6, BorderLayout.CENTER);

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);
        jToolBar2.setBorderPainted(false);
        jToolBar2.setPreferredSize(new Dimension(100, 30));

        jButton4.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/folder_with_exchange.png")));
        jButton4.setText("Facturar");
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton4);

        jButton7.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png")));
        jButton7.setText("Salir");
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton7);

        jPanel2.add(jToolBar2, BorderLayout.PAGE_START);

        getContentPane().add(jPanel2, BorderLayout.PAGE_START);

        // pack sizes the frame from the preferred sizes, including jPanel2's fixed 350-pixel
        // height for the upper area.
        pack();
    }

    /**
     * Closes the frame. setClosed(true) can be vetoed by a listener, in which case the exception
     * is logged and the frame stays open.
     */
    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton7ActionPerformed

    /**
     * Requires a selected row in the sales grid before opening the series popup. The popup's own
     * handlers then require a selected row in the documents grid.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        if (this.tblGridVentas.getSelectedRowCount() > 0) {
            showPopup(evt);
        } else {
            JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * When any ticked sale is already listed, nothing is added at all, not even the ticked sales
     * that are new.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        if (validarVentas(1) != true) {
            Add();
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        QuitarItemT();
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Reloads the detail after Enter or an arrow key, so moving through the documents grid with
     * the keyboard keeps the detail grid in step with the new selection.
     */
    private void tblGridDocumentosKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tblGridDocumentosKeyReleased
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            // Invoice id text followed by branch id text, the same key EditarDetalle compares
            // against id_facturacion::text || id_sucursal::text.
            String idfac = this.ModelDocs.getValueAt(this.tblGridDocumentos.getSelectedRow(), 6).toString() + this.ModelDocs.getValueAt(this.tblGridDocumentos.getSelectedRow(), 7).toString();
            EditarDetalle(idfac);
        }
    }//GEN-LAST:event_tblGridDocumentosKeyReleased

    private void tblGridDocumentosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridDocumentosMouseClicked
        // A double click first delivers a click with count 1, so the detail loads on the first
        // click and the second click is ignored.
        if (evt.getClickCount() == 1) {
            String idfac = this.ModelDocs.getValueAt(this.tblGridDocumentos.getSelectedRow(), 6).toString() + this.ModelDocs.getValueAt(this.tblGridDocumentos.getSelectedRow(), 7).toString();
            EditarDetalle(idfac);
        }
    }//GEN-LAST:event_tblGridDocumentosMouseClicked

    /**
     * Consultar searches in either radio mode. Typing only triggers searches in Dinamica mode.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        ListarVentas(txtFiltrar.getText(), 3);
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Registers window-wide keys on the root pane: Escape hides the frame through
     * setVisible(false) without closing it, and F2 opens the series popup. F2 skips the
     * sales-selection check that the Facturar button makes.
     */
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                setVisible(false);
            }
        };
        ActionListener F5 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
            }
        };
        ActionListener F2 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // showPopup places the popup from jButton4's screen position whatever the event
                // source is, so F2 and the button open it in the same place.
                showPopup(actionEvent);
            }
        };
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    /**
     * All three document callbacks go through printIt, which decides which event types trigger a
     * search.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {
        DocumentListener l = new DocumentListener() {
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
        txt.getDocument().addDocumentListener(l);
    }

    /**
     * Attribute CHANGE events are ignored. Insert and remove each start a search, so pasting over
     * a selection fires a remove and then an insert, and the workVentas guard keeps only the
     * second result.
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
     * In Especifica mode typing does nothing; the search runs only when Consultar is pressed.
     */
    private void txtChanged() {
        if (rdbDinamida.isSelected()) {
            ListarVentas(txtFiltrar.getText(), 1);
        }
    }

    /**
     * Builds the series popup once per frame. tblGridSeries must exist before CabSeries sets its
     * model and before getConfiguracionPlantilla's worker fills ModelSerie. A double click or
     * Enter in the popup starts NuevoFact only when a document row is selected.
     */
    private void InitPop() {
        tblGridSeries = new RTable();
        jScrollDetalle = new JScrollPane();
        tblGridSeries.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridSeries.setSelectAllForEdit(true);
        tblGridSeries.setSelectAllForKeyEvent(true);
        jScrollDetalle.setViewportView(tblGridSeries);
        jScrollDetalle.setPreferredSize(new java.awt.Dimension(400, 250));
        menu = new JPopupMenu();
        menu.add(jScrollDetalle);
        menu.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
        CabSeries();
        getConfiguracionPlantilla();
        format.EnterGrid(tblGridSeries);
        tblGridSeries.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                nuevaventa(evt);
            }
        });
        tblGridSeries.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                // Enter is handled on key release. The check is against the documents grid
                // selection, not the sales grid.
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (tblGridDocumentos.getSelectedRowCount() > 0) {
                        NuevoFact();
                    } else {
                        format.Message(frmCanjeDocumentosventa.this, "Aviso", "Seleccione un registro de los documentos seleccionados\npara realizar este proceso", 2).setVisible(true);
                    }
                }
            }
        });
    }

    /**
     * Shows the menu relative to the frame, then moves it to 150 pixels above Facturar's top-left
     * screen point. It then selects the first series row so that Enter can confirm at once.
     */
    private void showPopup(java.awt.event.ActionEvent ae) {
        Component b = (Component) ae.getSource();
        java.awt.Point p = jButton4.getLocationOnScreen();
        menu.show(this, 0, 0);
        menu.setLocation(p.x, p.y - 150);
        jScrollDetalle.requestFocus();
        tblGridSeries.requestFocus();
        tblGridSeries.changeSelection(0, 0, false, false);

    }

    /**
     * Public so it can be called as the popup grid's mouse handler. Only a double click acts, and
     * a document row must be selected.
     */
    public void nuevaventa(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            if (this.tblGridDocumentos.getSelectedRowCount() > 0) {
                NuevoFact();
            } else {
                format.Message(this, "Aviso", "Seleccione un registro de los documentos seleccionados\npara realizar este proceso", 2).setVisible(true);
            }
        }
    }

    /**
     * Blocks when frmLogin.Id_Turno is null. Otherwise it gathers, in this order: the series
     * document, series and transaction, the selected document's client document, both joined id
     * lists, and the client id. The client comes from the selected document row, while the ids
     * cover every listed document.
     */
    private void NuevoFact() {
        if (frmLogin.Id_Turno == null) {
            JOptionPane.showMessageDialog(null, "No tiene ninguna programacion de turnos,\n verefique que su turno este programado,\nsi presiste este aviso consulte con el administrador", "Alerat", JOptionPane.ERROR_MESSAGE);
        } else {
            ArrayList data = new ArrayList();
            // tblGridSeries' selected row is used as a tblSeries index, which holds only because
            // ModelSerie was filled from tblSeries in the same row order.
            data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 1));
            data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 2));
            data.add(tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 4));

            data.add(ModelDocs.getValueAt(this.tblGridDocumentos.getSelectedRow(), 8));
            data.add(getIdFacturacion());
            data.add(getIdSucursalFacturacion());
            data.add(ModelDocs.getValueAt(tblGridDocumentos.getSelectedRow(), 9));

            Map<String, Object> parametes = new HashMap();
            parametes.put("documento", tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 1));
            parametes.put("serie", tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 2));
            parametes.put("tranzaccion", tblSeries.getValueAt(tblGridSeries.getSelectedRow(), 4));
            parametes.put("docCliente", ModelDocs.getValueAt(tblGridDocumentos.getSelectedRow(), 8));
            parametes.put("IdFacturacion", getIdFacturacion());
            parametes.put("IdSucursal", getIdSucursalFacturacion());
            parametes.put("IdCliente", ModelDocs.getValueAt(tblGridDocumentos.getSelectedRow(), 9));

            // Covers the main window's root pane with a glass pane while the invoice dialog is
            // shown, and removes it when setVisible returns.
            DisabledGlassPane glassPane = new DisabledGlassPane();
            JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
            rootPane.setGlassPane(glassPane);

            glassPane.activate("Visualizando el formulario de ventas por oficina");
            // The seven-item data list is the only thing passed to the dialog, so its order must
            // match what frmNewFacturacion reads.
            frmNewFacturacion v = new frmNewFacturacion(null, true, data, 5, 6);
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);
            glassPane.deactivate();
            // When the dialog reports acepta equal to 1, the sales search is rerun, which drops
            // the exchanged sales, and the documents list is cleared. The detail grid is left as
            // it is.
            if (v.acepta == 1) {
                ListarVentas(txtFiltrar.getText(), 0);
                ModelDocs.removeAllRows();
            }
        }
    }

    /**
     * Loads the active series (id_estado 1) of documents BVT, FAC and TCK for transaction '20' in
     * the current store. It sets the IdS, LogCom and tblSeries fields from the background thread.
     */
    private void getConfiguracionPlantilla() {
        SwingWorker<ListTableModel, Void> work = new SwingWorker<ListTableModel, Void>() {

            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogCom = new LogCommon(format.paramsDatabase());
                IdS.setCondicion("where id_sucursal=" + format.getIdTienda() + " and id_tranzaccion='20'  and id_estado =1 and documento in('BVT','FAC','TCK')");
                tblSeries = LogCom.V_SERIESLIST(IdS);
                return tblSeries;
            }

            // Clears the popup grid, then copies source columns 1, 2, 3 and 5 in row order,
            // keeping ModelSerie rows aligned with tblSeries for NuevoFact.
            @Override
            protected void done() {
                Gutil.limpiarDatos(tblGridSeries, ModelSerie);
                for (int i = 0; i < tblSeries.getRowCount(); i++) {
                    ModelSerie.addRow(new Object[]{
                        tblSeries.getValueAt(i, 1),
                        tblSeries.getValueAt(i, 2),
                        tblSeries.getValueAt(i, 3),
                        tblSeries.getValueAt(i, 5)
                    });
                }
            }
        };
        work.execute();
    }

    /**
     * Columns shown in the series popup. tblGridSeries is created in InitPop before this runs.
     */
    private void CabSeries() {
        this.ModelSerie = new ModelClass();
        this.ModelSerie.addColumn("Documento");
        this.ModelSerie.addColumn("Serie");
        this.ModelSerie.addColumn("Numero");
        this.ModelSerie.addColumn("Sucursal");
        this.tblGridSeries.setModel(this.ModelSerie);
    }

    /**
     * The integer keys are what ListarVentas switches on. Its switch has cases for keys 0 to 4,
     * with 4 being the date-only search.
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
}
