/*
 * Splits a pending restaurant ticket (a pre-sale and its lines) into partial bills that are
 * charged one at a time. Loading runs in two chained background steps: getAllComanda reads the
 * pre-sale header, then Listar fills the pending grid Model with the lines that still have
 * quantity pending, and CalularTotales shows their sum. Once the user picks the manual split,
 * LoadDetalle builds a second grid, ModelDet. Each AddItem then moves quantity from the selected
 * pending line into ModelDet and reprices both grids with Gdinero. Cobrar opens the touch payment
 * screen for the partial amount; if that screen reports success, the code saves a sale and a cash
 * movement from ModelDet and the IMP_ fields left by calcularTotalesParcial, prints the document
 * and empties the partial grid for the next bill.
 */
package vista.gui.restaurant.Operaciones;

import Components.JTableRender.RenderTelefono;
import Components.RTable;
import Components.os.Export;

import Security.frmLogin;

import TableModel.ListTableModel;

import Utils.Gdinero;

import database.Conexion;
import database.DataSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.caja.IdCaja;
import sysgrif.ident.creditos.IdCreditos;
import sysgrif.ident.ventas.IdCotizacion;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.ventas.LogCotizacion;

import util.Gutil;

import vista.gui.ventas.frmVisorFacMultiples;

public class frmNewDividirCuenta extends JDialog {
      /**
       * Shared helper used for money formatting (FormatMoney, QuitarFormatNumer), table styling,
       * hiding columns and database parameters throughout the dialog.
       */
      Gutil format = new Gutil();

    public ModelClass Detalle;
    /**
     * Column indexes shared by both grids; each is the previous one plus one, so the 35 columns
     * run from 0 (SELECT) to 34 (TOTSINPERCEP). This order must match the addColumn calls in
     * Cabecera and CabeceraDet, the Object[] built in Listar and the 0..34 copy in AddItem.
     * Inserting a column here shifts every later index.
     */
    private static int COLUM_SELECT = 0;
    private static int COLUM_CODIGO = COLUM_SELECT + 1;
    private static int COLUM_ALMACEN = COLUM_CODIGO + 1;
    private static int COLUM_PRODUCTO = COLUM_ALMACEN + 1;
    private static int COLUM_UND = COLUM_PRODUCTO + 1;
    private static int COLUM_CANTIDAD = COLUM_UND + 1;
    private static int COLUM_LP = COLUM_CANTIDAD + 1;
    private static int COLUM_PRECIO = COLUM_LP + 1;
    private static int COLUM_PDSCTO = COLUM_PRECIO + 1;
    private static int COLUM_TOTAL = COLUM_PDSCTO + 1;
    private static int COLUM_AGREGA = COLUM_TOTAL + 1;
    private static int COLUM_UNIDAD = COLUM_AGREGA + 1;
    private static int COLUM_LISTA = COLUM_UNIDAD + 1;
    private static int COLUM_SUBTOTAL = COLUM_LISTA + 1;
    private static int COLUM_PORCENTIGV = COLUM_SUBTOTAL + 1;
    private static int COLUM_IMPBRUTO = COLUM_PORCENTIGV + 1;
    private static int COLUM_CANTIDAD_EDITA = COLUM_IMPBRUTO + 1;
    private static int COLUM_CONTROLA_STOCK = COLUM_CANTIDAD_EDITA + 1;
    private static int COLUM_COSTOALMACEN = COLUM_CONTROLA_STOCK + 1;
    private static int COLUM_ESTADO = COLUM_COSTOALMACEN + 1;
    private static int COLUM_VALUNIDAD = COLUM_ESTADO + 1;
    private static int COLUM_VALMIN = COLUM_VALUNIDAD + 1;
    private static int COLUM_IMPIGV = COLUM_VALMIN + 1;
    private static int COLUM_IMPDSCTO = COLUM_IMPIGV + 1;
    private static int COLUM_OP = COLUM_IMPDSCTO + 1;
    private static int COLUM_IDOLD = COLUM_OP + 1;
    private static int COLUM_IDUNIDADVENTA = COLUM_IDOLD + 1;
    private static int COLUM_IDPRODUCTO = COLUM_IDUNIDADVENTA + 1;
    private static int COLUM_DESCALTERNA = COLUM_IDPRODUCTO + 1;
    private static int COLUM_TV = COLUM_DESCALTERNA + 1;
    private static int COLUM_SUJETOPERCEPCION = COLUM_TV + 1;
    private static int COLUM_IMPPERCEPCION = COLUM_SUJETOPERCEPCION + 1;
    private static int COLUM_PORCENTPERCEP = COLUM_IMPPERCEPCION + 1;
    private static int COLUM_PRESINPERCEP = COLUM_PORCENTPERCEP + 1;
    private static int COLUM_TOTSINPERCEP = COLUM_PRESINPERCEP + 1;

    /**
     * Pending lines of the ticket, shown in tblGridDetalle; their quantities shrink as AddItem
     * moves them into ModelDet.
     */
    private ModelClass Model;
    /**
     * Pre-sale key. It is first taken from the constructor map, then overwritten with columns 26
     * and 27 of the header row in getAllComanda, and finally sent with the sale in Operaciones.
     */
    private long ID_COTIZAPREVENTA;
    private int ID_SUCURSAL;
    /**
     * IGV percentage as received from the map, possibly formatted. It is stripped with
     * QuitarFormatNumer before each use and written into every row's porcentigv column by both
     * price recalculations.
     */
    private String PORCENT_IGV;
    /**
     * Formatted money strings for the bill being charged. getAllComanda fills them from the header
     * row, calcularTotalesParcial overwrites them from ModelDet, Operaciones parses them into the
     * sale, and Limpiar resets them to 0.00.
     */
    private String VALOR_VENTA;
    private String VALOR_IGV;
    private String IMP_BRUTO;
    private String IMP_DSCTO;
    private String IMP_PERCEPCION;
    private String IMP_PAGAR;
    private String IMP_TOTAL;
    private RTable tblGridDe;
    /**
     * Partial-bill grid and its scroll pane. Both stay null until LoadDetalle runs, and
     * initWindowClosing uses that null to tell which view is showing.
     */
    private RTable tblGridDet;
    private JScrollPane scrollDet;
    /**
     * Lines of the partial bill being built. CabeceraDet creates this model and Limpiar empties it
     * after each successful charge.
     */
    private ModelClass ModelDet;
    private IdFacturacion IdFac;
    private LogFacturacion LogFac;
    private IdCaja IdCaj;
    /**
     * Chooses Insert or Update for the sale. It is only ever set to 1 in this class, so
     * Operaciones always sends Insert.
     */
    private int op = 1;

    /**
     * Ids and date copied from the constructor map and passed unchanged into the sale and the cash
     * movement.
     */
    int Id_Tipocambio = 0;
    int Id_igv = 0;
    int IdIgv = 1;
    String Id_Vendedor = "";
    /**
     * Operation code passed to both IdFac.setOp and IdCaj.setOp; Limpiar sets it back to 1.
     */
    int opFac = 1;
    String Fecha = null;
    /**
     * Sale id sent with each new sale; it stays "0" in this class and is parsed with
     * Integer.valueOf.
     */
    String Id_facturacion = "0";
    long ID_MESACOMANDA = 0;
    /**
     * Report template taken from the payment result map. ValidaImprecion reads it, so it must be
     * assigned before that call.
     */
    private String Plantilla;
    boolean PorConsumo = false;
    /**
     * Scratch calculator. A new Gdinero is created for every row and every totals pass, so no rate
     * or amount carries over from the previous use.
     */
    private Gdinero Gdn;

    private IdCreditos IdCred;
    
