/*
 * Shows the current company's series configurations in an internal frame and lets the user filter,
 * add and edit them. The constructor builds the widgets, sets up ten display columns and starts an
 * unfiltered listing. After that, each insert or remove in the filter field starts a new
 * background query through listar. Each result is kept whole in tblG, but only ten of its columns
 * are copied into ModelCab for the grid, so editing reads the selected row back from tblG by the
 * same index. Nuevo and Modificar open frmNewConfigSeries and then reload the list with an empty
 * filter.
 */
package vista.gui.mantenimiento.listado;

import Components.JTextFieldHint;

import TableModel.ListTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableModel;

import sistema.ModelClass;

import sysgrif.ident.common.IdCommon;
import sysgrif.logic.common.LogCommon;

import util.Gutil;

import vista.gui.mantenimiento.frmNewConfigSeries;
import vista.gui.ventas.frmNewVentaDirecta;

public class frmListConfigSeries extends JInternalFrame
{

    /**
     * Display model of the grid, built in cargarCabecera and refilled by each listing that is
     * still the latest when it completes.
     */
    private ModelClass ModelCab;
    private LogCommon LogC;
    private IdCommon IdC;
    /**
     * Full query result behind the grid, with more columns than are shown; Modificar reads the
     * selected row from here.
     */
    private ListTableModel tblG;
    /**
     * The most recently started listing worker; done() compares itself with this to decide whether
     * its result may be shown.
     */
    private SwingWorker ultimoListado;
    /**
     * Shared helper used for database parameters, the company id, table styling and clearing the
     * grid.
     */
    Gutil format = new Gutil();
    private JButton btnEditar1;
    private JButton btnNuevo1;
    private JButton jButton4;
    private JButton jButton8;
    private JPanel jPanel2;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JToolBar jToolBar1;
    private JTable tblGrid;
    private JTextField txtFiltrar;

    /**
     * initComponents must run first because it creates tblGrid, jScrollPane1 and txtFiltrar, which
     * the later steps use.
     */
    public frmListConfigSeries()
    {
        this.initComponents();
        BasicInternalFrameUI bi = (BasicInternalFrameUI) this.getUI();
        // Shrinking the north pane to zero size hides the internal frame's title bar, so the
        // toolbar and keys are the way to close it.
        bi.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        this.format.MetroTableUI(tblGrid, jScrollPane1);
        this.cargarCabecera();
        this.listar("");
        this.setJTexFieldChanged_filtrar(this.txtFiltrar);
    }

    private void listar(final String condicion)
    {

        // Each call starts its own worker. Typing in the filter can leave several running at once,
        // and only the latest one replaces tblG when it finishes.
        SwingWorker work = new SwingWorker()
        {
            // Written by doInBackground on the worker thread and read in done(), which runs only
            // after doInBackground has returned.
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception
            {
                // A fresh IdCommon and LogCommon are built per query, so no state is shared
                // between overlapping workers.
                IdCommon IdC = new IdCommon();
                LogCommon LogC = new LogCommon(format.paramsDatabase());
                // Quotes are doubled so the filter text stays inside the SQL literal
                IdC.setCondicion("where id_empresa=" + format.getIdEmpresa() + " and comprobante || serie || sucursal ilike  '%" + condicion.replace("'", "''") + "%' order by id_configserie");
                // With filter F0 the condition ends in ilike '%F0%', so a row matches when the
                // joined comprobante, serie and sucursal text contains F0 in any case; an empty
                // filter gives '%%', which puts no limit on that text.
                resultado = LogC.v_listaconfigseries(IdC);
                return resultado;
            }

            @Override
            protected void done()
            {
                // Results of superseded queries are dropped: if the query for "F" finishes after
                // the one for "F0" has started, the "F" rows are discarded.
                if (this != ultimoListado)
                {
                    return;
                }
                tblG = resultado;
                format.limpiarDatos(tblGrid, ModelCab);
                for (int i = 0; i < tblG.getRowCount(); i++)
                {
                    // Rows keep tblG's order, so grid row i is tblG row i, while columns are
                    // picked out of it; for example the grid's "Tipo Comprobante" comes from tblG
                    // column 15 and "Estado" from column 17.
                    ModelCab.addRow(new Object[]
                    {
                        tblG.getValueAt(i, 0),
                        tblG.getValueAt(i, 15),
                        tblG.getValueAt(i, 1),
                        tblG.getValueAt(i, 2),
                        tblG.getValueAt(i, 5),
                        tblG.getValueAt(i, 6),
                        tblG.getValueAt(i, 13),
                        tblG.getValueAt(i, 9),
                        tblG.getValueAt(i, 11),
                        tblG.getValueAt(i, 17)
                    });
                }
            }
        };
        // Set before execute so that done() of this worker sees itself as the latest unless
        // another listar call replaces it first.
        ultimoListado = work;
        work.execute();
    }

