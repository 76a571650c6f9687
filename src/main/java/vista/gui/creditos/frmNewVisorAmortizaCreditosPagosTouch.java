/*
 * Runs a modal dialog that collects payment for a list of credit installments and records it as a
 * cash movement. The constructor that takes the installment list sums their balances into the
 * amount fields. Document listeners then keep those fields in step: editing the mora to collect
 * rebuilds the total, and the amount to collect is copied into the received amount and the grand
 * total. Each payment row the user adds spreads the grand total over the installments in list
 * order, first mora and then principal, and stores the result in CuotasPago. Saving checks the
 * form, builds an IdCaja from the fields, the grid and CuotasPago, and sends it to
 * LogCaja.AmortizarCreditos; Ok becomes 1 only when that call returns "Ok".
 */
package vista.gui.creditos;

import Common.ECaja;
import Common.EDocumento;
import Common.EFpago;
import Common.EMoneda;
import Common.IdSeries;
import Common.LCaja;
import Common.LComprobantes;
import Common.LFpago;
import Common.LMoneda;
import Common.LTarjeta;

import Components.ComboBox.ComboBoxModel;
import Components.JTextFieldHint;

import Creditos.CuotaListEntity;

import Persona.ETurnoColaborador;

import Security.ESeriesUsuario;
import Security.EUsuario;
import Security.LSeriesUsuario;
import Security.LUsuario;
import Security.frmLogin;
import Security.frmLoginAutorice;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableCellRenderer;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.caja.IdCaja;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.caja.LogCaja;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogCliente;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

import vista.gui.configuracion.frmNewCorrelativos;
import vista.gui.mantenimiento.frmNewPersona;
import vista.gui.mantenimiento.listado.frmListadoVendedores;
import vista.gui.restaurant.Operaciones.JKeyboardPane;
import vista.gui.restaurant.Operaciones.KeyboardNumeric;
import vista.gui.ventas.frmNewFacturacion;
import vista.gui.ventas.pnlVisoPagos;

public class frmNewVisorAmortizaCreditosPagosTouch extends javax.swing.JDialog {
    
    /**
     * Grid of payment rows with eight columns. Column 2 holds the amount as formatted money text,
     * which Totales and ValidaForm turn back into numbers before summing.
     */
    private ModelClass Model;
    Gutil format= new Gutil();
    private ComboBoxModel cboCaja;
    private ComboBoxModel cboSeries;
    private ComboBoxModel cboComprobante;
    private ComboBoxModel cboFPago;
    private ComboBoxModel cboMoneda;
    /**
     * Number shown in txtNumero when op_edit is not 1; nothing in this class assigns it.
     */
    String NUMERO;
    private ComboBoxModel cboTarjeta;
    /**
     * Starts at 1 and nothing in this class reassigns it, so the template load always writes the
     * next correlative into txtNumero.
     */
    private int op_edit=1;
    
       private IdSistema IdS ;
       private LogCliente LogCli ;
       private ListTableModel tblCli;
       /**
        * Person id sent as the vendor of the movement. Init sets it to the logged-in user, and it
        * is replaced when a cobrador is found by document, picked from the list or created.
        */
       private String Id_cliente;
       private JPopupMenu pop;
       private KeyboardNumeric tecladoNumeric;
       /**
        * Set to 1 whenever one of the popups is shown; nothing in this class reads it.
        */
       private int op_show;
       private JKeyboardPane teclado;
       private JPopupMenu menucliente;
       
       private ListTableModel tblDireccion;
       private ComboBoxDataModel cboDireccion;
       /**
        * Exposed only through getModelPayments and setModelPayments. The grid uses Model, not this
        * field.
        */
       private ModelClass ModelPayments;
       /**
        * Result flag for the caller of this modal dialog. It starts at 0 and becomes 1 only after
        * AmortizarCreditos returns "Ok", just before the dialog hides.
        */
       public int Ok=0;
       /**
        * These four are filled by the template query in getConfiguracionPlantilla. Plantilla and
        * Impresora are set to null when no configuration row matches.
        */
       private String strPlantillaImpresion;
       private boolean Imp_Directa;
       private boolean Plantilla_Generica;
       private String Impresora;
       private Vector DatCorel;
       /**
        * Id of the user who authorized editing the mora, taken from frmLoginAutorice. It stays
        * null unless that login succeeds, and Operaciones then sends an empty string.
        */
       private String ID_USSAUTORIZA;
       private EUsuario ListUsuario;
       /**
        * Sum of the installments' unpaid principal. quitarMora adds the chosen mora to it to build
        * the total to pay.
        */
       private double IMP_SALDO_CUOTA  ;
       private double IMP_SALDO_MORA ;
       private double IMP_TOTAL_A_PAGAR ;
       /**
        * Mora the user chose to collect, read from txtImpMoraACobrar. With a saldo of 150 and a
        * mora of 4, the total to pay becomes 154.
        */
       private double IMP_DSCTO_MORA;
       /**
        * Installments passed to the constructor. AddRowPayments writes the amortized amounts
        * straight into these same entity objects.
        */
       List<CuotaListEntity> listCuotas;
       /**
        * Per-installment distribution sent with the movement and shown by Detalle. It stays empty
        * until the first payment row is added, and each new row rebuilds it from scratch.
        */
       List<CuotaListEntity> CuotasPago =new ArrayList<>();
        private IdCaja IdC;
        private LogCaja LogC;
   private String [] Id_Cuotas;
   int op_fp;
   private JPopupMenu PopupTeclado;
   
    /**
     * Builds only the widgets. It skips Init, so combos, listeners and the payment grid stay
     * unset; main uses this form.
     */
    public frmNewVisorAmortizaCreditosPagosTouch(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }
    /**
     * Working constructor. The list must be non-null, because CalculateImprtes streams over it.
     */
    public frmNewVisorAmortizaCreditosPagosTouch(java.awt.Frame parent, boolean modal, List<CuotaListEntity> ecuotas) {
        super(parent, modal);
        initComponents();
        listCuotas=ecuotas;
        // Init runs before CalculateImprtes so the document listeners already exist when the sums
        // are written. Writing the sums therefore sets off the mora and amount chains.
        Init();
        CalculateImprtes(ecuotas);
         // Popup holding a pnlVisoPagos panel, placed by showPopupsearch and showPopupsearcha.
         menucliente = new JPopupMenu();
         menucliente.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
         menucliente.add(new pnlVisoPagos());
 
        

    }
    
    
    /**
     * Sums three BigDecimal amounts over the installments as doubles and writes them formatted.
     * Example: installments with saldo 100 and 50, mora 10 and 0, and pending 110 and 50 give 150,
     * 10 and 160.
     */
    private void CalculateImprtes(List<CuotaListEntity> list){
    
        IMP_SALDO_CUOTA=list.stream().mapToDouble(l->l.getImpSaldoCuota().doubleValue()).sum();
        IMP_SALDO_MORA=list.stream().mapToDouble(l->l.getImpMoraPendiente().doubleValue()).sum();
        IMP_TOTAL_A_PAGAR=list.stream().mapToDouble(l->l.getImpSaldoPendiente().doubleValue()).sum();
        
        txtImpSaldoCuota.setText(format.FormatMoney(String.valueOf(IMP_SALDO_CUOTA)));
        txtImpTotalMora.setText(format.FormatMoney(String.valueOf(IMP_SALDO_MORA)));
        // This write fires quitarMora, which sets IMP_TOTAL_A_PAGAR to IMP_SALDO_CUOTA plus the
        // mora just written. The next three lines therefore show that recomputed value rather than
        // the sum of pending balances.
        txtImpMoraACobrar.setText(format.FormatMoney(String.valueOf(IMP_SALDO_MORA)));
        txtImpTotalAPagar.setText(format.FormatMoney(String.valueOf(IMP_TOTAL_A_PAGAR)));
        // Writing the amount to collect also copies it into the received field through Vuelto and
        // into txtTotalCobrar through ChengeImporteCobrar.
        txtImporteCobrar.setText(format.FormatMoney(String.valueOf(IMP_TOTAL_A_PAGAR)));
        txtTotalCobrar.setText(format.FormatMoney(String.valueOf(IMP_TOTAL_A_PAGAR)));
    
    }
      /**
       * Shows menucliente and moves it to the component's screen position, 25 pixels lower, then
       * gives focus back to the component. The component must be showing, or getLocationOnScreen
       * throws.
       */
      private void showPopupsearch(KeyEvent ae, java.awt.Component c) {

        java.awt.Point p = c.getLocationOnScreen();
        menucliente.show(this, 0, 0);
        menucliente.setLocation(p.x, p.y + 25);
        c.requestFocus();
        op_show = 1;
   }
   
     /**
      * Same placement as showPopupsearch, but it makes the popup visible directly and does not
      * move focus. It also prints the screen coordinates to stderr.
      */
     private void showPopupsearcha(FocusEvent ae, JTextField c) {

        java.awt.Point p = c.getLocationOnScreen();
        System.err.println(p.x+"X"+p.y);
         menucliente.setVisible(true);
        menucliente.setLocation(p.x, p.y + 25);
       
        op_show = 1;
   }
   
   /**
    * Adds a three-value row with the payment form id, its label and the amount to collect, with no
    * card, currency or operation data.
    */
   private void AddRows(){
        
                Model.addRow(new Object[]    {      
                cboFPago.getSelectedValue(),
                cboFPago.getSelectedItem(),
                txtImporteCobrar.getText()}
                );
   
   }
    /**
     * Opens the installment-detail dialog modally over this one with the current CuotasPago.
     * Before any payment row is added, that list is empty.
     */
    private void Detalle() {
     
frmViewDetalleAmorizacion f =new frmViewDetalleAmorizacion(null, true, CuotasPago);
f.pack();
f.setLocationRelativeTo(this);

f.setVisible(true);

    }
   
