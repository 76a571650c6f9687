/*
 * Shows and edits the configuration parameters of one branch inside an internal frame. The
 * constructor builds the form, fills the branch combo, prepares the grid model and loads the
 * current store's parameters on a SwingWorker. Clicking the pencil column copies that row from
 * tblConfig into the form and switches to edit mode. Grabar sends the form to
 * LogConfiguracion.ParametroSucursal as an insert or an update, depending on op. The fields op,
 * ID_CONFIG, Id_configsucursal and tblConfig carry state between loading, editing and saving.
 */
package vista.gui.configuracion;

import Common.LParametros;
import Common.LSucursal;

import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.JTableRender.RenderTelefono;
import Components.TextBox.JTextBoxfocus;

import Security.EUssSucursal;
import Security.LUssSucursal;
import Security.frmLogin;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyVetoException;
import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableCellRenderer;

import logic.data.configuracion.LogConfiguracion;

import sistema.IdSistema;
import sistema.ModelClass;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmListParaMetroEmpresa extends JInternalFrame {

    /**
     * Its selected value is read as text: Grabar parses it as an integer branch id, and the combo
     * listener passes it straight to llenarItems.
     */
    private ComboBoxModel cboSucursal;
    /**
     * Id of the parameter being edited. Editar takes it from column 0 of tblConfig and the F1
     * search from the dialog; Nuevo resets it to 0.
     */
    private int ID_CONFIG;
    private String nombre;
    DisabledGlassPane glassPane = new DisabledGlassPane();
    /**
     * Resolved once from the main window's root pane panel; the constructor installs glassPane on
     * it.
     */
    JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
    private IdSistema IdS;
    private LogConfiguracion LogConf;
    private int op = 1; //1=Nuevo, 2=Editar
    private int Idflagconfig;
    /**
     * Key of the branch-specific config row, taken from column 9 of tblConfig in Editar; 0 while
     * creating a new entry.
     */
    long Id_configsucursal;
    Gutil format = new Gutil();
    private ModelClass modeloItems;
    /**
     * Raw result of the latest query. Each llenarItems worker replaces it, and Editar reads
     * columns 0, 2, 6, 7, 8 and 9 from it by grid row index.
     */
    private ListTableModel tblConfig;
    /**
     * Takes the first element of LUssSucursal.UssSucursal(); an empty collection makes
     * iterator().next() throw NoSuchElementException and the frame is not built.
     */
    private final EUssSucursal UssSucursal;

    public frmListParaMetroEmpresa() {

        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // A zero-size north pane hides the internal frame's title bar, so the toolbar's exit
        // button is the visible way to close it.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        this.UssSucursal = LUssSucursal.UssSucursal().iterator().next();
        LleanarTable();
        rootPane.setGlassPane(glassPane);
        cargarItems();
        // The order of these calls matters. cargarItems replaces the table model, which rebuilds
        // the column model, so the column 0 renderer must be set after it or it would be lost.
        // llenarItems also needs modeloItems to exist before its done() adds rows.
        format.MetroTableUI(tblGrid, jScrollPane1);
        format.EnterGrid(tblGrid);
        DefaultTableCellRenderer editar = new DefaultTableCellRenderer();
        editar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/pen.png")));
        tblGrid.getColumnModel().getColumn(0).setCellRenderer(editar);
        llenarItems(format.getIdTienda());
        // Shows a hand cursor only over column 0, the pencil column that tblGridMouseClicked
        // treats as the edit trigger.
        MouseMotionAdapter mma = new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                if (tblGrid.columnAtPoint(p) == 0) {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    tblGrid.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        };
        tblGrid.addMouseMotionListener(mma);
    }

    /**
     * Builds the seven-column grid model and installs it on tblGrid. Only columns 2 and 4 are
     * passed to setEditable. Only columns 0 to 4 get preferred widths, and with
     * AUTO_RESIZE_ALL_COLUMNS the 700 given to column 3 makes the text column take most of the
     * width.
     */
    private void cargarItems() {
        modeloItems = new ModelClass();
        modeloItems.addColumn("");
        modeloItems.addColumn("Item");
        modeloItems.addColumn("Permitir");
        modeloItems.addColumn("Operacion");
        modeloItems.addColumn("Value");
        modeloItems.addColumn("Estado");
        modeloItems.addColumn("IdEstado");
        modeloItems.setEditable(2);
        modeloItems.setEditable(4);
        tblGrid.setModel(modeloItems);
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(30);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(30);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(30);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(700);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(50);
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(6));

    }

    /**
     * doInBackground runs off the event thread and assigns LogConf, IdS and tblConfig; done() runs
     * on the event thread and copies tblConfig into modeloItems. For id_sucursal "3" the condition
     * becomes "where id_sucursal=3 order by idflagconfig asc".
     */
    private void llenarItems(final String id_sucursal) {
        SwingWorker worker = new SwingWorker() {
            private int tam;

            @Override
            protected Object doInBackground() throws Exception {
                LogConf = new LogConfiguracion(format.paramsDatabase());

                IdS = new IdSistema();
                IdS.setCondicion("where id_sucursal=" + id_sucursal + " order by idflagconfig asc");

                tblConfig = LogConf.v_parametro_sucursal(IdS);
                return tblConfig;
            }

            @Override
            protected void done() {
                super.done();
                tam = tblConfig.getRowCount();
                // Clears the grid first, so changing branch replaces the rows instead of appending
                // to them.
                Gutil.limpiarDatos(tblGrid, modeloItems);
                // Grid row i is filled from tblConfig row i in the same order, which is what lets
                // Editar use a grid row index to read tblConfig.
                for (int i = 0; i < tam; i++) {
                    modeloItems.addRow(new Object[]{
                        "",
                        tblConfig.getValueAt(i, 0), //id
                        tblConfig.getValueAt(i, 2), //permitir
                        tblConfig.getValueAt(i, 6), //nombre
                        tblConfig.getValueAt(i, 7), //value
                        tblConfig.getValueAt(i, 3), //Estado
                        1
                    });
                }

            }
        };
        worker.execute();
    }

    /**
     * Fills the branch combo from LSucursal and keeps its model in cboSucursal, which Grabar and
     * the combo listener read.
     */
    private void LleanarTable() {
        cboSucursal = LSucursal.cboSucursal();

        cmbSucursal.setModel(cboSucursal);
    }

    /**
     * Builds an IdSistema from the form and saves it synchronously on the calling thread.
     * Integer.valueOf on the branch and new BigDecimal on txtValue throw NumberFormatException for
     * non-numeric text. For example, "12.5" parses, while "" or "abc" stop the save before any
     * call is made.
     */
    private void Grabar() {

        IdS = new IdSistema();
        LogConf = new LogConfiguracion(format.paramsDatabase());
        IdS.setOp(op);
        IdS.setIdflagconfig(ID_CONFIG);
        IdS.setOperacion(chkPermitir.isSelected());
        IdS.setId_sucursal(Integer.valueOf(cboSucursal.getSelectedValue().toString()));
        IdS.setValue(new BigDecimal(txtValue.getText()));
        IdS.setId_usuario(frmLogin.Id_Usuario);
        IdS.setId_configsucursal(Id_configsucursal);
        // Both the operation flag and the state take the same checkbox value.
        IdS.setEstado(chkPermitir.isSelected());
        IdS.setTabla("configuracion.config_sistema");

        if (op == 2) {
            IdS.setAccion("update");
        } else {
            IdS.setAccion("insert");
        }

        // The result array is read as status in element 0, where "Ok" means success, and as detail
        // text in element 1, which is shown under the status heading on failure.
        Object[] obj = LogConf.ParametroSucursal(IdS);

        if (obj[0].equals("Ok")) {
            // On success LParametros is called with the same connection parameters, a message is
            // shown, and Nuevo returns the form to insert mode. Because of that, pressing Grabar
            // again inserts a new row instead of updating the same one.
            LParametros.LParametros(format.paramsDatabase());
            glassPane.activate("Procesando...!!");
            format.Message(this, "Informacón", "Proceso efectuado con exito", JOptionPane.INFORMATION_MESSAGE).setVisible(true);
            glassPane.deactivate();
            Nuevo();
        } else {

            format.Message(this, "Alerta", "<HTML><body><h1><b>" + obj[0] + "</b></h1></body></HTML>\n" + obj[1], JOptionPane.ERROR_MESSAGE).setVisible(true);
            glassPane.deactivate();
        }
        glassPane.deactivate();
    }

    /**
     * Loads the given row of tblConfig into the form. Boolean.valueOf yields true only for the
     * text "true" (any case); any other value unticks the checkbox. The branch combo is positioned
     * by the integer in column 8.
     */
    private void Editar(final int row) {
        Id_configsucursal = Long.valueOf(tblConfig.getValueAt(row, 9).toString());
        ID_CONFIG = Integer.valueOf(tblConfig.getValueAt(row, 0).toString());
        chkPermitir.setSelected(Boolean.valueOf(tblConfig.getValueAt(row, 2).toString()));
        txtNombre.setText((tblConfig.getValueAt(row, 6).toString()));
        cboSucursal.setSelectedValue(Integer.valueOf((tblConfig.getValueAt(row, 8).toString())));

        txtId.setText(ID_CONFIG + "");

        txtValue.setText(tblConfig.getValueAt(row, 7).toString());
        // op = 2 marks edit mode, and Grabar then sends "update". op = 1, set by Nuevo, sends
        // "insert".
        op = 2;
    }

    /**
     * Resets the form to insert mode. The value is set to "0" rather than blank, so Grabar's
     * BigDecimal parse succeeds. The branch combo and the checkbox keep their current state.
     */
    private void Nuevo() {

        op = 1;
        ID_CONFIG = 0;
        Id_configsucursal = 0;
        txtId.setText("");
        txtNombre.setText("");
        txtValue.setText("0");

    }

    /**
     * Lays out the frame: the grid fills the center, and a 150-pixel top panel holds the toolbar
     * and a null-layout form placed by absolute bounds. The four-column placeholder table model is
     * replaced later by cargarItems.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtId = new javax.swing.JTextField();
        txtNombre = new javax.swing.JTextField();
        chkPermitir = new javax.swing.JCheckBox();
        jLabel2 = new javax.swing.JLabel();
        cmbSucursal = new javax.swing.JComboBox<>();
        txtValue = new JTextBoxfocus();
        jLabel6 = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        setTitle("Configuracion de Parametros por sucursal");

        jPanel1.setLayout(new java.awt.BorderLayout());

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
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblGridMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblGrid);

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setPreferredSize(new java.awt.Dimension(0, 150));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel3.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Parametro :");
        jPanel3.add(jLabel1);
        jLabel1.setBounds(10, 40, 80, 25);

        txtId.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdKeyPressed(evt);
            }
        });
        jPanel3.add(txtId);
        txtId.setBounds(100, 40, 90, 25);
        jPanel3.add(txtNombre);
        txtNombre.setBounds(190, 40, 340, 25);

        chkPermitir.setText("Habilitar");
        jPanel3.add(chkPermitir);
        chkPermitir.setBounds(210, 70, 100, 24);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Sucursal :");
        jPanel3.add(jLabel2);
        jLabel2.setBounds(10, 10, 80, 25);

        cmbSucursal.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbSucursal.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbSucursalActionPerformed(evt);
            }
        });
        jPanel3.add(cmbSucursal);
        cmbSucursal.setBounds(90, 10, 280, 25);

        txtValue.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValueKeyPressed(evt);
            }
        });
        jPanel3.add(txtValue);
        txtValue.setBounds(100, 70, 90, 24);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Valor :");
        jPanel3.add(jLabel6);
        jLabel6.setBounds(50, 70, 50, 24);

        jPanel2.add(jPanel3, java.awt.BorderLayout.CENTER);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 30));

        btnNuevo1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_page.png")));
        btnNuevo1.setText("NUEVO->F2");
        btnNuevo1.setFocusable(false);
        btnNuevo1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevo1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo1);

        btnEditar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png")));
        btnEditar1.setText("Grabar->F5");
        btnEditar1.setFocusable(false);
        btnEditar1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditar1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar1);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png")));
        jButton4.setText("Salir->Esc");
        jButton4.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton4.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton4);

        jPanel2.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        pack();
    }

    private void txtIdKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {

            // The dialog is modal, so setVisible blocks until it closes. op == 1 on the dialog is
            // taken as a selection, and only then are its id and nombre copied. This leaves op and
            // Id_configsucursal unchanged, so a pick made after Editar still saves as an update.
            frmSearchParametros f = new frmSearchParametros(null, true);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            if (f.op == 1) {
                ID_CONFIG = f.id;
                nombre = f.nombre;
                txtId.setText(ID_CONFIG + "");
                txtNombre.setText(nombre);

            }
        }
    }

    private void txtValueKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {
        Point p = evt.getPoint();
        // Only clicks in column 0 start editing; the row comes from the table selection, which the
        // click has just set.
        if (tblGrid.columnAtPoint(p) == 0) {

            int row = tblGrid.getSelectedRow();
            Editar(row);
        }
    }

    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {
        Nuevo();
    }

    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {
        Grabar();

    }

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // setClosed can be vetoed by a listener; the PropertyVetoException is logged and the
            // frame stays open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void cmbSucursalActionPerformed(java.awt.event.ActionEvent evt) {
        // Reloads the grid for the newly selected branch through the same background query the
        // constructor uses.
        llenarItems(cboSucursal.getSelectedValue().toString());

    }

    private javax.swing.JButton btnEditar1;
    private javax.swing.JButton btnNuevo1;
    private javax.swing.JCheckBox chkPermitir;
    private javax.swing.JComboBox cmbSucursal;
    private javax.swing.JButton jButton4;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtId;
    private javax.swing.JTextField txtNombre;
    /**
     * Declared as JTextField but created in initComponents as a JTextBoxfocus.
     */
    private javax.swing.JTextField txtValue;
}
