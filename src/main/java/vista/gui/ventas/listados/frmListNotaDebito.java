/*
 * Lists the current company's debit notes in a table and runs actions on the selected row: edit,
 * create, void, print, and send or regenerate the electronic document. ListarVentas builds a
 * where-condition for LogNotaDebito on a SwingWorker, keeps the raw result in tblFac and copies
 * some of its columns into the display model ModelV. Later actions read ids from tblFac using the
 * view row of tblGrid, so they rely on both tables keeping the same row order. A single click
 * fills the shared template fields through getPlantillas, and the print, send and regenerate
 * actions read them, so those actions use whatever row was last selected. Printing opens its own
 * connection from licence data, and voiding reloads the detail lines synchronously before calling
 * the void logic.
 */
package vista.gui.ventas.listados;

import Common.ESeries;
import Common.LSeries;

import Components.BoundsPopupMenuListener;
import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.ILicenceInformation;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;
import Components.LicenceManager;
import Components.os.Export;

import BelmeRa.NotaDebito;

import Security.EUsuario;
import Security.LUsuario;
import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import Utils.DateTime;

import database.DataSet;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import net.sf.jasperreports.engine.JasperPrint;

import sistema.ModelClass;

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.ventas.LogNotaDebito;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.mantenimiento.listado.frmListVentas;
import vista.gui.ventas.frmListCotizacion;
import vista.gui.ventas.frmListPreventa;
import vista.gui.ventas.frmNewNotaDebito;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmListNotaDebito extends javax.swing.JInternalFrame {

    /**
     * Display model behind tblGrid, rebuilt by CabeceraVentas. Its last column (index 10) holds
     * the state id and is hidden, but btnNuevoActionPerformed still reads it to decide whether
     * voiding is allowed.
     */
    private ModelClass ModelV;//modelo de datos 
    Gutil format = new Gutil();
    private LogFacturacion LogF;
    private IdFacturacion IdF;
    /**
     * Raw result of the last list query that was published. Row indexes from tblGrid are read
     * against it: column 0 is id_facturacion, 16 the branch id, 13 the series, 11 the receipt type
     * id. It is only replaced in ListarVentas.done(), so it stays row-aligned with ModelV.
     */
    private ListTableModel tblFac;
    /**
     * Incremented by each ListarVentas call. Each worker keeps its own value and publishes only if
     * no later call has incremented it since.
     */
    private int listarSeq;
    /**
     * Four-column detail model, replaced by every cabDetalle call. listDet compares object
     * identity with this field to throw away results of outdated loads.
     */
    private ModelClass ModelDet;//modelo de datos 
    /**
     * Report template of the last selected row, set by getPlantillas and passed to the report
     * exporter and to sendDebitNote.
     */
    private String Plantilla;
    private ResultSet rsgFac;
    private JasperPrint jasperPrint;
    /**
     * Raw detail result from the last listDet load that was still current when it finished.
     */
    private ListTableModel tlbDetF;
    /**
     * Ids of the row last handled by listDet or getPlantilla. They are kept as text because they
     * are joined into conditions and keys.
     */
    private String Id_Sucursal, Id_Facturacion;
    /**
     * Connection data copied from the licence in ValidaImpresion. If the licence lookup fails, the
     * values from an earlier call stay in use, or null on the first call.
     */
    private String pUrl, pDriver, pUsuario, pPassword;
    private ComboBoxModel cboFiltro;
    /**
     * First user returned by LUsuario.Usuario(), set once in the constructor. An empty collection
     * makes next() throw, so the form cannot be built.
     */
    private final EUsuario ListUsuario;
    /**
     * Printer and print flags from the matched series, set with Plantilla by getPlantillas and
     * passed unchanged to sendDebitNote.
     */
    private String Impresora;
    private boolean Imp_Directa;
    private boolean Plantilla_Generica;
    private javax.swing.JButton btnEditar;
    private javax.swing.JButton btnEditar2;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnNuevo2;
    private javax.swing.JCheckBox chkFecha;
    private javax.swing.JComboBox cmbFiltro;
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
    private javax.swing.JTextField txtFiltrar;

    /**
     * Order matters here: initComponents creates the widgets, CabeceraVentas installs ModelV, and
     * only then does the first query start, because its done() writes into ModelV.
     */
    public frmListNotaDebito() {
        initComponents();
        // A preferred size of 0x0 for the north pane hides the internal frame's title bar. Closing
        // is left to the Exit button and the Escape key.
        BasicInternalFrameUI bi = (BasicInternalFrameUI) this.getUI();
        bi.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(153, 153, 153)));
        // Must run before ListarVentas, because the worker's done() clears and fills ModelV.
        CabeceraVentas();
        ListUsuario = LUsuario.Usuario().iterator().next();
        // cmbMotivo sits in a null-layout panel only 80 pixels tall, so y=1500 keeps it out of
        // sight until loadFilter option 6 moves it into view.
        cmbMotivo.setBounds(670, 1500, 370, 32);
        // A single listener instance is shared by both combo boxes and handles their popups.
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbMotivo.addPopupMenuListener(listener);
        cmbFiltro.addPopupMenuListener(listener);
        // Installs the filter choices whose keys loadFilter switches on.
        this.TipoFiltro();
        // With auto resize off, the preferred widths set in CabeceraVentas are kept, and the table
        // scrolls horizontally instead of squeezing columns.
        tblGrid.setAutoResizeMode(tblGrid.AUTO_RESIZE_OFF);
        // Both dates default to today, so the initial date-range query lists only today's notes.
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());
        /** Eventos del Formulario */
        setJTexFieldChanged_filtrar(txtFiltrar);
        /** Personalizamos la Tabla */
        /** Diseña Nuestra Tabla */
        format.MetroTableUI(tblGrid, jScrollPane1);
        // Styles the toolbar. The table gets the same treatment just above.
        format.MetroToolbar(jToolBar1);
        /** Carga Nuestra Tabla */
        ListarVentas("", 3);
        // Creates ModelDet up front so that a detail model exists before any row is clicked.
        cabDetalle();
    }

    /**
     * Each call builds a new model rather than clearing the old one. listDet depends on this,
     * because it detects a newer load by comparing object identity. The four columns take detail
     * fields 1 to 4 in order.
     */
    private void cabDetalle() {
        ModelDet = new ModelClass();
        ModelDet.addColumn("id_almacen");
        ModelDet.addColumn("id_producto");
        ModelDet.addColumn("id_unidad");
        ModelDet.addColumn("cantidad");
    }

    /**
     * Column order must match the addRow mapping in ListarVentas.done(). Index 10 (id_Estado)
     * exists only for lookups and is hidden after the widths are set.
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
        //Oculto campos de ayuda
        ModelV.addColumn("id_Estado");
        // Replaces the placeholder model from initComponents, so column indexes from here on refer
        // to ModelV.
        tblGrid.setModel(ModelV);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(130);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(370);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(30);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(30);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(50);

        // Column 8 (Estado) has no width set here and keeps the table default.
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(130);
        // Hides column 10 in the view only. The value stays in ModelV at index 10.
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{10});
        //Ponemos a la escucha nuestro Renderer
        tblGrid.setDefaultRenderer(String.class, new RenderTelefono(10));
    }

    /**
     * op 1 searches the client-and-number text, op 2 filters by client id and date range, and op 3
     * filters by date range only. Every branch limits the result to 100 rows. Any other op leaves
     * the condition unset.
     */
    private void ListarVentas(final String Filtro, final int op) {
        // Captured per call so that done() can tell whether a newer search was started while this
        // one ran.
        final int seq = ++listarSeq;
        SwingWorker work = new SwingWorker() {
            private LogNotaDebito LogNc;
            private ListTableModel resultado;

            @Override
            protected ListTableModel doInBackground() {
                // A new logic object per run, so concurrent workers share no query object.
                LogNc = new LogNotaDebito(format.paramsDatabase());
                // This local shadows the IdF field, so the worker never touches the field that
                // getResult and AnularVenta use.
                IdFacturacion IdF = new IdFacturacion();
                // Example: Filtro "ana" gives "cliente||COMPROBANTE ilike E'%ana%'", a
                // case-insensitive substring match on both values joined together. An empty filter
                // gives '%%', which matches any row whose joined text is not null.
                if (op == 1) {
                    // Se escapan comillas simples y barras invertidas para que el texto no rompa el literal SQL
                    IdF.setCondicion(" where nota_debito=true and id_empresa=" + format.getIdEmpresa() + " and cliente||COMPROBANTE ilike " + literalSql("%" + Filtro + "%") + " limit 100");
                } else if (op == 2) {
                    // If reading either chooser date fails, the exception is only logged and the
                    // condition stays unset for this run.
                    DateTime fec_desde;
                    try {
                        fec_desde = new DateTime(txtFecDesde.getDate());
                        DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                        // The client id is quoted as a text literal. "between" includes both end
                        // dates.
                        IdF.setCondicion(" where nota_debito=true and  id_empresa=" + format.getIdEmpresa() + " and  id_cliente =" + literalSql(Filtro) + "  and fecha_venta between '" + fec_desde.getDate() + "' and '" + fec_hasta.getDate() + "' limit 100");

                    } catch (Exception ex) {
                        Logger.getLogger(frmListVentas.class.getName()).log(Level.SEVERE, null, ex);
                    }

                } else if (op == 3) {
                    // If reading either chooser date fails, the exception is only logged and the
                    // condition stays unset for this run.
                    DateTime fec_desde;
                    try {
                        fec_desde = new DateTime(txtFecDesde.getDate());
                        DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                        // Casting fecha_Venta to date lets rows with any time on the last day pass
                        // the <= test. Example: desde = hasta = today lists every note dated
                        // today.
                        IdF.setCondicion(" where nota_debito=true and  id_empresa=" + format.getIdEmpresa() + "  and (fecha_Venta::date>= '" + fec_desde.getDate() + "' and fecha_Venta::date<= '" + fec_hasta.getDate() + "') limit 100");
                    } catch (Exception ex) {
                        Logger.getLogger(frmListVentas.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }

                // Runs on the worker thread. The query and its result stay local to this worker,
                // and done() publishes the result only if no newer search has started.
                resultado = LogNc.v_listar_cabecera_nota_debito(IdF);

                // The same list is stored in resultado for done(), which reads the field rather
                // than calling get().
                return resultado;
            }

            @Override
            protected void done() {
                // Example: typing "a" then "ab" starts workers with seq 1 and 2. If worker 1
                // finishes last, listarSeq is already 2, so its rows are dropped and cannot
                // overwrite the newer list.
                if (seq != listarSeq) {
                    return;
                }
                // tblFac and ModelV are updated together, on the event thread, so later row-index
                // lookups see matching rows.
                tblFac = resultado;
                // Empties the display model before refilling it, so rows from a previous search do
                // not stay behind.
                Gutil.limpiarDatos(tblGrid, ModelV);

                // Raw column mapping: 2 number, 1 date, 10 client, 3 currency, 12 sale type, 5 and
                // 4 formatted as money under TC and Importe, 15 state text, 43 origin document,
                // and 8 the numeric state placed in the hidden column. Guia is always "-".
                for (int i = 0; i < tblFac.getRowCount(); i++) {
                    ModelV.addRow(new Object[]{tblFac.getValueAt(i, 2), //Nro.Comprobante
                        tblFac.getValueAt(i, 1), //Fecha
                        tblFac.getValueAt(i, 10), //Cliente
                        tblFac.getValueAt(i, 3),
                        tblFac.getValueAt(i, 12),//Tido vent
                        format.FormatMoney(tblFac.getValueAt(i, 5).toString()),//Tip.cambio
                        format.FormatMoney(tblFac.getValueAt(i, 4).toString()),//Total venta
                        "-",
                        tblFac.getValueAt(i, 15), //Estado
                        tblFac.getValueAt(i, 43),//Doc/Origen
                        tblFac.getValueAt(i, 8),}); //id_Estado
                }
            }
        };
        // Returns at once. The table fills later, on the event thread, in done().
        work.execute();
    }

    /**
     * Builds a PostgreSQL escape-string literal by doubling backslashes and single quotes.
     * Example: a'b\c becomes E'a''b\\c'.
     */
    private static String literalSql(String valor) {
        return "E'" + valor.replace("\\", "\\\\").replace("'", "''") + "'";
    }

    /**
     * The same glass pane is set on this frame and on the main window's root pane, and is
     * activated while the dialog is shown. deactivate runs only once setVisible returns.
     */
    private void Nuevo() {
        DisabledGlassPane glassPane = new DisabledGlassPane();
        this.getRootPane().setGlassPane(glassPane);
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        // Message shown on the glass pane while the dialog is open.
        glassPane.activate("Visualizando el formulario de ventas por oficina");
        frmNewNotaDebito f = new frmNewNotaDebito(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        glassPane.deactivate();

    }

    /**
     * Hands the dialog the raw query model and the selected view row, so the dialog indexes the
     * same rows as tblFac.
     */
    private void Modificar() {
        frmNewNotaDebito f = new frmNewNotaDebito(null, true, tblFac, tblGrid.getSelectedRow());
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
    }

    /**
     * cabDetalle runs first and the new model is captured. done() fills it only if ModelDet is
     * still that same object, so a slower earlier load cannot add rows to a newer detail.
     */
    private void listDet(final int row) {
        cabDetalle();
        final ModelClass modelo = ModelDet;
        SwingWorker work = new SwingWorker() {
            private ListTableModel detalle;

            @Override
            protected ListTableModel doInBackground() {
                // These shared fields are written from the worker thread, using raw columns 16
                // (branch) and 0 (invoice id).
                Id_Sucursal = tblFac.getValueAt(row, 16).toString();
                Id_Facturacion = tblFac.getValueAt(row, 0).toString();
                LogFacturacion LogF = new LogFacturacion(format.paramsDatabase());
                IdFacturacion IdF = new IdFacturacion();
                // Both ids are inserted unquoted as numbers in the condition.
                IdF.setCondicion("where id_sucursal=" + Id_Sucursal + " and id_facturacion=" + Id_Facturacion.toString() + " ");
                detalle = LogF.v_detfacturacion(IdF);
                return detalle;
            }

            @Override
            protected void done() {
                // Example: clicking row 1 and then row 2 before the first load ends. The first
                // worker's captured model is no longer ModelDet, so it returns without adding
                // rows. detalleDe, called while voiding, also replaces ModelDet and has the same
                // effect on a pending load.
                if (modelo != ModelDet) {
                    return;
                }
                tlbDetF = detalle;
                // Copies detail fields 1 to 4 into the four columns created by cabDetalle.
                for (int i = 0; i < tlbDetF.getRowCount(); i++) {
                    ModelDet.addRow(new Object[]{
                        tlbDetF.getValueAt(i, 1),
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
     * Matches the key formed by joining id_facturacion and id_sucursal as text. Example: invoice
     * 25 in branch 1 gives "251". Any exception is logged and null is returned, and that null goes
     * to the report as its result.
     */
    private ResultSet getResult(String nroMovimiento, int op) {
        ResultSet rs = null;
        try {
            // Assigns the shared IdF and LogF fields, which AnularVenta also assigns.
            IdF = new IdFacturacion();
            LogF = new LogFacturacion(format.paramsDatabase());

            IdF.setCondicion(" where  id_facturacion::text ||  id_sucursal::text='" + nroMovimiento + "' ");
            rs = LogF.v_impnotasdebito(IdF);
            return rs;
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmListCotizacion.class.getName()).log(Level.SEVERE, null, ex);
            return rs;
        }

    }

    /**
     * Connection data comes from the licence, which is read on every call. A failed lookup is
     * logged, and the fields from an earlier call are then used.
     */
    private void ValidaImpresion(final String id_movimiento, final int op_) {

        ILicenceInformation informacion = null;
        DataSet con = new DataSet();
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

        // A new connection is opened for each print and closed at the end of the method.
        con.setDatos(pUsuario, pPassword, pUrl, pDriver);
        con.Conectarse();
        Map parametro = new HashMap();
        // An en-US locale is passed to the report as REPORT_LOCALE.
        Locale locale = new Locale("en", "US");
        Export report = new Export();
        //Parametros
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("direccion", format.getDireccion());
        parametro.put("usuario", frmLogin.USUARIO);
        // REPORT_CONNECTION and REPORT_LOCALE are JasperReports built-in parameter names. The same
        // connection is also given to the exporter.
        parametro.put("REPORT_CONNECTION", con.getConecion());
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        // Plantilla comes from the last getPlantillas call. If no row has been clicked yet, it
        // keeps its earlier value, or null.
        report.setInput(Plantilla);
        report.setParameters(parametro);
        // The report's data comes from getResult, looked up by the joined invoice-and-branch key.
        report.setResult(getResult(id_movimiento, op_));
        report.loadReport();
        report.setTitle("Guia de Remisión");
        report.getReporView(this);
        // Runs after getReporView returns.
        con.CerrarConexion();

    }

    /**
     * Finds the series matching the selected row's receipt type (column 11), series (column 13,
     * ignoring case) and branch (column 16). The loop assigns every match, so the last one wins.
     * No match leaves the template fields from the previous row. Non-numeric ids make
     * Integer.valueOf throw.
     */
    private void getPlantillas() {
        final int row = tblGrid.getSelectedRow();
        final String serie = tblFac.getValueAt(row, 13).toString();
        final int sucursal = Integer.valueOf(tblFac.getValueAt(row, 16).toString());
        final int id_comprobante = Integer.valueOf(tblFac.getValueAt(row, 11).toString());

        List<ESeries> search = UtilsClass.Filter(
                LSeries.Series(),
                new Predicate<ESeries>() {
                    public boolean CompareObject(ESeries o) {
                        return id_comprobante == o.getId_comprobante()
                        && serie.equalsIgnoreCase(o.getSerie())
                        && sucursal == o.getId_sucursal();
                    }
                });
        for (ESeries o : search) {
            Plantilla = o.getPlantilla();
            Impresora = o.getImpresora();
            Imp_Directa = o.isImp_directa();
            Plantilla_Generica = o.isPlantilla_generica();
            System.err.println("Plantilla :" + Plantilla);
        }
    }

    /**
     * Checks for rows and a selection first, then prints using the joined key. Example: id "25"
     * and branch "1" give "251". The op value 1 is passed on to getResult.
     */
    private void getPlantilla() {
        if (tblFac.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                final int row = tblGrid.getSelectedRow();
                Id_Sucursal = tblFac.getValueAt(row, 16).toString();
                Id_Facturacion = tblFac.getValueAt(row, 0).toString();
                ValidaImpresion(Id_Facturacion + "" + Id_Sucursal, 1);
            } else {
                JOptionPane.showMessageDialog(this, "No ha seleccionado ningun registro", "Alerta", JOptionPane.WARNING_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(this, "No existe ningun registro en la Lista", "Alerta", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Runs synchronously on the event thread: it loads the detail, then calls the void logic with
     * the invoice id, branch id, state and detail model.
     */
    private void AnularVenta() {
        final int row = tblGrid.getSelectedRow();
        IdF = new IdFacturacion();
        LogF = new LogFacturacion(format.paramsDatabase());
        // Column 0 of the raw row is the invoice id.
        IdF.setId_facturacion(Integer.valueOf(tblFac.getValueAt(row, 0).toString()));
        // Sets state 7 for the voided document. The detail lines are reloaded here for this row
        // before the document is voided.
        IdF.setIdEstado(7);
        // Column 16 of the raw row is the branch id.
        IdF.setId_sucursal(Integer.valueOf(tblFac.getValueAt(row, 16).toString()));
        IdF.setModelo(detalleDe(row));
        Object[] obj = LogF.AnularNotaCredito(IdF);
        // Only a first element equal to "Ok", ignoring case, counts as success. Otherwise the
        // whole returned array is shown as the error message.
        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "El documento de venta ha sido anulado...!!", "Información del sistema", JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "Información del sistema", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Same condition as listDet, but blocking. It calls cabDetalle, so ModelDet is replaced and
     * any pending listDet worker will discard its result.
     */
    private ModelClass detalleDe(int row) {
        IdFacturacion idDet = new IdFacturacion();
        idDet.setCondicion("where id_sucursal=" + tblFac.getValueAt(row, 16).toString() + " and id_facturacion=" + tblFac.getValueAt(row, 0).toString() + " ");
        ListTableModel det = new LogFacturacion(format.paramsDatabase()).v_detfacturacion(idDet);
        cabDetalle();
        for (int i = 0; i < det.getRowCount(); i++) {
            ModelDet.addRow(new Object[]{det.getValueAt(i, 1), det.getValueAt(i, 2), det.getValueAt(i, 3), det.getValueAt(i, 4)});
        }
        return ModelDet;
    }

    /**
     * Builds the widgets. The filter panel uses a null layout with absolute bounds, which is what
     * lets the constructor and loadFilter move and hide components with setBounds.
     */
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        mnuEditar = new javax.swing.JMenuItem();
        mnuVerdetalle = new javax.swing.JMenuItem();
        jMenu1 = new javax.swing.JMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jMenuItem2 = new javax.swing.JMenuItem();
        jMenuItem3 = new javax.swing.JMenuItem();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel7 = new javax.swing.JPanel();
        rdbDinamida = new javax.swing.JRadioButton();
        rdbEspecifica = new javax.swing.JRadioButton();
        cmbFiltro = new javax.swing.JComboBox<String>();
        txtFiltrar = new JTextFieldHint(new javax.swing.JTextField(), "buscar", "Ingrese el Criterio de Búsqueda...", 1);
        chkFecha = new javax.swing.JCheckBox();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jButton4 = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        cmbMotivo = new javax.swing.JComboBox<String>();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo2 = new javax.swing.JButton();
        btnEditar2 = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        btnEditar = new javax.swing.JButton();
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

        setTitle("Nota de Debito");
        setPreferredSize(new java.awt.Dimension(900, 500));

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        // Placeholder model, replaced by ModelV in CabeceraVentas.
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
        // The same popup opens on right-click anywhere on the table.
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

        jPanel7.setPreferredSize(new java.awt.Dimension(738, 80));
        // Null layout: every child below gets explicit bounds, and nothing is repositioned on
        // resize.
        jPanel7.setLayout(null);

        rdbDinamida.setSelected(true);
        rdbDinamida.setText("Dinamica");
        jPanel7.add(rdbDinamida);
        rdbDinamida.setBounds(140, 5, 80, 32);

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
        // These bounds are overwritten in the constructor, which moves the combo off the panel.
        cmbMotivo.setBounds(670, 10, 230, 32);

        // The filter panel sits above the table inside jPanel2.
        jPanel2.add(jPanel7, java.awt.BorderLayout.PAGE_START);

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

        btnEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/send32.png"))); // NOI18N
        btnEditar.setText("Enviar Sunat");
        btnEditar.setFocusable(false);
        btnEditar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar);

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton9.setText("Representacion impresa" );
        jButton9.setFocusable(false);
        jButton9.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton9.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton9);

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

        // The toolbar goes at the top of the content pane, with jPanel2 in the center.
        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pack();
    }

    /**
     * Voids the selected note only when the hidden state column of ModelV holds 1. Any other state
     * shows the "already voided" message. Nothing is done without a selection.
     */
    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {

        if (tblGrid.getSelectedRowCount() > 0) {
            // The view row is used directly on ModelV, so this relies on the view and model rows
            // matching.
            if (Integer.valueOf(ModelV.getValueAt(tblGrid.getSelectedRow(), 10).toString()) == 1) {
                // The confirm dialog's parent is a new, unshown internal frame, not this one.
                int op = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea anular el documento de  venta ?\n confirmación requerida");
                if (op == JOptionPane.YES_OPTION) {
                    AnularVenta();
                }
            } else {
                JOptionPane.showMessageDialog(rootPane, "La nota de  credito ya esta anulada \n Operación Incorrecta", "Aviso", JOptionPane.ERROR_MESSAGE);
            }
        } else {

            JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este proceso", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * A double click first delivers an event with count 1, so templates and detail load for the
     * row before the edit dialog opens.
     */
    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {

        if (evt.getClickCount() == 2) {
            Modificar();
        }
        if (evt.getClickCount() == 1) {
            getPlantillas();
            // Starts the asynchronous detail load for the clicked row.
            listDet(tblGrid.getSelectedRow());
        }
    }

    /**
     * Arrow keys move the selection, so the templates are reloaded for the new row. The detail is
     * not reloaded here.
     */
    private void tblGridKeyReleased(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            getPlantillas();
        }
    }

    private void btnNuevo2ActionPerformed(java.awt.event.ActionEvent evt) {
        Nuevo();
    }

    private void btnEditar2ActionPerformed(java.awt.event.ActionEvent evt) {
        Modificar();
    }

    /**
     * setClosed can be vetoed. A veto is only logged, and the frame stays open.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Prints the printed representation of the selected note.
     */
    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {
        getPlantilla();
    }

    private void rdbEspecificaActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Only repositions the filter widgets. It does not start a query.
     */
    private void cmbFiltroActionPerformed(java.awt.event.ActionEvent evt) {
        loadFilter();
    }

    /**
     * Runs the text search (op 1) with the current filter text.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        ListarVentas(txtFiltrar.getText(), 1);
    }

    /**
     * Builds the joined invoice-and-branch key and sends it with the template fields from the last
     * getPlantillas call. The fifth argument is 1 here and 0 in the regenerate handler, which is
     * the only difference between the two calls.
     */
    private void btnEditarActionPerformed(java.awt.event.ActionEvent evt) {
        NotaDebito fac = new NotaDebito();
        final int row = tblGrid.getSelectedRow();
        final String id_fac = tblFac.getValueAt(row, 0).toString();
        final String id_sucursal = tblFac.getValueAt(row, 16).toString();
        fac.sendDebitNote(id_fac + id_sucursal, Plantilla, Impresora, Imp_Directa, 1, Plantilla_Generica);
    }

    /**
     * Same call as the send handler, but with 0 as the fifth argument.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        NotaDebito fac = new NotaDebito();
        final int row = tblGrid.getSelectedRow();
        final String id_fac = tblFac.getValueAt(row, 0).toString();
        final String id_sucursal = tblFac.getValueAt(row, 16).toString();
        fac.sendDebitNote(id_fac + id_sucursal, Plantilla, Impresora, Imp_Directa, 0, Plantilla_Generica);
    }

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * Escape hides the frame with setVisible(false) instead of closing it, so the frame and its
     * state remain. F5 is bound to an empty action.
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
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        // WHEN_IN_FOCUSED_WINDOW lets the keys work whichever child has focus.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    /**
     * Insert and remove events trigger a new search. Change events carry only attribute changes
     * and are ignored. Every keystroke starts a worker, and listarSeq makes sure only the newest
     * result is shown.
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

            private void printIt(DocumentEvent documentEvent) {
                DocumentEvent.EventType type = documentEvent.getType();
                if (type.equals(DocumentEvent.EventType.CHANGE)) {
                } else if (type.equals(DocumentEvent.EventType.INSERT)) {
                    txtChanged();
                } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                    txtChanged();
                }
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * Runs the text search (op 1) with the field's current text. An empty field matches every row
     * with non-null joined text, up to 100 rows.
     */
    private void txtChanged() {
        ListarVentas(txtFiltrar.getText(), 1);
    }

    /**
     * Keys 0 to 6 are read back by loadFilter through getSelectedValue.
     */
    private void TipoFiltro() {
        cboFiltro = new ComboBoxModel();
        cboFiltro.Add(0, "Todos");
        cboFiltro.Add(1, "Cliente");
        cboFiltro.Add(2, "R.U.C/D.N.I");
        cboFiltro.Add(3, "Nro.Documento");
        cboFiltro.Add(4, "Fecha");
        cboFiltro.Add(5, "D./Venta");
        cboFiltro.Add(6, "Motivo nota de Debito");
        cmbFiltro.setModel(cboFiltro);
    }

    /**
     * Layout only. Keys 0 to 5 keep cmbMotivo at y=1500, off the panel (key 0 also moves the text
     * field to x 260). Key 6 brings cmbMotivo into view at x 240 and narrows the text field to x
     * 440, width 220. Unknown keys change nothing.
     */
    private void loadFilter() {
        switch (Integer.valueOf(cboFiltro.getSelectedValue().toString())) {
            case 0:
                txtFiltrar.setBounds(260, 40, 370, 32);
                cmbMotivo.setBounds(670, 1500, 250, 32);

                break;
            case 1:
                txtFiltrar.setBounds(240, 40, 370, 32);
                cmbMotivo.setBounds(670, 1500, 230, 32);

                break;
            case 2:
                txtFiltrar.setBounds(240, 40, 370, 32);
                cmbMotivo.setBounds(670, 1500, 230, 32);

                break;
            case 3:
                txtFiltrar.setBounds(240, 40, 370, 32);
                cmbMotivo.setBounds(670, 1500, 230, 32);
                break;
            case 4:
                txtFiltrar.setBounds(240, 40, 370, 32);
                cmbMotivo.setBounds(670, 1500, 230, 32);
                break;
            case 5:
                txtFiltrar.setBounds(240, 40, 370, 32);
                cmbMotivo.setBounds(670, 1500, 230, 32);
                break;
            case 6:
                txtFiltrar.setBounds(440, 40, 220, 32);
                cmbMotivo.setBounds(240, 40, 200, 32);
                break;
            default:
                break;
        }
    }

}
