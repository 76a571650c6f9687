/*
 * Lets a user set target amounts per seller and per product family for a chosen year and month,
 * shown beside each row's sale amount. Sellers and families come from picker dialogs that return
 * code, name and sale amount. New rows get op 1, while rows loaded for a saved target get op 2.
 * The :::: button picks a saved target, fills both grids on background workers and switches Op to
 * 2 with that ID_META. Grabar then hands both table models, the period, the user and the
 * Familia/Item choice to LogMetaVenta.MetaVenta, and the add icon of a seller row opens a further
 * dialog for that seller and period.
 */
package vista.gui.estadisticos;

import Common.LMes;

import Components.ComboBox.ComboBoxModel;

import Contabilidad.LProceso__Contable;

import Security.EUsuario;
import Security.LUsuario;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;

import sistema.ModelClass;

import sysgrif.ident.ventas.EMetasVenta;
import sysgrif.logic.facturacion.LogMetaVenta;

import util.Gutil;

import vista.gui.listados.frmListVentasFamilia;
import vista.gui.listados.frmListVentasVendedor;

public class frmMetasVentas extends javax.swing.JInternalFrame {

    /**
     * ModelFam backs tblGridObjetivos and ModelVend backs tblVendedores. Both are built once in
     * the constructor, refilled by the loaders and passed as they are to Grabar, so changing their
     * column order changes what Grabar hands over.
     */
    private ModelClass ModelFam, ModelVend;
    private Calendar fecha;
    /**
     * Current month from 1 to 12, used only to preselect cmbMes.
     */
    private int id_mes;
    /**
     * Year model, assigned once in the constructor. CargarFamilia and CargarVendedor read its
     * selected item, while Grabar and the seller click read its selected value.
     */
    private final ComboBoxModel cboProceso;
    private ComboBoxModel cboMes;
    Gutil format = new Gutil();
    /**
     * Sale amount of the last family confirmed with F1, copied into the Venta cell by AddFamilia.
     * It stays "0.00" until a pick, and a cancelled pick leaves the previous amount in place.
     */
    private String imp_venta = "0.00";
    private LogMetaVenta LogM;
    private EMetasVenta IdM;
    private EUsuario ListUsuario;
    /**
     * Op starts at 1 with ID_META 0, and both become 2 and the picked id once a saved target is
     * loaded. Grabar sends them unchanged.
     */
    int Op = 1;
    long ID_META = 0;