    /**
     * Prepares everything after the widgets exist: the detail link, the grid model, the field
     * listeners, the cobrador defaults, borders, the lookup combos and key navigation.
     */
    private void Init(){
        String text="Ver el detalle de las cuotas";
        hyperlink.setForeground(Color.BLUE.darker());
       hyperlink.setCursor(new Cursor(Cursor.HAND_CURSOR));
        // Turns the label into a link: hovering wraps the text in an HTML anchor, leaving restores
        // plain text, and clicking opens Detalle.
        hyperlink.addMouseListener(new MouseAdapter() {
       @Override
       public void mouseClicked(MouseEvent e) {
           Detalle();
       }
       
       @Override
       public void mouseExited(MouseEvent e) {
           hyperlink.setText(text);
       }
       @Override
       public void mouseEntered(MouseEvent e) {
           hyperlink.setText( "<html><a href=''>"+text+"</a></html>");
       }
    });
      
       
       // The grid model must exist before Totales or AddRowPayments run, and the amount listeners
       // below can lead to both.
       LoadModelPayments();
       setJTexFieldChanged_vuelto(txtImporteCobrar);
        cboDireccion = new ComboBoxDataModel();
        cboDireccion.Add(0, "-");
       // Takes the first user returned by LUsuario.Usuario(). An empty collection makes next()
       // throw NoSuchElementException and stops Init.
       ListUsuario = LUsuario.Usuario().iterator().next();
      Id_cliente=ListUsuario.getId_persona();
      txtDocCobrador.setText(ListUsuario.getDoc_colaborador());
      txtNombreCobrador.setText(ListUsuario.getColaborador());
      getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1,new Color(153, 153, 153)));
    pop=new JPopupMenu();
    pnlDatos.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0,new Color(153, 153, 153)));
         pnlImportes.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0,new Color(153, 153, 153)));
    pnlImportes.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0,new Color(153, 153, 153)));
    pnlCliente.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0,new Color(153, 153, 153)));
    pnlImportes.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0,new Color(153, 153, 153)));
     pnlLeft.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1,new Color(153, 153, 153)));
    pnlBotones.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0,new Color(153, 153, 153)));
  pnlCobranza.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0,new Color(153, 153, 153)));
            pnlGrid.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0,new Color(153, 153, 153)));
  format.MetroTableUI(tblGrid, jScrollPane1);
  // From here on, any write to the mora field recomputes the totals, and any write to the amount
  // field updates the grand total as well as the received amount registered above.
  setJTexFieldChanged_mora(txtImpMoraACobrar);
  setJTexFieldChanged_importe_cobrar(txtImporteCobrar);
   Cargarusuariocaja();
 
