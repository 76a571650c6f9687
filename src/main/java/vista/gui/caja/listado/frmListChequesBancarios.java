/*
 * Shows the current store's bank cheques in a grid, with a filter field that queries the database
 * again on every edit. The constructor builds an 11-column display model, loads the unfiltered
 * list and then attaches the filter's document listener. listar runs the query on a SwingWorker,
 * and its done() copies the result into ModelCab. It also keeps the fetched ListTableModel in
 * tblCheques, so the cheque dialog can receive the same rows by index. The toolbar buttons, a
 * double click and the F2, F5 and Esc keys open the new or edit dialog and then refresh the list,
 * or close the frame.
 */
package vista.gui.caja.listado;

import Components.DisabledGlassPane;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;

import TableModel.ListTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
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
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.ModelClass;

import sysgrif.ident.caja.IdCaja;
import sysgrif.logic.caja.LogCaja;

import util.Gutil;

import vista.gui.caja.frmNewChequebancario;

public class frmListChequesBancarios extends javax.swing.JInternalFrame {

    /**
     * Display model of the grid, filled by done(). Column 10 holds IDESTADO and is hidden from
     * view.
     */
    private ModelClass ModelCab;
    private ListTableModel tblCompras;
    /**
     * Supplies the database parameters and the store id used in the query, and styles the table.
     */
    Gutil format = new Gutil();
    /**
     * Last query result, with its rows in the same order as the grid's rows. Because of that
     * order, Editar can pass the selected grid row index straight into this model.
     */
    private ListTableModel tblCheques;
    /**
     * The worker most recently started by listar; done() compares itself against this reference.
     */
    private SwingWorker ultimoListado;