    /**
     * Set to true by the window-closing handler only when no lines remain in the grids. It is
     * public, so whoever opened the dialog can read it.
     */
    public boolean Flag=false;

  
    /**
     * Builds the dialog without ticket data. The pending grid stays empty and all ids keep their
     * defaults; main uses this form.
     */
    public frmNewDividirCuenta(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        Init();
    }
    
    
      /**
       * Reads the pre-sale context from Map and starts the asynchronous load. Init must run first
       * because Cabecera creates Model, which the load fills. Every numeric key must be present
       * and parseable, or valueOf throws NumberFormatException; a missing Consumo key just yields
       * false.
       */
      public frmNewDividirCuenta(java.awt.Frame parent, boolean modal,HashMap<String,String> Map) {
        super(parent, modal);
        initComponents();
        Init();
        
        ID_COTIZAPREVENTA =Long.valueOf(Map.get("IdPreventa"));
        ID_SUCURSAL = Integer.valueOf(Map.get("IdSucursal"));
        Id_Tipocambio =Integer.valueOf(Map.get("IdTipocambio"));
        Id_igv=Integer.valueOf(Map.get("IdIgv"));
        Id_Vendedor =Map.get("IdVendedor");
        Fecha=Map.get("Fecha");
        ID_MESACOMANDA=Long.valueOf(Map.get("IdMesaComanda")); //recive el parametro por default 0 cuando se realiza un ticket 
        PorConsumo = Boolean.valueOf(Map.get("Consumo"));
        // PORCENT_IGV is assigned before any repricing reads it. The load itself only fills Model
        // and sums its Total column.
        PORCENT_IGV =Map.get("PorcenIgv");
        getAllComanda(ID_COTIZAPREVENTA,ID_SUCURSAL);
        SelectCheck();
      }

    /**
     * Styles the pending grid, installs the close handler and builds Model's columns. The button
     * column gets a zero preferred size here and a 150-pixel width in LoadDetalle. That ties its
     * display to the partial grid, which AddItem needs.
     */
    private void Init() {
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        lblTitle.setText("¿Como Desea Dividir el Ticket?");
        pblButtons.setPreferredSize(new Dimension(0, 0));
        format.MetroTableUI(tblGridDetalle, jScrollPane2);
        initWindowClosing();
        Cabecera();
    }

    /**
     * Builds the partial-bill grid in the space btnContManual cleared, and creates ModelDet
     * through CabeceraDet. It must run before AddItem, RowIndexParcial or CalcularPreciosParcial,
     * since all three read ModelDet.
     */
    private void LoadDetalle() {
        lblTitle.setText("Cuenta Parcial");
        tblGridDet = new RTable();
        scrollDet = new JScrollPane();
        tblGridDet.setSurrendersFocusOnKeystroke(true);
        tblGridDet.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridDet.setSelectAllForEdit(true);
        tblGridDet.setSelectAllForKeyEvent(true);
        scrollDet.setViewportView(tblGridDet);
        tblGridDet.setRowHeight(30);
        pblButtons.setPreferredSize(new Dimension(150, 0));
        pnlContent.add(scrollDet, BorderLayout.CENTER);
        format.MetroTableUI(tblGridDet, scrollDet);
        CabeceraDet();
    }

    /**
     * Scans ModelDet in order for the first line whose code equals Codigo, ignoring case, and
     * returns its index or -1. AddItem uses the result to merge a repeated product into one
     * partial line instead of adding a duplicate.
     */
    private int RowIndexParcial(String Codigo) {
        int rowIndex = -1;
         
        for (int i = 0; i < ModelDet.getRowCount(); i++) {

            String CodigoParcial= ModelDet.getValueAt(i, COLUM_CODIGO).toString();
          
            if (Codigo.equalsIgnoreCase(CodigoParcial)) {
                rowIndex = i;
                
                break;
            }
        }
        
       
        return rowIndex;
    }

