/*
 * Lists credit-note headers for the current branch in a grid and runs actions on the selected one:
 * create or modify through a dialog, void, print, send or regenerate through NotaCredito, and
 * check every listed document through ApiSunat. ListarVentas turns the filter widgets into a SQL
 * condition, queries on a SwingWorker and, in done, stores the raw rows in tblFac and copies
 * chosen columns into ModelV, so grid row i and tblFac row i describe the same document. Selecting
 * a row by click or arrow key loads template settings and detail lines into fields that the
 * toolbar actions read afterwards, so a row must be selected before sending, printing or voiding.
 */
package vista.gui.ventas.listados;

import Common.ESeries;
import Common.IdSeries;
import Common.LMotivoNCR;
import Common.LSeries;

import Components.BoundsPopupMenuListener;
import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.ILicenceInformation;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;
import Components.LicenceManager;
import Components.os.Export;

import BelmeRa.NotaCredito;

import Security.EUsuario;
import Security.LUsuario;
import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import Utils.DateTime;

import com.fasterxml.jackson.databind.ObjectMapper;

import database.DataSet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import net.sf.jasperreports.engine.JasperPrint;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.ventas.LogNotaCredito;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.ventas.frmListCotizacion;
import vista.gui.ventas.frmListPreventa;
import vista.gui.ventas.frmNewNotacredito;
import vista.gui.ventas.frmNewVentaDirecta;

/**
 * Internal frame whose fields carry state between the listing, the row selection and the toolbar
 * actions: raw query results live in tblFac and tlbDetF, while ModelV and ModelDet hold what is
 * shown in the grid or sent with a void.
 */
public class frmListNotaCredito extends javax.swing.JInternalFrame {

    /**
     * Grid model with twelve columns; the last, id_Estado, is hidden by CabeceraVentas but still
     * read by the Anular handler to check the document state.
     */
    private ModelClass ModelV;
    /**
     * Shared helper used here for database parameters, the current branch and company data, money
     * formatting and table and toolbar styling.
     */
    Gutil format = new Gutil();
    /**
     * LogF and IdF are overwritten by each call to getResult, AnularVenta and
     * GrabarVerificacionSunat; the listing and detail workers declare their own locals instead.
     */
    private LogFacturacion LogF;
    private IdFacturacion IdF;
    /**
     * Raw header rows of the latest finished listing. Grid row numbers index it directly; the code
     * reads column 0 as id_facturacion, 16 as id_sucursal, 13 as the series, 11 as the receipt
     * type, 14 as the number and 44 as the receipt code.
     */
    private ListTableModel tblFac;
    /**
     * Incremented by every ListarVentas call; a finished worker publishes its rows only if its
     * captured number still equals this value, so the latest request wins.
     */
    private int listarSeq;
    /**
     * Detail lines (almacen, producto, unidad, cantidad) of the selected document; replaced by
     * cabDetalle on each selection and handed to the void call.
     */
    private ModelClass ModelDet;
    /**
     * Plantilla, Impresora, Imp_Directa and Plantilla_Generica describe how the selected document
     * is printed or sent; getPlantillas fills them on selection, and they keep the previous row's
     * values when no series matches.
     */
    private String Plantilla;
    private ResultSet rsgFac;
    private JasperPrint jasperPrint;
    /**
     * Raw detail rows last loaded by listDet.
     */
    private ListTableModel tlbDetF;
    /**
     * Branch and document ids as text, written by listDet's worker and by getPlantilla to build
     * the print key.
     */
    private String Id_Sucursal;
    private String Id_Facturacion;
    /**
     * Connection settings copied from the licence in ValidaImpresion; if the licence cannot be
     * read they keep earlier values, which are null before the first successful read.
     */
    private String pUrl;
    private String pDriver;
    private String pUsuario;
    private String pPassword;
    private String Impresora;
    private boolean Imp_Directa;
    private boolean Plantilla_Generica;
    /**
     * Filter-type model whose values are the keys 0 to 6 set in TipoFiltro; ListarVentas and
     * loadFilter parse the selected key as an integer.
     */
    private ComboBoxModel cboFiltro;
    /**
     * Credit-note reason model, assigned once in the constructor before the first listing because
     * filter 6 reads its selected value.
     */
    private final ComboBoxModel CboTipoNCR;
    /**
     * Current user; isTodas_ventas decides whether listings include every seller or only rows
     * whose ID_VENDEDOR equals this user's person id.
     */
    private EUsuario ListUsuario;

