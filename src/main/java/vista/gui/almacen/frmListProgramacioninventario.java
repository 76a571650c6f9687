/*
 * Lists scheduled inventory counts in a grid inside an internal frame, and opens dialogs to create
 * or edit them. The constructor sets up the grid columns and then starts a background load through
 * LogAlmacen. The loaded table, tblInventario, is kept as shared state. The grid shows its first
 * four columns, while its columns 4 and 5 are later read by the grid's selected row index to fill
 * a consolidated-count Jasper report. The whole table is also passed to the edit dialog. Because
 * of that link by row index, grid rows must stay in the same order as tblInventario rows.
 */
package vista.gui.almacen;

import Components.JTextFieldHint;

import Security.frmLogin;

import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRResultSetDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.almacen.IdAlmacen;
import sysgrif.logic.almacen.LogAlmacen;

import util.Gutil;

import vista.gui.ventas.frmNewVentaDirecta;
import vista.gui.ventas.frmTpvProductos;

public class frmListProgramacioninventario extends javax.swing.JInternalFrame {

    /**
     * Model actually shown in tblGrid; listar refills it from tblInventario.
     */
    private ModelClass ModelCab;
    private IdAlmacen IdAlm;
    private LogAlmacen LogAlm;
    /**
     * Full query result, including columns 4 and 5 that the grid does not show; indexed with the
     * grid's row numbers.
     */
    private ListTableModel tblInventario;
    /**
     * Holds the Jasper template path used by VistaPreviaDetallado.
     */
    private String orden;
    private IdSistema IdS;
    private ResultSet resultInventario;
    /**
     * Last report filled by VistaPreviaDetallado; replaced on each call.
     */
    private JasperPrint jasperPrint;
    Gutil format = new Gutil();

    /**
     * cabecera must run before listar, because the worker's done() writes rows into ModelCab and
     * the column indexes set here.
     */
    public frmListProgramacioninventario() {
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // A zero-size north pane hides the internal frame's title bar, so closing is left to the
        // Salir button.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        // Only a one-pixel left border is drawn.
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        cabecera();
        listar();

    }