    /**
     * Moves the quantity in txtCantidad from the selected pending line to the partial grid, then
     * reprices and retotals both grids. Worked case: with 3 pending and 2 entered, the partial
     * line gets 2 and 1 stays pending; entering 4 only shows the warning and changes nothing. It
     * needs a selected row and a numeric txtCantidad.
     */
    private void AddItem() {
        
        int row = tblGridDetalle.getSelectedRow();
        double Pendiente = Double.valueOf(Model.getValueAt(row, COLUM_CANTIDAD).toString());
        // Rejects any amount above what is pending before either grid changes. The message
        // dialog's title argument is the Fecha value.
        if (Pendiente - Double.valueOf(txtCantidad.getText()) < 0) {
            JOptionPane.showMessageDialog(this,"La Cantidad Ingresada es mayor al saldo pendiente",Fecha, JOptionPane.WARNING_MESSAGE);
            return;
        }
        String Codigo= Model.getValueAt(row, COLUM_CODIGO).toString();
        int RowParcial=RowIndexParcial(Codigo);
        if (RowParcial != -1) {
            // Merge path: the entered amount is added to the partial line's quantity, so 2 already
            // moved plus 1 more gives 3.
            double CantActual = Double.valueOf(ModelDet.getValueAt(RowParcial, COLUM_CANTIDAD).toString()) + Double.valueOf(txtCantidad.getText());
            ModelDet.setValueAt(CantActual, RowParcial, COLUM_CANTIDAD);
        
       
        } else {
            // New line path: copies all 35 columns of the pending row as trimmed strings, in index
            // order, so both grids keep the same layout. The copied quantity is the full pending
            // amount; the code replaces it with the entered amount further down.
            ModelDet.addRow(new Object[]{Model.getValueAt(row, 0).toString().trim(),
                Model.getValueAt(row, 1).toString().trim(), Model.getValueAt(row, 2).toString().trim(),
                Model.getValueAt(row, 3).toString().trim(), Model.getValueAt(row, 4).toString().trim(),
                Model.getValueAt(row, 5).toString().trim(), Model.getValueAt(row, 6).toString().trim(),
                Model.getValueAt(row, 7).toString().trim(), Model.getValueAt(row, 8).toString().trim(),
                Model.getValueAt(row, 9).toString().trim(), Model.getValueAt(row, 10).toString().trim(),
                Model.getValueAt(row, 11).toString().trim(), Model.getValueAt(row, 12).toString().trim(),
                Model.getValueAt(row, 13).toString().trim(), Model.getValueAt(row, 14).toString().trim(),
                Model.getValueAt(row, 15).toString().trim(), Model.getValueAt(row, 16).toString().trim(),
                Model.getValueAt(row, 17).toString().trim(), Model.getValueAt(row, 18).toString().trim(),
                Model.getValueAt(row, 19).toString().trim(), Model.getValueAt(row, 20).toString().trim(),
                Model.getValueAt(row, 21).toString().trim(), Model.getValueAt(row, 22).toString().trim(),
                Model.getValueAt(row, 23).toString().trim(), Model.getValueAt(row, 24).toString().trim(),
                Model.getValueAt(row, 25).toString().trim(), Model.getValueAt(row, 26).toString().trim(),
                Model.getValueAt(row, 27).toString().trim(), Model.getValueAt(row, 28).toString().trim(),
                Model.getValueAt(row, 29).toString().trim(),Model.getValueAt(row, 30).toString().trim(),
                Model.getValueAt(row, 31).toString().trim(),Model.getValueAt(row, 32).toString().trim(),
                Model.getValueAt(row, 33).toString().trim(),Model.getValueAt(row, 34).toString().trim()});
        }

        int selectedRow = tblGridDetalle.getSelectedRow();
        // Cantidad is read from Model before any change, so it equals Pendiente.
        double Cantidad = Double.valueOf(Model.getValueAt(row, COLUM_CANTIDAD).toString());
         // A pending quantity of exactly 1 removes the line from the pending grid.
         if (Cantidad==1 && selectedRow > -1) {
                    Model.removeRow(selectedRow);
         
         }
         
        // For larger quantities the remainder decides. A remainder of 0 removes the line, and a
        // positive one is written back; for example, 5 pending minus 2 leaves 3.
        if (Cantidad>1) {
             
            
        double saldo=Cantidad - Double.valueOf(txtCantidad.getText());
            
       if (saldo == 0 && selectedRow > -1) {
                    Model.removeRow(selectedRow);
                }
        if (saldo<0) {
                     JOptionPane.showMessageDialog(this,"La Cantidad Ingresada es mayor al saldo pendiente",Fecha, JOptionPane.WARNING_MESSAGE);
        }
        if ( saldo>0 ) {
                    
                    Model.setValueAt(saldo, row, COLUM_CANTIDAD);

                    }
        
        
        
        }
         

        if (RowParcial == -1) {
            // addRow appends, so the freshly added partial line is the last row. Its quantity
            // cell, still holding the copied pending amount, is overwritten with the entered text,
            // which CalcularPreciosParcial then parses.
            int RowNew=tblGridDet.getRowCount()-1;
          
            ModelDet.setValueAt(txtCantidad.getText(), RowNew, COLUM_CANTIDAD);
         
            
        }
        
     
       
        // Both grids are repriced. The pending grid updates so txtImpCobrar shows what is left;
        // the partial grid updates so its totals and the IMP_ fields match its new lines.
        CalcularPrecios();
        CalcularPreciosParcial();
    
      
    }
    
    
    /**
     * Recomputes the money columns of every pending line from its quantity, price, discount and
     * the ticket's IGV rate, then totals the grid through calcularTotales. Blank quantity, price,
     * discount or total cells are first written back as 0, because the parses below throw on empty
     * text.
     */
    private void CalcularPrecios() {

        for (int i = 0; i < Model.getRowCount(); i++) {

            String cantidadString = null;
            String PrecioString = null;
            String porcenDscto = null;
            String ValueIgv = null;
            String ValueTotal = null;

            cantidadString = Model.getValueAt(i, COLUM_CANTIDAD).toString();
            

            PrecioString = Model.getValueAt(i, COLUM_PRECIO).toString();
            

            porcenDscto = Model.getValueAt(i, COLUM_PDSCTO).toString();
            
         
            

            if (cantidadString.length() == 0) {
                Model.setValueAt(0d, i, COLUM_CANTIDAD);
                cantidadString = "0.0";
            }

            if (PrecioString.length() == 0) {
                Model.setValueAt(0d, i, COLUM_PRECIO);
                PrecioString = "0.0";
            }

            if (porcenDscto.length() == 0) {
                Model.setValueAt(0d, i, COLUM_PDSCTO);
                porcenDscto = "0.0";
            }

            ValueTotal = Model.getValueAt(i, COLUM_TOTAL).toString();
            if (ValueTotal.length() == 0) {
                Model.setValueAt(0d, i, COLUM_TOTAL);
                ValueTotal = "0.0";
            }

            Gdn = new Gdinero();

            // idOperacion is fixed at 5, so each row's porcentigv column is overwritten with the
            // unformatted PORCENT_IGV.
            int idOperacion=5;

            if (idOperacion == 3) {
                Model.setValueAt(0, i, COLUM_PORCENTIGV);
            }
            if (idOperacion == 5) {
                Model.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
            }

   
            // Rate, quantity and price are set first. The gross amount is read before the discount
            // percentage is set, and the discount amount is read after it.
            Gdn.setPorcent_igv(Double.parseDouble(Model.getValueAt(i, COLUM_PORCENTIGV).toString()));

            Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(Model.getValueAt(i, COLUM_CANTIDAD).toString())));

            Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(Model.getValueAt(i, COLUM_PRECIO).toString())));

            Model.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);

            Gdn.setPorcentdscto(Double.parseDouble(Model.getValueAt(i, COLUM_PDSCTO).toString()));

            Model.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);

            // Perception rate: when the grid has several lines, every line gets its row's
            // percentage. A lone line gets it only when its quantity exceeds 1; otherwise Gdn
            // keeps the rate a new Gdinero starts with.
            if (Model.getRowCount()==1) {
                if (Double.valueOf(cantidadString)>1) {
                     Gdn.setPorcent_Percepcion(Double.parseDouble(Model.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                }
            } else {
                Gdn.setPorcent_Percepcion(Double.parseDouble(Model.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
            }
           
            // The Total cell is stored formatted. The same getResTotal string is parsed back as
            // the base for the subtotal, IGV, perception and no-perception amounts that follow.
            Model.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, COLUM_TOTAL);
           
            Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
            Model.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
            Model.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
            
            Model.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);

            Model.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
            
            Model.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);



        }

        // calcularTotales only reads the cells just recomputed above.
        calcularTotales();
 
    }
    
    
     
     /**
      * Applies the same recalculation as CalcularPrecios to ModelDet, ending in
      * calcularTotalesParcial, which also refreshes the IMP_ fields that Operaciones saves. A
      * change to one of these two methods needs the same change in the other, or the two grids are
      * priced differently.
      */
     private void CalcularPreciosParcial() {

        for (int i = 0; i < ModelDet.getRowCount(); i++) {

            String cantidadString = null;
            String PrecioString = null;
            String porcenDscto = null;
            String ValueIgv = null;
            String ValueTotal = null;

            cantidadString = ModelDet.getValueAt(i, COLUM_CANTIDAD).toString();
            

            PrecioString = ModelDet.getValueAt(i, COLUM_PRECIO).toString();
            

            porcenDscto = ModelDet.getValueAt(i, COLUM_PDSCTO).toString();
            
         
            

            if (cantidadString.length() == 0) {
                ModelDet.setValueAt(0d, i, COLUM_CANTIDAD);
                cantidadString = "0.0";
            }

            if (PrecioString.length() == 0) {
                ModelDet.setValueAt(0d, i, COLUM_PRECIO);
                PrecioString = "0.0";
            }

            if (porcenDscto.length() == 0) {
                ModelDet.setValueAt(0d, i, COLUM_PDSCTO);
                porcenDscto = "0.0";
            }

            ValueTotal = ModelDet.getValueAt(i, COLUM_TOTAL).toString();
            if (ValueTotal.length() == 0) {
                ModelDet.setValueAt(0d, i, COLUM_TOTAL);
                ValueTotal = "0.0";
            }

            Gdn = new Gdinero();

            int idOperacion=5;

            if (idOperacion == 3) {
                ModelDet.setValueAt(0, i, COLUM_PORCENTIGV);
            }
            if (idOperacion == 5) {
                ModelDet.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
            }

   
            Gdn.setPorcent_igv(Double.parseDouble(ModelDet.getValueAt(i, COLUM_PORCENTIGV).toString()));

            Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDet.getValueAt(i, COLUM_CANTIDAD).toString())));

            Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDet.getValueAt(i, COLUM_PRECIO).toString())));

            ModelDet.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);

            Gdn.setPorcentdscto(Double.parseDouble(ModelDet.getValueAt(i, COLUM_PDSCTO).toString()));

            ModelDet.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);

            // Same perception rule as the pending grid: a lone partial line gets its rate only
            // when its quantity exceeds 1.
            if (ModelDet.getRowCount()==1) {
                if (Double.valueOf(cantidadString)>1) {
                     Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDet.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                }
            } else {
                Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDet.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
            }
           
            ModelDet.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, COLUM_TOTAL);
           
            Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));
            ModelDet.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
            ModelDet.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
            
            ModelDet.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);

            ModelDet.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
            
            ModelDet.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);



        }
        calcularTotalesParcial();

     }
     /**
      * Totals the pending grid for display only, counting rows whose estado column is 1. Its
      * results stay in local variables, so it never changes the IMP_ fields that Operaciones uses;
      * only the amount to pay reaches txtImpCobrar.
      */
     private void calcularTotales() {

         double valor_subtotal = 0;
         double val_igv = 0;
         double val_total = 0;
         double val_bruto = 0;
         double val_dcsto = 0;
         double val_percep = 0;
         double imp_total_r = 0;
         double round = 0;

         for (int i = 0; i < Model.getRowCount(); i++) {

             // A row counts only when its estado parses to 1; a non-numeric estado throws
             // NumberFormatException.
             if ((Model.getValueAt(i, COLUM_CODIGO) != null || Model.getValueAt(i, COLUM_CODIGO).toString().length() > 0) && Integer.valueOf(Model.getValueAt(i, COLUM_ESTADO).toString()) == 1) {

                 valor_subtotal += Double.parseDouble(format.QuitarFormatNumer(Model.getValueAt(i, COLUM_SUBTOTAL).toString()));

                 val_igv += Double.parseDouble(format.QuitarFormatNumer(Model.getValueAt(i, COLUM_IMPIGV).toString()));

                 val_total += Double.parseDouble(format.QuitarFormatNumer(Model.getValueAt(i, COLUM_TOTSINPERCEP).toString()));

                 val_bruto += Double.parseDouble(format.QuitarFormatNumer(Model.getValueAt(i, COLUM_TOTSINPERCEP).toString()));

                 val_dcsto += Double.parseDouble(format.QuitarFormatNumer(Model.getValueAt(i, COLUM_IMPDSCTO).toString()));

                 val_percep += Double.parseDouble(format.QuitarFormatNumer(Model.getValueAt(i, COLUM_IMPPERCEPCION).toString()));

                 imp_total_r += Double.parseDouble(format.QuitarFormatNumer(Model.getValueAt(i, COLUM_TOTAL).toString()));
                

             }

         }
        
         Gdn = new Gdinero();

         // round is the gap between the summed formatted Totals and the summed totals without
         // perception, so val_total + round equals the Total-column sum. Example: 10.00 and 10.10
         // give a round of 0.10 and an import total of 10.10.
         round = imp_total_r - val_total;//Verificando redondeo

         String _IMP_TOTAL = format.FormatMoney(String.valueOf(val_total + round));

         Gdn.setValtotal(Double.valueOf(format.QuitarFormatNumer(_IMP_TOTAL)));

         // The IGV rate here is the literal 18.00, while calcularTotalesParcial uses PORCENT_IGV.
         Gdn.setPorcent_igv(Double.valueOf("18.00"));
         
         
         
         String _VALOR_VENTA = format.FormatMoney(Gdn.getValorVenta());
         String _VALOR_IGV = format.FormatMoney(Gdn.getValIgv());
         String _IMP_BRUTO = format.FormatMoney(String.valueOf(val_bruto));
         String _IMP_DSCTO = format.FormatMoney(String.valueOf(val_dcsto));
         String _IMP_PERCEPCION = format.FormatMoney(String.valueOf(Gdn.redondear(val_percep,2)));


         // Amount to pay is the import total plus the perception rounded to 2 decimals, added as
         // BigDecimal. For example, 10.10 + 0.20 gives 10.30.
         BigDecimal neto= new BigDecimal(format.QuitarFormatNumer(_IMP_TOTAL)).add(new BigDecimal(format.QuitarFormatNumer(_IMP_PERCEPCION)));

         String _IMP_PAGAR = format.FormatMoney(String.valueOf(Gdn.redondear(neto.doubleValue(), 2)));

         txtImpCobrar.setText(_IMP_PAGAR);


     }
     
     /**
      * Totals ModelDet the same way as calcularTotales. Unlike that method, it stores the results
      * in the IMP_ and VALOR_ fields, so after each AddItem those fields describe the partial bill
      * that Cobrar will save. The IGV split uses PORCENT_IGV.
      */
     private void calcularTotalesParcial() {

         double valor_subtotal = 0;
         double val_igv = 0;
         double val_total = 0;
         double val_bruto = 0;
         double val_dcsto = 0;
         double val_percep = 0;
         double imp_total_r = 0;
         double round = 0;

         for (int i = 0; i < ModelDet.getRowCount(); i++) {

             if ((ModelDet.getValueAt(i, COLUM_CODIGO) != null || ModelDet.getValueAt(i, COLUM_CODIGO).toString().length() > 0) && Integer.valueOf(ModelDet.getValueAt(i, COLUM_ESTADO).toString()) == 1) {

                 valor_subtotal += Double.parseDouble(format.QuitarFormatNumer(ModelDet.getValueAt(i, COLUM_SUBTOTAL).toString()));

                 val_igv += Double.parseDouble(format.QuitarFormatNumer(ModelDet.getValueAt(i, COLUM_IMPIGV).toString()));

                 val_total += Double.parseDouble(format.QuitarFormatNumer(ModelDet.getValueAt(i, COLUM_TOTSINPERCEP).toString()));

                 val_bruto += Double.parseDouble(format.QuitarFormatNumer(ModelDet.getValueAt(i, COLUM_IMPBRUTO).toString()));

                 val_dcsto += Double.parseDouble(format.QuitarFormatNumer(ModelDet.getValueAt(i, COLUM_IMPDSCTO).toString()));

                 val_percep += Double.parseDouble(format.QuitarFormatNumer(ModelDet.getValueAt(i, COLUM_IMPPERCEPCION).toString()));

                 imp_total_r += Double.parseDouble(format.QuitarFormatNumer(ModelDet.getValueAt(i, COLUM_TOTAL).toString()));
                

             }

         }
        
         Gdn = new Gdinero();

         round = imp_total_r - val_total;//Verificando redondeo

         // IMP_TOTAL equals the summed Total cells, through the same round correction as in
         // calcularTotales.
         IMP_TOTAL = format.FormatMoney(String.valueOf(val_total + round));

         Gdn.setValtotal(Double.valueOf(format.QuitarFormatNumer(IMP_TOTAL)));

         Gdn.setPorcent_igv(Double.valueOf(format.QuitarFormatNumer(PORCENT_IGV)));
         
         
         
         VALOR_VENTA = format.FormatMoney(Gdn.getValorVenta());
         VALOR_IGV = format.FormatMoney(Gdn.getValIgv());
         // Gross amount takes the summed gross amounts, before discounts.
         IMP_BRUTO = format.FormatMoney(String.valueOf(val_bruto));
         IMP_DSCTO = format.FormatMoney(String.valueOf(val_dcsto));
         IMP_PERCEPCION = format.FormatMoney(String.valueOf(Gdn.redondear(val_percep,2)));


         BigDecimal neto= new BigDecimal(format.QuitarFormatNumer(IMP_TOTAL)).add(new BigDecimal(format.QuitarFormatNumer(IMP_PERCEPCION)));

         IMP_PAGAR = format.FormatMoney(String.valueOf(Gdn.redondear(neto.doubleValue(), 2)));

         // The payable amount goes to txtImpCobrarParcial, which Operaciones passes to the payment
         // screen as Importe.
         txtImpCobrarParcial.setText(IMP_PAGAR);


     }

    
    /**
     * Creates Model with the 35 columns in COLUM_ order and binds it to the pending grid. Only #,
     * description, quantity, price, discount % and total stay visible. The hidden columns still
     * carry the data that AddItem copies and the pricing methods read.
     */
    private void Cabecera() {
        Model = new ModelClass();

        Model.addColumn("#");
        Model.addColumn("Codigo");
        Model.addColumn("Alm");
        Model.addColumn("Descripción del artículo");
        Model.addColumn("U.Media");
        Model.addColumn("Cant.");
        Model.addColumn("L.P");
        Model.addColumn("Precio");
        Model.addColumn("%Dscto");
        Model.addColumn("Total");
        Model.addColumn("+");
        Model.addColumn("id_unidad");
        Model.addColumn("id_lista");
        Model.addColumn("Subtotal");
        Model.addColumn("porcentigv");
        Model.addColumn("impbruto");
        Model.addColumn("cantidad_edita");
        Model.addColumn("ctral_stock");
        Model.addColumn("costo_alm");
        Model.addColumn("estado");
        Model.addColumn("valunidad");
        Model.addColumn("valmin");
        Model.addColumn("imp.igv");
        Model.addColumn("imp.dscto");
        Model.addColumn("Op");
        Model.addColumn("id_old");
        Model.addColumn("id_unidadventa");
        Model.addColumn("id_producto");
        Model.addColumn("desc_alterna");
        Model.addColumn("TV");
        Model.addColumn("sujeto_percepcion");
        Model.addColumn("Imp.Percepcion");
        Model.addColumn("PorcentPercep");
        Model.addColumn("PreSinPercep");
        Model.addColumn("TotSinPercep");

       


        tblGridDetalle.setModel(Model);
        tblGridDetalle.getColumnModel().getColumn(COLUM_SELECT).setPreferredWidth(20);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRODUCTO).setPreferredWidth(160);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CANTIDAD).setPreferredWidth(40);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRECIO).setPreferredWidth(40);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PDSCTO).setPreferredWidth(50);
        tblGridDetalle.getColumnModel().getColumn(COLUM_SUBTOTAL).setPreferredWidth(60);

        Gutil.setOcultarColumnasJTable(tblGridDetalle, new int[]{COLUM_CODIGO,
                COLUM_ALMACEN, COLUM_UND, COLUM_LP,
                COLUM_AGREGA, COLUM_UNIDAD, COLUM_LISTA,
                COLUM_SUBTOTAL, COLUM_PORCENTIGV, COLUM_IMPBRUTO,
                COLUM_CANTIDAD_EDITA, COLUM_CONTROLA_STOCK, COLUM_COSTOALMACEN,
                COLUM_ESTADO, COLUM_VALUNIDAD, COLUM_VALMIN,COLUM_IMPIGV,
                COLUM_IMPDSCTO, COLUM_OP,COLUM_IDOLD,
                COLUM_IDUNIDADVENTA,COLUM_IDPRODUCTO, COLUM_DESCALTERNA,
                COLUM_TV,COLUM_SUJETOPERCEPCION,COLUM_IMPPERCEPCION,
                COLUM_PORCENTPERCEP,COLUM_PRESINPERCEP,COLUM_TOTSINPERCEP});
        // The renderer is given 19, the index of the estado column.
        tblGridDetalle.setDefaultRenderer(Object.class, new RenderTelefono(19));

    }
    
     /**
      * Mirror of Cabecera for the partial grid. The column list must stay identical, because
      * AddItem copies rows by index and Operaciones hands ModelDet to the sale.
      */
     private void CabeceraDet() {
        ModelDet = new ModelClass();

        ModelDet.addColumn("#");
        ModelDet.addColumn("Codigo");
        ModelDet.addColumn("Alm");
        ModelDet.addColumn("Descripción del artículo");
        ModelDet.addColumn("U.Media");
        ModelDet.addColumn("Cant.");
        ModelDet.addColumn("L.P");
        ModelDet.addColumn("Precio");
        ModelDet.addColumn("%Dscto");
        ModelDet.addColumn("Total");
        ModelDet.addColumn("+");
        ModelDet.addColumn("id_unidad");
        ModelDet.addColumn("id_lista");
        ModelDet.addColumn("Subtotal");
        ModelDet.addColumn("porcentigv");
        ModelDet.addColumn("impbruto");
        ModelDet.addColumn("cantidad_edita");
        ModelDet.addColumn("ctral_stock");
        ModelDet.addColumn("costo_alm");
        ModelDet.addColumn("estado");
        ModelDet.addColumn("valunidad");
        ModelDet.addColumn("valmin");
        ModelDet.addColumn("imp.igv");
        ModelDet.addColumn("imp.dscto");
        ModelDet.addColumn("Op");
        ModelDet.addColumn("id_old");
        ModelDet.addColumn("id_unidadventa");
        ModelDet.addColumn("id_producto");
        ModelDet.addColumn("desc_alterna");
        ModelDet.addColumn("TV");
        ModelDet.addColumn("sujeto_percepcion");
        ModelDet.addColumn("Imp.Percepcion");
        ModelDet.addColumn("PorcentPercep");
        ModelDet.addColumn("PreSinPercep");
        ModelDet.addColumn("TotSinPercep");

       


        tblGridDet.setModel(ModelDet);
        tblGridDet.getColumnModel().getColumn(COLUM_SELECT).setPreferredWidth(30);
        tblGridDet.getColumnModel().getColumn(COLUM_PRODUCTO).setPreferredWidth(160);
        tblGridDet.getColumnModel().getColumn(COLUM_CANTIDAD).setPreferredWidth(50);
        tblGridDet.getColumnModel().getColumn(COLUM_PRECIO).setPreferredWidth(50);
        tblGridDet.getColumnModel().getColumn(COLUM_PDSCTO).setPreferredWidth(50);
        tblGridDet.getColumnModel().getColumn(COLUM_SUBTOTAL).setPreferredWidth(60);
  

        Gutil.setOcultarColumnasJTable(tblGridDet, new int[]{COLUM_CODIGO,
                COLUM_ALMACEN, COLUM_UND, COLUM_LP,
                COLUM_AGREGA, COLUM_UNIDAD, COLUM_LISTA,
                COLUM_SUBTOTAL, COLUM_PORCENTIGV, COLUM_IMPBRUTO,
                COLUM_CANTIDAD_EDITA, COLUM_CONTROLA_STOCK, COLUM_COSTOALMACEN,
                COLUM_ESTADO, COLUM_VALUNIDAD, COLUM_VALMIN,COLUM_IMPIGV,
                COLUM_IMPDSCTO, COLUM_OP,COLUM_IDOLD,
                COLUM_IDUNIDADVENTA,COLUM_IDPRODUCTO, COLUM_DESCALTERNA,
                COLUM_TV,COLUM_SUJETOPERCEPCION,COLUM_IMPPERCEPCION,
                COLUM_PORCENTPERCEP,COLUM_PRESINPERCEP,COLUM_TOTSINPERCEP});
        tblGridDet.setDefaultRenderer(Object.class, new RenderTelefono(19));

    }
    
    /**
     * Reads the pre-sale header off the event thread. Then, in done() on the event thread, it
     * copies the header totals into the IMP_ and VALOR_ fields and re-reads the pre-sale and
     * branch ids from the row. Only after that does it start Listar, so the detail load always
     * follows the header load.
     */
    private void getAllComanda(long id_cotizapreventa, int id_sucursal){
      SwingWorker worker = new SwingWorker() {
            
            
            private IdSistema IdC;
            private LogCotizacion LogC;
            private ListTableModel data;
            private String DOC_CLIENTE;
            private String NOMAPE_CLIENTE;
            private String Id_Direccion;
            private String Id_Cliente;
            private Integer ID_ESTADO ;
            private Integer ID_MONEDA;
            private Integer ID_TIPOVENTA;

            @Override
            protected Object doInBackground() throws Exception {

                IdC = new IdSistema();
                LogC = new LogCotizacion(format.paramsDatabase());
                // The filter is built by concatenating the two numeric ids into the condition
                // text.
                IdC.setCondicion("where id_cotizapreventa=" + id_cotizapreventa + " and  id_sucursal=" + id_sucursal + "");
                data = LogC.V_CABPREVENTA(IdC);

                return data;
            }

            @Override
            protected void done() {
                super.done();
                
                // done() reads row 0 directly, so the query must return at least one row. Columns
                // 2 and 3 hold client data, 5 to 10 the amounts, 18 to 21 and 24 the ids, and 26
                // and 27 the pre-sale key.
                NOMAPE_CLIENTE = data.getValueAt(0, 3).toString();
                DOC_CLIENTE = data.getValueAt(0, 2).toString();
                IMP_BRUTO = format.FormatMoney(data.getValueAt(0, 5).toString());
                IMP_DSCTO = format.FormatMoney(data.getValueAt(0, 6).toString());
                VALOR_VENTA = format.FormatMoney(data.getValueAt(0, 7).toString());
                VALOR_IGV = format.FormatMoney(data.getValueAt(0, 8).toString());
                IMP_TOTAL = format.FormatMoney(data.getValueAt(0, 10).toString());
                Id_Direccion = data.getValueAt(0, 19).toString();
                Id_Cliente = data.getValueAt(0, 18).toString();
                ID_MONEDA = Integer.valueOf(data.getValueAt(0, 20).toString());
                ID_TIPOVENTA = Integer.valueOf(data.getValueAt(0, 21).toString());
                ID_ESTADO = Integer.valueOf(data.getValueAt(0, 24).toString());
                IMP_PERCEPCION = format.FormatMoney(data.getValueAt(0, 9).toString());
                // IMP_PAGAR starts equal to IMP_TOTAL, since both come from column 10.
                IMP_PAGAR = format.FormatMoney(data.getValueAt(0, 10).toString());
                ID_COTIZAPREVENTA=Long.valueOf(data.getValueAt(0, 26).toString());
                ID_SUCURSAL=Integer.valueOf(data.getValueAt(0, 27).toString());

                // Passes the constructor's ids, not the ones just re-read from the row.
                Listar(id_cotizapreventa,id_sucursal);
             
            }

          

        };

        worker.execute();
    
    }

    /**
     * Charges the current partial bill. The touch payment dialog receives txtImpCobrarParcial as
     * Importe; once it returns, an Ok value of 1 means payment was accepted. The sale (IdFac)
     * takes its amounts from the IMP_ fields and its lines from ModelDet. The cash movement
     * (IdCaj) takes its amounts and payment lines from the payment screen.
     */
    private void Operaciones(){
        Map<String,Object> mapData =new HashMap();
        mapData.put("Importe", txtImpCobrarParcial.getText());
      
         //* Abrir Visor de Pagos Tactil    
         final frmNewVisorPagosTouch f = new frmNewVisorPagosTouch(null, true,mapData);
         f.pack();
         f.setLocationRelativeTo(this);
         f.setVisible(true); 
        //* Compralar si a pasado la venta    
          if(f.Ok == 1){
         
           // Stores the payment result. Every key read below through getData().get(...).toString()
           // must be present in it.
           setData(f.getData());
           
           IdFac = new IdFacturacion();
           LogFac = new LogFacturacion(format.paramsDatabase());
           IdCaj = new IdCaja();
             
             System.err.println("IMP_BRUTO"+IMP_BRUTO);
        System.err.println("IMP_PAGAR"+IMP_PAGAR);
        System.err.println("VALOR_IGV"+VALOR_IGV);
        System.err.println("IMP_TOTAL"+IMP_TOTAL);
        System.err.println("VALOR_VENTA"+VALOR_VENTA);
     
        System.err.println("IMP_PERCEPCION"+IMP_PERCEPCION);
           
           IdFac.setOp(opFac);
                        IdFac.setNumdoc_facturacion(getData().get("Numero").toString());
                        IdFac.setId_facturacion(Integer.valueOf(Id_facturacion));
                        IdFac.setId_detatencion("");
                        IdFac.setId_tipoventa(1);
                        IdFac.setId_tipocambio(Id_Tipocambio);//Agregue para configurar tipo de cambio
                        IdFac.setId_igv(Id_igv); //Agregue para configurar el tipo de impuesto
                        IdFac.setId_vendedor(Id_Vendedor);
                        IdFac.setId_direccion(Long.valueOf(getData().get("DireccionId").toString()));
                        IdFac.setId_pedido(null);
                        IdFac.setId_comprobante(Integer.valueOf(getData().get("ComprobanteId").toString()));
                        IdFac.setId_tranzaccion("20");
                        IdFac.setSerie_facturacion(getData().get("Serie").toString());
                        IdFac.setFecha_venta(Fecha);
                        // Amounts come from the fields last written by calcularTotalesParcial, or
                        // from the header load if no item has been moved yet. Discount, rounding
                        // and perception rate are sent as 0.00.
                        IdFac.setImp_bruto(new BigDecimal(String.valueOf(format.QuitarFormatNumer(IMP_BRUTO))));
                        IdFac.setImp_dscto(new BigDecimal("0.00"));
                        IdFac.setImp_neto(new BigDecimal(String.valueOf(format.QuitarFormatNumer(IMP_PAGAR))));
                        IdFac.setImp_igv(new BigDecimal(String.valueOf(format.QuitarFormatNumer(VALOR_IGV))));
                        IdFac.setImp_redondeo(new BigDecimal("0.00"));
                        IdFac.setImp_total(new BigDecimal(format.QuitarFormatNumer(IMP_TOTAL)));
                        IdFac.setTasa_persepcion(new BigDecimal("0.00"));
                        IdFac.setValor_venta(new BigDecimal(String.valueOf(format.QuitarFormatNumer(VALOR_VENTA))));
                        IdFac.setId_moneda(1);
                        IdFac.setId_estado(1);
                        IdFac.setId_cliente(getData().get("ClienteId").toString());
                        IdFac.setId_operacion(1);
                        IdFac.setId_sucursal(Integer.valueOf(format.getIdTienda()));
                        // The partial grid's lines become the sale's detail.
                        IdFac.setModelo(ModelDet);
                        if (op == 1) {
                            IdFac.setAccion("Insert");
                        } else {
                            IdFac.setAccion("Update");
                        }
                        IdFac.setTabla("almacen.tbl_familia");
                        IdFac.setId_usuario(frmLogin.Id_Usuario);

                        // Cash movement: amount charged, amount received and change come from the
                        // payment map, and the payment lines come from f.getModelPayments().
                        IdCaj.setId_caja_destino(Integer.valueOf(getData().get("CajaId").toString()));
                        IdCaj.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
                        IdCaj.setId_vendedor(frmLogin.Id_Persona);
                        IdCaj.setDescargo(false); //Creamos el movimieto de caja siempre
                        IdCaj.setImp_mora(new BigDecimal("0.00"));
                        IdCaj.setImp_moviento(new BigDecimal(format.QuitarFormatNumer(getData().get("ImpCobrar").toString())));
                        IdCaj.setImp_recibido(new BigDecimal(format.QuitarFormatNumer(getData().get("ImpPagos").toString())));
                        IdCaj.setImp_vuelto(new BigDecimal(format.QuitarFormatNumer(getData().get("ImpVuelto").toString())));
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
                        IdFac.setPendiente(false);//Venta Pendiente por cobrar

                        System.err.println("Turno seleccionado :"+frmLogin.Id_Turno);
                        //Agregando opciones para factura BOLETA
                        IdFac.setId_cotizapreventa(ID_COTIZAPREVENTA);
                        IdFac.setId_sucursalpreventa(ID_SUCURSAL);
                        IdFac.setDNI_CLIENTE(getData().get("NroDocIndetidad").toString());
                        IdFac.setNOMAPE_CLIENTE(getData().get("Cliente").toString());
                        IdFac.setDIRECCION_CLIENTE(getData().get("Direccion").toString());
                        
                        IdFac.setImp_percepcion(new BigDecimal(format.QuitarFormatNumer(IMP_PERCEPCION)));
                        
                       
                        IdFac.setId_mesacomanda(ID_MESACOMANDA);//Recoge Parametro de restaurante default is 0
                        IdFac.setPorConsumo(PorConsumo);
                        
                        IdCred = new IdCreditos();
                        IdCred.setOp_cred(0);
                        // Saves the sale, the cash movement and a credit with op_cred 0 in one
                        // call. obj[0] reports the outcome; on Ok, obj[1] and obj[2] are the ids
                        // passed on for printing.
                        Object[] obj =LogFac.GrabarVentaTouch(IdFac, IdCaj,IdCred);
                        
                       if (obj[0].equals("Ok")) {

                                JOptionPane.showMessageDialog(rootPane, "El proceso ha sido efectuado con exito", "Informacion del sistema", JOptionPane.INFORMATION_MESSAGE);
                                // Plantilla must be set before ValidaImprecion, which uses it as
                                // the report template. Limpiar runs last, so the partial grid is
                                // still intact while printing.
                                Plantilla = getData().get("Plantilla").toString();
                                ValidaImprecion(Integer.valueOf(obj[1].toString()),Integer.valueOf(obj[2].toString()));
                                Limpiar();

                        
                        
                       } else{
                            // On failure the whole result array is shown and nothing is cleared,
                            // so the same partial bill stays ready to be charged again.
                            JOptionPane.showMessageDialog(rootPane, obj,"Aviso",JOptionPane.ERROR_MESSAGE);
                        
                       }
                      
                        

           }
    
    }
    
 

    /**
     * Resets the partial bill after a successful charge by emptying ModelDet and zeroing the IMP_
     * and VALOR_ fields. The pending grid is not touched. AddItem already reduced its quantities,
     * so the next bill continues from what remains.
     */
    private void Limpiar(){
        
      ModelDet.removeAllRows();
      
        op=1;
        opFac=1;
        // This clears txtImpCobrarParcial, the partial total, while txtImpCobrar keeps the pending
        // total.
        txtImpCobrarParcial.setText("0.00");
        IMP_BRUTO="0.00";
        IMP_DSCTO="0.00";
        IMP_PAGAR="0.00";
        IMP_PERCEPCION="0.00";
        IMP_TOTAL="0.00";
        VALOR_IGV="0.00";
        VALOR_VENTA="0.00";
        
    
    }

     /**
      * Prints the saved sale. It opens a connection from the Conexion settings and passes company
      * data, the user, the connection and an en-US locale as report parameters. It uses Plantilla
      * as the template and getResult's rows as data, shows the preview, then closes the connection
      * once getReporView returns.
      */
     private void ValidaImprecion(int id_facturacion,int id_sucursal) {
      System.err.println("Plantilla :"+Plantilla);
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        Map parametro = new HashMap();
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
        report.setResult(getResult(id_facturacion,id_sucursal));
        report.loadReport();
        report.setTitle("Vista previa de documento de venta");
        report.getReporView(this);
        con.CerrarConexion();
    }
    
    /**
     * Fetches the print rows of one sale through FN_IMPDOCUMENVENTAS. Any exception is logged and
     * null is returned, and that null then goes to the report as its result.
     */
    private ResultSet getResult(int id_facturacion,int id_sucursal) {
        ResultSet rs = null;
        try {
             IdFacturacion IdF = new IdFacturacion();
            LogFacturacion LogF =new LogFacturacion(format.paramsDatabase());
            IdF.setId_facturacion(id_facturacion);
            IdF.setId_sucursal(id_sucursal);
            rs = LogF.FN_IMPDOCUMENVENTAS(IdF);
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmVisorFacMultiples.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rs;
    }
    
    

   /**
    * Loads in the background the pre-sale lines whose cantidad_pendiente is above 0. Then, on the
    * event thread, it replaces Model's rows and shows their sum.
    */
   private void Listar(long id_cotizapreventa,int id_sucursal){
    SwingWorker work =new SwingWorker() {

        private IdCotizacion IdC;
        private LogCotizacion LogCta;
        private ListTableModel tblDetalle;

        @Override
        protected Object doInBackground() throws Exception {
            IdC =new IdCotizacion();
            LogCta =new LogCotizacion(format.paramsDatabase());
            IdC.setCondicion(" where id_cotizapreventa="+id_cotizapreventa+" and  id_sucursal="+id_sucursal+" and cantidad_pendiente>0");
            tblDetalle =LogCta.v_detallecomanda(IdC);
            return tblDetalle;
        }

        @Override
        protected void done() {
            super.done();
           
            
            // Clearing first makes a reload replace the rows rather than append to them.
            Model.removeAllRows();
            
            for (int i = 0; i < tblDetalle.getRowCount(); i++) {
                
                 // Maps source columns onto the 35 COLUM_ positions. Source 0, 2, 29, 3 and 4 fill
                 // # through U.Media, and source 34, formatted as money, becomes Cant. Price,
                 // discount and total (7 to 9) are formatted too, and 10 to 25 copy across
                 // unchanged. Source 30 feeds id_unidadventa, 2 and 3 are reused for id_producto
                 // and desc_alterna, and 35, 36, 38, 37, 39, 40 fill TV through TotSinPercep in
                 // that order.
                 Model.addRow(new Object[]{tblDetalle.getValueAt(i, 0), tblDetalle.getValueAt(i, 2), tblDetalle.getValueAt(i, 29), tblDetalle.getValueAt(i, 3),tblDetalle.getValueAt(i, 4),format.FormatMoney(tblDetalle.getValueAt(i, 34).toString()),tblDetalle.getValueAt(i, 6),
                            format.FormatMoney(tblDetalle.getValueAt(i, 7).toString()), format.FormatMoney(tblDetalle.getValueAt(i, 8).toString()), format.FormatMoney(tblDetalle.getValueAt(i, 9).toString()),tblDetalle.getValueAt(i, 10),tblDetalle.getValueAt(i, 11),tblDetalle.getValueAt(i, 12),tblDetalle.getValueAt(i, 13),tblDetalle.getValueAt(i, 14),tblDetalle.getValueAt(i, 15),
                            tblDetalle.getValueAt(i, 16),tblDetalle.getValueAt(i, 17),tblDetalle.getValueAt(i, 18),tblDetalle.getValueAt(i, 19),tblDetalle.getValueAt(i, 20),tblDetalle.getValueAt(i, 21),tblDetalle.getValueAt(i, 22),tblDetalle.getValueAt(i, 23),tblDetalle.getValueAt(i, 24),tblDetalle.getValueAt(i, 25),
                            tblDetalle.getValueAt(i, 30),tblDetalle.getValueAt(i, 2),tblDetalle.getValueAt(i, 3),tblDetalle.getValueAt(i, 35),tblDetalle.getValueAt(i, 36),tblDetalle.getValueAt(i, 38),tblDetalle.getValueAt(i, 37),tblDetalle.getValueAt(i, 39),tblDetalle.getValueAt(i, 40)});
                
               
            
            }
            
          // Shows the pending sum without repricing the rows, so the amounts are shown as loaded.
          CalularTotales();
            
        }
        
        
        
    };
    
    work.execute();
     
   
   
   
    }
    
    /**
     * Sums the Total column (index 9) of every pending row, without the estado filter that
     * calcularTotales applies, and shows the result in txtImpCobrar. Example: rows of 12.50 and
     * 7.50 show 20.00.
     */
    private void CalularTotales() {
        double ImpTotal = 0;
        
        for (int i = 0; i < Model.getRowCount(); i++) {
            ImpTotal += Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 9).toString()));
        }
        
        
         txtImpCobrar.setText(format.FormatMoney(ImpTotal + ""));
         
    
    }
  
  private void SelectCheck (){
  
      if (chkTodo.isSelected()) {
            txtCantidad.setEditable(false);
        } else {
          txtCantidad.setEditable(true);
          txtCantidad.requestFocus();
      }
  
  }
  
  private void Selected() {
  double Cantidad= Double.valueOf(Model.getValueAt(tblGridDetalle.getSelectedRow(), COLUM_CANTIDAD).toString());
     txtCantidad.setText(Cantidad+"");
      if (Cantidad>1) {
          chkTodo.setSelected(false);
         txtCantidad.setEditable(true);
        } else {
           chkTodo.setSelected(true);
           txtCantidad.setEditable(false);
            
            
     }
  }
  
    /**
     * Builds the layout: a horizontal row holding the pending grid, the button column and a right
     * area whose pnlContent starts with two option cards. Below it sits a strip with the pending
     * total, the partial total and Cobrar.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();
        jButton3 = new JButton();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jPanel5 = new JPanel();
        jScrollPane2 = new JScrollPane();
        tblGridDetalle = new JTable();
        pblButtons = new JPanel();
        jButton1 = new JButton();
        jButton2 = new JButton();
        txtCantidad = new javax.swing.JTextField();
        chkTodo = new javax.swing.JCheckBox();
        pnlMain = new javax.swing.JPanel();
        lblTitle = new javax.swing.JLabel();
        pnlContent = new javax.swing.JPanel();
        pnlTop = new javax.swing.JPanel();
        pblBlack = new javax.swing.JPanel();
        pnlTopTop = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        btnContManual = new javax.swing.JButton();
        pblButton = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jButton5 = new javax.swing.JButton();
        jPanel4 = new JPanel();
        jLabel3 = new JLabel();
        txtImpCobrar = new javax.swing.JTextField();
        txtImpCobrarParcial = new javax.swing.JTextField();
        jLabel5 = new JLabel();
        jButton4 = new JButton();

        jTable1.setModel(new DefaultTableModel(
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
        jScrollPane1.setViewportView(jTable1);

        jButton3.setText("jButton3");

        // The default close operation disposes the dialog; the listener from initWindowClosing
        // also runs on the same closing event.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(900, 450));

        jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.LINE_AXIS));

        jPanel2.setLayout(new BorderLayout());

        jLabel1.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        jLabel1.setText("Cuenta Pendiente");
        jPanel2.add(jLabel1, BorderLayout.PAGE_START);

        jPanel5.setLayout(new BorderLayout());

        tblGridDetalle.setModel(new DefaultTableModel(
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
        tblGridDetalle.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblGridDetalleMouseClicked(evt);
            }
        });
        tblGridDetalle.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tblGridDetalleKeyReleased(evt);
            }
        });
        jScrollPane2.setViewportView(tblGridDetalle);

        jPanel5.add(jScrollPane2, BorderLayout.CENTER);

        jPanel2.add(jPanel5, BorderLayout.CENTER);

        jPanel1.add(jPanel2);

        pblButtons.setPreferredSize(new java.awt.Dimension(150, 280));
        pblButtons.setLayout(null);

        jButton1.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/32x32/delete_page.png"))); // NOI18N
        jButton1.setText("Quitar");
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setPreferredSize(new java.awt.Dimension(100, 23));
        jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        pblButtons.add(jButton1);
        jButton1.setBounds(10, 200, 90, 60);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/32x32/icon-expand-collapse-32.png"))); // NOI18N
        jButton2.setText("Añadir");
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setPreferredSize(new java.awt.Dimension(100, 23));
        jButton2.setVerticalAlignment(SwingConstants.TOP);
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        pblButtons.add(jButton2);
        jButton2.setBounds(10, 120, 90, 60);

        // Holds 0 until Selected copies a row's quantity into it.
        txtCantidad.setText("0");
        pblButtons.add(txtCantidad);
        txtCantidad.setBounds(20, 90, 70, 20);

        chkTodo.setSelected(true);
        chkTodo.setText("Todo");
        chkTodo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkTodoActionPerformed(evt);
            }
        });
        pblButtons.add(chkTodo);
        chkTodo.setBounds(20, 60, 70, 23);

        jPanel1.add(pblButtons);

        pnlMain.setLayout(new java.awt.BorderLayout());

        lblTitle.setBackground(new java.awt.Color(102, 102, 0));
        lblTitle.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        lblTitle.setText("¿Como Desea Dividir el Ticket?");
        pnlMain.add(lblTitle, java.awt.BorderLayout.PAGE_START);

        pnlContent.setLayout(new java.awt.BorderLayout());

        pnlTop.setPreferredSize(new java.awt.Dimension(196, 150));
        pnlTop.setLayout(new java.awt.BorderLayout());

        pblBlack.setPreferredSize(new java.awt.Dimension(196, 20));

        javax.swing.GroupLayout pblBlackLayout = new javax.swing.GroupLayout(pblBlack);
        pblBlack.setLayout(pblBlackLayout);
        pblBlackLayout.setHorizontalGroup(
            pblBlackLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 276, Short.MAX_VALUE)
        );
        pblBlackLayout.setVerticalGroup(
            pblBlackLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 20, Short.MAX_VALUE)
        );

        pnlTop.add(pblBlack, java.awt.BorderLayout.PAGE_END);

        pnlTopTop.setBackground(new java.awt.Color(255, 255, 255));
        pnlTopTop.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlTopTop.setLayout(null);

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabel2.setText("Manualmente");
        pnlTopTop.add(jLabel2);
        jLabel2.setBounds(20, 10, 130, 20);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText("<html>Podra seleccionar Exactamente que productos carga a cada cuenta</html>");
        jLabel4.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jLabel4.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        pnlTopTop.add(jLabel4);
        jLabel4.setBounds(20, 40, 230, 30);

        btnContManual.setText("Continuar");
        btnContManual.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnContManualActionPerformed(evt);
            }
        });
        pnlTopTop.add(btnContManual);
        btnContManual.setBounds(140, 70, 110, 40);

        pnlTop.add(pnlTopTop, java.awt.BorderLayout.CENTER);

        pnlContent.add(pnlTop, java.awt.BorderLayout.CENTER);

        pblButton.setBackground(new java.awt.Color(255, 255, 255));
        pblButton.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pblButton.setPreferredSize(new java.awt.Dimension(196, 150));
        pblButton.setLayout(null);

        jLabel6.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabel6.setText("En partes iguales");
        pblButton.add(jLabel6);
        jLabel6.setBounds(20, 20, 130, 20);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("<html>Se dividirá Automáticamenrte el ticket en tantas partes como indique</html>");
        jLabel7.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jLabel7.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        pblButton.add(jLabel7);
        jLabel7.setBounds(20, 50, 230, 30);

        jButton5.setText("Continuar");
        pblButton.add(jButton5);
        jButton5.setBounds(140, 90, 110, 40);

        pnlContent.add(pblButton, java.awt.BorderLayout.PAGE_END);

        pnlMain.add(pnlContent, java.awt.BorderLayout.CENTER);

        jPanel1.add(pnlMain);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jPanel4.setPreferredSize(new Dimension(800, 80));
        jPanel4.setLayout(null);

        jLabel3.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Imp. Total :");
        jPanel4.add(jLabel3);
        jLabel3.setBounds(10, 5, 165, 24);

        txtImpCobrar.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtImpCobrar.setHorizontalAlignment(JTextField.RIGHT);
        txtImpCobrar.setText("0.00");
        // Pending total on the left; txtImpCobrarParcial, the partial total, sits on the right
        // above Cobrar.
        jPanel4.add(txtImpCobrar);
        txtImpCobrar.setBounds(185, 5, 144, 23);

        txtImpCobrarParcial.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtImpCobrarParcial.setHorizontalAlignment(JTextField.RIGHT);
        txtImpCobrarParcial.setText("0.00");
        jPanel4.add(txtImpCobrarParcial);
        txtImpCobrarParcial.setBounds(610, 5, 144, 23);

        jLabel5.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Imp. Total :");
        jPanel4.add(jLabel5);
        jLabel5.setBounds(440, 5, 165, 24);

        jButton4.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/32x32/payment-icon.png"))); // NOI18N
        jButton4.setText("Cobrar");
        jButton4.setMargin(new Insets(2, 0, 2, 0));
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton4);
        jButton4.setBounds(623, 33, 130, 45);

        getContentPane().add(jPanel4, BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>                        

    /**
     * Switches to the manual split by removing both option cards and building the partial grid in
     * their place.
     */
    private void btnContManualActionPerformed(java.awt.event.ActionEvent evt) {                                              
        
      pnlContent.removeAll();
      pnlContent.updateUI();
      LoadDetalle();
      pnlContent.updateUI();
        
        
    }                                             

    /**
     * Añadir moves the entered quantity of the selected pending line into the partial bill.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        
        AddItem();
    }                                        

    private void chkTodoActionPerformed(java.awt.event.ActionEvent evt) {                                        
       SelectCheck(); 
    }                                       

    /**
     * Cobrar charges the partial bill shown in txtImpCobrarParcial.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {                                         
        
      Operaciones();
    }                                        

    /**
     * Both a click and a key release refresh the quantity box from the selected row, so keyboard
     * navigation updates it too.
     */
    private void tblGridDetalleMouseClicked(java.awt.event.MouseEvent evt) {                                            
        
        Selected();
    }                                           

    private void tblGridDetalleKeyReleased(java.awt.event.KeyEvent evt) {                                           
        
        Selected();
    }                                          

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Standalone launch: tries Nimbus and keeps the default look and feel if any of the
            // listed exceptions occurs. It then opens an empty dialog and exits the JVM when that
            // dialog closes.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewDividirCuenta.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewDividirCuenta.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewDividirCuenta.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewDividirCuenta.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                frmNewDividirCuenta dialog = new frmNewDividirCuenta(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    
    /**
     * Returns the payment result map stored by setData; it is null until a payment is accepted.
     */
    public Map<String, Object> getData() {
        return map;
    }

    /**
     * @param map the map to set
     */
    public void setData(Map<String, Object> map) {
        this.map = map;
    }
    
    /**
     * On a close request, Flag becomes true and the dialog is hidden only when nothing is left.
     * Before the manual split, only the pending grid must be empty; after it, both grids must be.
     * Otherwise Flag stays false.
     */
    private void initWindowClosing() {

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {

               // tblGridDet stays null until LoadDetalle runs, which is how the two views are told
               // apart here.
               if (tblGridDet!=null) {
                   
                    if (tblGridDet.getRowCount() == 0 && tblGridDetalle.getRowCount() == 0) {
                        Flag = true;
                        setVisible(false);
                    }
               } else {
                   if (tblGridDetalle.getRowCount() == 0) {
                        Flag = true;
                        setVisible(false);
                    }
                   
               }

             
            }
        });
    }

   

    // Variables declaration - do not modify                     
    private JButton btnContManual;
    private JCheckBox chkTodo;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTable jTable1;
    private JLabel lblTitle;
    private JPanel pblBlack;
    private JPanel pblButton;
    private JPanel pblButtons;
    private JPanel pnlContent;
    private JPanel pnlMain;
    private JPanel pnlTop;
    private JPanel pnlTopTop;
    private JTable tblGridDetalle;
    private JTextField txtCantidad;
    private JTextField txtImpCobrar;
    private JTextField txtImpCobrarParcial;
    /**
     * Holds the payment result; see getData.
     */
    private Map<String, Object> map;
    // End of variables declaration                   
}
