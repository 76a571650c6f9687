package vista.gui.mantenimiento.listado;

import Common.LTables;

import Components.ComboBox.ComboBoxModel;
import Components.JTextFieldHint;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import org.json.JSONArray;
import org.json.JSONObject;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.mantenimiento.LogSector;

import util.Gutil;

import vista.gui.mantenimiento.frmNewDepartamento;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmListDepartamento extends javax.swing.JInternalFrame {

    /**
     * Display model of the grid, with only the Id, Pais and Departamento columns; listar clears
     * and refills it on each completed query.
     */
    private ModelClass ModelCab;
    IdSistema IdS;
    LogSector LogS;
    /**
     * Full result of the latest completed query, with more columns than the grid shows; Modificar
     * reads columns 3 and 4 from it by the grid's selected row index.
     */
    private ListTableModel tblG;
    /**
     * Most recently started listing worker; done() compares itself against this so that only the
     * latest query updates the grid.
     */
    private SwingWorker<Object, Object> ultimoWork;
    Gutil format = new Gutil();

    private ComboBoxModel cboPais;
    private javax.swing.JButton btnEditar1;
    private javax.swing.JButton btnNuevo1;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JComboBox<String> cmbPais;
    private javax.swing.JButton jButton1;

    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton8;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JRadioButton rdbTodos;
    private javax.swing.JRadioButton rdbporPais;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtFiltrar;

    public frmListDepartamento() {
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        this.cargarCabecera();
        this.listar("");
        this.setJTexFieldChanged_filtrar(txtFiltrar);
        format.MetroTableUI(tblGrid, jScrollPane1);
        this.IniTables();
    }

    /**
     * Reads the "pais" entry of the JSON text from LTables.Data() and adds one combo item per
     * element, labelled with its name and id, for example name "Peru" and id 51 give "Peru(51)".
     * If "pais" isn't a JSON array the combo stays empty.
     */
    private void IniTables() {
        this.cboPais = new ComboBoxModel();
        String data = LTables.Data();
        JSONObject dataJSon = new JSONObject(data);
        Object motivo_traslado = dataJSon.get("pais");
        if (motivo_traslado instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) motivo_traslado;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonMotivo = jsonArray.getJSONObject(i);
                this.cboPais.Add(jsonMotivo.getInt("id"), jsonMotivo.getString("name") + "(" + jsonMotivo.getInt("id") + ")");
            }
        }
        this.cmbPais.setModel(this.cboPais);

    }

    private void listar(String condicion) {
        SwingWorker<Object, Object> work = new SwingWorker<Object, Object>() {
            @Override
            protected Object doInBackground() throws Exception {
                IdSistema IdS = new IdSistema();
                LogSector LogS = new LogSector(format.paramsDatabase());

                // Escape backslashes and single quotes so the filter text stays inside the
                // escape-string SQL literal, whatever standard_conforming_strings is set to
                String filtro = condicion == null ? null : condicion.replace("\\", "\\\\").replace("'", "''");

                if (rdbTodos.isSelected()) {
                    IdS.setCondicion(" where   pais || departamento ilike  E'%" + filtro + "%' order by id ");
                } else {
                    // Por Pais restricts rows to the country picked in cmbPais, compared with
                    // id_pais as a quoted string, and matches the filter only against the
                    // department name.
                    IdS.setCondicion(" where id_pais='" + cboPais.getSelectedValue().toString() + "' and  departamento ilike  E'%" + filtro + "%' order by id");
                }

                // The returned object is cast to ListTableModel in done(), so v_departamento must
                // return that type.
                return LogS.v_departamento(IdS);
            }

            @Override
            protected void done() {
                // Only the most recent worker updates tblG, from its own result. The grid shows only
                // the first three columns of tblG.
                if (ultimoWork != this) {
                    return;
                }
                try {
                    // get() rethrows a failure from doInBackground as ExecutionException; tblG is
                    // only replaced when the query succeeded.
                    tblG = (ListTableModel) get();
                } catch (InterruptedException | ExecutionException ex) {
                    Logger.getLogger(frmListDepartamento.class.getName()).log(Level.SEVERE, null, ex);
                    // On failure the grid and tblG keep the previous listing.
                    return;
                }
                // Rows are cleared before copying so repeated queries replace rather than append;
                // the grid row order matches tblG, which Modificar relies on.
                Gutil.limpiarDatos(tblGrid, ModelCab);
                for (int i = 0; i < tblG.getRowCount(); i++) {
                    ModelCab.addRow(new Object[]{
                        tblG.getValueAt(i, 0),
                        tblG.getValueAt(i, 1),
                        tblG.getValueAt(i, 2)
                    });
                }
            }
        };
        // Set before execute so that this worker's done() sees itself as the latest; an older
        // worker finishing later is ignored.
        ultimoWork = work;
        work.execute();
    }

    /**
     * Replaces the placeholder model from initComponents. Under AUTO_RESIZE_ALL_COLUMNS the widths
     * 25, 200 and 350 act as proportions, so the department column gets the widest share.
     */
    private void cargarCabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Id");
        ModelCab.addColumn("Pais");
        ModelCab.addColumn("Departamento");
        tblGrid.setModel(ModelCab);
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(350);
    }

    /**
     * Opens the edit dialog for the selected row. With an empty grid it does nothing; with rows
     * but no selection it shows a warning.
     */
    private void Modificar() {
        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                Map<String, Object> data = new HashMap();
                // Values come from tblG, not the grid, because id_pais and id_estado live in
                // columns 3 and 4, which the grid doesn't show.
                data.put("id", tblG.getValueAt(tblGrid.getSelectedRow(), 0).toString());
                data.put("departamento", tblG.getValueAt(tblGrid.getSelectedRow(), 2).toString());
                data.put("id_pais", tblG.getValueAt(tblGrid.getSelectedRow(), 3).toString());
                data.put("id_estado", tblG.getValueAt(tblGrid.getSelectedRow(), 4).toString());
                frmNewDepartamento v = new frmNewDepartamento(null, true, 2, data);
                v.pack();
                v.setLocationRelativeTo(this);
                v.setVisible(true);
                // Reloads with the current filter once setVisible returns, so the grid reflects
                // the edit.
                listar(txtFiltrar.getText());
            } else {
                JOptionPane.showInternalMessageDialog(rootPane, "No se ha seleccionado ningun registro", title, JOptionPane.WARNING_MESSAGE);
            }

        }
    }

    /**
     * Opens the new-department dialog, then reloads with the current filter once setVisible
     * returns.
     */
    private void Nuevo() {
        frmNewDepartamento v = new frmNewDepartamento(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        listar(txtFiltrar.getText());
    }

    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        // Filter field that shows a hint text while empty; its document listener, added in the
        // constructor, reruns the query on each change.
        txtFiltrar = new JTextFieldHint(new JTextField(), "Search_fill", "Ingrese el Criterio de Búsqueda...");
        rdbTodos = new javax.swing.JRadioButton();
        rdbporPais = new javax.swing.JRadioButton();
        jLabel1 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        cmbPais = new javax.swing.JComboBox<>();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setTitle("Listado de departamentos");
        setPreferredSize(new java.awt.Dimension(742, 450));

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 100));
        // Null layout: each child below is placed with setBounds, so positions are fixed pixel
        // coordinates.
        jPanel5.setLayout(null);

        txtFiltrar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltrarKeyPressed(evt);
            }
        });
        jPanel5.add(txtFiltrar);
        txtFiltrar.setBounds(140, 70, 300, 20);

        buttonGroup1.add(rdbTodos);
        rdbTodos.setSelected(true);
        rdbTodos.setText("Todos");
        jPanel5.add(rdbTodos);
        rdbTodos.setBounds(30, 10, 55, 23);

        buttonGroup1.add(rdbporPais);
        rdbporPais.setText("Por Pais");
        jPanel5.add(rdbporPais);
        rdbporPais.setBounds(30, 40, 100, 24);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Buscar :");
        jPanel5.add(jLabel1);
        jLabel1.setBounds(20, 70, 110, 20);

        jButton1.setText("Consultar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel5.add(jButton1);
        jButton1.setBounds(460, 63, 170, 30);

        jPanel5.add(cmbPais);
        cmbPais.setBounds(140, 40, 300, 24);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Four-column placeholder model; cargarCabecera replaces it right after initComponents.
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

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton8.setText("Vista Previa ");
        jButton8.setFocusable(false);
        jButton8.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton8.setVerticalAlignment(javax.swing.SwingConstants.TOP);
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

    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {
        // A double click edits the selected row, the same as the Modificar button or F5.
        if (evt.getClickCount() == 2) {
            Modificar();
        }
    }

    private void txtFiltrarKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter or Down moves focus from the filter field into the grid and selects its first row,
        // so the user can go on with the keyboard.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            jScrollPane1.requestFocus();
            tblGrid.requestFocus();
            tblGrid.changeSelection(0, 0, false, false);
        }
    }

    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {
        Nuevo();
    }

    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {
        Modificar();
    }

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // Closes the frame; if a listener vetoes closing, the veto is logged and the frame
            // stays open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        listar(txtFiltrar.getText());
    }

    /**
     * Every insert or removal in the field starts a new listar, so fast typing may start several
     * queries; ultimoWork makes sure only the last one is shown.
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
        // CHANGE events are attribute changes that leave the text as it is, so they don't rerun
        // the query; inserts and removals both call txtChanged.
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }
        }

    }

    private void txtChanged() {
        listar(txtFiltrar.getText());
    }

    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                setVisible(false);
            }
        };
        ActionListener F5 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Modificar();
            }

        };
        ActionListener F2 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Nuevo();

            }

        };
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);

        // WHEN_IN_FOCUSED_WINDOW makes the keys work whichever component inside the frame has
        // focus, including the filter field and the grid.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }
}
