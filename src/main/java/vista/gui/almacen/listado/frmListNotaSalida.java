/*
 * Lists outbound stock notes (rows filtered by salida=true) of the current branch in a Swing
 * internal frame, and opens the create, edit, annul and print-preview dialogs for them. Listar
 * runs the query on a SwingWorker and copies the result into the grid's ModelCab. It keeps the raw
 * result in tblNotaIngreso so the other actions can read columns the grid does not show, by row
 * index. Selecting a row runs getPlantillas, which stores the print template in Plantilla; the
 * preview path ValidatePlantilla → ValidaImpresion → getResult needs that template to be set
 * already. Typing in the filter box re-queries by text, while the constructor, the Consultar
 * button and returning from the edit and annul dialogs re-query by date range.
 */
package vista.gui.almacen.listado;

import Common.ESeries;
import Common.LSeries;

import Components.DisabledGlassPane;
import Components.ILicenceInformation;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;
import Components.LicenceManager;
import Components.os.Export;

import Security.EUsuario;
import Security.LUsuario;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import Utils.DateTime;

import com.toedter.calendar.JDateChooser;

import database.DataSet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.ModelClass;

import sysgrif.ident.almacen.IdNotaSalida;
import sysgrif.ident.compras.IdCompra;
import sysgrif.ident.ventas.IdCotizacion;
import sysgrif.logic.almacen.LogNotaSalida;
import sysgrif.logic.ventas.LogCotizacion;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.almacen.anulaciones.frmAnularNotaIngreso;
import vista.gui.almacen.frmNotaSalida;
import vista.gui.ventas.frmListCotizacion;
import vista.gui.ventas.frmListPreventa;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmListNotaSalida extends javax.swing.JInternalFrame {

    private IdCompra IdC;
    private ModelClass ModelCab;
    private ListTableModel tblCompras;
    Gutil format = new Gutil();
    DisabledGlassPane glassPane = new DisabledGlassPane();
    /**
     * Hides the rootPane field inherited from JInternalFrame and points at the root pane that
     * contains VentanaPrincipal.pnlRootPane. The glass pane and the JOptionPane alerts that use
     * this field therefore belong to that window, not to this frame.
     */
    JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
    private LogNotaSalida LogNi;
    private IdNotaSalida IdNi;
    /**
     * Holds the last result model from Listar. done() adds grid rows in the same order, so a grid
     * row index is also a row index here. Modificar, ActualizarEstado, ValidatePlantilla and
     * getPlantillas rely on this to read hidden columns.
     */
    private ListTableModel tblNotaIngreso;
    /**
     * Holds the most recently started listing worker; done() compares against it so only the
     * newest query updates the grid.
     */
    private SwingWorker listarWorker;
    /**
     * Holds the report template chosen by getPlantillas for the selected row. ValidaImpresion
     * passes it to the report as is, so it keeps its previous value until a matching row replaces
     * it.
     */
    private String Plantilla;
    private IdCotizacion IdCt;
    private LogCotizacion LogC;
    private String Id_Nota;
    private String Id_sucursal;
    /**
     * These connection settings are copied from the licence in ValidaImpresion and persist between
     * calls. If a licence read fails, the previous values are reused, or null on the first call.
     */
    private String pUrl;
    private String pDriver;
    private String pUsuario;
    private String pPassword;
    private EUsuario ListUsuario;
    private JButton btnAnular;
    private JButton btnEditar1;
    private JButton btnNuevo1;
    private JButton jButton1;
    private JButton jButton4;
    private JButton jButton8;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JToolBar jToolBar1;
    private JTable tblGrid;
    private JDateChooser txtFecDesde;
    private JDateChooser txtFecHasta;
    private JTextField txtFiltrar;

    /**
     * initComponents must run first because every later step uses the components it creates.
     * Setting the north pane's height to zero hides the internal frame's title bar, leaving only
     * the left matte border. Cabecera installs ModelCab before Listar so that done() has a model
     * to fill. Both date pickers default to today, so the first listing (op 3) shows today's
     * notes. iterator().next() throws NoSuchElementException if LUsuario.Usuario() is empty.
     */
    public frmListNotaSalida() {
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        format.MetroTableUI(tblGrid, jScrollPane1);
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());
        Cabecera();
        this.ListUsuario = LUsuario.Usuario().iterator().next();
        Listar(txtFiltrar.getText(), 3);
        rootPane.setGlassPane(glassPane);
        // The filter listener is attached last, after the first listing has started, so only later
        // edits trigger the text search.
        setJTexFieldChanged_filtrar(txtFiltrar);
    }

    /**
     * Builds the ten-column grid model. Columns 0 to 8 get preferred widths; column 9, Id_estado,
     * is hidden from view but stays in the model, and 9 is the index handed to RenderTelefono.
     */
    private void Cabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Número");
        ModelCab.addColumn("Fecha");
        ModelCab.addColumn("Proveedor");
        ModelCab.addColumn("M");
        ModelCab.addColumn("T/C");
        ModelCab.addColumn("Total");
        ModelCab.addColumn("Estado");
        ModelCab.addColumn("O.Compra");
        ModelCab.addColumn("Guía Remisión");
        ModelCab.addColumn("Id_estado");
        tblGrid.setModel(ModelCab);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(300);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(30);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(100);
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(9));
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{9});
        tblGrid.setRowHeight(18);
    }

    /**
     * Builds the WHERE clause for op and runs LogNotaSalida.V_NOTASALIDA off the event thread. op
     * 1 matches Filtro as a case-insensitive substring of DOCUMENTO, CLIENTE and DOC_CLIENTE
     * joined together, ignoring the dates. op 2 matches id_cliente exactly within the inclusive
     * date range. op 3 uses only the date range and ignores Filtro. Single quotes in Filtro are
     * doubled, so O'Hara becomes O''Hara inside the literal. This class calls Listar with 3 and 1
     * only.
     */
    private void Listar(final String Filtro, final int op) {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() {
                // These locals shadow the IdNi and LogNi fields, so the worker never overwrites
                // the objects that getResult stores there.
                IdNotaSalida IdNi = new IdNotaSalida();
                LogNotaSalida LogNi = new LogNotaSalida(format.paramsDatabase());
                if (op == 1) {
                    IdNi.setCondicion(" where salida=true and id_sucursal=" + format.getIdTienda() + " and DOCUMENTO || CLIENTE || DOC_CLIENTE ilike '%" + Filtro.replace("'", "''") + "%' order by FECHA,numero desc ");
                } else {
                    if (op == 2) {
                        try {
                            DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                            IdNi.setCondicion(" where salida=true and  id_sucursal=" + format.getIdTienda() + " and  id_cliente ='" + Filtro.replace("'", "''") + "'  and fecha between '" + fec_desde.getDate() + "' and '" + fec_hasta.getDate() + "'");
                        } catch (Exception ex) {
                            Logger.getLogger(frmListNotaIngreso.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                    if (op == 3) {
                        try {
                            DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                            DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                            // Comparing fecha::date instead of fecha makes the Hasta bound include
                            // that whole day: a note with a time late on the Hasta day still
                            // matches.
                            IdNi.setCondicion(" where  salida=true and id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "')");
                        } catch (Exception ex) {
                            // As with op 2, a failure here is logged and the query below runs
                            // without this condition.
                            Logger.getLogger(frmListNotaIngreso.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
                resultado = LogNi.V_NOTASALIDA(IdNi);
                return resultado;
            }

            @Override
            protected void done() {
                super.done();
                // Each call to Listar replaces listarWorker, so an older query that finishes late
                // is discarded. For example, typing "a" then "ab" starts workers A and B; if A
                // ends after B, A's result is dropped and the grid keeps the "ab" rows.
                if (this != listarWorker) {
                    return;
                }
                tblNotaIngreso = resultado;
                // Removes the previous rows before refilling, so the grid never mixes two results.
                Gutil.limpiarDatos(tblGrid, ModelCab);
                String css = "<style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
                for (int i = 0; i < tblNotaIngreso.getRowCount(); i++) {
                    // Maps result columns to grid columns: 0 to 3 are copied, 4 and 5 go through
                    // FormatMoney, 6 fills Estado, and 35 is wrapped in HTML for O.Compra. Guía
                    // Remisión gets a fixed "-", and 7 fills the hidden Id_estado column.
                    ModelCab.addRow(new Object[]{
                        tblNotaIngreso.getValueAt(i, 0),
                        tblNotaIngreso.getValueAt(i, 1),
                        tblNotaIngreso.getValueAt(i, 2),
                        tblNotaIngreso.getValueAt(i, 3),
                        format.FormatMoney(tblNotaIngreso.getValueAt(i, 4).toString()),
                        format.FormatMoney(tblNotaIngreso.getValueAt(i, 5).toString()),
                        tblNotaIngreso.getValueAt(i, 6),
                        "<html><style type='text/css'>.link {text-decoration: none;font-weight: bold;color:#000000;}.link_hover{color:rgb(255,0,0);text-decoration:underline;}</style><span class='link_hover'>" + tblNotaIngreso.getValueAt(i, 35) + "<span/></html>",
                        "-",
                        tblNotaIngreso.getValueAt(i, 7)});
                }
            }
        };
        // The worker is recorded before execute, so its done(), which runs later on the event
        // thread, sees itself as current unless another Listar call has happened since.
        listarWorker = worker;
        worker.execute();
    }

    /**
     * Covers the main window with the glass pane while the note-entry dialog is shown. Unlike
     * Modificar, it does not re-list afterwards.
     */
    private void Nuevo() {
        glassPane.activate("Procesando...!!");
        frmNotaSalida v = new frmNotaSalida(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        glassPane.deactivate();
    }

    /**
     * Opens frmNotaSalida on the selected row, passing the view row index together with
     * tblNotaIngreso so the dialog reads that note from the full result; this depends on the grid
     * and the result sharing row order. An empty grid and a missing selection each show their own
     * alert, with the glass pane up only while the message shows. Afterwards the list reloads by
     * date range (op 3), so any text-filtered view is replaced.
     */
    private void Modificar() {
        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                glassPane.activate("Procesando...!!");
                frmNotaSalida v = new frmNotaSalida(null, true, tblGrid.getSelectedRow(), tblNotaIngreso);
                v.pack();
                v.setLocationRelativeTo(this);
                v.setVisible(true);
                glassPane.deactivate();
                Listar(txtFiltrar.getText(), 3);
            } else {
                glassPane.activate("Procesando...!!");
                format.Message(this, "Alerta", "Seleccione un registro para realizar este procceso", JOptionPane.ERROR_MESSAGE).setVisible(true);
                glassPane.deactivate();
            }
        } else {
            glassPane.activate("Procesando...!!");
            format.Message(this, "Alerta", "No existe ningun registro para realizar este proceso", JOptionPane.ERROR_MESSAGE).setVisible(true);
            glassPane.deactivate();
        }
    }

    /**
     * Uses the same checks and row handoff as Modificar but opens frmAnularNotaIngreso. Its alerts
     * use JOptionPane parented on the main window's root pane and do not raise the glass pane.
     */
    private void ActualizarEstado() {
        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                glassPane.activate("Procesando...!!");
                frmAnularNotaIngreso f = new frmAnularNotaIngreso(new JFrame(), true, tblGrid.getSelectedRow(), tblNotaIngreso);
                f.pack();
                f.setLocationRelativeTo(this);
                f.setVisible(true);
                glassPane.deactivate();
                Listar(txtFiltrar.getText(), 3);
            } else {
                JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este procceso", "Alerta", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(rootPane, "No existe ningun registro para realizar este proceso", "Alerta", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Queries the detail rows of one note by id_movimiento through V_NOTASALIDADET_R and returns
     * the ResultSet the report uses as its data. The value goes into the condition unquoted, so it
     * must be numeric text, such as the column 9 value that ValidatePlantilla reads. Any exception
     * is logged and null is returned, and ValidaImpresion passes that null on to the report.
     */
    private ResultSet getResult(String nroMovimiento) {
        ResultSet rs = null;
        try {
            IdNi = new IdNotaSalida();
            LogNi = new LogNotaSalida(format.paramsDatabase());
            IdNi.setCondicion(" where salida=true and id_movimiento=" + nroMovimiento + "");
            rs = LogNi.V_NOTASALIDADET_R(IdNi);
            return rs;
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmListCotizacion.class.getName()).log(Level.SEVERE, null, ex);
            return rs;
        }
    }

    /**
     * Builds and shows the report preview for one note. informacion is null when checked, so the
     * licence is read on every call, and its URL, driver, user and key become the DataSet
     * connection settings. The report receives the getEmpresa, getRuc and getDireccion values, the
     * current user's name, the en-US locale and the open connection as parameters. Its template is
     * Plantilla and its data is the ResultSet from getResult. The connection is closed once
     * getReporView returns.
     */
    private void ValidaImpresion(String id_movimiento) {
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

        System.err.println("Plantilla: " + Plantilla);
        con.setDatos(pUsuario, pPassword, pUrl, pDriver);
        con.Conectarse();
        Map parametro = new HashMap();
        Locale locale = new Locale("en", "US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("direccion", format.getDireccion());
        parametro.put("usuario", ListUsuario.getUsuario());
        parametro.put("REPORT_CONNECTION", con.getConecion());
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        report.setInput(Plantilla);
        report.setParameters(parametro);
        report.setResult(getResult(id_movimiento));
        report.loadReport();
        report.setTitle("Guia de Remisión");
        report.getReporView(this);
        con.CerrarConexion();
    }

    /**
     * Guards the preview: it needs rows in the last result and a selected grid row. It then passes
     * that row's column 9 from tblNotaIngreso as the id_movimiento. It does not choose the
     * template itself; Plantilla must already have been set by getPlantillas, from an earlier
     * click or an arrow or Enter key on the grid.
     */
    private void ValidatePlantilla() {
        if (tblNotaIngreso.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                int row = tblGrid.getSelectedRow();
                Id_Nota = tblNotaIngreso.getValueAt(row, 9).toString();
                ValidaImpresion(Id_Nota);
            } else {
                JOptionPane.showMessageDialog(this, "No ha seleccionado ningun registro", "Alerta", JOptionPane.WARNING_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(this, "No existe ningun registro en la Lista", "Alerta", JOptionPane.WARNING_MESSAGE);
        }
    }

    // Picks the print template matching the selected row's document type, series and branch
    private void getPlantillas() {
        // Reads the series from column 10, the branch from column 25 and the document-type id from
        // column 12 of the selected row. Integer.valueOf throws NumberFormatException if either
        // numeric column holds non-numeric text.
        int row = tblGrid.getSelectedRow();
        String serie = tblNotaIngreso.getValueAt(row, 10).toString();
        int sucursal = Integer.valueOf(tblNotaIngreso.getValueAt(row, 25).toString());
        int id_comprobante = Integer.valueOf(tblNotaIngreso.getValueAt(row, 12).toString());
        List<ESeries> search = UtilsClass.Filter(LSeries.Series(), new Predicate<ESeries>() {
            @Override
            public boolean CompareObject(ESeries o) {
                boolean returnValue = false;
                // Entries are first matched by document-type id, and only those are compared on
                // series and branch. The series comparison trims both sides and ignores case, so "
                // f001 " matches "F001".
                if (id_comprobante == o.getId_comprobante()) {
                    System.err.println("id_comprobante: " + id_comprobante + ": " + o.getId_comprobante() + "  serie: " + serie + " : " + o.getSerie() + " sucursal: " + sucursal + " : " + o.getId_sucursal());
                    returnValue = id_comprobante == o.getId_comprobante() && serie.trim().equalsIgnoreCase(o.getSerie().trim()) && sucursal == o.getId_sucursal();
                }
                return returnValue;
            }
        });

        // Each match assigns Plantilla in turn, so with several matches the last in list order
        // wins. With no match, Plantilla keeps the template of the previously selected row.
        search.stream().map((o) -> {
            Plantilla = o.getPlantilla();
            return o;
        }).forEachOrdered((_item) -> {
            System.err.println("Plantilla :" + Plantilla);
        });
    }

    /**
     * Creates and lays out the components: a toolbar at the top of the content pane with new,
     * edit, annul, preview and exit buttons. Below it, a panel's top strip holds the filter field,
     * the two date pickers and the Consultar button, above the scrollable grid. The four-column
     * placeholder model set here is replaced by Cabecera.
     */
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        txtFiltrar = new JTextFieldHint(new JTextField(),"buscar","Ingrese el Criterio de Búsqueda...",1);
        jPanel4 = new javax.swing.JPanel();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jButton1 = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        btnAnular = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        tblGrid.setModel(new javax.swing.table.DefaultTableModel(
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

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.LINE_AXIS));

        jPanel6.setPreferredSize(new java.awt.Dimension(400, 20));
        jPanel6.setLayout(new java.awt.BorderLayout());

        txtFiltrar.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtFiltrarMouseClicked(evt);
            }
        });
        txtFiltrar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltrarKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtFiltrarKeyReleased(evt);
            }
        });
        jPanel6.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanel6);

        jPanel4.setPreferredSize(new java.awt.Dimension(400, 10));
        // A null layout means the date pickers and button keep the fixed bounds set below,
        // whatever the panel's width.
        jPanel4.setLayout(null);
        jPanel4.add(txtFecDesde);
        txtFecDesde.setBounds(50, 0, 110, 30);
        jPanel4.add(txtFecHasta);
        txtFecHasta.setBounds(170, 0, 100, 30);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton1.setText("Consultar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton1);
        jButton1.setBounds(270, 0, 100, 30);

        jPanel5.add(jPanel4);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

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
        btnEditar1.setText("Modificar->F5  ");
        btnEditar1.setFocusable(false);
        btnEditar1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditar1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar1);

        btnAnular.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/unlock.png"))); // NOI18N
        btnAnular.setText("Anular");
        btnAnular.setToolTipText("Anular Comprobante");
        btnAnular.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAnular.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnAnular.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAnularActionPerformed(evt);
            }
        });
        jToolBar1.add(btnAnular);

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton8.setText("Vista Previa ");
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

        pack();
    }

    private void tblGridMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tblGridMouseClicked
        // A double click first delivers a click with count 1 and then one with count 2, so the
        // template is already chosen for the row before Modificar opens.
        if (evt.getClickCount() == 2) {
            Modificar();
        }
        if (evt.getClickCount() == 1) {
            getPlantillas();
        }
    }//GEN-LAST:event_tblGridMouseClicked

    private void btnNuevo1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnNuevo1ActionPerformed
        Nuevo();
    }//GEN-LAST:event_btnNuevo1ActionPerformed

    private void btnEditar1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEditar1ActionPerformed
        Modificar();
    }//GEN-LAST:event_btnEditar1ActionPerformed

    private void btnAnularActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAnularActionPerformed
        ActualizarEstado();
    }//GEN-LAST:event_btnAnularActionPerformed

    private void jButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        try {
            // Closing can be vetoed by a listener; a veto is only logged and the frame stays open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmListNotaSalida.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jButton8ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
        ValidatePlantilla();
    }//GEN-LAST:event_jButton8ActionPerformed

    private void tblGridKeyReleased(KeyEvent evt) {//GEN-FIRST:event_tblGridKeyReleased
        // This runs on key release, after the table has moved the selection, so the template
        // follows the newly selected row.
        if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_ENTER) {
            getPlantillas();
        }
    }//GEN-LAST:event_tblGridKeyReleased

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Re-lists by the date pickers; the filter text is passed but op 3 ignores it.
        Listar(txtFiltrar.getText(), 3);
    }//GEN-LAST:event_jButton1ActionPerformed

    private void txtFiltrarKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtFiltrarKeyReleased
        // Press and release both move focus into the grid and select its first cell, so Enter or
        // Down leads from the filter to row 0.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            jScrollPane1.requestFocus();
            tblGrid.requestFocus();
            tblGrid.changeSelection(0, 0, false, false);
        }
    }//GEN-LAST:event_txtFiltrarKeyReleased

    private void txtFiltrarKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtFiltrarKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            jScrollPane1.requestFocus();
            tblGrid.requestFocus();
            tblGrid.changeSelection(0, 0, false, false);
        }
    }//GEN-LAST:event_txtFiltrarKeyPressed

    private void txtFiltrarMouseClicked(MouseEvent evt) {//GEN-FIRST:event_txtFiltrarMouseClicked


    }//GEN-LAST:event_txtFiltrarMouseClicked

    /**
     * JInternalFrame's constructor calls this to build the root pane, before this class's field
     * initializers run. The listeners only reach fields such as glassPane later, when a key is
     * pressed. Escape closes the frame and F2 opens a new note, both registered as
     * WHEN_IN_FOCUSED_WINDOW bindings on the new root pane.
     */
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                try {
                    setClosed(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };

        ActionListener F2 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Nuevo();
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
     * Attaches a document listener that turns every edit of the filter text into a new op 1
     * listing.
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
     * Attribute changes (CHANGE events) are ignored, while each insertion or removal re-runs the
     * text search. Typing "abc" therefore starts three queries, and the stale-result check in
     * Listar shows only the last one started.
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

    private void txtChanged() {
        // Reads the field's current text rather than the event's change, so each query reflects
        // the whole filter string at that moment.
        Listar(txtFiltrar.getText(), 1);
    }

}
