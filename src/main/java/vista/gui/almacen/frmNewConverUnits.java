/*
 * Records the conversion of a quantity of one product from one sales unit to another inside a
 * warehouse, as an entry note (NI) paired with an exit note (NS). On open it fills the document,
 * series, warehouse and reason combos from lists returned by the L* classes, filtered by the
 * current store and company. It selects the user's default series and proposes the next 7-digit
 * correlative for each note. The user picks a product with F1 on the product code, chooses base
 * and destination units and presses Enter to scale the quantity by the ratio of the two unit
 * values. Saving validates the form, copies every field into an EConversionUnidades, hands it to
 * LConversionUnidades, refreshes the series list and hides the dialog.
 */
package vista.gui.almacen;

import Almacen.EAlmacen;
import Almacen.EConversionUnidades;
import Almacen.EPrecios;
import Almacen.LAlmacen;
import Almacen.LConversionUnidades;
import Almacen.LPrecios;

import Common.EDocumento;
import Common.ESeries;
import Common.ESucursal;
import Common.ETranzaccion;
import Common.LComprobantes;
import Common.LIgv;
import Common.LSeries;
import Common.LSucursal;
import Common.LTcambio;
import Common.LTranzaccion;

import Components.ComboBox.ComboBoxModel;

import Security.ESeriesUsuario;
import Security.EUsuario;
import Security.LSeriesUsuario;
import Security.LUsuario;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import Utils.DateTime;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import util.Gutil;

import vista.gui.configuracion.frmNewCorrelativos;
import vista.gui.listados.frmListadoProductos;

/**
 * Modal dialog whose state lives in two layers: the Swing components declared at the bottom, and
 * ComboBoxModel fields that hold the id behind each visible label so code can read ids back with
 * getSelectedValue.
 */
public class frmNewConverUnits extends JDialog {

    /**
     * Models paired with the JComboBoxes. The unit and series models are rebuilt on every reload
     * and installed with setModel, so code must read selections through these fields at the time
     * of use rather than keep an older model.
     */
    private            ComboBoxModel       cboComprobanteNI;
    private            ComboBoxModel       cboComprobanteNS;
    private            ComboBoxModel       cboTranzaccion;
    private            ComboBoxModel       cboUnidadBase;
    private            ComboBoxModel       cboUnidadDestino;
                       /**
                        * Formatting and session helper, used here for the current store id, the
                        * company id, database parameters and number formatting.
                        */
                       Gutil               format = new Gutil();
    private            ComboBoxModel       cboSeriesNI;
   
    /**
     * Logged-in user, taken in Init as the first element of LUsuario.Usuario(); its ids filter the
     * default series and are saved as the vendor and the user.
     */
    private            EUsuario            ListUsuario;
    private            ComboBoxModel       cboSeriesNS;
    /**
     * Template and printer of the series last matched by NumeroNI or NumeroNS; whichever method
     * ran last decides both values.
     */
    private            String              Plantilla;
    private            String              Impresora;
    /**
     * 1 for a new conversion, 2 when the dialog shows a table row; it decides whether
     * NumeroNI/NumeroNS write the note numbers and which branch id Grabar sends.
     */
    private            int                 op=1;
    private            ComboBoxModel       cboAlmacen;
    private            ListTableModel      tblTipocambio;
   
    private            ListTableModel      tblIgv;
    /**
     * Ids filled by ListarIgv and ListarTipocambio and copied into the saved record.
     */
    private            Integer             Id_igv;
    private            Integer             Id_Tipocambio;
    private            EConversionUnidades IdCU;
    private            LConversionUnidades LogCU;
    /**
     * Sent by Grabar as the conversion id, and as the branch id when op is 2.
     */
    private            long                ID__CONVERSION;
    private            int                 ID__SUCURSAL;
    /**
     * Arguments for frmNewCorrelativos, built on a double-click of a note label: document id,
     * "20", series and current number.
     */
    private            Vector              DatCorel;
    /**
     * Client and address of the current branch, set by ClienteRefSucursal and saved with the
     * conversion.
     */
    private            String              ID_CLIENTE_REF;
private                long                ID_DIRECCION_REF;


    /**
     * Blank new conversion: op stays 1, so the number lookups inside Init fill both note numbers.
     */
    public frmNewConverUnits(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        Init();
}