// Fills the caja, document, series, payment-form and card combos. The template and currency loads
// that follow run asynchronously.
InitTables();
desplazamientos();

    }
    
    /**
     * Attaches Teclas to every direct child of the three input panels. Components nested deeper
     * inside those children get no listener.
     */
    private void desplazamientos(){
        
        Component[] comp = pnlCliente.getComponents();
        for (Component componente : comp) {
            componente.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
            
        }
        
        Component[] compventa = pnlDatos.getComponents();
        for (Component compventa1 : compventa) {
            compventa1.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
            
        }
        
        Component[] compImportes = pnlImportes.getComponents();
        for(Component compImporte : compImportes){
        compImporte.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }
    
    /**
     * Moves focus between inputs using Enter and the arrow keys, depending on which component
     * fired the key event. Keys or sources not listed here leave focus where it is.
     */
    private void Teclas(KeyEvent evt){
    
        
        // Enter and Down walk down the form: operation number to cobrador document, then name,
        // then received amount, then the accept button. The amount to collect also jumps to the
        // received amount.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            if (evt.getSource() == txtNroOperacion) {
                txtDocCobrador.requestFocus();
                txtDocCobrador.selectAll();
            }
            if (evt.getSource() == txtImporteCobrar) {
                txtImporteRecibido.requestFocus();
                txtImporteRecibido.selectAll();
            }
            if (evt.getSource() == txtDocCobrador) {
                txtNombreCobrador.requestFocus();
                txtNombreCobrador.selectAll();
            }
            if (evt.getSource() == txtNombreCobrador) {
                txtImporteRecibido.requestFocus();
                txtImporteRecibido.selectAll();
            }
            if (evt.getSource() == txtImporteRecibido) {
                tbnAgregar1.requestFocus();
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            if (evt.getSource() == cmbComprobante) {                
                cmbMoneda.requestFocus();
            }
            if (evt.getSource() == cmbMoneda) {                
                cmbFPago.requestFocus();
            }
            // From the payment form, the card combo is the next stop only when it is visible,
            // which OpFormaPago allows for forms 02 and 03. Otherwise focus goes to the cobrador
            // document.
            if (evt.getSource() ==cmbFPago) {
                if (cmbTarjeta.isVisible()) {
                    
                    cmbTarjeta.requestFocus();
                }
                else {
                    txtDocCobrador.requestFocus();
                    txtDocCobrador.selectAll();
                    
                }
            }
            if (evt.getSource() ==cmbTarjeta) {
                txtNroOperacion.requestFocus();
            }
            if (evt.getSource() == cmbComprobante) {                
                cmbMoneda.requestFocus();
            }
            if (evt.getSource() == cmbMoneda) {                
                cmbFPago.requestFocus();
            }
            if (evt.getSource() ==cmbFPago) {
                 cmbTarjeta.requestFocus();
            }
            if (evt.getSource() ==cmbTarjeta) {
                txtNroOperacion.requestFocus();
            }
        }
        // Up walks the header combos backwards and leaves the received amount, the accept button
        // and the cobrador document toward the fields above them.
        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            if (evt.getSource() == cmbMoneda) {                
                cmbComprobante.requestFocus();
            }
            if (evt.getSource() ==cmbFPago) {                
                cmbMoneda.requestFocus();
            }
            if (evt.getSource() ==cmbTarjeta) {                
                cmbFPago.requestFocus();
            }
            if (evt.getSource() ==txtNroOperacion) {
                cmbTarjeta.requestFocus();
            }
            
            if (evt.getSource() ==txtImporteRecibido) {
                txtNroOperacion.requestFocus();
            }
            if (evt.getSource() ==tbnAgregar1) {
                txtImporteRecibido.requestFocus();
            }
            if (evt.getSource() ==txtDocCobrador) {
              tbnAgregar1.requestFocus();
                
            }
            if (evt.getSource() ==txtImporteRecibido) {
               txtImporteCobrar.requestFocus();
                
            }
        }
        // Left only moves backwards across the header combos.
        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
            if (evt.getSource() ==cmbMoneda) {                
                cmbComprobante.requestFocus();
            }
             if (evt.getSource() ==cmbFPago) {                
                 cmbMoneda.requestFocus();
            }
            if (evt.getSource() ==cmbTarjeta) {
                cmbFPago.requestFocus();
            }
            
        }
 
    }
   
    /**
     * Order matters: CargarComprobante must select a document before the series can be filtered by
     * it. Listartarjetas then starts the template load, which in turn loads the currencies.
     */
    private void InitTables(){
    
        Cargarusuariocaja();
        CargarComprobante();
        llenarFormaPago();
        Listartarjetas();
    
    }
    
    /**
     * Lists only the cajas whose company id equals the current company. The caja id is the key and
     * its name is the label.
     */
    private void Cargarusuariocaja(){
    cboCaja = new ComboBoxModel();
    
    List<ECaja> search = UtilsClass.Filter(LCaja.Caja(), new Predicate<ECaja>() {
            @Override
            public boolean CompareObject(ECaja o) {
                return o.getId_empresa()==Integer.valueOf(format.getIdEmpresa());
            }
        });
        search.forEach(eDocumento -> {
            cboCaja.Add(eDocumento.getId_cajabanco(), eDocumento.getCaja());
            
        });
       
    cmbCaja.setModel(cboCaja);
    }
    
    /**
     * Returns the series of the last enabled default series assigned to this user for process 16
     * and the selected document. It returns "" when none match.
     */
    private String DefaultSerie() {
        String Key = "";
        List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {
            @Override
            public boolean CompareObject(ESeriesUsuario o) {
                boolean valor = false;
                System.err.println("");
                if (o.getId_proceso() == 16) {
                    System.err.println(o);
                }
                // A match needs all five conditions. The selected document value must parse as an
                // int, or parseInt throws.
                valor = o.getId_proceso() == 16 && o.getId_comprobante() == Integer.parseInt(cboComprobante.getSelectedValue().toString()) && o.isPredeterminado()&& o.getId_estado()==1
                        && o.getId_usuario().trim().equalsIgnoreCase(ListUsuario.getId_usuario().trim());
                return valor;
            }
        });
        for (ESeriesUsuario eDocumento : search) {
            Key = eDocumento.getSerie();
        }
        return Key;
    }
    
    /**
     * Rebuilds the series combo from this user's enabled process-16 series for the selected
     * document in the current store. It then selects the default series by its text.
     */
    private void LlenarSerieComprobante(){
        cboSeries =new ComboBoxModel();
         List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {
            @Override
            public boolean CompareObject(ESeriesUsuario o) {
                boolean valor = false;
                System.err.println("");
              
                
                valor = o.getId_proceso() == 16 && o.getId_comprobante() == Integer.parseInt(cboComprobante.getSelectedValue().toString()) && 
                        o.getId_usuario().trim().equalsIgnoreCase(ListUsuario.getId_usuario().trim()) 
                        && o.getId_estado()==1 && o.getId_sucursal()==Integer.valueOf(format.getIdTienda());
                
                
                return valor;
            }
        });
        search.forEach(eDocumento -> {
            // The template is stored as the key and the series as the label. That is why the
            // default is selected with setSelectedItem on the series text.
            cboSeries.Add(eDocumento.getPlantilla(), eDocumento.getSerie());
            
        });
        cmbSerie.setModel(cboSeries);
        cboSeries.setSelectedItem(DefaultSerie());
    }
    
    /**
     * Keeps only documents whose short description is "RBC", case-insensitive. The series list is
     * then rebuilt for that document.
     */
    private void CargarComprobante(){
        cboComprobante = new ComboBoxModel();
        
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {
            @Override
            public boolean CompareObject(EDocumento o) {
                return o.getDescripcionCorta().equalsIgnoreCase("RBC");
            }
        });
        search.forEach(eDocumento -> {
            cboComprobante.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta());
            
        });
      cmbComprobante.setModel(cboComprobante);
      cboComprobante.setSelectedItem("RBC");
      
      LlenarSerieComprobante();
    }

    /**
     * Offers only payment forms 01, 02 and 03. OpFormaPago and AddRowPayments branch on those same
     * three ids.
     */
    private void llenarFormaPago(){
    cboFPago = new ComboBoxModel();
    List<EFpago> search = UtilsClass.Filter(LFpago.FPago(), new Predicate<EFpago>() {
            @Override
            public boolean CompareObject(EFpago o) {
                return o.getId_formapago().equalsIgnoreCase("01") 
                        || o.getId_formapago().equalsIgnoreCase("02") 
                        ||o.getId_formapago().equalsIgnoreCase("03");
            }
        });
        search.forEach(eDocumento -> {
            cboFPago.Add(eDocumento.getId_formapago(), eDocumento.getDescripcion());
            
        });
        
         cmbFPago.setModel(cboFPago);
    
    }
    
    /**
     * Sets the card combo from LTarjeta, then starts the template lookup for the current series.
     */
    private void Listartarjetas(){
    cboTarjeta = LTarjeta.CboTarjeta();
    cmbTarjeta.setModel(cboTarjeta);
    getConfiguracionPlantilla();
    }
    
    /**
     * Runs the configuration query in a SwingWorker. done() then stores the print settings, writes
     * the next receipt number and loads the currencies; done() runs on the event thread.
     */
    private void getConfiguracionPlantilla()
   {
       SwingWorker work=new SwingWorker()
       {
        private IdSeries IdSer;
        private LogCommon LogCom;
        private ListTableModel tblPlantilla;
        private String Plantilla;
        
        @Override
            protected ListTableModel doInBackground() {
         IdSer = new IdSeries();
         LogCom = new LogCommon(format.paramsDatabase());
         // Matches the selected series text, the current company, transaction 32, the selected
         // document and enabled rows. A null series selection makes toString throw inside the
         // worker.
         IdSer.setCondicion("where serie='"+
                 cmbSerie.getSelectedItem().toString().trim()
                 +"' and  id_empresa="
                 +format.getIdEmpresa()+
                 " and id_tranzaccion='32' and id_comprobante ='"+cboComprobante.getSelectedValue()+"' and id_estado =1");
          tblPlantilla=LogCom.V_CONFIGSERIES(IdSer);       
            
          return tblPlantilla;
            }

            @Override
            protected void done() {
             // Only the first matching row is used: column 4 is the template, 3 the printer, 14
             // the direct-print flag and 15 the generic-template flag.
             if(tblPlantilla.getRowCount()>0){
       Plantilla=tblPlantilla.getValueAt(0, 4).toString();
       Impresora=tblPlantilla.getValueAt(0, 3).toString();
       Imp_Directa=Boolean.valueOf(tblPlantilla.getValueAt(0,14).toString());
       Plantilla_Generica=Boolean.valueOf(tblPlantilla.getValueAt(0,15).toString());
       System.err.println("Plantillas :"+ Plantilla);
       
        // Next number is the stored correlative plus one, left-padded to seven digits. For
        // example, 41 becomes "0000042". Values already seven digits or longer are left unpadded.
        int  correl = Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
                correl++;
               String codigo = String.valueOf(correl);
        // the correlative is left-padded with zeros to 7 digits
        while (codigo.length() <7) {
             codigo = "0" + codigo;
        }
       
                
                if(op_edit==1){ 
                 txtNumero.setText(String.valueOf(codigo));
                }else{
                 txtNumero.setText(NUMERO);
                }
                strPlantillaImpresion =Plantilla;
            } else {

                // With no configuration row, the printer settings are cleared and txtNumero keeps
                // its previous text.
                Plantilla=null;
                Impresora=null; 
            }
            
            // Runs whether or not a configuration row was found, so the currencies are loaded
            // after every template lookup.
            llenarMoneda();
            
            }
           };
       work.execute();
   }
    
       /**
        * Loads the currencies, ends with payment form 01 selected, and selects the default
        * currency.
        */
       private void llenarMoneda(){
   
       cboMoneda = LMoneda.CboMoneda();
       cmbMoneda.setModel(cboMoneda);
       // Selecting 02 and then 01 leaves form 01 as the final selection; for that form OpFormaPago
       // hides the card combo and the operation-number field.
       cboFPago.setSelectedValue("02");

       cboFPago.setSelectedValue("01");

          cboMoneda.setSelectedValue(MonedaPredeterminada());


    }
    
    /**
     * Returns the id of the last currency flagged as default, or 1 when none is flagged.
     */
    private int MonedaPredeterminada()
    {
        int res=1;
             List<EMoneda> search = UtilsClass.Filter(LMoneda.Moneda(), new Predicate<EMoneda>() {
            @Override
            public boolean CompareObject(EMoneda o) {
                return o.isPredeterminado();
            }
        });
             
        for (EMoneda o : search) {
            if(o.isPredeterminado())res=o.getId_moneda();
        }
        
        return res;
    }
    /**
     * Replaces the placeholder table model with the payment model. Only form-of-payment label and
     * amount stay visible; the amount column is right-aligned.
     */
    private void LoadModelPayments(){
   
    Model=new ModelClass();
        Model.addColumn("Id");
        Model.addColumn("Forma/Pago");
        Model.addColumn("Importe");
        Model.addColumn("idTarjeta");
        Model.addColumn("idmoneda");
        Model.addColumn("nroOperacion");
        Model.addColumn("op");
        Model.addColumn("iddet");
        tblGrid.setModel(Model);
        
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(200);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(100);
       
        DefaultTableCellRenderer rightRenderer=new DefaultTableCellRenderer();
        rightRenderer.setHorizontalAlignment(JLabel.RIGHT);
        tblGrid.getColumnModel().getColumn(2).setCellRenderer(rightRenderer);
        // Columns 0 and 3 to 7 are hidden but still hold the data Operaciones sends with the
        // movement.
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{0,3,4,5,6,7});
    }
    
    /**
     * Checks the received amount, spreads the grand total over the installments into CuotasPago,
     * appends one payment row and refreshes the totals.
     */
    private void AddRowPayments(){
   
     double importe=0;
     if(txtImporteRecibido.getText()=="")importe=0;
     // A received field that is blank once the number format is removed counts as 0. Any other
     // text that Double cannot parse throws NumberFormatException.
     importe=new Double(format.QuitarFormatNumer(txtImporteRecibido.getText().trim()).length()==0?"0":format.QuitarFormatNumer(txtImporteRecibido.getText()));
     Double total=new Double(format.QuitarFormatNumer(txtImporteCobrar.getText()));
     Double valueTotalItems=new Double(format.QuitarFormatNumer(txtImpPagos.getText()));
     Double valueTotalAcobrar=new Double(format.QuitarFormatNumer(txtTotalCobrar.getText()));
     
     // Rejects a new row once the rows already cover the grand total. For example, a total of 160
     // with 160 already entered is rejected.
     if(valueTotalAcobrar<=valueTotalItems){
        JOptionPane.showMessageDialog(null, "El monto ingresado es invalido", "Validación de Pago", JOptionPane.ERROR_MESSAGE);   
         
     return;
     }
     // Also rejects a zero received amount, and rows that already exceed the amount to collect.
     if(total-valueTotalItems<0||importe==0){
     
     JOptionPane.showMessageDialog(null, "El monto ingresado es invalido", "Validación de Pago", JOptionPane.ERROR_MESSAGE);   
     
     return;
     }
              String id_tarjeta = cboTarjeta.getSelectedValue().toString();
              String imp_pago="0";
             // Cash (01) records the typed amount and card id "0", so it can exceed the remainder
             // and produce change. Forms 02 and 03 record exactly the remainder, total minus rows:
             // 160 minus 100 gives 60.
             if(cboFPago.getSelectedValue().toString().equalsIgnoreCase("01")){
                   id_tarjeta = "0";
                   imp_pago=txtImporteRecibido.getText();
              }else{
              imp_pago=(total-valueTotalItems)+"";
              }
              String val_imp_mora=txtImpMoraACobrar.getText();
              if(!Gutil.isNotBlank(val_imp_mora)) val_imp_mora="0.0";
   
              String val_valueTotalAcobrar=txtTotalCobrar.getText();
              if(!Gutil.isNotBlank(val_valueTotalAcobrar)) val_valueTotalAcobrar="0.0";
            // Mora to distribute comes from the mora field. Principal to distribute is the grand
            // total minus that mora, so 160 with mora 10 leaves 150 for principal.
            BigDecimal ImpMora= new BigDecimal(format.QuitarFormatNumer(val_imp_mora));
            BigDecimal Imp_valueTotalAcobrar = new BigDecimal(format.QuitarFormatNumer(val_valueTotalAcobrar)).subtract(ImpMora);
             
              System.err.println("Imp_valueTotalAcobrar: "+Imp_valueTotalAcobrar);
               // Rebuilt on every added row from the full grand total, not from the amount of the
               // row being added.
               CuotasPago=new ArrayList<>();
              // the mora and the remaining amount are distributed over the installments in order
              for(CuotaListEntity e:listCuotas){
              
                    CuotaListEntity item=new CuotaListEntity();
                    // Points item at the same entity as e, so the setters below change the entries
                    // of listCuotas. The object created on the previous line is dropped.
                    item=e;
                 // Mora, by case: zero leaves the installment's amortized mora untouched. More
                 // than its pending mora takes all of it; a positive amount up to that takes the
                 // rest. A negative amount, left after earlier installments, sets 0 and resets the
                 // running mora to 0.
                 if(ImpMora.doubleValue()==new BigDecimal("0.00").doubleValue()){
                     item=e;
                    
                 }
                    else
                      if(ImpMora.doubleValue()>e.getImpMoraPendiente().doubleValue()){
                             item.setImpMoraAmortizada(e.getImpMoraPendiente());
                        }else 
                            if(ImpMora.doubleValue()>new BigDecimal("0.00").doubleValue()) {
                                item.setImpMoraAmortizada(ImpMora);
                            }else {
                                item.setImpMoraAmortizada(new BigDecimal("0.00"));
                                ImpMora=new BigDecimal("0.00");
                            }
                   
                     // Principal is assigned only while some remains: the whole saldo if the
                     // remainder is larger, otherwise the remainder. For example, 150 over saldos
                     // 100 and 50 pays 100 and then 50; 50 over the same pays 50 and leaves the
                     // second unset.
                     if(Imp_valueTotalAcobrar.doubleValue()>new BigDecimal("0.00").doubleValue()){    
                    if(Imp_valueTotalAcobrar.doubleValue()>e.getImpSaldoCuota().doubleValue()){
                     item.setImpPagoCuota(e.getImpSaldoCuota()  );
                     }else 
                    if(Imp_valueTotalAcobrar.doubleValue()>new BigDecimal("0.00").doubleValue())
                    {
                    item.setImpPagoCuota(Imp_valueTotalAcobrar  );
                    }
                    else 
                    {
                    item.setImpPagoCuota(new BigDecimal("0.00"));
                    Imp_valueTotalAcobrar=new BigDecimal("0.00");
                    
                    }
                     }
                    // Both running amounts drop by the installment's full saldo and full pending
                    // mora, whatever was assigned. The remainders can therefore go negative, which
                    // the branches above treat as nothing left.
                    Imp_valueTotalAcobrar= Imp_valueTotalAcobrar.subtract(e.getImpSaldoCuota());
                   ImpMora= ImpMora.subtract(e.getImpMoraPendiente());
                     CuotasPago.add(item);
              
              }
              
              // Column order must match LoadModelPayments: form id, label, formatted amount, card
              // id, currency id, operation number, then fixed values "1" and "0".
              Model.addRow(new Object[]    {      
               cboFPago.getSelectedValue(),
               cboFPago.getSelectedItem(),
               format.FormatMoney(imp_pago),
               id_tarjeta,
               cboMoneda.getSelectedValue(),
               txtNroOperacion.getText(),
               "1",
               "0"}
                );
            
            Totales();
           
    }
    
    /**
     * Hides the card label, card combo and operation number for cash (01) and shows them for 02
     * and 03. It then refreshes the totals.
     */
    private void OpFormaPago(){
     if ( cboFPago.getSelectedValue().equals("01")) {
             lblTarjeta.setVisible(false);
             cmbTarjeta.setVisible(false);
             txtNroOperacion.setVisible(false);
         } 
         if ( cboFPago.getSelectedValue().equals("02") ||  cboFPago.getSelectedValue().equals("03")) {
             lblTarjeta.setVisible(true);
             cmbTarjeta.setVisible(true);
             txtNroOperacion.setVisible(true);
         }
         Totales();
    
    }
    
