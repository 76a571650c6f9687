/*
 * Runs a touch-screen point-of-sale order inside an internal frame. Category buttons load in pages
 * of ten, and a category click loads up to sixteen product buttons. A product click fills the
 * entry fields and stores that product's map through setData. Agregar or the numeric keypad then
 * appends a 35-column row to modelo and recomputes row amounts and the totals shown in
 * txtImpCobrar. Cobrar opens the payment dialog, whose result replaces the same shared map, saves
 * the sale and cash movement through LogFacturacion, clears the order and previews the printed
 * document. ListarIgv must run before any price calculation, because every row reads PORCENT_IGV.
 */
package vista.gui.restaurant.Operaciones;

import Common.LIgv;
import Common.LTcambio;

import Components.JTableRender.RenderTelefono;
import Components.os.Export;

import Security.EUsuario;
import Security.LUsuario;
import Security.frmLogin;

import TableModel.ListTableModel;

import Utils.Gdinero;

import database.Conexion;
import database.DataSet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.border.MatteBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.caja.IdCaja;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.mantenimiento.LogFamilia;
import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;

import vista.gui.ventas.frmTPVRestaurante;
import vista.gui.ventas.frmVisorFacMultiples;

public class frmComandaLite extends JInternalFrame {

    /**
     * Detail rows of the current order, created in LoadModelDetails; its column positions are the
     * COLUM_* indexes below, and the same object is handed to IdFac when the sale is saved.
     */
    ModelClass modelo;
    Gutil format = new Gutil();
    private IdFacturacion IdFac;
    private LogFacturacion LogFac;
    private IdCaja IdCaj;
    /**
     * Each index is the previous one plus one, so the comment number beside each is its position.
     * The order must match both the addColumn calls in LoadModelDetails and the Object[] built in
     * AddRowProducto; inserting a column means shifting every later constant and both lists
     * together.
     */
    private static int COLUM_SELECT = 0;//0
    private static int COLUM_CODIGO = COLUM_SELECT + 1;//1
    private static int COLUM_ALMACEN = COLUM_CODIGO + 1;//2
    private static int COLUM_PRODUCTO = COLUM_ALMACEN + 1;//3
    private static int COLUM_UND = COLUM_PRODUCTO + 1;//4
    private static int COLUM_CANTIDAD = COLUM_UND + 1;//5
    private static int COLUM_LP = COLUM_CANTIDAD + 1;//6
    private static int COLUM_PRECIO = COLUM_LP + 1;//7
    private static int COLUM_PDSCTO = COLUM_PRECIO + 1;//8
    private static int COLUM_TOTAL = COLUM_PDSCTO + 1;//9
    private static int COLUM_AGREGA = COLUM_TOTAL + 1;//10
    private static int COLUM_UNIDAD = COLUM_AGREGA + 1;//11
    private static int COLUM_LISTA = COLUM_UNIDAD + 1;//12
    private static int COLUM_SUBTOTAL = COLUM_LISTA + 1;//13
    private static int COLUM_PORCENTIGV = COLUM_SUBTOTAL + 1;//14
    private static int COLUM_IMPBRUTO = COLUM_PORCENTIGV + 1;//15
    private static int COLUM_CANTIDAD_EDITA = COLUM_IMPBRUTO + 1;//16
    private static int COLUM_CONTROLA_STOCK = COLUM_CANTIDAD_EDITA + 1;//17
    private static int COLUM_COSTOALMACEN = COLUM_CONTROLA_STOCK + 1;//18
    private static int COLUM_ESTADO = COLUM_COSTOALMACEN + 1;//19
    private static int COLUM_VALUNIDAD = COLUM_ESTADO + 1;//20
    private static int COLUM_VALMIN = COLUM_VALUNIDAD + 1; //21
    private static int COLUM_IMPIGV = COLUM_VALMIN + 1; //22
    private static int COLUM_IMPDSCTO = COLUM_IMPIGV + 1;//23
    private static int COLUM_OP = COLUM_IMPDSCTO + 1;//24
    private static int COLUM_IDOLD = COLUM_OP + 1;//25
    private static int COLUM_IDUNIDADVENTA = COLUM_IDOLD + 1;//26
    private static int COLUM_IDPRODUCTO = COLUM_IDUNIDADVENTA + 1;//27
    private static int COLUM_DESCALTERNA = COLUM_IDPRODUCTO + 1;//28
    private static int COLUM_TV = COLUM_DESCALTERNA + 1;//29
    private static int COLUM_SUJETOPERCEPCION = COLUM_TV + 1;//30
    private static int COLUM_IMPPERCEPCION = COLUM_SUJETOPERCEPCION + 1;//31
    private static int COLUM_PORCENTPERCEP = COLUM_IMPPERCEPCION + 1;//32
    private static int COLUM_PRESINPERCEP = COLUM_PORCENTPERCEP + 1;//33
    private static int COLUM_TOTSINPERCEP = COLUM_PRESINPERCEP + 1;//34
    /**
     * Numeric IGV rate string taken from the first IGV row by ListarIgv; CalcularPrecios writes it
     * into every row and calcularTotales reuses it for the whole-order split.
     */
    private String PORCENT_IGV;
    /**
     * These order totals are kept as formatted money strings. calcularTotales writes them and
     * Limpiar resets them to "0.00". Operaciones strips the formatting with QuitarFormatNumer
     * before building BigDecimals, so they stay null until the first recalculation or clear.
     */
    private String VALOR_VENTA;
    private String VALOR_IGV;
    private String IMP_BRUTO;
    private String IMP_DSCTO;
    private String IMP_PERCEPCION;
    private String IMP_PAGAR;
    private String IMP_TOTAL;
    private Gdinero Gdn;
    /**
     * Parsed into IdFac.setId_facturacion on every save; in this frame it is only ever "0".
     */
    private String Id_facturacion = "0";
    /**
     * Set on a product click to 1 × precio1 and stored in the total column of the next added row;
     * CalcularPrecios then overwrites that column with the computed total.
     */
    private double IMP_TOTALDET;
    /**
     * Preventa references copied into IdFac on save; Limpiar sets both back to 0.
     */
    private long ID_COTIZAPREVENTA;
    private int ID_SUCURSAL;
    private ListTableModel tblIgv;
    private ListTableModel tblTipocambio;
    /**
     * Ids of the first IGV row and first exchange-rate row, sent with both the invoice and the
     * cash movement.
     */
    private Integer Id_igv;
    private Integer Id_Tipocambio;
    /**
     * 1 selects the "Insert" action for IdFac and is also passed as IdCaj's op; any other value
     * selects "Update". Limpiar resets it to 1.
     */
    int opFac = 1;
    /**
     * Logged-in user; its lista_precio (1, 2 or 3) picks which product price AddRowProducto uses.
     */
    private EUsuario ListUsuario;
    /**
     * Column layout built by ModelPrinter: named document and detail fields followed by columns
     * with empty names.
     */
    private ModelClass ModepImp;

