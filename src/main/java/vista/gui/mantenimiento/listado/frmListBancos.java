/*
 * Shows bank records in a table inside an internal frame, filters them as the user types, and
 * opens a dialog to add or edit a record. Each filter change starts a background query through
 * listar. Only the newest worker, tracked in workActual, copies its rows into the visible model
 * ModelCab, while the full result stays in tblG so Modificar can read columns the grid does not
 * show. After the add or edit dialog, the list is reloaded without a filter. A preview button
 * fills a compiled Jasper report from a separate query, and F2, F5 and Escape are bound on the
 * root pane.
 */
package vista.gui.mantenimiento.listado;

import Common.BancoLogic;

import Components.JTextFieldHint;
import Components.os.Export;

import Security.EUsuario;
import Security.LUsuario;

import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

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

import sysgrif.ident.caja.IdCaja;
import sysgrif.logic.caja.LogCaja;

import util.Gutil;

import vista.gui.mantenimiento.frmNewBancos;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmListBancos extends javax.swing.JInternalFrame {

    /**
     * Model behind tblGrid, built in cargarCabecera with five columns. Only listar's done() clears
     * and refills it.
     */
    private ModelClass ModelCab;
    private LogCaja LogC;
    private IdCaja IdC;
    /**
     * Last result applied by listar, which has more columns than the grid shows (indices up to 6
     * are read). Modificar uses a grid row index directly on this model, which lines up because
     * done() copies rows in the same order and the grid is not sorted.
     */
    private ListTableModel tblG;
    /**
     * Worker started most recently. The done() of any older worker compares itself against this
     * field and discards its result, so fast typing cannot leave a stale list on screen.
     */
    private SwingWorker workActual;
    Gutil format = new Gutil();
    /**
     * First user returned by LUsuario.Usuario(). It is used only as the report's usuario
     * parameter.
     */
    private final EUsuario ListUsuario;
    private BancoLogic LBan;

    public frmListBancos() {

        initComponents();
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // oculta la barra de título del formulario interno
        ui.getNorthPane().setPreferredSize(new java.awt.Dimension(0, 0));
        setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(153, 153, 153)));
        // initComponents must run first because it creates tblGrid and jScrollPane1.
        // cargarCabecera must come before listar because done() writes into ModelCab.
        format.MetroTableUI(tblGrid, jScrollPane1);
        cargarCabecera();
        listar("");
        setJTexFieldChanged_filtrar(txtFiltrar);
        // Calling next() on the iterator throws NoSuchElementException if Usuario() returns an
        // empty collection.
        ListUsuario = LUsuario.Usuario().iterator().next();
    }

    /**
     * Runs the bank query off the event thread and loads the rows on the event thread in done().
     * Each call replaces workActual, so only the result of the latest call is displayed.
     */
    private void listar(String condicion) {
        SwingWorker work = new SwingWorker() {
            private IdSistema IdS;
            private ListTableModel res;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LBan = new BancoLogic(format.paramsDatabase());
                // se escapan las comillas simples del filtro
                this.IdS.setCondicion("where NombreBanco || NombreCortoBanco ilike "
                        + " '%" + String.valueOf(condicion).replace("'", "''") + "%' "
                        + " order by Id_Banco");

                res = LBan.v_bancos(IdS);

                return res;

            }

            @Override
            protected void done() {
                int i;
                // A newer listar call has replaced workActual, so this result is stale and is
                // dropped without touching the grid.
                if (workActual != this) {
                    return;
                }
                tblG = res;
                ModelCab.removeAllRows();
                // Copies result columns 0, 1, 2, 3 and 5 into the five grid columns. Column 4, and
                // any column after 5, stays only in tblG.
                for (i = 0; i < tblG.getRowCount(); i++) {
                    ModelCab.addRow(new Object[]{
                        tblG.getValueAt(i, 0),
                        tblG.getValueAt(i, 1),
                        tblG.getValueAt(i, 2),
                        tblG.getValueAt(i, 3),
                        tblG.getValueAt(i, 5),});
                }

            }
        };
        workActual = work;
        work.execute();

    }

    /**
     * Replaces the placeholder model set in initComponents. The Estado column gets no preferred
     * width and keeps its default under AUTO_RESIZE_ALL_COLUMNS.
     */
    private void cargarCabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Codigo");
        ModelCab.addColumn("Nombre Banco");
        ModelCab.addColumn("Nombre Corto");
        ModelCab.addColumn("Empresa");
        ModelCab.addColumn("Estado");
        tblGrid.setModel(ModelCab);
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(45);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(200);
    }

    /**
     * Opens the edit dialog for the first selected row and passes result columns 0, 1, 2, 4 and 6,
     * read from tblG rather than from the grid. With an empty table it does nothing, and with rows
     * but no selection it shows a warning. Afterwards the list is reloaded without the current
     * filter text.
     */
    private void Modificar() {
        if (tblGrid.getRowCount() > 0) {
            int Seleccion = tblGrid.getSelectedRowCount();
            if (Seleccion > 0) {
                ArrayList data = new ArrayList();
                int index = tblGrid.getSelectedRow();

                data.add(this.tblG.getValueAt(index, 0));
                data.add(this.tblG.getValueAt(index, 1));
                data.add(this.tblG.getValueAt(index, 2));
                data.add(this.tblG.getValueAt(index, 4));
                data.add(this.tblG.getValueAt(index, 6));

                frmNewBancos v = new frmNewBancos(null, true, 2, data);
                v.pack();
                v.setLocationRelativeTo(this);
                v.setVisible(true);
                listar("");

            } else {
                JOptionPane.showInternalMessageDialog(rootPane, "No se ha seleccionado ningun registro", title, JOptionPane.WARNING_MESSAGE);
            }

        }
    }

    /**
     * Builds a fresh query object for the report: bank records where caja_banco is true, ordered
     * by id_cajabanco.
     */
    private ResultSet getResult() {
        IdC = new IdCaja();
        LogC = new LogCaja(format.paramsDatabase());
        this.IdC.setCondicion("where caja_banco is true order by id_cajabanco");
        return LogC.v_bancos_r(IdC);
    }

    /**
     * Opens its own connection and passes it both as the REPORT_CONNECTION parameter and to the
     * exporter. It then attaches the rows from getResult, loads and shows the report, and closes
     * the connection after getReporView returns.
     */
    private void ValidaImprecion() {

        // conexión para el reporte
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        // parámetros del reporte
        Map parametro = new HashMap();
        // Fixes the report locale to US English, whatever the machine default is.
        Locale locale = new Locale("en", "US");
        Export report = new Export();

        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("usuario", this.ListUsuario.getId_usuario());
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("REPORT_LOCALE", locale);

        report.setConnection(con.getConecion());
        // Absolute path to the compiled report template, so the preview only works where this file
        // exists.
        report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\Mantenimientos\\Bancos.jasper");
        report.setParameters(parametro);

        report.setResult(getResult()); // cargamos el resulset de la consulta

        // ejecutamos los metodos para cargar el reporte
        report.loadReport();
        report.getReporView(this);

        con.CerrarConexion();
    }

    /**
     * Opens the dialog for a new bank and then reloads the full, unfiltered list.
     */
    private void Nuevo() {
        frmNewBancos v = new frmNewBancos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        listar("");
    }

    /**
     * Builds the toolbar, the filter field and the grid. Each button and listener forwards to the
     * handler methods below.
     */
    private void initComponents() {

        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo1 = new javax.swing.JButton();
        btnEditar1 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        txtFiltrar = new JTextFieldHint(new JTextField(), "Search_fill", "Ingrese el Criterio de Búsqueda...");
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();

        setClosable(true);
        setIconifiable(true);
        setTitle("Grupo de Catalogo de Bancos");
        setPreferredSize(new java.awt.Dimension(742, 450));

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
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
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

        jPanel2.setMinimumSize(new java.awt.Dimension(100, 200));
        jPanel2.setPreferredSize(new java.awt.Dimension(742, 300));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel5.setPreferredSize(new java.awt.Dimension(738, 32));
        jPanel5.setLayout(new java.awt.BorderLayout());

        txtFiltrar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltrarKeyPressed(evt);
            }
        });
        jPanel5.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        // Placeholder model that cargarCabecera replaces in the constructor.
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

        pack();
    }

    /**
     * A double click edits the selected row, the same as the Modificar button and F5.
     */
    private void tblGridMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            Modificar();
        }
    }

    /**
     * Enter or Down Arrow moves focus from the filter to the grid and selects its first cell, so
     * the user can keep working with the keyboard.
     */
    private void txtFiltrarKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            this.jScrollPane1.requestFocus();
            this.tblGrid.requestFocus();
            tblGrid.changeSelection(0, 0, false, false);
        }
    }

    private void btnNuevo1ActionPerformed(java.awt.event.ActionEvent evt) {
        Nuevo();

    }

    private void btnEditar1ActionPerformed(java.awt.event.ActionEvent evt) {
        Modificar();
    }

    /**
     * Closes the frame. If a listener vetoes the close, the exception is only logged.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {
        ValidaImprecion();
    }

    /**
     * All three callbacks go through printIt, which decides by event type whether to query again.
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

    /**
     * Attribute-only CHANGE events are ignored, and inserted or removed text runs the query again.
     * A replace that fires a remove and then an insert starts two workers, and only the second
     * one's result is shown.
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

    private void txtChanged() {
        listar(txtFiltrar.getText());

    }

    /**
     * Swing calls this while the frame is being constructed, before initComponents, so these
     * actions reach fields only when a key is pressed. Escape hides the frame with
     * setVisible(false) instead of closing it as the Salir button does. F5 and F2 match the
     * Modificar and Nuevo buttons, and WHEN_IN_FOCUSED_WINDOW makes them work whichever child has
     * focus.
     */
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
        // atajos de teclado del formulario
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);// para escape
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    private javax.swing.JButton btnEditar1;
    private javax.swing.JButton btnNuevo1;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton8;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JTable tblGrid;
    /**
     * Created in initComponents as a JTextFieldHint. The constructor attaches the document
     * listener that drives filtering.
     */
    private javax.swing.JTextField txtFiltrar;
}