/*
***************************
Busqueda de cliente especifico
**************************
*/
      private void cargarCliente(final String condicion) {
        // Looks up a person by exact document number off the event thread. The document is
        // embedded in the SQL condition with single quotes doubled.
        javax.swing.SwingWorker work = new javax.swing.SwingWorker() {
            boolean res = true;
            private IdPersona IdPer;
            private LogPersona LogPer;
            @Override
            protected ListTableModel doInBackground() {
                IdPer = new IdPersona();
                IdPer.setCondicion(" where doc_persona='" + condicion.replace("'", "''") + "' order by id_persona");
                LogPer = new LogPersona(format.paramsDatabase());
                tblCli = LogPer.v_persona(IdPer);
                return tblCli;
            }

            @Override
            protected void done() {
                // Columns 0, 1 and 2 of the first row are the id, document and name. When nothing
                // matches, the picker list opens instead.
                if (tblCli.getRowCount() > 0) {
                    txtNombreCobrador.setText(tblCli.getValueAt(0, 2).toString());
                    txtDocCobrador.setText(tblCli.getValueAt(0, 1).toString());
                    Id_cliente=tblCli.getValueAt(0, 0).toString();
                    IdS=null;
                    LogCli=null;
                } else {
                    SeleccionarCliente();
                }

            }
        };
        work.execute();
    }

      /**
       * Opens the staff list modally and copies its public doc_personal, nom_personal and
       * idcopersonal once it closes. Those values are copied whatever the user did in the list.
       */
      private void SeleccionarCliente() {
        frmListadoVendedores v =new frmListadoVendedores(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        txtDocCobrador.setText(v.doc_personal);
        txtNombreCobrador.setText(v.nom_personal);
        Id_cliente=v.idcopersonal;
    }
 
      /**
       * Shows a numeric on-screen keyboard 50 pixels below the field. For the received amount its
       * action adds a payment row; for "txtDoccliente" it runs the cobrador search.
       */
      private void showPopupNumeric( java.awt.Component c){
        java.awt.Point p = c.getLocationOnScreen();
        PopupTeclado = new JPopupMenu();
            // The component must be a JTextField with a non-null name, because a switch on a null
            // String throws NullPointerException and the casts below need a JTextField.
            switch(c.getName()){
                case "txtImporteRecibido": 
                tecladoNumeric = new KeyboardNumeric((JTextField)c,new String[]{".",","},new ActionListener() {  
                        @Override
                        public void actionPerformed(ActionEvent evt) {
                            AddRowPayments();
                        }
                    });
                    
              break;
              
              case "txtDoccliente":  tecladoNumeric = new KeyboardNumeric((JTextField)c,new String[]{".",","},new ActionListener() {  
                        @Override
                        public void actionPerformed(ActionEvent evt) {
                            tbnAgregar2ActionPerformed(evt);
                        }
                    });
              break;
              default: 
                    tecladoNumeric = new KeyboardNumeric((JTextField)c, new String[]{",",".","|"});
              break;
            }
        
        tecladoNumeric.setName("Teclado");
        tecladoNumeric.setPreferredSize(new Dimension(300, 200));
        PopupTeclado.add(tecladoNumeric);
        PopupTeclado.show((JTextField) c, 0, 50);
        PopupTeclado.setLocation(p.x, p.y + 50);
        op_show = 1;
       }
  
  /**
   * Recomputes the received total from the grid and shows either what is still missing or the
   * change.
   */
  private void Totales(){
    double imp=0;
    for (int i=0; i<Model.getRowCount();i++){
    imp+=Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 2).toString()));
    }
    txtImpPagos.setText(format.FormatMoney(imp+""));
    
     Double total=new Double(format.QuitarFormatNumer(txtImporteCobrar.getText()));
    Double valueTotalItems=new Double(format.QuitarFormatNumer(txtImpPagos.getText()));
    
     // With 160 to collect and 100 entered, the received field shows 60. With 200 entered, it
     // shows 0.00 and the change shows 40. The change field is written only in that second case.
     if(total>valueTotalItems){
        txtImporteRecibido.setText(format.FormatMoney(total-valueTotalItems+""));
     } 
    else {
    txtImporteRecibido.setText("0.00");
    txtVuelto.setText(format.FormatMoney(valueTotalItems-total+""));
    }
    // Rows can be removed only while the grid has at least one row.
    btnRemoveItemPago.setEnabled(Model.getRowCount() > 0);
  
  }
    /**
     * Shows a message, and returns false, at the first failed rule. The rules are: at least one
     * row; card and operation number for form 02; rows covering the amount to collect; a nonzero
     * document when the document id is 3.
     */
    private boolean ValidaForm(){

    if( Model.getRowCount()==0){
    JOptionPane.showMessageDialog(this, "Ingrese el Importe a Cobrar", "Aviso", JOptionPane.ERROR_MESSAGE);
    txtImporteRecibido.requestFocus();
      return false; 
    }
    // Checks the currently selected payment form, not the forms stored in the grid rows.
    if(cboFPago.getSelectedValue().equals("02") && cboTarjeta.getSelectedItem().toString().equals("<Ninguna>")){
    JOptionPane.showMessageDialog(this, "Debe seleccionar un tipo tipo tarjeta", "Aviso", JOptionPane.ERROR_MESSAGE);
     return false;
    }
     if( cboFPago.getSelectedValue().equals("02") && txtNroOperacion.getText().length()==0){
    JOptionPane.showMessageDialog(this, "Debe ingresar el numero de operacion", "Aviso", JOptionPane.ERROR_MESSAGE);
    txtNroOperacion.requestFocus();
     return false;
    }
     // Same sum as Totales. For example, rows of 100 and 50 against 160 to collect fail this
     // check.
     double imp = 0;
     for (int i = 0; i < Model.getRowCount(); i++) {
            imp += Double.valueOf(format.QuitarFormatNumer(Model.getValueAt(i, 2).toString()));
        }
     Double total = new Double(format.QuitarFormatNumer(txtImporteCobrar.getText()));
     if( imp< total){
    JOptionPane.showMessageDialog(this, "El Importe recibido es menor que el Importe a cobrar", "Aviso", JOptionPane.ERROR_MESSAGE);
    txtImporteRecibido.requestFocus();
     return false;
    }
    
    /*OBTENEMOS EL NUMERO RUC O DNI*/
     long numeroRUC=(txtDocCobrador.getText()=="0")?0:Long.parseLong(txtDocCobrador.getText());
    
    // The document number above is parsed with Long.parseLong, so text that is not all digits
    // throws NumberFormatException out of this method.
    if(cboComprobante.getSelectedValue().toString().equals("3") && numeroRUC==0){
    JOptionPane.showMessageDialog(this, "Debe ingresar un numero de RUC valido", "Aviso", JOptionPane.ERROR_MESSAGE);
    txtDocCobrador.requestFocus();
     return false;
    }
    
     return true;
}
    /**
     * Saves the payment: it needs an open shift for the logged-in user on the chosen date, fills
     * an IdCaja from the form, and calls AmortizarCreditos. Any exception is logged and shown, and
     * the dialog stays open.
     */
    private void Operaciones() {
       try {
           
           DateTime fecha = new DateTime(txtFecMovimiento.getDate());
       
            // TurnoColaborador is queried here and again below. The second result supplies the
            // shift, settlement id and settlement date.
            if (format.TurnoColaborador(ListUsuario.getId_persona(),fecha.getDate()).size() > 0) {
                 IdC = new IdCaja();
                        LogC = new LogCaja(format.paramsDatabase());
                        IdC.setOp(1);
                        IdC.setId_movcaja(0);
                        IdC.setId_caja_origen(0);
                        // The movement goes into the selected caja, with Id_cliente as the vendor
                        // and the selected series and txtNumero as the receipt.
                        IdC.setId_caja_destino(Integer.valueOf(cboCaja.getSelectedValue().toString()));
                        IdC.setId_vendedor(Id_cliente);
                        IdC.setId_sucursal(0);
                        IdC.setId_facturacion(0);
                        IdC.setSerie(cboSeries.getSelectedItem().toString());
                        IdC.setNumero(txtNumero.getText());
                        IdC.setFecha_venta(new Timestamp(new DateTime(txtFecMovimiento.getDate()).GetDate().getTime()).toString());
                        IdC.setDescargo(false);
                        // All four amounts are parsed from the formatted text fields. A blank
                        // field makes the BigDecimal constructor throw, which the catch below
                        // handles.
                        IdC.setImp_mora(new BigDecimal(format.QuitarFormatNumer(txtImpMoraACobrar.getText())));
                        IdC.setImp_moviento(new BigDecimal(format.QuitarFormatNumer(txtTotalCobrar.getText())));
                        IdC.setImp_recibido(new BigDecimal(format.QuitarFormatNumer(txtImpPagos.getText())));
                        IdC.setImp_vuelto(new BigDecimal(format.QuitarFormatNumer(txtVuelto.getText())));
                        IdC.setGlosa("Movimiento de caja ");
                        IdC.setId_comprobante_caja(Integer.valueOf(cboComprobante.getSelectedValue().toString()));
                        IdC.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));
                        IdC.setId_tipocambio(1);
                        IdC.setId_sucursal_mov(Integer.valueOf(format.getIdTienda()));
                        IdC.setId_usuario(ListUsuario.getId_usuario());
                        IdC.setDoc_referencia("");
                        IdC.setId_estado(1);
                        // The whole grid model is sent, hidden columns included, so the column
                        // order set in LoadModelPayments is part of the contract with LogCaja.
                        IdC.setModelMov(Model);
                        IdC.setId_cuotas(Id_Cuotas);
                        IdC.setId_tranzaccion("32");
                        IdC.setId_turno(Integer.valueOf(frmLogin.Id_Turno));
                        IdC.setId_cuentabanco(1);
                        IdC.setId_concepto("");
                        IdC.setId_centrocostos(0);
                        IdC.setDni_cliente("");
                        IdC.setNomape_cliente("");
                        IdC.setId_personaingdiv("");
                        // Sends the distribution from the last AddRowPayments call. Removing a row
                        // does not recompute it.
                        IdC.setCuotaEntity(CuotasPago);
                        IdC.setOp_cred(1);
                        IdC.setId_UsuarioAutoriza(ID_USSAUTORIZA == null ? "" : ID_USSAUTORIZA.trim());
                 List<ETurnoColaborador> colaboradors = format.TurnoColaborador(ListUsuario.getId_persona(),fecha.getDate());
                        if (colaboradors.size() > 0) {
                        // Replaces the shift id set from frmLogin earlier with the shift of the
                        // first matching record.
                        IdC.setId_turno(colaboradors.get(0).getId_turno());
                        IdC.setLiquidacionId(colaboradors.get(0).getLiquidacionId());
                        IdC.setFecha_liquidacion(colaboradors.get(0).getFecha());
                        Object[] obj = LogC.AmortizarCreditos(IdC);
                        // Success is detected only by the first element being "Ok". Any other
                        // result array is shown to the user as-is.
                        if (obj[0].equals("Ok")) {
                        Ok=1;
                        setVisible(false);
                        } else {
                        JOptionPane.showMessageDialog(rootPane, obj);
                        }
                        } else {
                        JOptionPane.showMessageDialog(rootPane, "Verifique que la caja este aperturado corectamente", "Aviso", JOptionPane.ERROR_MESSAGE);
                        }
                                                      
            } else {
                JOptionPane.showMessageDialog(rootPane, "Verifique su turno ha ya sido aperturado en la fecha :" + fecha, "Aviso", JOptionPane.ERROR_MESSAGE);
            }

        } catch (Exception ex) {
            Logger.getLogger(frmNewVisorAmortizaCreditosPagosTouch.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(rootPane, "No se pudo registrar la amortización: " + ex.getMessage(), "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Asks for confirmation, removes the selected grid row if there is one, and refreshes the
     * totals. Declining at the prompt leaves the grid unchanged.
     */
    private void RemoveRowProducto() {
        int respuesta = JOptionPane.showConfirmDialog(this, "Está seguro que desea eliminar el producto selecciconado."
                + "\n¿Desea Continuar?", "Confirmación Requerida", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (respuesta == JOptionPane.NO_OPTION) {
            return;
        }
        if (tblGrid.getRowCount() > 0) {

            int selectedRow = tblGrid.getSelectedRow();
            if (selectedRow > -1) {
                // CuotasPago keeps the distribution computed before this row was removed.
                Model.removeRow(selectedRow);

            }
        }
        Model.fireTableDataChanged();
        Totales();
    }
    
    /**
     * Opens the person form. When it reports result 1, the new person's name, document and id
     * become the cobrador.
     */
    private void Nuevo() {
        frmNewPersona v = new frmNewPersona(null, true, true, 2);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);

        if (v.result == 1) {
            {
                txtNombreCobrador.setText(v.RAZON_SOCIAL);
                txtDocCobrador.setText(v.DOC_PERSONA);
                Id_cliente=v.ID_PERSONA;
            }
        }
    }
    
    /**
     * Builds the widget tree. Most input panels use null layouts with absolute bounds, so moving a
     * field means editing its setBounds call.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        PopupTeclado = new javax.swing.JPopupMenu();
        pnCabDocumentos = new javax.swing.JPanel();
        pnlDatos = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        lblTarjeta = new javax.swing.JLabel();
        txtNumero = new JTextFieldHint(new JTextField(),"","Nro.Rbo/Referencia");
        cmbComprobante = new javax.swing.JComboBox<>();
        cmbSerie = new javax.swing.JComboBox<>();
        jLabel10 = new javax.swing.JLabel();
        cmbCaja = new javax.swing.JComboBox<>();
        cmbMoneda = new javax.swing.JComboBox<>();
        jLabel6 = new javax.swing.JLabel();
        cmbFPago = new javax.swing.JComboBox<>();
        cmbTarjeta = new javax.swing.JComboBox<>();
        txtNroOperacion = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        txtFecMovimiento = new com.toedter.calendar.JDateChooser();
        pnlCobranza = new javax.swing.JPanel();
        pnlLeft = new javax.swing.JPanel();
        pnlImportes = new javax.swing.JPanel();
        txtImporteCobrar = new JTextFieldHint(new JTextField(),"","Importe a cobrar");
        txtImporteRecibido = new JTextFieldHint(new JTextField(),"","Monto Recibido");
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        tbnAgregar1 = new javax.swing.JButton();
        txtImpTotalMora = new javax.swing.JTextField();
        txtImpMoraACobrar = new javax.swing.JTextField();
        jButton3 = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        txtImpSaldoCuota = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        txtImpTotalAPagar = new javax.swing.JTextField();
        hyperlink = new javax.swing.JLabel();
        pnlCliente = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        txtDocCobrador = new JTextFieldHint(new JTextField(),"","RUC/DNI");
        txtNombreCobrador = new JTextFieldHint(new JTextField(),"","Nombre/Razon Social");
        tbnAgregar2 = new javax.swing.JButton();
        tbnAgregar3 = new javax.swing.JButton();
        pnlBotones = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        pnlGrid = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        txtTotalCobrar = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        txtImpPagos = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        txtVuelto = new javax.swing.JTextField();
        jToolBar1 = new javax.swing.JToolBar();
        btnRemoveItemPago = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(896, 500));

        pnCabDocumentos.setPreferredSize(new java.awt.Dimension(490, 100));
        pnCabDocumentos.setLayout(new java.awt.BorderLayout());

        pnlDatos.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlDatos.setPreferredSize(new java.awt.Dimension(320, 100));
        pnlDatos.setLayout(null);

        jLabel1.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Documento :");
        jLabel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel1MouseClicked(evt);
            }
        });
        pnlDatos.add(jLabel1);
        jLabel1.setBounds(0, 10, 100, 35);

        lblTarjeta.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        lblTarjeta.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblTarjeta.setText("Tarjeta :");
        pnlDatos.add(lblTarjeta);
        lblTarjeta.setBounds(290, 50, 80, 35);

        // Read-only; its value comes from the template lookup.
        txtNumero.setEditable(false);
        txtNumero.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtNumero.setToolTipText("");
        pnlDatos.add(txtNumero);
        txtNumero.setBounds(290, 10, 110, 35);

        cmbComprobante.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        cmbComprobante.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbComprobanteActionPerformed(evt);
            }
        });
        pnlDatos.add(cmbComprobante);
        cmbComprobante.setBounds(110, 10, 90, 35);

        cmbSerie.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        cmbSerie.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbSerieActionPerformed(evt);
            }
        });
        pnlDatos.add(cmbSerie);
        cmbSerie.setBounds(200, 10, 90, 35);

        jLabel10.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Caja : ");
        pnlDatos.add(jLabel10);
        jLabel10.setBounds(640, 10, 70, 35);

        cmbCaja.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        pnlDatos.add(cmbCaja);
        cmbCaja.setBounds(720, 10, 170, 35);

        cmbMoneda.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        pnlDatos.add(cmbMoneda);
        cmbMoneda.setBounds(720, 50, 170, 35);

        jLabel6.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("F.Pago :");
        pnlDatos.add(jLabel6);
        jLabel6.setBounds(10, 50, 90, 35);

        cmbFPago.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        cmbFPago.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbFPagoActionPerformed(evt);
            }
        });
        pnlDatos.add(cmbFPago);
        cmbFPago.setBounds(110, 50, 180, 35);
        pnlDatos.add(cmbTarjeta);
        cmbTarjeta.setBounds(390, 50, 150, 35);

        // Component names are the keys showPopupNumeric switches on.
        txtNroOperacion.setName("txtNroOperacion"); // NOI18N
        txtNroOperacion.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtNroOperacionMouseClicked(evt);
            }
        });
        pnlDatos.add(txtNroOperacion);
        txtNroOperacion.setBounds(540, 50, 100, 35);

        jLabel8.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Moneda :");
        pnlDatos.add(jLabel8);
        jLabel8.setBounds(640, 50, 70, 35);

        jLabel15.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel15.setText("FECHA :");
        pnlDatos.add(jLabel15);
        jLabel15.setBounds(400, 10, 80, 35);
        pnlDatos.add(txtFecMovimiento);
        txtFecMovimiento.setBounds(490, 10, 150, 35);

        pnCabDocumentos.add(pnlDatos, java.awt.BorderLayout.PAGE_START);

        pnlCobranza.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlCobranza.setLayout(new javax.swing.BoxLayout(pnlCobranza, javax.swing.BoxLayout.LINE_AXIS));

        pnlLeft.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlLeft.setPreferredSize(new java.awt.Dimension(800, 200));
        pnlLeft.setLayout(new java.awt.BorderLayout());

        pnlImportes.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlImportes.setPreferredSize(new java.awt.Dimension(240, 85));
        pnlImportes.setLayout(null);

        txtImporteCobrar.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtImporteCobrar.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        pnlImportes.add(txtImporteCobrar);
        txtImporteCobrar.setBounds(20, 140, 160, 47);

        txtImporteRecibido.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtImporteRecibido.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImporteRecibido.setText("0.00");
        txtImporteRecibido.setName("txtImporteRecibido"); // NOI18N
        txtImporteRecibido.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtImporteRecibidoMouseClicked(evt);
            }
        });
        txtImporteRecibido.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtImporteRecibidoKeyPressed(evt);
            }
        });
        pnlImportes.add(txtImporteRecibido);
        txtImporteRecibido.setBounds(180, 140, 160, 47);

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabel2.setText("IMP.MORA");
        pnlImportes.add(jLabel2);
        jLabel2.setBounds(160, 20, 110, 15);

        jLabel4.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabel4.setText("MORA A COBRAR");
        pnlImportes.add(jLabel4);
        jLabel4.setBounds(280, 20, 160, 15);

        tbnAgregar1.setFont(new java.awt.Font("Tahoma", 1, 48)); // NOI18N
        tbnAgregar1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/accept.png"))); // NOI18N
        // Not focusable, so the focus requests that Teclas aims at this button do not land on it.
        tbnAgregar1.setFocusable(false);
        tbnAgregar1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        tbnAgregar1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        tbnAgregar1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tbnAgregar1ActionPerformed(evt);
            }
        });
        pnlImportes.add(tbnAgregar1);
        tbnAgregar1.setBounds(340, 140, 60, 47);

        txtImpTotalMora.setEditable(false);
        txtImpTotalMora.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtImpTotalMora.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpTotalMora.setText("0.00");
        pnlImportes.add(txtImpTotalMora);
        txtImpTotalMora.setBounds(160, 40, 120, 40);

        // Read-only until a successful authorization on double-click makes it editable.
        txtImpMoraACobrar.setEditable(false);
        txtImpMoraACobrar.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtImpMoraACobrar.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpMoraACobrar.setText("0.00");
        txtImpMoraACobrar.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtImpMoraACobrarMouseClicked(evt);
            }
        });
        txtImpMoraACobrar.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtImpMoraACobrarKeyPressed(evt);
            }
        });
        pnlImportes.add(txtImpMoraACobrar);
        txtImpMoraACobrar.setBounds(280, 40, 120, 40);

        jButton3.setText(":::");
        jButton3.setMargin(new java.awt.Insets(2, 2, 2, 2));
        jButton3.setPreferredSize(new java.awt.Dimension(21, 26));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        pnlImportes.add(jButton3);
        jButton3.setBounds(400, 40, 50, 40);

        jLabel5.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabel5.setText("IMP.COBRAR");
        pnlImportes.add(jLabel5);
        jLabel5.setBounds(20, 120, 140, 15);

        jLabel12.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabel12.setText("IMP.RECIBIDO");
        pnlImportes.add(jLabel12);
        jLabel12.setBounds(180, 120, 160, 15);

        jLabel13.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabel13.setText("IMP. SALDO CUOTA");
        pnlImportes.add(jLabel13);
        jLabel13.setBounds(10, 20, 130, 15);

        txtImpSaldoCuota.setEditable(false);
        txtImpSaldoCuota.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtImpSaldoCuota.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpSaldoCuota.setText("0.00");
        pnlImportes.add(txtImpSaldoCuota);
        txtImpSaldoCuota.setBounds(10, 40, 130, 40);

        jLabel14.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabel14.setText("TOTAL A PAGAR");
        pnlImportes.add(jLabel14);
        jLabel14.setBounds(450, 20, 140, 15);

        txtImpTotalAPagar.setEditable(false);
        txtImpTotalAPagar.setBackground(new java.awt.Color(255, 255, 255));
        txtImpTotalAPagar.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txtImpTotalAPagar.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpTotalAPagar.setText("0.00");
        pnlImportes.add(txtImpTotalAPagar);
        txtImpTotalAPagar.setBounds(450, 40, 160, 40);

        hyperlink.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        hyperlink.setForeground(new java.awt.Color(255, 0, 0));
        hyperlink.setText("Ver el detalle de las cuotas");
        hyperlink.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        pnlImportes.add(hyperlink);
        hyperlink.setBounds(400, 160, 220, 14);

        pnlLeft.add(pnlImportes, java.awt.BorderLayout.CENTER);

        pnlCliente.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlCliente.setPreferredSize(new java.awt.Dimension(0, 60));
        pnlCliente.setLayout(null);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Cobrador :");
        pnlCliente.add(jLabel7);
        jLabel7.setBounds(0, 5, 70, 47);

        txtDocCobrador.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtDocCobrador.setName("txtDocCobrador"); // NOI18N
        txtDocCobrador.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtDocCobradorFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDocCobradorFocusLost(evt);
            }
        });
        txtDocCobrador.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtDocCobradorMouseClicked(evt);
            }
        });
        txtDocCobrador.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtDocCobradorActionPerformed(evt);
            }
        });
        txtDocCobrador.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocCobradorKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDocCobradorKeyTyped(evt);
            }
        });
        pnlCliente.add(txtDocCobrador);
        txtDocCobrador.setBounds(80, 5, 130, 47);

        txtNombreCobrador.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        pnlCliente.add(txtNombreCobrador);
        txtNombreCobrador.setBounds(260, 5, 320, 47);

        tbnAgregar2.setFont(new java.awt.Font("Tahoma", 1, 48)); // NOI18N
        tbnAgregar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/search.png"))); // NOI18N
        tbnAgregar2.setFocusable(false);
        tbnAgregar2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        tbnAgregar2.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        tbnAgregar2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbnAgregar2MouseClicked(evt);
            }
        });
        tbnAgregar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tbnAgregar2ActionPerformed(evt);
            }
        });
        pnlCliente.add(tbnAgregar2);
        tbnAgregar2.setBounds(210, 5, 48, 47);

        tbnAgregar3.setFont(new java.awt.Font("Tahoma", 1, 48)); // NOI18N
        tbnAgregar3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/Custumer.fw.png"))); // NOI18N
        tbnAgregar3.setFocusable(false);
        tbnAgregar3.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        tbnAgregar3.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        tbnAgregar3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbnAgregar3MouseClicked(evt);
            }
        });
        tbnAgregar3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tbnAgregar3ActionPerformed(evt);
            }
        });
        pnlCliente.add(tbnAgregar3);
        tbnAgregar3.setBounds(580, 5, 48, 47);

        pnlLeft.add(pnlCliente, java.awt.BorderLayout.PAGE_START);

        pnlBotones.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlBotones.setPreferredSize(new java.awt.Dimension(100, 60));
        pnlBotones.setLayout(null);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        jButton1.setText("Grabar");
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        pnlBotones.add(jButton1);
        jButton1.setBounds(20, 2, 130, 50);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton2.setText("cancelar");
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        pnlBotones.add(jButton2);
        jButton2.setBounds(160, 2, 130, 50);

        pnlLeft.add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        pnlCobranza.add(pnlLeft);

        pnlGrid.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlGrid.setPreferredSize(new java.awt.Dimension(308, 406));
        pnlGrid.setLayout(new java.awt.BorderLayout());

        // Placeholder model; LoadModelPayments replaces it during Init.
        tblGrid.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane1.setViewportView(tblGrid);

        pnlGrid.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel1.setPreferredSize(new java.awt.Dimension(248, 110));
        jPanel1.setLayout(null);

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("A Cobrar :");
        jPanel1.add(jLabel3);
        jLabel3.setBounds(10, 10, 100, 27);

        txtTotalCobrar.setEditable(false);
        txtTotalCobrar.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtTotalCobrar.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTotalCobrar.setText("0.00");
        jPanel1.add(txtTotalCobrar);
        txtTotalCobrar.setBounds(120, 10, 120, 27);

        jLabel9.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Imp. Recibido :");
        jPanel1.add(jLabel9);
        jLabel9.setBounds(10, 40, 100, 27);

        txtImpPagos.setEditable(false);
        txtImpPagos.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtImpPagos.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpPagos.setText("0.00");
        jPanel1.add(txtImpPagos);
        txtImpPagos.setBounds(120, 40, 120, 27);

        jLabel11.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Vuelto :");
        jPanel1.add(jLabel11);
        jLabel11.setBounds(10, 70, 100, 27);

        txtVuelto.setEditable(false);
        txtVuelto.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        txtVuelto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtVuelto.setText("0.00");
        jPanel1.add(txtVuelto);
        txtVuelto.setBounds(120, 70, 120, 27);

        pnlGrid.add(jPanel1, java.awt.BorderLayout.PAGE_END);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        btnRemoveItemPago.setFont(new java.awt.Font("Tahoma", 1, 48)); // NOI18N
        btnRemoveItemPago.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/32x32/cart-delete-icon.png"))); // NOI18N
        // Disabled at start; Totales enables it once the grid has rows.
        btnRemoveItemPago.setEnabled(false);
        btnRemoveItemPago.setFocusable(false);
        btnRemoveItemPago.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnRemoveItemPago.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnRemoveItemPago.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRemoveItemPagoActionPerformed(evt);
            }
        });
        jToolBar1.add(btnRemoveItemPago);

        pnlGrid.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        pnlCobranza.add(pnlGrid);

        pnCabDocumentos.add(pnlCobranza, java.awt.BorderLayout.CENTER);

        getContentPane().add(pnCabDocumentos, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void tbnAgregar2MouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_tbnAgregar2MouseClicked
    }// GEN-LAST:event_tbnAgregar2MouseClicked

    /**
     * Switching payment form shows or hides the card inputs and refreshes the totals.
     */
    private void cmbFPagoActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cmbFPagoActionPerformed
        OpFormaPago();
    }// GEN-LAST:event_cmbFPagoActionPerformed

    /**
     * Hides without saving, so Ok stays 0 for the caller.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButton2ActionPerformed
        setVisible(false);
    }// GEN-LAST:event_jButton2ActionPerformed

    private void tbnAgregar1ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_tbnAgregar1ActionPerformed
    	AddRowPayments();
    }// GEN-LAST:event_tbnAgregar1ActionPerformed

    private void tbnAgregar3MouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_tbnAgregar3MouseClicked
    }// GEN-LAST:event_tbnAgregar3MouseClicked

    /**
     * Enter searches by the typed document; F1 opens the staff list directly.
     */
    private void txtDocCobradorKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_txtDocCobradorKeyPressed
        if(evt.getKeyCode()==KeyEvent.VK_ENTER){
            try {
                if(txtDocCobrador.getText().length()<=0){
                    cargarCliente(txtDocCobrador.getText());
                }else{
                    cargarCliente(txtDocCobrador.getText());
                }
            } catch (Exception ex) {
                Logger.getLogger(frmNewFacturacion.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        if(evt.getKeyCode()==KeyEvent.VK_F1){
            SeleccionarCliente();
        }
    }// GEN-LAST:event_txtDocCobradorKeyPressed

    /**
     * Search button: runs the same document lookup as pressing Enter in the document field.
     */
    private void tbnAgregar2ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_tbnAgregar2ActionPerformed
        try {
            if(txtDocCobrador.getText().length()<=0){
                cargarCliente(txtDocCobrador.getText());
            }else{
                cargarCliente(txtDocCobrador.getText());
            }
        } catch (Exception ex) {
            Logger.getLogger(frmNewFacturacion.class.getName()).log(Level.SEVERE, null, ex);
        }
    }// GEN-LAST:event_tbnAgregar2ActionPerformed

    private void txtDocCobradorFocusGained(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_txtDocCobradorFocusGained
    }// GEN-LAST:event_txtDocCobradorFocusGained

    private void txtDocCobradorFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_txtDocCobradorFocusLost
    }// GEN-LAST:event_txtDocCobradorFocusLost

    /**
     * Passes the document field to Gutil.JustNumber on every keystroke.
     */
    private void txtDocCobradorKeyTyped(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_txtDocCobradorKeyTyped
         format.JustNumber(txtDocCobrador);
    }// GEN-LAST:event_txtDocCobradorKeyTyped

    /**
     * Validation must pass before Operaciones runs; F5 follows the same path.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButton1ActionPerformed
        if(ValidaForm()){
           Operaciones();
          
        } 
    }// GEN-LAST:event_jButton1ActionPerformed

    private void txtDocCobradorMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_txtDocCobradorMouseClicked
        if(evt.getClickCount()==1) {}
    }// GEN-LAST:event_txtDocCobradorMouseClicked

    private void txtImporteRecibidoMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_txtImporteRecibidoMouseClicked
        if(evt.getClickCount()==1&&!cboFPago.getSelectedValue().equals("02")) {}
    }// GEN-LAST:event_txtImporteRecibidoMouseClicked

    private void txtNroOperacionMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_txtNroOperacionMouseClicked
        if(evt.getClickCount()==1) {}
    }// GEN-LAST:event_txtNroOperacionMouseClicked

    private void btnRemoveItemPagoActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnRemoveItemPagoActionPerformed
        RemoveRowProducto();
    }// GEN-LAST:event_btnRemoveItemPagoActionPerformed

    /**
     * A new series means a new configuration row, so the template and next number are loaded
     * again.
     */
    private void cmbSerieActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cmbSerieActionPerformed
        getConfiguracionPlantilla();
    }// GEN-LAST:event_cmbSerieActionPerformed

    /**
     * A new document type narrows the series list again.
     */
    private void cmbComprobanteActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cmbComprobanteActionPerformed
        LlenarSerieComprobante();
    }// GEN-LAST:event_cmbComprobanteActionPerformed

    private void txtDocCobradorActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_txtDocCobradorActionPerformed
    }// GEN-LAST:event_txtDocCobradorActionPerformed

    private void tbnAgregar3ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_tbnAgregar3ActionPerformed
        Nuevo();
    }// GEN-LAST:event_tbnAgregar3ActionPerformed

    /**
     * Enter in the received amount adds a payment row, like the accept button.
     */
    private void txtImporteRecibidoKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_txtImporteRecibidoKeyPressed
        if(evt.getKeyCode()==KeyEvent.VK_ENTER){
       
            AddRowPayments();
        }
    }// GEN-LAST:event_txtImporteRecibidoKeyPressed

    /**
     * Double-click opens the correlative editor for the current document, series and number, with
     * a fixed value of "20". The template is reloaded afterwards so txtNumero shows the updated
     * correlative.
     */
    private void jLabel1MouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jLabel1MouseClicked
        if (evt.getClickCount() == 2) {
            DatCorel = new Vector();
            DatCorel.add(cboComprobante.getSelectedValue());
             DatCorel.add("20");
             DatCorel.add(cboSeries.getSelectedItem().toString());
            DatCorel.add(txtNumero.getText());
            frmNewCorrelativos v = new frmNewCorrelativos(null, true, DatCorel);
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);
             getConfiguracionPlantilla();
        }
    }// GEN-LAST:event_jLabel1MouseClicked

    /**
     * Double-click asks for an authorizing login. Only op 1 unlocks the mora field and records who
     * authorized it.
     */
    private void txtImpMoraACobrarMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_txtImpMoraACobrarMouseClicked
        if(evt.getClickCount() == 2) {
            frmLoginAutorice f = new frmLoginAutorice(null, true);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            if(f.op==1){
                txtImpMoraACobrar.setEditable(true);
                ID_USSAUTORIZA=f.ID_USSAUTORIZA;
            }
        }
    }// GEN-LAST:event_txtImpMoraACobrarMouseClicked

    /**
     * Enter moves to the amount to collect with its text selected.
     */
    private void txtImpMoraACobrarKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_txtImpMoraACobrarKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            txtImporteCobrar.selectAll();
            txtImporteCobrar.requestFocus();
            
        }
    }// GEN-LAST:event_txtImpMoraACobrarKeyPressed

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButton3ActionPerformed
    }// GEN-LAST:event_jButton3ActionPerformed

    /**
 * @param args the command line arguments
 */