    /**
     * Defines the ten grid headers in the same order as the values added in listar's done(); a
     * header added or moved here must be matched there.
     */
    private void cargarCabecera()
    {
        ModelCab = new ModelClass();
        ModelCab.addColumn("ID");
        ModelCab.addColumn("Tipo Comprobante");
        ModelCab.addColumn("Serie");
        ModelCab.addColumn("Número");
        ModelCab.addColumn("Desde");
        ModelCab.addColumn("Hasta");
        ModelCab.addColumn("Transacción");
        ModelCab.addColumn("Sucursal");
        ModelCab.addColumn("Empresa");
        ModelCab.addColumn("Estado");
        tblGrid.setModel(ModelCab);
        // With AUTO_RESIZE_ALL_COLUMNS the widths below act as proportions of the available width
        // rather than exact pixel sizes.
        tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(4).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(7).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(8).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(9).setPreferredWidth(60);

    }

    /**
     * Does nothing when the grid is empty and warns when rows exist but none is selected.
     */
    private void Modificar()
    {
        if (tblGrid.getRowCount() > 0)
        {
            if (tblGrid.getSelectedRowCount() > 0)
            {
                ArrayList data = new ArrayList();
                // The grid row index is used directly on tblG, which holds only while grid rows
                // stay in the same order as tblG rows.
                int index = tblGrid.getSelectedRow();
                // The values are packed in a fixed order that frmNewConfigSeries receives as a
                // list; for example element 3 is tblG column 5, shown in the grid as "Desde".
                data.add(tblG.getValueAt(index, 0));
                data.add(tblG.getValueAt(index, 1));
                data.add(tblG.getValueAt(index, 2));

                data.add(tblG.getValueAt(index, 5));
                data.add(tblG.getValueAt(index, 6));
                data.add(tblG.getValueAt(index, 4));
                data.add(tblG.getValueAt(index, 3));
                data.add(tblG.getValueAt(index, 7));
                data.add(tblG.getValueAt(index, 14));
                data.add(tblG.getValueAt(index, 12));
                data.add(tblG.getValueAt(index, 10));
                data.add(tblG.getValueAt(index, 8));
                data.add(tblG.getValueAt(index, 16));
                data.add(tblG.getValueAt(index, 18));
                data.add(tblG.getValueAt(index, 19));
                data.add(tblG.getValueAt(index, 20));
                data.add(tblG.getValueAt(index, 21));

                // The 2 and the packed row are passed together with the selected configuration's
                // values.
                frmNewConfigSeries v = new frmNewConfigSeries(null, true, 2, data);
                v.pack();
                v.setLocationRelativeTo(this);
                v.setVisible(true);
                // Reloads with an empty filter once setVisible returns, even if txtFiltrar still
                // holds text.
                this.listar("");
            }
            else
            {
                JOptionPane.showInternalMessageDialog(this.rootPane, "No se ha seleccionado ningun registro", this.getTitle(), JOptionPane.WARNING_MESSAGE);
            }
        }

    }

