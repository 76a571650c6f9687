/*
 * A product search dialog in which each edit of the filter field starts a background query whose
 * rows refill the top table. Selecting a product by click or key release loads its prices into the
 * middle table, and once those arrive, its per-warehouse stock into the bottom table. Enter or a
 * double-click copies the product's id, names and one price row into the shared Datos array and
 * hides the dialog, so the caller reads them through getDatos. TblProd holds the latest product
 * result, and its row numbers line up with tblProductos rows for the selection code.
 */
package vista.gui.listados;

import Components.JTextFieldHint;

import TableModel.ListTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;

public class frmListproductosgrifo extends javax.swing.JDialog {

    /**
     * Result array read by the caller: Seleccionarproductos fills slots 0 to 3 from product
     * columns 0, 1, 7 and 8, and slots 4 to 12 from the chosen price row; slots it does not reach
     * stay null or keep earlier values.
     */
    private String[] Datos = new String[20];
    private LogProducto LoProd;
    private ModelClass ModelCab;
    private ModelClass ModelCabPrec;
    private ModelClass ModelCabSucursal;
    private IdSistema IdS;
    private ListTableModel TblProd;
    Gutil format = new Gutil();
    private ListTableModel TblStockAlmacen;
    /**
     * Decides what Seleccionarproductos copies: 1 copies only the id, 2 copies id, names and a
     * price row; it starts at 2.
     */
    private int op = 2;
    private ListTableModel TblPre;
    /**
     * Counts product queries started so far; a finishing worker compares its own number with this
     * to know whether a newer query has begun.
     */
    private int seqProd;

    /**
     * Order matters here: initComponents creates the tables, cargarCabecera swaps in the real
     * column models, and the empty filter then lists every product because the pattern becomes
     * '%%'.
     */
    public frmListproductosgrifo(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        cargarCabecera();
        ListarProductos("");        
        setJTexFieldChanged_filtrar(txtFiltrar);
        format.EnterGrid(tblProductos);
    }

