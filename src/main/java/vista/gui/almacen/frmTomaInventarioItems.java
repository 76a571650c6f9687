/*
 * Builds an inventory-count screen where a product search fills an upper results grid and chosen
 * products become lines in a lower detail grid. Pressing Enter in the search box runs
 * ListarProductos on a SwingWorker, which stores the raw result in tblProducto and then refills
 * the results grid on the event thread. When the search returns exactly one product,
 * AddRowsDetails or AddItemRows reads that same tblProducto row and builds a string array for
 * AddNewLine. AddNewLine either appends a detail line or adds to the quantity of a line with the
 * same product, unit and warehouse. Line numbers come from the static counter item, which every
 * open frame shares.
 */
package vista.gui.almacen;

import Components.JTableRender.RenderExistenciaStock;
import Components.JTableRender.RenderTelefono;
import Components.RTable;

import Security.EUssAlmacen;
import Security.EUsuario;
import Security.LUssAlmacen;
import Security.LUsuario;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

import org.json.JSONArray;
import org.json.JSONObject;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.mantenimiento.IdProducto;
import sysgrif.logic.almacen.LogAlmacen;
import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;

public class frmTomaInventarioItems extends javax.swing.JInternalFrame {
    /**
     * Shared helper for the database parameters, the branch id, number formatting and table
     * styling; every lookup and formatting call in the frame goes through it.
     */
    Gutil format = new Gutil();
    private final JTable tblGridProducto;
    private final RTable tblGridDetalle;
    private ModelClass ModelDetalle;
    /**
     * Column indexes of the detail grid, each one the previous plus one, so they must stay in the
     * same order as the addColumn calls in CabDetalle; inserting a column there means shifting
     * these too. They are static and not final, so they are shared by all instances.
     */
    private static int COLUM_SELECT = 0;
    private static int COLUM_CODIGO = COLUM_SELECT + 1;
    private static int COLUM_ALMACEN = COLUM_CODIGO + 1;
    private static int COLUM_PRODUCTO = COLUM_ALMACEN + 1;
    private static int COLUM_STOCK = COLUM_PRODUCTO + 1;
    private static int COLUM_UND = COLUM_STOCK + 1;
    private static int COLUM_CANTIDAD = COLUM_UND + 1;
    private static int COLUM_COSTO = COLUM_CANTIDAD + 1;
    private static int COLUM_TOTAL = COLUM_COSTO + 1;
    private static int COLUM_IDUNIDADVENTA = COLUM_TOTAL + 1;
    private static int COLUM_ESTADO = COLUM_IDUNIDADVENTA + 1;
    private static int COLUM_IDPRODUCTO = COLUM_ESTADO + 1;

