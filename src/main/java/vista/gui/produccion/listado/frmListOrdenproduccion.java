/*
 * Lists production orders for the current company in a table, filtered by typed text or by a date
 * range, and lets the user create, edit, finish, void or preview the selected order. Listings and
 * detail lines load in SwingWorkers. Listar copies some columns of the returned model into the
 * grid model and keeps the full model, so a grid row index can also read hidden columns such as
 * the order id at index 14 and the state at index 16. Selecting a row loads that order's detail
 * lines into a second model, which Anular sends along when voiding. Printing opens its own
 * database connection and fills a JasperReports report from a result set for the selected order.
 */
package vista.gui.produccion.listado;

import Components.DisabledGlassPane;
import Components.os.Export;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;

import Produccion.IdProduccion;
import Produccion.LogProduccion;

import TableModel.ListTableModel;

import Utils.DateTime;

import database.Conexion;
import database.DataSet;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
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
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRResultSetDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

import sistema.ModelClass;

import util.Gutil;

import vista.gui.produccion.frmNewOrdenProduccion;
import vista.gui.produccion.frmTerminarOrden;
import vista.gui.ventas.frmNewVentaDirecta;
import vista.gui.ventas.frmTpvProductos;

public class frmListOrdenproduccion extends javax.swing.JInternalFrame {

    /**
     * Model behind tblGrid, built by Cabecera; the done() step of Listar clears it and refills it
     * with one row per order.
     */
    private ModelClass ModelCab;

    /**
     * Shared helper that supplies the company id, name and tax number, the database parameters,
     * today's date, table styling and message dialogs.
     */
    Gutil format = new Gutil();
    /**
     * IdProd and LogProd are shared fields that VistaPreviaDetallado, EditarDetalle and Anular
     * each overwrite with fresh instances before use; Listar uses its own local copies instead.
     */
    private IdProduccion IdProd;
    private LogProduccion LogProd;
    /**
     * Full result of the most recently applied listing. Its rows are in the same order as the
     * grid's rows, so tblGrid.getSelectedRow() can be used directly as an index into it.
     */
    private ListTableModel tblProduccion;
    /**
     * The worker most recently started by Listar; only that worker may write its result into the
     * grid.
     */
    private SwingWorker ultimoListado;
    private String Id_Orden;
    private String Plantilla;
    private ResultSet rsProduccion;
    /**
     * Report filled by the last preview; it is kept after the viewer opens.
     */
    private JasperPrint jasperPrint;
    /**
     * Overlay that blocks the frame while message dialogs and modal forms are open.
     */
    DisabledGlassPane glassPane = new DisabledGlassPane();
    /**
     * Field initializers run after the JInternalFrame constructor has installed the root pane from
     * createRootPane, so this picks up that pane with its ESC binding. The field hides the
     * inherited rootPane field of the same name.
     */
    JRootPane rootPane = SwingUtilities.getRootPane(this);

