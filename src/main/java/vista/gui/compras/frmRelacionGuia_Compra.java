/*
 * A Swing internal frame that links one purchase document to entry notes from the same supplier.
 * The user picks a supplier by document number, which sets Id_proveedor: Enter with text runs a
 * lookup, while F1, Enter on an empty field or an unmatched number opens a picker. Consultar loads
 * matching purchases and, once that worker finishes, matching entry notes, each into its own grid
 * with a check-box column. Grabar reads the checked purchase row and every checked note row and
 * sends the purchase keys, with the note ids joined by commas, to LogCompra.RelacionGuiaCompra.
 * The raw results stay in tblCompras and tblNotaIngreso because saving reads them by the same row
 * indexes the grids show, so Grabar relies on a finished Consultar.
 */
package vista.gui.compras;

import Common.EDocumento;
import Common.LComprobantes;

import Components.ComboBox.ComboBoxModel;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableModel;

import sistema.ModelClass;

import sysgrif.ident.almacen.IdNotaIngreso;
import sysgrif.ident.compras.IdCompra;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.almacen.LogNotaIngreso;
import sysgrif.logic.compras.LogCompra;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

import vista.gui.listados.frmListarProveedores;

/**
 * Internal frame whose title bar is collapsed in the constructor; the frame is closed only by the
 * Salir button handler.
 */
public class frmRelacionGuia_Compra extends JInternalFrame {

    //VARIABLES PARA FILTRAR PROVEEDORES
    private IdPersona IdP;
    /**
     * Supplier lookup state, rebuilt on each listarProveedor call; tblP holds the last lookup
     * result, read in done().
     */
    private LogPersona LogP;
    private ListTableModel tblP;
    /**
     * Supplier id from either the lookup (column 0 of tblP) or the picker dialog; both searches
     * put it into their where clause, so it must be set before Consultar.
     */
    private String Id_proveedor;
    /**
     * Shared helper for table styling, money formatting, database parameters and the company id
     * used in every query.
     */
    Gutil format = new Gutil();
    
    /**
     * Models that back the two grids on screen, created by CabeceraCompra and CabeceraGuia; column
     * 0 of each holds the check flag.
     */
    private ModelClass ModelComp,ModelGuia;
    
    /**
     * Combo model holding the FAC and BVT document types; its selected value filters the
     * entry-note query.
     */
    private ComboBoxModel cboComprobante;
    
   /**
    * Purchase query objects; tblCompras keeps the last purchase result so GrabarRelacion can read
    * key columns from the row checked in the grid.
    */
   private IdCompra IdC;
   private LogCompra LogC;
   private ListTableModel tblCompras;
   
    /**
     * Entry-note query objects; tblNotaIngreso keeps the last result so IndexGuia can read column
     * 9 of each checked row.
     */
    private IdNotaIngreso IdNi;
    private LogNotaIngreso LogNi;
    private ListTableModel tblNotaIngreso;