     /**
      * Shows an existing conversion from the given row of data. op becomes 2 only after Init, so
      * Init has already written fresh correlatives and Editar overwrites them with the stored
      * numbers. Save and New are disabled and the quantity cannot be edited.
      */
     public frmNewConverUnits(Frame parent, boolean modal,ListTableModel data,int row) {
        super(parent, modal);
        initComponents();
        Init();
        op=2;
        btnGrabar.setEnabled(false);
        btnNuevo.setEnabled(false);
        txtCantConvertir.setEditable(false);
        Editar(data,row);
       
}
     /**
      * New conversion preloaded from a product row (see Data); op stays 1, so fresh correlatives
      * are proposed.
      */
     public frmNewConverUnits(Frame parent, boolean modal,ArrayList data) {
        super(parent, modal);
        initComponents();
        Init();
        Data(data);
       
}
     /**
      * Common setup for every constructor. It must follow initComponents because it uses the
      * created components. iterator().next() throws NoSuchElementException when the user list is
      * empty, which would abort construction.
      */
     private void Init(){
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1,1,1,1,new Color(153,153,153)));
        pnlCalculos.setBorder(BorderFactory.createMatteBorder(0,0,1,0,new Color(153,153,153)));
        ListUsuario = LUsuario.Usuario().iterator().next();
        txtFecha.setDate(format.getDateOfDay());
        InitTablas();
    }
     /**
      * Copies a stored conversion into the form by fixed column index: 3 product name, 5 quantity,
      * 7 converted quantity, 9 warehouse id, 11/12 NS series and number, 14/15 NI series and
      * number, 16 product id, 17/18 unit values, 19 destination unit, 20 base unit. These indexes
      * must match the table model that calls this.
      */
     private void Editar(ListTableModel data,int row){
       
        cboSeriesNS.setSelectedItem(data.getValueAt(row, 11).toString());  //SERIE_NS
        txtNumeroNS.setText(data.getValueAt(row, 12).toString());
        cboSeriesNI.setSelectedItem(data.getValueAt(row, 14).toString());
        txtNumeroNI.setText(data.getValueAt(row, 15).toString());
        txtIdProducto.setText(data.getValueAt(row, 16).toString());
        txtProducto.setText(data.getValueAt(row, 3).toString());
        txtCantConvertir.setText(data.getValueAt(row, 5).toString());
        txtCanDestino.setText(data.getValueAt(row, 7).toString());
        cboAlmacen.setSelectedValue(Integer.valueOf(data.getValueAt(row, 9).toString()));
        txtValUnidadBase.setText(data.getValueAt(row, 17).toString());
        txtValUnidadDestino.setText(data.getValueAt(row, 18).toString());
        // The unit models are rebuilt from the product id set above, so these calls must come
        // after txtIdProducto is filled and before the setSelectedValue calls below, which would
        // otherwise select into the old models.
        CargarUnidadBase();
        CargarUnidadDestino();
        cboUnidadBase.setSelectedValue(Integer.valueOf(data.getValueAt(row, 20).toString()));
        cboUnidadDestino.setSelectedValue(Integer.valueOf(data.getValueAt(row, 19).toString()));
    }
     /**
      * Preloads product data by list index: 0 product id, 1 name, 2 warehouse id, 3 base unit id,
      * 4 stock.
      */
     private void Data(ArrayList data){
       try{
        txtIdProducto.setText(data.get(0).toString());
        txtProducto.setText(data.get(1).toString());
        txtStockBase.setText(data.get(4).toString());
        CargarUnidadBase();
        CargarUnidadDestino();
        // Values and costs are computed for whatever unit each rebuilt model has selected at this
        // point, before index 3 is applied to the base combo further down.
        ValUnidadBase(Integer.valueOf(cboUnidadBase.getSelectedValue().toString()));
        ValUnidadDestino(Integer.valueOf(cboUnidadDestino.getSelectedValue().toString()));
        cboAlmacen.setSelectedValue(Integer.valueOf(data.get(2).toString()));
        cboUnidadBase.setSelectedValue(Integer.valueOf(data.get(3).toString()));
        }catch(Exception e){
          btnGrabar.setEnabled(false);
           lblMesaje.setText("Operación Incorrecta el Almacen Seleccionado No Pertenece a la Sucursal Actual");
                JOptionPane.showMessageDialog(this, "Operación Incorrecta el Almacen Seleccionado No Pertenece a la Sucursal Actual", "Aviso", JOptionPane.ERROR_MESSAGE);
                setVisible(false);
       }
       
    }
    /**
     * Order matters: the document models must be installed before the series are loaded, because
     * the series filters read the selected document id, and the series must be selected before
     * NumeroNI/NumeroNS read them.
     */
    private void InitTablas(){
        cboComprobanteNI = CargarComprobanteNI();
        cboComprobanteNS = CargarComprobanteNS();
        cboTranzaccion = CargarTranzaccion();
        cboAlmacen = CargarAlmacen();
        cmbComprobanteNI.setModel(cboComprobanteNI);
        cmbComprobanteNS.setModel(cboComprobanteNS);
        cmbTranzaccion.setModel(cboTranzaccion);
        cmbAlmacen.setModel(cboAlmacen);
        LlenarSerieComprobante();
        LlenarSerieComprobanteNS();
        NumeroNI();
        NumeroNS();
        // Also loads the IGV id, since ListarTipocambio ends by calling ListarIgv.
        ListarTipocambio();
         ClienteRefSucursal();
    }
    /**
     * Finds the branch whose id equals the current store id and keeps its client and address ids
     * for Grabar. With several matches the last one wins; with none the fields stay null and 0.
     */
    private void ClienteRefSucursal(){
        final List<ESucursal> search = UtilsClass.Filter(LSucursal.Sucursal(), new Predicate<ESucursal>() {

            @Override
            public boolean CompareObject(ESucursal o) {
                return o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
            }
        });
        for(ESucursal o:search){
            ID_CLIENTE_REF=o.getId_persona();
            ID_DIRECCION_REF= o.getId_direccion();
        }
}
    /**
     * Builds the warehouse model from warehouses of the current company, keyed by warehouse id
     * with its description as label.
     */
    private ComboBoxModel CargarAlmacen() {
        ComboBoxModel cbo = new ComboBoxModel();
        List<EAlmacen> search = UtilsClass.Filter(LAlmacen.Almacen(), new Predicate<EAlmacen>() {

            @Override
            public boolean CompareObject(EAlmacen o) {
                return o.getId_empresa() == Integer.valueOf(format.getIdEmpresa());
            }
        });
        for (EAlmacen eDocumento : search) {
            cbo.Add(eDocumento.getId_almacen(), eDocumento.getDescalmacen());
        }
        return cbo;
    }
    
    /**
     * Reason combo limited to transactions whose module is "NI", keyed by transaction id. Grabar
     * does not read this selection; it always sends transaction "20".
     */
    private ComboBoxModel CargarTranzaccion() {
        ComboBoxModel cbo = new ComboBoxModel();
        List<ETranzaccion> search = UtilsClass.Filter(LTranzaccion.Tranzaccion(), new Predicate<ETranzaccion>() {

            @Override
            public boolean CompareObject(ETranzaccion o) {
                return o.getModulo().trim().equalsIgnoreCase("NI");
            }
        });
        for (ETranzaccion eDocumento : search) {
            cbo.Add(eDocumento.getId_tranzaccion(), eDocumento.getDescripcion_larga());
        }
        return cbo;
    }
    /**
     * Rebuilds the base unit model from every price row of the product in txtIdProducto, keyed by
     * sales unit id, and installs it on the combo. An empty or unknown product id gives an empty
     * model.
     */
    private void CargarUnidadBase(){
    
        cboUnidadBase = new ComboBoxModel();
         List<EPrecios> search = UtilsClass.Filter(LPrecios.Precios(), new Predicate<EPrecios>() {

             @Override
             public boolean CompareObject(EPrecios o) {
                // The stored id is trimmed and compared ignoring case, but the field text is used
                // as is, so surrounding spaces typed into the field would prevent a match.
                return o.getId_producto().trim().equalsIgnoreCase(txtIdProducto.getText());
             }
         });
         for (EPrecios eDocumento : search) {
             cboUnidadBase.Add(eDocumento.getId_unidadventa(), eDocumento.getUnidad());
         }
         cmbUnidadBase.setModel(cboUnidadBase);
    
    }
    /**
     * Looks up the price row for this product and unit, shows its unit value and cost, and returns
     * the value. If no row matches, both fields show 0.0.
     */
    private double ValUnidadBase(final int id_unidad){
         double val=0;
         double costoBase=0;
        final List<EPrecios> search = UtilsClass.Filter(LPrecios.Precios(), new Predicate<EPrecios>() {

            @Override
            public boolean CompareObject(EPrecios o) {
                return o.getId_unidadventa() == id_unidad && o.getId_producto().trim().equalsIgnoreCase(txtIdProducto.getText());
            }
        });
        // With several matching rows the last one decides both value and cost.
        for (EPrecios eDocumento : search) {
            val= eDocumento.getVal_unidad();
            costoBase= eDocumento.getCoste().doubleValue();
        }
       
        // String.valueOf(double) writes plain text such as "12.0", which Grabar later parses with
        // new BigDecimal.
        txtCostoBase.setText(String.valueOf(costoBase));
        txtValUnidadBase.setText(String.valueOf(val));
        return val;
    
    }
    /**
     * Same lookup as ValUnidadBase for the destination unit, writing to the destination value and
     * cost fields.
     */
    private double ValUnidadDestino(final int id_unidad){
         double val=0;
         double costoDest=0;
        final List<EPrecios> search = UtilsClass.Filter(LPrecios.Precios(), new Predicate<EPrecios>() {

            @Override
            public boolean CompareObject(EPrecios o) {
                return o.getId_unidadventa() == id_unidad && o.getId_producto().trim().equalsIgnoreCase(txtIdProducto.getText());
            }
        });
        for (EPrecios eDocumento : search) {
            val= eDocumento.getVal_unidad(); 
            costoDest =eDocumento.getCoste().doubleValue();
            System.err.println("val : "+val);
        }
        
          txtCostoDest.setText(String.valueOf(costoDest));
        txtValUnidadDestino.setText(String.valueOf(val));
        return val;
    }
    /**
     * Fills the destination combo from the same price rows as the base combo, so both list the
     * same units; VereficarUnidad rejects picking the same unit on both sides.
     */
    private void CargarUnidadDestino(){
    
        cboUnidadDestino = new ComboBoxModel();
         List<EPrecios> search = UtilsClass.Filter(LPrecios.Precios(), new Predicate<EPrecios>() {

             @Override
             public boolean CompareObject(EPrecios o) {
                return o.getId_producto().trim().equalsIgnoreCase(txtIdProducto.getText());
             }
         });
         for (EPrecios eDocumento : search) {
             cboUnidadDestino.Add(eDocumento.getId_unidadventa(), eDocumento.getUnidad());
         }
         cmbUnidadDestino.setModel(cboUnidadDestino);
    
    }
    /**
     * Document model containing only documents whose short description is "NI", keyed by document
     * id with the short description as label.
     */
    private ComboBoxModel CargarComprobanteNI() {
        ComboBoxModel cboComp = new ComboBoxModel();
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {

            @Override
            public boolean CompareObject(EDocumento o) {
                return o.getDescripcionCorta().trim().equalsIgnoreCase("NI");
            }
        });
        for (EDocumento eDocumento : search) {
            cboComp.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta());

        }

        return cboComp;
   }
    
    /**
     * Same as CargarComprobanteNI for documents whose short description is "NS".
     */
    private ComboBoxModel CargarComprobanteNS() {
        ComboBoxModel cboComp = new ComboBoxModel();
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {

            @Override
            public boolean CompareObject(EDocumento o) {
                return o.getDescripcionCorta().trim().equalsIgnoreCase("NS");
            }
        });
        for (EDocumento eDocumento : search) {
            cboComp.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta());

        }

        return cboComp;
   }
    
    /**
     * Opens the modal product list and, if the user chose a row, takes its id and name, reads the
     * stock and reloads both unit combos and their values.
     */
    private void SeleccionarProducto(){
         frmListadoProductos v = new frmListadoProductos(null,true);
         v.pack();
         v.setLocationRelativeTo(this);
         v.setVisible(true);
         if(v.escoge){
             txtIdProducto.setText(v.getDatos()[0]);
             txtProducto.setText(v.getDatos()[1]);
             // Sums the stock of the chosen product in the selected warehouse with a parameterized
             // query; coalesce turns "no rows" into 0 instead of null.
             txtStockBase.setText(String.valueOf(new database.DataSet(format.paramsDatabase()).Listar("select coalesce(sum(stock), 0) from stock_almacen"
                     + " where id_producto = ? and id_almacen = ?", txtIdProducto.getText(), cboAlmacen.getSelectedValue()).getValueAt(0, 0)));
             
            // Units must be reloaded before computing values, because
            // ValUnidadBase/ValUnidadDestino read the selection of the newly built models.
            CargarUnidadBase();
            CargarUnidadDestino();
            ValUnidadBase(Integer.valueOf(cboUnidadBase.getSelectedValue().toString()));
            ValUnidadDestino(Integer.valueOf(cboUnidadDestino.getSelectedValue().toString()));
        
         }
    
    }
    /**
     * Computes the converted quantity from the typed quantity and the two unit values; blank
     * fields count as "0". Runs only on Enter in the quantity field, so changing a unit afterwards
     * leaves the old result until Enter is pressed again.
     */
    private void CalculaCantidad(){
        String cant = txtCantConvertir.getText();
        double cantidad =0;
          if(Gutil.isBlank(cant))
            cant="0";
           System.err.println("cant: "+cant);
        String ValBase = txtValUnidadBase.getText();
          if(Gutil.isBlank(ValBase))
            ValBase="0";
         System.err.println("ValBase: "+ValBase);
        String ValDestino = txtValUnidadDestino.getText();
         if(Gutil.isBlank(ValDestino))
            ValDestino="0";
        System.err.println("ValDestino :"+ValDestino);
         
        // Quantity times base value over destination value: 2 units with base value 12 and
        // destination value 1 give 2 * (12 / 1) = 24. A destination value of 0 gives Infinity in
        // double arithmetic, or NaN when the quantity is also 0.
        cantidad=(Double.valueOf(cant))*(Double.valueOf(ValBase) /Double.valueOf(ValDestino));
            System.err.println("cantidad : "+cantidad);
        // The result is shown through FormatMoney; Grabar strips that formatting with
        // QuitarFormatNumer before building the BigDecimal.
        txtCanDestino.setText(format.FormatMoney(String.valueOf(cantidad)));
       
        
    }
    /**
     * Rebuilds the NI series model from series of the selected NI document in the current store,
     * then selects the user's default series.
     */
    private void LlenarSerieComprobante(){
    
        cboSeriesNI = new ComboBoxModel();
       
        List<ESeries> search = UtilsClass.Filter(LSeries.Series(), new Predicate<ESeries>() {

            @Override
            public boolean CompareObject(ESeries o) {
                return o.getId_comprobante() == Integer.valueOf(cboComprobanteNI.getSelectedValue().toString()) && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
            }
        });

        for (ESeries eDocumento : search) {
            // Each item is keyed by the series template and labelled with the series text; the
            // default is then chosen by that text through setSelectedItem.
            cboSeriesNI.Add(eDocumento.getPlantilla(), eDocumento.getSerie());
            
        }
      
        cmbSerieNI.setModel(cboSeriesNI);
          cboSeriesNI.setSelectedItem(this.DefaultSerie());
    
    }
    /**
     * Returns the series the current user has marked as default for process 10, the selected NI
     * document and the current store; the user id is compared trimmed and ignoring case. Returns
     * "" when none matches, and the last match when several do.
     */
    private String DefaultSerie(){
         String serie ="";
        List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {

            @Override
            public boolean CompareObject(ESeriesUsuario o) {
                return o.getId_proceso() == 10 && o.getId_comprobante() == Integer.parseInt(cboComprobanteNI.getSelectedValue().toString()) && o.isPredeterminado() && o.getId_sucursal() == Integer.valueOf(format.getIdTienda()) && o.getId_usuario().trim().equalsIgnoreCase(ListUsuario.getId_usuario().trim());
            }
        });

        for (ESeriesUsuario eDocumento : search) {
            serie =eDocumento.getSerie();
        }
        
        return serie; 
     
    
    }
    /**
     * NS counterpart of LlenarSerieComprobante, using the NS document and DefaultSerieNS.
     */
    private void LlenarSerieComprobanteNS(){
    
        cboSeriesNS = new ComboBoxModel();
       
        List<ESeries> search = UtilsClass.Filter(LSeries.Series(), new Predicate<ESeries>() {

            @Override
            public boolean CompareObject(ESeries o) {
                return o.getId_comprobante() == Integer.valueOf(cboComprobanteNS.getSelectedValue().toString()) && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
            }
        });

        for (ESeries eDocumento : search) {
            cboSeriesNS.Add(eDocumento.getPlantilla(), eDocumento.getSerie());
            
        }
      
        cmbSerieNS.setModel(cboSeriesNS);
          cboSeriesNS.setSelectedItem(this.DefaultSerieNS());
    
    }
    /**
     * Same as DefaultSerie, but for process 11 and the selected NS document.
     */
    private String DefaultSerieNS(){
         String serie ="";
        List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {

            @Override
            public boolean CompareObject(ESeriesUsuario o) {
                return o.getId_proceso() == 11 && o.getId_comprobante() == Integer.parseInt(cboComprobanteNS.getSelectedValue().toString()) && o.isPredeterminado() && o.getId_sucursal() == Integer.valueOf(format.getIdTienda()) && o.getId_usuario().trim().equalsIgnoreCase(ListUsuario.getId_usuario().trim());
            }
        });

        for (ESeriesUsuario eDocumento : search) {
            serie =eDocumento.getSerie();
        }
        
        return serie; 
     
    
    }
    /**
     * Finds the series row for the selected NI document, series text and current store, stores its
     * template and printer, and proposes the next number. When no row matches nothing changes.
     */
    private void NumeroNI(){
    
        final String serie = cboSeriesNI.getSelectedItem().toString();
        String tranzaccion = "33";
        final int id_comprobante = Integer.valueOf(cboComprobanteNI.getSelectedValue().toString());
        final List<ESeries> search = UtilsClass.Filter(LSeries.Series(), new Predicate<ESeries>() {

            @Override
            public boolean CompareObject(ESeries o) {
                
        return id_comprobante==o.getId_comprobante() && serie.equalsIgnoreCase(o.getSerie()) && Integer.valueOf(format.getIdTienda())==o.getId_sucursal();
            }
        });

        for (ESeries o : search) {
             Plantilla =o.getPlantilla();
             Impresora =o.getImpresora();
             // The stored number must be numeric text, otherwise Integer.valueOf throws
             // NumberFormatException. Example: "41" becomes 42 and is padded to "0000042"; a
             // number already 7 or more digits long is left unpadded.
             int correl=Integer.valueOf(o.getNumero());
             String codigo;
             correl++;
             codigo =String.valueOf(correl);
             //rellena con ceros a la izquierda para completar 7 char's del correlativo
             for( ;codigo.length()<7;codigo="0"+codigo );
            
             // Only new conversions get the proposed number; with op 2 the loaded number stays
             // while template and printer are still updated.
             if(op==1)
             txtNumeroNI.setText(String.valueOf(codigo));
        }
    
    }
    /**
     * NS counterpart of NumeroNI; here the series text is trimmed on both sides before the
     * case-insensitive comparison.
     */
    private void NumeroNS(){
    
        final String serie = cboSeriesNS.getSelectedItem().toString();
        String tranzaccion = "33";
        final int id_comprobante = Integer.valueOf(cboComprobanteNS.getSelectedValue().toString());
        final List<ESeries> search = UtilsClass.Filter(LSeries.Series(), new Predicate<ESeries>() {

            @Override
            public boolean CompareObject(ESeries o) {
                boolean returnValue = false;
                System.err.println("Tienda :"+format.getIdTienda()+" :: "+o.getId_sucursal()+"  ::  "+o.getSerie()+" : "+serie);
        returnValue =  id_comprobante==o.getId_comprobante() &&  serie.trim().equalsIgnoreCase(o.getSerie().trim()) && Integer.valueOf(format.getIdTienda())==o.getId_sucursal();
                        
                return returnValue;
            }
        });

        for (ESeries o : search) {
             Plantilla =o.getPlantilla();
             Impresora =o.getImpresora();
            System.err.println("Numero::"+o.getNumero());
             int correl=Integer.valueOf(o.getNumero());
             String codigo;
             correl++;
             codigo =String.valueOf(correl);
             //rellena con ceros a la izquierda para completar 7 char's del correlativo
             for( ;codigo.length()<7;codigo="0"+codigo );
             if(op==1)
             txtNumeroNS.setText(String.valueOf(codigo));
        }
    
    }
     /**
      * Takes the exchange-rate id from column 0 of the first row of LTcambio.getTCambio, or 1 when
      * that table has no rows, then loads the IGV id.
      */
     private void ListarTipocambio(){
         
        tblTipocambio=LTcambio.getTCambio;
        if(tblTipocambio.getRowCount()>0){
          Id_Tipocambio =Integer.valueOf(tblTipocambio.getValueAt(0, 0).toString());
        }else
          Id_Tipocambio =1;
        ListarIgv(1); //Listamos I.G.V
     
     }
     /**
      * Takes the IGV id from column 0 of the first row of LIgv.getIgv; unlike ListarTipocambio
      * there is no fallback, so the table must hold at least one row.
      */
     private void ListarIgv(int op_i){
         tblIgv=LIgv.getIgv;
         Id_igv =Integer.valueOf(tblIgv.getValueAt(0, 0).toString());
     
     }
     /**
      * Copies the form into a new EConversionUnidades and saves it through LConversionUnidades.
      * Any exception while parsing fields or saving is shown in a dialog and logged, and the
      * dialog stays open.
      */
     private void Grabar(){
         try {
             
             IdCU = new EConversionUnidades();
             LogCU = new LConversionUnidades(format.paramsDatabase());
             
             IdCU.setOp(op);
             IdCU.setId__conversion(ID__CONVERSION);
             // New conversions use the current store; op 2 uses ID__SUCURSAL.
             if(op==1)
             IdCU.setId_sucursal(Integer.valueOf(format.getIdTienda()));
             else 
             IdCU.setId_sucursal(ID__SUCURSAL);
             
             IdCU.setID__COMPROBANTE_NI(Integer.valueOf(cboComprobanteNI.getSelectedValue().toString()));
             IdCU.setID__COMPROBANTE_NS(Integer.valueOf(cboComprobanteNS.getSelectedValue().toString()));
             // Series are saved by their visible text, not by the template key of the model.
             IdCU.setSERIE__NI(cboSeriesNI.getSelectedItem().toString());
             IdCU.setSERIE__NS(cboSeriesNS.getSelectedItem().toString());
             IdCU.setNUMERO__NI(txtNumeroNI.getText());
             IdCU.setNUMERO__NS(txtNumeroNS.getText());
             // The date chooser value goes through DateTime.GetDate and is stored as the text form
             // of a java.sql.Timestamp.
             IdCU.setFecha(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
             IdCU.setId_producto(txtIdProducto.getText());
             IdCU.setId_almacen(Integer.valueOf(cboAlmacen.getSelectedValue().toString()));
             IdCU.setID__UNIDAD__BASE(Integer.valueOf(cboUnidadBase.getSelectedValue().toString()));
             IdCU.setID__UNIDAD__DESTINO(Integer.valueOf(cboUnidadDestino.getSelectedValue().toString()));
             // Quantities and costs are unformatted first, because the converted quantity was
             // written through FormatMoney.
             IdCU.setCANTIDAD__A__CONVERTIR(new BigDecimal(format.QuitarFormatNumer(txtCantConvertir.getText())));
             IdCU.setCANTIDAD__CONVERTIDAD(new BigDecimal(format.QuitarFormatNumer(txtCanDestino.getText())));
             // Transaction "20" and currency 1 are fixed values, independent of the reason combo.
             IdCU.setId_tranzaccion("20");
             // Unit values are parsed without unformatting; they are the plain String.valueOf text
             // written by ValUnidadBase/ValUnidadDestino or the values copied by Editar.
             IdCU.setVAL__UNIDAD__BASE(new BigDecimal(txtValUnidadBase.getText()));
             IdCU.setVAL__UNIDAD__DESTINO(new BigDecimal(txtValUnidadDestino.getText()));
             IdCU.setId_cliente(ID_CLIENTE_REF);
             IdCU.setId_direccion(ID_DIRECCION_REF);
             IdCU.setId_igv(Id_igv);
             IdCU.setId__tipocambio(Id_Tipocambio);
             IdCU.setId_moneda(1);
             IdCU.setId_vendedor(ListUsuario.getId_persona());
             IdCU.setDescripcion_linea(txtProducto.getText());
             IdCU.setId_usuario(ListUsuario.getId_usuario());
             IdCU.setCOSTO__BASE(new BigDecimal(format.QuitarFormatNumer(txtCostoBase.getText())));
             IdCU.setCOSTO__DESTINO(new BigDecimal(format.QuitarFormatNumer(txtCostoDest.getText())));
             
             
                 // Grabar returns an array whose first element is "Ok" on success; otherwise the
                 // whole array is shown as the error message.
                 Object obj[] =LogCU.Grabar(IdCU);
                 if(obj[0].equals("Ok")){
                  JOptionPane.showMessageDialog(rootPane, "Registro procesado","Aviso",JOptionPane.INFORMATION_MESSAGE);
                  // The series list is reloaded before recomputing numbers, since the stored
                  // correlatives changed with this save and the proposed numbers would otherwise
                  // repeat the old ones.
                  LSeries.List(format.getIdEmpresa(),format.paramsDatabase());
                  NumeroNS();NumeroNI();
                  this.setVisible(false);
                 }else
                  JOptionPane.showMessageDialog(rootPane, obj,"Aviso",JOptionPane.ERROR_MESSAGE);
         } catch (Exception ex) {
        JOptionPane.showMessageDialog(rootPane, ex.getMessage(),"Aviso",JOptionPane.ERROR_MESSAGE);
        Logger.getLogger(frmNewConverUnits.class.getName()).log(Level.SEVERE, null, ex);
    }
     
     
     }
     /**
      * Checks, in this order, the NI number, product id, product name, quantity, converted
      * quantity and NS number; only the first blank field is reported. Numeric format is not
      * checked here.
      */
     private boolean ValidateForm(){
         boolean res =true;
         if(!Gutil.isNotBlank(txtNumeroNI.getText())){
             res=false;
             JOptionPane.showMessageDialog(rootPane, "Genere correctamente El correlativo de la nota de Ingreso","Aviso",JOptionPane.ERROR_MESSAGE);
         }else if(!Gutil.isNotBlank(txtIdProducto.getText())){
             res=false;
             JOptionPane.showMessageDialog(rootPane, "Seleccione el producto Correctamente","Aviso",JOptionPane.ERROR_MESSAGE);
         }else if(!Gutil.isNotBlank(txtProducto.getText())){
             res=false;
             JOptionPane.showMessageDialog(rootPane, "Seleccione el producto Correctamente","Aviso",JOptionPane.ERROR_MESSAGE);
         }else if(!Gutil.isNotBlank(txtCantConvertir.getText())){
             res=false;
             JOptionPane.showMessageDialog(rootPane, "Ingrese la cantidad que desea convertir","Aviso",JOptionPane.ERROR_MESSAGE);
         }else if(!Gutil.isNotBlank(txtCanDestino.getText())){
             res=false;
             JOptionPane.showMessageDialog(rootPane, "Genere correctamente la cantidad convertida","Aviso",JOptionPane.ERROR_MESSAGE);
         }else if(!Gutil.isNotBlank(txtNumeroNS.getText())){   
             res=false;
             JOptionPane.showMessageDialog(rootPane, "Genere correctamente la nota de salida de almacen ","Aviso",JOptionPane.ERROR_MESSAGE);
         }
         
         return res;
     }
     /**
      * Returns false when base and destination units have the same id, since converting a unit
      * into itself is rejected before saving.
      */
     private boolean VereficarUnidad(){
         boolean res =true;
         if(Integer.parseInt(cboUnidadBase.getSelectedValue().toString())==Integer.parseInt(cboUnidadDestino.getSelectedValue().toString()))
             res = false;
        
         return res;
     }
    
    /**
     * Builds the components with null layouts and fixed pixel bounds, so moving or resizing a
     * field means editing its setBounds call. The "Item 1".."Item 4" lists are placeholders that
     * InitTablas and the unit loaders replace.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new JPanel();
        btnNuevo = new JButton();
        btnSalir = new JButton();
        btnGrabar = new JButton();
        pnlCalculos = new JPanel();
        jLabel1 = new JLabel();
        cmbComprobanteNI = new JComboBox<>();
        cmbComprobanteNS = new JComboBox<>();
        jLabel3 = new JLabel();
        cmbSerieNS = new JComboBox<>();
        cmbSerieNI = new JComboBox<>();
        txtNumeroNS = new JTextField();
        txtNumeroNI = new JTextField();
        jLabel2 = new JLabel();
        txtIdProducto = new JTextField();
        txtProducto = new JTextField();
        txtFecha = new JDateChooser();
        jLabel5 = new JLabel();
        txtCantConvertir = new JTextField();
        cmbUnidadBase = new JComboBox<>();
        txtValUnidadBase = new JTextField();
        txtValUnidadDestino = new JTextField();
        jLabel6 = new JLabel();
        txtCanDestino = new JTextField();
        cmbUnidadDestino = new JComboBox<>();
        jLabel7 = new JLabel();
        cmbTranzaccion = new JComboBox<>();
        jLabel8 = new JLabel();
        cmbAlmacen = new JComboBox<>();
        jLabel9 = new JLabel();
        jLabel4 = new JLabel();
        txtStockBase = new JTextField();
        jLabel10 = new JLabel();
        txtCostoBase = new JTextField();
        txtStock2 = new JTextField();
        jLabel11 = new JLabel();
        txtCostoDest = new JTextField();
        jLabel12 = new JLabel();
        lblMesaje = new JLabel();

        // Closing the window disposes the dialog; Salir hides and disposes it explicitly.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Conversión de Unidades");
        setPreferredSize(new Dimension(642, 280));

        jPanel1.setPreferredSize(new Dimension(400, 40));
        jPanel1.setLayout(null);

        btnNuevo.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/add_to_folder.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalAlignment(SwingConstants.RIGHT);
        btnNuevo.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnNuevo.setPreferredSize(new Dimension(65, 60));
        btnNuevo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jPanel1.add(btnNuevo);
        // Buttons sit left to right as Nuevo (x 0), Grabar (x 100) and Salir (x 200), even though
        // Salir is added before Grabar.
        btnNuevo.setBounds(0, 2, 100, 38);

        btnSalir.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalAlignment(SwingConstants.RIGHT);
        btnSalir.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnSalir.setPreferredSize(new Dimension(65, 60));
        btnSalir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel1.add(btnSalir);
        btnSalir.setBounds(200, 2, 100, 38);

        btnGrabar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnGrabar.setText("Grabar");
        btnGrabar.setHorizontalAlignment(SwingConstants.RIGHT);
        btnGrabar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnGrabar.setPreferredSize(new Dimension(65, 60));
        btnGrabar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        jPanel1.add(btnGrabar);
        btnGrabar.setBounds(100, 2, 100, 38);

        getContentPane().add(jPanel1, BorderLayout.PAGE_END);

        pnlCalculos.setLayout(null);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("N./Salida :");
        // A double-click on the "N./Salida" label opens the correlative editor for the exit note.
        jLabel1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel1MouseClicked(evt);
            }
        });
        pnlCalculos.add(jLabel1);
        jLabel1.setBounds(360, 10, 80, 25);

        cmbComprobanteNI.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbComprobanteNI.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmbComprobanteNIActionPerformed(evt);
            }
        });
        pnlCalculos.add(cmbComprobanteNI);
        cmbComprobanteNI.setBounds(110, 10, 60, 25);

        cmbComprobanteNS.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbComprobanteNS.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmbComprobanteNSActionPerformed(evt);
            }
        });
        pnlCalculos.add(cmbComprobanteNS);
        cmbComprobanteNS.setBounds(450, 10, 60, 25);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("N./Ingreso :");
        // A double-click on the "N./Ingreso" label opens the correlative editor for the entry
        // note.
        jLabel3.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel3MouseClicked(evt);
            }
        });
        pnlCalculos.add(jLabel3);
        jLabel3.setBounds(10, 10, 90, 25);

        cmbSerieNS.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Changing the NS series recomputes the NS number directly, just as cmbSerieNI does
        // through its handler.
        cmbSerieNS.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                NumeroNS();
            }
        });
        pnlCalculos.add(cmbSerieNS);
        cmbSerieNS.setBounds(510, 10, 60, 25);

        cmbSerieNI.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbSerieNI.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmbSerieNIActionPerformed(evt);
            }
        });
        pnlCalculos.add(cmbSerieNI);
        cmbSerieNI.setBounds(170, 10, 60, 25);

        txtNumeroNS.setEditable(false);
        txtNumeroNS.setDisabledTextColor(new Color(51, 51, 51));
        pnlCalculos.add(txtNumeroNS);
        txtNumeroNS.setBounds(570, 10, 60, 25);

        txtNumeroNI.setEditable(false);
        txtNumeroNI.setDisabledTextColor(new Color(51, 51, 51));
        pnlCalculos.add(txtNumeroNI);
        txtNumeroNI.setBounds(230, 10, 60, 25);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Fecha :");
        pnlCalculos.add(jLabel2);
        jLabel2.setBounds(470, 40, 50, 25);

        txtIdProducto.setEditable(false);
        txtIdProducto.setDisabledTextColor(new Color(51, 51, 51));
        txtIdProducto.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtIdProductoActionPerformed(evt);
            }
        });
        // The product code field is not editable but still receives keys; F1 here opens the
        // product list.
        txtIdProducto.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtIdProductoKeyPressed(evt);
            }
        });
        pnlCalculos.add(txtIdProducto);
        txtIdProducto.setBounds(110, 40, 60, 25);

        txtProducto.setEditable(false);
        txtProducto.setDisabledTextColor(new Color(51, 51, 51));
        pnlCalculos.add(txtProducto);
        txtProducto.setBounds(170, 40, 280, 25);

        txtFecha.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtFechaKeyPressed(evt);
            }
        });
        pnlCalculos.add(txtFecha);
        txtFecha.setBounds(530, 40, 100, 25);

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Convertir :");
        pnlCalculos.add(jLabel5);
        jLabel5.setBounds(30, 130, 70, 25);

        // Enter in the quantity field triggers the conversion calculation.
        txtCantConvertir.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtCantConvertirKeyPressed(evt);
            }
        });
        pnlCalculos.add(txtCantConvertir);
        txtCantConvertir.setBounds(110, 130, 60, 25);

        cmbUnidadBase.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Selecting a base unit refreshes its value and cost through cmbUnidadBaseActionPerformed.
        cmbUnidadBase.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmbUnidadBaseActionPerformed(evt);
            }
        });
        pnlCalculos.add(cmbUnidadBase);
        cmbUnidadBase.setBounds(170, 130, 140, 25);

        txtValUnidadBase.setEditable(false);
        pnlCalculos.add(txtValUnidadBase);
        txtValUnidadBase.setBounds(310, 130, 70, 25);

        txtValUnidadDestino.setEditable(false);
        pnlCalculos.add(txtValUnidadDestino);
        txtValUnidadDestino.setBounds(310, 160, 70, 25);

        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("A :");
        pnlCalculos.add(jLabel6);
        jLabel6.setBounds(30, 160, 70, 25);

        txtCanDestino.setEditable(false);
        pnlCalculos.add(txtCanDestino);
        txtCanDestino.setBounds(110, 160, 60, 25);

        cmbUnidadDestino.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbUnidadDestino.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmbUnidadDestinoActionPerformed(evt);
            }
        });
        pnlCalculos.add(cmbUnidadDestino);
        cmbUnidadDestino.setBounds(170, 160, 140, 25);

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Producto :");
        pnlCalculos.add(jLabel7);
        jLabel7.setBounds(30, 40, 70, 25);

        pnlCalculos.add(cmbTranzaccion);
        cmbTranzaccion.setBounds(110, 100, 520, 25);

        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Motivo :");
        pnlCalculos.add(jLabel8);
        jLabel8.setBounds(30, 100, 70, 25);

        // The warehouse combo is disabled, so its selection is set only by code (Editar, Data),
        // and stays at the first warehouse of the company otherwise.
        cmbAlmacen.setEditable(true);
        cmbAlmacen.setEnabled(false);
        pnlCalculos.add(cmbAlmacen);
        cmbAlmacen.setBounds(110, 70, 520, 25);

        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Almacen :");
        pnlCalculos.add(jLabel9);
        jLabel9.setBounds(20, 70, 80, 25);

        jLabel4.setFont(new Font("Tahoma", 1, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Stock :");
        pnlCalculos.add(jLabel4);
        jLabel4.setBounds(514, 130, 50, 25);

        txtStockBase.setEditable(false);
        pnlCalculos.add(txtStockBase);
        txtStockBase.setBounds(569, 130, 60, 25);

        jLabel10.setFont(new Font("Tahoma", 1, 11));
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Costo :");
        pnlCalculos.add(jLabel10);
        jLabel10.setBounds(380, 130, 60, 25);

        txtCostoBase.setEditable(false);
        pnlCalculos.add(txtCostoBase);
        txtCostoBase.setBounds(450, 130, 60, 25);

        txtStock2.setEditable(false);
        pnlCalculos.add(txtStock2);
        txtStock2.setBounds(570, 160, 60, 25);

        jLabel11.setFont(new Font("Tahoma", 1, 11));
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Costo :");
        pnlCalculos.add(jLabel11);
        jLabel11.setBounds(380, 160, 60, 25);

        txtCostoDest.setEditable(false);
        pnlCalculos.add(txtCostoDest);
        txtCostoDest.setBounds(450, 160, 60, 25);

        jLabel12.setFont(new Font("Tahoma", 1, 11));
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Stock :");
        pnlCalculos.add(jLabel12);
        jLabel12.setBounds(514, 160, 50, 25);

        // Red message label, written by Data when preloading fails.
        lblMesaje.setForeground(new Color(204, 0, 0));
        pnlCalculos.add(lblMesaje);
        lblMesaje.setBounds(110, 200, 520, 20);

        getContentPane().add(pnlCalculos, BorderLayout.CENTER);

        pack();
    }

    private void txtIdProductoActionPerformed(ActionEvent evt) {
    
    }

    private void txtFechaKeyPressed(KeyEvent evt) {
    }

    private void btnNuevoActionPerformed(ActionEvent evt) {
      
    }

    /**
     * Hides and disposes the dialog without saving.
     */
    private void btnSalirActionPerformed(ActionEvent evt) {
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Save runs only after the form is complete, the two units differ and the base stock is above
     * zero; each failed check shows its own message.
     */
    private void btnGrabarActionPerformed(ActionEvent evt) {
     if(ValidateForm()){
      if(VereficarUnidad()){
        // Only checks that stock is positive; the quantity to convert is not compared against it.
        // Blank or non-numeric stock text throws NumberFormatException here.
        if(Double.valueOf(txtStockBase.getText())>0){
          Grabar();
          }else
              JOptionPane.showMessageDialog(rootPane, "Verefique que exista Stock para realiza este proceso","Aviso",JOptionPane.ERROR_MESSAGE);
		}else
              JOptionPane.showMessageDialog(rootPane, "Seleccione correctamente la a que sera convertidad","Aviso",JOptionPane.ERROR_MESSAGE);
      }
    }

    /**
     * F1 on the product code opens the product picker.
     */
    private void txtIdProductoKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode()==KeyEvent.VK_F1)
        SeleccionarProducto();
    }

    /**
     * Recomputes value and cost for the newly selected base unit; the converted quantity is not
     * recalculated until Enter is pressed.
     */
    private void cmbUnidadBaseActionPerformed(ActionEvent evt) {
       ValUnidadBase(Integer.valueOf(cboUnidadBase.getSelectedValue().toString()));
    }

    /**
     * Recomputes value and cost for the newly selected destination unit.
     */
    private void cmbUnidadDestinoActionPerformed(ActionEvent evt) {
       ValUnidadDestino(Integer.valueOf(cboUnidadDestino.getSelectedValue().toString()));
    }

    private void txtCantConvertirKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode()==KeyEvent.VK_ENTER)
        CalculaCantidad();
    }

    /**
     * A change of NI series proposes the next number for that series.
     */
    private void cmbSerieNIActionPerformed(ActionEvent evt) {
        NumeroNI();
    }

    private void cmbComprobanteNIActionPerformed(ActionEvent evt) {
       
    }

    private void cmbComprobanteNSActionPerformed(ActionEvent evt) {
    }

    /**
     * On a double-click, passes the current NI document, type "20", series and number to
     * frmNewCorrelativos. When it reports op_select 1, the series list is reloaded and the NI
     * number recomputed so the edited correlative is shown.
     */
    private void jLabel3MouseClicked(MouseEvent evt) {
        if(evt.getClickCount()==2){
          
                     DatCorel=new Vector();
                     DatCorel.add(cboComprobanteNI.getSelectedValue());
                     // The NS handler below sends the same "20".
                     DatCorel.add("20");//PARA NOTA DE INGRESO
                     DatCorel.add(cboSeriesNI.getSelectedItem().toString());
                     DatCorel.add(txtNumeroNI.getText());
                     
        frmNewCorrelativos v = new frmNewCorrelativos(null,true,DatCorel);	
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
                
                if(v.op_select==1){
                     LSeries.LSeries(format.getIdEmpresa(),format.paramsDatabase());
                     NumeroNI();
                }
		
             
             }
    }

    /**
     * NS counterpart of jLabel3MouseClicked, reloading the series and recomputing the NS number
     * when op_select is 1.
     */
    private void jLabel1MouseClicked(MouseEvent evt) {
         if(evt.getClickCount()==2){
          
           DatCorel=new Vector();
           DatCorel.add(cboComprobanteNS.getSelectedValue());
           DatCorel.add("20");
           DatCorel.add(cboSeriesNS.getSelectedItem().toString());
           DatCorel.add(txtNumeroNS.getText());
          
          frmNewCorrelativos v = new frmNewCorrelativos(null,true,DatCorel);
          v.pack();
          v.setLocationRelativeTo(this);
          v.setVisible(true);
             
           if(v.op_select==1){
               LSeries.LSeries(format.getIdEmpresa(),format.paramsDatabase());
               NumeroNS();
            }
	     
          }
    }


    /**
     * Standalone launcher: switches to Nimbus when it is installed, logging any failure and
     * keeping the default look, then opens the dialog on the event thread.
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(frmNewConverUnits.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(frmNewConverUnits.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(frmNewConverUnits.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(frmNewConverUnits.class.getName()).log(Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                // A throwaway JFrame serves as owner; closing the dialog exits the JVM.
                frmNewConverUnits dialog = new frmNewConverUnits(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Components created by initComponents; the combos and text fields are read and written by the
     * logic methods above.
     */
    private JButton btnGrabar;
    private JButton btnNuevo;
    private JButton btnSalir;
    private JComboBox cmbAlmacen;
    private JComboBox cmbComprobanteNI;
    private JComboBox cmbComprobanteNS;
    private JComboBox cmbSerieNI;
    private JComboBox cmbSerieNS;
    private JComboBox cmbTranzaccion;
    private JComboBox cmbUnidadBase;
    private JComboBox cmbUnidadDestino;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JLabel lblMesaje;
    private JPanel pnlCalculos;
    private JTextField txtCanDestino;
    private JTextField txtCantConvertir;
    private JTextField txtCostoBase;
    private JTextField txtCostoDest;
    private JDateChooser txtFecha;
    private JTextField txtIdProducto;
    private JTextField txtNumeroNI;
    private JTextField txtNumeroNS;
    private JTextField txtProducto;
    private JTextField txtStock2;
    private JTextField txtStockBase;
    private JTextField txtValUnidadBase;
    private JTextField txtValUnidadDestino;
   
    

}