    /**
     * initComponents must run first because every component field is null until then;
     * LoadModelDetails then replaces the designer's four-column table model.
     */
    public frmComandaLite() {
        initComponents();

        // The frame gets a full grey outline, while the shared border below draws only a bottom
        // line under each panel.
        setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));//cambia el color del borde    

        MatteBorder border = javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153));

        // Takes the first user returned; iterator().next() throws NoSuchElementException if the
        // collection is empty.
        ListUsuario = LUsuario.Usuario().iterator().next();
        jPanel1.setBorder(border);
        jPanel2.setBorder(border);
        jPanel3.setBorder(border);
        jPanel5.setBorder(border);
        pnlItems.setBorder(border);
        jPanel7.setBorder(border);
        panelCategorias.setBorder(border);
        panelProductos.setBorder(border);
        topPanelData.setBorder(border);
        // Quantity is held to at most two digits in three ways: the document limit, numeric-only
        // input and txtCantidadKeyTyped. A row therefore carries a quantity from 1 to 99, since
        // AddRowProducto rejects 0.
        txtCantidad.setDocument(new JTextFieldLimit(2));
        format.soloNumber(txtCantidad);
        // Loads the IGV rate and exchange-rate id, which must exist before any row is priced.
        ListarIgv();

        // Widens the product scroll bar to 50 px so it can be dragged by touch.
        JScrollBar scrollBar = jScrollPane2.getVerticalScrollBar();
        scrollBar.setPreferredSize(new Dimension(50, scrollBar.getPreferredSize().height));

        // Quitar stays disabled until a detail row is clicked or pressed, and RemoveRowProducto
        // disables it again after each removal.
        btnQuitar.setEnabled(false);
        LoadModelDetails();

        LoadCategorias();

        // Any click or press on the grid enables Quitar, even on empty space. RemoveRowProducto
        // therefore rechecks that a row is selected before removing anything.
        gridDetails.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {

                if (evt.getClickCount() == 1) {
                    btnQuitar.setEnabled(true);
                }

            }

            @Override
            public void mousePressed(java.awt.event.MouseEvent evt) {
                btnQuitar.setEnabled(true);
            }

        });

    }

    /**
     * Builds the 35-column detail model in COLUM_* order, sets widths and right alignment for the
     * numeric columns, and hides every column except #, description, quantity, price and total.
     */
    private void LoadModelDetails() {

        modelo = new ModelClass();
        modelo.addColumn("#");          //0              
        modelo.addColumn("Codigo");
        modelo.addColumn("Alm");
        modelo.addColumn("Descripción del artículo");
        modelo.addColumn("U.Media");
        modelo.addColumn("Cant.");
        modelo.addColumn("L.P");
        modelo.addColumn("Precio(S/.)");
        modelo.addColumn("%Dscto");
        modelo.addColumn("Sub-Total(S/.)");
        modelo.addColumn("+");
        modelo.addColumn("id_unidad");
        modelo.addColumn("id_lista");
        modelo.addColumn("Subtotal");
        modelo.addColumn("porcentigv");
        modelo.addColumn("impbruto");
        modelo.addColumn("cantidad_edita");
        modelo.addColumn("ctral_stock");
        modelo.addColumn("costo_alm");
        modelo.addColumn("estado");
        modelo.addColumn("valunidad");
        modelo.addColumn("valmin");
        modelo.addColumn("imp.igv");
        modelo.addColumn("imp.dscto");
        modelo.addColumn("Op");
        modelo.addColumn("id_old");
        modelo.addColumn("id_unidadventa");
        modelo.addColumn("id_producto");
        modelo.addColumn("desc_alterna");
        modelo.addColumn("TV");
        modelo.addColumn("sujeto_percepcion");
        modelo.addColumn("Imp.Percepcion");
        modelo.addColumn("PorcentPercep");
        modelo.addColumn("PreSinPercep");
        modelo.addColumn("TotSinPercep");        
        gridDetails.setModel(modelo);

        // Widths are set only for the visible columns; the hidden ones are collapsed by
        // setOcultarColumnasJTable.
        gridDetails.getColumnModel().getColumn(COLUM_SELECT).setPreferredWidth(20);
        gridDetails.getColumnModel().getColumn(COLUM_PRODUCTO).setPreferredWidth(180);
        gridDetails.getColumnModel().getColumn(COLUM_CANTIDAD).setPreferredWidth(60);
        gridDetails.getColumnModel().getColumn(COLUM_PRECIO).setPreferredWidth(60);
        gridDetails.getColumnModel().getColumn(COLUM_TOTAL).setPreferredWidth(70);

        DefaultTableCellRenderer rightRenderer = new DefaultTableCellRenderer();
        rightRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
        gridDetails.getColumnModel().getColumn(COLUM_CANTIDAD).setCellRenderer(rightRenderer);
        gridDetails.getColumnModel().getColumn(COLUM_PRECIO).setCellRenderer(rightRenderer);
        gridDetails.getColumnModel().getColumn(COLUM_TOTAL).setCellRenderer(rightRenderer);

        // Hidden columns stay in the model because CalcularPrecios, calcularTotales and the saved
        // modelo read and write them.
        Gutil.setOcultarColumnasJTable(gridDetails, new int[]{
            COLUM_CODIGO,
            COLUM_ALMACEN,
            COLUM_UND,
            COLUM_LP,
            COLUM_PDSCTO,
            COLUM_AGREGA,
            COLUM_UNIDAD,
            COLUM_LISTA,
            COLUM_SUBTOTAL,
            COLUM_PORCENTIGV,
            COLUM_IMPBRUTO,
            COLUM_CANTIDAD_EDITA,
            COLUM_CONTROLA_STOCK,
            COLUM_COSTOALMACEN,
            COLUM_ESTADO,
            COLUM_VALUNIDAD,
            COLUM_VALMIN,
            COLUM_IMPIGV,
            COLUM_IMPDSCTO,
            COLUM_OP,
            COLUM_IDOLD,
            COLUM_IDUNIDADVENTA,
            COLUM_IDPRODUCTO,
            COLUM_DESCALTERNA,
            COLUM_TV,
            COLUM_SUJETOPERCEPCION,
            COLUM_IMPPERCEPCION,
            COLUM_PORCENTPERCEP,
            COLUM_PRESINPERCEP,
            COLUM_TOTSINPERCEP
        });

        format.MetroTableUI(gridDetails, jScrollPane1);
        //pintar detalles 
        gridDetails.setDefaultRenderer(Object.class, new RenderTelefono(19));
        gridDetails.setRowHeight(30);

        // The grid's scroll bar is always shown and widened to 50 px, matching the product panel.
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);//adiciona el "Scroll" a la tabla
        JScrollBar S = jScrollPane1.getVerticalScrollBar();
        S.setPreferredSize(new Dimension(50, S.getPreferredSize().height));

    }

    /**
     * rowsFamilia is the row count of the last category page; rowShow is the OFFSET of that page
     * and moves in steps of 10 through NextCategory and PreviosCategory.
     */
    int rowsFamilia = 0;
    int rowShow = 0;

    /**
     * True when the last category page came back full, i.e. exactly 10 rows, which is taken to
     * mean another page may follow.
     */
    boolean nextPageCategory = true;

    /**
     * Loads one page of categories in the background and rebuilds the category buttons on the
     * event thread. Each button's click calls LoadProductos with the stored category id.
     */
    private void LoadCategorias() {

        // Clearing productId means the no-argument AddRowProducto rejects any product chosen
        // before the page change.
        productId = 0;

        SwingWorker worker = new SwingWorker() {

            private IdSistema IdF;
            private LogFamilia LogF;
            ListTableModel categoryModel;
            int maxColumnas = 5;

            @Override
            protected Object doInBackground() throws Exception {

                IdF = new IdSistema();
                LogF = new LogFamilia(format.paramsDatabase());
                // The page size is maxColumnas * 2 = 10, i.e. two rows of five buttons. For
                // rowShow 20 the condition becomes " order by 2 LIMIT 10 OFFSET 20".
                IdF.setCondicion(" order by 2 LIMIT " + (maxColumnas * 2) + " OFFSET " + rowShow);
                categoryModel = LogF.Listado(IdF);
                rowsFamilia = categoryModel.getRowCount();
                // A short page disables Next; a page of exactly 10 leaves it enabled, even when no
                // further rows exist.
                nextPageCategory = rowsFamilia == (maxColumnas * 2);
                return categoryModel;
            }

            @Override
            protected void done() {
                // done() runs on the Swing event thread, so the buttons are added there rather
                // than in doInBackground.
                super.done();

                // Drops the selected product map so Agregar cannot add a product from before the
                // reload.
                setData(null);
                int filas = categoryModel.getRowCount();

                int columnas = 0;
                int PosX = 0;
                int PosY = 0;

                btnNextCategory.setEnabled(nextPageCategory);
                btnPrevioCategory.setEnabled(rowShow > 0);
                panelCategorias.removeAll();
                // Lays the buttons out five per row. For example, fila 0–4 get PosY 0 and PosX
                // 0–4, and fila 5 resets to PosX 0, PosY 1, giving offsets (0, 63). fila 7 gets
                // (184, 63).
                for (int fila = 0; fila < filas; fila++) {

                    if (columnas == maxColumnas) {
                        PosY++;
                        PosX = 0;
                        columnas = 0;

                    }

                    Dimension dimension = new Dimension(92, 63);
                    Boton boton = new Boton((PosX) * 92, (PosY) * 63, 92, 63);
                    boton.setText(categoryModel.getValueAt(fila, 1).toString());
                    boton.setHorizontalTextPosition(SwingConstants.CENTER);
                    boton.setVerticalAlignment(SwingConstants.CENTER);
                    boton.setVerticalTextPosition(SwingConstants.CENTER);
                    boton.setPreferredSize(dimension);

                    Map<String, Object> map = new HashMap<String, Object>();
                    // Column 0 of the family listing is kept as the category id, trimmed, and sent
                    // back as the filter in LoadProductos.
                    map.put("categoryId", categoryModel.getValueAt(fila, 0).toString().trim());
                    boton.setData(map);

                    boton.addActionListener(new java.awt.event.ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent ae) {
                            Boton botoncito = (Boton) ae.getSource();

                            LoadProductos(botoncito.getData().get("categoryId").toString());
                        }
                    });

                    panelCategorias.add(boton);

                    // columnas is reset to 0 whenever it reaches maxColumnas, so this test holds
                    // on each pass and PosX advances after every button.
                    if (columnas <= maxColumnas) {
                        PosX++;
                    }

                    columnas++;

                }
                // updateUI repaints the panel after removeAll and the new adds; without it the old
                // buttons could stay visible.
                panelCategorias.updateUI();

            }

        };
        worker.execute();

    }

    /**
     * productId 0 means no product is chosen; a product click sets it, and LoadCategorias,
     * LoadProductos and the no-argument AddRowProducto reset it.
     */
    int rowsProducto = 0;
    int rowShowProducto = 0;
    int productId = 0;

    /**
     * Clears the entry fields and product panel at once, then loads up to maxColumnas * 4 = 16
     * products in the background. An empty categoria drops the where clause, so products from
     * every family are listed.
     */
    private void LoadProductos(String categoria) {
        productId = 0;
        this.txtDescripcion.setText("");
        this.txtPrecio.setText("0.00");
        this.txtCantidad.setText("0");
        panelProductos.removeAll();
        panelProductos.updateUI();

        SwingWorker worker = new SwingWorker() {

            private IdSistema IdS;
            private LogProducto LogProd;
            private ResultSet rsProducto;
            int maxColumnas = 4;

            @Override
            protected Object doInBackground() throws Exception {

                IdS = new IdSistema();
                LogProd = new LogProducto(format.paramsDatabase());
                // The category id is placed inside quotes in the condition. For categoria "7" with
                // rowShowProducto 0 the text is " where id_familia ='7'  order by 1 LIMIT 16
                // OFFSET 0".
                IdS.setCondicion((("".equals(categoria)) ? "" : (" where id_familia ='" + categoria.trim() + "' ")) + " order by 1 LIMIT " + (maxColumnas * 4) + " OFFSET " + rowShowProducto);
                rsProducto = LogProd.V_PRODUCTOSTPVREST(IdS);
                return rsProducto;
            }

            @Override
            protected void done() {
                super.done();

                // Products fill four per row in 120×90 cells; the fifth product wraps to PosX 0,
                // PosY 1, at (0, 90).
                panelProductos.removeAll();

                int columnas = 0;
                int PosX = 0;
                int PosY = 0;

                try {
                    while (rsProducto.next()) {
                        if (columnas == maxColumnas) {
                            PosY++;
                            PosX = 0;
                            columnas = 0;

                        }

                        //productos
                        Map<String, Object> info = new HashMap<String, Object>();

                        // Each column is copied into a map because the ResultSet cursor moves on.
                        // These keys are exactly what AddRowProducto reads; note that "ctrl_stck"
                        // comes from the servicio column and "tipoventa" from id_tipoventa.
                        info.put("productId", rsProducto.getString("id_producto"));
                        info.put("producto", rsProducto.getString("producto"));
                        info.put("precio1", rsProducto.getString("precio1"));
                        info.put("precio2", rsProducto.getString("precio2"));
                        info.put("precio3", rsProducto.getString("precio3"));
                        info.put("unidad", rsProducto.getString("unidad"));
                        info.put("id_listaprecio", rsProducto.getString("id_listaprecio"));
                        info.put("id_unidadventa", rsProducto.getString("id_unidadventa"));
                        info.put("val_unidad", rsProducto.getString("val_unidad"));
                        info.put("val_minimo", rsProducto.getString("val_minimo"));
                        info.put("coste", rsProducto.getString("coste"));
                        info.put("id_empresa", rsProducto.getString("id_empresa"));
                        info.put("sujet_percepcion", rsProducto.getString("sujet_percepcion"));
                        info.put("tipoventa", rsProducto.getString("id_tipoventa"));
                        info.put("imp_igv", rsProducto.getString("imp_igv"));
                        info.put("ctrl_stck", rsProducto.getString("servicio"));

                        Boton boton = new Boton(PosX * 120, PosY * 90, 120, 90);
                        // Wrapping the name in html lets long product names break across lines
                        // inside the button.
                        boton.setText("<html>" + info.get("producto") + "</html>");
                        boton.setFont(new java.awt.Font("Tahoma", Font.BOLD, 10));
                        boton.setMargin(new Insets(0, 0, 0, 0));
                        boton.setHorizontalTextPosition(SwingConstants.CENTER);
                        boton.setVerticalAlignment(SwingConstants.BOTTOM);
                        boton.setVerticalTextPosition(SwingConstants.BOTTOM);
                        boton.setPreferredSize(new Dimension(128, 90));
                        boton.setData(info);

                        // A product click makes its map the shared data, shows precio1 and
                        // quantity 1, and moves focus to the quantity field. That focus opens the
                        // numeric keypad through FocusText.
                        boton.addActionListener(new java.awt.event.ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent ae) {
                                Boton botoncito = (Boton) ae.getSource();

                                Map<String, Object> data = botoncito.getData();

                                setData(botoncito.getData());

                                txtDescripcion.setText(data.get("producto").toString());
                                productId = Integer.parseInt(data.get("productId").toString());
                                txtPrecio.setText(format.FormatMoney(data.get("precio1").toString()));
                                txtCantidad.setText("1");
                                // With quantity fixed at "1", this is simply precio1; for precio1
                                // "3.50" the value is 3.5.
                                IMP_TOTALDET = Double.valueOf(txtCantidad.getText()) * Double.valueOf(data.get("precio1").toString());
                                txtCantidad.requestFocus();
                            }
                        });

                        panelProductos.add(boton);

                        if (columnas <= maxColumnas) {
                            PosX++;
                        }

                        columnas++;
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(frmTPVRestaurante.class.getName()).log(Level.SEVERE, null, ex);
                }

                // Repaints even after an error, so a partial product list is still shown.
                panelProductos.updateUI();

            }

        };
        worker.execute();

    }

    /**
     * pop is recreated on every quantity focus and hidden when focus leaves, when a row is added
     * or when the no-argument AddRowProducto runs.
     */
    JPopupMenu pop = new JPopupMenu();
    KeyboardNumeric tecladoNumeric;
    int op_show;

    /**
     * Opens a 300×200 numeric keypad bound to the given text field, 50 px below its screen
     * position. The keypad's action adds the currently selected product map as a row.
     */
    private void showPopupNumeric(FocusEvent ae, Component c) {

        Point p = c.getLocationOnScreen();

        op_show = 1;
        // A fresh popup and keypad each time, so no keypad keeps a listener from an earlier focus.
        pop = new JPopupMenu();

        tecladoNumeric = new KeyboardNumeric((JTextField) c, (new String[]{".", ","}), new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {

                AddRowProducto(getData());
            }
        });

        tecladoNumeric.setPreferredSize(new Dimension(300, 200));

        pop.add(tecladoNumeric);

        pop.setVisible(true);
        pop.setLocation(p.x, p.y + 50);

    }

    /**
     * Defines the print-row layout: named document, customer, detail and cash fields, followed by
     * columns with empty names.
     */
    private void ModelPrinter() {
        ModepImp = new ModelClass();

        ModepImp.addColumn("numdoc_facturacion");
        ModepImp.addColumn("serie_facturacion");
        ModepImp.addColumn("id_comprobante");
        ModepImp.addColumn("id_direccion");
        ModepImp.addColumn("id_cliente");
        ModepImp.addColumn("id_sucursal");
        ModepImp.addColumn("documento");
        ModepImp.addColumn("cliente");
        ModepImp.addColumn("direccion");
        ModepImp.addColumn("fecha_venta");
        ModepImp.addColumn("nro_documento");
        ModepImp.addColumn("tot_letras");
        ModepImp.addColumn("valor_venta");
        ModepImp.addColumn("imp_igv");
        ModepImp.addColumn("imp_total");
        ModepImp.addColumn("cantidad");
        ModepImp.addColumn("precio");
        ModepImp.addColumn("producto");
        ModepImp.addColumn("tot_detalle");
        ModepImp.addColumn("unidad");
        ModepImp.addColumn("moneda");

        ModepImp.addColumn("id_facturacion");
        ModepImp.addColumn("id_producto");
        ModepImp.addColumn("id_almacen");
        ModepImp.addColumn("id_unidadventa");
        ModepImp.addColumn("id_listaprecio");
        ModepImp.addColumn("id_manguera");

        ModepImp.addColumn("id_lado");
        ModepImp.addColumn("id_isla");
        ModepImp.addColumn("id_estado");
        ModepImp.addColumn("imp_dscto");
        ModepImp.addColumn("imp_igvdetalle");

        ModepImp.addColumn("item");
        ModepImp.addColumn("impuesto");
        ModepImp.addColumn("servicio");
        ModepImp.addColumn("coste");
        ModepImp.addColumn("val_unidad");
        ModepImp.addColumn("val_minimo_venta");
        ModepImp.addColumn("id_caja");
        ModepImp.addColumn("imp_recibido");


        ModepImp.addColumn("imp_vuelto");
        ModepImp.addColumn("id_vendedor");
        ModepImp.addColumn("vale");
        ModepImp.addColumn("nom_comprobante");
        ModepImp.addColumn("mensaje");
        ModepImp.addColumn("puntos");
        ModepImp.addColumn("tot_puntos");
        ModepImp.addColumn("id_turno");

        ModepImp.addColumn("");
        ModepImp.addColumn("");
        ModepImp.addColumn("");
        ModepImp.addColumn("");
        ModepImp.addColumn("");
        ModepImp.addColumn("");
        ModepImp.addColumn("");
        ModepImp.addColumn("");
        ModepImp.addColumn("");
        ModepImp.addColumn("");
        ModepImp.addColumn("");
        ModepImp.addColumn("");
        ModepImp.addColumn("");

        ModepImp.addColumn("");
        ModepImp.addColumn("");
        ModepImp.addColumn("");
        ModepImp.addColumn("");
        ModepImp.addColumn("");
        ModepImp.addColumn("");
        ModepImp.addColumn("");
        ModepImp.addColumn("");
    }

    /**
     * Validates that a product is selected and the quantity is non-empty and non-zero, then resets
     * the entry fields and recalculates totals. It appends no row; rows are added by the Map
     * variant below.
     */
    private void AddRowProducto() {
        pop.setVisible(false);
        if (productId == 0) {
            JOptionPane.showMessageDialog(null, "Debe seleccionar un producto", "Validación de Datos", JOptionPane.WARNING_MESSAGE);
            return;
        }

        if (this.txtCantidad.getText().length() == 0) {
            JOptionPane.showMessageDialog(null, "Debe ingresar la cantidad", "Validación de Datos", JOptionPane.WARNING_MESSAGE);
            this.txtCantidad.requestFocus();
            return;
        }

        // parseInt throws NumberFormatException for non-numeric text; the field's numeric filter
        // is what keeps the text parseable.
        int cantidad = Integer.parseInt(txtCantidad.getText());

        if (cantidad == 0) {
            JOptionPane.showMessageDialog(null, "Debe ingresar la cantidad", "Validación de Datos", JOptionPane.WARNING_MESSAGE);
            this.txtCantidad.requestFocus();
            return;
        }

        double precio = Double.parseDouble(txtPrecio.getText());
        productId = 0;
        this.txtDescripcion.setText("");
        this.txtCantidad.setText("0");
        this.txtPrecio.setText("0.00");
        CalcularTotales();

    }
    /**
     * Running number shown in the # column. It grows with each added row, is not renumbered when a
     * row is removed and returns to 1 in Limpiar.
     */
    private int item = 1;

    private JButton btnAgregar;
    private JButton btnCerrar;
    private JButton btnCobrar;
    private JButton btnNextCategory;
    private JButton btnPrevioCategory;
    private JButton btnQuitar;
    private ButtonGroup buttonGroup1;
    private JCheckBox chkPorConsumo;
    private JTable gridDetails;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JPanel jPanel7;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JToolBar.Separator jSeparator1;
    private JToolBar jToolBar1;
    private JPanel panelCategorias;
    private JPanel panelProductos;
    private JPanel pnlItems;
    private JRadioButton rbBoleta;
    private JRadioButton rbFactura;
    private JPanel topPanelData;
    private JTextField txtCantidad;
    private JTextField txtDescripcion;
    private JTextField txtImpCobrar;
    private JTextField txtPrecio;
    /**
     * One map serves two roles: the selected product's fields from LoadProductos, and after
     * payment the dialog's result that Operaciones reads. setData(null) clears it.
     */
    private Map<String, Object> map;

    /**
     * Report template path taken from the payment result; it must be read before Limpiar clears
     * the map.
     */
    private String Plantilla;

    /**
     * Adiciona un producto al detalle.
     */
    private void AddRowProducto(Map<String, Object> data) {
        // Appends the selected product as a row in the order description, quantity, then data.
        // Note the designer text "Gaseosa" is non-empty at start, so until LoadProductos clears
        // it, the data == null check is what blocks an add.
        if ("".equals(txtDescripcion.getText())) {
            JOptionPane.showMessageDialog(rootPane, "Seleccione un Producto", "Alerta", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // An empty field counts as 0 and is rejected along with an explicit 0.
        int cantidadAgrega = ("".equals(txtCantidad.getText())) ? 0 : Integer.parseInt(txtCantidad.getText());
        if (cantidadAgrega == 0) {
            JOptionPane.showMessageDialog(rootPane, "Ingrese la Cantidad", "Alerta", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if (data == null) {
            JOptionPane.showMessageDialog(rootPane, "Seleccione un Producto", "Alerta", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Hides the keypad only after every check has passed, so a rejected add leaves it open.
        this.pop.setVisible(false);

        String precio = "0";

        // Picks precio1, precio2 or precio3 from the user's price list. Any other list value shows
        // a message and the row is still added with price "0".
        switch (Integer.valueOf(this.ListUsuario.getLista_precio())) {
            case 1:
                precio = data.get("precio1").toString();
                break;
            case 2:
                precio = data.get("precio2").toString();
                break;
            case 3:
                precio = data.get("precio3").toString();
                break;
            default:
                JOptionPane.showMessageDialog(rootPane, "No existe el precio de lista", "Alerta", JOptionPane.INFORMATION_MESSAGE);
                break;
        }
        //cargar el modelo

        modelo.addRow(new Object[]{
            item,//0
            data.get("productId"), //1
            1, //2
            txtDescripcion.getText(), //3
            data.get("unidad"), //4
            format.FormatMoney(txtCantidad.getText()), //5
            this.ListUsuario.getLista_precio(), //6
            format.FormatMoney(precio), //7
            "0.0",//8
            IMP_TOTALDET, //9
            "+", //10
            data.get("id_unidadventa"), //11
            data.get("id_listaprecio"), //12
            "0.00", //13
            data.get("18"), //14
            "0.00", //15
            "0.00", //16
            Boolean.valueOf(data.get("ctrl_stck").toString()), //17
            data.get("coste"), //18
            "1", //19
            data.get("val_unidad"), //20
            data.get("val_unidad"), //21
            "0.00", //22
            "0.00", //23
            "1", //24
            "", //25
            data.get("id_unidadventa"), //26
            data.get("productId"), //27
            txtDescripcion.getText(), //28
            Boolean.valueOf(data.get("tipoventa").toString()), //29
            Boolean.valueOf(data.get("sujet_percepcion").toString()), //30
            "0", //31
            data.get("imp_igv"), //32
            "0.00", //33
            "0.00", // 34            
        });
        // In the row just added, COLUM_ESTADO is "1", so calcularTotales counts it. Column 14 gets
        // data.get("18"), which is absent from the product map; CalcularPrecios replaces it with
        // PORCENT_IGV before any use. The product's imp_igv goes into COLUM_PORCENTPERCEP, and
        // Boolean.valueOf yields true only for the text "true" in any case.
        if (modelo.getRowCount() > 0) {
            btnCobrar.setEnabled(true);
        }
        // The row number is advanced before recalculating, so the next row gets item + 1.
        item++;
        CalcularTotales();
        Gutil.limpiartxt(pnlItems);
    }

    /**
     * Asks for confirmation, removes the selected row if any, recalculates and updates the
     * buttons. Any answer other than No proceeds, including closing the dialog.
     */
    private void RemoveRowProducto() {

        int respuesta = JOptionPane.showConfirmDialog(this,
                "Está seguro que desea eliminar el producto selecciconado.\n¿Desea Continuar?",
                "Confirmación Requerida",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.PLAIN_MESSAGE);
        // Only No returns here.
        if (respuesta == JOptionPane.NO_OPTION) {
            return;
        }
        // getSelectedRow is a view index; it equals the model index here because the grid is
        // neither sorted nor filtered.
        if (this.gridDetails.getRowCount() > 0) {
            int row = this.gridDetails.getSelectedRow();
            if (row > -1) {
                modelo.removeRow(row);
            }

        }

        // Forces a full grid refresh after the removal.
        modelo.fireTableDataChanged();
        CalcularTotales();
        // Cobrar stays available only while rows remain; Quitar waits for the next row click.
        if (modelo.getRowCount() == 0) {
            btnCobrar.setEnabled(false);
        }
        btnQuitar.setEnabled(false);

    }

    /**
     * Entry point for recalculation; CalcularPrecios updates every row and then calls the
     * lower-case calcularTotales for the order totals.
     */
    private void CalcularTotales() {
        CalcularPrecios();

    }

    /**
     * Uses the first row of the cached IGV table: column 1 is the rate, column 0 its id.
     * getValueAt fails if that table is empty.
     */
    private void ListarIgv() {
        tblIgv = LIgv.getIgv;
        // Formatting the rate and then stripping the format turns it into a plain numeric string.
        // Double.parseDouble then accepts it in CalcularPrecios.
        PORCENT_IGV = format.QuitarFormatNumer(format.FormatMoney(tblIgv.getValueAt(0, 1).toString()));
        Id_igv = Integer.valueOf(tblIgv.getValueAt(0, 0).toString());
        ListarTipocambio();

    }

    private void ListarTipocambio() {
        tblTipocambio = LTcambio.getTCambio;
        // Without an exchange-rate row, id 1 is used for both invoice and cash movement.
        if (tblTipocambio.getRowCount() > 0) {
            Id_Tipocambio = Integer.valueOf(tblTipocambio.getValueAt(0, 0).toString());
        } else {
            Id_Tipocambio = 1;
        }
    }

    /**
     * Opens the modal payment dialog with the amount, document type and Por Consumo flag. If
     * confirmed, it fills IdFac and IdCaj from the totals and the dialog's result, saves both,
     * then clears the order and previews the document.
     */
    private void Operaciones() {

        Map<String, Object> mapData = new HashMap<>();
        mapData.put("Importe", txtImpCobrar.getText());
        // Factura sends "3" and Boleta, the default radio, sends "2".
        mapData.put("documentType", (rbFactura.isSelected()) ? "3" : "2");
        mapData.put("porConsumo", (chkPorConsumo.isSelected() ? "SI" : "NO"));
        // The dialog is modal (true), so setVisible blocks here until it closes, and f.Ok and
        // f.getData are read afterwards.
        frmNewVisorPagosTouch f = new frmNewVisorPagosTouch(null, true, mapData);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);

        if (f.Ok == 1) {

            // Replaces the product map with the payment result. These keys must all be present and
            // non-null or toString throws: Numero, DireccionId, ComprobanteId, Serie, ClienteId,
            // CajaId, ImpCobrar, ImpPagos, ImpVuelto, MonedaId, NroDocIndetidad, Cliente,
            // Direccion and Plantilla.
            setData(f.getData());

            this.IdFac = new IdFacturacion();
            LogFac = new LogFacturacion(this.format.paramsDatabase());
            IdCaj = new IdCaja();

            System.err.println("IMP_BRUTO" + IMP_BRUTO);
            System.err.println("IMP_PAGAR" + IMP_PAGAR);
            System.err.println("VALOR_IGV" + VALOR_IGV);
            System.err.println("IMP_TOTAL" + IMP_TOTAL);
            System.err.println("VALOR_VENTA" + VALOR_VENTA);
            System.err.println("IMP_PERCEPCION" + IMP_PERCEPCION);

            // Header amounts come from the strings set by calcularTotales; discount, rounding and
            // perception rate are sent as 0.00. IMP_BRUTO is the sum of row totals without
            // perception.
            IdFac.setOp(opFac);
            IdFac.setNumdoc_facturacion(getData().get("Numero").toString());
            IdFac.setId_facturacion(Integer.valueOf(Id_facturacion));
            IdFac.setId_detatencion("");
            IdFac.setId_tipoventa(1);
            IdFac.setId_tipocambio(Id_Tipocambio);
            IdFac.setId_igv(Id_igv);
            IdFac.setId_vendedor(ListUsuario.getId_persona());
            IdFac.setId_direccion(Long.valueOf(getData().get("DireccionId").toString()));            
            IdFac.setId_pedido(null);
            IdFac.setId_comprobante(Integer.valueOf(getData().get("ComprobanteId").toString()));
            IdFac.setId_tranzaccion("20");            
            IdFac.setSerie_facturacion(getData().get("Serie").toString());
            IdFac.setFecha_venta(format.getDateOfDay().toString());
            IdFac.setImp_bruto(new BigDecimal(String.valueOf(format.QuitarFormatNumer(IMP_BRUTO))));
            IdFac.setImp_dscto(new BigDecimal("0.00"));
            IdFac.setImp_neto(new BigDecimal(String.valueOf(format.QuitarFormatNumer(IMP_PAGAR))));
            IdFac.setImp_igv(new BigDecimal(String.valueOf(format.QuitarFormatNumer(VALOR_IGV))));
            IdFac.setImp_redondeo(new BigDecimal("0.00"));
            IdFac.setImp_total(new BigDecimal(format.QuitarFormatNumer(IMP_TOTAL)));
            IdFac.setTasa_persepcion(new BigDecimal("0.00"));
            IdFac.setValor_venta(new BigDecimal(String.valueOf(format.QuitarFormatNumer(VALOR_VENTA))));
            IdFac.setId_moneda(1);//Soles
            IdFac.setId_estado(1);
            IdFac.setId_cliente(getData().get("ClienteId").toString());
            IdFac.setId_operacion(1);
            IdFac.setId_sucursal(Integer.valueOf(this.format.getIdTienda()));
            // The live detail model is passed as the invoice lines, so its column order is part of
            // what LogFacturacion reads.
            IdFac.setModelo(modelo);
            if (this.opFac == 1) {
                IdFac.setAccion("Insert");
            } else {
                IdFac.setAccion("Update");
            }
            IdFac.setTabla("almacen.tbl_familia");
            IdFac.setId_usuario(frmLogin.Id_Usuario);

            //Parametro de Cobro
            IdCaj.setId_caja_destino(Integer.valueOf(getData().get("CajaId").toString()));
            // Cash-movement side: charged, received and change amounts come from the payment
            // dialog, and the payment lines from its payments model.
            IdCaj.setId_sucursal_mov(Integer.valueOf(this.format.getIdTienda()));
            IdCaj.setId_vendedor(frmLogin.Id_Persona);
            IdCaj.setDescargo(false);
            IdCaj.setImp_mora(new BigDecimal("0.00"));
            IdCaj.setImp_moviento(new BigDecimal(this.format.QuitarFormatNumer(getData().get("ImpCobrar").toString())));
            IdCaj.setImp_recibido(new BigDecimal(this.format.QuitarFormatNumer(getData().get("ImpPagos").toString())));
            IdCaj.setImp_vuelto(new BigDecimal(this.format.QuitarFormatNumer(getData().get("ImpVuelto").toString())));
            IdCaj.setGlosa("Ventas en efectivo");
            IdCaj.setId_comprobante_caja(Integer.valueOf(getData().get("ComprobanteId").toString()));
            IdCaj.setId_moneda(Integer.valueOf(getData().get("MonedaId").toString()));
            IdCaj.setId_tipocambio(Id_Tipocambio);
            IdCaj.setId_usuario(frmLogin.Id_Usuario);
            IdCaj.setDoc_referencia("");
            IdCaj.setId_estado(1);
            IdCaj.setOp(opFac);
            IdCaj.setModelMov(f.getModelPayments());
            IdCaj.setGenMov(true);
            IdCaj.setOp_contado(1);
            IdCaj.setPuntos(new BigDecimal("0.00"));
            IdCaj.setId_turno(Integer.valueOf(frmLogin.Id_Turno));
            IdCaj.setSerie(getData().get("Serie").toString());
            IdCaj.setNumero(getData().get("Numero").toString());
            IdCaj.setId_tranzaccion("32");
            IdCaj.setId_comprobante_caja(Integer.valueOf(getData().get("ComprobanteId").toString()));

            IdFac.setPendiente(false);
            System.err.println("Turno seleccionado :" + frmLogin.Id_Turno);
            IdFac.setId_cotizapreventa(this.ID_COTIZAPREVENTA);
            IdFac.setId_sucursalpreventa(this.ID_SUCURSAL);
            IdFac.setDNI_CLIENTE(getData().get("NroDocIndetidad").toString());
            IdFac.setNOMAPE_CLIENTE(getData().get("Cliente").toString());
            IdFac.setDIRECCION_CLIENTE(getData().get("Direccion").toString());
            IdFac.setImp_percepcion(new BigDecimal(this.format.QuitarFormatNumer(this.IMP_PERCEPCION)));
            IdFac.setPorConsumo(this.chkPorConsumo.isSelected());

            // The save returns an array. Element 0 is "Ok" on success, and elements 1 and 2 are
            // then parsed as the facturación id and branch id for printing.
            Object[] obj = LogFac.GrabarPuntoVentaRapida(IdFac, IdCaj);
            if (obj[0].equals("Ok")) {
                JOptionPane.showMessageDialog(rootPane, "El proceso ha sido efectuado con exito", "Informacion del sistema", JOptionPane.INFORMATION_MESSAGE);
                // Plantilla is read before Limpiar because Limpiar calls setData(null); reading it
                // afterwards would throw.
                Plantilla = getData().get("Plantilla").toString();
                Limpiar();

                System.err.println("Plantilla : " + Plantilla);
                ValidaImprecion(Integer.valueOf(obj[1].toString()), Integer.valueOf(obj[2].toString()));
            } else {
                // On failure the whole returned array is shown as the message, and the order is
                // kept for another attempt.
                JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
            }

        }
        // After a successful save Limpiar emptied the rows, so this disables Cobrar; after a
        // cancel or failure it stays enabled.
        btnCobrar.setEnabled(this.modelo.getRowCount() > 0);

    }
    /**
     * Opens a DataSet connection, passes company data, user, connection and locale as report
     * parameters, and sets the sale's result set from getResult. It then shows a preview owned by
     * this frame and closes the connection.
     */
    private void ValidaImprecion(int id_facturacion,int id_sucursal){
        System.err.println("Plantilla :"+Plantilla);
            DataSet con = new DataSet();
            con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
            con.Conectarse();

            Map parametro = new HashMap();
            // The report is given a US English locale as its REPORT_LOCALE parameter.
            Locale locale = new Locale("en", "US");
            Export report = new Export();
            parametro.put("empresa", format.getEmpresa());
            parametro.put("ruc", format.getRuc());
            parametro.put("direccion", format.getDireccion());
            parametro.put("usuario", frmLogin.USUARIO);
            parametro.put("REPORT_CONNECTION", con);
            parametro.put("REPORT_LOCALE", locale);

            report.setConnection(con.getConecion());

            report.setInput(Plantilla);
            report.setParameters(parametro);

            // getResult returns null when the query fails, and that null is handed to the report
            // as is.
            report.setResult(getResult(id_facturacion, id_sucursal));

            report.loadReport();
            report.setTitle("Vista previa de documento de venta");
            report.getReporView(this);
            con.CerrarConexion();
   }

    
    /**
     * Queries FN_IMPDOCUMENVENTAS for one sale by facturación and branch id. Any exception is
     * logged and null is returned.
     */
    private ResultSet getResult(int id_facturacion,int id_sucursal) {
        ResultSet rs = null;
        try {

            IdFacturacion IdF = new IdFacturacion();
            LogFacturacion LogF = new LogFacturacion(format.paramsDatabase());
            IdF.setId_facturacion(id_facturacion);
            IdF.setId_sucursal(id_sucursal);
            rs = LogF.FN_IMPDOCUMENVENTAS(IdF);
            return rs;

        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmVisorFacMultiples.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rs;
    }

    /**
     * True only when at least one detail row exists; otherwise it warns and moves focus to the
     * description field.
     */
    private boolean ValidaForm() {
        boolean res = true;
        if (modelo.getRowCount() == 0) {
            JOptionPane.showMessageDialog(this, "Para registrar una comanda debe cargar al menos un detalle\ny asegurarse de que el importe de los productos no sean '0'.",
                    "Advertencia", JOptionPane.WARNING_MESSAGE);
            this.txtDescripcion.requestFocus();
            res = false;
        }

        return res;
    }

    /**
     * Resets the order after a successful save: all rows, opFac back to insert, preventa ids,
     * every total string, the entry fields, the item counter and the shared map.
     */
    private void Limpiar() {
        modelo.removeAllRows();
        this.opFac=1;
        this.txtImpCobrar.setText("0.00");
        this.ID_COTIZAPREVENTA = 0;
        this.ID_SUCURSAL = 0;

        IMP_BRUTO = "0.00";
        IMP_DSCTO = "0.00";
        IMP_PAGAR = "0.00";
        IMP_PERCEPCION = "0.00";
        IMP_TOTAL = "0.00";
        VALOR_IGV = "0.00";
        VALOR_VENTA = "0.00";

        Gutil.limpiartxt(pnlItems);
        item = 1;
        setData(null);

    }

    /**
     * For each row it normalises blank quantity, price, discount and total to 0.0, sets the IGV
     * percent and computes gross, discount, perception, total, subtotal and IGV with Gdinero. The
     * order totals are then refreshed.
     */
    private void CalcularPrecios() {
        for (int i = 0; i < modelo.getRowCount(); i++) {

            String cantidadString = null;
            String PrecioString = null;
            String porcenDscto = null;
            String ValueIgv = null;
            String ValueTotal = null;

            cantidadString = modelo.getValueAt(i, COLUM_CANTIDAD).toString();
            PrecioString = modelo.getValueAt(i, COLUM_PRECIO).toString();
            porcenDscto = modelo.getValueAt(i, COLUM_PDSCTO).toString();

            if (cantidadString.length() == 0) {
                modelo.setValueAt(0.0, i, COLUM_CANTIDAD);
                cantidadString = "0.0";
            }

            if (PrecioString.length() == 0) {
                modelo.setValueAt(0.0, i, COLUM_PRECIO);
                PrecioString = "0.0";
            }

            if (porcenDscto.length() == 0) {
                modelo.setValueAt(0.0, i, COLUM_PDSCTO);
                porcenDscto = "0.0";
            }
            ValueTotal = modelo.getValueAt(i, COLUM_TOTAL).toString();
            if (ValueTotal.length() == 0) {
                modelo.setValueAt(0.0, i, COLUM_TOTAL);
                ValueTotal = "0.0";
            }

            Gdn = new Gdinero();
            // idOperacion is fixed at 5 here, so each row's IGV percent is set to PORCENT_IGV.
            int idOperacion = 5;
            if (idOperacion == 3) {
                modelo.setValueAt(0, i, COLUM_PORCENTIGV);
            }
            if (idOperacion == 5) {
                modelo.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
            }
            // Quantity and price are stripped of money formatting before parsing, since
            // AddRowProducto stores them through FormatMoney.
            Gdn.setPorcent_igv(Double.parseDouble(modelo.getValueAt(i, COLUM_PORCENTIGV).toString()));
            Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(modelo.getValueAt(i, COLUM_CANTIDAD).toString())));
            Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(modelo.getValueAt(i, COLUM_PRECIO).toString())));

            modelo.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);

            Gdn.setPorcentdscto(Double.parseDouble(modelo.getValueAt(i, COLUM_PDSCTO).toString())); //% descto

            modelo.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);

            // With a single row, the perception percent is applied only if its quantity is above
            // 1. One row of quantity 1 leaves Gdinero's default, while quantity 2 uses
            // COLUM_PORCENTPERCEP; with two or more rows every row uses it.
            if (modelo.getRowCount() == 1) {
                if (Double.valueOf(cantidadString) > 1) {
                    Gdn.setPorcent_Percepcion(Double.parseDouble(modelo.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                }
            } else {
                Gdn.setPorcent_Percepcion(Double.parseDouble(modelo.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
            }

            // The formatted total is both shown in the row and fed back as valtotal, from which
            // subtotal, IGV and the without-perception figures are derived.
            modelo.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, COLUM_TOTAL);
            Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));

            modelo.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
            modelo.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
            modelo.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
            modelo.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
            modelo.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);

        }
        calcularTotales();

    }

    /**
     * Sums the rows whose COLUM_ESTADO is 1, which AddRowProducto sets for every row. It then
     * derives IMP_TOTAL, VALOR_VENTA, VALOR_IGV, IMP_BRUTO, IMP_DSCTO, IMP_PERCEPCION and
     * IMP_PAGAR, and shows IMP_PAGAR as the amount to charge.
     */
    private void calcularTotales() {
        double valor_subtotal = 0.00;
        double val_igv = 0.00;
        double val_total = 0.00;
        double val_bruto = 0.00;
        double val_dcsto = 0.00;
        double val_percep = 0.00;
        double imp_total_r = 0.00;

        double round = 0.0;
        for (int i = 0; i < modelo.getRowCount(); i++) {
            if ((modelo.getValueAt(i, COLUM_CODIGO) != null
                    || modelo.getValueAt(i, COLUM_CODIGO).toString().length() > 0)
                    && Integer.valueOf(modelo.getValueAt(i, COLUM_ESTADO).toString()) == 1) {

                valor_subtotal = valor_subtotal + Double.parseDouble(format.QuitarFormatNumer(modelo.getValueAt(i, COLUM_SUBTOTAL).toString()));
                val_igv = val_igv + Double.parseDouble(format.QuitarFormatNumer(modelo.getValueAt(i, COLUM_IMPIGV).toString()));
                // Total and gross both add COLUM_TOTSINPERCEP, so IMP_BRUTO equals IMP_TOTAL.
                // round is the gap between row totals with and without perception.
                val_total = val_total + Double.parseDouble(format.QuitarFormatNumer(modelo.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                val_bruto = val_bruto + Double.parseDouble(format.QuitarFormatNumer(modelo.getValueAt(i, COLUM_TOTSINPERCEP).toString()));
                val_dcsto = val_dcsto + Double.parseDouble(format.QuitarFormatNumer(modelo.getValueAt(i, COLUM_IMPDSCTO).toString()));
                val_percep = val_percep + Double.parseDouble(format.QuitarFormatNumer(modelo.getValueAt(i, COLUM_IMPPERCEPCION).toString()));
                imp_total_r = imp_total_r + Double.parseDouble(format.QuitarFormatNumer(modelo.getValueAt(i, COLUM_TOTAL).toString()));

            }
        }

        Gdn = new Gdinero();

        // IMP_TOTAL is the sum without perception, since perception is added once to IMP_PAGAR
        // below.
        round = imp_total_r - val_total;
        IMP_TOTAL = format.FormatMoney(String.valueOf(val_total));

        Gdn.setValtotal(Double.valueOf(format.QuitarFormatNumer(IMP_TOTAL)));
        // The sale and IGV split uses the configured rate PORCENT_IGV, like each row.
        Gdn.setPorcent_igv(Double.valueOf(format.QuitarFormatNumer(PORCENT_IGV)));

        // Sale value and IGV are split from IMP_TOTAL by Gdinero using the rate set just above.
        VALOR_VENTA = format.FormatMoney(Gdn.getValorVenta());
        VALOR_IGV = format.FormatMoney(Gdn.getValIgv());
        IMP_BRUTO = format.FormatMoney(String.valueOf(val_bruto));
        IMP_DSCTO = format.FormatMoney(String.valueOf(val_dcsto));
        // Perception is rounded to two decimals before being added to the amount to pay.
        IMP_PERCEPCION = format.FormatMoney(String.valueOf(Gdn.redondear(val_percep, 2)));

        // The amount to pay is IMP_TOTAL plus perception in BigDecimal, then rounded to two
        // decimals. For example, 10.00 + 0.20 gives 10.20 in txtImpCobrar.
        BigDecimal neto = new BigDecimal(format.QuitarFormatNumer(IMP_TOTAL)).add(new BigDecimal(format.QuitarFormatNumer(IMP_PERCEPCION)));
        IMP_PAGAR = format.FormatMoney(String.valueOf(Gdn.redondear(neto.doubleValue(), 2)));
        this.txtImpCobrar.setText(IMP_PAGAR);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        jPanel1 = new JPanel();
        jScrollPane2 = new JScrollPane();
        panelProductos = new JPanel();
        topPanelData = new JPanel();
        jPanel3 = new JPanel();
        btnNextCategory = new JButton();
        btnPrevioCategory = new JButton();
        panelCategorias = new JPanel();
        jPanel2 = new JPanel();
        jPanel5 = new JPanel();
        jScrollPane1 = new JScrollPane();
        gridDetails = new JTable();
        jToolBar1 = new JToolBar();
        btnAgregar = new JButton();
        jSeparator1 = new JToolBar.Separator();
        btnQuitar = new JButton();
        pnlItems = new JPanel();
        jLabel1 = new JLabel();
        txtDescripcion = new JTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        txtPrecio = new JTextField();
        txtCantidad = new JTextField();
        jPanel7 = new JPanel();
        jLabel5 = new JLabel();
        txtImpCobrar = new JTextField();
        btnCobrar = new JButton();
        btnCerrar = new JButton();
        chkPorConsumo = new JCheckBox();
        rbBoleta = new JRadioButton();
        rbFactura = new JRadioButton();

        setTitle("Punto de Venta");
        setPreferredSize(new Dimension(1045, 600));

        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new BorderLayout());

        jScrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        panelProductos.setBorder(BorderFactory.createEtchedBorder());
        panelProductos.setPreferredSize(new Dimension(710, 441));

        GroupLayout panelProductosLayout = new GroupLayout(panelProductos);
        panelProductos.setLayout(panelProductosLayout);
        panelProductosLayout.setHorizontalGroup(
            panelProductosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 706, Short.MAX_VALUE)
        );
        panelProductosLayout.setVerticalGroup(
            panelProductosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 437, Short.MAX_VALUE)
        );

        jScrollPane2.setViewportView(panelProductos);

        jPanel1.add(jScrollPane2, BorderLayout.CENTER);

        topPanelData.setBorder(BorderFactory.createEtchedBorder());
        topPanelData.setName(""); // NOI18N
        topPanelData.setPreferredSize(new Dimension(609, 135));
        topPanelData.setLayout(new BorderLayout());

        jPanel3.setBorder(BorderFactory.createEtchedBorder());
        jPanel3.setPreferredSize(new Dimension(55, 126));
        jPanel3.setLayout(new BorderLayout());

        btnNextCategory.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/Flecha-hacia-abajo.png"))); // NOI18N
        btnNextCategory.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                btnNextCategoryMouseReleased(evt);
            }
        });
        btnNextCategory.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                NextCategory(evt);
            }
        });
        jPanel3.add(btnNextCategory, BorderLayout.CENTER);

        btnPrevioCategory.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/flecha-hacia-arriba.png"))); // NOI18N
        btnPrevioCategory.setPreferredSize(new Dimension(57, 63));
        btnPrevioCategory.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                PreviosCategory(evt);
            }
        });
        jPanel3.add(btnPrevioCategory, BorderLayout.PAGE_START);

        topPanelData.add(jPanel3, BorderLayout.EAST);

        panelCategorias.setBorder(BorderFactory.createEtchedBorder());

        GroupLayout panelCategoriasLayout = new GroupLayout(panelCategorias);
        panelCategorias.setLayout(panelCategoriasLayout);
        panelCategoriasLayout.setHorizontalGroup(
            panelCategoriasLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 659, Short.MAX_VALUE)
        );
        panelCategoriasLayout.setVerticalGroup(
            panelCategoriasLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 127, Short.MAX_VALUE)
        );

        topPanelData.add(panelCategorias, BorderLayout.CENTER);

        jPanel1.add(topPanelData, BorderLayout.PAGE_START);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setPreferredSize(new Dimension(500, 399));
        jPanel2.setLayout(new BorderLayout());

        jPanel5.setBorder(BorderFactory.createEtchedBorder());
        jPanel5.setLayout(new BorderLayout());

        // This four-column designer model and the width limits below are temporary;
        // LoadModelDetails replaces the model right after initComponents.
        gridDetails.setModel(new DefaultTableModel(
            new Object[][] {
                { null, null, null, null},
                { null, null, null, null},
                { null, null, null, null},
                { null, null, null, null}
            },
            new String[] {
                "Cantidad", "Descripción", "Precio", "Total"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, true, true, true
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        gridDetails.setColumnSelectionAllowed(true);
        gridDetails.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(gridDetails);
        gridDetails.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        if (gridDetails.getColumnModel().getColumnCount() > 0) {
            gridDetails.getColumnModel().getColumn(0).setMinWidth(60);
            gridDetails.getColumnModel().getColumn(0).setMaxWidth(60);
            gridDetails.getColumnModel().getColumn(2).setMinWidth(60);
            gridDetails.getColumnModel().getColumn(2).setMaxWidth(60);
            gridDetails.getColumnModel().getColumn(3).setMinWidth(60);
            gridDetails.getColumnModel().getColumn(3).setMaxWidth(60);
        }

        jPanel5.add(jScrollPane1, BorderLayout.CENTER);

        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new Dimension(100, 50));

        btnAgregar.setFont(new Font("Tahoma", 1, 10)); // NOI18N
        btnAgregar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/48x48/add.png"))); // NOI18N
        btnAgregar.setFocusable(false);
        btnAgregar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAgregar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAgregar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAgregarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnAgregar);
        jToolBar1.add(jSeparator1);

        btnQuitar.setFont(new Font("Tahoma", 1, 10)); // NOI18N
        btnQuitar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/48x48/delete.png"))); // NOI18N
        btnQuitar.setFocusable(false);
        btnQuitar.setHorizontalTextPosition(SwingConstants.CENTER);
        btnQuitar.setPreferredSize(new Dimension(40, 50));
        btnQuitar.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnQuitar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnQuitarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnQuitar);

        jPanel5.add(jToolBar1, BorderLayout.PAGE_START);

        jPanel2.add(jPanel5, BorderLayout.CENTER);

        pnlItems.setBorder(BorderFactory.createEtchedBorder());
        pnlItems.setPreferredSize(new Dimension(498, 125));

        jLabel1.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        jLabel1.setText("Producto: ");

        txtDescripcion.setEditable(false);
        txtDescripcion.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        // The designer text is visible until a category is opened, since only LoadProductos clears
        // this field.
        txtDescripcion.setText("Gaseosa");

        jLabel2.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        jLabel2.setText("Cantidad:");

        jLabel3.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        jLabel3.setText("Precio(S/.):");

        txtPrecio.setEditable(false);
        txtPrecio.setFont(new Font("Tahoma", 1, 18)); // NOI18N

        txtCantidad.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        txtCantidad.setHorizontalAlignment(JTextField.CENTER);
        txtCantidad.setText("0");
        // Gaining focus opens the numeric keypad and losing it hides the keypad.
        txtCantidad.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                FocusText(evt);
            }
            public void focusLost(FocusEvent evt) {
                FocusLostTest(evt);
            }
        });
        txtCantidad.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                txtCantidadKeyTyped(evt);
            }
        });

        GroupLayout pnlItemsLayout = new GroupLayout(pnlItems);
        pnlItems.setLayout(pnlItemsLayout);
        pnlItemsLayout.setHorizontalGroup(
            pnlItemsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlItemsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlItemsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(pnlItemsLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(pnlItemsLayout.createSequentialGroup()
                        .addComponent(txtCantidad, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel3)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(txtPrecio, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE))
                    .addComponent(txtDescripcion, GroupLayout.PREFERRED_SIZE, 376, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlItemsLayout.setVerticalGroup(
            pnlItemsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlItemsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlItemsLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(txtDescripcion, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                .addGroup(pnlItemsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlItemsLayout.createSequentialGroup()
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(pnlItemsLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3)
                            .addComponent(txtPrecio, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                        .addGap(59, 59, 59))
                    .addGroup(pnlItemsLayout.createSequentialGroup()
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(txtCantidad, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );

        jPanel2.add(pnlItems, BorderLayout.PAGE_START);

        jPanel7.setBorder(BorderFactory.createEtchedBorder());
        jPanel7.setPreferredSize(new Dimension(496, 115));

        jLabel5.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        jLabel5.setText("Total Compra(S/.):");

        txtImpCobrar.setEditable(false);
        txtImpCobrar.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        txtImpCobrar.setHorizontalAlignment(JTextField.RIGHT);
        txtImpCobrar.setText("0.00");

        btnCobrar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/32x32/payment-icon.png"))); // NOI18N
        btnCobrar.setText("Cobrar");
        // Cobrar starts disabled and is enabled when the first row is added.
        btnCobrar.setEnabled(false);
        btnCobrar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCobrarActionPerformed(evt);
            }
        });

        btnCerrar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnCerrar.setText("Cerrar");
        btnCerrar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CloseInternalFrame(evt);
            }
        });

        chkPorConsumo.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        // Por Consumo and Boleta start selected, so by default the dialog receives porConsumo "SI"
        // and documentType "2".
        chkPorConsumo.setSelected(true);
        chkPorConsumo.setText("Por Consumo");

        buttonGroup1.add(rbBoleta);
        rbBoleta.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        rbBoleta.setSelected(true);
        rbBoleta.setText("Boleta");

        buttonGroup1.add(rbFactura);
        rbFactura.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        rbFactura.setText("Factura");

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(chkPorConsumo)
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addComponent(rbBoleta)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(rbFactura)))
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addGap(9, 9, 9)
                        .addComponent(jLabel5)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnCerrar)
                        .addGap(11, 11, 11)))
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnCobrar, GroupLayout.DEFAULT_SIZE, 113, Short.MAX_VALUE)
                    .addComponent(txtImpCobrar))
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel5)
                    .addComponent(chkPorConsumo, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtImpCobrar, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(btnCerrar, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnCobrar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(rbFactura)
                    .addComponent(rbBoleta))
                .addContainerGap())
        );

        jPanel2.add(jPanel7, BorderLayout.PAGE_END);

        getContentPane().add(jPanel2, BorderLayout.EAST);

        pack();
    }

