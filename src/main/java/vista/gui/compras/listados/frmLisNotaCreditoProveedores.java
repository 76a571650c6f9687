/*
 * Lists supplier credit notes for the current company in a Swing internal frame, and lets the user
 * create, edit, cancel or inspect them. The constructor builds a sixteen-column grid, wires the
 * period combos and date choosers, and starts a first listing. listar builds an SQL where-clause
 * either from the year and month combos or from a date range. It runs the query on a SwingWorker
 * and copies selected columns of the returned ListTableModel into the grid. tblCompras keeps that
 * full result so later actions can read ids the grid never shows, by selected row. Typing in the
 * search box, the Consultar button and closing the new or edit dialogs all re-run listar, and only
 * the most recently started worker may fill the grid.
 */
package vista.gui.compras.listados;

import Common.LMes;

import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;

import Contabilidad.LProceso__Contable;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyVetoException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableCellRenderer;

import sistema.ModelClass;

import sysgrif.ident.compras.IdCompra;
import sysgrif.logic.compras.LogCompra;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.compras.frmListCompras;
import vista.gui.compras.frmNewNotacreditoProveedor;
import vista.gui.compras.listados.utils.frmListProductCompraNotaCreditoDscto;

/**
 * Internal frame holding the search controls, the toolbar and the result grid; its own title bar
 * is hidden, and Esc, F2 and F5 are bound on its root pane.
 */
public class frmLisNotaCreditoProveedores extends JInternalFrame
{

    /**
     * Grid model; its columns are declared once in Cabecera and its rows are replaced by each
     * accepted listing.
     */
    private ModelClass ModelC;
    Gutil format = new Gutil();
    /**
     * Used only by AnularCompra; the listing worker creates its own local IdCompra and LogCompra
     * under the same names.
     */
    private IdCompra IdC;
    private LogCompra LogC;
    /**
     * Full result of the last accepted listing. Grid row i is built from row i of this model, so
     * actions index it with tblGrid.getSelectedRow() and read columns the grid does not copy, such
     * as 56, 62 and 63.
     */
    private ListTableModel tblCompras;
    /**
     * Most recently started listing worker; each worker's done() compares itself with this field
     * so that an older, slower query cannot overwrite a newer result.
     */
    private SwingWorker workerListar;
    private ComboBoxModel cboFiltro;
    /**
     * Date-field choice for the range filter: value 1 filters on the system entry date, value 2 on
     * the document date.
     */
    private ComboBoxDataModel cboFechas;
    /**
     * Assigned once in the constructor, before the first listar call, because the month/year
     * branch of the query reads both models.
     */
    private final ComboBoxModel cboMes;
    private final ComboBoxModel cboProceso;
    private javax.swing.JButton btnEditar;
    private javax.swing.JButton btnEditar2;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnNuevo2;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JCheckBox chkEntreFechas;
    private javax.swing.JComboBox cmbFiltroFecha;
    private javax.swing.JComboBox cmbMes;
    private javax.swing.JComboBox cmbProceso;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton9;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    private com.toedter.calendar.JDateChooser txtFecDesde;
    private com.toedter.calendar.JDateChooser txtFecHasta;
    private javax.swing.JTextField txtFiltrar;

