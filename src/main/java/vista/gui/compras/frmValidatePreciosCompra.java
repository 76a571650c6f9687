/*
 * Builds a modal Swing dialog that shows one product's cost and five prices for each of its
 * presentations in a table. Above the table sit read-only fields for current costs and the
 * "%Utilidad"/price pairs, and editable fields for the new ones, with a strip for "Cantidad",
 * "Costo Total" and "%IGV". The constructor that takes Datos runs initComponents to create every
 * widget, cargarDetalle to install a twelve-column ModelClass on tblDetalle, and LlenarLisaPrecios
 * to query LogProducto for the product code in Datos[0] and copy each result row into that model.
 * Each step needs objects the one before it creates, so their order is fixed. The caller's array
 * is kept afterwards and can be read back through getDatalist.
 */
package vista.gui.compras;

import TableModel.ListTableModel;

import java.awt.Color;
import java.sql.ResultSet;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import sistema.ModelClass;

import sysgrif.ident.mantenimiento.IdProducto;
import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;

/**
 * Extends JDialog, so the owner frame and modal flag go straight to the superclass; with modal
 * true, setVisible blocks the caller until the dialog closes.
 */
public class frmValidatePreciosCompra extends javax.swing.JDialog {

    /**
     * The table model shared by cargarDetalle, which creates it with its columns, and
     * LlenarLisaPrecios, which clears and refills its rows; it stays null until cargarDetalle
     * runs.
     */
    private ModelClass Model;
    /**
     * One Gutil instance serves every call in the dialog: money formatting of price cells, the
     * argument handed to LogProducto, and the table styling call at the end of cargarDetalle.
     */
    Gutil format = new Gutil();
    /**
     * Rebuilt on every LlenarLisaPrecios call, so after a load it holds the WHERE condition for
     * the most recent product code only.
     */
    private IdProducto IdProd ;
    /**
     * Also replaced on every load, so no query object is reused across calls.
     */
    private LogProducto LogProd ;
    /**
     * Result of the last price query; LlenarLisaPrecios reads its columns 2, 3, 7, 8, 9, 17 and 18
     * by index, so it must have at least 19 columns whenever it has rows.
     */
    private ListTableModel tblPrecios;
    /**
     * Creates new form frmValidatePreciosCompra
     */
    public frmValidatePreciosCompra(java.awt.Frame parent, boolean modal) {
        // Opens an empty form: the table shows only its twelve headers, because no price query
        // runs here and Datalist stays null.
        super(parent, modal);
        // Draws a 1-pixel line of RGB 153,153,153 on all four sides of the root pane, which
        // outlines the whole dialog.
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1,  new Color(153,153,153)));
        // initComponents has to run first, because cargarDetalle calls methods on tblDetalle and
        // jScrollPane1, which are still null before it.
        initComponents();
        cargarDetalle();
        
    }
    
    /**
     * Datos must be non-null and hold a non-null element at index 0, the product code; otherwise
     * an exception is thrown before the dialog can be shown.
     */
    public frmValidatePreciosCompra(java.awt.Frame parent, boolean modal, String[] Datos) {
        super(parent, modal);
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1,  new Color(153,153,153)));
        initComponents();
        // Must run before LlenarLisaPrecios, because that method calls removeAllRows and addRow on
        // Model, and Model is only created here.
        cargarDetalle();
        // Calling toString on an element of a String array returns the same string, so the filter
        // is exactly Datos[0].
        LlenarLisaPrecios(Datos[0].toString());
        // Stored only after the load succeeds; if the query throws, the constructor aborts and the
        // array is never kept.
        setDatalist(Datos);
        InicailizarValores();
        
    }
    
    void InicailizarValores(){
    }
    
    
    /**
     * Loads the prices of one product: it wraps Filtro in a WHERE condition, asks
     * LogProducto.v_precios for a ListTableModel, empties Model and then appends one twelve-value
     * row for each result row, in the result's order.
     */
    private void LlenarLisaPrecios(String Filtro){
        ResultSet rsProd = null;
        // A fresh IdProducto carries only the condition for this call, so a condition from an
        // earlier load is never reused.
        IdProd = new IdProducto();
        // LogProducto is built from whatever format.paramsDatabase() returns, and that value is
        // fetched again on each load.
        LogProd = new LogProducto(format.paramsDatabase());
        // Each single quote is doubled, so a code such as A'B becomes A''B and stays inside the
        // quoted SQL literal; the whole filter must match id_producto exactly.
        IdProd.setCondicion(" WHERE id_producto='"+Filtro.replace("'", "''")+"'  order by id_producto");
        // All rows of the result are read by column position from here on, so a change in the
        // order of columns v_precios returns would shift values into the wrong table columns.
        tblPrecios = LogProd.v_precios(IdProd);
        // Clearing first keeps rows from an earlier load from piling up under a new product; on a
        // result with no rows the table is left empty.
        Model.removeAllRows();
        // With zero rows the loop below would not run anyway, so an empty result leaves the table
        // empty.
        if (tblPrecios.getRowCount()>0) {
            for(int i=0;i<tblPrecios.getRowCount();i++){
                String std = "";
                 // The twelve values must follow the column order set in cargarDetalle: for
                 // example result column 17 goes to table position 10, "Precio4". The five
                 // percentage cells get the literal "0.00" rather than a query value. Each money
                 // cell calls toString, so a null cell in result column 3, 7, 8, 9, 17 or 18
                 // throws a NullPointerException.
                 Model.addRow(new Object[]{
                    tblPrecios.getValueAt(i, 2), //Presentacion
                    format.FormatMoney(tblPrecios.getValueAt(i, 3).toString()) , //Costo
                     "0.00", //Util 1
                     "0.00", //Util 2
                     "0.00", //util 3
                     "0.00", //util 4
                     "0.00", //util 5
                     format.FormatMoney(tblPrecios.getValueAt(i, 7).toString()) , //precio 1
                     format.FormatMoney(tblPrecios.getValueAt(i, 8).toString()) , //precio 2
                     format.FormatMoney(tblPrecios.getValueAt(i, 9).toString()) , //precio 3
                     format.FormatMoney(tblPrecios.getValueAt(i, 17).toString()) , //precio 4
                     format.FormatMoney(tblPrecios.getValueAt(i, 18).toString()) , //precio 5
                });
            }
        }
    }
    
    /**
     * Creates the twelve-column model, puts it on tblDetalle, sets column widths and applies the
     * table styling; LlenarLisaPrecios depends on this having run first.
     */
    private void cargarDetalle(){
        Model = new ModelClass();
        // The order of these twelve addColumn calls fixes the positions addRow in
        // LlenarLisaPrecios writes to, so the two must change together.
        Model.addColumn("Unidad");
        Model.addColumn("CostoU");
        Model.addColumn("%1");
        Model.addColumn("%2");
        Model.addColumn("%3");
        Model.addColumn("%4");
        Model.addColumn("%5");
        Model.addColumn("Precio1");
        Model.addColumn("Precio2");
       Model.addColumn("Precio3");
       Model.addColumn("Precio4");
       Model.addColumn("Precio5");
       
        // Replaces the four-column placeholder model built in initComponents, so that model's
        // canEdit rules no longer apply; from here on, whether a cell can be edited is decided by
        // ModelClass.
        tblDetalle.setModel(Model);
        // With AUTO_RESIZE_ALL_COLUMNS the preferred widths below are only starting proportions;
        // the table stretches or shrinks every column to fill the viewport width.
        tblDetalle.setAutoResizeMode(tblDetalle.AUTO_RESIZE_ALL_COLUMNS);
         // Widths are set for columns 0 to 7 only, adding up to 470; columns 8 to 11 ("Precio2" to
         // "Precio5") keep TableColumn's default preferred width of 75.
         tblDetalle.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblDetalle.getColumnModel().getColumn(1).setPreferredWidth(50);
       tblDetalle.getColumnModel().getColumn(2).setPreferredWidth(50);
       // Column 3 ("%2") gets 100, twice the width of the other percentage columns.
       tblDetalle.getColumnModel().getColumn(3).setPreferredWidth(100);
       tblDetalle.getColumnModel().getColumn(4).setPreferredWidth(50);
       tblDetalle.getColumnModel().getColumn(5).setPreferredWidth(50);
       tblDetalle.getColumnModel().getColumn(6).setPreferredWidth(50);
       tblDetalle.getColumnModel().getColumn(7).setPreferredWidth(50);
       
      // Runs last, after the model and the widths are in place, and gets both the table and the
      // scroll pane that holds it.
      format.MetroTableUI(tblDetalle, jScrollPane1);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every widget field first; the setup that follows only configures and nests them,
        // so each field is non-null before any use.
        jPanel1 = new javax.swing.JPanel();
        jToolBar2 = new javax.swing.JToolBar();
        jLabel1 = new javax.swing.JLabel();
        txtCodigo = new javax.swing.JTextField();
        txtDatos = new javax.swing.JTextField();
        jToolBar1 = new javax.swing.JToolBar();
        btnAceptar = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        txtCostoUnitario = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        txtPesoKilo = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        txtCostoKilo = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        txtFlete = new javax.swing.JTextField();
        txtOtrosCostos = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        txtCostoAlm = new javax.swing.JTextField();
        txtCostoPromedio = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        jPanel12 = new javax.swing.JPanel();
        jLabel22 = new javax.swing.JLabel();
        txtUtil1_1 = new javax.swing.JTextField();
        txtprecio1_1 = new javax.swing.JTextField();
        jLabel23 = new javax.swing.JLabel();
        txtUtil2_1 = new javax.swing.JTextField();
        txtprecio2_1 = new javax.swing.JTextField();
        jLabel24 = new javax.swing.JLabel();
        txtUtil3_1 = new javax.swing.JTextField();
        txtprecio3_1 = new javax.swing.JTextField();
        jLabel25 = new javax.swing.JLabel();
        txtUtil4_1 = new javax.swing.JTextField();
        txtprecio4_1 = new javax.swing.JTextField();
        jLabel26 = new javax.swing.JLabel();
        txtUtil5_1 = new javax.swing.JTextField();
        txtprecio5_1 = new javax.swing.JTextField();
        jLabel27 = new javax.swing.JLabel();
        jLabel28 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        jLabel13 = new javax.swing.JLabel();
        jPanel10 = new javax.swing.JPanel();
        pnlCostos = new javax.swing.JPanel();
        jLabel14 = new javax.swing.JLabel();
        txtValCostounit = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        txtValCostoIgv = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        txtValPesoXkilo = new javax.swing.JTextField();
        jLabel17 = new javax.swing.JLabel();
        txtValCosxKilo = new javax.swing.JTextField();
        txtValFlete = new javax.swing.JTextField();
        jLabel18 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        txtValOtrosCostos = new javax.swing.JTextField();
        txtValCostoAlmacen = new javax.swing.JTextField();
        jLabel20 = new javax.swing.JLabel();
        txtValCostoPromedio = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        pnlPrecios = new javax.swing.JPanel();
        jLabel29 = new javax.swing.JLabel();
        txtUtil1_2 = new javax.swing.JTextField();
        txtprecio1_2 = new javax.swing.JTextField();
        jLabel30 = new javax.swing.JLabel();
        txtUtil2_2 = new javax.swing.JTextField();
        txtprecio2_2 = new javax.swing.JTextField();
        jLabel31 = new javax.swing.JLabel();
        txtUtil3_2 = new javax.swing.JTextField();
        txtprecio3_2 = new javax.swing.JTextField();
        jLabel32 = new javax.swing.JLabel();
        txtUtil4_2 = new javax.swing.JTextField();
        txtprecio4_2 = new javax.swing.JTextField();
        jLabel33 = new javax.swing.JLabel();
        txtUtil5_2 = new javax.swing.JTextField();
        jLabel34 = new javax.swing.JLabel();
        jLabel35 = new javax.swing.JLabel();
        txtprecio5_2 = new javax.swing.JTextField();
        jLabel36 = new javax.swing.JLabel();
        txtUtil1 = new javax.swing.JTextField();
        txtUtil2 = new javax.swing.JTextField();
        txtUtil3 = new javax.swing.JTextField();
        txtUtil4 = new javax.swing.JTextField();
        txtUtil5 = new javax.swing.JTextField();
        jPanel6 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblDetalle = new javax.swing.JTable();
        jPanel7 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        txtCantidad = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txtCostoTotal = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        txtPorcenIgv = new javax.swing.JTextField();

        // Closing disposes the dialog, but the window listener that main adds calls System.exit
        // first when the dialog is started from main.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // pack at the end of this method uses this 920 by 465 preferred size for the dialog.
        setPreferredSize(new java.awt.Dimension(920, 465));

        // Top bar: a toolbar inside an etched panel that holds the product code and a wide
        // description field, both read-only.
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setPreferredSize(new java.awt.Dimension(400, 30));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jToolBar2.setBorder(null);
        jToolBar2.setRollover(true);
        jToolBar2.setPreferredSize(new java.awt.Dimension(765, 26));

        jLabel1.setText("Codigo :");
        jToolBar2.add(jLabel1);

        txtCodigo.setEditable(false);
        txtCodigo.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtCodigo.setPreferredSize(new java.awt.Dimension(25, 100));
        jToolBar2.add(txtCodigo);

        txtDatos.setEditable(false);
        txtDatos.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtDatos.setPreferredSize(new java.awt.Dimension(700, 26));
        jToolBar2.add(txtDatos);

        jPanel1.add(jToolBar2, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_START);

        // Its width of 0 is harmless: BorderLayout gives a PAGE_END component the full width of
        // the container and uses only its preferred height, 26.
        jToolBar1.setBorder(null);
        jToolBar1.setRollover(true);
        jToolBar1.setPreferredSize(new java.awt.Dimension(0, 26));

        // The leading slash makes the icon path relative to the classpath root; if the image is
        // absent, getResource returns null and the ImageIcon constructor throws, so the dialog
        // cannot be built.
        btnAceptar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/tick.png"))); // NOI18N
        btnAceptar.setText("Aceptar");
        // Not focusable, so clicking the button leaves keyboard focus in the field being edited.
        btnAceptar.setFocusable(false);
        btnAceptar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jToolBar1.add(btnAceptar);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/cancel16.png"))); // NOI18N
        jButton2.setText("Cancelar");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jToolBar1.add(jButton2);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_END);

        // Central area: the cost and price panels at the bottom (jPanel3) and the table with the
        // totals strip in the centre (jPanel6).
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel3.setPreferredSize(new java.awt.Dimension(846, 220));
        // LINE_AXIS puts the current values panel (jPanel4) and the new values panel (jPanel5)
        // side by side from left to right.
        jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.LINE_AXIS));

        jPanel4.setBorder(BorderFactory.createEtchedBorder());
        jPanel4.setPreferredSize(new java.awt.Dimension(420, 200));
        jPanel4.setLayout(new java.awt.BorderLayout());

        jPanel9.setPreferredSize(new java.awt.Dimension(500, 182));
        jPanel9.setLayout(new javax.swing.BoxLayout(jPanel9, javax.swing.BoxLayout.LINE_AXIS));

        jPanel8.setBorder(BorderFactory.createEtchedBorder());
        jPanel8.setPreferredSize(new java.awt.Dimension(200, 170));
        // With a null layout every child is placed only by its setBounds call and does not move
        // when the dialog is resized. Rows are 23 pixels apart here: y = 5, 28, 51, 74, 97, 120,
        // 143.
        jPanel8.setLayout(null);

        jLabel6.setText("Costo Unitario :");
        jPanel8.add(jLabel6);
        jLabel6.setBounds(5, 5, 100, 22);

        // The left-hand fields are read-only because they show current values; the matching fields
        // in pnlCostos stay editable.
        txtCostoUnitario.setEditable(false);
        txtCostoUnitario.setHorizontalAlignment(JTextField.RIGHT);
        txtCostoUnitario.setBorder(BorderFactory.createEtchedBorder());
        jPanel8.add(txtCostoUnitario);
        txtCostoUnitario.setBounds(110, 5, 70, 22);

        jLabel7.setText("Peso en Kilos :");
        jPanel8.add(jLabel7);
        jLabel7.setBounds(5, 28, 100, 22);

        txtPesoKilo.setEditable(false);
        txtPesoKilo.setHorizontalAlignment(JTextField.RIGHT);
        txtPesoKilo.setBorder(BorderFactory.createEtchedBorder());
        jPanel8.add(txtPesoKilo);
        txtPesoKilo.setBounds(110, 28, 70, 22);

        jLabel8.setText("Costo x Kilo :");
        jLabel8.setToolTipText("");
        jPanel8.add(jLabel8);
        jLabel8.setBounds(5, 51, 100, 22);

        txtCostoKilo.setEditable(false);
        txtCostoKilo.setHorizontalAlignment(JTextField.RIGHT);
        txtCostoKilo.setBorder(BorderFactory.createEtchedBorder());
        jPanel8.add(txtCostoKilo);
        txtCostoKilo.setBounds(110, 51, 70, 22);

        jLabel9.setText("Flete :");
        jPanel8.add(jLabel9);
        jLabel9.setBounds(5, 74, 100, 22);

        txtFlete.setEditable(false);
        txtFlete.setHorizontalAlignment(JTextField.RIGHT);
        txtFlete.setBorder(BorderFactory.createEtchedBorder());
        jPanel8.add(txtFlete);
        txtFlete.setBounds(110, 74, 70, 22);

        // The field is added before its label; with a null layout the order of add calls does not
        // change where anything appears, only the bounds do.
        txtOtrosCostos.setEditable(false);
        txtOtrosCostos.setHorizontalAlignment(JTextField.RIGHT);
        txtOtrosCostos.setBorder(BorderFactory.createEtchedBorder());
        jPanel8.add(txtOtrosCostos);
        txtOtrosCostos.setBounds(110, 97, 70, 22);

        jLabel10.setText("Otros Costos :");
        jPanel8.add(jLabel10);
        jLabel10.setBounds(5, 97, 100, 22);

        jLabel11.setText("Costo Almacen :");
        jPanel8.add(jLabel11);
        jLabel11.setBounds(5, 120, 100, 22);

        txtCostoAlm.setEditable(false);
        txtCostoAlm.setHorizontalAlignment(JTextField.RIGHT);
        txtCostoAlm.setBorder(BorderFactory.createEtchedBorder());
        jPanel8.add(txtCostoAlm);
        txtCostoAlm.setBounds(110, 120, 70, 22);

        txtCostoPromedio.setEditable(false);
        txtCostoPromedio.setHorizontalAlignment(JTextField.RIGHT);
        txtCostoPromedio.setBorder(BorderFactory.createEtchedBorder());
        jPanel8.add(txtCostoPromedio);
        txtCostoPromedio.setBounds(110, 143, 70, 22);

        jLabel12.setText("Costo Promedio :");
        jPanel8.add(jLabel12);
        jLabel12.setBounds(5, 143, 100, 22);

        jPanel9.add(jPanel8);

        // A titled border with an empty title draws just the frame line around the current price
        // columns.
        jPanel12.setBorder(BorderFactory.createTitledBorder(""));
        jPanel12.setPreferredSize(new java.awt.Dimension(200, 10));
        jPanel12.setLayout(null);

        // The header labels sit at y 22, just above the first row at y 40, and line up with the
        // fields below them: "%Utilidad" at x 50, "Precio" at x 110.
        jLabel22.setText("Precio");
        jLabel22.setBorder(BorderFactory.createEtchedBorder());
        jPanel12.add(jLabel22);
        jLabel22.setBounds(110, 22, 90, 20);

        // Each P row pairs a 60-pixel percentage field at x 50 with a 90-pixel price field at x
        // 110; rows are at y 40, 63, 86, 110, 133, so the gap after the third row is 24 pixels,
        // not 23.
        txtUtil1_1.setEditable(false);
        txtUtil1_1.setHorizontalAlignment(JTextField.RIGHT);
        txtUtil1_1.setBorder(BorderFactory.createEtchedBorder());
        jPanel12.add(txtUtil1_1);
        txtUtil1_1.setBounds(50, 40, 60, 22);

        txtprecio1_1.setEditable(false);
        txtprecio1_1.setHorizontalAlignment(JTextField.RIGHT);
        txtprecio1_1.setBorder(BorderFactory.createEtchedBorder());
        jPanel12.add(txtprecio1_1);
        txtprecio1_1.setBounds(110, 40, 90, 22);

        jLabel23.setText("P1");
        jPanel12.add(jLabel23);
        jLabel23.setBounds(20, 40, 30, 22);

        txtUtil2_1.setEditable(false);
        txtUtil2_1.setHorizontalAlignment(JTextField.RIGHT);
        txtUtil2_1.setBorder(BorderFactory.createEtchedBorder());
        jPanel12.add(txtUtil2_1);
        txtUtil2_1.setBounds(50, 63, 60, 22);

        txtprecio2_1.setEditable(false);
        txtprecio2_1.setHorizontalAlignment(JTextField.RIGHT);
        txtprecio2_1.setBorder(BorderFactory.createEtchedBorder());
        jPanel12.add(txtprecio2_1);
        txtprecio2_1.setBounds(110, 63, 90, 22);

        // Labels are tied to rows by their y value, not by the order they are added: "P3" sits at
        // y 86, while "P2" is added later at y 63.
        jLabel24.setText("P3");
        jPanel12.add(jLabel24);
        jLabel24.setBounds(20, 86, 30, 22);

        txtUtil3_1.setEditable(false);
        txtUtil3_1.setHorizontalAlignment(JTextField.RIGHT);
        txtUtil3_1.setBorder(BorderFactory.createEtchedBorder());
        jPanel12.add(txtUtil3_1);
        txtUtil3_1.setBounds(50, 86, 60, 22);

        txtprecio3_1.setEditable(false);
        txtprecio3_1.setHorizontalAlignment(JTextField.RIGHT);
        txtprecio3_1.setBorder(BorderFactory.createEtchedBorder());
        jPanel12.add(txtprecio3_1);
        txtprecio3_1.setBounds(110, 86, 90, 22);

        jLabel25.setText("P4");
        jPanel12.add(jLabel25);
        jLabel25.setBounds(20, 110, 30, 22);

        txtUtil4_1.setEditable(false);
        txtUtil4_1.setHorizontalAlignment(JTextField.RIGHT);
        txtUtil4_1.setBorder(BorderFactory.createEtchedBorder());
        jPanel12.add(txtUtil4_1);
        txtUtil4_1.setBounds(50, 110, 60, 22);

        txtprecio4_1.setEditable(false);
        txtprecio4_1.setHorizontalAlignment(JTextField.RIGHT);
        txtprecio4_1.setBorder(BorderFactory.createEtchedBorder());
        jPanel12.add(txtprecio4_1);
        txtprecio4_1.setBounds(110, 110, 90, 22);

        jLabel26.setText("P5");
        jPanel12.add(jLabel26);
        jLabel26.setBounds(20, 133, 30, 22);

        txtUtil5_1.setEditable(false);
        txtUtil5_1.setHorizontalAlignment(JTextField.RIGHT);
        txtUtil5_1.setBorder(BorderFactory.createEtchedBorder());
        jPanel12.add(txtUtil5_1);
        txtUtil5_1.setBounds(50, 133, 60, 22);

        txtprecio5_1.setEditable(false);
        txtprecio5_1.setHorizontalAlignment(JTextField.RIGHT);
        txtprecio5_1.setBorder(BorderFactory.createEtchedBorder());
        jPanel12.add(txtprecio5_1);
        txtprecio5_1.setBounds(110, 133, 90, 22);

        jLabel27.setText("%Utilidad");
        jLabel27.setBorder(BorderFactory.createEtchedBorder());
        jPanel12.add(jLabel27);
        jLabel27.setBounds(50, 22, 60, 20);

        jLabel28.setText("P2");
        jPanel12.add(jLabel28);
        jLabel28.setBounds(20, 63, 30, 22);

        jPanel9.add(jPanel12);

        jPanel4.add(jPanel9, java.awt.BorderLayout.CENTER);

        jLabel5.setText("Costos y Precios de venta al publico");
        jPanel4.add(jLabel5, java.awt.BorderLayout.PAGE_START);

        jPanel3.add(jPanel4);

        jPanel5.setBorder(BorderFactory.createEtchedBorder());
        jPanel5.setPreferredSize(new java.awt.Dimension(500, 204));
        jPanel5.setLayout(new java.awt.BorderLayout());

        // Header of the right-hand half, which holds the editable copies of the costs and prices
        // shown on the left.
        jLabel13.setText("Nuevos Costos y Precios de Venta al Publico");
        jPanel5.add(jLabel13, java.awt.BorderLayout.PAGE_START);

        jPanel10.setLayout(new javax.swing.BoxLayout(jPanel10, javax.swing.BoxLayout.LINE_AXIS));

        // Its text fields are never made read-only, so unlike jPanel8 the user can type into them;
        // rows run from y 5 to y 166 in 23-pixel steps.
        pnlCostos.setBorder(BorderFactory.createEtchedBorder());
        pnlCostos.setPreferredSize(new java.awt.Dimension(260, 182));
        pnlCostos.setLayout(null);

        jLabel14.setText("Costo Unitario :");
        pnlCostos.add(jLabel14);
        jLabel14.setBounds(5, 5, 100, 22);

        txtValCostounit.setHorizontalAlignment(JTextField.RIGHT);
        txtValCostounit.setBorder(BorderFactory.createEtchedBorder());
        pnlCostos.add(txtValCostounit);
        txtValCostounit.setBounds(110, 5, 80, 22);

        jLabel15.setText("Costo +IGV :");
        pnlCostos.add(jLabel15);
        jLabel15.setBounds(5, 28, 100, 22);

        txtValCostoIgv.setHorizontalAlignment(JTextField.RIGHT);
        txtValCostoIgv.setBorder(BorderFactory.createEtchedBorder());
        pnlCostos.add(txtValCostoIgv);
        txtValCostoIgv.setBounds(110, 28, 80, 22);

        jLabel16.setText("Peso en Kilos :");
        jLabel16.setToolTipText("");
        pnlCostos.add(jLabel16);
        jLabel16.setBounds(5, 51, 100, 22);

        txtValPesoXkilo.setHorizontalAlignment(JTextField.RIGHT);
        txtValPesoXkilo.setBorder(BorderFactory.createEtchedBorder());
        pnlCostos.add(txtValPesoXkilo);
        txtValPesoXkilo.setBounds(110, 51, 80, 22);

        jLabel17.setText("Costo x kilo :");
        pnlCostos.add(jLabel17);
        jLabel17.setBounds(5, 74, 100, 22);

        txtValCosxKilo.setHorizontalAlignment(JTextField.RIGHT);
        txtValCosxKilo.setBorder(BorderFactory.createEtchedBorder());
        pnlCostos.add(txtValCosxKilo);
        txtValCosxKilo.setBounds(110, 74, 80, 22);

        txtValFlete.setHorizontalAlignment(JTextField.RIGHT);
        txtValFlete.setBorder(BorderFactory.createEtchedBorder());
        pnlCostos.add(txtValFlete);
        txtValFlete.setBounds(110, 97, 80, 22);

        jLabel18.setText("Costo Flete :");
        pnlCostos.add(jLabel18);
        jLabel18.setBounds(5, 97, 100, 22);

        jLabel19.setText("Otros Costos :");
        pnlCostos.add(jLabel19);
        jLabel19.setBounds(5, 120, 100, 22);

        txtValOtrosCostos.setHorizontalAlignment(JTextField.RIGHT);
        txtValOtrosCostos.setBorder(BorderFactory.createEtchedBorder());
        pnlCostos.add(txtValOtrosCostos);
        txtValOtrosCostos.setBounds(110, 120, 80, 22);

        txtValCostoAlmacen.setHorizontalAlignment(JTextField.RIGHT);
        txtValCostoAlmacen.setBorder(BorderFactory.createEtchedBorder());
        pnlCostos.add(txtValCostoAlmacen);
        txtValCostoAlmacen.setBounds(110, 143, 80, 22);

        jLabel20.setText("Costo Almacen :");
        pnlCostos.add(jLabel20);
        jLabel20.setBounds(5, 143, 100, 22);

        txtValCostoPromedio.setHorizontalAlignment(JTextField.RIGHT);
        // Starts at "0" and passes each key press to txtValCostoPromedioKeyPressed through the
        // anonymous KeyAdapter below.
        txtValCostoPromedio.setText("0");
        txtValCostoPromedio.setBorder(BorderFactory.createEtchedBorder());
        txtValCostoPromedio.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValCostoPromedioKeyPressed(evt);
            }
        });
        pnlCostos.add(txtValCostoPromedio);
        txtValCostoPromedio.setBounds(110, 166, 80, 22);

        jLabel21.setText("Costo Promedio :");
        pnlCostos.add(jLabel21);
        jLabel21.setBounds(5, 166, 100, 22);

        jPanel10.add(pnlCostos);

        // Three columns of fields: "%Utilidad" at x 30, "Precio" at x 90 and "Utilidad" at x 180,
        // on the same row heights as the left panel.
        pnlPrecios.setBorder(BorderFactory.createTitledBorder(""));
        pnlPrecios.setPreferredSize(new java.awt.Dimension(300, 10));
        pnlPrecios.setLayout(null);

        jLabel29.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel29.setText("Precio");
        jLabel29.setBorder(BorderFactory.createEtchedBorder());
        pnlPrecios.add(jLabel29);
        jLabel29.setBounds(90, 22, 90, 20);

        txtUtil1_2.setHorizontalAlignment(JTextField.RIGHT);
        // The editable percentage and price fields all start at "0.0"; the "Utilidad" column
        // fields at x 180 start empty.
        txtUtil1_2.setText("0.0");
        txtUtil1_2.setBorder(BorderFactory.createEtchedBorder());
        pnlPrecios.add(txtUtil1_2);
        txtUtil1_2.setBounds(30, 40, 60, 22);

        txtprecio1_2.setHorizontalAlignment(JTextField.RIGHT);
        txtprecio1_2.setText("0.0");
        txtprecio1_2.setBorder(BorderFactory.createEtchedBorder());
        pnlPrecios.add(txtprecio1_2);
        txtprecio1_2.setBounds(90, 40, 90, 22);

        jLabel30.setText("P1");
        pnlPrecios.add(jLabel30);
        jLabel30.setBounds(3, 40, 25, 22);

        txtUtil2_2.setHorizontalAlignment(JTextField.RIGHT);
        txtUtil2_2.setText("0.0");
        txtUtil2_2.setBorder(BorderFactory.createEtchedBorder());
        pnlPrecios.add(txtUtil2_2);
        txtUtil2_2.setBounds(30, 63, 60, 22);

        txtprecio2_2.setHorizontalAlignment(JTextField.RIGHT);
        txtprecio2_2.setText("0.0");
        txtprecio2_2.setBorder(BorderFactory.createEtchedBorder());
        pnlPrecios.add(txtprecio2_2);
        txtprecio2_2.setBounds(90, 63, 90, 22);

        jLabel31.setText("P3");
        pnlPrecios.add(jLabel31);
        jLabel31.setBounds(3, 86, 25, 22);

        txtUtil3_2.setHorizontalAlignment(JTextField.RIGHT);
        txtUtil3_2.setText("0.0");
        txtUtil3_2.setBorder(BorderFactory.createEtchedBorder());
        pnlPrecios.add(txtUtil3_2);
        txtUtil3_2.setBounds(30, 86, 60, 22);

        txtprecio3_2.setHorizontalAlignment(JTextField.RIGHT);
        txtprecio3_2.setText("0.0");
        txtprecio3_2.setBorder(BorderFactory.createEtchedBorder());
        pnlPrecios.add(txtprecio3_2);
        txtprecio3_2.setBounds(90, 86, 90, 22);

        jLabel32.setText("P4");
        pnlPrecios.add(jLabel32);
        jLabel32.setBounds(3, 110, 25, 22);

        txtUtil4_2.setHorizontalAlignment(JTextField.RIGHT);
        txtUtil4_2.setText("0.0");
        txtUtil4_2.setBorder(BorderFactory.createEtchedBorder());
        pnlPrecios.add(txtUtil4_2);
        txtUtil4_2.setBounds(30, 110, 60, 22);

        txtprecio4_2.setHorizontalAlignment(JTextField.RIGHT);
        txtprecio4_2.setText("0.0");
        txtprecio4_2.setBorder(BorderFactory.createEtchedBorder());
        pnlPrecios.add(txtprecio4_2);
        txtprecio4_2.setBounds(90, 110, 90, 22);

        jLabel33.setText("P5");
        pnlPrecios.add(jLabel33);
        jLabel33.setBounds(3, 133, 25, 22);

        txtUtil5_2.setHorizontalAlignment(JTextField.RIGHT);
        txtUtil5_2.setText("0.0");
        txtUtil5_2.setBorder(BorderFactory.createEtchedBorder());
        pnlPrecios.add(txtUtil5_2);
        txtUtil5_2.setBounds(30, 133, 60, 22);

        jLabel34.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel34.setText("%Utilidad");
        jLabel34.setBorder(BorderFactory.createEtchedBorder());
        pnlPrecios.add(jLabel34);
        jLabel34.setBounds(30, 22, 60, 20);

        jLabel35.setText("P2");
        pnlPrecios.add(jLabel35);
        jLabel35.setBounds(3, 63, 25, 22);

        txtprecio5_2.setHorizontalAlignment(JTextField.RIGHT);
        txtprecio5_2.setText("0.0");
        txtprecio5_2.setBorder(BorderFactory.createEtchedBorder());
        pnlPrecios.add(txtprecio5_2);
        txtprecio5_2.setBounds(90, 133, 90, 22);

        jLabel36.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel36.setText("Utilidad");
        jLabel36.setBorder(BorderFactory.createEtchedBorder());
        pnlPrecios.add(jLabel36);
        jLabel36.setBounds(180, 22, 70, 20);

        // Third-column fields, one per P row, placed at the same y values as the percentage and
        // price fields to their left.
        txtUtil1.setHorizontalAlignment(JTextField.RIGHT);
        txtUtil1.setBorder(BorderFactory.createEtchedBorder());
        pnlPrecios.add(txtUtil1);
        txtUtil1.setBounds(180, 40, 70, 22);

        txtUtil2.setHorizontalAlignment(JTextField.RIGHT);
        txtUtil2.setBorder(BorderFactory.createEtchedBorder());
        pnlPrecios.add(txtUtil2);
        txtUtil2.setBounds(180, 63, 70, 22);

        txtUtil3.setHorizontalAlignment(JTextField.RIGHT);
        txtUtil3.setBorder(BorderFactory.createEtchedBorder());
        pnlPrecios.add(txtUtil3);
        txtUtil3.setBounds(180, 86, 70, 22);

        txtUtil4.setHorizontalAlignment(JTextField.RIGHT);
        txtUtil4.setBorder(BorderFactory.createEtchedBorder());
        pnlPrecios.add(txtUtil4);
        txtUtil4.setBounds(180, 110, 70, 22);

        txtUtil5.setHorizontalAlignment(JTextField.RIGHT);
        txtUtil5.setBorder(BorderFactory.createEtchedBorder());
        pnlPrecios.add(txtUtil5);
        txtUtil5.setBounds(180, 133, 70, 22);

        jPanel10.add(pnlPrecios);

        jPanel5.add(jPanel10, java.awt.BorderLayout.CENTER);

        jPanel3.add(jPanel5);

        jPanel2.add(jPanel3, java.awt.BorderLayout.PAGE_END);

        jPanel6.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBorder(null);
        // Only the preferred height of 110 counts here, because BorderLayout PAGE_START stretches
        // the scroll pane across the full width.
        jScrollPane1.setPreferredSize(new java.awt.Dimension(19, 110));

        // A four-by-four placeholder model; cargarDetalle replaces it once the constructor calls
        // it, so these headers and rows never reach the user.
        tblDetalle.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ) {
            // One flag per placeholder column: columns 0 and 3 can be edited, columns 1 and 2
            // cannot.
            boolean[] canEdit = new boolean [] {
                true, false, false, true
            };

            // Looks up canEdit by column index; this works because the placeholder has exactly
            // four columns, the same as the array's length.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jScrollPane1.setViewportView(tblDetalle);

        jPanel6.add(jScrollPane1, java.awt.BorderLayout.PAGE_START);

        // Bottom strip with a null layout: "Cantidad", "Costo Total" and "%IGV" fields at x 110,
        // 330 and 500, each starting at "0".
        jPanel7.setPreferredSize(new java.awt.Dimension(846, 45));
        jPanel7.setLayout(null);

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel2.setText("Cantidad :");
        jPanel7.add(jLabel2);
        jLabel2.setBounds(20, 5, 90, 22);

        // Font style 1 is Font.BOLD, so these totals show in 14-point bold.
        txtCantidad.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtCantidad.setHorizontalAlignment(JTextField.RIGHT);
        txtCantidad.setText("0");
        txtCantidad.setBorder(BorderFactory.createEtchedBorder());
        jPanel7.add(txtCantidad);
        txtCantidad.setBounds(110, 5, 100, 22);

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel3.setText("Costo Total :");
        jPanel7.add(jLabel3);
        jLabel3.setBounds(230, 5, 100, 22);

        txtCostoTotal.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtCostoTotal.setHorizontalAlignment(JTextField.RIGHT);
        txtCostoTotal.setText("0");
        txtCostoTotal.setBorder(BorderFactory.createEtchedBorder());
        jPanel7.add(txtCostoTotal);
        txtCostoTotal.setBounds(330, 5, 80, 22);

        jLabel4.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel4.setText("%IGV :");
        jPanel7.add(jLabel4);
        jLabel4.setBounds(430, 5, 70, 22);

        txtPorcenIgv.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtPorcenIgv.setHorizontalAlignment(JTextField.RIGHT);
        txtPorcenIgv.setText("0");
        txtPorcenIgv.setBorder(BorderFactory.createEtchedBorder());
        jPanel7.add(txtPorcenIgv);
        txtPorcenIgv.setBounds(500, 5, 90, 22);

        jPanel6.add(jPanel7, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel6, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        // Sizes the dialog to its preferred sizes, here the 920 by 465 set on the dialog near the
        // top of this method.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtValCostoPromedioKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValCostoPromedioKeyPressed

    }//GEN-LAST:event_txtValCostoPromedioKeyPressed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Picks the first installed look and feel named "Nimbus"; if none is found, the loop
            // ends and the default look and feel stays in place.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each failure is logged at SEVERE with no message, and startup continues with the
            // current look and feel.
            java.util.logging.Logger.getLogger(frmValidatePreciosCompra.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmValidatePreciosCompra.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmValidatePreciosCompra.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmValidatePreciosCompra.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // invokeLater builds and shows the dialog on the event dispatch thread, the only
            // thread Swing components should be created and changed on.
            public void run() {
                // Uses the constructor without data, so no query runs and the table shows its
                // headers only; the owner is a new JFrame that is never made visible.
                frmValidatePreciosCompra dialog = new frmValidatePreciosCompra(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    // Ends the JVM when the user closes the dialog, which also ends the hidden
                    // owner frame; without it the program would keep running after the dialog was
                    // gone.
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                // The dialog is modal, so this call blocks inside run until the dialog closes.
                dialog.setVisible(true);
            }
        });
    }
    
    /**
     * Keeps the caller's array itself, not a copy, so later changes the caller makes to its
     * elements show up through getDatalist.
     */
    public void setDatalist(String[] Datalist) {
        this.Datalist = Datalist;
    }

    /**
     * Returns the same array passed to setDatalist, or null when only the constructor without data
     * was used.
     */
    public String[] getDatalist() {
        return Datalist;
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton btnAceptar;
    /**
     * The "Cancelar" button in the bottom toolbar, beside btnAceptar.
     */
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel32;
    private javax.swing.JLabel jLabel33;
    private javax.swing.JLabel jLabel34;
    private javax.swing.JLabel jLabel35;
    private javax.swing.JLabel jLabel36;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JPanel pnlCostos;
    private javax.swing.JPanel pnlPrecios;
    /**
     * Shows the rows LlenarLisaPrecios loads through Model; its placeholder model is replaced in
     * cargarDetalle.
     */
    private javax.swing.JTable tblDetalle;
    private javax.swing.JTextField txtCantidad;
    private javax.swing.JTextField txtCodigo;
    private javax.swing.JTextField txtCostoAlm;
    private javax.swing.JTextField txtCostoKilo;
    private javax.swing.JTextField txtCostoPromedio;
    private javax.swing.JTextField txtCostoTotal;
    private javax.swing.JTextField txtCostoUnitario;
    private javax.swing.JTextField txtDatos;
    private javax.swing.JTextField txtFlete;
    private javax.swing.JTextField txtOtrosCostos;
    private javax.swing.JTextField txtPesoKilo;
    private javax.swing.JTextField txtPorcenIgv;
    private javax.swing.JTextField txtUtil1;
    /**
     * Fields ending in _1 belong to the read-only current price panel jPanel12, and those ending
     * in _2 to the editable pnlPrecios, with the number before the suffix giving the P row.
     */
    private javax.swing.JTextField txtUtil1_1;
    private javax.swing.JTextField txtUtil1_2;
    private javax.swing.JTextField txtUtil2;
    private javax.swing.JTextField txtUtil2_1;
    private javax.swing.JTextField txtUtil2_2;
    private javax.swing.JTextField txtUtil3;
    private javax.swing.JTextField txtUtil3_1;
    private javax.swing.JTextField txtUtil3_2;
    private javax.swing.JTextField txtUtil4;
    private javax.swing.JTextField txtUtil4_1;
    private javax.swing.JTextField txtUtil4_2;
    private javax.swing.JTextField txtUtil5;
    private javax.swing.JTextField txtUtil5_1;
    private javax.swing.JTextField txtUtil5_2;
    private javax.swing.JTextField txtValCostoAlmacen;
    private javax.swing.JTextField txtValCostoIgv;
    /**
     * The only field in pnlCostos with a key listener; it starts at "0" while the other new cost
     * fields start empty.
     */
    private javax.swing.JTextField txtValCostoPromedio;
    private javax.swing.JTextField txtValCostounit;
    private javax.swing.JTextField txtValCosxKilo;
    private javax.swing.JTextField txtValFlete;
    private javax.swing.JTextField txtValOtrosCostos;
    private javax.swing.JTextField txtValPesoXkilo;
    private javax.swing.JTextField txtprecio1_1;
    private javax.swing.JTextField txtprecio1_2;
    private javax.swing.JTextField txtprecio2_1;
    private javax.swing.JTextField txtprecio2_2;
    private javax.swing.JTextField txtprecio3_1;
    private javax.swing.JTextField txtprecio3_2;
    private javax.swing.JTextField txtprecio4_1;
    private javax.swing.JTextField txtprecio4_2;
    private javax.swing.JTextField txtprecio5_1;
    private javax.swing.JTextField txtprecio5_2;
    // End of variables declaration//GEN-END:variables
    private String[] Datalist;
}