    /**
     * Replaces the placeholder model from initComponents with a four-column model and sets
     * preferred widths of 60, 350, 70 and 80 pixels.
     */
    private void cabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Id");
        ModelCab.addColumn("Descripción del inventario");
        ModelCab.addColumn("Fecha");
        ModelCab.addColumn("Estado");
        tblGrid.setModel(ModelCab);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(350);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(80);
        format.MetroTableUI(tblGrid, jScrollPane1);
    }

    /**
     * The query runs off the event thread in doInBackground, and the grid is filled in done(),
     * which Swing runs on the event thread.
     */
    private void listar() {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogAlm = new LogAlmacen(format.paramsDatabase());
                // An empty condition asks v_progrmacionesinventario for every inventory schedule,
                // with no WHERE clause.
                IdS.setCondicion("");
                tblInventario = LogAlm.v_progrmacionesinventario(IdS);
                return tblInventario;

            }

            @Override
            protected void done() {
                // An exception thrown in doInBackground is reported through get(); the grid is then
                // left as it was.
                super.done();
                try {
                    get();
                } catch (Exception ex) {
                    Logger.getLogger(frmListProgramacioninventario.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(frmListProgramacioninventario.this, "No se pudo cargar la lista de inventarios",
                            "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // Existing rows are cleared first, so a repeated call replaces the list instead of
                // appending to it.
                Gutil.limpiarDatos(tblGrid, ModelCab);
                // Rows are copied in order with no sorting, which keeps grid row i matched to
                // tblInventario row i.
                for (int i = 0; i < tblInventario.getRowCount(); i++) {
                    ModelCab.addRow(new Object[]{
                        tblInventario.getValueAt(i, 0),
                        tblInventario.getValueAt(i, 1),
                        tblInventario.getValueAt(i, 2),
                        tblInventario.getValueAt(i, 3)
                    });
                }

            }

        };
        worker.execute();

    }

    /**
     * Opens a connection from the Conexion constants, and shows the report for the selected row on
     * it. The connection is closed only after VistaPreviaDetallado returns, because the report is
     * filled during that call through REPORT_CONNECTION.
     */
    private void ValidaImprecion(String idfactu) {

        try {
            DataSet con = new DataSet();
            con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
            con.Conectarse();

            VistaPreviaDetallado(true, idfactu, con.getConecion());

            con.CerrarConexion();

        } catch (SQLException ex) {
            Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Expects a selected grid row: its index is used directly on tblInventario to build the WHERE
     * condition. The resulting ResultSet becomes the report's detail data source, and the visible
     * flag decides whether the viewer is shown.
     */
    private void VistaPreviaDetallado(boolean visible, String nroMovimiento, Connection con) throws SQLException {

        try {
            orden = "D:\\Sistemas\\grifo\\platillas\\Inventarios\\ConsolidarTomaInventario.jasper";
            String master = orden;
            SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yyyy");
            Date fechac = new Date();
            formater.format(fechac);
            Map parametro = new HashMap();
            // This locale drives number and date formatting inside the filled report.
            Locale locale = new Locale("es", "US");
            parametro.put("REPORT_LOCALE", locale);
            parametro.put("", "");
            parametro.put("usuario", frmLogin.USUARIO);
            parametro.put("fecha", "");
            System.err.println("Nro de movimiento :" + nroMovimiento);
            // Gives the template a live connection for any queries or subreports it runs itself,
            // besides the ResultSet data source.
            parametro.put("REPORT_CONNECTION", con);
            IdS = new IdSistema();
            LogAlm = new LogAlmacen(format.paramsDatabase());
            int row = tblGrid.getSelectedRow();

            // For example, if row 0 holds 7 in column 4 and 2 in column 5, the condition becomes
            // "where id_inventario=7 and  id_almacen=2".
            IdS.setCondicion("where id_inventario=" + tblInventario.getValueAt(row, 4) + " and  id_almacen=" + tblInventario.getValueAt(row, 5) + "");
            resultInventario = LogAlm.v_consolidadoinv_r(IdS);

            if (master != null) {
                JasperReport masterReport = null;
                try {
                    File file = new File(master);
                    masterReport = Components.os.Export.load(master);
                } catch (JRException e) {
                    System.out.println("Error cargando el reporte maestro: "
                            + e.getMessage());
                }
                // Each row of resultInventario becomes one detail row of the report.
                JRResultSetDataSource jrtmd = new JRResultSetDataSource(resultInventario);
                this.jasperPrint = JasperFillManager.fillReport(masterReport, parametro, jrtmd);
                // Passing false means closing the viewer window does not exit the application.
                JasperViewer jviewer = new JasperViewer(jasperPrint, false);
                jviewer.setTitle("CUENTAS POR COBRAR VALES");
                // Excluding the viewer from application modality keeps it usable while a modal
                // dialog is open.
                jviewer.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
                jviewer.setLocationRelativeTo(this);
                jviewer.setVisible(visible);

            } else {
                JOptionPane.showMessageDialog(this, "El tipo de Comprobante seleccionado\n no tiene ninguna plantilla de impresion asignada",
                        "Advertencia", JOptionPane.WARNING_MESSAGE);
            }
        } catch (JRException ex) {
            Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    private javax.swing.JButton btnEditar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton jButton3;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtFiltrar;

    private void initComponents() {

        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo = new javax.swing.JButton();
        btnEditar = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        // Search field that shows hint text while empty.
        txtFiltrar = new JTextFieldHint(new JTextField(),"Search_fill","Ingrese el Criterio de Búsqueda...");
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        btnNuevo.setText("NUEVO");
        btnNuevo.setFocusable(false);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo);

        btnEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnEditar.setText("Editar");
        btnEditar.setFocusable(false);
        btnEditar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton3.setText("Salir");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.LINE_AXIS));

        jPanel6.setPreferredSize(new java.awt.Dimension(400, 20));
        jPanel6.setLayout(new java.awt.BorderLayout());
        jPanel6.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanel6);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Placeholder 4x4 model, replaced by cabecera right after construction.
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
        jScrollPane1.setViewportView(tblGrid);

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Opens the scheduling dialog with a null owner to create a new inventory schedule.
     */
    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {

           frmProgramarInventario f=new  frmProgramarInventario(null, true);
          f.pack();
             f.setLocationRelativeTo(this);
             f.show();

    }

    /**
     * setClosed can be vetoed by a registered VetoableChangeListener; in that case the veto is
     * logged and the frame stays open.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {

    }

    /**
     * Passes the grid's selected index, which is -1 when nothing is selected, together with
     * tblInventario. The dialog can then read the hidden columns of that same row.
     */
    private void btnEditarActionPerformed(java.awt.event.ActionEvent evt) {
            
             frmProgramarInventario f=new  frmProgramarInventario(null, true,tblGrid.getSelectedRow(),this.tblInventario);
             f.pack();
             f.setLocationRelativeTo(this);
             f.show();
    }
}