// </editor-fold>//GEN-END:initComponents

    private void CloseInternalFrame(ActionEvent evt) {
        // setClosed can be vetoed by a listener; the veto is logged and the frame stays open.
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmComandaLite.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Moves back one page of ten, never below offset 0. From 10 it goes to 0; from 0 it goes to
     * -10 and is clamped to 0, reloading the first page.
     */
    private void PreviosCategory(ActionEvent evt) {

        rowShow -= 10;
        if (rowShow < 0) {
            rowShow = 0;
        }
        LoadCategorias();
    }

    /**
     * Advances only when the current page was full. Otherwise the same page reloads and the Next
     * button is disabled again in done().
     */
    private void NextCategory(ActionEvent evt) {
        if (rowsFamilia >= 10) {
            rowShow += 10;
        }
        LoadCategorias();
    }

    /**
     * Opens the keypad for the quantity field on each focus gain.
     */
    private void FocusText(FocusEvent evt) {
        showPopupNumeric(evt, this.txtCantidad);
    }

    private void FocusLostTest(FocusEvent evt) {
        this.pop.setVisible(false);
    }

    /**
     * Swallows any typed key once two characters are present; this also blocks replacing selected
     * text by typing.
     */
    private void txtCantidadKeyTyped(KeyEvent evt) {

        if (txtCantidad.getText().length() == 2) {
            evt.consume();
        }

    }

    /**
     * Adds whatever map is currently shared, i.e. the last product clicked, or null after a reload
     * or clear.
     */
    private void btnAgregarActionPerformed(ActionEvent evt) {
        AddRowProducto(getData());
    }

    private void btnQuitarActionPerformed(ActionEvent evt) {
        RemoveRowProducto();
    }

    /**
     * Checks that the charge amount is non-empty and non-zero, and that the order has rows, then
     * asks for confirmation. Only Yes runs Operaciones.
     */
    private void btnCobrarActionPerformed(ActionEvent evt) {
        if ("".equals(txtImpCobrar.getText())) {
            JOptionPane.showMessageDialog(this, "Debe seleccionar un producto", "validación", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // parseDouble reads the text written by calcularTotales; an amount of exactly 0.0 means no
        // priced product.
        if (Double.parseDouble(txtImpCobrar.getText()) == 0.0) {
            JOptionPane.showMessageDialog(this, "Debe seleccionar un producto", "validación", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (ValidaForm()) {
            // The confirmation is parented to a new, unshown internal frame's root pane rather
            // than to this frame.
            int opo = JOptionPane.showConfirmDialog(new JInternalFrame().getRootPane(),
                    "<HTML>¿Está seguro de realizar este operación </b>?\n confirmación requerida");
            if (opo == JOptionPane.YES_OPTION) {
                Operaciones();
            }
        }
    }

    private void btnNextCategoryMouseReleased(MouseEvent evt) {
    }

    /**
     * Returns the shared map: product fields after a product click, payment data after a confirmed
     * payment, or null after a reload or Limpiar.
     */
    public Map<String, Object> getData() {
        return this.map;
    }

    /**
     * Replaces the shared map; callers pass a product map, a payment result or null to clear the
     * selection.
     */
    public void setData(Map<String, Object> map) {
        this.map = map;

    }
}
