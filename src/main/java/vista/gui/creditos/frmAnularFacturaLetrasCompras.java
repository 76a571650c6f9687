/*
 * Lists supplier credits, shows the installments of the one selected, and annuls a chosen credit.
 * The search text and two code-keyed combos become a SQL where-condition, which a background
 * SwingWorker passes to LogCreditos; its done step fills the upper grid and keeps the raw result
 * in tblCred. Clicking a row, or moving onto it with arrow keys or Enter, reads the credit and
 * branch ids from tblCred and loads that credit's installments into the lower grid through a
 * second worker. The Anular button, once confirmed, sends those ids with state 7 and a glosa
 * naming the current user, then reloads the list with the current search text.
 */
package vista.gui.creditos;

import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;

import Security.EUsuario;
import Security.LUsuario;

import TableModel.ListTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableModel;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.creditos.IdCreditos;
import sysgrif.logic.creditos.LogCreditos;

import util.Gutil;

import vista.gui.caja.listado.frmListReciboPorHonorarios;

public class frmAnularFacturaLetrasCompras extends javax.swing.JInternalFrame {

    /**
     * Shared helper for table styling, money formatting and database parameters, used both on the
     * Swing thread and inside the workers.
     */
    Gutil format = new Gutil();
    private ModelClass modelCreditos;
    private ModelClass modelCuotas;
    private IdCreditos IdCr;
    private IdSistema IdS;
    private LogCreditos LogCred;
    /**
     * Raw result of the last applied credit listing. Grid row i is built from row i of this model,
     * so ViewCuotas and AnularCredito can read the hidden id columns 14 and 15 here using the
     * grid's selected row index.
     */
    private ListTableModel tblCred;
    /**
     * The most recently started credit-listing worker; each worker's done() compares itself with
     * this so only the latest search updates the grid.
     */
    private SwingWorker ultimoListado;
    /**
     * Credit and branch ids of the row last viewed or annulled, kept as strings as read from
     * tblCred.
     */
    private String Id_credito;
    private String Id_Sucursal;
    /**
     * First user returned by LUsuario.Usuario(), used only to build the annulment glosa.
     */
    private EUsuario ListUsuario;
    /**
     * Combo models whose selected values are codes such as "01"; CargarCreditos and Change compare
     * those codes rather than the visible labels.
     */
    private ComboBoxModel cboFiltro;
    private ComboBoxModel cboCondicion;