    /**
     * The placeholder models from initComponents are replaced here, and widths are set only after
     * each setModel because JTable rebuilds its columns when the model changes, which would drop
     * earlier widths.
     */
    private void cargarCabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("ID");
        ModelCab.addColumn("Descripción Completa");
        ModelCab.addColumn("Descripción Corta");
        ModelCab.addColumn("Stock");
        ModelCab.addColumn("Estado");
        this.tblProductos.setModel(this.ModelCab);
        tblProductos.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblProductos.getColumnModel().getColumn(0).setPreferredWidth(25);
        tblProductos.getColumnModel().getColumn(1).setPreferredWidth(300);
        tblProductos.getColumnModel().getColumn(2).setPreferredWidth(150);
        ModelCabPrec = new ModelClass();
        ModelCabPrec.addColumn("Unidad");
        ModelCabPrec.addColumn("Precio 1");
        ModelCabPrec.addColumn("Precio 2");
        ModelCabPrec.addColumn("Precio 3");
        ModelCabPrec.addColumn("Pred.");
        tblPrecios.setModel(this.ModelCabPrec);
        tblPrecios.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        ModelCabSucursal = new ModelClass();
        ModelCabSucursal.addColumn("Nro.");
        ModelCabSucursal.addColumn("Almacen");
        ModelCabSucursal.addColumn("Unid. Medida");
        ModelCabSucursal.addColumn("Disponible");
        ModelCabSucursal.addColumn("Transito");
        ModelCabSucursal.addColumn("Comprometido");
        ModelCabSucursal.addColumn("Reparto");
        tblSucursales.setModel(this.ModelCabSucursal);
        tblSucursales.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblSucursales.getColumnModel().getColumn(0).setPreferredWidth(40);
        tblSucursales.getColumnModel().getColumn(1).setPreferredWidth(150);
    }

    /**
     * Runs the product query off the event thread and refills tblProductos when it finishes, so
     * typing never blocks the dialog. Each keystroke starts its own worker, and only the result
     * of the latest one is stored in TblProd and shown.
     */
    private void ListarProductos(final String Condicion) {
        // Both this increment and the check in done run on the event thread, so no lock is needed.
        // Typing "ab" starts workers 1 and 2; if worker 1 finishes last, 1 != 2 and its rows are
        // dropped.
        final int seq = ++seqProd;
        SwingWorker work = new SwingWorker() {
            private ListTableModel res;

            @Override
            protected Object doInBackground() throws Exception {
                // Each worker builds its own condition and logic objects, so overlapping queries
                // from fast typing share no query state.
                IdSistema ids = new IdSistema();
                LogProducto lp = new LogProducto(format.paramsDatabase());
                // single quotes are doubled so the filter text stays inside the SQL literal
                ids.setCondicion(" WHERE nombreCompleto||nombreCorto||id_producto||marca  ILIKE '%" + Condicion.replace("'", "''") + "%'");
                res = lp.v_producto_stock(ids);
                return res;
            }

            @Override
            protected void done() {
                if (seq != seqProd) {
                    return;
                }
                // TblProd is replaced only here, so row i of the grid is always row i of TblProd,
                // which the selection methods rely on when they read hidden columns 7 and 8 by the
                // grid's index.
                TblProd = res;
                Gutil.limpiarDatos(tblProductos, ModelCab);
                for (int i = 0; i < TblProd.getRowCount(); i++) {
                    // The shown description joins result columns 1 and 3 with a space; Stock comes
                    // from column 4 and Estado from column 6.
                    ModelCab.addRow(new Object[]{TblProd.getValueAt(i, 0),
                        TblProd.getValueAt(i, 1) + " " + TblProd.getValueAt(i, 3),
                        TblProd.getValueAt(i, 2),
                        TblProd.getValueAt(i, 4),
                        TblProd.getValueAt(i, 6)
                    });
                }
            }
        };
        work.execute();
    }

    /**
     * Loads the prices for one product id, then chains the stock query for the same id from done,
     * so the warehouse table always refreshes after the price table.
     */
    private void ListarPrecios(String Condicion) {

        SwingWorker work = new SwingWorker() {
            private ListTableModel pre;

            @Override
            protected Object doInBackground() throws Exception {
                pre = cargarPrecios(Condicion);
                return pre;
            }

            @Override
            protected void done() {
                // TblPre is shared with Seleccionarproductos, which also overwrites it with its
                // own synchronous load.
                TblPre = pre;
                Gutil.limpiarDatos(tblPrecios, ModelCabPrec);
                for (int i = 0; i < TblPre.getRowCount(); i++) {
                    // Columns 7, 8 and 9 hold the three prices and are formatted as money for
                    // display only; column 10 is the default-price flag shown raw.
                    ModelCabPrec.addRow(new Object[]{
                        TblPre.getValueAt(i, 2),
                        format.FormatMoney(TblPre.getValueAt(i, 7).toString()),
                        format.FormatMoney(TblPre.getValueAt(i, 8).toString()),
                        format.FormatMoney(TblPre.getValueAt(i, 9).toString()),
                        TblPre.getValueAt(i, 10)
                    });
                }
                ListarStockAlmacenes(Condicion);
            }
        };
        work.execute();
    }

    /**
     * Runs the price query on whatever thread calls it; it is used both inside a worker and
     * directly on the event thread from Seleccionarproductos, and passes any failure on to the
     * caller.
     */
    private ListTableModel cargarPrecios(String id) throws Exception {
        IdSistema ids = new IdSistema();
        ids.setCondicion(" WHERE id_producto  = '" + id.replace("'", "''") + "'");
        return new LogProducto(format.paramsDatabase()).v_precios(ids);
    }

    /**
     * Unlike the other loaders, this worker writes its results into the fields IdS, LoProd and
     * TblStockAlmacen from the background thread, and done reads TblStockAlmacen back on the event
     * thread.
     */
    private void ListarStockAlmacenes(String Condicion) {

        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LoProd = new LogProducto(format.paramsDatabase());
                IdS.setCondicion(" WHERE id_producto  = '" + Condicion.replace("'", "''") + "'");
                TblStockAlmacen = LoProd.v_producto_stock_detallado(IdS);
                return TblStockAlmacen;
            }

            @Override
            protected void done() {
                Gutil.limpiarDatos(tblSucursales, ModelCabSucursal);
                for (int i = 0; i < TblStockAlmacen.getRowCount(); i++) {
                    // The first column is a 1-based counter, not a database value; result column 9
                    // is shown as Transito and column 8 as Comprometido, in that crossed order.
                    ModelCabSucursal.addRow(new Object[]{i + 1,
                        TblStockAlmacen.getValueAt(i, 1),
                        TblStockAlmacen.getValueAt(i, 6),
                        TblStockAlmacen.getValueAt(i, 7),
                        TblStockAlmacen.getValueAt(i, 9),
                        TblStockAlmacen.getValueAt(i, 8),
                        TblStockAlmacen.getValueAt(i, 10)});
                }
            }
        };
        work.execute();
    }

    /**
     * Needs a selected row, since getSelectedRow returns -1 otherwise and getValueAt then throws.
     * It copies the id and shown description from the grid, and result columns 7 and 8 from
     * TblProd, using the same row index.
     */
    private void Seleccionar() {
        int indice = tblProductos.getSelectedRow();
        Datos[0] = tblProductos.getValueAt(indice, 0).toString();
        Datos[1] = tblProductos.getValueAt(indice, 1).toString();
        Datos[5] = TblProd.getValueAt(indice, 7).toString();
        Datos[6] = TblProd.getValueAt(indice, 8).toString();
        this.setVisible(false);
    }

    /**
     * Needs a selected row; with -1 the first getValueAt on TblProd throws before anything is
     * copied.
     */
    private void Seleccionarproductos() {
        int row = tblProductos.getSelectedRow();
        if (op == 1) {

            Datos[0] = TblProd.getValueAt(row, 0).toString();
            this.setVisible(false);
        }
        if (op == 2) {
            Datos[0] = TblProd.getValueAt(row, 0).toString();
            Datos[1] = TblProd.getValueAt(row, 1).toString();
            Datos[2] = TblProd.getValueAt(row, 7).toString();
            Datos[3] = TblProd.getValueAt(row, 8).toString();
            // This only refreshes the visible price and stock tables in the background; the values
            // copied below come from the synchronous load that follows.
            ListarPrecios(TblProd.getValueAt(row, 0).toString());
            try {
                // The price rows are loaded again on the calling thread because they must be known
                // before the dialog hides; on failure the error is logged and the dialog stays
                // open.
                TblPre = cargarPrecios(TblProd.getValueAt(row, 0).toString());
            } catch (Exception ex) {
                java.util.logging.Logger.getLogger(frmListproductosgrifo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                return;
            }
            // Finds the last price row whose column 10 reads "true" (case-insensitively, through
            // Boolean.valueOf); with flags false, true, true, cont ends at 2 and index_precios at
            // 2.
            int cont = 0;
            int index_precios = 0;
            if (TblPre.getRowCount() > 0) {
                for (int i = 0; i < TblPre.getRowCount(); i++) {
                    if (Boolean.valueOf(TblPre.getValueAt(i, 10).toString()) == true) {
                        cont++;
                        index_precios = i;
                    }
                }
            }
            if (cont > 0) {
                // Slots 4 to 9 come from price columns 0, 1, 2, 3, 12 and 6, and slots 10 to 12
                // from the three price columns 7 to 9.
                Datos[4] = TblPre.getValueAt(index_precios,0).toString();
                Datos[5] = TblPre.getValueAt(index_precios, 1).toString();
                Datos[6] = TblPre.getValueAt(index_precios, 2).toString();
                Datos[7] = TblPre.getValueAt(index_precios, 3).toString();
                Datos[8] = TblPre.getValueAt(index_precios, 12).toString();
                Datos[9] = TblPre.getValueAt(index_precios, 6).toString();
                Datos[10] = TblPre.getValueAt(index_precios, 7).toString();// precio1
                Datos[11] = TblPre.getValueAt(index_precios, 8).toString();//precio2
                Datos[12] = TblPre.getValueAt(index_precios, 9).toString();//precio3
                this.setVisible(false);
            } else if (TblPre.getRowCount() > 0) {

                Datos[4] = TblPre.getValueAt(0,0).toString();
                Datos[5] = TblPre.getValueAt(0, 1).toString();
                Datos[6] = TblPre.getValueAt(0, 2).toString();
                Datos[7] = TblPre.getValueAt(0, 3).toString();
                Datos[8] = TblPre.getValueAt(0, 12).toString();
                Datos[9] = TblPre.getValueAt(0, 6).toString();
                Datos[10] = TblPre.getValueAt(0, 7).toString();// precio1
                Datos[11] = TblPre.getValueAt(0, 8).toString();//precio2
                Datos[12] = TblPre.getValueAt(0, 9).toString();//precio3
                this.setVisible(false);
            }
        }
    }

    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        // The filter field is a hint-decorated text field, and the document listener added in the
        // constructor sees every edit made to it.
        txtFiltrar = new JTextFieldHint(new JTextField(), "Search_fill", "Criterios de búsqueda..!!");
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblProductos = new javax.swing.JTable();
        jPanel5 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tblPrecios = new javax.swing.JTable();
        jPanel4 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        tblSucursales = new javax.swing.JTable();

        // Closing by the window button disposes the dialog; the Datos array keeps its values and
        // can still be read through getDatos.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("PANEL DE BUSQUEDA DE PRODUCTOS");
        setPreferredSize(new java.awt.Dimension(850, 600));

        jPanel1.setPreferredSize(new java.awt.Dimension(759, 35));
        jPanel1.setLayout(new java.awt.BorderLayout());
        txtFiltrar.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                txtFiltrarKeyPressed(evt);
            }
        });
        jPanel1.add(txtFiltrar, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel3.setLayout(new java.awt.BorderLayout());

        // These four-column placeholder models are replaced by cargarCabecera right after this
        // method returns.
        tblProductos.setModel(new javax.swing.table.DefaultTableModel(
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
        tblProductos.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                tblProductosMouseClicked(evt);
            }
        });
        tblProductos.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                tblProductosKeyPressed(evt);
            }

            public void keyReleased(java.awt.event.KeyEvent evt)
            {
                tblProductosKeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(tblProductos);

        jPanel3.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel3, java.awt.BorderLayout.CENTER);

        jPanel5.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel5.setPreferredSize(new java.awt.Dimension(755, 120));
        jPanel5.setLayout(new java.awt.BorderLayout());

        tblPrecios.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane2.setViewportView(tblPrecios);

        jPanel5.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel5, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel4.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel4.setPreferredSize(new java.awt.Dimension(759, 160));
        jPanel4.setLayout(new java.awt.BorderLayout());

        tblSucursales.setModel(new javax.swing.table.DefaultTableModel(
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

        jScrollPane3.setViewportView(tblSucursales);

        jPanel4.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel4, java.awt.BorderLayout.PAGE_END);

        pack();
    }

    /**
     * Runs after arrow keys move the selection, so moving through the grid with the keyboard
     * reloads prices and stock for the newly selected row; the selected-row check keeps -1 away
     * from getValueAt.
     */
    private void tblProductosKeyReleased(java.awt.event.KeyEvent evt) {
        if (tblProductos.getRowCount() >= 0) {
            if (tblProductos.getSelectedRow() >= 0) {
                int indice = tblProductos.getSelectedRow();
                ListarPrecios(tblProductos.getValueAt(indice, 0).toString());
            }
        }
    }

    private void tblProductosMouseClicked(java.awt.event.MouseEvent evt) {
        if (tblProductos.getRowCount() >= 0) {
            if (tblProductos.getSelectedRow() >= 0) {
                int indice = tblProductos.getSelectedRow();
                ListarPrecios(tblProductos.getValueAt(indice, 0).toString());
            }
        }
        // The first click of the pair has already started a price load; the double-click accepts
        // the product only if the price table already has rows from an earlier load.
        if (evt.getClickCount() == 2) {
            if (tblPrecios.getRowCount() > 0) {
                Seleccionarproductos();
            }
        }
    }

    private void txtFiltrarKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter or Down moves focus from the filter to the grid and selects its first row, so the
        // next Enter in the grid accepts that product.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            jScrollPane1.requestFocus();
            tblProductos.requestFocus();
            tblProductos.changeSelection(0, 0, false, false);
        }
    }

    private void tblProductosKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            Seleccionarproductos();
        }
    }

    /**
     * Lets the dialog run on its own with the Nimbus look and feel when installed; closing it ends
     * the process.
     */
    public static void main(String args[]) {

        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmListproductosgrifo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmListproductosgrifo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmListproductosgrifo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmListproductosgrifo.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                frmListproductosgrifo dialog = new frmListproductosgrifo(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }

                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Every insert and remove in the field's document reaches printIt, which turns it into a new
     * product query.
     */
    private void setJTexFieldChanged_filtrar(final javax.swing.JTextField txt) {
        javax.swing.event.DocumentListener documentListener = new javax.swing.event.DocumentListener() {

            @Override
            public void changedUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void insertUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void removeUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JTable tblPrecios;
    private javax.swing.JTable tblProductos;
    private javax.swing.JTable tblSucursales;
    private javax.swing.JTextField txtFiltrar;

    /**
     * Inserts and removes each trigger a query; replacing the whole text by setText fires a remove
     * and then an insert, starting two workers of which only the second can fill the grid.
     */
    private void printIt(javax.swing.event.DocumentEvent documentEvent) {
        javax.swing.event.DocumentEvent.EventType type = documentEvent.getType();
        if (type.equals(javax.swing.event.DocumentEvent.EventType.CHANGE)) {
            // Rarely emitted. Plain text components don't fire such events.
        } else if (type.equals(javax.swing.event.DocumentEvent.EventType.INSERT)) {
            txtChanged();
        } else if (type.equals(javax.swing.event.DocumentEvent.EventType.REMOVE)) {
            txtChanged();
        }
    }

    private void txtChanged() {
        ListarProductos(txtFiltrar.getText());
    }

    // Escape closes the dialog
    @Override
    protected javax.swing.JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                frmListproductosgrifo.this.setVisible(false);
                frmListproductosgrifo.this.dispose();
            }
        };
        javax.swing.JRootPane rootPane = new javax.swing.JRootPane();
        javax.swing.KeyStroke stroke = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0);
        // Bound with WHEN_IN_FOCUSED_WINDOW, so Escape works whichever component in the dialog has
        // focus; it is placed on the root pane created during construction.
        rootPane.registerKeyboardAction(actionListener, stroke, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    /**
     * @return the Datos
     */
    public String[] getDatos() {
        // Returns the live array rather than a copy, so the caller sees every later write made by
        // the selection methods.
        return Datos;
    }

    /**
     * @param Datos the Datos to set
     */
    public void setDatos(String[] Datos) {
        // The selection methods write up to index 12, so a replacement array needs at least 13
        // slots.
        this.Datos = Datos;
    }
}
