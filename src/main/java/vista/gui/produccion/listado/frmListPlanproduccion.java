/*
 * Shows a searchable grid of production plans inside an internal frame, with a toolbar to create,
 * modify or close. The constructor hides the title bar, sets up the grid and its eight headed
 * columns, loads every plan with an empty filter, and then wires the filter field so each text
 * insert or removal reloads the list. Listar runs the query on a SwingWorker and refills the grid
 * only for the most recent request, keeping the result in tblListprod. Editar hands that result
 * and the selected row index to the plan dialog; after either dialog, the list is reloaded with
 * the current filter.
 */
package vista.gui.produccion.listado;

import Components.JTextFieldHint;

import Produccion.IdProduccion;
import Produccion.LogProduccion;

import TableModel.ListTableModel;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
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

import sistema.ModelClass;

import util.Gutil;

import vista.gui.produccion.frmNewPlanProduccion;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmListPlanproduccion extends javax.swing.JInternalFrame {

    Gutil format = new Gutil();
    private ModelClass ModelCab;
    private IdProduccion IdProd;
    private LogProduccion LogProd;
    private ListTableModel tblListprod;
    /**
     * Holds the worker from the latest Listar call; done() compares itself against this to discard
     * results from requests that a newer keystroke has replaced.
     */
    private SwingWorker ultimoListado;

    private JButton btnEditar;
    private JButton btnEditar2;
    private JButton btnNuevo;
    private JButton btnNuevo2;
    private JButton jButton1;
    private JButton jButton3;
    private JButton jButton5;
    private JButton jButton9;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JToolBar jToolBar1;
    private JTable tblGrid;
    private JDateChooser txtFecDesde;
    private JDateChooser txtFecHasta;
    private JTextField txtFiltrar;

    public frmListPlanproduccion() {
        initComponents();
        // Giving the north pane a zero preferred size collapses the internal frame's title bar, so
        // the frame shows no caption or window buttons.
        BasicInternalFrameUI bi = (BasicInternalFrameUI) this.getUI();
        bi.getNorthPane().setPreferredSize(new Dimension(0, 0));
        // Draws only a one-pixel grey line on the left edge; the other three sides get zero
        // thickness.
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        // With auto-resize off, the widths set in cabecera are kept as given and the grid scrolls
        // sideways when they exceed the viewport.
        tblGrid.setAutoResizeMode(tblGrid.AUTO_RESIZE_OFF);
        format.MetroTableUI(tblGrid, jScrollPane1);
        // Must run before Listar, because done() adds rows with eight values into ModelCab, which
        // cabecera creates.
        cabecera();
        // An empty filter becomes the pattern '%%', so every plan of the current company is
        // requested.
        Listar("");
        setJTexFieldChanged_filtrar(txtFiltrar);

    }

    /**
     * Replaces the placeholder model from initComponents with an eight-column model; these columns
     * line up by index with columns 0 to 7 of the query result copied in done().
     */
    private void cabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Documento");
        ModelCab.addColumn("Fecha");
        ModelCab.addColumn("Plan de producci\u00f3n");
        ModelCab.addColumn("Cliente");
        ModelCab.addColumn("Fec.Inicio");
        ModelCab.addColumn("Fec.Fin");
        ModelCab.addColumn("Vendedor");
        ModelCab.addColumn("Estado");

        tblGrid.setModel(ModelCab);
        // Widths add up to 1210 pixels, so the grid usually needs horizontal scrolling; the plan
        // and client columns get 300 each.
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(110);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(300);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(300);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(100);

    }

    /**
     * Loads the plans of the current company whose document, client or client document contains
     * the filter. The query runs on a SwingWorker thread and the grid is filled in done(), which
     * runs on the event thread. Only the latest call replaces tblListprod, which Editar later reads.
     */
    private void Listar(final String filtro) {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                // Fresh instances are built per call, so concurrent workers never share a
                // condition or connection object.
                IdProduccion IdProd = new IdProduccion();
                LogProduccion LogProd = new LogProduccion(format.paramsDatabase());
                // single quotes are doubled so the filter text stays inside the SQL literal
                IdProd.setCondicion("where id_empresa=" + format.getIdEmpresa() + " and documento|| cliente||doc_cliente ilike '%" + filtro.replace("'", "''") + "%'");
                // Stored in the worker's own field so done(), on the event thread, can read this
                // request's result and not another's.
                resultado = LogProd.v_planproducciom(IdProd);
                return resultado;
            }

            @Override
            protected void done() {
                super.done();
                // Each keystroke starts a worker and superseded workers still finish their query;
                // for typing "ab", the worker for "a" may finish last, and this check drops its
                // rows so the grid keeps the "ab" result.
                if (this != ultimoListado) {
                    return;
                }
                // Kept only for the latest request, so the row indexes of tblGrid and tblListprod
                // match one to one, which Editar relies on.
                tblListprod = resultado;
                // Clears the previous rows first, otherwise each reload would append to the old
                // list.
                Gutil.limpiarDatos(tblGrid, ModelCab);
                for (int i = 0; i < tblListprod.getRowCount(); i++) {
                    ModelCab.addRow(new Object[]{tblListprod.getValueAt(i, 0), tblListprod.getValueAt(i, 1),
                        tblListprod.getValueAt(i, 2), tblListprod.getValueAt(i, 3), tblListprod.getValueAt(i, 4),
                        tblListprod.getValueAt(i, 5), tblListprod.getValueAt(i, 6), tblListprod.getValueAt(i, 7)
                    });
                }
            }
        };
        // Set before execute() so that by the time done() runs on the event thread, this worker is
        // already recorded as the latest.
        ultimoListado = worker;
        worker.execute();
    }

    private void Editar() {
        // The selected grid row is passed as an index into tblListprod; this works because done()
        // copies rows in the same order without sorting.
        frmNewPlanProduccion f = new frmNewPlanProduccion(null, true, tblGrid.getSelectedRow(), tblListprod);
        f.pack();
        f.setLocationRelativeTo(this.rootPane);
        f.setVisible(true);
        // Runs once setVisible returns, re-querying with whatever filter text is in the field so
        // the grid reflects any edit.
        Listar(txtFiltrar.getText());

    }

    private void initComponents() {

        jPanel2 = new JPanel();
        jPanel5 = new JPanel();
        jPanel6 = new JPanel();
        // The field is built here but its document listener is attached later by
        // setJTexFieldChanged_filtrar from the constructor.
        txtFiltrar = new JTextFieldHint(new JTextField(), "buscar", "Ingrese el Criterio de B\u00fasqueda...", 1);
        jPanel4 = new JPanel();
        txtFecDesde = new JDateChooser();
        txtFecHasta = new JDateChooser();
        jButton1 = new JButton();
        jScrollPane1 = new JScrollPane();
        tblGrid = new JTable();
        jToolBar1 = new JToolBar();
        btnNuevo2 = new JButton();
        btnEditar2 = new JButton();
        jButton3 = new JButton();
        btnNuevo = new JButton();
        btnEditar = new JButton();
        jButton9 = new JButton();
        jButton5 = new JButton();

        jPanel2.setMinimumSize(new Dimension(100, 200));
        jPanel2.setPreferredSize(new Dimension(742, 300));
        jPanel2.setLayout(new BorderLayout());

        jPanel5.setPreferredSize(new Dimension(738, 32));
        // LINE_AXIS: the filter field and the date panel sit side by
        // side.
        jPanel5.setLayout(new BoxLayout(jPanel5, BoxLayout.LINE_AXIS));

        jPanel6.setPreferredSize(new Dimension(400, 20));
        jPanel6.setLayout(new BorderLayout());
        jPanel6.add(txtFiltrar, BorderLayout.CENTER);
        jPanel5.add(jPanel6);

        jPanel4.setPreferredSize(new Dimension(400, 10));
        // With no layout manager, the date pickers and the Consultar button are placed by the
        // absolute setBounds calls below.
        jPanel4.setLayout(null);
        jPanel4.add(txtFecDesde);
        txtFecDesde.setBounds(50, 0, 110, 30);
        jPanel4.add(txtFecHasta);
        txtFecHasta.setBounds(170, 0, 100, 30);

        jButton1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/search.png"))); // NOI18N
        jButton1.setText("Consultar");
        jPanel4.add(jButton1);
        jButton1.setBounds(270, 0, 100, 30);

        jPanel5.add(jPanel4);
        jPanel2.add(jPanel5, BorderLayout.PAGE_START);

        // Placeholder four-column model; cabecera swaps it out right after initComponents returns.
        tblGrid.setModel(new DefaultTableModel(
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
        jScrollPane1.setViewportView(tblGrid);

        jPanel2.add(jScrollPane1, BorderLayout.CENTER);

        getContentPane().add(jPanel2, BorderLayout.CENTER);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new Dimension(606, 30));

        btnNuevo2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_page.png"))); // NOI18N
        btnNuevo2.setText("NUEVO->F2");
        btnNuevo2.setFocusable(false);
        btnNuevo2.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnNuevo2.setVerticalAlignment(SwingConstants.TOP);
        btnNuevo2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnNuevo2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo2);

        btnEditar2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        btnEditar2.setText("Modificar->F5  ");
        btnEditar2.setFocusable(false);
        btnEditar2.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnEditar2.setVerticalAlignment(SwingConstants.TOP);
        btnEditar2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnEditar2ActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEditar2);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/attachment.png"))); // NOI18N
        jButton3.setText("Detalle");
        jButton3.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton3.setVerticalAlignment(SwingConstants.TOP);
        jToolBar1.add(jButton3);

        btnNuevo.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/lock.png"))); // NOI18N
        btnNuevo.setText("Anular");
        btnNuevo.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnNuevo.setVerticalAlignment(SwingConstants.TOP);
        jToolBar1.add(btnNuevo);

        btnEditar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/process.png"))); // NOI18N
        btnEditar.setText("Canjear");
        btnEditar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnEditar.setVerticalAlignment(SwingConstants.TOP);
        jToolBar1.add(btnEditar);

        jButton9.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png"))); // NOI18N
        jButton9.setText("Vista Previa ");
        jButton9.setFocusable(false);
        jButton9.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton9.setVerticalAlignment(SwingConstants.TOP);
        jToolBar1.add(jButton9);

        jButton5.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton5.setText("Salir->Esc");
        jButton5.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jButton5.setFocusable(false);
        jButton5.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton5.setVerticalAlignment(SwingConstants.TOP);
        jButton5.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton5);

        // The toolbar takes the top of the content pane while jPanel2, holding the filter row and
        // the grid, fills the center.
        getContentPane().add(jToolBar1, BorderLayout.PAGE_START);

        pack();
    }

    /**
     * setClosed(true) can be refused by a vetoable listener; in that case the frame stays open and
     * the veto is only logged.
     */
    private void jButton5ActionPerformed(ActionEvent evt) {
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Opens the dialog without a row or result model, the form used for a new plan, and reloads
     * the list once setVisible returns.
     */
    private void btnNuevo2ActionPerformed(ActionEvent evt) {
        frmNewPlanProduccion f = new frmNewPlanProduccion(null, true);
        f.pack();
        f.setLocationRelativeTo(this.rootPane);
        f.setVisible(true);
        Listar(txtFiltrar.getText());
    }

    private void btnEditar2ActionPerformed(ActionEvent evt) {
        Editar();
    }

    /**
     * para ejecutar el evento listar cuando se este modificando el jtexfield
     *
     * @param txt
     */
    private void setJTexFieldChanged_filtrar(JTextField txt) {
        DocumentListener documentListener = new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void insertUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void removeUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
        };
        // Listening on the document rather than on key events also catches pasted text and
        // programmatic setText changes.
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * CHANGE events report attribute changes, not text changes, so they are ignored; INSERT and
     * REMOVE each trigger a reload, for example typing three characters starts three queries.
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
     * Reads the field's full current text rather than the event's fragment, so the query always
     * uses the whole filter.
     */
    private void txtChanged() {
        Listar(txtFiltrar.getText());
    }

}
