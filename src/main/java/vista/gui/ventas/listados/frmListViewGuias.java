/*
 * Lists the guide rows tied to one billing reference and opens a report preview for the chosen
 * one. The filtering constructor sets up a five-column grid, then a background worker loads the
 * full rows into tblGuia and copies a few columns of each into the visible model. Clicking the
 * "Vista previa" column starts a second worker that looks up the active series configuration for
 * that row. Its done step stores the template in Plantilla and calls getPlantilla, which finds the
 * guide id and passes it to ValidaImpresion to build and show the report. Grid rows and tblGuia
 * rows are read by the same index, because rows are added in the same order.
 */
package vista.gui.ventas.listados;

import Common.IdSeries;

import Components.JTableRender.RenderTelefono;
import Components.os.Export;

import Security.frmLogin;

import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.almacen.LogGuiaventas;
import sysgrif.logic.common.LogCommon;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.almacen.frmNotaSalida;

public class frmListViewGuias extends JDialog {

    private ModelClass ModelCab;
    private LogGuiaventas LogG;
    private IdSistema IdS;
    /**
     * Full result rows from the guide query; the grid shows only some of its columns, and later
     * lookups read further columns from it by index.
     */
    private ListTableModel tblGuia;
    private IdSeries IdSer;
    private LogCommon LogCom;
    private ListTableModel tblPlantilla;
    /**
     * Report template input taken from the series configuration; it is null when no active
     * configuration row is found.
     */
    private String Plantilla;
    Gutil format = new Gutil();
    private String Id_guiaventa;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tblGrid;