    public frmListChequesBancarios() {

        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) getUI();
        // A north pane of zero height hides the title bar, so the frame shows no caption.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));//remove north panel
        // Draws a one-pixel grey line on the left edge only.
        javax.swing.border.Border borderMatte = BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(153, 153, 153));
        setBorder(borderMatte);

        // The header model must exist before listar runs, because done() writes into ModelCab.
        cargarCabecera();
        listar("");
        format.MetroTableUI(tblGrid, jScrollPane1);
        setJTexFieldChanged_filtrar(txtFiltrar);
        // Set after cargarCabecera, so it overrides AUTO_RESIZE_ALL_COLUMNS there; the preferred
        // widths hold and the wide table scrolls sideways.
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    }

    /**
     * Column positions 0 to 10 must match the columns returned by v_cheques, since done() copies
     * values by position.
     */
    private void cargarCabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("DOCUMENTO");
        ModelCab.addColumn("FECHA");
        ModelCab.addColumn("EN FAVOR");
        ModelCab.addColumn("MONEDA");
        ModelCab.addColumn("IMPORTE");
        
        ModelCab.addColumn("BANCO");
        ModelCab.addColumn("NRO.CUENTA");
        ModelCab.addColumn("CENTRO./COSTOS");
        ModelCab.addColumn("CONCEPTO");
        ModelCab.addColumn("DOC./REFERENCIA");

        ModelCab.addColumn("IDESTADO");
        tblGrid.setModel(ModelCab);
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(120);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(80);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(350);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(250);
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(120);
        
        // Column 10 stays in the model but is not shown.
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{10});
        // The renderer is given index 10, the hidden IDESTADO column.
        tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(10));

    }

    private void Nuevo() {
        frmNewChequebancario f = new frmNewChequebancario(null, true);
        f.pack();
        f.setLocationRelativeTo(frmListChequesBancarios.this);
        f.setVisible(true);
        // Refreshes with the text still in the filter once setVisible returns, so the user keeps
        // the current search.
        listar(txtFiltrar.getText());
    }

    /**
     * Runs the query off the Event Dispatch Thread and fills ModelCab in done(), which Swing runs
     * back on that thread. Every keystroke in the filter starts a new worker, so several may be in
     * flight at once; only the latest one fills the grid.
     */
    private void listar(String condicion) {
        SwingWorker work = new SwingWorker() {
            LogCaja LogC;
            private IdCaja IdC;
            private ListTableModel resultado;

            @Override
            protected ListTableModel doInBackground() throws Exception {
                // The identity object and the logic object are created here, so that opening the
                // connection and running the query happen off the Event Dispatch Thread.
                IdC = new IdCaja();
                LogC = new LogCaja(format.paramsDatabase());
                // escape backslashes and single quotes so the filter text stays inside the SQL literal
                IdC.setCondicion("where  id_sucursal=" + format.getIdTienda()
                        + " and  documento || proveedor || doc_persona || proveedor ilike E'%" + escaparLiteral(condicion) + "%' "
                        + "order by serie, numero desc");
                // Example: the filter o'reilly is sent as ilike E'%o''reilly%'. The match is
                // case-insensitive and runs over the joined text of documento, proveedor and
                // doc_persona, so text that spans two fields can match too. An empty filter gives
                // E'%%'. Rows are ordered by serie ascending, then by numero descending.
                resultado = LogC.v_cheques(IdC);
                return resultado;

            }

            @Override
            protected void done() {
                // A slower worker that finishes after a newer one has started leaves here without
                // touching tblCheques, so tblCheques and the grid always come from the same query.
                if (this != ultimoListado) {
                    return;
                }
                // tblCheques is replaced only here, inside done().
                tblCheques = resultado;
                // Clears rows from the previous filter before copying the new result.
                ModelCab.removeAllRows();//limpiamos la tabla
                for (int i = 0; i < tblCheques.getRowCount(); i++) { //recorremos el modelo de tabla cargado desde la BD
                    // Copies all 11 columns, 0 to 10, in order, including the hidden state column.
                    ModelCab.addRow(new Object[]{tblCheques.getValueAt(i, 0),
                        tblCheques.getValueAt(i, 1),
                        tblCheques.getValueAt(i, 2),
                        tblCheques.getValueAt(i, 3),
                        tblCheques.getValueAt(i, 4),
                        tblCheques.getValueAt(i, 5),
                        tblCheques.getValueAt(i, 6),
                        tblCheques.getValueAt(i, 7),
                        tblCheques.getValueAt(i, 8),
                        tblCheques.getValueAt(i, 9),

                        tblCheques.getValueAt(i, 10)});
                }
            }
        };
        // The reference is stored before execute, so it is already in place when done() compares
        // against it.
        ultimoListado = work;
        work.execute();
    }

    /**
     * Doubles each backslash and each single quote for the PostgreSQL E'' literal. Example: a\b'c
     * becomes a\\b''c.
     */
    private static String escaparLiteral(String texto) {
        return texto.replace("\\", "\\\\").replace("'", "''");
    }

    private void Modificar() {

        // Does nothing when the grid is empty, and shows a warning when rows exist but none is
        // selected.
        if (tblGrid.getRowCount() > 0) {
            if (tblGrid.getSelectedRowCount() > 0) {
                frmNewChequebancario v = new frmNewChequebancario(null, true, tblGrid.getSelectedRow(), tblCheques);
                v.pack();
                v.setLocationRelativeTo(frmListChequesBancarios.this);
                v.setVisible(true);
                // Reloads with an empty filter, not with the text in the filter field.
                listar("");
            } else {
                JOptionPane.showInternalMessageDialog(rootPane, "No se ha seleccionado ningun registro", this.title, JOptionPane.WARNING_MESSAGE);

            }
        }
    }

    private void Editar()
    {
        // A glass pane on the main window's root pane shows the message and covers that window
        // while the dialog is open.
        DisabledGlassPane glassPane = new DisabledGlassPane();// instanciamos
        JRootPane rootPane = SwingUtilities.getRootPane(vista.VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando...!!");
        // The selected grid row index is used as the row index into tblCheques; done() filled both
        // in the same order.
        frmNewChequebancario f = new frmNewChequebancario(null, true, tblGrid.getSelectedRow(), tblCheques);
        f.pack();
        f.setLocationRelativeTo(frmListChequesBancarios.this);
        f.setVisible(true);
        // Removed only after setVisible returns.
        glassPane.deactivate();

        listar(txtFiltrar.getText());
    }

    /**
     * Builds the layout. The 4 by 4 placeholder model set here is replaced by cargarCabecera in
     * the constructor.
     */
    private void initComponents()
    {
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        // The filter field is a JTextFieldHint built around a plain JTextField, with an icon name
        // and a prompt text.
        txtFiltrar = new JTextFieldHint(new javax.swing.JTextField(),"Search_fill","Ingrese el Criterio de Búsqueda...");
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        btnAnular = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel5.setLayout(new java.awt.BorderLayout());

        // This key listener handles only moving into the grid. Filtering comes from the document
        // listener that the constructor adds later.
        txtFiltrar.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                txtFiltrarKeyPressed(evt);
            }
        });
        jPanel5.add(txtFiltrar, BorderLayout.CENTER);
        jPanel2.add(jPanel5, BorderLayout.PAGE_START);

        tblGrid.setModel(new javax.swing.table.DefaultTableModel(new Object[][] 
            {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String[]{
                "Title 1", "Title 2", "Title 3", "Title 4"
            }));
        // Clicks go to tblGridMouseClicked, which opens the edit dialog on a double click.
        tblGrid.addMouseListener(new java.awt.event.MouseAdapter() 
        {
            public void mouseClicked(java.awt.event.MouseEvent evt) 
            {
                tblGridMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblGrid);

        jPanel2.add(jScrollPane1, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.CENTER);

        jToolBar1.setBorder(null);
        // The toolbar cannot be dragged out, and its border is not painted.
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(606, 30));

        btnNuevo1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_page.png"))); // NOI18N
        btnNuevo1.setText("NUEVO->F2");
        btnNuevo1.setFocusable(false);
        btnNuevo1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNuevo1.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                btnNuevo1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo1);

        btnEditar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnEditar1.setText("Modificar->F5  ");
        btnEditar1.setFocusable(false);
        btnEditar1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEditar1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnEditar1.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                btnEditar1ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar1);

        btnAnular.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/unlock.png"))); // NOI18N
        btnAnular.setText("Anular");
        btnAnular.setToolTipText("Anular Comprobante");
        btnAnular.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAnular.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnAnular.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                btnAnularActionPerformed(evt);
            }
        });
        jToolBar1.add(btnAnular);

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
        jButton4.addActionListener(new java.awt.event.ActionListener() 
        {
                public void actionPerformed(java.awt.event.ActionEvent evt) 
                {
                        jButton4ActionPerformed(evt);
                }
        });
        jToolBar1.add(jButton4);

        // The toolbar goes at PAGE_START and the grid panel at CENTER of the content pane.
        getContentPane().add(jToolBar1, BorderLayout.PAGE_START);

        pack();
    }

    private void btnAnularActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void txtFiltrarKeyPressed(java.awt.event.KeyEvent evt) {

        // Enter or Down moves focus from the filter into the grid and selects cell 0,0, so a
        // keyboard user can go from the search to the results.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            jScrollPane1.requestFocus();
            tblGrid.requestFocus();
            tblGrid.changeSelection(0, 0, false, false);
        }
    }

    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {

        // The first click of a double click has already selected the row that Editar then opens.
        if (evt.getClickCount() == 2) {
            Editar();
        }
    }

    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {
        Nuevo();
    }

    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {
        Editar();
    }

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // A listener may veto the close; the exception is logged and the frame stays open.
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmListChequesBancarios.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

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
        // CHANGE events report only attribute changes, not text edits, so only INSERT and REMOVE
        // refresh. Replacing the whole text fires REMOVE and then INSERT, which starts two
        // queries; only the second one fills the grid.
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {

                txtChanged();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged();
            }
        }
    }

    private void txtChanged() {
        // Each edit queries with the full current text, not just the change.
        listar(txtFiltrar.getText());

    }

    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                try {
                    frmListChequesBancarios.this.setClosed(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(frmListChequesBancarios.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        ActionListener F5 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                frmListChequesBancarios.this.Editar();
            }
        };
        ActionListener F2 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                frmListChequesBancarios.this.Nuevo();
            }
        };
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        // WHEN_IN_FOCUSED_WINDOW makes Esc, F5 and F2 work wherever focus sits in the window
        // holding this frame, not only in the grid or the filter.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);

        return rootPane;
    }

    /**
     * Component fields, all created in initComponents.
     */
    private javax.swing.JButton btnAnular;
    private javax.swing.JButton btnEditar1;
    private javax.swing.JButton btnNuevo1;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton8;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtFiltrar;
}
