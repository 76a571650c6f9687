/*
 * Shows a product picker for purchases: typing in the filter field, or pressing Enter in the
 * barcode field, runs a background database search whose rows fill the upper grid, and picking a
 * row loads that product's purchase history into the lower grid. Product searches share
 * ultimoListado so only the most recently started one publishes its rows, and its done() stores
 * those rows in TblProd, which Seleccionar later indexes with the grid's selected row. A double
 * click or Enter on the grid copies fields of the chosen row into params, sets escoge and hides
 * the dialog, while Escape hides and disposes it without choosing. The constructor must build both
 * column models before any search completes, because each done() writes into them.
 */
package vista.gui.listados;

import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;

import TableModel.ListTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.compras.IdCompra;
import sysgrif.logic.compras.LogCompra;
import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;

/**
 * The dialog's result lives in the public params map and escoge flag, both written when a product
 * is chosen.
 */
public class frmSearchProductsCompras extends javax.swing.JDialog {

    /**
     * Column model of the product grid, installed by cargarCabecera and cleared and refilled by
     * each published product search.
     */
    private ModelClass ModelCab;
    Gutil format = new Gutil();
    private ModelClass ModelCompras;
    private IdSistema IdS;
    private LogProducto LoProd;
    /**
     * Raw rows of the latest published product search, with more columns than the grid shows; grid
     * row i matches row i here because done() appends rows in the same order.
     */
    private ListTableModel TblProd;
    /**
     * The product search worker started most recently; a finishing worker that is not this one
     * discards its result, so a slow earlier search cannot overwrite a newer one.
     */
    private SwingWorker ultimoListado;
    /**
     * Filled by Seleccionar with keys productId, productName, unidad, unidadId, isLote, isSerie
     * and compras; entries from an earlier choice are overwritten by put, never cleared.
     */
    public Map<String, Object> params = new HashMap<String, Object>();
    /**
     * Stays false when the dialog closes through Escape or the window button; it becomes true only
     * when a product is chosen.
     */
    public boolean escoge = false;

    public frmSearchProductsCompras(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // initComponents must run first because every later step uses the tables and text fields
        // it creates.
        initComponents();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
        format.MetroTableUI(this.tblGridProductos, this.jScrollPane1);
        format.MetroTableUI(this.tblGridCompras, this.jScrollPane2);
        // cargarCabecera installs ModelCab before ListarProductos starts, since that search's
        // done() clears and fills ModelCab.
        cargarCabecera();
        // With the field still empty the pattern is E'%%', so the branch, state, company and
        // optional stock conditions are what narrow this first load.
        ListarProductos(this.txtFiltrar.getText());
        // From here on each insertion or removal in txtFiltrar starts a new search through
        // printIt.
        setJTexFieldChanged_filtrar(this.txtFiltrar);
        CabeceraCompras();
        this.txtFiltrar.requestFocus();
    }

    private void cargarCabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Id");
        ModelCab.addColumn("Codigo");
        ModelCab.addColumn("Descripción Completa");
        ModelCab.addColumn("Familia");
        ModelCab.addColumn("Stock");
        ModelCab.addColumn("Costo");
        ModelCab.addColumn("Estado");
        ModelCab.addColumn("Imagen");
        ModelCab.addColumn("Id_estado");
        this.tblGridProductos.setModel(ModelCab);