    //ARRAY LIST SELEC MOV.INV 
    private ArrayList <String> data_select;

    
    /**
     * initComponents must run first because every widget used below is created there.
     */
    public frmRelacionGuia_Compra() {
        //OCULTAR BARRA TITULO
        initComponents();
        // Setting the north pane to 0x0 hides the title bar, and the matte border draws only a
        // 1-pixel gray line on the left edge.
        BasicInternalFrameUI ui = (BasicInternalFrameUI)this.getUI();
        ui.getNorthPane().setPreferredSize(new Dimension(0,0));
        this.setBorder(BorderFactory.createMatteBorder(0,1,0,0,new Color(0x999999)));
        
        
        //CARGAR CABECERA DE TABLAS
        CabeceraCompra();
        CabeceraGuia();
        
        //FORMATEO TABLAS
        format.MetroTableUI(tblGridCompra, jScrollPane1);
       format.MetroTableUI(tblGridGuia, jScrollPane2);

        //LLAMAR LOS FORMATOS PARA LOS JTEXTFILED
        FortmatosJtextField();

        //LLENAR COMBO CON LOS  TIPOS DE DOCUMENTOS
        CargarComprobante();
        
        //AGREGAR SCROLL HORIZONTAL
        tblGridCompra.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
tblGridGuia.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    /**
     * Both fields use the same pattern: on focus gain a non-blank value is parsed as an int to
     * drop leading zeros, and on focus loss it is left-padded with zeros to a fixed width.
     */
    private void FortmatosJtextField() {
        txtNumero.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                // Example: "0000045" parses to 45 and is shown as "45" while the user edits.
                if (Gutil.isNotBlank(txtNumero)) {
                    int codigo = Integer.parseInt(txtNumero.getText());
                    txtNumero.setText(codigo + "");
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                String codigo = txtNumero.getText();
                // Pads the number to 7 characters: "45" becomes "0000045", and an empty field
                // becomes "0000000"; values already 7 or more characters long are left as they
                // are.
                while (codigo.length() < 7) {
                    codigo = "0" + codigo;
                }
                txtNumero.setText(codigo);
            }
        });
        txtSerie.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                if (Gutil.isNotBlank(txtSerie)) {
                    int codigo = Integer.parseInt(txtSerie.getText());
                    txtSerie.setText(codigo + "");
                }

            }

            @Override
            public void focusLost(FocusEvent e) {
                String codigo = txtSerie.getText();
                // Pads the series to 4 characters: "1" becomes "0001".
                while (codigo.length() < 4) {
                    codigo = "0" + codigo;
                }
                txtSerie.setText(codigo);
            }
        });
    }
    
    /**
     * Builds a fresh combo model each call from the full document list kept by LComprobantes.
     */
    private void CargarComprobante(){
        cboComprobante = new ComboBoxModel();
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {
            @Override
            public boolean CompareObject(EDocumento o) {
                // Only documents whose short description is FAC or BVT, in any letter case, become
                // choices.
                return o.getDescripcionCorta().equalsIgnoreCase("FAC") || o.getDescripcionCorta().equalsIgnoreCase("BVT");
            }
            
        
        });
       for (EDocumento eDocumento : search) {
            // Each entry pairs the document id, later read back through getSelectedValue, with the
            // short description shown to the user.
            cboComprobante.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta());
        }
        cmbComprobante.setModel(cboComprobante);
    }
    
     /**
      * Runs the purchase query off the event thread and fills the purchase grid in done(), which
      * runs back on the event thread.
      */
     private void SearchCompra(){
         SwingWorker work = new SwingWorker(){
             @Override
             protected ListTableModel doInBackground() throws Exception {
                 IdC = new IdCompra();
                 LogC = new LogCompra(format.paramsDatabase());
                 // Filters by company, supplier, document number and series; the text values pass
                 // through literal so any single quote is doubled inside the SQL string. The
                 // combo's document type is not part of this filter.
                 IdC.setCondicion(" where id_empresa="+format.getIdEmpresa()+ " and id_proveedor='"+literal(Id_proveedor)+"' and nro_doc_compra='"+literal(txtNumero.getText())+"'  and serie='"+literal(txtSerie.getText())+"'");
                 // The result is stored in the field as well as returned, because done() and
                 // GrabarRelacion read the field.
                 tblCompras=LogC.v_compras(IdC);
                 return tblCompras;
             }
             @Override
             protected void done() {
              // Clears the purchase grid before rows from the new result are appended.
              Gutil.limpiarDatos(tblGridCompra, ModelComp);
                 for (int i = 0; i < tblCompras.getRowCount(); i++) {
                 // The leading false leaves the check box unset; result columns 50, 1, 8 and 24
                 // fill Documento, F/Documento, F/Registro and Total in that order, with Total
                 // passed through FormatMoney.
                 ModelComp.addRow(new Object[]{ false,
                 tblCompras.getValueAt(i, 50),
                    tblCompras.getValueAt(i, 1),
                    tblCompras.getValueAt(i, 8),
                 format.FormatMoney(tblCompras.getValueAt(i, 24).toString())});
                 }
              // The note search starts only after the purchase grid is filled, so the two queries
              // run one after the other rather than at the same time.
              SearchGuia();
             }
         };
         work.execute();
     }
     /**
      * Queries entry notes for the same supplier, document number and series, plus the document
      * type chosen in the combo, and fills the note grid.
      */
     private void SearchGuia(){
          SwingWorker worker = new SwingWorker(){
            @Override
            protected Object doInBackground() {
                IdNi = new IdNotaIngreso();
                LogNi = new LogNotaIngreso(format.paramsDatabase());
                // The combo value is concatenated without quotes, so the query uses it as it
                // stands; the number, series and supplier id are quoted and pass through literal.
                IdNi.setCondicion(" where id_comprobanteref="+cboComprobante.getSelectedValue()+  
                 " and id_empresa="+format.getIdEmpresa()+" and numero_comprobante='"+literal(txtNumero.getText())+"' and serie_comprobante='"+literal(txtSerie.getText())+"' and id_clientprov='"+literal(Id_proveedor)+"'");
                // Kept in the field because IndexGuia later maps checked grid rows back to this
                // result by row index.
                tblNotaIngreso=LogNi.V_NOTAINGRESO(IdNi);
                return tblNotaIngreso;
            }

        @Override
        protected void done() {
                super.done(); 
                // Grid rows are rebuilt from scratch so row i of the grid matches row i of
                // tblNotaIngreso.
                ModelGuia.removeAllRows();
      for (int i = 0; i < tblNotaIngreso.getRowCount(); i++) {
          // Result columns 0, 46, 16, 18, 1 and 5 fill N/Ingreso, Documento, Nro.Guia,
          // F/Documento, F/Registro and Total in that order; the row starts unchecked.
          ModelGuia.addRow(new Object[]{false,
             tblNotaIngreso.getValueAt(i, 0) ,   
            tblNotaIngreso.getValueAt(i, 46),
            tblNotaIngreso.getValueAt(i, 16),
            tblNotaIngreso.getValueAt(i, 18),
             tblNotaIngreso.getValueAt(i, 1),
            format.FormatMoney(tblNotaIngreso.getValueAt(i, 5).toString())});
      }
        
        }
          };
            worker.execute();
     }

    /**
     * Defines the five purchase grid columns; the preferred widths below use the same column
     * order.
     */
    private void CabeceraCompra() {
        ModelComp = new ModelClass();
        ModelComp.addColumn("S");
         ModelComp.addColumn("Documento");
         ModelComp.addColumn("F/Documento");
         ModelComp.addColumn("F/Registro");
         ModelComp.addColumn("Total");
        // Passes column 0, the check-box column that IndexCompra reads, to setEditable.
        ModelComp.setEditable(0);
        tblGridCompra.setModel(ModelComp);
        tblGridCompra.getColumnModel().getColumn(0).setPreferredWidth(30);
        tblGridCompra.getColumnModel().getColumn(1).setPreferredWidth(130);
        tblGridCompra.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGridCompra.getColumnModel().getColumn(3).setPreferredWidth(100);
        tblGridCompra.getColumnModel().getColumn(4).setPreferredWidth(100);

    }
    /**
     * Defines the seven note grid columns in the order SearchGuia adds its values.
     */
    private void CabeceraGuia() {

        ModelGuia = new ModelClass();
        ModelGuia.addColumn("S");
        ModelGuia.addColumn("N/Ingreso");
        ModelGuia.addColumn("Documento");
        ModelGuia.addColumn("Nro.Guia");
        ModelGuia.addColumn("F/Documento");
        ModelGuia.addColumn("F/Registro");
        ModelGuia.addColumn("Total");
         
        // Passes column 0, the check-box column that IndexGuia reads, to setEditable.
        ModelGuia.setEditable(0);
        tblGridGuia.setModel(ModelGuia);
        tblGridGuia.getColumnModel().getColumn(0).setPreferredWidth(30);
        tblGridGuia.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridGuia.getColumnModel().getColumn(2).setPreferredWidth(120);
        tblGridGuia.getColumnModel().getColumn(3).setPreferredWidth(100);
        tblGridGuia.getColumnModel().getColumn(4).setPreferredWidth(100);

        tblGridGuia.getColumnModel().getColumn(5).setPreferredWidth(100);
        tblGridGuia.getColumnModel().getColumn(6).setPreferredWidth(100);

    }
    /**
     * Looks up a supplier by document number off the event thread; done() either fills the
     * supplier fields or falls back to the picker.
     */
    private void listarProveedor(String condicion) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {
                IdP = new IdPersona();
                LogP = new LogPersona(format.paramsDatabase());
                // The document number is quoted and its single quotes doubled by literal.
                IdP.setCondicion("where   doc_persona = '" + literal(condicion) + "'");
                tblP = LogP.v_persona(IdP);
                return tblP;
            }
            @Override
            protected void done() {
                // When more than one row matches, only the first is used: column 2 is shown as the
                // name, column 1 as the document and column 0 becomes Id_proveedor.
                if (tblP.getRowCount() > 0) {
                    txtNombre.setText(tblP.getValueAt(0, 2).toString());
                    txtDocProveedor.setText(tblP.getValueAt(0, 1).toString());
                    Id_proveedor = tblP.getValueAt(0, 0).toString();
                } else {
                    // No match opens the picker, so the user can still choose a supplier by hand.
                    SeleccionarProveedor();
                }
            }
        };
        work.execute();
    }

    /**
     * Makes a value usable inside a single-quoted SQL literal by doubling quotes: "O'Neil" becomes
     * "O''Neil". String.valueOf turns null into the text "null".
     */
    private static String literal(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Opens the supplier list dialog and copies the supplier document, name and id from its public
     * fields once setVisible returns.
     */
    private void SeleccionarProveedor() {
        frmListarProveedores f = new frmListarProveedores(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        txtDocProveedor.setText(f.doc_proveedor);
        txtNombre.setText(f.Proveedor);
        Id_proveedor = f.Id_Proveedor;
    }
    
        // Returns the last checked purchase row, or 0 when none is checked
        private int IndexCompra() {
         int index = 0;
         for (int i = 0; i < ModelComp.getRowCount(); i++) {
             // Boolean.valueOf on the cell text is true only for "true" in any letter case; each
             // later checked row overwrites index, so the highest checked row wins.
             if (Boolean.valueOf(ModelComp.getValueAt(i, 0).toString()) == true) {
                 index = i;
             }
         }
         return index;
     }
    /**
     * Returns the movement ids of all checked note rows as a comma-separated list, for example
     * "12,15" when two rows are checked, or an empty string when none is.
     */
    private String IndexGuia() {
        String condicion = "";
        int index = 0;
        // data_select is rebuilt on each call, so repeated saves never carry ids over.
        data_select = new ArrayList<>();
        ArrayList <Integer> data_selectcopy = new ArrayList<>();

        // First pass records the grid index of each checked row, in top-to-bottom order.
        for (int i = 0; i < ModelGuia.getRowCount(); i++) {
            if (Boolean.valueOf(ModelGuia.getValueAt(i, 0).toString()) == true) {
                index = i;
                data_selectcopy.add(index);
            }
        }
   
       
        //RECORRO COLUMNA CON ID UNICO DE MOVIMIENTOS DE INVENTARIO
        for (int i = 0; i < data_selectcopy.size(); i++) {
            // Second pass reads column 9 of the stored query result at the same row index, which
            // only works because SearchGuia added grid rows in result order.
            data_select.add(tblNotaIngreso.getValueAt(Integer.valueOf(data_selectcopy.get(i).toString()), 9).toString());
        }
        //CON ESTE METODO RECORRO DATA_SELECT PARA OBTENER ID UNICOS 
         //PARA COLOCAR EN LA CONDICION QUE SE UTILIZARA PARA LA SQL
        condicion = "";
        int totalItem = data_select.size();
        if (totalItem > 0) {
            for (int i = 0; i < totalItem; i++) {
                // A comma goes after every id except the last: three ids 4, 7 and 9 give "4,7,9".
                if (i < totalItem - 1) {
                    condicion += data_select.get(i) + ",";
                } else {
                    condicion += data_select.get(i);
                }
            }
        }
      
        return condicion;
    }


       /**
        * Runs on the event thread with no worker, so the window waits while LogCompra saves the
        * link.
        */
       private void GrabarRelacion() {
         // Row index into tblCompras taken from the purchase grid's check column; grid and result
         // share row order.
         int row =IndexCompra();
         IdC = new IdCompra();
                 LogC = new LogCompra(format.paramsDatabase());
                 // Result columns 16, 31, 6 and 56 supply the branch, month, year and purchase id;
                 // parseInt and parseLong expect plain digits in those cells.
                 IdC.setId_sucursal(Integer.valueOf(tblCompras.getValueAt(row, 16).toString()));
                 IdC.setId_mes(Integer.parseInt(tblCompras.getValueAt(row, 31).toString()));
                 IdC.setAnio(Integer.parseInt(tblCompras.getValueAt(row, 6).toString()));
                 IdC.setId__compra(Long.parseLong(tblCompras.getValueAt(row, 56).toString()));
                 IdC.setTabla("tbl_compra");
                 IdC.setSchema("compras");
                 
                 // The comma list from IndexGuia tells the save which entry-note movements belong
                 // to this purchase.
                 IdC.setId_movimientoNi(IndexGuia());
                 
                 // The returned array is shown as the dialog message; JOptionPane shows each
                 // element of an Object array on its own line.
                 Object[] obj = LogC.RelacionGuiaCompra(IdC);
                 JOptionPane.showMessageDialog(this, obj);
     }


    
 /**
  * Builds the widget tree: a toolbar along the top of the content pane and, below it, a supplier
  * and document form above two grids placed side by side.
  */
 private void initComponents() {

     jPanel1 = new JPanel();
     jPanel2 = new JPanel();
     jLabel8 = new JLabel();
     txtDocProveedor = new JTextField();
     txtNombre = new JTextField();
     jLabel6 = new JLabel();
     cmbComprobante = new JComboBox<>();
     txtSerie = new JTextField();
     txtNumero = new JTextField();
     jButton1 = new JButton();
     btnNewProveedor = new JButton();
     jPanel3 = new JPanel();
     jPanel4 = new JPanel();
     jScrollPane1 = new JScrollPane();
     tblGridCompra = new JTable();
     jPanel5 = new JPanel();
     jScrollPane2 = new JScrollPane();
     tblGridGuia = new JTable();
     jToolBar1 = new JToolBar();
     btnEditar1 = new JButton();
     jButton8 = new JButton();
     jButton4 = new JButton();

     setTitle("Relación de documentos de compra");

     jPanel1.setLayout(new BorderLayout());

     jPanel2.setPreferredSize(new Dimension(520, 80));
     // Null layout, so each widget in the form keeps the position and size given to setBounds.
     jPanel2.setLayout(null);

     jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
     jLabel8.setText("Proveedor :");
     jPanel2.add(jLabel8);
     jLabel8.setBounds(0, 20, 70, 22);

     // Focus and key events on the supplier document field go to the handler methods further down.
     txtDocProveedor.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent evt) {
             txtDocProveedorFocusLost(evt);
         }
     });
     txtDocProveedor.addKeyListener(new KeyAdapter() {
         public void keyPressed(KeyEvent evt) {
             txtDocProveedorKeyPressed(evt);
         }
         public void keyTyped(KeyEvent evt) {
             txtDocProveedorKeyTyped(evt);
         }
     });
     jPanel2.add(txtDocProveedor);
     txtDocProveedor.setBounds(80, 20, 90, 22);

     txtNombre.setEditable(false);
     jPanel2.add(txtNombre);
     txtNombre.setBounds(170, 20, 330, 22);

     jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
     jLabel6.setText("Documento :");
     jPanel2.add(jLabel6);
     jLabel6.setBounds(0, 50, 70, 22);

     // Placeholder items, replaced by CargarComprobante from the constructor.
     cmbComprobante.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
     cmbComprobante.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
             cmbComprobanteActionPerformed(evt);
         }
     });
     jPanel2.add(cmbComprobante);
     cmbComprobante.setBounds(80, 50, 70, 22);

     txtSerie.addKeyListener(new KeyAdapter() {
         public void keyPressed(KeyEvent evt) {
             txtSerieKeyPressed(evt);
         }
         public void keyTyped(KeyEvent evt) {
             txtSerieKeyTyped(evt);
         }
     });
     jPanel2.add(txtSerie);
     txtSerie.setBounds(150, 50, 50, 22);

     txtNumero.addKeyListener(new KeyAdapter() {
         public void keyTyped(KeyEvent evt) {
             txtNumeroKeyTyped(evt);
         }
     });
     jPanel2.add(txtNumero);
     txtNumero.setBounds(200, 50, 90, 22);

     jButton1.setText("Consultar");
     jButton1.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
             jButton1ActionPerformed(evt);
         }
     });
     jPanel2.add(jButton1);
     jButton1.setBounds(300, 50, 90, 23);

     // Icons are loaded from the classpath under /res/iconos.
     btnNewProveedor.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png")));
     btnNewProveedor.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
             btnNewProveedorActionPerformed(evt);
         }
     });
     jPanel2.add(btnNewProveedor);
     btnNewProveedor.setBounds(500, 20, 30, 22);

     jPanel1.add(jPanel2, BorderLayout.PAGE_START);

     // LINE_AXIS puts the purchase panel and the note panel next to each other from left to right.
     jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.LINE_AXIS));

     jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Documento de compra"));
     jPanel4.setLayout(new BorderLayout());

     // Placeholder model, replaced by CabeceraCompra in the constructor.
     tblGridCompra.setModel(new DefaultTableModel(
         new Object [][] {
             { null, null, null, null },
             { null, null, null, null },
             { null, null, null, null },
             { null, null, null, null }
         },
         new String [] {
             "Title 1", "Title 2", "Title 3", "Title 4"
         }
     ));
     jScrollPane1.setViewportView(tblGridCompra);

     jPanel4.add(jScrollPane1, BorderLayout.CENTER);

     jPanel3.add(jPanel4);

     jPanel5.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Guia de Remisión"));
     jPanel5.setLayout(new BorderLayout());

     tblGridGuia.setModel(new DefaultTableModel(
         new Object [][] {
             { null, null, null, null },
             { null, null, null, null },
             { null, null, null, null },
             { null, null, null, null }
         },
         new String [] {
             "Title 1", "Title 2", "Title 3", "Title 4"
         }
     ));
     jScrollPane2.setViewportView(tblGridGuia);

     jPanel5.add(jScrollPane2, BorderLayout.CENTER);

     jPanel3.add(jPanel5);

     jPanel1.add(jPanel3, BorderLayout.CENTER);

     getContentPane().add(jPanel1, BorderLayout.CENTER);

     jToolBar1.setBorder(null);
     jToolBar1.setFloatable(false);
     jToolBar1.setRollover(true);
     jToolBar1.setBorderPainted(false);
     jToolBar1.setPreferredSize(new Dimension(606, 30));

     btnEditar1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png")));
     btnEditar1.setText("Grabar");
     btnEditar1.setFocusable(false);
     btnEditar1.setHorizontalTextPosition(SwingConstants.RIGHT);
     btnEditar1.setVerticalAlignment(SwingConstants.TOP);
     btnEditar1.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
             btnEditar1ActionPerformed(evt);
         }
     });
     jToolBar1.add(btnEditar1);

     jButton8.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/search.png")));
     jButton8.setText("Vista Previa ");
     jButton8.setFocusable(false);
     jButton8.setHorizontalTextPosition(SwingConstants.RIGHT);
     jButton8.setVerticalAlignment(SwingConstants.TOP);
     jToolBar1.add(jButton8);

     jButton4.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png")));
     jButton4.setText("Salir->Esc");
     jButton4.setCursor(new Cursor(Cursor.HAND_CURSOR));
     jButton4.setFocusable(false);
     jButton4.setHorizontalTextPosition(SwingConstants.RIGHT);
     jButton4.setVerticalAlignment(SwingConstants.TOP);
     jButton4.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
             jButton4ActionPerformed(evt);
         }
     });
     jToolBar1.add(jButton4);

     getContentPane().add(jToolBar1, BorderLayout.PAGE_START);

     pack();
 }

    /**
     * Salir closes the internal frame; a veto from a listener surfaces as PropertyVetoException
     * and is logged instead of thrown.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
           Logger.getLogger(frmListCompras.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    private void txtDocProveedorFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtDocProveedorFocusLost
        if (txtDocProveedor.getText().length() != 8 && txtDocProveedor.getText().length() != 11) {
        }
    }//GEN-LAST:event_txtDocProveedorFocusLost

    /**
     * Enter with text looks the supplier up by that document; Enter on an empty field or F1 opens
     * the picker directly.
     */
    private void txtDocProveedorKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDocProveedorKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtDocProveedor.getText().length() > 0) {
                listarProveedor(txtDocProveedor.getText());
            } else {
                SeleccionarProveedor();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeleccionarProveedor();
        }
    }//GEN-LAST:event_txtDocProveedorKeyPressed

    /**
     * Accepts only digit characters and blocks any typed character once the field holds 11
     * characters.
     */
    private void txtDocProveedorKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtDocProveedorKeyTyped
        if (txtDocProveedor.getText().length() == 11) {
            evt.consume();
        } else {
            int k = evt.getKeyChar();
            if (k < '0' || k > '9') {
                evt.consume();
            }
        }
    }

    private void btnNewProveedorActionPerformed(ActionEvent evt) {
        
    
    }

    private void cmbComprobanteActionPerformed(ActionEvent evt) {
        
    }

    private void txtSerieKeyPressed(KeyEvent evt) {
       
    }

    private void txtSerieKeyTyped(KeyEvent evt) {
         
    }

    private void txtNumeroKeyTyped(KeyEvent evt) {
      
    }


    /**
     * Consultar starts the purchase search, which in turn starts the entry-note search.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        SearchCompra();
    }

    /**
     * Grabar saves the link between the checked purchase and the checked entry notes.
     */
    private void btnEditar1ActionPerformed(ActionEvent evt) {
        GrabarRelacion();
    }

    //variabes
private JButton btnEditar1;
private JButton btnNewProveedor;
private JComboBox cmbComprobante;
private JButton jButton1;
private JButton jButton4;
private JButton jButton8;
private JLabel jLabel6;
private JLabel jLabel8;
private JPanel jPanel1;
private JPanel jPanel2;
private JPanel jPanel3;
private JPanel jPanel4;
private JPanel jPanel5;
private JScrollPane jScrollPane1;
private JScrollPane jScrollPane2;
private JToolBar jToolBar1;
private JTable tblGridCompra;
private JTable tblGridGuia;
private JTextField txtDocProveedor;
private JTextField txtNombre;
private JTextField txtNumero;
private JTextField txtSerie;
}