public static void main(String args[]) {
    /* Set the Nimbus look and feel */
    //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewVisorAmortizaCreditosPagosTouch.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewVisorAmortizaCreditosPagosTouch.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewVisorAmortizaCreditosPagosTouch.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewVisorAmortizaCreditosPagosTouch.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Uses the constructor without installments, so the dialog opens without Init and
                // with empty combos.
                frmNewVisorAmortizaCreditosPagosTouch dialog = new frmNewVisorAmortizaCreditosPagosTouch(new javax.swing.JFrame(), true);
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
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnRemoveItemPago;
    private javax.swing.JComboBox cmbCaja;
    private javax.swing.JComboBox cmbComprobante;
    private javax.swing.JComboBox cmbFPago;
    private javax.swing.JComboBox cmbMoneda;
    private javax.swing.JComboBox cmbSerie;
    private javax.swing.JComboBox cmbTarjeta;
    private javax.swing.JLabel hyperlink;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JLabel lblTarjeta;
    private javax.swing.JPanel pnCabDocumentos;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCliente;
    private javax.swing.JPanel pnlCobranza;
    private javax.swing.JPanel pnlDatos;
    private javax.swing.JPanel pnlGrid;
    private javax.swing.JPanel pnlImportes;
    private javax.swing.JPanel pnlLeft;
    private javax.swing.JTable tblGrid;
    private javax.swing.JButton tbnAgregar1;
    private javax.swing.JButton tbnAgregar2;
    private javax.swing.JButton tbnAgregar3;
    private javax.swing.JTextField txtDocCobrador;
    private com.toedter.calendar.JDateChooser txtFecMovimiento;
    private javax.swing.JTextField txtImpMoraACobrar;
    private javax.swing.JTextField txtImpPagos;
    private javax.swing.JTextField txtImpSaldoCuota;
    private javax.swing.JTextField txtImpTotalAPagar;
    private javax.swing.JTextField txtImpTotalMora;
    private javax.swing.JTextField txtImporteCobrar;
    private javax.swing.JTextField txtImporteRecibido;
    private javax.swing.JTextField txtNombreCobrador;
    private javax.swing.JTextField txtNroOperacion;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtTotalCobrar;
    private javax.swing.JTextField txtVuelto;
    // End of variables declaration//GEN-END:variables

    @Override
    protected JRootPane createRootPane() {
       // JDialog creates its root pane in its own constructor, before initComponents. Escape, F5
       // and F2 are therefore bound for the whole window.
       ActionListener actionListener = new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent actionEvent) {
          setVisible(false);
      }
    };
    
    // F5 runs the same validate-then-save sequence as the Grabar button.
    ActionListener F5=new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent actionEvent) {
          
          if(ValidaForm()){ Operaciones(); }
          
    }};
    
    // F2 is bound, but its action does nothing.
    ActionListener F2=new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent actionEvent) {
      }};
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
         KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
          KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        rootPane.registerKeyboardAction(actionListener, stroke, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
         rootPane.registerKeyboardAction(F5, stroke_F5, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
          rootPane.registerKeyboardAction(F2, stroke_F2, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;    
    }
    /**
     * Attached to the amount to collect: every insert or remove in it copies the amount into the
     * received field.
     */
    private void setJTexFieldChanged_vuelto(JTextField txt) {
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
     * Reacts only to INSERT and REMOVE. A setText call usually fires a remove with empty text and
     * then an insert, so Vuelto runs twice.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                Vuelto();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
               
              Vuelto();
               
            }
        }

    }
    
    /**
     * Exposed only through getData and setData.
     */
    private Map<String, Object> map;

    /**
     * @return the data
     */
    public Map<String, Object> getData() {
        return map;
    }

    /**
     * @param map the data to set
     */
    public void setData(Map<String, Object> map) {
        this.map = map;
    }

    /**
     * @return the ModelPayments
     */
    public ModelClass getModelPayments() {
        // Returns the separate ModelPayments field, not the grid model Model.
        return ModelPayments;
    }

    /**
     * @param ModelPayments the ModelPayments to set
     */
    public void setModelPayments(ModelClass ModelPayments) {
        this.ModelPayments = ModelPayments;
    }
    