    /**
     * Creates new form frmListNotaCredito
     */
    public frmListNotaCredito() {
        // Must run first, because every later step configures the widgets it creates.
        initComponents();
        // A zero preferred size for the north pane hides the internal frame's title bar, and the
        // matte border then leaves only a one-pixel grey line on the left edge.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        // The filter model has to exist before ListarVentas below, which parses its selected value
        // inside the worker.
        TipoFiltro();
        // Takes the first user returned; if LUsuario.Usuario() yields an empty collection, next()
        // throws NoSuchElementException and the frame is not built.
        ListUsuario = LUsuario.Usuario().iterator().next();
        // y 1500 places the reason combo far below the 80-pixel-high filter panel, so it stays out
        // of sight until loadFilter shows it for filter 6.
        cmbMotivo.setBounds(670, 1500, 370, 32);
        // Installs ModelV on the grid before the first listing writes rows into it.
        CabeceraVentas();
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbMotivo.addPopupMenuListener(listener);
        cmbFiltro.addPopupMenuListener(listener);
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Both dates start at today and chkFecha starts checked, so a date-bounded query covers
        // just the current day until the user changes the pickers.
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());
        // From here on every insertion or removal in the search box starts a new listing.
        setJTexFieldChanged_filtrar(txtFiltrar);
        format.MetroTableUI(tblGrid, jScrollPane1);
        format.MetroToolbar(jToolBar1);
        // Must be assigned before ListarVentas so that filter 6 can read a selected reason.
        CboTipoNCR = LMotivoNCR.CboNotaCredito();
        cmbMotivo.setModel(CboTipoNCR);
        // First load with empty text; the pattern '%%' then matches any non-null value of the
        // searched columns.
        ListarVentas("", 3);
        // Creates ModelDet so that a void request before any row selection still has a model to
        // send.
        cabDetalle();
    }

    /**
     * Each call builds a new model object; listDet relies on that object identity to recognise
     * whether a newer selection has replaced its target.
     */
    private void cabDetalle() {
        ModelDet = new ModelClass();
        ModelDet.addColumn("id_almacen");
        ModelDet.addColumn("id_producto");
        ModelDet.addColumn("id_unidad");
        ModelDet.addColumn("cantidad");
    }

    /**
     * The column order here must match the order of values added in ListarVentas.done.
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
        ModelV.addColumn("Guia");
        ModelV.addColumn("Estado");
        ModelV.addColumn("Doc/Origen");
        ModelV.addColumn("Motivo");
        ModelV.addColumn("id_Estado");
        tblGrid.setModel(ModelV);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(150);// Codigo
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(100);// Fecha
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(370); // Cliente
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(50); // Moneda
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(100); // Tipo de P
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(60);  // Tipo de cam
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(80);  // Importe
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(50);  // Guia
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(80);  // Estado
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(10).setPreferredWidth(200);
        // Hiding keeps the value in the model, where btnNuevoActionPerformed reads it by index 11.
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{11});
        // The renderer for String cells is built with the hidden column index 11.
        tblGrid.setDefaultRenderer(String.class, new RenderTelefono(11));
    }

    /**
     * Builds a SQL condition from the search mode, filter type, date check box and user rights,
     * runs it through LogNotaCredito on a worker thread, and refills the grid in done. Dinamica
     * mode matches with ilike '%text%', a case-insensitive substring test; Especifica uses exact
     * equality for filters 1 to 3 but keeps ilike for filters 0 and 6. Most branches append limit
     * 1000.
     */
    private void ListarVentas(final String filtroTexto, final int op) {
        // Las comillas simples se duplican para incrustar el texto en la condición SQL
        final String Filtro = filtroTexto == null ? null : filtroTexto.replace("'", "''");
        // Captured per call. Typing 'ab' starts calls 1 and 2; if call 1's query returns last, its
        // done sees listarSeq 2 and discards its rows.
        final int seq = ++listarSeq;
        SwingWorker work = new SwingWorker() {
            // These worker fields shadow the form's IdF and tblFac, so a query in flight never
            // overwrites the rows the actions are using; the form's tblFac changes only in done.
            private LogNotaCredito LogNc;
            private IdFacturacion IdF;
            private ListTableModel tblFac;

            @Override
            protected ListTableModel doInBackground() throws Exception {
                LogNc = new LogNotaCredito(format.paramsDatabase());
                IdF = new IdFacturacion();
                if (rdbDinamida.isSelected()) {
                    // The selected key picks the columns searched: 0 all three text columns, 1
                    // cliente, 2 doc_persona, 3 COMPROBANTE, 4 dates only, 6 credit-note reason
                    // plus text.
                    switch (Integer.valueOf(cboFiltro.getSelectedValue().toString())) {
                        // Concatenating COMPROBANTE, doc_persona and cliente lets one pattern hit
                        // any of them; a match can also span a boundary, so 'F001-12' followed by
                        // '2045' contains '1220'. If any of the three is null the concatenation is
                        // null and that row does not match.
                        case 0:// Todo.
                        {
                            // Without the date check the only bounds are the branch, the optional
                            // seller and the 1000-row cap.
                            if (!chkFecha.isSelected()) {
                                // Users allowed to see all sales skip the ID_VENDEDOR condition;
                                // everyone else sees only documents where they are the seller.
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where id_sucursal=" + format.getIdTienda() + " and "
                                            + " COMPROBANTE || doc_persona || cliente ilike '%" + Filtro + "%' limit 1000");
                                } else {
                                    IdF.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona()
                                            + "' and id_sucursal=" + format.getIdTienda() + " and "
                                            + " COMPROBANTE || doc_persona || cliente ilike '%" + Filtro + "%' limit 1000");
                                }

                            } else {
                                // Dates go in as quoted literals and fecha_venta is cast to date,
                                // so both ends are inclusive: desde and hasta both set to one day
                                // return that day's documents whatever their time of day.
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where doc_persona || cliente||COMPROBANTE ilike '%" + Filtro + "%' "
                                            + "and id_sucursal=" + format.getIdTienda() + " "
                                            + " and (fecha_venta::date>= '" + fec_desde.getDate() + "' "
                                            + "and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdF.setCondicion(" where  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and doc_persona || cliente||COMPROBANTE ilike '%" + Filtro + "%' "
                                            + "and id_sucursal=" + format.getIdTienda() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' "
                                            + "and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        }
                        // Same four variants as filter 0, but the pattern is tested against
                        // cliente alone.
                        case 1: { // CLIENTE

                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where id_sucursal=" + format.getIdTienda() + " and "
                                            + "  cliente ilike '%" + Filtro + "%' limit 1000");
                                } else {
                                    IdF.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona()
                                            + "' and id_sucursal=" + format.getIdTienda() + " and "
                                            + "  cliente ilike '%" + Filtro + "%' limit 1000");
                                }

                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where cliente ilike '%" + Filtro + "%' "
                                            + "and id_sucursal=" + format.getIdTienda() + " "
                                            + " and (fecha_venta::date>= '" + fec_desde.getDate() + "' "
                                            + "and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdF.setCondicion(" where  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and cliente ilike '%" + Filtro + "%' "
                                            + "and id_sucursal=" + format.getIdTienda() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' "
                                            + "and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        }
                        // Same variants, testing doc_persona alone.
                        case 2: {// Doc. Persona
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where id_sucursal=" + format.getIdTienda() + " and "
                                            + "  doc_persona ilike '%" + Filtro + "%'  limit 1000");
                                } else {
                                    IdF.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona()
                                            + "' and id_sucursal=" + format.getIdTienda() + " and "
                                            + "  doc_persona ilike '%" + Filtro + "%'  limit 1000");
                                }

                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where doc_persona ilike '%" + Filtro + "%' "
                                            + "and id_sucursal=" + format.getIdTienda() + " "
                                            + " and (fecha_venta::date>= '" + fec_desde.getDate() + "' "
                                            + "and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdF.setCondicion(" where  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and doc_persona ilike '%" + Filtro + "%' "
                                            + "and id_sucursal=" + format.getIdTienda() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' "
                                            + "and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        }
                        // Same variants, testing COMPROBANTE alone.
                        case 3: { // Comprobante de Pago
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where id_sucursal=" + format.getIdTienda() + " and "
                                            + "  COMPROBANTE ilike '%" + Filtro + "%'  limit 1000");
                                } else {
                                    IdF.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona()
                                            + "' and id_sucursal=" + format.getIdTienda() + " and "
                                            + "  COMPROBANTE ilike '%" + Filtro + "%' limit 1000");
                                }

                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where COMPROBANTE ilike '%" + Filtro + "%' "
                                            + "and id_sucursal=" + format.getIdTienda() + " "
                                            + " and (fecha_venta::date>= '" + fec_desde.getDate() + "' "
                                            + "and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdF.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and COMPROBANTE ilike '%" + Filtro + "%' "
                                            + "and id_sucursal=" + format.getIdTienda() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' "
                                            + "and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        }
                        // Date-only filter: it applies the date range even when chkFecha is
                        // unchecked and ignores the typed text; in this Dinamica branch no row
                        // limit is appended.
                        case 4: { //Fecha de Venta
                            DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                            if (ListUsuario.isTodas_ventas()) {
                                IdF.setCondicion(" where  id_sucursal=" + format.getIdTienda() + ""
                                        + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') ");
                            } else {
                                IdF.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and id_sucursal=" + format.getIdTienda() + ""
                                        + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') ");
                            }
                            break;
                        }
                        // Reason filter: matches the reason selected in cmbMotivo plus the text
                        // pattern, is not narrowed by seller for any user, and appends no row
                        // limit.
                        case 6: { // Motivo nota de crédito
                            if (!chkFecha.isSelected()) {
                                // getSelectedValue gives the reason key, compared as a quoted
                                // string against id_motivonotacredito.
                                IdF.setCondicion(" where id_motivonotacredito='" + CboTipoNCR.getSelectedValue() + "'"
                                        + " and id_sucursal=" + format.getIdTienda() + " and "
                                        + "  COMPROBANTE || doc_persona || cliente ilike '%" + Filtro + "%' ");
                            } else {
                                DateTime desde = new DateTime(txtFecDesde.getDate());
                                DateTime hasta = new DateTime(txtFecHasta.getDate());
                                IdF.setCondicion(" where id_motivonotacredito='" + CboTipoNCR.getSelectedValue() + "'"
                                        + " and COMPROBANTE || doc_persona || cliente ilike '%" + Filtro + "%' "
                                        + "and id_sucursal=" + format.getIdTienda() + ""
                                        + "  and (fecha_venta::date>= '" + desde.getDate() + "' and fecha_venta::date<= '" + hasta.getDate() + "') ");
                            }
                            break;
                        }
                    }
                } else {
                    switch (Integer.valueOf(cboFiltro.getSelectedValue().toString())) {
                        case 0:// Todo.
                        {
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where id_sucursal=" + format.getIdTienda() + " and "
                                            + " COMPROBANTE || doc_persona || cliente ilike '%" + Filtro + "%' limit 1000");
                                } else {
                                    IdF.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona()
                                            + "' and id_sucursal=" + format.getIdTienda() + " and "
                                            + " COMPROBANTE || doc_persona || cliente ilike '%" + Filtro + "%' limit 1000");
                                }

                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where doc_persona || cliente||COMPROBANTE ilike '%" + Filtro + "%' "
                                            + "and id_sucursal=" + format.getIdTienda() + " "
                                            + " and (fecha_venta::date>= '" + fec_desde.getDate() + "' "
                                            + "and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdF.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and doc_persona || cliente||COMPROBANTE ilike '%" + Filtro + "%' "
                                            + "and id_sucursal=" + format.getIdTienda() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' "
                                            + "and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        }
                        // Exact match on cliente, so the full stored name must be typed; unlike
                        // ilike, '=' does not ignore letter case.
                        case 1: { // CLIENTE

                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where id_sucursal=" + format.getIdTienda() + " and "
                                            + "  cliente = '" + Filtro + "' limit 1000");
                                } else {
                                    IdF.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona()
                                            + "' and id_sucursal=" + format.getIdTienda() + " and "
                                            + "  cliente = '" + Filtro + "' limit 1000");
                                }

                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where cliente = '" + Filtro + "' "
                                            + "and id_sucursal=" + format.getIdTienda() + " "
                                            + " and (fecha_venta::date>= '" + fec_desde.getDate() + "' "
                                            + "and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdF.setCondicion(" where  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and cliente = '" + Filtro + "' "
                                            + "and id_sucursal=" + format.getIdTienda() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' "
                                            + "and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        }
                        // Exact match on doc_persona; typing only part of the document number
                        // returns nothing.
                        case 2: {// Doc. Persona
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where id_sucursal=" + format.getIdTienda() + " and "
                                            + "  doc_persona = '" + Filtro + "' limit 1000");
                                } else {
                                    IdF.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona()
                                            + "' and id_sucursal=" + format.getIdTienda() + " and "
                                            + "  doc_persona = '" + Filtro + "' limit 1000");
                                }

                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where doc_persona = '" + Filtro + "' "
                                            + "and id_sucursal=" + format.getIdTienda() + " "
                                            + " and (fecha_venta::date>= '" + fec_desde.getDate() + "' "
                                            + "and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdF.setCondicion(" where  ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and doc_persona = '" + Filtro + "' "
                                            + "and id_sucursal=" + format.getIdTienda() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' "
                                            + "and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        }
                        // Exact match on the full COMPROBANTE value.
                        case 3: { // Comprobante de Pago
                            if (!chkFecha.isSelected()) {
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where id_sucursal=" + format.getIdTienda() + " and "
                                            + "  COMPROBANTE = '" + Filtro + "'  limit 1000");
                                } else {
                                    IdF.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and "
                                            + " id_sucursal=" + format.getIdTienda() + " and "
                                            + "  COMPROBANTE = '" + Filtro + "' limit 1000");
                                }

                            } else {
                                DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                                DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                                if (ListUsuario.isTodas_ventas()) {
                                    IdF.setCondicion(" where COMPROBANTE = '" + Filtro + "' "
                                            + "and id_sucursal=" + format.getIdTienda() + " "
                                            + " and (fecha_venta::date>= '" + fec_desde.getDate() + "' "
                                            + "and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                } else {
                                    IdF.setCondicion(" where ID_VENDEDOR='" + ListUsuario.getId_persona() + "' and COMPROBANTE = '" + Filtro + "' "
                                            + "and id_sucursal=" + format.getIdTienda() + "  and (fecha_venta::date>= '" + fec_desde.getDate() + "' "
                                            + "and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000");
                                }
                            }
                            break;
                        }
                        // Same date-only filter as in Dinamica mode, here capped at 1000 rows.
                        case 4: { //Fecha de Venta
                            DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                            if (ListUsuario.isTodas_ventas()) {
                                IdF.setCondicion(" where  id_sucursal=" + format.getIdTienda() + ""
                                        + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') "
                                        + " limit 1000");
                            } else {
                                IdF.setCondicion(" where id_vendedor='" + ListUsuario.getId_persona() + "' and  id_sucursal=" + format.getIdTienda() + ""
                                        + "  and (FECHA::date>= '" + fec_desde.getDate() + "' and fecha_venta::date<= '" + fec_hasta.getDate() + "') limit 1000 ");
                            }
                            break;
                        }

                        // Identical to the Dinamica reason filter, including substring matching on
                        // the text.
                        case 6: { // Motivo nota de crédito
                            if (!chkFecha.isSelected()) {
                                IdF.setCondicion(" where id_motivonotacredito='" + CboTipoNCR.getSelectedValue() + "'"
                                        + " and id_sucursal=" + format.getIdTienda() + " and "
                                        + "  COMPROBANTE || doc_persona || cliente ilike '%" + Filtro + "%'");
                            } else {
                                DateTime desde = new DateTime(txtFecDesde.getDate());
                                DateTime hasta = new DateTime(txtFecHasta.getDate());
                                IdF.setCondicion(" where id_motivonotacredito='" + CboTipoNCR.getSelectedValue() + "'"
                                        + " and COMPROBANTE || doc_persona || cliente ilike '%" + Filtro + "%' "
                                        + "and id_sucursal=" + format.getIdTienda() + ""
                                        + "  and (fecha_venta::date>= '" + desde.getDate() + "' and fecha_venta::date<= '" + hasta.getDate() + "') ");
                            }
                            break;
                        }
                    }
                }
                // The query runs on the worker thread; done picks up the result from the worker's
                // own tblFac field.
                tblFac = LogNc.v_listar_cabecera_nota_credito(IdF);
                return tblFac;
            }

            @Override
            protected void done() {
                // A newer ListarVentas call has started since this one, so this result is dropped
                // and the grid is left for the newest call to fill.
                if (seq != listarSeq) {
                    return;
                }
                // Publishing tblFac here, on the event thread and just before refilling the grid,
                // keeps grid rows and tblFac rows aligned for the actions that index one by the
                // other.
                frmListNotaCredito.this.tblFac = tblFac;
                // Rows are appended after this call, so ModelV mirrors tblFac row for row only if
                // limpiarDatos leaves it empty.
                Gutil.limpiarDatos(tblGrid, ModelV);
                for (int i = 0; i < tblFac.getRowCount(); i++) {
                    // Raw columns map to the grid as 2 number, 1 date, 10 client, 3 currency, 12
                    // sale type, 5 exchange rate, 4 amount, a fixed '-' for Guia, 15 state, 43
                    // source document, 48 reason and 8 the hidden state id. Columns 5 and 4 go
                    // through toString, so a null there raises NullPointerException inside done.
                    ModelV.addRow(new Object[]{tblFac.getValueAt(i, 2),
                        tblFac.getValueAt(i, 1),
                        tblFac.getValueAt(i, 10),
                        tblFac.getValueAt(i, 3),
                        tblFac.getValueAt(i, 12),
                        format.FormatMoney(tblFac.getValueAt(i, 5).toString()),
                        format.FormatMoney(tblFac.getValueAt(i, 4).toString()),
                        "-",
                        tblFac.getValueAt(i, 15),
                        tblFac.getValueAt(i, 43),
                        tblFac.getValueAt(i, 48),
                        tblFac.getValueAt(i, 8)
                    });
                }
            }
        };
        work.execute();
    }

    /**
     * Dims the application while the new credit-note dialog is shown and removes the overlay as
     * soon as setVisible returns.
     */
    private void Nuevo() {
        DisabledGlassPane glassPane = new DisabledGlassPane();
        // A Swing component has only one parent, so the second setGlassPane moves this same pane
        // onto the main window's root pane, where it ends up as the visible overlay.
        getRootPane().setGlassPane(glassPane);
        JRootPane rootPane = javax.swing.SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Visualizando el formulario de ventas por oficina");
        // The dialog gets no owner window and is then placed relative to this frame.
        frmNewNotacredito f = new frmNewNotacredito(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        glassPane.deactivate();
    }

    /**
     * Opens the edit dialog with the raw header rows and the selected grid index; getSelectedRow
     * returns -1 when no row is selected and that value is passed on unchanged. Double-click and
     * the Modificar button both land here.
     */
    private void Modificar() {
        frmNewNotacredito f = new frmNewNotacredito(null, true, tblFac, tblGrid.getSelectedRow());
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
    }

    /**
     * Loads the detail lines of tblFac row 'row' into a fresh ModelDet on a worker thread.
     */
    private void listDet(final int row) {
        // A new model per call; capturing it lets done tell whether a later selection has already
        // replaced ModelDet.
        cabDetalle();
        final ModelClass modelo = ModelDet;
        SwingWorker work = new SwingWorker() {
            private ListTableModel detalle;

            @Override
            protected ListTableModel doInBackground() {
                // These form fields are written from the worker thread; getPlantilla also writes
                // them.
                Id_Sucursal = tblFac.getValueAt(row, 16).toString();
                Id_Facturacion = tblFac.getValueAt(row, 0).toString();
                LogFacturacion LogF = new LogFacturacion(format.paramsDatabase());
                IdFacturacion IdF = new IdFacturacion();
                // Example: branch 2 and document 45 give the condition where id_sucursal=2 and
                // id_facturacion=45.
                IdF.setCondicion("where id_sucursal=" + Id_Sucursal + " "
                        + "and id_facturacion=" + Id_Facturacion.toString() + " ");
                detalle = LogF.v_detfacturacion(IdF);
                return detalle;
            }

            @Override
            protected void done() {
                // A newer listDet replaced ModelDet, so these lines belong to an earlier row and
                // are dropped; otherwise a void could send another document's lines.
                if (modelo != ModelDet) {
                    return;
                }
                tlbDetF = detalle;
                // Raw detail columns 1 to 4 fill almacen, producto, unidad and cantidad in that
                // order. The void action reads ModelDet, so it carries these lines only once this
                // loop has run.
                for (int i = 0; i < tlbDetF.getRowCount(); i++) {
                    ModelDet.addRow(new Object[]{tlbDetF.getValueAt(i, 1),
                        tlbDetF.getValueAt(i, 2),
                        tlbDetF.getValueAt(i, 3),
                        tlbDetF.getValueAt(i, 4)
                    });
                }
            }
        };
        work.execute();
    }

    /**
     * Looks up the active (id_estado 1) series configuration for a transaction, receipt type and
     * series in the current company, then sets the print fields from the first row found.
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
                IdSer.setCondicion("where id_tranzaccion='" + id_tranzaccion + "' and "
                        + "id_comprobante =" + comprobante + " and serie='" + serie + "' and  "
                        + "id_estado =1 and id_empresa=" + format.getIdEmpresa() + "");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
                return tblPlantilla;
            }

            @Override
            protected void done() {
                // Columns 4 and 3 give template and printer, 14 and 15 the direct-print and
                // generic flags. Boolean.valueOf yields true only for the text 'true' in any
                // letter case, so any other text reads as false.
                if (tblPlantilla.getRowCount() > 0) {
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                    Impresora = tblPlantilla.getValueAt(0, 3).toString();
                    Imp_Directa = Boolean.valueOf(tblPlantilla.getValueAt(0, 14).toString());
                    Plantilla_Generica = Boolean.valueOf(tblPlantilla.getValueAt(0, 15).toString());
                    System.err.println("Plantillas :" + Plantilla);

                } else {
                    // With no configuration only Plantilla is cleared; printer and flags keep
                    // their previous values.
                    Plantilla = null;
                }

            }
        };
        work.execute();
    }

    /**
     * Returns the print data for a credit note identified by the key built in getPlantilla; on any
     * exception it logs and returns null, which ValidaImpresion then hands to the report as its
     * result.
     */
    private ResultSet getResult(final String nroMovimiento, int op) {
        ResultSet rs = null;
        try {
            IdF = new IdFacturacion();
            LogF = new LogFacturacion(format.paramsDatabase());
            // The key is the two ids cast to text and joined with no separator: document 45 in
            // branch 2 is '452'.
            IdF.setCondicion(" where  id_facturacion::text ||  id_sucursal::text='" + nroMovimiento + "' ");
            rs = LogF.v_impnotascredito(IdF);
            return rs;
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmListCotizacion.class.getName()).log(Level.SEVERE, null, ex);
            return rs;
        }
    }

    /**
     * Opens a database connection from the licence settings, builds the report parameters and
     * shows the report for the given key using the template in Plantilla, which a row selection
     * must have set beforehand.
     */
    private void ValidaImpresion(String id_movimiento, int op_) {
        ILicenceInformation informacion = null;
        DataSet con = new DataSet();
        if (informacion == null) {
            try {
                // When GetLicence throws, the failure is logged and the connection fields keep
                // their earlier values.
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
        // The connection must be open before getConecion is passed both as a report parameter and
        // to the exporter.
        con.setDatos(pUsuario, pPassword, pUrl, pDriver);
        con.Conectarse();
        Map parametro = new HashMap();
        // REPORT_CONNECTION and REPORT_LOCALE are JasperReports built-in parameter names; the
        // en_US locale makes the report format numbers and dates with US conventions.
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
        // getResult queries through a new LogFacturacion built from format.paramsDatabase(), not
        // through con.
        report.setResult(getResult(id_movimiento, op_));
        report.loadReport();
        report.setTitle("Nota de Credito");
        report.getReporView(this);
        // The connection is closed only after loadReport and getReporView have run.
        con.CerrarConexion();
    }

    /**
     * Takes series, branch and receipt type from the selected raw row and searches the cached
     * series list for the matching entry to set the print fields.
     */
    private void getPlantillas() {
        int row = tblGrid.getSelectedRow();
        final String serie = tblFac.getValueAt(row, 13).toString();
        final int sucursal = Integer.valueOf(tblFac.getValueAt(row, 16).toString());
        final int id_comprobante = Integer.valueOf(tblFac.getValueAt(row, 11).toString());
        // serie is compared ignoring case, while branch and receipt type must be equal; the three
        // values are final so the anonymous predicate can read them.
        List<ESeries> search = UtilsClass.Filter(LSeries.Series(), new Predicate<ESeries>() {
            @Override
            public boolean CompareObject(ESeries o) {
                return ((id_comprobante == o.getId_comprobante())
                        && (serie.equalsIgnoreCase(o.getSerie())) && sucursal == o.getId_sucursal());
            }
        });
        // Each match overwrites the fields, so with several matches the last one wins; with none
        // the fields keep the values of the previously selected row.
        for (ESeries o : search) {
            Plantilla = o.getPlantilla();
            Impresora = o.getImpresora();
            Imp_Directa = o.isImp_directa();
            Plantilla_Generica = o.isPlantilla_generica();
            System.err.println("Plantilla :" + Plantilla);
        }
    }

    private void getPlantilla() {/*Muestra la vista previa de impresión del registro seleccionado.*/
        // Warns instead of printing when the list is empty or nothing is selected.
        if (tblFac.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                int row = tblGrid.getSelectedRow();
                Id_Sucursal = tblFac.getValueAt(row, 16).toString();
                Id_Facturacion = tblFac.getValueAt(row, 0).toString();
                // Key example: Id_Facturacion '45' and Id_Sucursal '2' give '452', the same
                // concatenation getResult compares against.
                ValidaImpresion(Id_Facturacion + "" + Id_Sucursal, 1);
            } else {
                JOptionPane.showMessageDialog(this, "No ha seleccionado ningun registro", "Alerta", JOptionPane.WARNING_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(this, "No existe ningun registro en la Lista", "Alerta", JOptionPane.WARNING_MESSAGE);

        }

    }/*Fin getPlantilla*/

    /**
     * Sends the void request for the selected row with state 7 and the detail lines in ModelDet,
     * then reports the outcome.
     */
    private void AnularVenta() {
        int row = tblGrid.getSelectedRow();
        IdF = new IdFacturacion();
        LogF = new LogFacturacion(format.paramsDatabase());
        IdF.setId_facturacion(Integer.valueOf(tblFac.getValueAt(row, 0).toString()));
        IdF.setIdEstado(7);
        IdF.setId_sucursal(Integer.valueOf(tblFac.getValueAt(row, 16).toString()));
        // ModelDet holds whatever listDet last loaded, so the selected row's detail load must have
        // finished for the right lines to be sent.
        IdF.setModelo(ModelDet);
        Object[] obj = LogF.AnularNotaCredito(IdF);
        // A first element of 'Ok' in any letter case means success; otherwise the whole returned
        // array is shown, and JOptionPane displays each element of an array message on its own
        // line.
        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "El documento de venta ha sido anulado...!!", "Información del sistema", JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "Información del sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Stores the verification results for tblFac row 'row'; btnVerificarActionPerformed passes its
     * loop index, not the grid selection.
     */
    private void GrabarVerificacionSunat(int row, String estado_comprobante, String estado_contribuyente, String condicion_contribuyente, String observacion) {
        IdF = new IdFacturacion();
        LogF = new LogFacturacion(format.paramsDatabase());
        IdF.setId_facturacion(Integer.valueOf(tblFac.getValueAt(row, 0).toString()));
        IdF.setId_sucursal(Integer.valueOf(tblFac.getValueAt(row, 16).toString()));
        IdF.setEstado_comprobante(estado_comprobante);
        IdF.setEstado_contribuyente(estado_contribuyente);
        IdF.setCondicion_contribuyente(condicion_contribuyente);
        IdF.setObservaciones_sunat(observacion);
        LogF.verificacion_comprobantes_sunat(IdF);

    }
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        mnuEditar = new javax.swing.JMenuItem();
        mnuVerdetalle = new javax.swing.JMenuItem();
        jMenu1 = new javax.swing.JMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jMenuItem2 = new javax.swing.JMenuItem();
        jMenuItem3 = new javax.swing.JMenuItem();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel2 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        rdbDinamida = new javax.swing.JRadioButton();
        rdbEspecifica = new javax.swing.JRadioButton();
        cmbFiltro = new javax.swing.JComboBox<>();
        // The search field is a JTextFieldHint wrapping a JTextField with a hint text;
        // setJTexFieldChanged_filtrar attaches its listener to this field's document.
        txtFiltrar = new JTextFieldHint(new JTextField(), "buscar", "Ingrese el Criterio de Búsqueda...", 1);
        chkFecha = new javax.swing.JCheckBox();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jButton4 = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        cmbMotivo = new javax.swing.JComboBox<>();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo2 = new javax.swing.JButton();
        btnEditar2 = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();
        btnVerificar = new javax.swing.JButton();
        btnEditar = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();

        mnuEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/foldergreen.png"))); // NOI18N
        mnuEditar.setText("Editar");
        jPopupMenu1.add(mnuEditar);

        mnuVerdetalle.setText("Ver detalle");
        jPopupMenu1.add(mnuVerdetalle);

        jMenu1.setText("Generar Guia de remisión");
        jPopupMenu1.add(jMenu1);

        jMenuItem1.setText("Vista previa");
        jPopupMenu1.add(jMenuItem1);

        jMenuItem2.setText("Movimientos de caja");
        jMenuItem2.setToolTipText("");
        jPopupMenu1.add(jMenuItem2);

        jMenuItem3.setText("Ver creditos");
        jPopupMenu1.add(jMenuItem3);

        setPreferredSize(new java.awt.Dimension(900, 500));

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel7.setPreferredSize(new java.awt.Dimension(738, 80));
        // Null layout: every child is placed with setBounds, which is what lets loadFilter move
        // txtFiltrar and cmbMotivo by coordinates.
        jPanel7.setLayout(null);

        buttonGroup1.add(rdbDinamida);
        // Dinamica starts selected, so listings start with substring matching.
        rdbDinamida.setSelected(true);
        rdbDinamida.setText("Dinamica");
        jPanel7.add(rdbDinamida);
        rdbDinamida.setBounds(140, 5, 80, 32);

        buttonGroup1.add(rdbEspecifica);
        rdbEspecifica.setText("Especifica");
        rdbEspecifica.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbEspecificaActionPerformed(evt);
            }
        });
        jPanel7.add(rdbEspecifica);
        rdbEspecifica.setBounds(250, 5, 90, 32);

        cmbFiltro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbFiltroActionPerformed(evt);
            }
        });
        jPanel7.add(cmbFiltro);
        cmbFiltro.setBounds(140, 40, 100, 32);
        jPanel7.add(txtFiltrar);
        txtFiltrar.setBounds(240, 40, 420, 32);

        // Starts checked, so the first listing is bounded by the date pickers.
        chkFecha.setSelected(true);
        chkFecha.setText("Inc.Fecha");
        jPanel7.add(chkFecha);
        chkFecha.setBounds(340, 5, 90, 32);
        jPanel7.add(txtFecDesde);
        txtFecDesde.setBounds(430, 5, 120, 30);
        jPanel7.add(txtFecHasta);
        txtFecHasta.setBounds(550, 5, 110, 30);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton4.setText("Consultar");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel7.add(jButton4);
        jButton4.setBounds(660, 40, 100, 32);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Criterio de  Busqueda :");
        jPanel7.add(jLabel1);
        jLabel1.setBounds(10, 40, 120, 32);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Tipo de Busqueda :");
        jPanel7.add(jLabel2);
        jLabel2.setBounds(10, 5, 120, 32);

        jPanel7.add(cmbMotivo);
        // This position is replaced in the constructor, which moves the combo out of sight.
        cmbMotivo.setBounds(670, 10, 230, 32);

        jPanel2.add(jPanel7, java.awt.BorderLayout.PAGE_START);

        // Placeholder model; CabeceraVentas replaces it with ModelV.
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
        tblGrid.setComponentPopupMenu(jPopupMenu1);
        // Single clicks load templates and details, double clicks open the editor.
        tblGrid.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblGridMouseClicked(evt);
            }
        });
        // Released arrow keys reload templates and details for the newly selected row.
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

        // btnNuevo is the Anular button; its handler voids the selected note.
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

        // Verificar envio checks every listed document, not only the selected one.
        btnVerificar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/verificar32.png"))); // NOI18N
        btnVerificar.setText("Verificar envio");
        btnVerificar.setFocusable(false);
        btnVerificar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnVerificar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVerificarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnVerificar);

        // btnEditar is the Enviar Sunat button.
        btnEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/send32.png"))); // NOI18N
        btnEditar.setText("Enviar Sunat");
        btnEditar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar);

        // Regenerar Xml calls the same send method as Enviar Sunat with a different int flag.
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Xml32.png"))); // NOI18N
        jButton2.setText("Regenerar Xml");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/email1_32.png"))); // NOI18N
        jButton3.setText("Enviar Correo");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

        // Representacion impresa reprints the selected note through NotaCredito.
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

        // Salir closes the frame with setClosed, while the Escape binding in createRootPane only
        // hides it.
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

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
        //ANULAR NOTA DE CREDITO.
        if (tblGrid.getSelectedRowCount() > 0) {
            // Only a hidden state id of 1 may be voided; any other value, for example 2, shows the
            // already-voided message. The selected index reads ModelV, whose rows match tblFac.
            if (Integer.valueOf(ModelV.getValueAt(tblGrid.getSelectedRow(), 11).toString()) == 1) {
                // Only YES proceeds; NO, CANCEL or closing the dialog leave the note untouched.
                int op = JOptionPane.showConfirmDialog(new javax.swing.JInternalFrame(), "<HTML>¿Está seguro que desea anular el documento de  venta ?\n confirmación requerida");
                if (op == JOptionPane.YES_OPTION) {
                    AnularVenta();
                }
            } else {
                JOptionPane.showMessageDialog(rootPane, "La nota de  credito ya esta anulada \n Operación Incorrecta", "Aviso", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_btnNuevoActionPerformed

    private void btnEditarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditarActionPerformed
        // Sends the selected note with key id plus branch (45 and 2 give '452') and the print
        // settings from the last selection, passing flag 1; Regenerar Xml passes 0 instead.
        NotaCredito fac = new NotaCredito();
        int row = tblGrid.getSelectedRow();
        String id_fac = tblFac.getValueAt(row, 0).toString();
        String id_sucursal = tblFac.getValueAt(row, 16).toString();
        fac.sendCreditNote(id_fac + id_sucursal, Plantilla, Impresora, Imp_Directa, 1, Plantilla_Generica);
    }//GEN-LAST:event_btnEditarActionPerformed

    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridMouseClicked
        // AWT delivers a double click as a click with count 1 followed by one with count 2, so a
        // double click first loads templates and details and then opens the editor.
        if (evt.getClickCount() == 2) {
            Modificar();
        }
        if (evt.getClickCount() == 1) {
            getPlantillas();
            listDet(tblGrid.getSelectedRow());
        }
    }//GEN-LAST:event_tblGridMouseClicked

    private void tblGridKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tblGridKeyReleased
        // keyReleased fires after the table has moved the selection, so getSelectedRow already
        // names the new row; other navigation keys such as Page Down do not trigger a reload.
        if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            getPlantillas();
            listDet(tblGrid.getSelectedRow());
        }
    }//GEN-LAST:event_tblGridKeyReleased

    private void btnNuevo2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo2ActionPerformed
        Nuevo();
    }//GEN-LAST:event_btnNuevo2ActionPerformed

    private void btnEditar2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar2ActionPerformed
        Modificar();
    }//GEN-LAST:event_btnEditar2ActionPerformed

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        try {
            // setClosed can be vetoed by a listener, which raises PropertyVetoException; it is
            // logged and the frame stays open.
            setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton5ActionPerformed

    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
        NotaCredito fac = new NotaCredito();
        int row = tblGrid.getSelectedRow();
        String id_fac = tblFac.getValueAt(row, 0).toString();
        String id_sucursal = tblFac.getValueAt(row, 16).toString();
        // A non-generic template passes the selected row's template, printer and direct-print
        // flag; a generic one uses the one-argument reprint with only the key.
        if (!Plantilla_Generica) {
            fac.reImprimir(id_fac + id_sucursal, Plantilla, Impresora, Imp_Directa, Plantilla_Generica);
        } else {

            fac.reImprimir(id_fac + id_sucursal);
        }
    }//GEN-LAST:event_jButton9ActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
       NotaCredito fac = new NotaCredito();
        int row = tblGrid.getSelectedRow();
        String id_fac = tblFac.getValueAt(row, 0).toString();
        String id_sucursal = tblFac.getValueAt(row, 16).toString();
        // Same call as Enviar Sunat, but with flag 0.
        fac.sendCreditNote(id_fac + id_sucursal, Plantilla, Impresora, Imp_Directa, 0, Plantilla_Generica);        
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
       
    }//GEN-LAST:event_jButton3ActionPerformed

    private void rdbEspecificaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rdbEspecificaActionPerformed

    }//GEN-LAST:event_rdbEspecificaActionPerformed

    private void cmbFiltroActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbFiltroActionPerformed
        // Only moves widgets; the list is reloaded when the text changes or Consultar is pressed.
        loadFilter();
    }//GEN-LAST:event_cmbFiltroActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        // Consultar re-runs the listing with the current text and widget state, just as a
        // keystroke does.
        ListarVentas(txtFiltrar.getText(), 1);
    }//GEN-LAST:event_jButton4ActionPerformed

    private void btnVerificarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnVerificarActionPerformed
        /*Se encarga verificar la validez de los documentos*/
        SimpleDateFormat Format = new SimpleDateFormat("dd/MM/yyyy");
        // A token is requested once for the whole run; an empty map skips every row.
        ApiSunat apiSunat = new ApiSunat();
        Map<String, Object> token = apiSunat.AutJWT();
        ObjectMapper mapper = new ObjectMapper();
        if (token.size() > 0) {
            // Walks every row of tblFac, sending one validation request per document, one after
            // another.
            for (int i = 0; i < tblFac.getRowCount(); i++) {
                Map<String, Object> params = new HashMap<>();
                params.put("numRuc", format.getRuc());
                // Column 44 holds the receipt code; only '01' and '03' set numeroSerie.
                params.put("codComp", tblFac.getValueAt(i, 44));
                if (tblFac.getValueAt(i, 44).toString().equalsIgnoreCase("01")) {/*Factura*/
                    // A series without 'F' gets 'F' plus characters 1 to 3, so '0001' becomes
                    // 'F001'; substring(1, 4) needs at least four characters, or
                    // StringIndexOutOfBoundsException ends the handler.
                    if (tblFac.getValueAt(i, 13).toString().contains("F")) {
                        params.put("numeroSerie", tblFac.getValueAt(i, 13));
                    } else {
                        params.put("numeroSerie", "F" + tblFac.getValueAt(i, 13).toString().substring(1, 4));
                    }
                }
                if (tblFac.getValueAt(i, 44).toString().equalsIgnoreCase("03")) {/*Boleta de Venta*/
                    // Same rule with 'B': '0002' becomes 'B002'.
                    if (tblFac.getValueAt(i, 13).toString().contains("B")) {
                        params.put("numeroSerie", tblFac.getValueAt(i, 13));
                    } else {
                        params.put("numeroSerie", "B" + tblFac.getValueAt(i, 13).toString().substring(1, 4));
                    }

                }
                params.put("numero", tblFac.getValueAt(i, 14));
                // SimpleDateFormat.format accepts a Date or Number here, so column 1 must hold
                // one; it is sent as dd/MM/yyyy.
                params.put("fechaEmision", Format.format(tblFac.getValueAt(i, 1)));
                // The amount from column 4 goes through FormatMoney and back through
                // QuitarFormatNumer before being sent.
                params.put("monto", format.QuitarFormatNumer(format.FormatMoney(tblFac.getValueAt(i, 4).toString())));
                Map<String, Object> result = apiSunat.sendValidateDocuments(token, params);
                // Responses without success true are skipped, and nothing is stored for that row.
                if (Boolean.valueOf(result.get("success").toString())) {
                    System.out.println(result.get("data").toString().replace("[", "").replace("]", "|"));
                    // data is cast to a HashMap, so the response must carry a map under that key.
                    Map<String, Object> data = (HashMap<String, Object>) result.get("data");
                    // estadoCp '0' stores only the state; any other value also stores estadoRuc,
                    // condDomiRuc and, when present and non-empty, observaciones.
                    if (data.get("estadoCp").toString().equalsIgnoreCase("0")) {
                        GrabarVerificacionSunat(i, data.get("estadoCp").toString(), "", "", "");
                    } else {
                        String obs = "";
                        if (data.get("observaciones") != null) {
                            if (data.get("observaciones").toString().length() > 0) {
                                obs = data.get("observaciones").toString();
                            }
                        }
                        GrabarVerificacionSunat(i, data.get("estadoCp").toString(), data.get("estadoRuc").toString(), data.get("condDomiRuc").toString(), obs);
                    }
                }
                System.err.println(Format.format(tblFac.getValueAt(i, 1)));
            }
        }
    }//GEN-LAST:event_btnVerificarActionPerformed

    /**
     * JInternalFrame's constructor obtains its root pane from this method, so the key bindings
     * exist before initComponents runs. Escape hides the frame with setVisible(false) instead of
     * closing it, and WHEN_IN_FOCUSED_WINDOW makes the bindings act while focus is anywhere in the
     * window.
     */
    @Override
    protected javax.swing.JRootPane createRootPane() {//GEN_HOOKS
        ActionListener actionListener
                = new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent actionEvent) {
                        setVisible(false);
                    }
                };
        ActionListener F5
                = new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent actionEvent) {
                    }
                };

        javax.swing.JRootPane rootPane = new javax.swing.JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    private void setJTexFieldChanged_filtrar(JTextField txt) {
        // All three callbacks forward to printIt, which filters by event type.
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

        // Attribute changes (CHANGE) are ignored; insertions and removals each start a listing.
        // setText on a non-empty field fires a removal and then an insertion, giving two listings
        // of which only the last can reach the grid.
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }

        }
    }

    private void txtChanged() {
        // Typing 'abc' starts three listings; listarSeq lets only the third, for 'abc', fill the
        // grid.
        ListarVentas(txtFiltrar.getText(), 1);
    }

    /**
     * The integer keys are what ListarVentas and loadFilter switch on; adding a filter type needs
     * a case in both.
     */
    private void TipoFiltro() {
        cboFiltro = new ComboBoxModel();
        cboFiltro.Add(0, "Todos");
        cboFiltro.Add(1, "Cliente");
        cboFiltro.Add(2, "R.U.C/D.N.I");
        cboFiltro.Add(3, "Nro.Documento");
        cboFiltro.Add(4, "Fecha");
        cboFiltro.Add(5, "D./Venta");
        cboFiltro.Add(6, "Motivo nota de crédito");
        cmbFiltro.setModel(cboFiltro);
    }

    /**
     * Repositions widgets in the null-layout filter panel for the chosen filter.
     */
    private void loadFilter() {
        switch (Integer.valueOf(cboFiltro.getSelectedValue().toString())) {
            case 0:
            {
                // Filter 0 starts the text field at x 260 (ending at 630), filters 1 to 5 at 240
                // (ending at 610); every filter except 6 parks cmbMotivo at y 1500, outside the
                // panel.
                txtFiltrar.setBounds(260, 40, 370, 32);
                cmbMotivo.setBounds(670, 1500, 250, 32);
                break;
            }
            case 1: {
                txtFiltrar.setBounds(240, 40, 370, 32);
                cmbMotivo.setBounds(670, 1500, 230, 32);
                break;
            }
            case 2: {
                txtFiltrar.setBounds(240, 40, 370, 32);
                cmbMotivo.setBounds(670, 1500, 230, 32);
                break;
            }
            case 3: {
                txtFiltrar.setBounds(240, 40, 370, 32);
                cmbMotivo.setBounds(670, 1500, 230, 32);
                break;
            }
            case 4: {
                txtFiltrar.setBounds(240, 40, 370, 32);
                cmbMotivo.setBounds(670, 1500, 230, 32);
                break;
            }
            case 5: {
                txtFiltrar.setBounds(240, 40, 370, 32);
                cmbMotivo.setBounds(670, 1500, 230, 32);
                break;
            }
            case 6: {
                // Filter 6 shows the reason combo from x 240 to 440 and shrinks the text field to
                // 440 to 660, ending where the Consultar button starts.
                txtFiltrar.setBounds(440, 40, 220, 32);
                cmbMotivo.setBounds(240, 40, 200, 32);
                break;
            }
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnEditar;
    private javax.swing.JButton btnEditar2;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnNuevo2;
    private javax.swing.JButton btnVerificar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JCheckBox chkFecha;
    /**
     * Raw combo whose model is cboFiltro; its action listener runs loadFilter.
     */
    private javax.swing.JComboBox cmbFiltro;
    /**
     * Shows CboTipoNCR; ListarVentas reads its selection through that model for filter 6.
     */
    private javax.swing.JComboBox cmbMotivo;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton9;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JMenuItem jMenuItem2;
    private javax.swing.JMenuItem jMenuItem3;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JMenuItem mnuEditar;
    private javax.swing.JMenuItem mnuVerdetalle;
    private javax.swing.JRadioButton rdbDinamida;
    private javax.swing.JRadioButton rdbEspecifica;
    private javax.swing.JTable tblGrid;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    /**
     * Declared as JTextField but holds the JTextFieldHint built in initComponents.
     */
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables
}