    private ModelClass ModelProducto;
    /**
     * First user returned by LUsuario.Usuario(); it supplies the warehouse id for stock lookups,
     * the price list number used in AddNewLine and the user id that DefaultALmacen filters on.
     */
    private EUsuario ListUsuario;
    private IdSistema IdS;
    private LogAlmacen LogAlm;
    /**
     * Raw result of the latest search; it is written on the worker thread in doInBackground and
     * then read on the event thread by done, AddRowsDetails, AddItemRows and AddNewLine.
     */
    private ListTableModel tblProducto;
    /**
     * Set to 1 after each product is added to the detail grid.
     */
    private int op_det;
      /**
       * initComponents must run first because it creates the scroll panes the two tables are
       * placed in, and the tables must exist before CabProducto and CabDetalle give them models.
       * Reading the first user throws NoSuchElementException when LUsuario.Usuario() is empty.
       */
      public frmTomaInventarioItems() {
        initComponents();
          tblGridProducto = new JTable(){
          @Override
          public boolean isCellEditable(int row, int column){
              // Columns 0 to 6 and 12 are read-only in the view; 7 to 11 and 13 return true. For
              // example, column 7 (Seleccionar) can be edited, but column 12 (Ctl.Stock) cannot.
              switch(column){
                  case 0:
                      return false;
                  case 1:
                      return false;
                  case 2:
                      return false;
                  case 3:
                      return false;
                   case 4:
                      return false;
                  case 5:
                      return false;
                  case 6:
                      return false;                
                  case 12:
                      return false;               
                  default:
                      return true;
              }
                  
          }
            @Override
    public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
        try {
            super.changeSelection(rowIndex, columnIndex, toggle, extend);
            if (editCellAt(rowIndex, columnIndex)) {
                getEditorComponent().requestFocusInWindow();
            }
        } catch (Exception e) {
            System.err.println("Codigo de error : " + e.getMessage());
        }
    }
    @Override
    public boolean editCellAt(final int row, final int column, final java.util.EventObject e) {
        if (row < 0 || row >= this.getRowCount() || column < 0 || column >= this.getColumnCount()) {
           System.err.println("No existe Ningun registro");
            return false;
        }
        if (!isCellEditable(row, column)) {
            return false;
        }
        if (cellEditor != null && !cellEditor.stopCellEditing()) {
            return false;
        }
        final boolean result = super.editCellAt(row, column, e);
        final java.awt.Component editor = getEditorComponent();
        if ((editor != null) && (editor instanceof JTextComponent)) {

            // A null event means editing was started from code, as in changeSelection's
            // two-argument editCellAt, so the text is selected now. A key or mouse event still
            // reaches the editor after this method returns, so in that case the selection is
            // deferred with invokeLater to run after that event.
            if (e == null) {
                ((JTextComponent) editor).selectAll();
            } else {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        ((JTextComponent) editor).selectAll();
                    }
                });
            }
        }
        System.err.println("Result :" + result);
        return result;
    }
    //Seleccionando contenido de celdas
            @Override
        public Component prepareEditor(TableCellEditor editor, int row, int column) {
            
          // Selects all text as the editor is installed, which covers editors opened by paths that
          // skip editCellAt's own selection.
          Component c = super.prepareEditor(editor, row, column);
         if (  c instanceof JTextComponent ){
            ((JTextField)c).selectAll();
         }
          return c;
        } 
        };
        ListUsuario = LUsuario.Usuario().iterator().next();
        tblGridProducto.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        ScrollPaneProducto.setViewportView(tblGridProducto);
        tblGridProducto.setRowSelectionAllowed(true);
        // Lets the user select one contiguous block of rows in the results grid.
        tblGridProducto.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        tblGridDetalle = new RTable(){
        @Override
        public boolean isCellEditable(int row, int column){
              // Only column 0 (the # line number) is read-only in the detail grid.
              switch(column){
            case 0:
                return false;
            default:
                return true;
        } 
        }
           @Override
        public Component prepareEditor(TableCellEditor editor, int row, int column) {
            
          Component c = super.prepareEditor(editor, row, column);
         if (  c instanceof JTextComponent ){
            ((JTextField)c).selectAll();
         }
          return c;
        } 
        };
        tblGridDetalle.setDragEnabled(false);
        tblGridDetalle.setColumnSelectionAllowed(true);
        tblGridDetalle.getTableHeader().setReorderingAllowed(false);
        tblGridDetalle.getTableHeader().setReorderingAllowed(false); // Evita el movimiento de columnas
        // Lets a keystroke on a selected cell move focus into that cell's editor, so typing goes
        // straight into it.
        tblGridDetalle.setSurrendersFocusOnKeystroke(true);
        tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        //Seleccionando todo el contenido
        tblGridDetalle.setSelectAllForEdit(true);
        tblGridDetalle.setSelectAllForKeyEvent(true);
        ScrollDetalle.setViewportView(tblGridDetalle);
        format.EnterGrid(tblGridDetalle);
        CabProducto();
        CabDetalle();
        // Hides the internal frame's title bar by giving the north pane a zero preferred size, and
        // removes the outer border.
        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        this.setBorder(BorderFactory.createMatteBorder(0,0,0,0,new Color(153, 153, 153)));
        pnlDatos.setBorder(BorderFactory.createMatteBorder(1,0,1,1,new Color(153, 153, 153)));
        format.MetroTableUIMariner(tblGridProducto, ScrollPaneProducto);
        format.MetroTableUI(tblGridDetalle, ScrollDetalle);
    }

    /**
     * Creates the 14-column results model and sizes its columns. Its column indexes differ from
     * those of the raw search result, and ListarProductos maps one onto the other.
     */
    private void CabProducto() {
        ModelProducto = new ModelClass();
        ModelProducto.addColumn("Codigo"); //0
        ModelProducto.addColumn("Descripción"); //1
        ModelProducto.addColumn("Marca");//2
        ModelProducto.addColumn("Almacen");//3
        ModelProducto.addColumn("Tránsito");//4
        ModelProducto.addColumn("Precio venta");//5
        ModelProducto.addColumn("Stock.Disp");//6
        ModelProducto.addColumn("Seleccionar");
        ModelProducto.addColumn("U.M"); //8
        ModelProducto.addColumn("E");//9
        ModelProducto.addColumn("Idproducto");//10
        ModelProducto.addColumn("Costo");//11
        ModelProducto.addColumn("Ctl.Stock");//12
        ModelProducto.addColumn("Fraccion");//13
        // Model-level edit flag for column 7 (Seleccionar), next to the view-level rule in
        // isCellEditable.
        ModelProducto.setEditable(7);
        tblGridProducto.setModel(ModelProducto);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        tblGridProducto.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridProducto.getColumnModel().getColumn(0).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(3).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(4).setPreferredWidth(80);
        tblGridProducto.getColumnModel().getColumn(5).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(6).setPreferredWidth(100);
        tblGridProducto.getColumnModel().getColumn(7).setPreferredWidth(90);
        tblGridProducto.getColumnModel().getColumn(8).setPreferredWidth(70);
        
        // The default renderer is given column 6 (Stock.Disp) as the column it reads.
        tblGridProducto.setDefaultRenderer(Object.class, new RenderExistenciaStock(6));
        // Adds up the current width of every column, the description column included.
        int sizeColumn = 0;
        for(int i = 0; i < tblGridProducto.getColumnCount();i++){
            if(sizeColumn != 1){
            sizeColumn += tblGridProducto.getColumnModel().getColumn(i).getWidth();
        }
        }
        // The description column asks for the screen width minus that sum; for example, a
        // 1366-pixel screen and a sum of 1050 give 316.
        tblGridProducto.getColumnModel().getColumn(1).setPreferredWidth(screenSize.width - sizeColumn);
        // Hides E and Idproducto from view; their values stay in the model.
        Gutil.setOcultarColumnasJTable(tblGridProducto, new int[]{9, 10});
    }

    /**
     * Creates the 12-column detail model. Its columns must line up with the COLUM_ constants,
     * which rowExistsProducts and AddNewLine use to read and write cells.
     */
    private void CabDetalle() {
        ModelDetalle = new ModelClass();
        ModelDetalle.addColumn("#");
        ModelDetalle.addColumn("Codigo");
        ModelDetalle.addColumn("Alm");
        ModelDetalle.addColumn("Descripción");
        ModelDetalle.addColumn("Stock");
        ModelDetalle.addColumn("U.Media");
        ModelDetalle.addColumn("Cantidad");
        ModelDetalle.addColumn("Costo");
        ModelDetalle.addColumn("Total");
        ModelDetalle.addColumn("id_unidad");
        ModelDetalle.addColumn("id_estado");
        ModelDetalle.addColumn("IdProducto");
        // Marks the Codigo and Alm columns as editable in the model.
        ModelDetalle.setEditable(1);
        ModelDetalle.setEditable(2);
        tblGridDetalle.setModel(ModelDetalle);
        tblGridDetalle.getColumnModel().getColumn(COLUM_SELECT).setPreferredWidth(25);
        tblGridDetalle.getColumnModel().getColumn(COLUM_ALMACEN).setPreferredWidth(30);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CODIGO).setPreferredWidth(100);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRODUCTO).setPreferredWidth(260);
        tblGridDetalle.getColumnModel().getColumn(COLUM_UND).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CANTIDAD).setPreferredWidth(60);
        tblGridDetalle.getColumnModel().getColumn(COLUM_COSTO).setPreferredWidth(70);
        tblGridDetalle.getColumnModel().getColumn(COLUM_TOTAL).setPreferredWidth(90);
        // The renderer is given the hidden id_estado column index.
        tblGridDetalle.setDefaultRenderer(Object.class, new RenderTelefono(COLUM_ESTADO));
        // Hides id_estado and id_unidad from view; id_unidad stays in the model because
        // rowExistsProducts matches lines on it.
        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{COLUM_ESTADO, COLUM_IDUNIDADVENTA});
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        jButton2 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        jLabel10 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        pnlDatos = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        cmbVendedor = new javax.swing.JComboBox<>();
        cmbFP = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        pnlBuesqueda = new javax.swing.JPanel();
        txtProducto = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        txtCantidad = new javax.swing.JTextField();
        txtCosto = new javax.swing.JTextField();
        txtTotal = new javax.swing.JTextField();
        cmbUnidad = new javax.swing.JComboBox<>();
        jLabel9 = new javax.swing.JLabel();
        jLabel28 = new javax.swing.JLabel();
        jLabel29 = new javax.swing.JLabel();
        jLabel31 = new javax.swing.JLabel();
        btnAgregar = new javax.swing.JButton();
        chkOrdenBusqueda = new javax.swing.JCheckBox();
        jPanel1 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        ScrollDetalle = new javax.swing.JScrollPane();
        jPanel6 = new javax.swing.JPanel();
        ScrollPaneProducto = new javax.swing.JScrollPane();
        jPanel3 = new javax.swing.JPanel();
        lblMensaje = new javax.swing.JLabel();

        // The top panel, 127 pixels high, stacks the toolbar, the warehouse row and the search
        // row.
        jPanel2.setPreferredSize(new java.awt.Dimension(0, 127));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(100, 40));

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Action_Save_32x32.png"))); // NOI18N
        jButton2.setText("Grabar");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/salida.png"))); // NOI18N
        jButton7.setText("Salir");
        jButton7.setFocusable(false);
        jButton7.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton7);

        jLabel10.setText("  ");
        jToolBar1.add(jLabel10);

        jLabel20.setText("   ");
        jToolBar1.add(jLabel20);

        jLabel11.setText("  ");
        jToolBar1.add(jLabel11);

        jPanel2.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        // Uses absolute positioning, so each control's place is set by its setBounds call.
        pnlDatos.setLayout(null);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Inventario :");
        pnlDatos.add(jLabel1);
        jLabel1.setBounds(0, 4, 70, 24);

        cmbVendedor.setRequestFocusEnabled(false);
        pnlDatos.add(cmbVendedor);
        cmbVendedor.setBounds(80, 4, 140, 24);

        pnlDatos.add(cmbFP);
        cmbFP.setBounds(290, 4, 190, 24);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Almacen :");
        pnlDatos.add(jLabel3);
        jLabel3.setBounds(220, 4, 60, 24);

        jPanel2.add(pnlDatos, java.awt.BorderLayout.CENTER);

        // The search row also uses absolute bounds, laid out left to right: description, unit,
        // quantity, cost, total and the add button.
        pnlBuesqueda.setPreferredSize(new java.awt.Dimension(738, 55));
        pnlBuesqueda.setLayout(null);

        txtProducto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtProductoActionPerformed(evt);
            }
        });
        txtProducto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtProductoKeyPressed(evt);
            }
        });
        pnlBuesqueda.add(txtProducto);
        txtProducto.setBounds(30, 30, 290, 24);

        jLabel12.setText("DESCRIPCION");
        pnlBuesqueda.add(jLabel12);
        jLabel12.setBounds(2, 5, 310, 25);

        txtCantidad.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCantidadFocusGained(evt);
            }
        });
        txtCantidad.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtCantidadMouseClicked(evt);
            }
        });
        txtCantidad.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCantidadKeyPressed(evt);
            }
        });
        pnlBuesqueda.add(txtCantidad);
        txtCantidad.setBounds(430, 30, 90, 27);

        txtCosto.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCostoFocusGained(evt);
            }
        });
        pnlBuesqueda.add(txtCosto);
        txtCosto.setBounds(520, 30, 110, 27);

        txtTotal.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtTotalFocusGained(evt);
            }
        });
        pnlBuesqueda.add(txtTotal);
        txtTotal.setBounds(630, 30, 120, 27);

        cmbUnidad.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbUnidad.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbUnidadActionPerformed(evt);
            }
        });
        cmbUnidad.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cmbUnidadKeyPressed(evt);
            }
        });
        pnlBuesqueda.add(cmbUnidad);
        cmbUnidad.setBounds(320, 30, 110, 27);

        jLabel9.setText("UNIDAD");
        pnlBuesqueda.add(jLabel9);
        jLabel9.setBounds(320, 5, 110, 25);

        jLabel28.setText("CANTIDAD");
        pnlBuesqueda.add(jLabel28);
        jLabel28.setBounds(430, 5, 90, 25);

        jLabel29.setText("COSTO");
        pnlBuesqueda.add(jLabel29);
        jLabel29.setBounds(520, 5, 110, 25);

        jLabel31.setText("TOTAL");
        pnlBuesqueda.add(jLabel31);
        jLabel31.setBounds(632, 5, 100, 25);

        btnAgregar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/folder_accept.png"))); // NOI18N
        btnAgregar.setText("Grabar");
        btnAgregar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAgregarActionPerformed(evt);
            }
        });
        pnlBuesqueda.add(btnAgregar);
        btnAgregar.setBounds(750, 30, 110, 27);

        // When this box is ticked, ListarProductos sends op 2 to the search instead of op 1.
        chkOrdenBusqueda.setToolTipText("Precione F7 para activar o desactivar");
        pnlBuesqueda.add(chkOrdenBusqueda);
        chkOrdenBusqueda.setBounds(0, 25, 20, 24);

        jPanel2.add(pnlBuesqueda, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.LINE_AXIS));

        jPanel7.setPreferredSize(new java.awt.Dimension(650, 100));
        jPanel7.setLayout(new java.awt.BorderLayout());

        jPanel10.setLayout(new java.awt.BorderLayout());
        jPanel10.add(ScrollDetalle, java.awt.BorderLayout.CENTER);

        jPanel7.add(jPanel10, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanel7);

        jPanel1.add(jPanel5, java.awt.BorderLayout.CENTER);

        // The results grid sits in a 200-pixel band above the detail grid, with the red bold
        // lblMensaje label just below it.
        jPanel6.setPreferredSize(new java.awt.Dimension(1008, 200));
        jPanel6.setLayout(new java.awt.BorderLayout());
        jPanel6.add(ScrollPaneProducto, java.awt.BorderLayout.CENTER);

        jPanel3.setPreferredSize(new java.awt.Dimension(10, 22));
        jPanel3.setLayout(new java.awt.BorderLayout());

        lblMensaje.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        lblMensaje.setForeground(new java.awt.Color(255, 0, 0));
        jPanel3.add(lblMensaje, java.awt.BorderLayout.CENTER);

        jPanel6.add(jPanel3, java.awt.BorderLayout.PAGE_END);

        jPanel1.add(jPanel6, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_jButton7ActionPerformed

    private void txtProductoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtProductoActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_txtProductoActionPerformed

    private void txtProductoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtProductoKeyPressed
        // Enter runs a search only when the box has text; an empty box shows an error dialog
        // instead.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtProducto.getText().length() > 0) {
                ListarProductos(txtProducto.getText());
            } else {
                JOptionPane.showMessageDialog(this.rootPane, "Ingrese el producto que desea buscar", "Aviso", JOptionPane.ERROR_MESSAGE);
            }
        }
        // The Down key moves focus into the results grid at row 0, column 7 (Seleccionar). Through
        // the changeSelection override this opens that cell's editor; on an empty grid, editCellAt
        // refuses and prints its message.
        if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
            ScrollPaneProducto.requestFocus();
            tblGridProducto.requestFocus();
            tblGridProducto.changeSelection(0, 7, false, false);
        }
    }//GEN-LAST:event_txtProductoKeyPressed

    private void txtCantidadFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCantidadFocusGained
        // TODO add your handling code here:
    }//GEN-LAST:event_txtCantidadFocusGained

    private void txtCantidadMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_txtCantidadMouseClicked
        // TODO add your handling code here:
    }//GEN-LAST:event_txtCantidadMouseClicked

    private void txtCantidadKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCantidadKeyPressed
        // TODO add your handling code here:
    }//GEN-LAST:event_txtCantidadKeyPressed

    private void txtCostoFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCostoFocusGained
        // TODO add your handling code here:
    }//GEN-LAST:event_txtCostoFocusGained

    private void txtTotalFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtTotalFocusGained
        // TODO add your handling code here:
    }//GEN-LAST:event_txtTotalFocusGained

    private void cmbUnidadActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbUnidadActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_cmbUnidadActionPerformed

    private void cmbUnidadKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cmbUnidadKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
        }
    }//GEN-LAST:event_cmbUnidadKeyPressed

    private void btnAgregarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAgregarActionPerformed
        // TODO add your handling code here:
    }//GEN-LAST:event_btnAgregarActionPerformed

    /**
     * Runs the product search off the event thread and then refills the results grid on the event
     * thread.
     */
    private void ListarProductos(String condicion) {
        SwingWorker<ListTableModel, Void> worker = new SwingWorker<ListTableModel, Void>() {
            @Override
            protected ListTableModel doInBackground() {
                // Each search creates a new IdSistema and LogAlmacen and stores them in the shared
                // fields IdS and LogAlm.
                IdS = new IdSistema();
                LogAlm = new LogAlmacen(format.paramsDatabase());
                IdS.setCondicion(condicion);
                // The branch id text from format.getIdTienda() is parsed here, so it must be
                // numeric.
                IdS.setId_sucursal(Integer.valueOf(format.getIdTienda()));
                // The checkbox selects the search mode: op 2 when ticked, op 1 otherwise.
                if (chkOrdenBusqueda.isSelected()) {
                    IdS.setOp(2);
                } else {
                    IdS.setOp(1);
                }
                tblProducto = LogAlm.FN_PRODUCTOS_ALMACEN(IdS);
                return tblProducto;
            }

            @Override
            protected void done() {
                super.done();
                Gutil.limpiarDatos(tblGridProducto, ModelProducto);
                String css = "<style type='text/css'>"
                        + ".link {"
                        + "text-decoration: none;"
                        + "font-weight: bold;"
                        + "color:#000000;"
                        + "}"
                        + ".link_hover{"
                        + "color:rgb(255,0,0);"
                        + "text-decoration:underline;"
                        + "}"
                        + "</style>";
                // Maps raw columns to grid columns: raw 1 goes, wrapped in HTML, into column 0,
                // raw 2 to 4 into columns 1 to 3, and raw 5 and raw 7 (as money) into Tránsito and
                // Precio venta. Raw 6 goes into Stock.Disp, raw 10 and 11 into U.M and E, raw 0
                // into Idproducto, and raw 18, 31 and 36 into Costo, Ctl.Stock and Fraccion.
                for (int i = 0; i < tblProducto.getRowCount(); i++) {
                    String precio = "0.0";
                    precio = tblProducto.getValueAt(i, 7).toString();
                    // Wraps the raw column 1 value in an HTML span with the link_hover class, so a
                    // label-based renderer shows it as red underlined text.
                    String cad_css = "<html>"
                      + "<style type='text/css'>"
                        + ".link {"
                        + "text-decoration: none;"
                        + "font-weight: bold;"
                        + "color:#000000;"
                        + "}"
                        + ".link_hover{"
                        + "color:rgb(255,0,0);"
                        + "text-decoration:underline;"
                        + "}"
                        + "</style>"
                            +"<span class='link_hover'>"+tblProducto.getValueAt(i, 1).toString().trim()+"<span/>"
                                +"</html>";
                   // Seleccionar always starts at "1".
                   ModelProducto.addRow(new Object[]{
                    cad_css,
                    tblProducto.getValueAt(i, 2),
                    tblProducto.getValueAt(i, 3),
                    tblProducto.getValueAt(i, 4),
                    format.FormatMoney(tblProducto.getValueAt(i, 5).toString()),
                    format.FormatMoney(precio),
                    tblProducto.getValueAt(i, 6).toString(),
                    "1",
                    tblProducto.getValueAt(i, 10),
                    tblProducto.getValueAt(i, 11),
                    tblProducto.getValueAt(i, 0),
                    tblProducto.getValueAt(i, 18),
                    tblProducto.getValueAt(i, 31),
                    tblProducto.getValueAt(i, 36)
                }); 
                // When the search matched exactly one product, that product goes straight into the
                // detail grid; inside the loop this happens on the only pass, at i = 0.
                if(tblProducto.getRowCount() == 1){
                    AddRowsDetails(tblProducto);
                }
                }       
            }
        };
        worker.execute();
    }
    /**
     * Next line number for the # column; it is static, so the count carries across every frame
     * instance.
     */
    static int item = 1;
        /**
         * Adds the single search result, always row 0 of data, to the detail grid. Raw column 6,
         * the stock text, decides the path: when it has text, the line is built here; when it is
         * blank, the Ctl.Stock flag in raw column 31 decides between AddItemRows and a "Sin Stock"
         * warning.
         */
        private void AddRowsDetails(ListTableModel data) {
        String[] datos = new String[30];
        int row = 0;
        if (data.getValueAt(row, 6).toString().trim().length() > 0) {
            QuitarEdicionProd();
            // Raw column 35 holds a JSON array of unit and price entries for the product.
            String precios = data.getValueAt(row, 35).toString();
            System.err.println("data: " + precios);
            JSONArray asiento = new JSONArray(precios);
            // Each pass overwrites datos[4] to datos[12], so only the last entry is kept; for
            // example, with entries for UND and then CJA, the line gets CJA's unit and cost. An
            // empty array leaves these slots null, and AddNewLine then fails when it trims
            // datos[5], [6] and [9].
            for (int i = 0; i < asiento.length(); i++) {
                JSONObject obj = asiento.getJSONObject(i);
                datos[4] = String.valueOf(obj.getInt("id_listaprecio"));
                datos[5] = String.valueOf(obj.getInt("id_unidadventa"));
                datos[6] = obj.getString("unidad");
                datos[7] = String.valueOf(obj.getInt("val_unidad"));
                datos[8] = String.valueOf(obj.getInt("val_minimo_venta"));
                datos[9] = String.valueOf(obj.getBigDecimal("coste"));
                datos[10] = String.valueOf(obj.getBigDecimal("precio1"));
                datos[11] = String.valueOf(obj.getBigDecimal("precio2"));
                datos[12] = String.valueOf(obj.getBigDecimal("precio3"));
            }
            // Slots 0 to 3 take the code, description and raw columns 12 and 13, slot 13 takes the
            // product id and slot 14 takes the starting quantity of 1.
            datos[0] = data.getValueAt(row, 1).toString();
            datos[1] = data.getValueAt(row, 2).toString();
            datos[2] = data.getValueAt(row, 12).toString();
            datos[3] = data.getValueAt(row, 13).toString();//Espesificacion
            datos[13] = data.getValueAt(row, 0).toString();//Id
            datos[14] = "1";//Cantidad
            int id_alm = ListUsuario.getId_almacen();//Id Almacen
            // Looks up the stock for the user's warehouse, the product in raw column 0 and the
            // unit id in raw column 15. A value that parses to zero becomes "0"; any other value
            // triggers a second lookup, which is passed through QuitarFormatNumer. A non-numeric
            // stock text makes Double.valueOf throw.
            datos[15] = (Double.valueOf(stock(id_alm, tblProducto.getValueAt(row, 0).toString(), Integer.valueOf(tblProducto.getValueAt(row, 15).toString()), new BigDecimal("1")))) == 0 ? "0" : format.QuitarFormatNumer(stock(id_alm, tblProducto.getValueAt(row, 0).toString(), Integer.valueOf(tblProducto.getValueAt(row, 15).toString()), new BigDecimal("1")));//Stock
            datos[16] = data.getValueAt(row, 23).toString();//LProduct
            datos[17] = "0";//id_bonificacion
            datos[18] = data.getValueAt(row, 27).toString();//coste
            datos[19] = data.getValueAt(row, 29).toString();//precio venta
            datos[20] = data.getValueAt(row, 31).toString();//Control de Stock
            datos[21] = data.getValueAt(row, 36).toString();//Decimales 
            System.err.println("Iniciado add");
            // Open cell edits in both grids are committed before and after the insert, so no
            // editor writes a stale value into a row that has just changed.
            QuitarEdicion();
            AddNewLine(2, datos);
            QuitarEdicionProd();
            QuitarEdicion();
            op_det = 1;
            ScrollDetalle.requestFocus();
            tblGridDetalle.requestFocus();
            // Selects the U.Media cell of the last detail row, which is the new line when one was
            // appended. Focus then goes back to the search box, which is cleared for the next
            // product.
            tblGridDetalle.setColumnSelectionInterval(COLUM_UND, COLUM_UND);
            int rowToSelect = tblGridDetalle.getRowCount() - 1;
            tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
            txtProducto.requestFocus();
            txtProducto.setText("");
        } else {
            // Boolean.valueOf is true only for the text "true" in any letter case. So with blank
            // stock, "false" or any other text still adds the line, and only "true" shows the
            // warning.
            if (Boolean.valueOf(data.getValueAt(row, 31).toString()) == false) {
                AddItemRows(data);
            } else {
                JOptionPane.showMessageDialog(this.rootPane, "Sin Stock", "Aviso", JOptionPane.ERROR_MESSAGE);
            }

        }
    }
      /**
       * Op 1 appends a placeholder line. Any other op builds a line from dat, whose slots are
       * filled by AddRowsDetails or AddItemRows, and does nothing when dat is null.
       */
      private void AddNewLine(int op, String[] dat) {
        if (op == 1) {
            // The placeholder line has code TXT-01, the default warehouse and zero amounts.
            ModelDetalle.addRow(new Object[]{
                item,
                "TXT-01",
                DefaultALmacen(),
                "0.00",
                "0.00",
                "UND",
                "0.00",
                ListUsuario.getLista_precio(),
                "0.00",
                "0.00",
                "0.00",
                "+",
                "1",
                "1",
                "0.00",
                "0.00",
                "0.00",
                "0.00",
                false,
                "0.00",
                "1",
                "1",
                "1",
                "0.0",
                "0.00",
                "1",
                "",
                "1",
                "1",
                "TXT-01",
                "0.00",
                "0.00",
                "--",
                false,
                "0.00",
                "0.00",
                "0.00",
                "0.00",
                "0.00",
                false,
                false,
                false,
                false,
                0.00,
                false,
                false});
            // Advances the shared line counter; the selection target is the counter plus one.
            item++;
            int row = item + 1;
            ScrollDetalle.requestFocus();
            tblGridDetalle.requestFocus();
            tblGridDetalle.changeSelection(row, 3, false, false);
        } else {
            String precio = "0.0";

            if (dat != null) {
                // Picks precio from dat[10], [11] or [12] for price lists 1, 2 or 3. Any other
                // list number shows an alert, precio stays "0.0" and the line is still added.
                switch (Integer.valueOf(ListUsuario.getLista_precio())) {
                    case 1:
                        precio = dat[10];
                        break;
                    case 2:
                        precio = dat[11];
                        break;
                    case 3:
                        precio = dat[12];
                        break;
                    default:
                        JOptionPane.showMessageDialog(rootPane, "No existe el precio de lista", "Alerta", JOptionPane.INFORMATION_MESSAGE);
                        break;
                }
                // A line is merged only when the product id (ignoring case), the unit id and the
                // default warehouse all match.
                int index = rowExistsProducts(dat[13].trim(), Integer.valueOf(dat[5].trim()), DefaultALmacen());
                if (index == -1) {
                    System.err.println("Agreando detalle");
                    // Values are placed in COLUM_ order. Cantidad and Costo are money-formatted,
                    // Total and id_estado start at "0.0", and Alm holds the warehouse id from
                    // DefaultALmacen.
                    ModelDetalle.addRow(new Object[]{
                                item,
                                dat[0].trim(),
                                DefaultALmacen(),
                                dat[1].trim(),
                                format.QuitarFormatNumer(dat[15]),//Stock
                                dat[6].trim(),//UM
                                format.FormatMoney(dat[14].trim()),//Can
                                format.FormatMoney(dat[9].trim()) ,
                                "0.0",//Subtotal
                                 dat[5].trim(),//idUnidad
                                 "0.0",
                                 dat[13].trim(),//Id producto
                            });
                    item++;
                    int row = item + 1;
                    System.err.println("Fin registro");
                    // With a single search result, focus goes back to the search box; with
                    // several, it moves to the detail grid.
                    if (tblProducto.getRowCount() == 1) {
                        txtProducto.requestFocus();
                        txtProducto.setText("");
                    } else {
                        ScrollDetalle.requestFocus();
                        tblGridDetalle.requestFocus();
                        tblGridDetalle.changeSelection(row, 3, false, false);
                    }
                } else {
                    // Adds the incoming quantity to the matching line's Cantidad as a double; for
                    // example, a cell holding "1.00" plus dat[14] = "1" is stored back as "2.0".
                    double cantidad = Double.valueOf(ModelDetalle.getValueAt(index, COLUM_CANTIDAD).toString());
                    cantidad = cantidad + Double.valueOf(dat[14].trim());
                    ModelDetalle.setValueAt(String.valueOf(cantidad), index, COLUM_CANTIDAD);
                    System.err.println("Fin registro");
                    if (tblProducto.getRowCount() == 1) {
                        txtProducto.requestFocus();
                        txtProducto.setText("");
                    } else {
                        ScrollDetalle.requestFocus();
                        tblGridDetalle.requestFocus();
                        tblGridDetalle.changeSelection(index, 3, false, false);
                    }
                }

            }
        }
    }
      /**
       * Returns the index of the last detail row whose product id matches ignoring case and whose
       * unit and warehouse ids match, or -1 when none does. The unit and warehouse cells must hold
       * integer text, or Integer.valueOf throws.
       */
      private int rowExistsProducts(String IdProducto, int IdUnidad, int IdAlmacen) {
        int row = -1;
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            if (ModelDetalle.getValueAt(i, COLUM_IDPRODUCTO).toString().equalsIgnoreCase(IdProducto)
                    && Integer.valueOf(ModelDetalle.getValueAt(i, COLUM_IDUNIDADVENTA).toString()) == IdUnidad
                    && Integer.valueOf(ModelDetalle.getValueAt(i, COLUM_ALMACEN).toString()) == IdAlmacen) {
                row = i;
            }
        }
        return row;
    }
        /**
         * Stops any open editor in the results grid, which commits its value to the model; it does
         * nothing when the grid is empty or no cell is being edited.
         */
        private void QuitarEdicionProd() {
        if (tblGridProducto.getRowCount() > 0 && tblGridProducto.isEditing()) {
            TableCellEditor cellEditor
                    = tblGridProducto.getCellEditor(tblGridProducto.getEditingRow(), tblGridProducto.getEditingColumn());
            cellEditor.stopCellEditing();
        }
    }
          /**
           * Filters the user-warehouse links down to those for the current user (user id ignoring
           * case) and the current branch. It returns the first link marked predeterminado,
           * otherwise the last link's warehouse, or -1 when there are no links. For example, links
           * 3, 5 (default) and 7 give 5, and links 3 and 7 with no default give 7.
           */
          public int DefaultALmacen() {
        int id_almacen = -1;
        List<EUssAlmacen> search = UtilsClass.Filter(LUssAlmacen.UssAlmacen(), new Predicate<EUssAlmacen>() {
            @Override
            public boolean CompareObject(EUssAlmacen o) {
                return ((o.getId_usuario().equalsIgnoreCase(ListUsuario.getId_usuario())) && (o.getId_sucursal() == Integer.valueOf(format.getIdTienda())));
            }
        });
        for (EUssAlmacen o : search) {
            System.err.println("Predeterminado :: " + o.isPredeterminado());
            if (o.isPredeterminado()) {
                id_almacen = o.getId_Almacen();
                break;
            } else {
                id_almacen = o.getId_Almacen();
            }

        }
        return id_almacen;
    }
   /**
    * Stops any open editor in the detail grid so its typed value reaches the model before rows are
    * read or changed.
    */
   private void QuitarEdicion() {
        if (tblGridDetalle.getRowCount() > 0 && tblGridDetalle.isEditing()) {
            TableCellEditor cellEditor
                    = tblGridDetalle.getCellEditor(tblGridDetalle.getEditingRow(), tblGridDetalle.getEditingColumn());
            cellEditor.stopCellEditing();
        }
    }
     /**
      * Builds the detail line for search row 0 without checking the stock text; the steps match
      * the adding branch of AddRowsDetails. It is reached when the stock text is blank and stock
      * control is not "true".
      */
     private void AddItemRows(ListTableModel data) {
        String[] datos = new String[30];
        int row = 0;
        QuitarEdicionProd();
        String precios = data.getValueAt(row, 35).toString();
        System.err.println("data: " + precios);
        JSONArray asiento = new JSONArray(precios);
        for (int i = 0; i < asiento.length(); i++) {
            JSONObject obj = asiento.getJSONObject(i);
            datos[4] = String.valueOf(obj.getInt("id_listaprecio"));
            datos[5] = String.valueOf(obj.getInt("id_unidadventa"));
            datos[6] = obj.getString("unidad");
            datos[7] = String.valueOf(obj.getInt("val_unidad"));
            datos[8] = String.valueOf(obj.getInt("val_minimo_venta"));
            datos[9] = String.valueOf(obj.getBigDecimal("coste"));
            datos[10] = String.valueOf(obj.getBigDecimal("precio1"));
            datos[11] = String.valueOf(obj.getBigDecimal("precio2"));
            datos[12] = String.valueOf(obj.getBigDecimal("precio3"));
        }
        datos[0] = data.getValueAt(row, 1).toString();
        datos[1] = data.getValueAt(row, 2).toString();
        datos[2] = data.getValueAt(row, 12).toString();
        datos[3] = data.getValueAt(row, 13).toString();//Espesificacion
        datos[13] = data.getValueAt(row, 0).toString();//Id
        datos[14] = "1";//Cantidad
        int id_alm = ListUsuario.getId_almacen();//Id Almacen            
        datos[15] = (Double.valueOf(stock(id_alm, tblProducto.getValueAt(row, 0).toString(), Integer.valueOf(tblProducto.getValueAt(row, 15).toString()), new BigDecimal("1")))) == 0 ? "0" : format.QuitarFormatNumer(stock(id_alm, tblProducto.getValueAt(row, 0).toString(), Integer.valueOf(tblProducto.getValueAt(row, 15).toString()), new BigDecimal("1")));//Stock   
        datos[16] = data.getValueAt(row, 23).toString();//LProduct 
        datos[17] = "0.00";//id_bonificacion 
        datos[18] = data.getValueAt(row, 27).toString();//coste 
        datos[19] = data.getValueAt(row, 29).toString();//precio venta
        datos[20] = data.getValueAt(row, 31).toString();//Control de Stock 
        datos[21] = data.getValueAt(row, 36).toString();//Decimales 
        System.err.println("Iniciado add");
        QuitarEdicion();
        AddNewLine(2, datos);
        QuitarEdicionProd();
        QuitarEdicion();
        op_det = 1;
        ScrollDetalle.requestFocus();
        tblGridDetalle.requestFocus();
        tblGridDetalle.setColumnSelectionInterval(COLUM_UND, COLUM_UND);
        int rowToSelect = tblGridDetalle.getRowCount() - 1;
        tblGridDetalle.setRowSelectionInterval(rowToSelect, rowToSelect);
        txtProducto.requestFocus();
        txtProducto.setText("");

    }
       /**
        * Asks LogProducto for the stock of one product and unit in one warehouse, for the given
        * quantity.
        */
       String stock(int idalm, String Id_producto, int id_unidad, BigDecimal cantidad) {
        IdProducto IdPr = new IdProducto();
        LogProducto LogPr = new LogProducto(format.paramsDatabase());
        IdPr.setId_producto(Id_producto);
        IdPr.setId_unimed(id_unidad);
        IdPr.setId_almacen(idalm);
        IdPr.setCantidad(cantidad);
        String stock = "0";
        ListTableModel data;
        data = LogPr.stock(IdPr);
        // The stock is read from column 3 of the first result row; an empty result returns "0".
        if (data.getRowCount() > 0) {
            stock = data.getValueAt(0, 3).toString();
        }
        return stock;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane ScrollDetalle;
    private javax.swing.JScrollPane ScrollPaneProducto;
    private javax.swing.JButton btnAgregar;
    private javax.swing.JCheckBox chkOrdenBusqueda;
    private javax.swing.JComboBox cmbFP;
    private javax.swing.JComboBox cmbUnidad;
    private javax.swing.JComboBox cmbVendedor;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton7;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JLabel lblMensaje;
    private javax.swing.JPanel pnlBuesqueda;
    private javax.swing.JPanel pnlDatos;
    private javax.swing.JTextField txtCantidad;
    private javax.swing.JTextField txtCosto;
    private javax.swing.JTextField txtProducto;
    private javax.swing.JTextField txtTotal;
    // End of variables declaration//GEN-END:variables
}