    /**
     * Creates new form frmLisNotaCreditoProveedores
     */
    public frmLisNotaCreditoProveedores()
    {
        // Must run first, since every later step touches components created here; the root pane
        // with its key bindings already exists because the JInternalFrame constructor calls
        // createRootPane.
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // A zero preferred size for the north pane hides the internal frame's title bar, so the
        // frame is closed through the Salir button or Esc.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        // Replaces the four-column placeholder model; without it getColumn(15) below would be out
        // of range.
        Cabecera();

        // Column 15 has an empty header and shows the same details icon in every cell, acting as a
        // per-row button.
        DefaultTableCellRenderer sync = new DefaultTableCellRenderer();
        sync.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/View_Details.png")));
        tblGrid.getColumnModel().getColumn(15).setCellRenderer(sync);

        // Shows a hand cursor only while the pointer is over the icon column, as a hint that it is
        // clickable.
        MouseMotionAdapter btns = new MouseMotionAdapter()
        {
            @Override
            public void mouseMoved(MouseEvent e)
            {
                java.awt.Point p = e.getPoint();
                switch (tblGrid.columnAtPoint(p))
                {
                    case 15:
                        tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        break;
                    default:
                        tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }

            }
        };
        tblGrid.addMouseMotionListener(btns);
        // A click in column 15 opens the product detail of that row; clicks in other columns do
        // nothing here.
        tblGrid.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {

                java.awt.Point p = evt.getPoint();
                switch (tblGrid.columnAtPoint(p))
                {
                    case 15:
                        // mouseClicked follows the press that already selected the clicked row, so
                        // the selected row is the one under the pointer; the purchase and branch
                        // ids come from result columns 62 and 63.
                        int row = tblGrid.getSelectedRow();
                        String IdCompra = tblCompras.getValueAt(row, 62).toString();
                        String IdSucursal = tblCompras.getValueAt(row, 63).toString();
                        EditDetalleCompra(IdCompra, IdSucursal);
                        break;

                }

            }
        });

        // Fills the date-field combo so that cboFechas is ready before any range query reads it.
        FiltroFechas();

        // Both choosers start at today, so ticking Entre fechas without changing them lists only
        // today's records.
        txtFecDesde.setDate(format.getDateOfDay());
        txtFecHasta.setDate(format.getDateOfDay());

        GregorianCalendar calendar = new GregorianCalendar();
        // Calendar.MONTH is zero-based, so for June it returns 5 and id_mes becomes 6, the value
        // selected in the month combo.
        int id_mes = calendar.get(Calendar.MONTH) + 1;

        cboProceso = LProceso__Contable.cboProceso();
        cboMes = LMes.CboMes();
        cmbMes.setModel(cboMes);
        cboMes.setSelectedValue(id_mes);
        cmbProceso.setModel(cboProceso);
        // The year combo is selected by the current year as a string.
        cboProceso.setSelectedItem(String.valueOf(calendar.get(Calendar.YEAR)));
        
        format.MetroTableUI(tblGrid,jScrollPane1);
        // First listing with an empty filter; the checkbox starts unticked, so it uses the current
        // month and year just selected.
        listar("", 1);

        // Attached after the initial listing, so every later insertion or removal in the search
        // box triggers a new listing.
        setJTexFieldChanged_filtrar(txtFiltrar);
    }

    /**
     * Opens the product-detail dialog for one purchase, passing both ids as strings in a map under
     * the keys IdCompra and IdSucursal.
     */
    private void EditDetalleCompra(String IdCompra, String IdSucursal)
    {
        Map<String, Object> params = new HashMap<>();
        params.put("IdCompra", IdCompra);
        params.put("IdSucursal", IdSucursal);
        frmListProductCompraNotaCreditoDscto f = new frmListProductCompraNotaCreditoDscto(null, true, params);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
    }

    /**
     * Declares the sixteen grid columns and their widths. Index 14 (id_Estado) is kept in the
     * model but hidden, and index 15 is the icon column; widths are set only for columns 0 to 13.
     */
    private void Cabecera()
    {
        ModelC = new ModelClass();
        ModelC.addColumn("Item");
        ModelC.addColumn("Nro.Comprobante");
        ModelC.addColumn("Fec.Emision");
        ModelC.addColumn("Cliente");
        ModelC.addColumn("M");
        ModelC.addColumn("T.Venta");
        ModelC.addColumn("TC");
        ModelC.addColumn("Importe");
        ModelC.addColumn("Guia");
        ModelC.addColumn("Estado");
        ModelC.addColumn("Doc/Origen");
        ModelC.addColumn("Fec./Compra");
        ModelC.addColumn("Fec./Ing.Almacen");
        ModelC.addColumn("Motivo");
        ModelC.addColumn("id_Estado");//OCULTO
        ModelC.addColumn("");
        tblGrid.setModel(ModelC);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(50);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(120);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(370);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(50);
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(130);
        tblGrid.getColumnModel().getColumn(10).setPreferredWidth(160);
        tblGrid.getColumnModel().getColumn(11).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(12).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(13).setPreferredWidth(250);

        int[] cols =
        {
            14
        };
        // Hides column 14 so its value stays readable from the model without being displayed.
        Gutil.setOcultarColumnasJTable(tblGrid, cols);
        // Every String cell uses a RenderTelefono built with column index 14, the hidden id_Estado
        // column.
        tblGrid.setDefaultRenderer(String.class, new RenderTelefono(14));
    }

    /**
     * Starts a background query for the given search text. The text is escaped before being placed
     * in the ilike pattern, so typing ab'c searches for ab''c inside E'%...%'.
     */
    private void listar(String Filtro, int op)
    {
        SwingWorker work;

        work = new SwingWorker()
        {
            private IdCompra IdF;

            @Override
            protected ListTableModel doInBackground() throws Exception
            {
                IdCompra IdC = new IdCompra();
                LogCompra LogC = new LogCompra(format.paramsDatabase());
                IdF = new IdCompra();

                // escape backslashes and quotes so the filter stays inside the SQL literal
                String filtroSql = Filtro.replace("\\", "\\\\").replace("'", "''");

                // Two filter modes: a date range when Entre fechas is ticked, otherwise the year
                // and month chosen in the combos.
                if (chkEntreFechas.isSelected())
                {
                    try
                    {
                        DateTime fec_desde = new DateTime(txtFecDesde.getDate());
                        DateTime fec_hasta = new DateTime(txtFecHasta.getDate());

                        // Value 1 (Fecha contable) filters on fec_ingsistema and any other value
                        // on fec_documento. Both use an inclusive between on the date part, plus
                        // the same case-insensitive match over document number, supplier name and
                        // supplier document concatenated.
                        if (Integer.valueOf(cboFechas.getSelectedValue().toString()) == 1)
                        {
                            IdC.setCondicion(" where  id_empresa=" + format.getIdEmpresa()
                                    + "   and fec_ingsistema::date between '" + fec_desde.getDate() + "' and '" + fec_hasta.getDate() + "' and DOC_COMPRA || nom_proveedor || doc_proveedor ilike E'%" + filtroSql + "%' ");
                        }
                        else
                        {
                            IdC.setCondicion(" where   id_empresa=" + format.getIdEmpresa()
                                    + "   and fec_documento::date between '" + fec_desde.getDate() + "' and '" + fec_hasta.getDate() + "' and DOC_COMPRA || nom_proveedor || doc_proveedor ilike E'%" + filtroSql + "%' ");

                        }
                    }
                    catch (Exception ex)
                    {
                        // If reading the dates fails, the error is logged and IdC keeps whatever
                        // condition it was created with when the query runs.
                        Logger.getLogger(frmListCompras.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                else
                {
                    // Only this branch appends an order by clause: entry date, then year, month
                    // and purchase id.
                    IdC.setCondicion(" where  id_empresa=" + format.getIdEmpresa()
                            + " and anio=" + cboProceso.getSelectedItem()
                            + " and id_mes=" + cboMes.getSelectedValue() + " and DOC_COMPRA || nom_proveedor || doc_proveedor ilike E'%" + filtroSql + "%' order by fec_ingsistema,anio, id_mes, id_compra ");
                }

                // Runs the query; its ListTableModel is handed to done() through get().
                return LogC.v__nota__credito__proveedores(IdC);
            }

            @Override
            protected void done()
            {
                // A worker that is no longer the latest one discards its result, so rapid typing
                // shows only the newest query's rows.
                if (this != workerListar)
                {
                    return;
                }
                ListTableModel resultado;
                try
                {
                    resultado = (ListTableModel) get();
                }
                catch (Exception ex)
                {
                    // On a failed query the grid is cleared and the error logged instead of being
                    // shown to the user.
                    ModelC.removeAllRows();
                    Logger.getLogger(frmLisNotaCreditoProveedores.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }
                // Stored before the rows are copied, so grid row indexes and tblCompras row
                // indexes refer to the same records.
                tblCompras = resultado;
                ModelC.removeAllRows();
                for (int i = 0; i < tblCompras.getRowCount(); i++)
                {
                    // Each grid column takes one result column; for example Item comes from column
                    // 7, Cliente from column 42 with spaces trimmed, and Importe from column 24
                    // formatted as money. The hidden id_Estado comes from column 47, Guia and the
                    // icon column stay empty strings.
                    ModelC.addRow(new Object[]
                    {
                        tblCompras.getValueAt(i, 7),
                        tblCompras.getValueAt(i, 50),
                        tblCompras.getValueAt(i, 1),
                        tblCompras.getValueAt(i, 42).toString().trim(),
                        tblCompras.getValueAt(i, 44),
                        tblCompras.getValueAt(i, 46),
                        format.FormatMoney(tblCompras.getValueAt(i, 57).toString()),
                        format.FormatMoney(tblCompras.getValueAt(i, 24).toString()),
                        "",
                        tblCompras.getValueAt(i, 48).toString(), //nom estado
                        tblCompras.getValueAt(i, 54).toString(),
                        tblCompras.getValueAt(i, 65),
                        tblCompras.getValueAt(i, 66),
                        tblCompras.getValueAt(i, 64),
                        tblCompras.getValueAt(i, 47),
                        ""
                    });
                }

            }
        };

        // Assigned before execute, so that when this worker finishes its done() finds itself as
        // the current worker.
        workerListar = work;
        work.execute();

    }

    /**
     * Covers the main window with a glass pane showing a processing message, opens the new credit
     * note dialog, and then removes the pane and reloads the list.
     */
    private void Nuevo()
    {
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = javax.swing.SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando...!!");

        // The dialog gets a null owner and a true flag; if it is modal, setVisible blocks until it
        // closes, so the glass pane and the refresh below wait for the user.
        frmNewNotacreditoProveedor f = new frmNewNotacreditoProveedor(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);

        glassPane.deactivate();
        // Refreshes with the current search text so a newly saved note appears under the same
        // filter.
        listar(txtFiltrar.getText(), 1);
    }

    /**
     * Same glass-pane and refresh sequence as Nuevo, but the dialog receives the full result model
     * and the selected grid row so it can load that record.
     */
    private void Editar()
    {
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = javax.swing.SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando...!!");

        frmNewNotacreditoProveedor f = new frmNewNotacreditoProveedor(null, true, tblCompras, tblGrid.getSelectedRow());
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);

        glassPane.deactivate();
        listar(txtFiltrar.getText(), 1);

    }

    /**
     * Cancels the selected credit note: it reads the purchase id, year, branch and month from
     * result columns 56, 6, 16 and 31 of the selected row and sends them with state 7.
     */
    private void AnularCompra()
    {
        try
        {

            IdC = new IdCompra();
            LogC = new LogCompra(format.paramsDatabase());
            int row = tblGrid.getSelectedRow();            
            IdC.setId_compra(Integer.valueOf(tblCompras.getValueAt(row, 56).toString()));
            IdC.setAnio(Integer.valueOf(tblCompras.getValueAt(row, 6).toString()));
            IdC.setId_sucursal(Integer.valueOf(tblCompras.getValueAt(row, 16).toString()));
            IdC.setId_mes(Integer.valueOf(tblCompras.getValueAt(row, 31).toString()));
            IdC.setId_estado(7);
            
            // The first element of the returned array is compared with Ok; on any other value the
            // whole array is shown in an error dialog.
            Object[] obj = LogC.AnularNotaCredito(IdC);
            if (obj[0].equals("Ok"))
            {
                JOptionPane.showMessageDialog(this.rootPane, "El documento de compra ha sido anulado...!!", "Información del sistema", JOptionPane.INFORMATION_MESSAGE);
            }
            else
            {
                JOptionPane.showMessageDialog(this.rootPane, obj, "Información del sistema", JOptionPane.ERROR_MESSAGE);
            }

        }
        catch (Exception e)
        {
            // Any exception, such as a non-numeric id column, is shown to the user and logged.
            JOptionPane.showMessageDialog(this.rootPane, e, "Información del sistema", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(frmListCompras.class.getName()).log(Level.SEVERE, null, e);
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents()
    {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel5 = new javax.swing.JPanel();
        // Search box with hint text; its document listener is added later by
        // setJTexFieldChanged_filtrar.
        txtFiltrar = new JTextFieldHint(new JTextField(), "buscar", "Ingrese el Criterio de Búsqueda...", 1);
        jLabel1 = new javax.swing.JLabel();
        cmbProceso = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        cmbMes = new javax.swing.JComboBox<>();
        txtFecDesde = new com.toedter.calendar.JDateChooser();
        txtFecHasta = new com.toedter.calendar.JDateChooser();
        jButton1 = new javax.swing.JButton();
        chkEntreFechas = new javax.swing.JCheckBox();
        cmbFiltroFecha = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo2 = new javax.swing.JButton();
        btnEditar2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();
        btnEditar = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();

        setTitle("NOTA DE CREDITO PROVEEDORES");

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        tblGrid.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][]
            {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String []
            {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Auto-resize is off so the preferred widths from Cabecera hold and the grid scrolls
        // horizontally when wider than the view.
        tblGrid.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setViewportView(tblGrid);

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 80));
        // The filter panel uses no layout manager, so every control below is placed with fixed
        // bounds and does not move when the frame is resized.
        jPanel5.setLayout(null);
        jPanel5.add(txtFiltrar);
        txtFiltrar.setBounds(100, 40, 450, 30);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Año :");
        jPanel5.add(jLabel1);
        jLabel1.setBounds(20, 10, 70, 26);

        cmbProceso.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel5.add(cmbProceso);
        cmbProceso.setBounds(100, 10, 100, 26);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Periodo : ");
        jPanel5.add(jLabel2);
        jLabel2.setBounds(210, 10, 80, 26);

        cmbMes.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel5.add(cmbMes);
        cmbMes.setBounds(300, 10, 130, 26);
        jPanel5.add(txtFecDesde);
        txtFecDesde.setBounds(810, 10, 110, 26);
        jPanel5.add(txtFecHasta);
        txtFecHasta.setBounds(930, 10, 100, 26);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton1.setText("Consultar");
        // Consultar re-runs the listing with the current search text, useful after changing the
        // period, dates or date-field combo, which do not trigger a listing by themselves.
        jButton1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton1);
        jButton1.setBounds(580, 40, 100, 30);

        chkEntreFechas.setText("Entre fechas");
        jPanel5.add(chkEntreFechas);
        chkEntreFechas.setBounds(450, 10, 110, 26);

        jPanel5.add(cmbFiltroFecha);
        cmbFiltroFecha.setBounds(580, 10, 170, 26);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Buscar :");
        jPanel5.add(jLabel3);
        jLabel3.setBounds(10, 40, 90, 30);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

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
        btnNuevo2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnNuevo2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo2);

        btnEditar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnEditar2.setText("Modificar->F5  ");
        btnEditar2.setFocusable(false);
        btnEditar2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnEditar2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar2);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/attachment.png"))); // NOI18N
        jButton3.setText("Detalle");
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jToolBar1.add(jButton3);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/lock.png"))); // NOI18N
        btnNuevo.setText("Anular");
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnNuevoActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo);

        btnEditar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/process.png"))); // NOI18N
        btnEditar.setText("Canjear");
        btnEditar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jToolBar1.add(btnEditar);

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton9.setText("Vista Previa ");
        jButton9.setFocusable(false);
        jButton9.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton9.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jToolBar1.add(jButton9);

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton5.setText("Salir->Esc");
        jButton5.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton5.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton5.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton5);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>                        

    /**
     * Closes the frame; a veto from a frame listener is only logged and the frame stays open.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt)
    {
        try
        {
            this.setClosed(true);
        }
        catch (PropertyVetoException ex)
        {
            Logger.getLogger(frmLisNotaCreditoProveedores.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void btnNuevo2ActionPerformed(java.awt.event.ActionEvent evt)
    {

        Nuevo();
    }

    /**
     * Opens the edit dialog only when a row is selected; an empty grid or no selection both show
     * the same warning.
     */
    private void btnEditar2ActionPerformed(java.awt.event.ActionEvent evt)
    {
        if (tblGrid.getRowCount() > 0)
        {
            if (tblGrid.getSelectedRowCount() > 0)
            {
                Editar();
            }
            else
            {
                JOptionPane.showInternalMessageDialog(rootPane, "No se ha seleccionado ningun registro", title, JOptionPane.WARNING_MESSAGE);
            }
        }
        else
        {
            JOptionPane.showInternalMessageDialog(rootPane, "No se ha seleccionado ningun registro", title, JOptionPane.WARNING_MESSAGE);
        }

    }

    /**
     * Asks for confirmation before cancelling; without a selected row only a warning is shown.
     */
    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt)
    {
        if (tblGrid.getSelectedRowCount() > 0)
        {
            // showConfirmDialog offers Yes, No and Cancel; only YES_OPTION proceeds, and No,
            // Cancel or closing the dialog leave the record untouched.
            int op = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>" + "¿Está seguro que desea anular el documento de "
                    + " compra ?\n confirmación requerida");
            switch (op)
            {
                case JOptionPane.YES_OPTION:
                    AnularCompra();
                    break;

            }
        }
        else
        {
            JOptionPane.showMessageDialog(this.rootPane, "Seleccione un registro para realizar este proceso",
                    "Aviso", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Passes op 3 where the other callers pass 1.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt)
    {
        listar(txtFiltrar.getText(), 3);
    }

    /**
     * Routes every document change of the given field to printIt, which decides whether to
     * re-list.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt)
    {
        DocumentListener documentListener = new DocumentListener()
        {
            @Override
            public void changedUpdate(DocumentEvent documentEvent)
            {
                printIt(documentEvent);
            }

            @Override
            public void insertUpdate(DocumentEvent documentEvent)
            {
                printIt(documentEvent);
            }

            @Override
            public void removeUpdate(DocumentEvent documentEvent)
            {
                printIt(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * Attribute-only CHANGE events are ignored; each text insertion or removal starts a new
     * listing, and the latest-worker check in listar keeps only the last one's result.
     */
    private void printIt(DocumentEvent documentEvent)
    {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE))
        {
            if (type.equals(DocumentEvent.EventType.INSERT))
            {
                txtChanged();
            }
            else if (type.equals(DocumentEvent.EventType.REMOVE))
            {
                txtChanged();
            }
        }
    }

    /**
     * Re-lists using the field's full current text, not just the edited part.
     */
    private void txtChanged()
    {
        listar(txtFiltrar.getText(), 1);
    }

    /**
     * Called by the JInternalFrame constructor to create the root pane, so these key bindings
     * exist before initComponents runs: Esc closes the frame, F5 calls Editar and F2 calls Nuevo.
     */
    @Override
    protected JRootPane createRootPane()
    {
        ActionListener actionListener = new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent actionEvent)
            {
                try
                {
                    setClosed(true);
                }
                catch (PropertyVetoException ex)
                {
                    Logger.getLogger(frmListCompras.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };

        ActionListener F5 = new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent actionEvent)
            {
                Editar();
            }
        };

        ActionListener F2 = new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent actionEvent)
            {
                Nuevo();
            }
        };

        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);

        // WHEN_IN_FOCUSED_WINDOW makes the keys work while any component in the window has focus,
        // not only the root pane.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);

        return rootPane;
    }

    /**
     * Creates the two-entry date-field model read by listar when a date range is used; entry 1 is
     * selected by default as the first item added.
     */
    void FiltroFechas()
    {
        cboFechas = new ComboBoxDataModel();
        cboFechas.Add(1, "Fecha contable");
        cboFechas.Add(2, "Fecha documento");
        cmbFiltroFecha.setModel(cboFechas);
    }
}
