/*
 * Shows the warehouse entry notes of the current branch in a table and lets the user create, edit,
 * annul and preview them. Listar runs the query on a SwingWorker and puts the result in
 * tblNotaIngreso. Its done() step copies selected columns of that result into the grid's model,
 * ModelCab, in the same row order, so a grid row index can be used directly against
 * tblNotaIngreso. Selecting a row (single click or arrow keys) calls getPlantillas, which sets
 * Plantilla. The preview button reads Plantilla later in ValidaImpresion, so a row must be
 * selected first. Typing in the search box starts a text search; every other reload searches by
 * the date range.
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

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import sistema.ModelClass;

import sysgrif.ident.almacen.IdNotaIngreso;
import sysgrif.ident.compras.IdCompra;
import sysgrif.logic.almacen.LogNotaIngreso;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.almacen.anulaciones.frmAnularNotaIngreso;
import vista.gui.almacen.frmNewNotaIngreso;
import vista.gui.ventas.frmListCotizacion;
import vista.gui.ventas.frmListPreventa;
import vista.gui.ventas.frmNewVentaDirecta;

/**
 * Internal frame with no visible title bar, opened inside the main window. All grid and query work
 * runs on the event thread except doInBackground in Listar.
 */
public class frmListNotaIngreso extends javax.swing.JInternalFrame {
    private IdCompra IdC;
    private ModelClass ModelCab;
    private ListTableModel tblCompras;
    /**
     * Shared helper used for table styling, database parameters, the branch id, money formatting
     * and message dialogs.
     */
    Gutil format = new Gutil();
    /**
     * Installed on the main window's root pane in the constructor, so when it is activated it
     * covers the whole main window rather than just this frame.
     */
    DisabledGlassPane glassPane = new DisabledGlassPane();
    /**
     * This field hides the rootPane that JInternalFrame inherits. Inside this class, rootPane
     * therefore means the main window's root pane, not the one built by createRootPane.
     */
    JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
    /**
     * Reassigned by getResult on each preview. Listar declares locals with the same names, so it
     * never touches these fields.
     */
    private LogNotaIngreso LogNi;
    private IdNotaIngreso IdNi;
    /**
     * Raw result of the last listing that was applied. Row i here matches grid row i, and other
     * windows receive it together with the selected row index.
     */
    private ListTableModel tblNotaIngreso;
    /**
     * The worker started most recently. A worker's done() drops its result unless it is still this
     * one.
     */
    private SwingWorker ultimoListado;
    private String Id_Nota;
    /**
     * Report template set by getPlantillas from the matching series. If no series matches, it
     * keeps the value from the previous selection.
     */
    private String Plantilla;
    /**
     * Database connection settings, filled from the licence in ValidaImpresion. If the licence
     * cannot be read, the earlier values stay.
     */
    private String pUrl, pDriver, pUsuario, pPassword;
    /**
     * First user returned by LUsuario.Usuario(). Its name becomes the report's "usuario"
     * parameter.
     */
    private EUsuario ListUsuario;
    /**
     * Creates new form frmListNotaIngreso
     */
    public frmListNotaIngreso() {
        initComponents();
        // The cast only works under a look and feel whose UI is a BasicInternalFrameUI; under any
        // other it throws ClassCastException. Giving the north pane a zero preferred size hides
        // the title bar.
        javax.swing.plaf.basic.BasicInternalFrameUI ui = (javax.swing.plaf.basic.BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new java.awt.Dimension(0, 0));
        // Draws a one-pixel grey line on the left edge only.
        this.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(153, 153, 153)));
        format.MetroTableUI(tblGrid, jScrollPane1);
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Must run before Listar, because the done() step of Listar fills ModelCab.
        Cabecera();
        // Both dates are set to today before the first listing, because op 3 reads these choosers
        // in the background.
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());
        Listar("", 3);
        rootPane.setGlassPane(glassPane);
        setJTexFieldChanged_filtrar(txtFiltrar);
        // iterator().next() throws NoSuchElementException if LUsuario returns no users, so the
        // frame cannot be built without at least one.
        ListUsuario = LUsuario.Usuario().iterator().next();
    }

    /**
     * Builds the 13-column display model and installs it on the grid. Index 12, Id_estado, is
     * hidden from view but stays in the model, and the same index 12 is passed to the
     * RenderTelefono renderer.
     */
    private void Cabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Número");
        ModelCab.addColumn("F./Documento");
        ModelCab.addColumn("F./Ing./Alm");
        ModelCab.addColumn("Proveedor");
        ModelCab.addColumn("M");
        ModelCab.addColumn("T/C");
        ModelCab.addColumn("Total");
        ModelCab.addColumn("Estado");
        ModelCab.addColumn("O.Compra");
        ModelCab.addColumn("O.Trabajo");
        ModelCab.addColumn("Guía Remisión");
        ModelCab.addColumn("Nro.Comprobante");
        ModelCab.addColumn("Id_estado");
        tblGrid.setModel(ModelCab);

        // Widths are in pixels. With AUTO_RESIZE_OFF they are kept as set, and the scroll pane
        // scrolls sideways when they do not fit.
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(90);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(300);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(30);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(50);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(90);
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(90);
        tblGrid.getColumnModel().getColumn(10).setPreferredWidth(110);
        tblGrid.getColumnModel().getColumn(11).setPreferredWidth(110);
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(12));
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{12});
        tblGrid.setRowHeight(18);

    }

    /**
     * Queries notes for the current branch off the event thread. The value of op picks the
     * condition: 1 matches Filtro as text, 2 matches Filtro as a client id within the date range,
     * and 3 uses only the date range. Every condition caps the result at 100 rows; any other op
     * leaves the condition unset.
     */
    private void Listar(final String Filtro, final int op) {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() {
                // These locals shadow the fields, so workers running at the same time each have
                // their own instances.
                IdNotaIngreso IdNi = new IdNotaIngreso();
                LogNotaIngreso LogNi = new LogNotaIngreso(format.paramsDatabase());
                // quotes are doubled so the filter stays inside the SQL literal
                if (op == 1) {
                    // The three columns are concatenated and matched case-insensitively anywhere
                    // in the text. For example, Filtro "ab" becomes '%ab%'. In PostgreSQL, || with
                    // a null operand gives null, so a row where any of the three is null never
                    // matches, even with an empty filter.
                    IdNi.setCondicion(" where id_sucursal=" + format.getIdTienda() + " and DOCUMENTO || PROVEEDOR || DOC_PROVEEDOR ilike '%" + Filtro.replace("'", "''") + "%' order by FECHA,numero desc limit 100");

                } else if (op == 2) {
                    try {
                        // If building the dates throws, the exception is logged and V_NOTAINGRESO
                        // still runs with no condition set by this method.
                        DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                        DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                        IdNi.setCondicion(" where   id_sucursal=" + format.getIdTienda() + " and  id_cliente ='" + Filtro.replace("'", "''") + "'  and fecha between '" + fec_desde.getDate() + "' and '" + fec_hasta.getDate() + "' limit 100");
                    } catch (Exception ex) {
                        Logger.getLogger(frmListNotaIngreso.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else if (op == 3) {
                    try {
                        DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                        DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                        // Casting fecha to date makes both ends inclusive by day. With desde =
                        // hasta = today, every note timestamped today is listed.
                        IdNi.setCondicion(" where  id_sucursal=" + format.getIdTienda() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and fecha::date<= '" + fec_hasta.getDate() + "') limit 100");
                    } catch (Exception ex) {
                        Logger.getLogger(frmListNotaIngreso.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                // Kept in a worker field so that done(), which runs on the event thread, can read
                // it.
                resultado = LogNi.V_NOTAINGRESO(IdNi);
                return resultado;
            }

            @Override
            protected void done() {
                super.done();
                // Typing "abc" quickly starts three workers. Only the one for "abc" is
                // ultimoListado, so results for "a" or "ab" that finish later are dropped.
                if (this != ultimoListado) {
                    return;
                }
                tblNotaIngreso = resultado;
                // The raw model is swapped in first, then the grid is cleared before it is
                // refilled.
                Gutil.limpiarDatos(tblGrid, ModelCab);

                // Inline style for the HTML cells. Only the link_hover class is used below.
                String css = "<style type='text/css'>"
                        + ".link {"
                        + "text-decoration: none;"
                        + "font-weight: bold;"
                        + "color:#000000;"
                        + "}"
                        + ".link_hover{"
                        + "color:#298A08;"
                        + "text-decoration:none;"
                        + "font-weight: bold;"
                        + "font-size:9px"
                        + "}"
                        + "</style>";

                // Display columns come from raw columns 0, 18, 1, 2, 3, 4, 5, 6, 35, 38, 16, 46
                // and 7, in that order. Columns 4 and 5 must be non-null because toString is
                // called on them. A null value in an HTML cell shows up as the text "null".
                for (int i = 0; i < tblNotaIngreso.getRowCount(); i++) {
                    ModelCab.addRow(new Object[]{
                        tblNotaIngreso.getValueAt(i, 0),
                        tblNotaIngreso.getValueAt(i, 18),
                        tblNotaIngreso.getValueAt(i, 1),
                        tblNotaIngreso.getValueAt(i, 2),
                        tblNotaIngreso.getValueAt(i, 3),
                        format.FormatMoney(tblNotaIngreso.getValueAt(i, 4).toString()),
                        format.FormatMoney(tblNotaIngreso.getValueAt(i, 5).toString()),
                        tblNotaIngreso.getValueAt(i, 6),
                        "<html>"
                        + css
                        + "<span class='link_hover'>" + tblNotaIngreso.getValueAt(i, 35) + "<span/></html>",
                        "<html>"
                        + css
                        + "<span class='link_hover'>" + tblNotaIngreso.getValueAt(i, 38) + "<span/></html>",
                        ("<html>"
                        + css
                        + "<span class='link_hover'>" + tblNotaIngreso.getValueAt(i, 16) + "<span/></html>"),("<html>"
                        + css
                        + "<span class='link_hover'>" + tblNotaIngreso.getValueAt(i, 46) + "<span/></html>"),tblNotaIngreso.getValueAt(i, 7)
                    });
                }
            }
        };
        // Assigned before execute, and on the same event thread that later runs done(), so this
        // worker counts as the latest when it finishes.
        ultimoListado = worker;
        worker.execute();
    }

    /**
     * Opens the new-note window, then reloads. The filter text is passed but op 3 ignores it, so
     * the reload is by date range only.
     */
    private void Nuevo() {
            frmNewNotaIngreso v = new frmNewNotaIngreso();
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);
            Listar(txtFiltrar.getText(), 3);
    }

    /**
     * Passes the selected grid row index and the raw model to the edit window. This works because
     * grid rows were added in raw order. On error, the glass pane dims the main window while the
     * message is shown.
     */
    private void Modificar() {
        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                     frmNewNotaIngreso v = new frmNewNotaIngreso(tblGrid.getSelectedRow(), tblNotaIngreso);
                v.pack();
                v.setLocationRelativeTo(this);
                v.setVisible(true);
                Listar(txtFiltrar.getText(), 3);
            } else {
                glassPane.activate("Procesando...!!");
                format.Message(this, "Alerta", "Seleccione un registro para realizar este procceso", JOptionPane.ERROR_MESSAGE).setVisible(true);
                glassPane.deactivate();
            }
        } else {
            glassPane.activate("Procesando...!!");
            format.Message(this, "Alerta", "No existe ningun registro para realizar este proceso", JOptionPane.ERROR_MESSAGE).setVisible(true);;
            glassPane.deactivate();
        }
    }

    /**
     * Opens the annulment window for the selected row with a new JFrame as owner, then reloads by
     * date range. Its error dialogs use the main window's root pane as parent.
     */
    private void ActualizarEstado() {
        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                glassPane.activate("Procesando...!!");
                //ACTUALIZAR ESTADO
                frmAnularNotaIngreso f = new frmAnularNotaIngreso(new javax.swing.JFrame(), true, tblGrid.getSelectedRow(), tblNotaIngreso);
                f.pack();
                f.setLocationRelativeTo(this);
                f.setVisible(true);
                glassPane.deactivate();
                Listar(txtFiltrar.getText(), 3);
            } else {
                JOptionPane.showMessageDialog(rootPane, "Seleccione un registro para realizar este procceso", "Alerta", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(rootPane, "No existe ningun registro para realizar este proceso", "Alerta", JOptionPane.ERROR_MESSAGE);;
        }
    }
    
    
    
    
     /**
      * Fetches the detail rows of one movement for the report. nroMovimiento is appended without
      * quotes, so it has to be a numeric literal. Returns null if the call throws.
      */
     private ResultSet getResult(String nroMovimiento) {
        ResultSet rs = null;
        try {
            IdNi = new IdNotaIngreso();
            LogNi = new LogNotaIngreso(format.paramsDatabase());
            IdNi.setCondicion(" where ingreso=true and id_movimiento="+nroMovimiento+"");
            rs = LogNi.V_NOTASALIDADET_R(IdNi);
            return rs;
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmListCotizacion.class.getName()).log(Level.SEVERE, null, ex);

            return rs;
        }
    }
    
     
     /**
      * Reads connection data from the licence, opens a connection, and fills the report
      * parameters. It takes the template from Plantilla and the rows from getResult, shows the
      * view, and closes the connection once getReporView returns.
      */
     private void ValidaImpresion(String id_movimiento) {
        ILicenceInformation informacion = null;
        DataSet con = new DataSet();
        // ---Para obtener datos de la licencia---
        if (informacion == null) {
            try {
                informacion = LicenceManager.GetLicence();
            } catch (Exception ex) {
                Logger.getLogger(frmListPreventa.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        //----Para asignar datos del Servidor---- 
        if (informacion != null) {
            pUrl = informacion.getUrl();
            pDriver = informacion.getDriver();
            pUsuario = informacion.getUsuario();
            pPassword = informacion.getClave();
        }
        //---Para Realizar la Conexion---
        con.setDatos(pUsuario, pPassword, pUrl, pDriver);
        con.Conectarse();
        //---Para Obtener el Reporte---
      
        Map parametro = new HashMap();
        // The en-US locale is passed to the report under REPORT_LOCALE.
        Locale locale = new Locale("en", "US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("direccion", format.getDireccion());
        parametro.put("usuario", ListUsuario.getUsuario());
        // The same connection goes both into the parameters and to setConnection.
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
     
     
     
     private void ValidatePlantilla() {
         
       // Checks the raw model rather than the grid. Column 9 of the selected raw row is the
       // movement id passed to ValidaImpresion.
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

     
     /**
      * Finds the template for the selected row. It matches the series list on comprobante id (raw
      * column 12), series (column 10, ignoring case) and branch (column 25). When several match,
      * the last one wins. Integer.valueOf throws NumberFormatException if column 25 or 12 is not
      * numeric.
      */
     private void getPlantillas() {
        int row = tblGrid.getSelectedRow();
                
        final String serie = tblNotaIngreso.getValueAt(row, 10).toString();
        final int sucursal = Integer.valueOf(tblNotaIngreso.getValueAt(row, 25).toString());
        final int id_comprobante = Integer.valueOf(tblNotaIngreso.getValueAt(row, 12).toString());
        List<ESeries> search = UtilsClass.Filter(LSeries.Series(), new Predicate<ESeries>() {
            @Override
            public boolean CompareObject(ESeries o) {

                    return (id_comprobante == o.getId_comprobante() && serie.equalsIgnoreCase(o.getSerie()) && sucursal == o.getId_sucursal());
            }
        });
        for (ESeries o : search) {
            Plantilla = o.getPlantilla();
            // Logs each matching template to standard error.
            System.err.println("Plantilla :" + Plantilla);
        }
    }
     
  // Variables declaration - do not modify

    private javax.swing.JButton btnAnular;
    private javax.swing.JButton btnEditar1;
    private javax.swing.JButton btnNuevo1;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton8;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    private JDateChooser txtFecDesde;
    private JDateChooser txtFecHasta;
    /**
     * Each insert or removal in this field starts an op 1 search through
     * setJTexFieldChanged_filtrar.
     */
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration

    private void initComponents() {//GEN-BEGIN:initComponents

        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        txtFiltrar = new JTextFieldHint(new javax.swing.JTextField(),"buscar","Ingrese el Criterio de Búsqueda...",1) ;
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

        // Placeholder model that Cabecera replaces in the constructor.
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
        jPanel6.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanel6);

        jPanel4.setPreferredSize(new java.awt.Dimension(400, 10));
        // Null layout, so the date choosers and the Consultar button sit at the fixed positions
        // set by setBounds.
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
    }//GEN-END:initComponents

    /**
     * AWT sends a double click as a click with count 1 followed by one with count 2. So
     * getPlantillas runs on the first click and Modificar on the second.
     */
    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridMouseClicked
        if (evt.getClickCount() == 2) {
            Modificar();
        }
           if (evt.getClickCount() == 1) {           
           
        getPlantillas();
        }
    }//GEN-LAST:event_tblGridMouseClicked

    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo1ActionPerformed
        Nuevo();
    }//GEN-LAST:event_btnNuevo1ActionPerformed

    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar1ActionPerformed
        Modificar();
    }//GEN-LAST:event_btnEditar1ActionPerformed

    private void btnAnularActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAnularActionPerformed
        ActualizarEstado();
    }//GEN-LAST:event_btnAnularActionPerformed

    /**
     * Closes the frame. A veto is only logged.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        try {
            setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Reloads by the date range with an empty filter, whatever is in the search box.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        Listar("", 3);
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Preview needs Plantilla, which was already set by a row selection.
     */
    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
        ValidatePlantilla();
    }//GEN-LAST:event_jButton8ActionPerformed

    private void tblGridKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tblGridKeyReleased
       
         // Runs on key release, after the table has moved the selection, so getPlantillas reads
         // the newly selected row. JTable moves the selection down on Enter by default.
         if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_UP || evt.getKeyCode() == java.awt.event.KeyEvent.VK_DOWN || evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
          getPlantillas();
    }
    }//GEN-LAST:event_tblGridKeyReleased

    /**
     * JInternalFrame calls this while it is being constructed, before this class's field
     * initializers run. The listeners read glassPane only when a key fires, by which time it is
     * set.
     */
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                try {
                    // Esc releases the main window's glass pane before closing, so it is not left
                    // dimmed.
                    glassPane.deactivate();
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
        javax.swing.JRootPane rootPanel = new javax.swing.JRootPane();
        javax.swing.KeyStroke stroke = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0);
        javax.swing.KeyStroke stroke_F2 = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F2, 0);
        // WHEN_IN_FOCUSED_WINDOW makes Esc and F2 work whichever component inside the frame has
        // focus.
        rootPanel.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPanel.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPanel;
    }
    
    /**
     * Hooks the field's document so every text change can start a new search.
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

    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        // Only inserts and removals trigger a search. CHANGE events, which report attribute
        // changes rather than text edits, are ignored.
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }
        }
    }

    /**
     * Each keystroke starts a query. Stale results are dropped in done() through ultimoListado.
     */
    private void txtChanged() {
        Listar(txtFiltrar.getText(), 1);
    }
}
