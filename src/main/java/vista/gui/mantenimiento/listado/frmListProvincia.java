/*
 * Shows zone records with their location, reloading the grid each time the search text changes.
 * Each reload runs listar on a SwingWorker, which builds a PostgreSQL where clause and fetches
 * rows through LogSector. Its done step keeps the full result in tblG and copies three of its
 * columns into ModelCab. Only the most recently started worker, recorded in ultimoListar, may
 * touch the grid. When rdbTodos is not selected, the ubigeo id fields narrow the list to one
 * location. Nuevo and Modificar open editor windows and reload once they return, and F2, F5 and
 * Escape are bound on the root pane.
 */
package vista.gui.mantenimiento.listado;

import Components.JTextFieldHint;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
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
import vista.gui.mantenimiento.frmNewProvincia;
import vista.gui.mantenimiento.frmNewZonas;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmListProvincia extends javax.swing.JInternalFrame {

    /**
     * Three-column model shown by tblGrid. It is created in cargarCabecera and must exist before
     * any listar worker reaches done, which clears and refills it.
     */
    private ModelClass ModelCab;
    /**
     * Holds the query condition object used by CargaUbigeo's worker. A new instance is assigned on
     * every lookup.
     */
    IdSistema IdS;
    LogSector LogS;
    /**
     * Full result of the last accepted listar run, with more columns than the grid shows.
     * Modificar reads columns 0, 1, 2 and 6 from it, and only column 6 appears as the grid's third
     * column.
     */
    private ListTableModel tblG;
    /**
     * Worker from the most recent listar call. Earlier workers compare themselves against it in
     * done and drop their results.
     */
    private SwingWorker ultimoListar;
    /**
     * Shared helper that supplies database parameters to both workers and styles the grid.
     */
    Gutil format = new Gutil();

    public frmListProvincia() {
        initComponents();

        ///Quita la barra de titulo del JInternalFrame
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // Shrinking the north pane to 0x0 hides the internal frame's title bar, so a one-pixel
        // grey border on the left is set in place of the frame border.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        // cargarCabecera must run before listar, because listar's done writes rows into ModelCab.
        cargarCabecera();
        // The initial empty filter becomes '%%' in the query, which matches every row where the
        // concatenated text is not null.
        listar("");
        //Detecta cuando el texto del campo  Buscar ( Filtrado por filtros) Ha sido Modificado
        setJTexFieldChanged_filtrar(txtFiltrar);
        format.MetroTableUI(tblGrid, jScrollPane1);
    }

    /**
     * Starts a background query for zones whose text contains condition, and returns at once.
     * Typing fires this on every insert or remove, so several workers can run at the same time.
     */
    private void listar(final String condicion) {

        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                // The condition and LogSector objects are local to the worker so that overlapping
                // runs do not share query state.
                IdSistema ids = new IdSistema();
                LogSector logS = new LogSector(format.paramsDatabase());
                // Se escapan comillas simples y barras invertidas para que el texto no altere la consulta
                String filtro = literalTexto("%" + condicion + "%");
                // rdbTodos searches the concatenation of id_zona, zona and nombre_ubigeo,
                // case-insensitively with ilike. For example, condition "lima" gives ilike
                // E'%lima%'. The other branch requires an exact id_ubigeo and searches only
                // nombre_ubigeo.
                if (rdbTodos.isSelected()) {
                    ids.setCondicion(" where id_zona || zona || nombre_ubigeo ilike  " + filtro + " order by id_zona ");
                } else {
                    ids.setCondicion(" where id_ubigeo=" + literalTexto(txtIdUbigeo.getText()) + " and  nombre_ubigeo ilike  " + filtro + " order by id_zona");

                }
                // The result is stored in the shared field tblG in done. Modificar later reads this same
                // model by grid row index, so grid rows must stay in the order they were copied.
                resultado = logS.v_zona(ids);
                return resultado;
            }

            // Runs on the event thread. A superseded worker, or one whose result is null, returns
            // without touching the grid, so a slow old query cannot overwrite a newer list.
            protected void done() {
                if (this != ultimoListar || resultado == null) {
                    return;
                }
                tblG = resultado;
                // The grid is cleared before refilling, so rows from the previous result never mix
                // with the new ones.
                Gutil.limpiarDatos(tblGrid, ModelCab);
                for (int i = 0; i < tblG.getRowCount(); i++) {
                    // Grid columns come from result columns 0, 1 and 6. Row i of the grid is
                    // therefore row i of tblG.
                    ModelCab.addRow(new Object[]{tblG.getValueAt(i, 0), tblG.getValueAt(i, 1), tblG.getValueAt(i, 6)});
                }

            }
        };
        ultimoListar = work;
        work.execute();
    }

    /**
     * Replaces the placeholder four-column model from initComponents with ModelCab's three
     * columns. With AUTO_RESIZE_ALL_COLUMNS, the widths 25, 200 and 350 act as starting
     * proportions as the frame resizes.
     */
    private void cargarCabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Codigo"); //0
        ModelCab.addColumn("Descripción de Zona");//1
        ModelCab.addColumn("Ubicación de la zona [Departamento - Provincia - Distrito]");
        tblGrid.setModel(ModelCab);
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(350);
    }

    //Edicion del registro
    private void Modificar() {
        // An empty grid does nothing silently. A non-empty grid with no selection shows a warning
        // instead.
        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                ArrayList data = new ArrayList();
                // The selected view row is used directly as an index into tblG, which relies on
                // the row order that done copied.
                int indice = tblGrid.getSelectedRow();
                data.add(tblG.getValueAt(indice, 0));
                data.add(tblG.getValueAt(indice, 1));
                data.add(tblG.getValueAt(indice, 2));
                data.add(tblG.getValueAt(indice, 6));
                // Mode 2 and four values (result columns 0, 1, 2 and 6) are passed to the zone
                // editor.
                frmNewZonas v = new frmNewZonas(null, true, 2, data);
                v.pack();
                v.setLocationRelativeTo(this);
                v.setVisible(true);
                // The list reloads with an empty filter after setVisible returns. The text still
                // in txtFiltrar is not reapplied here.
                listar("");
            } else {
                /*Alerta que muestra cuando no se ha seleccionado ningun registro*/
                JOptionPane.showInternalMessageDialog(rootPane, "No se ha seleccionado ningun registro", title, JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    /**
     * Resolves a location into txtUbigeo on a background thread. op_ini 1 matches ID_UBIGEO
     * exactly, and any other value compares distrito ignoring case and surrounding spaces.
     * txtIdUbigeoKeyPressed calls it with 1.
     */
    private void CargaUbigeo(final String condicion, final int op_ini) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel tableListado;
            private LogCommon LogC;

            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogC = new LogCommon(format.paramsDatabase());
                // Se escapan comillas simples y barras invertidas para que el texto no altere la consulta
                String filtro = literalTexto(condicion);
                if (op_ini == 1) {// valida si se busca por el cod de ubigeo o por el nombre del distrito
                    IdS.setCondicion("where ID_UBIGEO = " + filtro);
                } else {
                    IdS.setCondicion("where  upper(trim(distrito)) = upper(trim(" + filtro + ")) ");

                }
                tableListado = LogC.v_ubigeo(IdS);
                return tableListado;
            }

            @Override
            //La condicion if verifica si el filtrado trae resultados, si no tiene resultados se muestra el listado de ubigeos.
            //Caso contrario muestra el nombre del tablemodel.
            protected void done() {
                // No matching row opens the picker dialog. Otherwise, column 4 of the first row
                // becomes the displayed location name.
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
     * Builds a PostgreSQL E'' string literal. Backslashes are doubled first and single quotes
     * second, so O'x\y becomes E'O''x\\y'. Reversing the order would leave the quote-doubling
     * untouched but is not needed; doubling backslashes first keeps later replacements from being
     * re-escaped.
     */
    private static String literalTexto(String texto) {
        return "E'" + texto.replace("\\", "\\\\").replace("'", "''") + "'";
    }

    /**
     * Opens the new-record window and reloads the full list once setVisible returns.
     */
    private void Nuevo() {
        frmNewProvincia v = new frmNewProvincia(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        listar("");
    }

    /**
     * After the picker's setVisible returns, its idUbigeo and Ubigeo fields are copied into the
     * two ubigeo text fields.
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
     * Builds the layout. The top panel uses absolute bounds, the grid fills the centre, and the
     * toolbar sits above it all in the content pane.
     */
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        txtFiltrar = new JTextFieldHint(new JTextField(),"Search_fill","Ingrese el Criterio de Búsqueda...");
        rdbTodos = new javax.swing.JRadioButton();
        rdbporDistrito = new javax.swing.JRadioButton();
        jLabel1 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        txtIdUbigeo = new JTextFieldHint(new JTextField(),"","Id ubigeo");
        txtUbigeo = new JTextFieldHint(new JTextField(),"","Ubigeo <<para seleccionar el ubigeo precione la tecla F1 en Id ubigeo >>..!!");
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setTitle("Listado de provincias");
        setPreferredSize(new java.awt.Dimension(742, 450));

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 100));
        // A null layout means each child below is placed only by its setBounds call.
        jPanel5.setLayout(null);

        txtFiltrar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltrarKeyPressed(evt);
            }
        });
        jPanel5.add(txtFiltrar);
        txtFiltrar.setBounds(170, 70, 290, 20);

        buttonGroup1.add(rdbTodos);
        rdbTodos.setSelected(true);
        rdbTodos.setText("Todos");
        jPanel5.add(rdbTodos);
        rdbTodos.setBounds(30, 10, 55, 23);

        buttonGroup1.add(rdbporDistrito);
        rdbporDistrito.setText("Por departamento");
        jPanel5.add(rdbporDistrito);
        rdbporDistrito.setBounds(30, 40, 140, 23);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Buscar :");
        jPanel5.add(jLabel1);
        jLabel1.setBounds(20, 70, 140, 20);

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
        txtIdUbigeo.setBounds(170, 40, 80, 23);

        txtUbigeo.setEditable(false);
        jPanel5.add(txtUbigeo);
        txtUbigeo.setBounds(250, 40, 380, 23);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Placeholder model, replaced by cargarCabecera right after construction.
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

        // getResource returns null for a missing icon path, which makes the ImageIcon constructor
        // fail and stops the frame from being built.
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
        // Only double clicks open the editor, so single clicks just change the selection.
        if (evt.getClickCount()==2) {
            Modificar();
        }
    }

    private void txtFiltrarKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter or Down moves focus from the search field into the grid and selects its first row,
        // so keyboard users can go straight on to F5.
        if (evt.getKeyCode()==KeyEvent.VK_ENTER || evt.getKeyCode()==KeyEvent.VK_DOWN) {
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
            // Closing can be vetoed by a listener with PropertyVetoException. The frame then stays
            // open and the exception is only logged.
            this.setClosed(true);
        } catch (java.beans.PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Enter with an id looks the location up by code, and Enter on an empty field opens the
     * picker. F1 always opens the picker.
     */
    private void txtIdUbigeoKeyPressed(java.awt.event.KeyEvent evt) {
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
    }

    private void txtIdUbigeoKeyTyped(java.awt.event.KeyEvent evt) {
        // Caps the id at six characters. Once six are present, every typed character is consumed,
        // including ones meant to replace a selection.
        if (txtIdUbigeo.getText().length() == 6) {
            evt.consume();

        } else {
            // VK_0 to VK_9 share codes 48 to 57 with the characters '0' to '9', so only digits get
            // through.
            int k = (int) evt.getKeyChar();
            if (!(k >= KeyEvent.VK_0 && k <= KeyEvent.VK_9)) {

                evt.consume();

            }
        }
    }

    /**
     * Runs the same query that typing already triggers, using the current search text.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        listar(txtFiltrar.getText());
    }

    /**
     * Listens to the search field's document, so pasted or programmatic text changes also reload
     * the list, not just keystrokes.
     */
    private void setJTexFieldChanged_filtrar(final JTextField txt) {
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
        // CHANGE events report attribute changes, not text changes, so they are ignored. Inserts
        // and removals both reload.
        if (type.equals(DocumentEvent.EventType.CHANGE)) {
        } else if (type.equals(DocumentEvent.EventType.INSERT)) {
            txtChanged();
        } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
            txtChanged();
        }
    }

    private void txtChanged() {
        listar(txtFiltrar.getText());
    }

    /**
     * JInternalFrame's constructor obtains its root pane from this method. The key bindings
     * therefore exist before initComponents runs.
     */
    protected JRootPane createRootPane() {

        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Escape only hides the frame. Unlike the exit button, it does not call setClosed.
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
        // WHEN_IN_FOCUSED_WINDOW makes Escape, F5 and F2 work whichever child component has focus.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }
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
    private javax.swing.JTextField txtIdUbigeo;
    private javax.swing.JTextField txtUbigeo;

}