/**
 * Copies the amount-to-collect text as-is into the received field. That field has no listener, so
 * this does not cascade.
 */
private void  Vuelto(){
     txtImporteRecibido.setText(txtImporteCobrar.getText());

}    
///////SETEAR DESCUENTOS MORA////////
private void setJTexFieldChanged_mora(JTextField txt) {
        // Attached to the mora field: any insert or remove recomputes the totals through
        // quitarMora.
        DocumentListener documentListener = new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent documentEvent) {
                printItQuitarMora(documentEvent);
            }

            @Override
            public void insertUpdate(DocumentEvent documentEvent) {
                printItQuitarMora(documentEvent);
            }

            @Override
            public void removeUpdate(DocumentEvent documentEvent) {
                printItQuitarMora(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }
 /**
  * Same INSERT/REMOVE filter as printIt, forwarding to quitarMora.
  */
 private void printItQuitarMora(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                quitarMora();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
               
              quitarMora();
               
            }
        }

    }   

/**
 * Sets the total to pay to the principal balance plus the chosen mora and writes it into three
 * fields. A blank mora counts as 0.0.
 */
private void quitarMora(){

String val_mora = format.QuitarFormatNumer(txtImpMoraACobrar.getText());      
if (!Gutil.isNotBlank(val_mora)){ val_mora = "0.0";}

String val_imp_mora = format.QuitarFormatNumer(txtImpTotalMora.getText());
if (!Gutil.isNotBlank(val_imp_mora)) {val_imp_mora = "0.0";}

String val_amotiza =null;
val_amotiza = format.QuitarFormatNumer(txtImporteCobrar.getText());
if(!Gutil.isNotBlank(val_amotiza)){ val_amotiza = "0.0";}

IMP_DSCTO_MORA = Double.valueOf(val_mora);
System.err.println("val_imp_mora: "+val_imp_mora);
System.err.println("val_mora: "+val_mora);
System.err.println("IMP_DSCTO_MORA: "+IMP_DSCTO_MORA);

// For example, a saldo of 150 with mora 4 gives 154. The mora total and amount-to-collect values
// read above are only printed.
IMP_TOTAL_A_PAGAR = IMP_SALDO_CUOTA + IMP_DSCTO_MORA;

txtImpTotalAPagar.setText(format.FormatMoney(String.valueOf(IMP_TOTAL_A_PAGAR),2));
// This write triggers the amount listeners, so the received field and the grand total follow as
// well.
txtImporteCobrar.setText(format.FormatMoney(String.valueOf(IMP_TOTAL_A_PAGAR),2));
txtTotalCobrar.setText(format.FormatMoney(String.valueOf(IMP_TOTAL_A_PAGAR),2));
}
 