    public frmAnularFacturaLetrasCompras() {
        // initComponents must run first, because every later step uses the tables, scroll panes
        // and combos it creates.
        initComponents();
        // next() on an empty iterator throws NoSuchElementException, so the constructor needs at
        // least one user to exist.
        ListUsuario = LUsuario.Usuario().iterator().next();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) getUI();
        // Setting the north pane's preferred size to zero collapses the internal frame's title
        // bar.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(153, 153, 153)));
        format.MetroTableUI(tblGridCreditos, jScrollPane1);
        format.MetroTableUI(tblGridCuotas, jScrollPane2);
        CabeceraCreditos();
        cabeceraCuotas();
        // Both combo models must exist before CargarCreditos, because its worker reads cboFiltro
        // and cboCondicion to build the condition.
        Filtros();
        CondicionCredito();
        CargarCreditos("");
        // The text listener is attached after the first load, so creating the frame starts one
        // listing with an empty filter instead of one per event.
        setJTexFieldChangedbusqueda(txtFiltro);

    }

    /**
     * Replaces the placeholder model from initComponents with the credit grid's columns. Column 0
     * is a false flag, columns 1 to 10 mirror tblCred columns 0 to 9, and columns 11 to 13 take
     * tblCred columns 12, 20 and 21.
     */
    private void CabeceraCreditos() {
        modelCreditos = new ModelClass();
        modelCreditos.addColumn("T");//0
        modelCreditos.addColumn("Documuento");//1
        modelCreditos.addColumn("Fecha");//2
        modelCreditos.addColumn("Proveedor");//3
        modelCreditos.addColumn("Vencimiento");//4
        modelCreditos.addColumn("M");//5
        modelCreditos.addColumn("Credito");//6
        modelCreditos.addColumn("Pagos");//7
        modelCreditos.addColumn("Saldo");//8
        modelCreditos.addColumn("Tot/Fac");//9
        modelCreditos.addColumn("Financiera");//10
        modelCreditos.addColumn("IDCLIE");//11
        modelCreditos.addColumn("Estado");//12
        modelCreditos.addColumn("IdEstado");//13
        modelCreditos.setEditable(0);
        tblGridCreditos.setModel(modelCreditos);
        tblGridCreditos.getColumnModel().getColumn(0).setPreferredWidth(30);
        tblGridCreditos.getColumnModel().getColumn(1).setPreferredWidth(150);
        tblGridCreditos.getColumnModel().getColumn(2).setPreferredWidth(80);
        tblGridCreditos.getColumnModel().getColumn(3).setPreferredWidth(300);
        tblGridCreditos.getColumnModel().getColumn(4).setPreferredWidth(90);
        tblGridCreditos.getColumnModel().getColumn(5).setPreferredWidth(50);
        tblGridCreditos.getColumnModel().getColumn(6).setPreferredWidth(87);
        tblGridCreditos.getColumnModel().getColumn(7).setPreferredWidth(87);
        tblGridCreditos.getColumnModel().getColumn(10).setPreferredWidth(130);
        // IDCLIE (11) and IdEstado (13) stay in the model but are hidden from view.
        Gutil.setOcultarColumnasJTable(tblGridCreditos, new int[]{11, 13});
        // The renderer is built with index 13, the hidden IdEstado column.
        tblGridCreditos.setDefaultRenderer(Object.class, new RenderTelefono(13));
    }

    /**
     * Same pattern for the installment grid. Column 2 comes from source column 18, column 3 from
     * source column 1, columns 4 to 11 from source columns 2 to 9 as money, and columns 12 and 13
     * from source columns 10 and 19.
     */
    private void cabeceraCuotas() {
        modelCuotas = new ModelClass();
        modelCuotas.addColumn("T");//0
        modelCuotas.addColumn("Nr°");//1
        modelCuotas.addColumn("LETRA");//2
        modelCuotas.addColumn("FECHA");//3
        modelCuotas.addColumn("CAPITAL");//4
        modelCuotas.addColumn("INTERES");//5
        modelCuotas.addColumn("CUOTA");//6
        modelCuotas.addColumn("NCR");//7
        modelCuotas.addColumn("DSCTO");//8
        modelCuotas.addColumn("MORA");//9
        modelCuotas.addColumn("PAGOS.");//10
        modelCuotas.addColumn("SALDO");//11
        modelCuotas.addColumn("ETADO");//12
        modelCuotas.addColumn("IDESTADO");//13
        modelCuotas.setEditable(0);
        tblGridCuotas.setModel(modelCuotas);
        tblGridCuotas.getColumnModel().getColumn(0).setPreferredWidth(30);// T
        tblGridCuotas.getColumnModel().getColumn(1).setPreferredWidth(40);// Nro
        tblGridCuotas.getColumnModel().getColumn(2).setPreferredWidth(100);//LETRA
        tblGridCuotas.getColumnModel().getColumn(3).setPreferredWidth(80);// FECHA
        tblGridCuotas.getColumnModel().getColumn(4).setPreferredWidth(80);// CAPITAL
        tblGridCuotas.getColumnModel().getColumn(5).setPreferredWidth(50);// INTERES
        tblGridCuotas.getColumnModel().getColumn(6).setPreferredWidth(80);// CUOTA
        tblGridCuotas.getColumnModel().getColumn(7).setPreferredWidth(60);// NCR
        tblGridCuotas.getColumnModel().getColumn(8).setPreferredWidth(60);// DSCTO
        tblGridCuotas.getColumnModel().getColumn(9).setPreferredWidth(60);// MORA
        tblGridCuotas.getColumnModel().getColumn(10).setPreferredWidth(80);//PAGOS
        tblGridCuotas.getColumnModel().getColumn(11).setPreferredWidth(80);//SALDO
        tblGridCuotas.getColumnModel().getColumn(12).setPreferredWidth(80);//ETADO
        tblGridCuotas.setDefaultRenderer(Object.class, new RenderTelefono(13));
        // FECHA (3), CAPITAL (4) and IDESTADO (13) are hidden; the renderer above gets 13 as in
        // the credit grid.
        Gutil.setOcultarColumnasJTable(tblGridCuotas, new int[]{3, 4, 13});
    }

    /**
     * Starts a background listing for the given text. Every call, one per keystroke while typing,
     * starts a new worker, and only the last one started fills the grid.
     */
    private void CargarCreditos(final String filtro) {
        SwingWorker worker = new SwingWorker<ListTableModel, Void>() {
            private ListTableModel resultado;

            @Override
            protected ListTableModel doInBackground() {
                // quotes doubled so the filter stays inside the SQL literal
                String valor = filtro.replace("'", "''");
                // These locals shadow the form's fields of the same names, so the background
                // thread never touches IdS, LogCred or IdCr on the form.
                IdSistema IdS = new IdSistema();
                LogCreditos LogCred = new LogCreditos(format.paramsDatabase());
                IdCreditos IdCr = new IdCreditos();
                // Branch and credit ids are fixed at 1 here. Only the condition string below
                // varies between searches.
                IdCr.setId_sucursal(1);
                IdCr.setId_credito(1);
                // Filter code picks the column and condition code picks the balance test. Example:
                // filter 01, condition 02 and text "Ana" give "where saldo>0 and  proveedor ilike
                // '%Ana%'". If a code matches no branch, setCondicion is never called.
                if (cboFiltro.getSelectedValue().toString().equalsIgnoreCase("01")) {
                    if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("01")) {
                        // ilike with % on both sides matches the text anywhere in the supplier
                        // name, case-insensitively.
                        IdCr.setCondicion("where  proveedor ilike '%" + valor + "%'");
                    } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("02")) {
                        IdCr.setCondicion("where saldo>0 and  proveedor ilike '%" + valor + "%'");
                    } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("03")) {
                        IdCr.setCondicion("where saldo=0 and  proveedor ilike '%" + valor + "%'");
                    } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("04")) {
                        IdCr.setCondicion("where (saldo>0 and pagos>0)  and  proveedor ilike '%" + valor + "%'");
                    }

                } else if (cboFiltro.getSelectedValue().toString().equalsIgnoreCase("02")) {
                    if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("01")) {
                        IdCr.setCondicion("where  id_proveedor='" + valor + "'");
                    } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("02")) {
                        IdCr.setCondicion("where  saldo>0 and  id_proveedor='" + valor + "'");
                    } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("03")) {
                        IdCr.setCondicion("where saldo=0  and  id_proveedor= '" + valor + "'");
                    } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("04")) {
                        IdCr.setCondicion("where (saldo>0 and pagos>0) and  id_proveedor= '" + valor + "'");
                    }
                } else if (cboFiltro.getSelectedValue().toString().equalsIgnoreCase("03")) {

                    if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("01")) {
                        IdCr.setCondicion("where documento ilike '%" + valor + "%'");
                    } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("02")) {
                        IdCr.setCondicion("where  saldo>0 and  documento ilike '%" + valor + "%'");
                    } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("03")) {
                        IdCr.setCondicion("where saldo=0 and  documento ilike '%" + valor + "%'");
                    } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("04")) {
                        IdCr.setCondicion("where (saldo>0 and pagos>0)  and  documento ilike '%" + valor + "%'");
                    }

                }

                resultado = LogCred.list_vcuentas__x__pagar(IdCr);
                return resultado;
            }

            @Override
            protected void done() {
                // A worker replaced by a newer search drops its result. Without this check a slow
                // earlier query could finish last and overwrite newer rows.
                if (this != ultimoListado) {
                    return;
                }
                // tblCred is replaced only for the winning worker, which keeps it in step with the
                // rows added just below.
                tblCred = resultado;
                modelCreditos.removeAllRows();
                for (int i = 0; i < tblCred.getRowCount(); i++) {
                    // Columns 5 to 8 of the result pass through FormatMoney via toString(), so a
                    // null in those columns would fail here on the Swing thread.
                    modelCreditos.addRow(new Object[]{false, tblCred.getValueAt(i, 0),
                        tblCred.getValueAt(i, 1),
                        tblCred.getValueAt(i, 2),
                        tblCred.getValueAt(i, 3),
                        tblCred.getValueAt(i, 4),
                        format.FormatMoney(tblCred.getValueAt(i, 5).toString()),
                        format.FormatMoney(tblCred.getValueAt(i, 6).toString()),
                        format.FormatMoney(tblCred.getValueAt(i, 7).toString()),
                        format.FormatMoney(tblCred.getValueAt(i, 8).toString()),
                        tblCred.getValueAt(i, 9),
                        tblCred.getValueAt(i, 12),
                        tblCred.getValueAt(i, 20),
                        tblCred.getValueAt(i, 21)});
                }

            }
        };
        // Set before execute(), so this worker is already the latest one when its done() runs.
        ultimoListado = worker;
        worker.execute();
    }

    /**
     * Uses the grid row index directly on tblCred; this holds because the grid's rows are added in
     * the same order as tblCred.
     */
    private void ViewCuotas(int row) {
        Id_credito = tblCred.getValueAt(row, 14).toString();
        Id_Sucursal = tblCred.getValueAt(row, 15).toString();
        CargarCuotas(Id_credito, Id_Sucursal);
    }

    /**
     * Loads the installments of one credit. Unlike CargarCreditos, it has no check for the latest
     * worker, so each finished worker clears and refills the lower grid.
     */
    private void CargarCuotas(final String id_credito, final String id_sucursal) {
        SwingWorker worker = new SwingWorker<ListTableModel, Void>() {
            private IdSistema IdS;
            private LogCreditos LogCred;
            private ListTableModel tblCuotas;

            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogCred = new LogCreditos(format.paramsDatabase());
                // Both ids are inserted without quotes, so the condition expects them to be
                // numeric. Example: ids "15" and "2" give " where id_credito=15 and
                // id_sucursal_credito=2".
                IdS.setCondicion(" where id_credito=" + id_credito + " and  id_sucursal_credito=" + id_sucursal + "");
                tblCuotas = LogCred.v_cuotas_x_cobrar(IdS);
                return tblCuotas;
            }

            @Override
            protected void done() {
                // Clearing before the loop stops installments of the previously viewed credit from
                // staying in the lower grid.
                Gutil.limpiarDatos(tblGridCuotas, modelCuotas);
                for (int i = 0; i < tblCuotas.getRowCount(); i++) {
                    modelCuotas.addRow(new Object[]{false, tblCuotas.getValueAt(i, 0), tblCuotas.getValueAt(i, 18),
                        tblCuotas.getValueAt(i, 1),
                        format.FormatMoney(tblCuotas.getValueAt(i, 2).toString()),
                        format.FormatMoney(tblCuotas.getValueAt(i, 3).toString()),
                        format.FormatMoney(tblCuotas.getValueAt(i, 4).toString()),
                        format.FormatMoney(tblCuotas.getValueAt(i, 5).toString()),
                        format.FormatMoney(tblCuotas.getValueAt(i, 6).toString()),
                        format.FormatMoney(tblCuotas.getValueAt(i, 7).toString()),
                        format.FormatMoney(tblCuotas.getValueAt(i, 8).toString()),
                        format.FormatMoney(tblCuotas.getValueAt(i, 9).toString()),
                        tblCuotas.getValueAt(i, 10),
                        tblCuotas.getValueAt(i, 19)
                    });
                }

            }
        };
        worker.execute();
    }

    /**
     * Annuls the credit in the selected row. jButton1ActionPerformed calls this only after
     * checking that a row is selected and the user has confirmed.
     */
    private void AnularCredito() {
        IdCr = new IdCreditos();
        LogCred = new LogCreditos(format.paramsDatabase());
        int row = tblGridCreditos.getSelectedRow();
        Id_credito = tblCred.getValueAt(row, 14).toString();
        Id_Sucursal = tblCred.getValueAt(row, 15).toString();
        // Integer.valueOf throws NumberFormatException if the stored id text is not a plain
        // integer.
        IdCr.setId_credito(Integer.valueOf(Id_credito));
        IdCr.setId_sucursal(Integer.valueOf(Id_Sucursal));
        // State code 7 is what this form sends for annulment.
        IdCr.setId_estado(7);
        // Example: user id 4 named "caja" gives the glosa "4 Usurio :caja".
        IdCr.setGlosa(ListUsuario.getId_usuario() + " Usurio :" + ListUsuario.getUsuario());
        Object obj[] = LogCred.AnularCredito(IdCr);
        // The first element "Ok" means success. Any other result shows the whole returned array in
        // the error dialog and leaves the list as it is.
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "Registro anulado satisfactoriamente", "Información del sistema", JOptionPane.INFORMATION_MESSAGE);
            // Reloads with the current search text so the annulled credit's new state appears; the
            // lower grid is not cleared.
            CargarCreditos(txtFiltro.getText());

        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "Error", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Builds the layout. The top panel holds the toolbar, the search row and the credit grid; the
     * installment grid fills the rest. The placeholder table and combo models set here are
     * replaced in the constructor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new JPanel();
        jScrollPane2 = new JScrollPane();
        tblGridCuotas = new JTable();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblGridCreditos = new JTable();
        jPanel4 = new JPanel();
        jToolBar1 = new JToolBar();
        jButton1 = new JButton();
        jButton2 = new JButton();
        pnlSearch = new JPanel();
        jLabel1 = new JLabel();
        cmbFiltro = new JComboBox<>();
        txtFiltro = new JTextField();
        jLabel4 = new JLabel();
        cmbCondicion = new JComboBox<>();

        jPanel1.setLayout(new BorderLayout());

        tblGridCuotas.setModel(new DefaultTableModel(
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
        jScrollPane2.setViewportView(tblGridCuotas);

        jPanel1.add(jScrollPane2, BorderLayout.CENTER);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel2.setPreferredSize(new Dimension(810, 400));
        jPanel2.setLayout(new BorderLayout());

        jPanel3.setLayout(new BorderLayout());

        tblGridCreditos.setModel(new DefaultTableModel(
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
        // A click or key release on the credit grid loads the installments of the row then
        // selected.
        tblGridCreditos.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tblGridCreditosMouseClicked(evt);
            }
        });
        tblGridCreditos.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                tblGridCreditosKeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(tblGridCreditos);

        jPanel3.add(jScrollPane1, BorderLayout.CENTER);

        jPanel2.add(jPanel3, BorderLayout.CENTER);

        jPanel4.setPreferredSize(new Dimension(190, 65));
        jPanel4.setLayout(new BorderLayout());

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        jButton1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/lock.png")));
        jButton1.setText("Anular");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png")));
        jButton2.setText("Salir");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jPanel4.add(jToolBar1, BorderLayout.PAGE_START);

        pnlSearch.setPreferredSize(new Dimension(986, 140));
        // The search row uses a null layout, so each control's position comes from the fixed
        // setBounds values below.
        pnlSearch.setLayout(null);

        jLabel1.setText("Condición :");
        pnlSearch.add(jLabel1);
        jLabel1.setBounds(20, 0, 80, 26);

        cmbFiltro.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        pnlSearch.add(cmbFiltro);
        cmbFiltro.setBounds(100, 0, 140, 26);
        pnlSearch.add(txtFiltro);
        txtFiltro.setBounds(240, 0, 410, 26);

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Cond/Credito :");
        pnlSearch.add(jLabel4);
        jLabel4.setBounds(660, 0, 90, 26);

        cmbCondicion.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        // Only the condition combo reloads on selection. No listener is attached to cmbFiltro, so
        // changing the filter mode takes effect on the next reload.
        cmbCondicion.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmbCondicionActionPerformed(evt);
            }
        });
        pnlSearch.add(cmbCondicion);
        cmbCondicion.setBounds(760, 0, 120, 26);

        jPanel4.add(pnlSearch, BorderLayout.CENTER);

        jPanel2.add(jPanel4, BorderLayout.PAGE_START);

        getContentPane().add(jPanel2, BorderLayout.PAGE_START);

        pack();
    }

    /**
     * Acts on key release, after JTable has already moved the selection for the arrow keys.
     */
    private void tblGridCreditosKeyReleased(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_ENTER) {
            ViewCuotas(tblGridCreditos.getSelectedRow());
        }
    }

    private void tblGridCreditosMouseClicked(MouseEvent evt) {
        // Only single clicks load. The first click of a double-click still counts as one, and the
        // second click, with a count of 2, does not reload.
        if (evt.getClickCount() == 1) {
            ViewCuotas(tblGridCreditos.getSelectedRow());
        }
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        if (tblGridCreditos.getRowCount() > 0) {
            if (tblGridCreditos.getSelectedRowCount() > 0) {
                // showConfirmDialog offers Yes/No/Cancel. OK_OPTION has the same value as
                // YES_OPTION, so choosing Yes annuls.
                int op = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea anular el Registro Seleccionado?\n confirmación requerida");
                if (op == JOptionPane.OK_OPTION) {
                    AnularCredito();
                }
            } else {
                JOptionPane.showMessageDialog(rootPane, "Seleccione el registro que desea anular", "Aviso", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(rootPane, "No existe ningun registro en la lista", "Aviso", JOptionPane.ERROR_MESSAGE);
        }

    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        try {
            // setClosed can be vetoed by a VetoableChangeListener; in that case the exception is
            // logged at SEVERE and the frame stays open.
            setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmListReciboPorHonorarios.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void cmbCondicionActionPerformed(ActionEvent evt) {

        // Reloads with the current text and the newly chosen balance test, including in filter
        // mode 02, where typing does not reload.
        CargarCreditos(txtFiltro.getText());
    }

    /**
     * Forwards every document change of the given field to printItCredito.
     */
    private void setJTexFieldChangedbusqueda(final JTextField txt) {
        DocumentListener documentListener = new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent documentEvent) {
                printItCredito(documentEvent);
            }

            @Override
            public void insertUpdate(DocumentEvent documentEvent) {
                printItCredito(documentEvent);
            }

            @Override
            public void removeUpdate(DocumentEvent documentEvent) {
                printItCredito(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * Insert and remove events both reload; CHANGE events, which report attribute changes rather
     * than text edits, are ignored.
     */
    private void printItCredito(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                Change();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                Change();
            }
        }
    }

    /**
     * In filter mode 02 typing does not start a query. The list then refreshes only on a condition
     * change or after an annulment.
     */
    private void Change() {
        if (!cboFiltro.getSelectedValue().toString().equalsIgnoreCase("02")) {
            CargarCreditos(txtFiltro.getText());
        }
    }

    /**
     * Codes 01 to 03 choose the searched column in CargarCreditos: supplier name by substring,
     * id_proveedor by exact match, and document by substring.
     */
    void Filtros() {
        cboFiltro = new ComboBoxModel();
        cboFiltro.Add("01", "Busqueda dinamica");
        cboFiltro.Add("02", "Por cliente");
        cboFiltro.Add("03", "Por documento");
        cmbFiltro.setModel(cboFiltro);
    }

    /**
     * Codes 01 to 04 choose the balance test: none, saldo>0, saldo=0, or saldo>0 with pagos>0.
     */
    void CondicionCredito() {
        cboCondicion = new ComboBoxModel();
        cboCondicion.Add("01", "Todos");
        cboCondicion.Add("02", "Pendientes");
        cboCondicion.Add("03", "Sin de deuda");
        cboCondicion.Add("04", "Deudas con Saldo");
        cmbCondicion.setModel(cboCondicion);
    }

    /**
     * Swing components created and laid out in initComponents.
     */
    private JComboBox cmbCondicion;
    private JComboBox cmbFiltro;
    private JButton jButton1;
    private JButton jButton2;
    private JLabel jLabel1;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JToolBar jToolBar1;
    private JPanel pnlSearch;
    private JTable tblGridCreditos;
    private JTable tblGridCuotas;
    private JTextField txtFiltro;

}