        // With all-columns resizing the columns share the table width, so these preferred widths
        // act as starting proportions rather than fixed sizes.
        this.tblGridProductos.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        this.tblGridProductos.getColumnModel().getColumn(0).setPreferredWidth(80);
        this.tblGridProductos.getColumnModel().getColumn(1).setPreferredWidth(80);
        this.tblGridProductos.getColumnModel().getColumn(2).setPreferredWidth(300);
        this.tblGridProductos.getColumnModel().getColumn(3).setPreferredWidth(170);
        this.tblGridProductos.getColumnModel().getColumn(4).setPreferredWidth(120);
        // Indexes 8 and 7 are the Id_estado and Imagen columns added above, passed to Gutil in
        // that order.
        Gutil.setOcultarColumnasJTable(this.tblGridProductos, new int[]{8, 7});
        // One renderer instance serves every Object-typed column of the product grid.
        tblGridProductos.setDefaultRenderer(Object.class, new RenderTelefono(8, 12));
    }

    /**
     * Builds the twelve-column model for the purchase history grid; ListarCompras fills rows in
     * exactly this column order.
     */
    private void CabeceraCompras() {
        ModelCompras = new ModelClass();
        ModelCompras.addColumn("Periodo");
        ModelCompras.addColumn("Fecha");
        ModelCompras.addColumn("Documento");
        ModelCompras.addColumn("Referencia");
        ModelCompras.addColumn("Proveedor");
        ModelCompras.addColumn("Cantidad");
        ModelCompras.addColumn("Unidad");
        ModelCompras.addColumn("Precio");
        ModelCompras.addColumn("Flete");
        ModelCompras.addColumn("Imp.Costo");
        ModelCompras.addColumn("Importe");
        ModelCompras.addColumn("op");

        this.tblGridCompras.setModel(ModelCompras);
        this.tblGridCompras.getColumnModel().getColumn(0).setPreferredWidth(80);
        this.tblGridCompras.getColumnModel().getColumn(1).setPreferredWidth(80);
        this.tblGridCompras.getColumnModel().getColumn(2).setPreferredWidth(120);
        this.tblGridCompras.getColumnModel().getColumn(3).setPreferredWidth(80);
        this.tblGridCompras.getColumnModel().getColumn(4).setPreferredWidth(250);
        this.tblGridCompras.getColumnModel().getColumn(5).setPreferredWidth(70);
        this.tblGridCompras.getColumnModel().getColumn(6).setPreferredWidth(60);
        this.tblGridCompras.getColumnModel().getColumn(7).setPreferredWidth(80);
        this.tblGridCompras.getColumnModel().getColumn(8).setPreferredWidth(60);
        this.tblGridCompras.getColumnModel().getColumn(9).setPreferredWidth(80);
        this.tblGridCompras.getColumnModel().getColumn(10).setPreferredWidth(130);
        tblGridCompras.setDefaultRenderer(Object.class, new RenderTelefono(11, 11));
        // Column 11 is op and column 3 is Referencia, which ListarCompras always fills with "--".
        Gutil.setOcultarColumnasJTable(this.tblGridCompras, new int[]{11, 3});
        // With resizing off each column keeps its preferred width, and the scroll pane scrolls
        // sideways when the columns exceed the visible width.
        tblGridCompras.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    }

    /**
     * Runs the text search off the event thread and refills the product grid in done(). Each
     * keystroke in txtFiltrar starts a new worker. Each worker keeps its own result, and only the
     * latest search started (text or barcode) stores it in TblProd and fills the grid, so done()
     * and Seleccionar see the same rows.
     */
    private void ListarProductos(final String Condicion) {
        SwingWorker work = new SwingWorker() {
            // Written in doInBackground and read in done(); SwingWorker runs done() on the event
            // thread after doInBackground returns, so each worker reads only its own result.
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                // A fresh IdSistema and LogProducto per search, so workers running at the same
                // time share no query object.
                IdSistema IdS = new IdSistema();
                LogProducto LoProd = new LogProducto(format.paramsDatabase());
                // the text is escaped for an E'...' literal so it stays inside the SQL literal
                String filtro = escaparLiteral(Condicion);
                // chkStock is read when the search runs, so toggling it starts no search by
                // itself; it takes effect at the next search.
                if (chkStock.isSelected()) {
                    // Barcode, names, id, brand and code are concatenated into one string, so a
                    // single case-insensitive ILIKE with the text between % signs matches the text
                    // anywhere in any of them; % and _ typed by the user are not escaped and act
                    // as wildcards. Example: typing "tor" matches a product whose brand contains
                    // "Tor".
                    IdS.setCondicion(" WHERE id_sucursal=" + format.getIdTienda() + " and "
                            + " stock_fisico<>'' and "
                            + " id_estado=1 and"
                            + " cod_barra||nombreCompleto||nombreCorto||id_producto||marca|| codigo  ILIKE E'%" + filtro + "%' "
                            + "and id_empresa=" + format.getIdEmpresa() + "");
                } else {
                    // Same condition without the stock_fisico<>'' test.
                    IdS.setCondicion(" WHERE id_sucursal=" + format.getIdTienda() + " and "
                            + " id_estado=1 and"
                            + " cod_barra || nombreCompleto||nombreCorto||id_producto||marca|| codigo  ILIKE E'%" + filtro + "%' "
                            + "and id_empresa=" + format.getIdEmpresa() + "");
                }
                resultado = LoProd.v__producto__search(IdS);
                return resultado;
            }

            protected void done() {
                // Example: typing "ab" quickly starts one worker for "a" and one for "ab"; if the
                // "a" worker finishes last it returns here, and the grid keeps the "ab" rows.
                if (this != ultimoListado) {
                    return;
                }
                // TblProd is replaced only here, on the event thread and together with the grid
                // refill, which keeps the row mapping that Seleccionar and the purchase loader
                // rely on.
                TblProd = resultado;
                ModelCab.removeAllRows();
                String css = "<style type='text/css'>"
                        + ".link {text-decoration: none;font-weight: bold;color:#000000;}"
                        + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}"
                        + "</style>";
                for (int i = 0; i < TblProd.getRowCount(); i++) {

                    // Each row's Imagen cell holds an HTML string, so the "Ver Imagen" label
                    // renders with the embedded style.
                    String cad_css = "<html>"
                            + "<style type='text/css'>"
                            + ".link {text-decoration: none;font-weight: bold;color:#000000;}"
                            + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}"
                            + "</style>"
                            + "<span class='link_hover'>Ver Imagen<span/></html>";
                    // Grid columns take TblProd columns 0, 10, 1, 21, 4, 22 formatted as money, 6,
                    // the HTML label and 5, in that order; the id and code are trimmed.
                    ModelCab.addRow(new Object[]{
                                TblProd.getValueAt(i, 0).toString().trim(),
                                TblProd.getValueAt(i, 10).toString().trim(),
                                TblProd.getValueAt(i, 1),
                                TblProd.getValueAt(i, 21),
                                TblProd.getValueAt(i, 4),
                                format.FormatMoney(TblProd.getValueAt(i, 22).toString()),
                                TblProd.getValueAt(i, 6),
                                cad_css,
                                TblProd.getValueAt(i, 5)});
                }
            }
        };
        ultimoListado = work;
        work.execute();
    }

    /**
     * Same background search as ListarProductos but matching cod_barra exactly; it also registers
     * in ultimoListado, so between a barcode lookup and a text search only the later-started one
     * publishes.
     */
    private void ListarProductosCodigoBarra(final String Condicion) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel resultado;

            @Override
            protected Object doInBackground() throws Exception {
                IdSistema IdS = new IdSistema();
                LogProducto LoProd = new LogProducto(format.paramsDatabase());
                // the text is escaped for an E'...' literal so it stays inside the SQL literal
                String codigo = escaparLiteral(Condicion);
                if (chkStock.isSelected()) {
                    // Exact equality with no wildcards, so the whole barcode has to be typed.
                    IdS.setCondicion(" WHERE id_sucursal=" + format.getIdTienda() + " and "
                            + " stock_fisico<>'' and "
                            + " id_estado=1 and"
                            + " cod_barra= E'" + codigo + "' "
                            + "and id_empresa=" + format.getIdEmpresa() + "");
                } else {
                    IdS.setCondicion(" WHERE id_sucursal=" + format.getIdTienda() + " and "
                            + " id_estado=1 and"
                            + " cod_barra= E'" + codigo + "' "
                            + "and id_empresa=" + format.getIdEmpresa() + "");
                }
                resultado = LoProd.v__producto__search(IdS);
                return resultado;
            }

            protected void done() {
                if (this != ultimoListado) {
                    return;
                }
                // Same column mapping as the text search, so Seleccionar reads the same TblProd
                // columns whichever search filled the grid.
                TblProd = resultado;
                ModelCab.removeAllRows();
                String css = "<style type='text/css'>"
                        + ".link {text-decoration: none;font-weight: bold;color:#000000;}"
                        + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}"
                        + "</style>";
                for (int i = 0; i < TblProd.getRowCount(); i++) {

                    String cad_css = "<html>"
                            + "<style type='text/css'>"
                            + ".link {text-decoration: none;font-weight: bold;color:#000000;}"
                            + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}"
                            + "</style>"
                            + "<span class='link_hover'>Ver Imagen<span/></html>";
                    ModelCab.addRow(new Object[]{
                                TblProd.getValueAt(i, 0).toString().trim(),
                                TblProd.getValueAt(i, 10).toString().trim(),
                                TblProd.getValueAt(i, 1),
                                TblProd.getValueAt(i, 21),
                                TblProd.getValueAt(i, 4),
                                format.FormatMoney(TblProd.getValueAt(i, 22).toString()),
                                TblProd.getValueAt(i, 6),
                                cad_css,
                                TblProd.getValueAt(i, 5)});
                }
            }
        };
        ultimoListado = work;
        work.execute();
    }

    /**
     * Loads the purchase history for one product into the lower grid. The worker keeps its own
     * results in local fields.
     */
    private void ListarCompras(final String id_producto) {
        // This worker is not recorded in ultimoListado; each call's done() clears and refills the
        // purchase grid when it finishes.
        SwingWorker worker = new SwingWorker() {

            private ListTableModel tblCompra;
            private IdCompra IdCom;
            private LogCompra LogCom;

            @Override
            protected Object doInBackground() throws Exception {
                IdCom = new IdCompra();
                LogCom = new LogCompra(format.paramsDatabase());
                // Both sides are trimmed, so padding in the stored id_producto or in the id passed
                // by the mouse handler does not prevent a match.
                IdCom.setCondicion(" where trim(id_producto)=E'" + escaparLiteral(id_producto.trim()) + "'");
                tblCompra = LogCom.v_comprasxproducto(IdCom);
                return tblCompra;
            }

            @Override
            protected void done() {
                super.done();
                ModelCompras.removeAllRows();
                for (int i = 0; i < tblCompra.getRowCount(); i++) {
                    // Grid columns take tblCompra columns 40, 9, 10, a "--" placeholder, 7, 14,
                    // 18, 15, 38, 39, 17 and 24; the Cantidad, Precio, Flete, Imp.Costo and
                    // Importe values pass through FormatMoney.
                    ModelCompras.addRow(new Object[]{
                                tblCompra.getValueAt(i, 40),
                                tblCompra.getValueAt(i, 9),
                                tblCompra.getValueAt(i, 10),
                                "--",
                                tblCompra.getValueAt(i, 7),
                                format.FormatMoney(tblCompra.getValueAt(i, 14).toString()),
                                tblCompra.getValueAt(i, 18),
                                format.FormatMoney(tblCompra.getValueAt(i, 15).toString()),
                                format.FormatMoney(tblCompra.getValueAt(i, 38).toString()),
                                format.FormatMoney(tblCompra.getValueAt(i, 39).toString()),
                                format.FormatMoney(tblCompra.getValueAt(i, 17).toString()),
                                tblCompra.getValueAt(i, 24)});
                }
            }
        };
        worker.execute();
    }

    /**
     * Prepares text for a PostgreSQL E'...' literal, where backslash is an escape character:
     * backslashes are doubled, then single quotes are doubled. Example: a\b'c becomes a\\b''c.
     */
    private static String escaparLiteral(String texto) {
        return texto.replace("\\", "\\\\").replace("'", "''");
    }

    private void Seleccionar() {
        // The grid row indexes TblProd directly, which lines up because done() appends grid rows
        // in TblProd order.
        int row = this.tblGridProductos.getSelectedRow();
        params.put("productId", TblProd.getValueAt(row, 0));
        params.put("productName", TblProd.getValueAt(row, 1));
        // TblProd columns 14, 23, 15, 16 and 20 are not shown in the grid; they reach the caller
        // only through params.
        params.put("unidad", TblProd.getValueAt(row, 14));
        params.put("unidadId", TblProd.getValueAt(row, 23));
        params.put("isLote", TblProd.getValueAt(row, 15));
        params.put("isSerie", TblProd.getValueAt(row, 16));
        params.put("compras", TblProd.getValueAt(row, 20));
        this.escoge = true;
        // Hides without disposing; for a modal dialog this returns control from the
        // setVisible(true) call that opened it while the instance and params remain.
        this.setVisible(false);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jSplitPane1 = new javax.swing.JSplitPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        txtFiltrar = new javax.swing.JTextField();
        chkStock = new javax.swing.JCheckBox();
        // Built from a wrapped JTextField with "Codigo de Barra" as its last argument; the rest of
        // the class uses it as a plain JTextField.
        txtCodigoBarra = new JTextFieldHint(new javax.swing.JTextField(),"","Codigo de Barra");;
        jScrollPane2 = new javax.swing.JScrollPane();
        tblGridProductos = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGridCompras = new javax.swing.JTable();
        jLabel1 = new javax.swing.JLabel();

        // Closing the window disposes the dialog without setting escoge, like Escape.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(950, 450));
        // Vertical split: products on top above a 200-pixel divider, purchase history below.
        jSplitPane1.setDividerLocation(200);
        jSplitPane1.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setMinimumSize(new java.awt.Dimension(200, 207));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel3.setPreferredSize(new java.awt.Dimension(0, 30));
        // With a null layout each child needs the explicit setBounds that follows its add; from
        // the left, label at x 10, barcode field at 141, filter at 301 and checkbox at 760.
        jPanel3.setLayout(null);

        jLabel2.setText("Criterio de Busqueda :");
        jLabel2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jPanel3.add(jLabel2);
        jLabel2.setBounds(10, 4, 124, 28);

        txtFiltrar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFiltrarKeyPressed(evt);
            }
        });

        jPanel3.add(txtFiltrar);
        txtFiltrar.setBounds(301, 1, 350, 28);

        chkStock.setText("Solo con stock");
        jPanel3.add(chkStock);
        chkStock.setBounds(760, 1, 120, 23);

        txtCodigoBarra.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCodigoBarraKeyPressed(evt);
            }
        });
        jPanel3.add(txtCodigoBarra);
        txtCodigoBarra.setBounds(141, 1, 150, 28);
        jPanel1.add(jPanel3, java.awt.BorderLayout.PAGE_START);

        // Placeholder model, replaced by ModelCab in cargarCabecera.
        tblGridProductos.setModel(new javax.swing.table.DefaultTableModel(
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
        tblGridProductos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblGridProductosMouseClicked(evt);
            }
        });
        // Keys are split: Enter chooses on press, while the purchase history follows the selection
        // on release, after JTable has already moved the selection for arrow keys.
        tblGridProductos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tblGridProductosKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tblGridProductosKeyReleased(evt);
            }
        });
        // jScrollPane2 wraps the product table and jScrollPane1 the purchase table.
        jScrollPane2.setViewportView(tblGridProductos);
        jPanel1.add(jScrollPane2, java.awt.BorderLayout.CENTER);
        jSplitPane1.setTopComponent(jPanel1);
        jPanel2.setLayout(new java.awt.BorderLayout());

        // Placeholder model, replaced by ModelCompras in CabeceraCompras.
        tblGridCompras.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane1.setViewportView(tblGridCompras);
        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);
        jLabel1.setText("Ultimas Compras");
        jPanel2.add(jLabel1, java.awt.BorderLayout.PAGE_START);
        jSplitPane1.setRightComponent(jPanel2);
        getContentPane().add(jSplitPane1, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void tblGridProductosKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter copies the selected row into params and hides the dialog.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            Seleccionar();
            escoge = true;
        }
    }

    private void tblGridProductosKeyReleased(java.awt.event.KeyEvent evt) {
        if (tblGridProductos.getRowCount() >= 0) {
            // The selected-row check skips the load when no row is selected.
            if (tblGridProductos.getSelectedRow() >= 0) {
                int indice = tblGridProductos.getSelectedRow();
                // Uses the same index into TblProd as Seleccionar; the id is trimmed before it
                // reaches ListarCompras.
                ListarCompras(this.TblProd.getValueAt(indice, 0).toString().trim());
            }
        }
    }

    private void txtFiltrarKeyPressed(java.awt.event.KeyEvent evt) {
        // Enter or Down hands keyboard control to the product grid with its first cell selected,
        // so arrow keys and Enter work there next.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            jScrollPane1.requestFocus();
            tblGridProductos.requestFocus();
            tblGridProductos.changeSelection(0, 0, false, false);
        }
    }

    private void tblGridProductosMouseClicked(java.awt.event.MouseEvent evt) {
        // Every click loads the clicked row's purchases; the untrimmed id is trimmed inside the
        // purchase query.
        if (tblGridProductos.getRowCount() >= 0) {
            if (tblGridProductos.getSelectedRow() >= 0) {
                int indice = tblGridProductos.getSelectedRow();
                ListarCompras(this.TblProd.getValueAt(indice, 0).toString());
            }
        }
        // A double click then also chooses the product; the first click of the pair has already
        // started a purchase load.
        if (evt.getClickCount() == 2 && this.tblGridProductos.getRowCount() > 0) {
            Seleccionar();
            escoge = true;
        }
    }

    private void txtCodigoBarraKeyPressed(java.awt.event.KeyEvent evt) {
        // Only Enter searches from the barcode field, unlike txtFiltrar, which searches on every
        // edit.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            ListarProductosCodigoBarra(this.txtCodigoBarra.getText());
        }
        if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
            jScrollPane1.requestFocus();
            tblGridProductos.requestFocus();
            tblGridProductos.changeSelection(0, 0, false, false);
        }
        // Left moves focus to the filter field.
        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
            this.txtFiltrar.requestFocus();
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        try {
            // Nimbus is used if installed; otherwise the default look and feel stays, and any
            // failure while switching is logged before startup continues.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmSearchProductsCompras.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmSearchProductsCompras.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmSearchProductsCompras.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmSearchProductsCompras.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                // The dialog is owned by a new, never-shown JFrame and opened modally; closing its
                // window ends the JVM.
                frmSearchProductsCompras dialog = new frmSearchProductsCompras(new javax.swing.JFrame(), true);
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
     * Components created in initComponents.
     */
    private javax.swing.JCheckBox chkStock;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JTable tblGridCompras;
    private javax.swing.JTable tblGridProductos;
    private javax.swing.JTextField txtCodigoBarra;
    private javax.swing.JTextField txtFiltrar;

    private void setJTexFieldChanged_filtrar(JTextField txt) {
        // One listener on the field's document routes insert, remove and change notifications to
        // printIt.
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
     * Attribute changes (CHANGE) are ignored; insertions and removals both rerun the search with
     * the field's full text. Example: replacing a selected "ab" by typing "c" fires a removal and
     * then an insertion, starting searches for "" and then "c"; ultimoListado lets only the "c"
     * result reach the grid.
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
        // Reads the text when the event arrives, so each search uses the field's contents at that
        // moment.
        ListarProductos(this.txtFiltrar.getText());
    }

    // Escape hides and disposes the dialog
    protected JRootPane createRootPane() {
        // Escape leaves escoge unset, so the caller sees no choice.
        ActionListener actionListener = new ActionListener() {

            public void actionPerformed(ActionEvent actionEvent) {
                setVisible(false);
                dispose();
            }
        };

        // JDialog's constructor calls createRootPane, so this binding exists from construction;
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component inside the dialog has
        // focus.
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        rootPane.registerKeyboardAction(actionListener, stroke, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }
}
