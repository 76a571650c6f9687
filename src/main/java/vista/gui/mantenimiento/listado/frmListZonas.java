package vista.gui.mantenimiento.listado;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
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

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogSector;

import util.Gutil;

import vista.gui.listados.frmListadoUbigeos;
import vista.gui.mantenimiento.frmNewZonas;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmListZonas extends javax.swing.JInternalFrame {

    /**
     * Model actually shown in tblGrid, holding three columns per row; it is created in
     * cargarCabecera and refilled by listar's done().
     */
    private ModelClass ModelCab;
    /**
     * Assigned a fresh instance on each CargaUbigeo run; listar uses its own local IdSistema
     * instead of this field.
     */
    IdSistema IdS;
    LogSector LogS;
    /**
     * Full query result from the latest accepted listar run, including columns not displayed (for
     * example column 2, the ubigeo id); Modificar indexes into it with the grid's selected row.
     */
    private ListTableModel tblG;
    /**
     * Worker started by the most recent listar call; an earlier worker that finishes later
     * compares itself to this and drops its result.
     */
    private SwingWorker ultimoListar;
    Gutil format = new Gutil();

    /**
     * Order matters: initComponents creates tblGrid and the text fields, cargarCabecera must
     * install ModelCab before any listar worker fills it, and the document listener is attached
     * last so building the form does not start extra queries.
     */
    public frmListZonas() {
        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // A zero preferred size collapses the internal frame's title bar, leaving only the 1-pixel
        // grey left border set next.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        cargarCabecera();
        // Rdbtodos starts selected, so this first load uses the whole-table branch with an empty
        // pattern, '%%', which matches every row whose concatenated text is not null.
        listar("");
        setJTexFieldChanged_filtrar(txtFiltrar);
        format.MetroTableUI(tblGrid, jScrollPane1);
    }

    /**
     * Runs the zone query off the event thread and, in done(), replaces the grid contents. Calls
     * can overlap: each keystroke in the search box starts one, and the ultimoListar check keeps
     * only the newest result.
     */
    private void listar(String condicion) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                IdSistema IdS = new IdSistema();
                LogSector LogS = new LogSector(format.paramsDatabase());
                // escape single quotes so the text stays a SQL literal
                String filtro = condicion.replace("'", "''");
                // For example the filter o'b becomes o''b inside the literal. In this branch the
                // pattern is matched case-insensitively (PostgreSQL ilike) against id, zone name
                // and location name joined into one string, so text spanning two columns can also
                // match.
                if (rdbTodos.isSelected()) {
                    IdS.setCondicion(" where id_zona || zona || nombre_ubigeo ilike  '%" + filtro + "%' order by id_zona ");
                } else {
                    // Por distrito branch: rows must have exactly the ubigeo id typed in
                    // txtIdUbigeo, and the filter is matched against nombre_ubigeo only, not the
                    // zone name.
                    IdS.setCondicion(" where id_ubigeo='" + txtIdUbigeo.getText().replace("'", "''") + "' and " + " nombre_ubigeo ilike  '%" + filtro + "%' order by id_zona");
                }

                resultado = LogS.v_zona(IdS);
                return resultado;
            }

            @Override
            protected void done() {
                // A stale worker whose query finished after a newer listar call returns here
                // without touching tblG or the grid.
                if (this != ultimoListar) {
                    return;
                }
                // Tblg is replaced only after the staleness check, so it always belongs to the
                // rows currently in the grid.
                tblG = resultado;
                Gutil.limpiarDatos(tblGrid, ModelCab);
                // Copies result columns 0, 1 and 6 into grid columns 0, 1 and 2 in the same row
                // order; Modificar relies on this one-to-one row mapping.
                for (int i = 0; i < tblG.getRowCount(); i++) {
                    ModelCab.addRow(new Object[]{
                        tblG.getValueAt(i, 0),
                        tblG.getValueAt(i, 1),
                        tblG.getValueAt(i, 6),

                    });
                }
            }
        };
        // Recorded before execute() so that done(), which runs later on the event thread, sees
        // this worker as the latest.
        ultimoListar = work;
        work.execute();
    }

    private void cargarCabecera() {

        ModelCab = new ModelClass();
        ModelCab.addColumn("Codigo");
        ModelCab.addColumn("Descripción de Zona");
        ModelCab.addColumn("Ubicación de la zona [Departamento - Provincia - Distrito]");
        tblGrid.setModel(ModelCab);
        // With AUTO_RESIZE_ALL_COLUMNS the preferred widths 25, 200 and 350 act as proportions of
        // the available width rather than fixed pixel sizes.
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(350);
    }

    /**
     * Does nothing on an empty grid. With rows but no selection it shows a warning; otherwise it
     * opens the edit dialog for the selected row.
     */
    private void Modificar() {
        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                ArrayList<Object> data = new ArrayList<>();

                // Getselectedrow gives the first selected row when several are selected; that view
                // index is used directly as a row index into tblG.
                int index = tblGrid.getSelectedRow();
                data.add(tblG.getValueAt(index, 0)); //"id_zona"
                data.add(tblG.getValueAt(index, 1)); //"zona"
                // Column 2, the ubigeo id, is not shown in the grid and can only be read from
                // tblG.
                data.add(tblG.getValueAt(index, 2)); //id_ubigeo
                data.add(tblG.getValueAt(index, 6)); // "nombre_ubigeo"
                // Mode 2 and the four-value list (id, name, ubigeo id, location name) are passed
                // to the dialog; since it is created modal, setVisible blocks until it closes.
                frmNewZonas v = new frmNewZonas(null, true, 2, data);
                v.pack();
                v.setLocationRelativeTo(this);
                v.setVisible(true);
                // Reloads with an empty filter after the dialog closes, so any text in txtFiltrar
                // is not applied to this reload.
                listar("");
            } else {
                JOptionPane.showInternalMessageDialog(rootPane, "No se ha seleccionado ningun registro", title, JOptionPane.WARNING_MESSAGE);

            }
        }
    }

    /**
     * Looks up a ubigeo in the background: op_ini 1 searches by id; any other value searches by
     * district name, ignoring case and surrounding spaces. This file only calls it with 1.
     */
    private void CargaUbigeo(String condicion, int op_ini) {
        SwingWorker work = new SwingWorker() {
            private LogCommon LogC;
            private ListTableModel tableListado;

            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogC = new LogCommon(format.paramsDatabase());
                // escape single quotes so the text stays a SQL literal
                String valor = condicion.replace("'", "''");
                if (op_ini == 1) {
                    IdS.setCondicion("where ID_UBIGEO = '" + valor + "'");
                } else {
                    IdS.setCondicion("where  upper(trim(distrito)) = upper(trim('" + valor + "')) ");
                }
                tableListado = LogC.v_ubigeo(IdS);
                return tableListado;
            }

            @Override
            protected void done() {
                // No match opens the picker dialog instead; a match writes column 4 of the first
                // row into txtUbigeo while leaving txtIdUbigeo as typed.
                if (tableListado.getRowCount() == 0) {
                    seleccionarUbigeo();
                } else {
                    txtUbigeo.setText(tableListado.getValueAt(0, 4).toString());
                }
            }
        };
        work.execute();
    }

    /**
     * The modal dialog blocks until closed, then the list reloads with an empty filter to show any
     * added zone.
     */
    private void Nuevo() {
        frmNewZonas v = new frmNewZonas(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        listar("");
    }

    /**
     * After the modal picker closes, its idUbigeo and Ubigeo fields are copied into the two ubigeo
     * text fields.
     */
    private void seleccionarUbigeo() {
        frmListadoUbigeos v = new frmListadoUbigeos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        txtIdUbigeo.setText(v.idUbigeo);
        txtUbigeo.setText(v.Ubigeo);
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
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        txtFiltrar = new Components.JTextFieldHint(new JTextField(), "Search_fill", "Ingrese el Criterio de Búsqueda...");
        rdbTodos = new javax.swing.JRadioButton();
        rdbporDistrito = new javax.swing.JRadioButton();
        jLabel1 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        txtIdUbigeo = new Components.JTextFieldHint(new JTextField(), "", "Id ubigeo");
        txtUbigeo = new Components.JTextFieldHint(new JTextField(), "", "Ubigeo <<para seleccionar el ubigeo precione la tecla F1 en Id ubigeo >>..!!");
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setTitle("Grupo de Catalogo de Zonas");
        setPreferredSize(new java.awt.Dimension(742, 450));

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 100));
        // A null layout means every child in this panel is placed only by its setBounds call.
        jPanel5.setLayout(null);

        txtFiltrar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltrarKeyPressed(evt);
            }
        });
        jPanel5.add(txtFiltrar);
        txtFiltrar.setBounds(140, 70, 300, 20);

        buttonGroup1.add(rdbTodos);
        // This default decides which WHERE branch the constructor's first listar call takes.
        rdbTodos.setSelected(true);
        rdbTodos.setText("Todos");
        jPanel5.add(rdbTodos);
        rdbTodos.setBounds(30, 10, 55, 23);

        buttonGroup1.add(rdbporDistrito);
        rdbporDistrito.setText("Por distrito");
        jPanel5.add(rdbporDistrito);
        rdbporDistrito.setBounds(30, 40, 100, 23);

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

        txtIdUbigeo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdUbigeoKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtIdUbigeoKeyTyped(evt);
            }
        });
        jPanel5.add(txtIdUbigeo);
        txtIdUbigeo.setBounds(140, 40, 60, 23);

        // Not editable: it is filled only by CargaUbigeo or seleccionarUbigeo.
        txtUbigeo.setEditable(false);
        jPanel5.add(txtUbigeo);
        txtUbigeo.setBounds(200, 40, 430, 23);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Placeholder model that cargarCabecera replaces during construction.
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
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A double-click opens the edit dialog for the selected row; single clicks only select.
     */
    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridMouseClicked
        if (evt.getClickCount() == 2) {

            Modificar();
        }
    }//GEN-LAST:event_tblGridMouseClicked

    private void txtFiltrarKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFiltrarKeyPressed
        // Enter or Down arrow moves focus from the search box into the grid and selects its first
        // row.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            jScrollPane1.requestFocus();
            tblGrid.requestFocus();
            tblGrid.changeSelection(0, 0, false, false);
        }
    }//GEN-LAST:event_txtFiltrarKeyPressed

    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevo1ActionPerformed
        Nuevo();
    }//GEN-LAST:event_btnNuevo1ActionPerformed

    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditar1ActionPerformed
        Modificar();
    }//GEN-LAST:event_btnEditar1ActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        try {
            // Setclosed can throw PropertyVetoException when a listener vetoes closing; the frame
            // then stays open and the exception is logged.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Enter with a typed id looks it up, and Enter on an empty field opens the picker. F1 always
     * opens the picker.
     */
    private void txtIdUbigeoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdUbigeoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtIdUbigeo.getText().length() > 0) {
                CargaUbigeo(txtIdUbigeo.getText(), 1);
            } else {
                seleccionarUbigeo();
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            seleccionarUbigeo();
        }

    }//GEN-LAST:event_txtIdUbigeoKeyPressed

    /**
     * Key-typed filter for the ubigeo id: once the field holds 6 characters every typed key is
     * consumed; otherwise any character outside 48 to 57, the codes of '0' to '9', is consumed.
     * For example typing 'a' (97) is dropped.
     */
    private void txtIdUbigeoKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdUbigeoKeyTyped
        if (txtIdUbigeo.getText().length() == 6) {
            evt.consume();
        } else {
            int k = (int) evt.getKeyChar();
            if (k < 48 || k > 57) {
                evt.consume();
            }
        }
    }//GEN-LAST:event_txtIdUbigeoKeyTyped

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        listar(txtFiltrar.getText());
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Attaches a listener so that every insert into or removal from the field's text triggers a
     * new filtered listar call.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {

        DocumentListener documentListener = new DocumentListener() {
            // ejecuta el metodo cuando cambian los atributos del texto en el JTextField
            @Override
            public void changedUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            // ejecuta el metodo cuando se ingrese un caracter en el JTextField
            @Override
            public void insertUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            // ejecuta el metodo cuando eliminar un caracter en el JTextField
            @Override
            public void removeUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

        };

        txt.getDocument().addDocumentListener(documentListener);

    }

    /**
     * Only INSERT and REMOVE events start a query; CHANGE events, which report attribute changes,
     * are ignored, and both handled types run the same refresh.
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

    /**
     * Passes the whole current text, so each keystroke queries with the full filter, not just the
     * changed character.
     */
    private void txtChanged() {
        listar(txtFiltrar.getText());
    }

    /**
     * Overridden so the Escape, F5 and F2 bindings live on the root pane this frame is built with.
     * WHEN_IN_FOCUSED_WINDOW makes them fire whichever child has focus.
     */
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Escape only hides the frame; unlike the Salir button it does not call setClosed.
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
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnEditar1;
    private javax.swing.JButton btnNuevo1;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton8;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JRadioButton rdbTodos;
    private javax.swing.JRadioButton rdbporDistrito;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtFiltrar;
    /**
     * Its text, limited to six digits by txtIdUbigeoKeyTyped, is both the key for CargaUbigeo and
     * the id filter in listar's Por distrito branch.
     */
    private javax.swing.JTextField txtIdUbigeo;
    private javax.swing.JTextField txtUbigeo;
    // End of variables declaration//GEN-END:variables
}