    public frmMetasVentas() {
        // Must run first, because it creates every widget the following lines configure.
        initComponents();
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        cboProceso = LProceso__Contable.cboProceso();
        cmbAnio.setModel(cboProceso);
        fecha = new GregorianCalendar();
        // Calendar.MONTH counts from 0, so a date in March gives 2 and id_mes becomes 3.
        id_mes = fecha.get(Calendar.MONTH) + 1;
        cmbAnio.setSelectedItem(String.valueOf(fecha.get(Calendar.YEAR)));

        CargarMeses();
        // Familias and ModelVendedores replace the placeholder models, which makes each table
        // rebuild its columns. The renderers below are therefore set afterwards, and column 7
        // exists only once the nine-column seller model is in place.
        Familias();
        // Takes the first user returned. If the result is empty, the iterator's next throws
        // NoSuchElementException and the frame is not built. Grabar later sends this user's id.
        ListUsuario = LUsuario.Usuario().iterator().next();
        ModelVendedores();
        format.MetroTableUI(tblVendedores, jScrollPane1);
        format.MetroTableUI(tblGridObjetivos, jScrollPane2);
        // One renderer draws the icon in column 0 of both tables. Column 7 of the seller table
        // gets the add icon and is the only column the click handler acts on.
        DefaultTableCellRenderer seleccione = new DefaultTableCellRenderer();
        seleccione.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/remove_plus.png")));
        tblGridObjetivos.getColumnModel().getColumn(0).setCellRenderer(seleccione);
        tblVendedores.getColumnModel().getColumn(0).setCellRenderer(seleccione);
        DefaultTableCellRenderer add = new DefaultTableCellRenderer();
        add.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_document.png")));
        tblVendedores.getColumnModel().getColumn(7).setCellRenderer(add);
        MouseMotionAdapter mserie = new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                java.awt.Point p = e.getPoint();
                // Hand cursor over the two icon columns, 0 and 7, and the default cursor
                // everywhere else.
                if (tblVendedores.columnAtPoint(p) == 0 || tblVendedores.columnAtPoint(p) == 7) {
                    tblVendedores.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    tblVendedores.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        };
        tblVendedores.addMouseMotionListener(mserie);

        tblVendedores.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                Point p = evt.getPoint();
                // Only column 7 reacts. The row used is the table's selected row, which the click
                // itself selects.
                if (tblVendedores.columnAtPoint(p) == 7) {
                    int row = tblVendedores.getSelectedRow();
                    String año = cboProceso.getSelectedValue().toString();
                    String mes = cboMes.getSelectedValue().toString();
                    // Column 1 is the seller code and column 6 the hidden Id. Id is "0" for a row
                    // added in this session and the stored id for a row loaded by
                    // ListarMetaVendedor. Year and month are sent as the text of the selected
                    // combo values.
                    String despacho_id = ModelVend.getValueAt(row, 1).toString();
                    Map<String, Object> data = new HashMap<>();
                    data.put("año", año);
                    data.put("mes", mes);
                    data.put("id_vendedor", despacho_id);
                    data.put("IdMetaVendedor", ModelVend.getValueAt(row, 6));
                    addDocuments(data);
                }
            }
        });

    }

    /**
     * Opens the per-seller dialog with the map built by the click handler, keyed año, mes,
     * id_vendedor and IdMetaVendedor. Nothing is read back from the dialog.
     */
    private void addDocuments(Map<String, Object> data) {
        frmListMetaFamiliaVendedor f = new frmListMetaFamiliaVendedor(null, true, data);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
    }

    /**
     * Builds the month model and preselects the current month by value, so the form opens on month
     * 3 when run in March.
     */
    private void CargarMeses() {
        cboMes = LMes.CboMes();
        cmbMes.setModel(cboMes);
        cboMes.setSelectedValue(id_mes);
    }

    private void Familias() {
        // Family grid columns are 0 icon, 1 Codigo, 2 Nombre, 3 Meta, 4 Venta, 5 Id and 6 op.
        // Index 3 goes to setEditable and index 5 to setOcultarColumnasJTable, and the row arrays
        // in AddFamilia and ListarMetaFamilia follow this order.
        ModelFam = new ModelClass();
        ModelFam.addColumn("");
        ModelFam.addColumn("Codigo");
        ModelFam.addColumn("Nombre");
        ModelFam.addColumn("Meta");
        ModelFam.addColumn("Venta");
        ModelFam.addColumn("Id");
        ModelFam.addColumn("op");
        ModelFam.setEditable(3);
        tblGridObjetivos.setModel(ModelFam);
        tblGridObjetivos.getColumnModel().getColumn(0).setPreferredWidth(40);
        tblGridObjetivos.getColumnModel().getColumn(1).setPreferredWidth(40);
        tblGridObjetivos.getColumnModel().getColumn(2).setPreferredWidth(200);
        tblGridObjetivos.getColumnModel().getColumn(3).setPreferredWidth(60);
        tblGridObjetivos.getColumnModel().getColumn(4).setPreferredWidth(80);
        format.setOcultarColumnasJTable(tblGridObjetivos, new int[]{5});
    }

    private void ModelVendedores() {
        // Seller grid columns are 0 icon, 1 Codigo, 2 Nombre, 3 Meta, 4 Venta, 5 %Avance, 6 Id, 7
        // add icon and 8 op. The click handler, AddVendedor and ListarMetaVendedor depend on these
        // indices.
        ModelVend = new ModelClass();
        ModelVend.addColumn("");
        ModelVend.addColumn("Codigo");
        ModelVend.addColumn("Nombre");
        ModelVend.addColumn("Meta");
        ModelVend.addColumn("Venta");
        ModelVend.addColumn("%Avance");
        ModelVend.addColumn("Id");
        ModelVend.addColumn("");
        ModelVend.addColumn("op");
        ModelVend.setEditable(3);
        tblVendedores.setModel(ModelVend);
        tblVendedores.getColumnModel().getColumn(0).setPreferredWidth(30);
        tblVendedores.getColumnModel().getColumn(1).setPreferredWidth(40);
        tblVendedores.getColumnModel().getColumn(2).setPreferredWidth(350);
        tblVendedores.getColumnModel().getColumn(3).setPreferredWidth(60);
        tblVendedores.getColumnModel().getColumn(4).setPreferredWidth(90);
        tblVendedores.getColumnModel().getColumn(5).setPreferredWidth(60);
        tblVendedores.getColumnModel().getColumn(7).setPreferredWidth(30);
        format.setOcultarColumnasJTable(tblVendedores, new int[]{6});
    }

    private void CargarFamilia() {
        // The year comes from the selected item and the month from the selected value. Both are
        // parsed with Integer.valueOf, so non-numeric text throws NumberFormatException here.
        // After setVisible returns, f.op tells whether a pick was made, and f.datos holds code,
        // name and sale amount at 0, 1 and 2.
        frmListVentasFamilia f = new frmListVentasFamilia(null, true, Integer.valueOf(cboProceso.getSelectedItem().toString()), Integer.valueOf(cboMes.getSelectedValue().toString()));
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.op) {
            // Only the text fields and imp_venta are filled here. The row itself is added later by
            // the Agegar button, which reads these fields.
            txtIdFamilia.setText(f.datos.get(0).toString().trim());
            txtFamilia.setText(f.datos.get(1).toString().trim());
            imp_venta = f.datos.get(2).toString();
        }
    }

    private void AddFamilia(ArrayList data) {
        // The data argument is ignored, and the row comes from the text fields and imp_venta, with
        // Meta "0.00", Id "0" and op 1. Nothing checks for a code already in the grid, so pressing
        // Agegar twice adds two rows for one family. Pressing it before any F1 pick adds a row
        // with code "0" and an empty name.
        ModelFam.addRow(new Object[]{"", txtIdFamilia.getText().trim(), txtFamilia.getText().trim(), "0.00", imp_venta, "0", 1});
    }

    private void CargarVendedor() {
        // Parses the period the same way as CargarFamilia. A confirmed pick goes straight into the
        // grid, with no extra button.
        frmListVentasVendedor f = new frmListVentasVendedor(null, true, Integer.valueOf(cboProceso.getSelectedItem().toString()), Integer.valueOf(cboMes.getSelectedValue().toString()));
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.op) {
            AddVendedor(f.datos);
        }
    }

    private void AddVendedor(ArrayList data) {
        // The picker's code, name and sale amount fill columns 1, 2 and 4. Meta starts at "0.00",
        // %Avance and Id at "0", the add-icon column is empty and op is 1.
        ModelVend.addRow(new Object[]{"", data.get(0), data.get(1), "0.00", data.get(2), "0", "0", "", 1});
    }

    /**
     * Fetches the seller rows of a saved target off the event thread. done then rebuilds the
     * seller grid on the event thread.
     */
    private void ListarMetaVendedor(final String id) {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel dataV;

            @Override
            protected Object doInBackground() throws Exception {
                // Both loaders run at once from the same click, so each keeps its own condition
                // rather than the fields that Grabar and the other loader share.
                EMetasVenta c = new EMetasVenta();
                // The id is spliced into the condition text as given. It comes from column 0 of
                // the row chosen in the saved-target picker.
                c.setCondicion("where id_metaventa=" + id + "");
                dataV = new LogMetaVenta(format.paramsDatabase()).v_metavendedor(c);
                return dataV;
            }

            @Override
            protected void done() {
                super.done();
                // Clearing first drops any rows added in this session. Result columns 0 to 3 fill
                // Codigo to Venta and column 4 fills the hidden Id, while %Avance is fixed at "0"
                // and op is 2.
                ModelVend.removeAllRows();
                for (int i = 0; i < dataV.getRowCount(); i++) {
                    ModelVend.addRow(new Object[]{"", dataV.getValueAt(i, 0), dataV.getValueAt(i, 1), dataV.getValueAt(i, 2), dataV.getValueAt(i, 3), "0", dataV.getValueAt(i, 4), "", 2});
                }
            }

        };
        worker.execute();
    }

    /**
     * Family counterpart of ListarMetaVendedor, reading v_metafamilia for the same id.
     */
    private void ListarMetaFamilia(final String id) {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel data;

            @Override
            protected Object doInBackground() throws Exception {
                EMetasVenta c = new EMetasVenta();
                c.setCondicion("where id_metaventa=" + id + "");
                data = new LogMetaVenta(format.paramsDatabase()).v_metafamilia(c);
                return data;
            }

            @Override
            protected void done() {
                super.done();
                // Result columns 0 to 4 map one to one onto Codigo, Nombre, Meta, Venta and Id. Op
                // 2 sets these loaded rows apart from the op 1 rows AddFamilia creates.
                ModelFam.removeAllRows();
                for (int i = 0; i < data.getRowCount(); i++) {
                    ModelFam.addRow(new Object[]{
                        "",
                        data.getValueAt(i, 0), data.getValueAt(i, 1), data.getValueAt(i, 2), data.getValueAt(i, 3), data.getValueAt(i, 4), 2
                    });
                }
            }

        };
        worker.execute();
    }

    /**
     * Runs on the event thread, so the form waits while MetaVenta works, and LogM and IdM are
     * rebuilt on each call. Op and ID_META are 1 and 0 on a fresh form, and 2 and the loaded id
     * after the :::: picker. Both grid models go in as they are, each row carrying its op value.
     */
    private void Grabar() {
        LogM = new LogMetaVenta(format.paramsDatabase());
        IdM = new EMetasVenta();
        IdM.setOp(Op);
        IdM.setIdMeta(ID_META);
        IdM.setModelFamilia(ModelFam);
        IdM.setModelVendedor(ModelVend);
        // Year and month are parsed from the selected values. Proveedor is always false, and the
        // Familia and Item flags mirror the two radio buttons.
        IdM.setId_Año(Integer.valueOf(cboProceso.getSelectedValue().toString()));
        IdM.setId_mes(Integer.valueOf(cboMes.getSelectedValue().toString()));
        IdM.setId_usuario(ListUsuario.getId_usuario());
        IdM.setFamilia(rdbFamilia.isSelected());
        IdM.setProveedor(false);
        IdM.setItem(rdbItem.isSelected());
        // The first element of the returned array is compared with "Ok". Any other value shows the
        // whole array in the error dialog, where JOptionPane stacks each element on its own line.
        // Op and ID_META are not reset afterwards.
        Object[] obj = LogM.MetaVenta(IdM);
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "Registro procesado", "Aviso", JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        pnlCab = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblVendedores = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        jButton1 = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        cmbAnio = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        cmbMes = new javax.swing.JComboBox<>();
        txtId = new javax.swing.JTextField();
        rdbFamilia = new javax.swing.JRadioButton();
        rdbItem = new javax.swing.JRadioButton();
        jLabel11 = new javax.swing.JLabel();
        txtIdFamilia = new javax.swing.JTextField();
        txtFamilia = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        txtIdProducto = new javax.swing.JTextField();
        txtProducto = new javax.swing.JTextField();
        btnAgregar = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tblGridObjetivos = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        btnNuevo = new javax.swing.JButton();
        btnAceptar = new javax.swing.JButton();
        btnSalir = new javax.swing.JButton();

        setClosable(true);
        setPreferredSize(new java.awt.Dimension(850, 550));

        pnlCab.setLayout(new java.awt.BorderLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Vendedores activos"));
        jPanel1.setLayout(new java.awt.BorderLayout());

        // Four-column placeholder model, replaced by ModelVendedores in the constructor.
        tblVendedores.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane1.setViewportView(tblVendedores);

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/add.png"))); // NOI18N
        jButton1.setText("Agregar");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton1);

        jPanel1.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pnlCab.add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel3.setPreferredSize(new java.awt.Dimension(680, 250));
        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.LINE_AXIS));

        jPanel4.setPreferredSize(new java.awt.Dimension(450, 250));
        // Null layout, so every control below is placed only by its own setBounds.
        jPanel4.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Año :");
        jPanel4.add(jLabel1);
        jLabel1.setBounds(1, 10, 65, 30);

        jPanel4.add(cmbAnio);
        cmbAnio.setBounds(70, 10, 120, 26);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Periodo :");
        jPanel4.add(jLabel2);
        jLabel2.setBounds(1, 40, 65, 30);

        jPanel4.add(cmbMes);
        cmbMes.setBounds(70, 40, 120, 26);

        // Shows the id of a loaded target. "0" means none has been loaded, matching ID_META 0.
        txtId.setEditable(false);
        txtId.setText("0");
        jPanel4.add(txtId);
        txtId.setBounds(190, 40, 80, 26);

        buttonGroup1.add(rdbFamilia);
        // Familia is preselected, so Grabar sends the Familia flag as true unless Item is chosen.
        rdbFamilia.setSelected(true);
        rdbFamilia.setText("Familia");
        jPanel4.add(rdbFamilia);
        rdbFamilia.setBounds(70, 80, 80, 23);

        buttonGroup1.add(rdbItem);
        rdbItem.setText("Item");
        jPanel4.add(rdbItem);
        rdbItem.setBounds(160, 80, 80, 23);

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Categoria :");
        jPanel4.add(jLabel11);
        jLabel11.setBounds(1, 115, 65, 26);

        txtIdFamilia.setText("0");
        // Only F1 in the code field is acted on, by opening the family picker.
        txtIdFamilia.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdFamiliaKeyPressed(evt);
            }
        });
        jPanel4.add(txtIdFamilia);
        txtIdFamilia.setBounds(70, 115, 50, 26);

        txtFamilia.setEditable(false);
        jPanel4.add(txtFamilia);
        txtFamilia.setBounds(120, 115, 290, 26);

        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Item :");
        jPanel4.add(jLabel12);
        jLabel12.setBounds(1, 150, 65, 26);

        txtIdProducto.setText("0");
        jPanel4.add(txtIdProducto);
        txtIdProducto.setBounds(70, 150, 50, 26);

        txtProducto.setEditable(false);
        jPanel4.add(txtProducto);
        txtProducto.setBounds(120, 150, 290, 26);

        btnAgregar.setText("Agegar");
        btnAgregar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAgregarActionPerformed(evt);
            }
        });
        jPanel4.add(btnAgregar);
        btnAgregar.setBounds(70, 180, 90, 30);

        // Opens the saved-target picker handled by jButton2ActionPerformed.
        jButton2.setText("::::");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton2);
        jButton2.setBounds(270, 40, 50, 26);

        jPanel3.add(jPanel4);

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Codigos para meta"));
        jPanel5.setLayout(new java.awt.BorderLayout());

        // Placeholder model, replaced by Familias in the constructor.
        tblGridObjetivos.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane2.setViewportView(tblGridObjetivos);

        jPanel5.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel3.add(jPanel5);

        pnlCab.add(jPanel3, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        jPanel2.setPreferredSize(new java.awt.Dimension(100, 40));
        jPanel2.setLayout(null);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jPanel2.add(btnNuevo);
        btnNuevo.setBounds(0, 0, 100, 38);

        btnAceptar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnAceptar.setText("Grabar");
        btnAceptar.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnAceptar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAceptarActionPerformed(evt);
            }
        });
        jPanel2.add(btnAceptar);
        btnAceptar.setBounds(100, 0, 100, 38);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel2.add(btnSalir);
        btnSalir.setBounds(200, 0, 100, 38);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
    }//GEN-LAST:event_btnNuevoActionPerformed

    private void btnAceptarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAceptarActionPerformed
        Grabar();
    }//GEN-LAST:event_btnAceptarActionPerformed

    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        // Hides the frame instead of disposing it, so the grids, Op and ID_META keep their values
        // if it is shown again.
        this.setVisible(false);
    }//GEN-LAST:event_btnSalirActionPerformed

    private void txtIdFamiliaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdFamiliaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            CargarFamilia();
        }
    }//GEN-LAST:event_txtIdFamiliaKeyPressed

    private void btnAgregarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAgregarActionPerformed
        // Passes null, since AddFamilia reads the text fields instead.
        AddFamilia(null);
    }//GEN-LAST:event_btnAgregarActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        CargarVendedor();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        frmListMetasVentas f = new frmListMetasVentas(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.op) {
            // Both loaders start before the combos and flags below are set. Their rows land later
            // in done, so the grids may fill after the period has already changed on screen.
            ListarMetaVendedor(f.datos.get(0).toString());
            ListarMetaFamilia(f.datos.get(0).toString());
            // The picker row holds the year at index 7 and the month at index 6, while index 4 is
            // read as the text "true" or "false" for the Familia option. Boolean.valueOf treats
            // any other text as false, which selects Item.
            cboProceso.setSelectedValue(f.datos.get(7));
            cboMes.setSelectedValue(f.datos.get(6));
            (Boolean.valueOf(f.datos.get(4).toString()) ? rdbFamilia : rdbItem).setSelected(true);
            txtId.setText(f.datos.get(0).toString());
            // Long.valueOf throws NumberFormatException if the picked id is not numeric. Op 2 with
            // this ID_META is what the next Grabar sends.
            ID_META = Long.valueOf(f.datos.get(0).toString());
            Op = 2;
        }

    }//GEN-LAST:event_jButton2ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAceptar;
    private javax.swing.JButton btnAgregar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * Raw combo boxes whose models are replaced in the constructor by cboProceso and cboMes.
     */
    private javax.swing.JComboBox cmbAnio;
    private javax.swing.JComboBox cmbMes;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JPanel pnlCab;
    /**
     * Both belong to buttonGroup1, so selecting one clears the other.
     */
    private javax.swing.JRadioButton rdbFamilia;
    private javax.swing.JRadioButton rdbItem;
    /**
     * Family grid backed by ModelFam, and seller grid backed by ModelVend.
     */
    private javax.swing.JTable tblGridObjetivos;
    private javax.swing.JTable tblVendedores;
    private javax.swing.JTextField txtFamilia;
    private javax.swing.JTextField txtId;
    private javax.swing.JTextField txtIdFamilia;
    private javax.swing.JTextField txtIdProducto;
    private javax.swing.JTextField txtProducto;
    // End of variables declaration//GEN-END:variables
}