//CAMBIAR IMPORTE A COBRAR

private void setJTexFieldChanged_importe_cobrar(JTextField txt) {
        // Attached to the amount to collect: edits flow into txtTotalCobrar, the grand total used
        // by AddRowPayments and Operaciones.
        DocumentListener documentListener = new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent documentEvent) {
                printItQuitarImporteCobrar(documentEvent);
            }

            @Override
            public void insertUpdate(DocumentEvent documentEvent) {
                printItQuitarImporteCobrar(documentEvent);
            }

            @Override
            public void removeUpdate(DocumentEvent documentEvent) {
                printItQuitarImporteCobrar(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

/**
 * Same INSERT/REMOVE filter, forwarding to ChengeImporteCobrar.
 */
private void printItQuitarImporteCobrar(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                ChengeImporteCobrar();
            } else if(type.equals(DocumentEvent.EventType.REMOVE)){
                ChengeImporteCobrar();
            }
        }
    }
 
/**
 * Writes the amount to collect into the grand total with two decimals, treating blank as 0.0.
 * During a setText, the remove step briefly sets the total to zero.
 */
private void ChengeImporteCobrar(){
String ImporteCobrar = format.QuitarFormatNumer(txtImporteCobrar.getText());      
if (!Gutil.isNotBlank(ImporteCobrar)) ImporteCobrar = "0.0";
txtTotalCobrar.setText(format.FormatMoney(String.valueOf(ImporteCobrar),2));       
}
    
}