    /**
     * Builds only the components, so the grid keeps the placeholder model from initComponents and
     * tblGuia stays null; main uses this form.
     */
    public frmListViewGuias(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * The filtro value is matched against id_facturacionref when rows are listed.
     */
    public frmListViewGuias(Frame parent, boolean modal, String filtro) {
        super(parent, modal);
        initComponents();
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        Cabcera();
        format.MetroTableUI(tblGrid, jScrollPane1);
        Listar(filtro);
        // Shows a hand cursor only over column 3, the preview link column, as a hint that it
        // responds to clicks.
        MouseMotionAdapter mma = new MouseMotionAdapter() {

            @Override
            public void mouseMoved(MouseEvent e) {
                java.awt.Point p = e.getPoint();
                if (tblGrid.columnAtPoint(p) == 3) {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }

            }
        };
        tblGrid.addMouseMotionListener(mma);
    }

    /**
     * Replaces the placeholder model with the real five-column layout; column 4 holds a state id
     * that is hidden from view.
     */
    private void Cabcera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Nr°.Guia");
        ModelCab.addColumn("Fecha");
        ModelCab.addColumn("Estado");
        ModelCab.addColumn("");
        ModelCab.addColumn("IDESTADO");
        tblGrid.setModel(ModelCab);

        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(110);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(80);
        // RenderTelefono receives column index 4, the hidden IDESTADO column, for every Object
        // cell.
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(4));
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{4});
    }

    /**
     * The query runs off the event thread, and the grid is filled in done() back on it, so tblGuia
     * must not be read for rows before this finishes.
     */
    private void Listar(final String filtro) {

        SwingWorker work = new SwingWorker() {

            @Override
            protected Object doInBackground() throws Exception {
                LogG = new LogGuiaventas(format.paramsDatabase());
                IdS = new IdSistema();
                IdS.setCondicion("where id_facturacionref='" + filtro + "'");
                tblGuia = LogG.v_guiaremisionventa(IdS);
                return tblGuia;
            }

            @Override
            protected void done() {
                super.done();
                String css = "<style type='text/css'>"
                        + ".link {text-decoration: none;font-weight: bold;color:#000000;}"
                        + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}"
                        + "</style>";
                // Clears old rows first, so listing again does not append duplicates.
                Gutil.limpiarDatos(tblGrid, ModelCab);
                for (int i = 0; i < tblGuia.getRowCount(); i++) {
                    // Each row gets the same HTML label, which the table shows as styled "Vista
                    // previa" text in column 3.
                    final String cad_css = "<html>"
                            + "<style type='text/css'>"
                            + ".link {text-decoration: none;font-weight: bold;color:#000000;}"
                            + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}"
                            + "</style>"
                            + "<span class='link_hover'>Vista previa<span/></html>";
                    // Fetched columns 0, 1 and 44 go to Nr°.Guia, Fecha and Estado, the link goes
                    // to column 3, and fetched column 39 goes to the hidden IDESTADO column.
                    ModelCab.addRow(new Object[]{tblGuia.getValueAt(i, 0), tblGuia.getValueAt(i, 1),
                        tblGuia.getValueAt(i, 44), cad_css,
                        tblGuia.getValueAt(i, 39)
                    });
                }
            }

        };
        work.execute();
    }

    /**
     * Runs the report query for one guide id and returns its ResultSet, or null if an exception
     * was thrown and logged.
     */
    private ResultSet getResult(String IdG) {
        ResultSet rs = null;
        try {

            LogG = new LogGuiaventas(format.paramsDatabase());
            IdS = new IdSistema();
            IdS.setCondicion("where  id_documentoguia='" + IdG + "'");
            rs = LogG.v_guiaremisionventa_r(IdS);

        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmNotaSalida.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rs;
    }

    /**
     * Opens its own DataSet connection, builds the company, user and locale parameters, and loads
     * and shows the Plantilla report with the guide's result set in the main window panel.
     */
    private void ValidaImpresion(String id_movimiento) {
        Map parametro;
        DataSet con;
        Export report;
        con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        parametro = new HashMap();
        // A fixed en-US locale is passed as REPORT_LOCALE, so the report formats values the same
        // way whatever the machine default is.
        Locale locale = new Locale("en", "US");
        report = new Export();

        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("direccion", format.getDireccion());
        parametro.put("usuario", frmLogin.USUARIO);
        // The same connection is passed both as a report parameter and through setConnection.
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        report.setInput(Plantilla);
        report.setParameters(parametro);
        report.setResult(getResult(id_movimiento));
        report.loadReport();
        report.setTitle("Guia de Remisión");
        report.getReporView(VentanaPrincipal.pnlRootPane);
        // The connection is closed only after the report view has been produced.
        con.CerrarConexion();
    }

    /**
     * Checks that the list is not empty and that a row is selected before printing, and warns
     * otherwise. Column 40 of that row in tblGuia is the guide id passed on.
     */
    private void getPlantilla() {
        int row;
        if (tblGuia.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                row = tblGrid.getSelectedRow();
                Id_guiaventa = tblGuia.getValueAt(row, 40).toString();
                ValidaImpresion(Id_guiaventa);
            } else {
                JOptionPane.showMessageDialog(this, "No ha seleccionado ningun registro", "Alerta", javax.swing.JOptionPane.WARNING_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(this, "No existe ningun registro en la Lista", "Alerta", javax.swing.JOptionPane.WARNING_MESSAGE);
        }

    }

    /**
     * The lookup runs in the background, and done() then chains straight into getPlantilla, so
     * printing always waits for Plantilla to be set.
     */
    private void getConfiguracionPlantilla(final String id_tranzaccion, final String serie, final int comprobante) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {
                IdSer = new IdSeries();
                LogCom = new LogCommon(format.paramsDatabase());
                // Only configurations with id_estado = 1 that match the transaction, comprobante
                // and series are returned.
                IdSer.setCondicion("where id_tranzaccion='" + id_tranzaccion + "' and "
                        + "id_comprobante =" + comprobante + " and serie='" + serie + "' and  id_estado =1");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
                return tblPlantilla;
            }

            @Override
            protected void done() {
                // With no match, Plantilla is set to null and getPlantilla still runs.
                if (tblPlantilla.getRowCount() > 0) {
                    // Column 4 of the first matching configuration row is taken as the template.
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                } else {
                    Plantilla = null;
                }

                getPlantilla();
            }
        };
        work.execute();

    }

    /**
     * The 4x4 placeholder model is only for the designer; Cabcera replaces it when the filtering
     * constructor is used.
     */
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(477, 270));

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
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblGridMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblGrid);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Acts only on clicks in column 3, and reads the currently selected row rather than the row
     * under the point.
     */
    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {
        int row;
        java.awt.Point p = evt.getPoint();
        if (tblGrid.columnAtPoint(p) == 3) {
            row = tblGrid.getSelectedRow();
            // From tblGuia, column 12 gives the comprobante type, column 29 the series and column
            // 13 the transaction id. Integer.valueOf throws NumberFormatException if column 12 is
            // not numeric.
            String tipcomp = tblGuia.getValueAt(row, 12).toString();
            String serie = tblGuia.getValueAt(row, 29).toString();
            String id_tranzaccion = tblGuia.getValueAt(row, 13).toString();
            getConfiguracionPlantilla(id_tranzaccion, serie, Integer.valueOf(tipcomp));
        }

    }

    /**
     * Standalone launcher: it tries the Nimbus look and feel and logs any failure, then opens the
     * bare dialog and exits the JVM when it is closed.
     */
    public static void main(String args[]) {

        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(frmListViewGuias.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(frmListViewGuias.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(frmListViewGuias.class.getName()).log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            Logger.getLogger(frmListViewGuias.class.getName()).log(Level.SEVERE, null, ex);
        }

        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                frmListViewGuias dialog = new frmListViewGuias(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });

                dialog.setVisible(true);
            }
        });
    }

}