    /**
     * Opens frmNewConfigSeries with no row data, then reloads the unfiltered list once setVisible
     * returns.
     */
    private void Nuevo()
    {
        frmNewConfigSeries v = new frmNewConfigSeries(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        this.listar("");
    }

    private void initComponents()
    {

        this.jPanel2 = new JPanel();
        this.jPanel5 = new JPanel();
        // The filter field is a JTextFieldHint wrapping a plain JTextField, given an icon name and
        // a hint text.
        this.txtFiltrar = new JTextFieldHint(new JTextField(), "Search_fill", "Ingrese el Criterio de Búsqueda...");
        this.jScrollPane1 = new JScrollPane();
        this.tblGrid = new JTable();
        this.jToolBar1 = new JToolBar();
        this.btnNuevo1 = new JButton();
        this.btnEditar1 = new JButton();
        this.jButton8 = new JButton();
        this.jButton4 = new JButton();

        this.setClosable(true);
        this.setIconifiable(true);
        this.setTitle("Grupo de Catalogos de Configuración de Series");
        this.setPreferredSize(new Dimension(742, 450));

        this.jPanel2.setMinimumSize(new Dimension(100, 200));
        this.jPanel2.setPreferredSize(new Dimension(742, 300));
        this.jPanel2.setLayout(new BorderLayout());

        this.jPanel5.setPreferredSize(new Dimension(738, 32));
        this.jPanel5.setLayout(new BorderLayout());

        // Enter and Down in the filter are handled here; typed text is handled separately by the
        // document listener added in the constructor.
        this.txtFiltrar.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent evt)
            {
                txtFiltrarKeyPressed(evt);
            }
        });
        this.jPanel5.add(this.txtFiltrar, BorderLayout.CENTER);

        this.jPanel2.add(this.jPanel5, BorderLayout.PAGE_START);

        // Placeholder model that cargarCabecera replaces with ModelCab during construction.
        this.tblGrid.setModel(new DefaultTableModel(
                new Object[][]
                {
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]
                {
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        // Double-clicking a row opens it for editing through tblGridMouseClicked.
        this.tblGrid.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt)
            {
                tblGridMouseClicked(evt);
            }
        });
        this.jScrollPane1.setViewportView(this.tblGrid);

        this.jPanel2.add(this.jScrollPane1, BorderLayout.CENTER);

        this.getContentPane().add(this.jPanel2, BorderLayout.CENTER);

        this.jToolBar1.setBorder(null);
        this.jToolBar1.setFloatable(false);
        this.jToolBar1.setRollover(true);
        this.jToolBar1.setBorderPainted(false);
        this.jToolBar1.setPreferredSize(new Dimension(606, 30));

        this.btnNuevo1.setIcon(new ImageIcon(this.getClass().getResource("/res/iconos/var/24x24/add_page.png")));
        this.btnNuevo1.setText("NUEVO->F2");
        this.btnNuevo1.setFocusable(false);
        this.btnNuevo1.setHorizontalTextPosition(SwingConstants.RIGHT);
        this.btnNuevo1.setVerticalAlignment(SwingConstants.TOP);
        this.btnNuevo1.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                btnNuevo1ActionPerformed(evt);
            }
        });
        this.jToolBar1.add(this.btnNuevo1);

        this.btnEditar1.setIcon(new ImageIcon(this.getClass().getResource("/res/iconos/var/24x24/refresh.png")));
        this.btnEditar1.setText("Modificar->F5  ");
        this.btnEditar1.setFocusable(false);
        this.btnEditar1.setHorizontalTextPosition(SwingConstants.RIGHT);
        this.btnEditar1.setVerticalAlignment(SwingConstants.TOP);
        this.btnEditar1.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                btnEditar1ActionPerformed(evt);
            }
        });
        this.jToolBar1.add(this.btnEditar1);

        this.jButton8.setIcon(new ImageIcon(this.getClass().getResource("/res/iconos/var/24x24/search.png")));
        this.jButton8.setText("Vista Previa ");
        this.jButton8.setFocusable(false);
        this.jButton8.setHorizontalTextPosition(SwingConstants.RIGHT);
        this.jButton8.setVerticalAlignment(SwingConstants.TOP);
        this.jToolBar1.add(this.jButton8);

        this.jButton4.setIcon(new ImageIcon(this.getClass().getResource("/res/iconos/var/24x24/salir.png")));
        this.jButton4.setText("Salir->Esc");
        this.jButton4.setCursor(new Cursor(Cursor.HAND_CURSOR));
        this.jButton4.setFocusable(false);
        this.jButton4.setHorizontalTextPosition(SwingConstants.RIGHT);
        this.jButton4.setVerticalAlignment(SwingConstants.TOP);
        this.jButton4.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                jButton4ActionPerformed(evt);
            }
        });
        this.jToolBar1.add(this.jButton4);

        // The toolbar sits at the top, taking the place of the hidden title bar.
        this.getContentPane().add(this.jToolBar1, BorderLayout.PAGE_START);

        this.pack();
    }

    private void tblGridMouseClicked(MouseEvent evt)
    {

        // Single clicks only select; a double click opens the edit dialog for the selected row.
        if (evt.getClickCount() == 2)
        {
            Modificar();
        }
    }

    private void txtFiltrarKeyPressed(KeyEvent evt)
    {
        // Enter or Down moves from the filter field into the results so the user can browse them
        // by keyboard.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN)
        {
            jScrollPane1.requestFocus();
            tblGrid.requestFocus();
            // Selects the first cell so that the row Modificar would use is clear.
            tblGrid.changeSelection(0, 0, false, false);
        }
    }

    private void btnNuevo1ActionPerformed(ActionEvent evt)
    {
        Nuevo();
    }

    private void btnEditar1ActionPerformed(ActionEvent evt)
    {
        Modificar();
    }

    private void jButton4ActionPerformed(ActionEvent evt)
    {
        try
        {
            // Closing goes through the frame's vetoable close; if a listener vetoes, the exception
            // is logged and the frame stays open.
            this.setClosed(true);
        } catch (PropertyVetoException ex)
        {
            Logger.getLogger(frmNewVentaDirecta.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Ties listing to every text edit, so each typed or deleted character starts a new query.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt)
    {
        DocumentListener documentListener;
        documentListener = new DocumentListener()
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
     * Only insert and remove events trigger a reload; CHANGE events report attribute changes,
     * which do not alter the filter text.
     */
    private void printIt(DocumentEvent documentEvent)
    {
        DocumentEvent.EventType type = documentEvent.getType();
        if (type.equals(DocumentEvent.EventType.CHANGE))
        {
        } else if (type.equals(DocumentEvent.EventType.INSERT))
        {
            txtChanged();
        } else if (type.equals(DocumentEvent.EventType.REMOVE))
        {
            txtChanged();
        }

    }

    /**
     * Uses the field's whole current text, so deleting everything lists all configurations again.
     */
    private void txtChanged()
    {
        listar(txtFiltrar.getText());
    }

    /**
     * JInternalFrame's constructor calls this before initComponents runs; the listeners only use
     * the fields when a key is pressed, by which time the constructor has finished.
     */
    @Override
    protected JRootPane createRootPane()
    {

        ActionListener actionListener;

        actionListener = new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent actionEvent)
            {
                // Escape only hides the frame, while the Salir button closes it.
                setVisible(false);
            }
        };

        ActionListener F5 = new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent actionEvent)
            {
                Modificar();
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
        // WHEN_IN_FOCUSED_WINDOW makes Escape, F5 and F2 work while this frame is showing even if
        // the focused component is not the grid or the filter.
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;

    }

}