    public frmListOrdenproduccion() {
        // initComponents must run first because every later step uses tblGrid, the date choosers
        // or txtFiltrar. Cabecera must also run before Listar, since Listar's done() writes into
        // ModelCab.
        initComponents();
        rootPane.setGlassPane(glassPane);
        //***metodo para remover-agregar,JinternalFrame
        BasicInternalFrameUI ui = (BasicInternalFrameUI) getUI();
        // A zero-size north pane hides the internal frame's title bar, so the frame shows no title
        // or window buttons.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        // Only a one-pixel grey line on the left edge is drawn; the other three sides get no
        // border.
        setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        Cabecera();
        format.MetroTableUI(tblGrid, jScrollPane1);
        // First load uses mode 2 with an empty filter, so it filters by the date choosers' values
        // as the background thread reads them.
        Listar("", 2);
        setJTexFieldChanged_filtrar(txtFiltrar);
        CabeceraDet();
        // Selecting a row by keyboard or mouse loads its detail lines as well.
        tblGrid.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // getValueIsAdjusting is skipped so a mouse drag loads detail once, at the end; -1
                // (no selection, for example after the grid is cleared) is skipped.
                if (!e.getValueIsAdjusting() && tblGrid.getSelectedRow() >= 0) {
                    EditarDetalle(tblGrid.getSelectedRow());
                }
            }
        });
        // Both ends of the date range start at today, so a later Consultar with no changes lists
        // only today's orders.
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());

    }

    /**
     * Sets up the ten visible grid columns plus id_estado, the order state copied from column 16
     * of tblProduccion.
     */
    private void Cabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Nro.Orden");
        ModelCab.addColumn("Fecha");
        ModelCab.addColumn("Producto");
        ModelCab.addColumn("Cantidad");
        ModelCab.addColumn("Unidad");
        ModelCab.addColumn("Medida");
        ModelCab.addColumn("Fec.Inicio");
        ModelCab.addColumn("Fec.Fin");
        ModelCab.addColumn("Responsable");
        ModelCab.addColumn("Estado");
        // Index 10; this is the value passed to the renderer below, and this column gets no
        // preferred width.
        ModelCab.addColumn("id_estado");//10
        tblGrid.setModel(ModelCab);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(120);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(90);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(110);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(110);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(110);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(250);
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(120);

        // With auto-resize off the widths set above are kept, and the scroll pane shows a
        // horizontal bar once the total width is larger than the view.
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // The renderer applies to every column, since every column falls under Object.class.
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(10));
    }

    /**
     * Mode 1 matches the text against document, client and client document for the company, with
     * no date or row limit. Mode 2 adds the date choosers' day range and a limit of 100. Any other
     * mode sets no condition.
     */
    private void Listar(final String filtro, final int _op) {
        // backslashes and single quotes are doubled so the filter text stays inside the E'' SQL literal
        final String filtroSql = filtro.replace("\\", "\\\\").replace("'", "''");

        SwingWorker worker = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                IdProduccion IdProd = new IdProduccion();
                LogProduccion LogProd = new LogProduccion(format.paramsDatabase());
                if (_op == 1) {
                    // Concatenating the three columns lets one ilike search all of them at once;
                    // for example, the text 2045 matches a document or a client document that
                    // contains it.
                    IdProd.setCondicion("where id_empresa=" + format.getIdEmpresa() + " and documento||cliente||doc_cliente ilike E'%" + filtroSql + "%'");
                } else if (_op == 2) {
                    // Both dates are read from the Swing choosers on the worker thread and cut to
                    // the date part, and fecha is cast to date, so both days are inclusive.
                    DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                    DateTime fec_hasta = new DateTime(txtFecHasta.getDate());
                    IdProd.setCondicion(" where documento||cliente||doc_cliente  ilike E'%" + filtroSql + "%' and id_empresa=" + format.getIdEmpresa() + "  and (fecha::date>= '" + fec_desde.getDate() + "' and "
                            + "fecha::date<= '" + fec_hasta.getDate() + "') limit 100");
                }
                // Each worker keeps its own result; only the latest one started replaces
                // tblProduccion and the grid in done().
                resultado = LogProd.v_ordenproduccion(IdProd);
                return resultado;
            }

            @Override
            protected void done() {
                super.done();
                // A filter change starts a new worker for each keystroke. If the user types "ab",
                // worker A ("a") and then worker B ("ab") start; if A finishes last, this check
                // makes it return, so the grid still shows the "ab" result.
                if (this != ultimoListado) {
                    return;
                }
                tblProduccion = resultado;
                // Clearing before filling prevents the previous listing's rows from staying in the
                // grid along with the new rows.
                Gutil.limpiarDatos(tblGrid, ModelCab);
                for (int i = 0; i < tblProduccion.getRowCount(); i++) {
                    // Order of columns taken from the result: 0 to 4, then 34 for Medida, then 5
                    // to 8 for the dates, responsible person and state, and 16 for id_estado. The
                    // source indexes must be changed together with the headers in Cabecera.
                    ModelCab.addRow(new Object[]{
                        tblProduccion.getValueAt(i, 0),
                        tblProduccion.getValueAt(i, 1),
                        tblProduccion.getValueAt(i, 2),
                        tblProduccion.getValueAt(i, 3),
                        tblProduccion.getValueAt(i, 4),
                        tblProduccion.getValueAt(i, 34),
                        tblProduccion.getValueAt(i, 5),
                        tblProduccion.getValueAt(i, 6),
                        tblProduccion.getValueAt(i, 7),
                        tblProduccion.getValueAt(i, 8),
                        tblProduccion.getValueAt(i, 16),});
                }
            }
        };
        // Set on the event thread before execute, so done(), which also runs on the event thread,
        // always compares against the newest worker.
        ultimoListado = worker;
        worker.execute();
    }

    /**
     * Passes the selected grid row and the whole tblProduccion so the form can read the order's
     * columns by that row index. The grid is not reloaded afterwards.
     */
    private void Editar() {
        frmNewOrdenProduccion f = new frmNewOrdenProduccion(null, true, tblGrid.getSelectedRow(), tblProduccion);
        f.pack();
        f.setLocationRelativeTo(rootPane);
        f.setVisible(true);
    }

    /**
     * Checks the stored model rather than the grid, then takes the order id from column 14 of the
     * selected row and opens its preview.
     */
    private void getPlantilla() {
        if (tblProduccion.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                int row = tblGrid.getSelectedRow();
                Id_Orden = tblProduccion.getValueAt(row, 14).toString();
                ValidaImprecion(Id_Orden);
            } else {
                JOptionPane.showMessageDialog(this, "No ha seleccionado ningun registro", "Alerta", JOptionPane.WARNING_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(this, "No existe ningun registro en la Lista", "Alerta", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Opens a connection from the Conexion settings, hands it to the report fill and closes it
     * once the viewer has been set up. A SQLException is logged, and no message is shown.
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
     * Fills the order report from v_ordenproduccion_r for nroMovimiento and shows it in a
     * JasperViewer only when tr is true. The connection passed in is given to the report as
     * REPORT_CONNECTION for any queries inside the report itself.
     */
    private void VistaPreviaDetallado(boolean tr, String nroMovimiento, Connection con) throws SQLException {
        try {
            Plantilla = "D:\\Sistemas\\app-resort-v2\\Plantillas\\produccion\\OrdenProduccion.jasper";
            String master = Plantilla;
            System.err.println("Plantilas de Imp :" + (Plantilla));
            Map parametro = new HashMap();
            // A fixed en-US locale makes the report format numbers and dates the same way on every
            // machine.
            Locale locale = new Locale("en", "US");
            parametro.put("", "");
            parametro.put("empresa", format.getEmpresa());
            parametro.put("ruc", format.getRuc());
            System.err.println("Nro de movimiento :" + nroMovimiento);
            parametro.put("REPORT_CONNECTION", con);
            parametro.put("REPORT_LOCALE", locale);

            IdProd = new IdProduccion();
            LogProd = new LogProduccion(format.paramsDatabase());
            // The id is placed inside quotes in the condition; it comes from column 14 of
            // tblProduccion.
            IdProd.setCondicion(" where  id_ordeproduccion='" + nroMovimiento + "' ");
            rsProduccion = LogProd.v_ordenproduccion_r(IdProd);

            if (master != null) {

                JasperReport masterReport = null;
                try {
                    masterReport = Export.load(master);
                } catch (JRException e) {
                    System.out.println("Error cargando el reporte maestro: " + e.getMessage());
                }

                // The report's fields are read from the current row of rsProduccion as the fill
                // moves through it.
                JRResultSetDataSource jrtmd = new JRResultSetDataSource(rsProduccion);
                jasperPrint = JasperFillManager.fillReport(masterReport, parametro, jrtmd);
                // false keeps the application running when this viewer window is closed.
                JasperViewer jviewer = new JasperViewer(jasperPrint, false);
                jviewer.setTitle("VISTA PREVIA DE COMPROBANTE DE VENTA");
                // Exclusion from application-modal dialogs keeps the viewer usable while a modal
                // form of the application is open.
                jviewer.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);

                jviewer.setLocationRelativeTo(this);
                jviewer.setVisible(tr);
            } else {
                JOptionPane.showMessageDialog(this, "El tipo de Comprobante seleccionado\n no tiene ninguna plantilla de impresion asignada", "Advertencia", JOptionPane.WARNING_MESSAGE);
            }

        } catch (JRException ex) {
            Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Detail lines of the order last loaded by EditarDetalle. Anular passes this model on, so
     * voiding sends the detail lines that were last loaded.
     */
    private ModelClass ModelDet;

    /**
     * Seven columns copied from the detail view in EditarDetalle's done(); the headers and the
     * source indexes there must stay in step.
     */
    private void CabeceraDet() {
        ModelDet = new ModelClass();
        ModelDet.addColumn("Número de artículo");
        ModelDet.addColumn("Alm");
        ModelDet.addColumn("Cantidad");
        ModelDet.addColumn("id_unidad");
        ModelDet.addColumn("id_lista");
        ModelDet.addColumn("id_old");
        ModelDet.addColumn("id_unidadventa");
        ModelDet.setEditable(1);
    }

    /**
     * This holds the order last loaded by EditarDetalle, not the current selection.
     */
    private String ID_ORDENPRODUCCION;

    /**
     * Runs the detail query off the event thread and replaces all rows of ModelDet in done(). It
     * reads tblProduccion by the given row index, so the row must be a valid index into the
     * current listing.
     */
    private void EditarDetalle(int row) {
        javax.swing.SwingWorker worker = new javax.swing.SwingWorker() {
            private ListTableModel tblDetprod;

            @Override
            protected Object doInBackground() throws Exception {
                IdProd = new IdProduccion();
                LogProd = new LogProduccion(format.paramsDatabase());
                // Parsing through Long means only a plain number reaches the SQL; for example, "
                // 42 " becomes 42. A non-numeric value throws before any query runs.
                ID_ORDENPRODUCCION = String.valueOf(Long.parseLong(tblProduccion.getValueAt(row, 14).toString().trim()));
                IdProd.setCondicion("where id_ordeproduccion=" + ID_ORDENPRODUCCION + "");
                tblDetprod = LogProd.V_DETPRODUCCION(IdProd);
                return tblDetprod;
            }

            @Override
            protected void done() {
                super.done();
                // Clearing first means that an order with no detail lines leaves ModelDet empty
                // rather than showing the previous order's lines.
                ModelDet.removeAllRows();
                for (int i = 0; i < tblDetprod.getRowCount(); i++) {
                    // Source columns 2, 3, 7, 13, 14, 27 and 28 of the detail view map in order
                    // onto the seven CabeceraDet headers.
                    ModelDet.addRow(new Object[]{
                        tblDetprod.getValueAt(i, 2),
                        tblDetprod.getValueAt(i, 3),
                        tblDetprod.getValueAt(i, 7),
                        tblDetprod.getValueAt(i, 13),
                        tblDetprod.getValueAt(i, 14),
                        tblDetprod.getValueAt(i, 27),
                        tblDetprod.getValueAt(i, 28)
                    });
                }
            }
        };
        worker.execute();
    }

    /**
     * This voids the order selected in the grid. If no row is selected, a warning is shown.
     */
    private void Anular() {
        // The row index is used directly on tblProduccion, since grid and model rows line up.
        int row = tblGrid.getSelectedRow();
        if (row < 0) {
            JOptionPane.showMessageDialog(rootPane, "No ha seleccionado ningun registro", "Alerta", JOptionPane.WARNING_MESSAGE);
            return;
        }
        IdProd = new IdProduccion();
        LogProd = new LogProduccion(format.paramsDatabase());
        IdProd.setId_ordeproduccion(Long.valueOf(tblProduccion.getValueAt(row, 14).toString().trim()));
        // State 7 is set on the order together with its detail lines in ModelDet, and AnularOP
        // then performs the void.
        IdProd.setIdEstado(7);
        IdProd.setModelo(ModelDet);
        Object[] obj = LogProd.AnularOP(IdProd);
        // AnularOP reports success as the string Ok in the first element. Any other result shows
        // the whole returned array as an error message.
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "El registor ha sido anulado");
            // The reload uses mode 1 with the current filter text, so the date range is dropped
            // and all matching orders of the company are listed.
            Listar(txtFiltrar.getText(), 1);
        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Form layout: a panel with the filter field and the date range at the top and the grid in
        // the centre, and a toolbar above it all.
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        // Filter field showing hint text while empty; its document listener is added in the
        // constructor through setJTexFieldChanged_filtrar.
        txtFiltrar = new JTextFieldHint(new JTextField(),"buscar", "Ingrese el Criterio de B\u00fasqueda...",1);
        jPanel4 = new javax.swing.JPanel();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jButton1 = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo2 = new javax.swing.JButton();
        btnEditar2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();
        btnEditar = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.LINE_AXIS));

        jPanel6.setPreferredSize(new java.awt.Dimension(400, 20));
        jPanel6.setLayout(new java.awt.BorderLayout());

        jPanel6.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanel6);

        jPanel4.setPreferredSize(new java.awt.Dimension(400, 10));
        // Null layout: the date choosers and the Consultar button are placed by the setBounds
        // calls below.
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

        // Placeholder model; Cabecera replaces it in the constructor.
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
        // A single click reloads the detail lines, in addition to the selection listener.
        tblGrid.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblGridMouseClicked(evt);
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

        // Opens the form for a new order; the list is not refreshed after it closes.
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

        // Edits the selected order unless its state is 27.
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

        // Finishes the selected order, with the same state 27 check as Modificar.
        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/clock.png"))); // NOI18N
        jButton3.setText("Finalizar Orden");
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton3);

        // Voids the selected order after a confirmation.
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

        btnEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/process.png"))); // NOI18N
        btnEditar.setText("Canjear");
        btnEditar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jToolBar1.add(btnEditar);

        // Opens the report preview for the selected order.
        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton9.setText("Vista Previa ");
        jButton9.setFocusable(false);
        jButton9.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton9.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton9);

        // Closes the internal frame for good, unlike ESC, which only hides it.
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

    /**
     * setClosed can be vetoed by a listener; a veto is logged and the frame stays open.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * The overlay stays on until setVisible returns, that is, while the new-order form is open if
     * that form is modal.
     */
    private void btnNuevo2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo2ActionPerformed
        glassPane.activate("Procesando...!!");
        frmNewOrdenProduccion f = new frmNewOrdenProduccion(null, true);
        f.pack();
        f.setLocationRelativeTo(rootPane);
        f.setVisible(true);
        glassPane.deactivate();
    }//GEN-LAST:event_btnNuevo2ActionPerformed

    /**
     * Three checks in order: the grid has rows, a row is selected, and the state in column 16 is
     * not 27. Each failing check shows its own message with the overlay on.
     */
    private void btnEditar2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar2ActionPerformed

        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                // The state is read from the full model at the grid's row index; the text must
                // parse as an integer.
                int estado = Integer.valueOf(tblProduccion.getValueAt(tblGrid.getSelectedRow(), 16).toString());
                // 27 is the state that the message below reports as already invoiced.
                if (estado != 27) {
                    Editar();
                } else {
                    glassPane.activate("Procesando...!!");
                    format.Message(this, "Alerta", "La orden de produccion ya esta facturada", JOptionPane.ERROR_MESSAGE).setVisible(true);
                    glassPane.deactivate();
                }
            } else {
                glassPane.activate("Procesando...!!");
                format.Message(this, "Alerta", "Seleccione un registro para realizar este proceso", JOptionPane.ERROR_MESSAGE).setVisible(true);
                glassPane.deactivate();
            }
        } else {
            glassPane.activate("Procesando...!!");
            format.Message(this, "Alerta", "No existe registros", JOptionPane.ERROR_MESSAGE).setVisible(true);
            glassPane.deactivate();
        }
    }//GEN-LAST:event_btnEditar2ActionPerformed

    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
        getPlantilla();
    }//GEN-LAST:event_jButton9ActionPerformed

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed

        // Same three checks as btnEditar2ActionPerformed.
        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                int estado = Integer.valueOf(tblProduccion.getValueAt(tblGrid.getSelectedRow(), 16).toString());
                if (estado != 27) {
                    glassPane.activate("Procesando...!!");
                    frmTerminarOrden f = new frmTerminarOrden(null, true, tblGrid.getSelectedRow(), tblProduccion);
                    f.pack();
                    f.setLocationRelativeTo(this);
                    f.setVisible(true);
                    // Runs after the finish form's setVisible returns, and reloads with mode 1 and
                    // the current filter text.
                    Listar(txtFiltrar.getText(), 1);
                    glassPane.deactivate();
                } else {
                    glassPane.activate("Procesando...!!");
                    format.Message(this, "Alerta", "La orden de produccion ya esta facturada", JOptionPane.ERROR_MESSAGE).setVisible(true);
                    glassPane.deactivate();
                }
            } else {
                glassPane.activate("Procesando...!!");
                format.Message(this, "Alerta", "Seleccione un registro para realizar este proceso", JOptionPane.ERROR_MESSAGE).setVisible(true);
                glassPane.deactivate();
            }
        } else {
            glassPane.activate("Procesando...!!");
            format.Message(this, "Alerta", "No existe registros", JOptionPane.ERROR_MESSAGE).setVisible(true);
            glassPane.deactivate();
        }

    }//GEN-LAST:event_jButton3ActionPerformed

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed

        // Only YES goes on to Anular; NO, CANCEL or closing the dialog does nothing.
        int op = javax.swing.JOptionPane.showConfirmDialog(new javax.swing.JInternalFrame(), "<HTML>¿Está seguro que desea anular la orden de producción ?\n confirmación requerida");
        if (op == JOptionPane.YES_OPTION) {
            Anular();
        }
    }//GEN-LAST:event_btnNuevoActionPerformed

    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridMouseClicked
        // A click that changes the selection also triggers the selection listener, so the detail
        // query can run twice for one click.
        if (evt.getClickCount() == 1) {
            EditarDetalle(tblGrid.getSelectedRow());
        }
    }//GEN-LAST:event_tblGridMouseClicked

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Mode 2 applies the filter text together with the chosen date range.
        Listar(txtFiltrar.getText(), 2);
    }//GEN-LAST:event_jButton1ActionPerformed
    /**
     * Each insert or removal in the field's document reloads the list. For example, setText on a
     * non-empty field fires a remove and then an insert, which is two Listar calls, and only the
     * second one reaches the grid.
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

        // CHANGE events report attribute changes only, not text, so they trigger no reload.
        if (type.equals(DocumentEvent.EventType.CHANGE)) {
        } else if (type.equals(DocumentEvent.EventType.INSERT)) {
            txtChanged();
        } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
            txtChanged();
        }
    }

    /**
     * Mode 1 is used for typed text, so the date range does not apply while the user types.
     */
    private void txtChanged() {
        Listar(txtFiltrar.getText(), 1);
    }

    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // ESC hides the frame but does not close it; the frame and its data stay alive.
                frmListOrdenproduccion.this.setVisible(false);
            }
        };
        ActionListener F5 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
            }
        };
        ActionListener F2 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
            }
        };
        javax.swing.JRootPane rootPane = new javax.swing.JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke("F5");
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke("F2");
        // WHEN_IN_FOCUSED_WINDOW makes the keys work wherever focus is inside the window that
        // holds this frame.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnEditar;
    private javax.swing.JButton btnEditar2;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnNuevo2;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton9;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    private javax.swing.JTextField txtFiltrar;
    // End of variables declaration//GEN-END:variables

}
