/*
 * Lists payable credits together with their installments and the payments recorded against each
 * installment, and lets the user check installments and hand their totals back to whoever opened
 * the dialog. Edits in the search field reload data through SwingWorker tasks. CargarCreditos
 * reloads the credit list, and listar fills a popup person list; under the "02" filter that popup
 * is how a provider is picked before its credits load. Selecting a credit row loads its
 * installments through CargarCuotas, and clicking an installment loads its payments through
 * CargarPagos. Each loader keeps its raw result in a field and fills its grid from chosen columns,
 * and later code maps a grid row index straight onto the same raw row index, so grid and raw table
 * must keep one order. Aceptar runs Amortizar, which fills the public data list and sets op to 1
 * before hiding the dialog.
 */
package vista.gui.creditos.listados;

import Components.ComboBox.ComboBoxModel;
import Components.RTable;

import TableModel.ListTableModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.creditos.LogCreditos;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

public class frmListCuentasPorPagar extends javax.swing.JDialog {
/**
 * The client grid is an RTable that lives inside the menusearch popup, not in the dialog layout;
 * tblGridCuotas is put into the viewport of jScrollPaneCuotas in Init.
 */
private RTable tblGridCuotas,tblGridCliente;
private JScrollPane jScrollCliente;
/**
 * Popup holding jScrollCliente; showPopupsearch opens it under TxtCliente, and an Enter or
 * double-click in the client grid closes it.
 */
private JPopupMenu menusearch;
/**
 * Model of the client popup grid; cargarCabecera creates its columns and listar fills its rows.
 */
private ModelClass ModelCliente;
/**
 * Models of the credit, installment and payment grids, built once by CabeceraCreditos,
 * cabeceraCuotas and cabeceraAmortizaciones and refilled by CargarCreditos, CargarCuotas and
 * CargarPagos.
 */
private ModelClass modelCreditos,modelCuotas,modelAmortiza;
/**
 * Used only by CargarPagos, which reassigns both from its background thread on every call.
 */
private IdSistema IdS;
private LogCreditos LogCred;
/**
 * Raw installment rows from the last accepted CargarCuotas; ViewPagos and Amortizar read ids at
 * columns 12, 13 and 14 and the letter at 18, indexing this table with grid row numbers.
 */
private ListTableModel tblCuotas;
    /**
     * Shared helper for money formatting, table styling and the database parameters each loader
     * passes to its logic object.
     */
    Gutil format= new Gutil();
/**
 * Raw credit rows from the last accepted CargarCreditos; ViewCuotas reads the credit and branch
 * ids at columns 14 and 15, and Amortizar reads columns 0, 2, 12 and 19 of the selected credit.
 */
private ListTableModel tblCred;
/**
 * Coded models for the two filter combos; the code selected in cboFiltro ("01", "02" or "03")
 * steers CargarCreditos, Change and TxtClienteKeyPressed.
 */
private ComboBoxModel cboFiltro,cboFiltroCuotas;
/**
 * Credit and branch ids of the credit last opened by ViewCuotas.
 */
private String  Id_credito,Id_Sucursal;
/**
 * Set to 1 by showPopupsearch and back to 0 when a client is chosen from the popup;
 * TxtClienteKeyPressed moves focus into the popup grid only while it is 1.
 */
private int op_show;
private IdPersona IdP;
private LogPersona LogP;
/**
 * Raw person rows from the last accepted listar; column 0 is the person id that cuentasxproveedor
 * passes to CargarCreditos.
 */
private ListTableModel tblCliente;
/**
 * Request counters for listar, CargarCreditos and CargarCuotas. Each call increments its counter
 * and captures the new value, and its done() discards the result unless that value is still the
 * latest, so a slow earlier query cannot overwrite a newer one. For example, typing "ab" starts
 * queries 1 and 2; if query 1 finishes after query 2, query 1 is dropped.
 */
private int seqListar,seqCreditos,seqCuotas;
/**
 * Totals of the checked installments, reset and recomputed by each Amortizar call; Amortizar sets
 * PORCENT_MORA to 0.00 and does not change it afterwards.
 */
private double MONTO_CUOTA,SALDO_CUOTA,IMPORTE_MORA,PORCENT_MORA;
/**
 * Result for the opener, filled by Amortizar in this order: installment amount, balance, late
 * charge and late percentage as Doubles, then the id string, provider id, provider tax id,
 * provider name, the credit document twice, and the joined letters.
 */
public ArrayList data;
/**
 * Becomes 1 only when Amortizar fills data; btnGrabar (labelled Salir) hides the dialog without
 * changing it.
 */
public int op=0;
    public frmListCuentasPorPagar(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // initComponents must run before Init, because Init styles and sets models on components
        // that initComponents creates, such as tblGridCreditos, tblGridAmortiza and TxtCliente.
        initComponents();
        Init();
    }
    private void Init(){
    this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
    // The two RTable grids are created here, before the header methods below set their models and
    // column widths.
    tblGridCuotas=new RTable();
    this.tblGridCuotas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    this.tblGridCuotas.setSelectAllForEdit(true);
    this.jScrollPaneCuotas.setViewportView(tblGridCuotas);
    this.tblGridCreditos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    // tblGridCliente sits in a scroll pane that is added to the popup rather than to the form
    // layout.
    this.tblGridCliente=new RTable();
    this.jScrollCliente=new JScrollPane();
    this.tblGridCliente.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    this.tblGridCliente.setSelectAllForEdit(true);
    this.tblGridCliente.setSelectAllForKeyEvent(true);
    this.tblGridCliente.setBorder(BorderFactory.createEmptyBorder());
    this.jScrollCliente.setViewportView(tblGridCliente);
    this.jScrollCliente.setBorder(BorderFactory.createEmptyBorder());
    // Sets the popup's size, since the popup takes its size from this scroll pane.
    this.jScrollCliente.setPreferredSize(new Dimension(550, 250));
    this.menusearch=new JPopupMenu();
    this.menusearch.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
    menusearch.add(jScrollCliente);
    this.TxtCliente.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
     this.jScrollPaneCredito.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
    
    // The header methods run before any loader, because every loader's done() clears and appends
    // to the models they create.
    cargarCabecera();
    CabeceraCreditos();
    cabeceraCuotas();
    cabeceraAmortizaciones();
    // Attaches the Enter and double-click handlers to the client grid.
    cuentasxproveedor();
    this.jScrollPane1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
    // Three document listeners go on the same field. Every insert or removal triggers txtChanged,
    // a credit reload through Change, and a person search through listar.
    setJTexFieldChanged_filtrar(TxtCliente);
    setJTexFieldChangedbusqueda(TxtCliente);
    setJTexFieldChanged_cliente(TxtCliente);
    // Filtros must stay in Init, because Change and TxtClienteKeyPressed read cboFiltro on every
    // edit or key press in TxtCliente.
    Filtros();
    FiltrosCuotas();
    format.MetroTableUI(this.tblGridCreditos, this.jScrollPaneCredito);
    format.MetroTableUI(this.tblGridCliente, this.jScrollCliente);
    format.MetroTableUI(this.tblGridCuotas, this.jScrollPaneCuotas);
    // A single click on an installment loads its payments; the selected view row index is used
    // directly on tblCuotas.
    tblGridCuotas.addMouseListener(new MouseAdapter() {
          @Override
            public void mouseClicked(MouseEvent evt) {
                if(evt.getClickCount()==1){
                ViewPagos(tblGridCuotas.getSelectedRow());
                }
            }
        });
    }
    
/**
 * Searches persons whose id, document and name, joined together, contain the given text
 * case-insensitively, limited to rows where cliente_proveedor is false. Single quotes are doubled
 * before the text is embedded, so typing ab'c puts ab''c inside the quoted pattern. The query runs
 * off the event thread, and done() fills the popup grid.
 */
private void listar(final String condicion){
    // Pre-increment so this request holds the newest number; see seqListar.
    final int seq=++seqListar;
    SwingWorker work= new SwingWorker() {
        private ListTableModel tblResult;
        @Override
            protected Object doInBackground() throws Exception {
      IdPersona idp=new IdPersona();
      LogPersona logp=new LogPersona(format.paramsDatabase());
      idp.setCondicion("where cliente_proveedor is false and id_persona || doc_persona || nombre_razon ilike '%"+condicion.replace("'", "''")+"%'");
      tblResult=logp.v_persona(idp);
     return tblResult;
            }
     @Override
         protected void done() {
     // A newer listar started after this one, so these rows are stale and are dropped.
     if(seq!=seqListar){return;}
     tblCliente=tblResult;
     Gutil.limpiarDatos(tblGridCliente, ModelCliente);
                 // Raw columns 0, 2, 1 and 18 become CODIGO, CLIENTE, DNI / RUC and ESTADO, so row
                 // i of tblCliente and row i of the grid stay the same person.
                 for (int i = 0; i < tblCliente.getRowCount(); i++) {
                 ModelCliente.addRow(new Object[]{tblCliente.getValueAt(i, 0),//CODIGO
                                                  tblCliente.getValueAt(i, 2),//CLIENTE
                                                  tblCliente.getValueAt(i, 1),//DNI-RUC
                                                  tblCliente.getValueAt(i, 18),//ESTADO
                 });
                 }
            }
      };
      work.execute();      
       }
    /**
     * Builds the four-column model for the client popup grid.
     */
    private void cargarCabecera(){
    ModelCliente= new ModelClass();
    ModelCliente.addColumn("CODIGO");
    ModelCliente.addColumn("CLIENTE");
    ModelCliente.addColumn("DNI / RUC");
    ModelCliente.addColumn("ESTADO");
    tblGridCliente.setModel(ModelCliente); 
    // ALL_COLUMNS replaces the AUTO_RESIZE_OFF set in Init, so the widths below act as relative
    // shares of the popup width rather than fixed sizes.
    tblGridCliente.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    tblGridCliente.getColumnModel().getColumn(0).setPreferredWidth(20);
    tblGridCliente.getColumnModel().getColumn(1).setPreferredWidth(230);
    tblGridCliente.getColumnModel().getColumn(2).setPreferredWidth(100);
    tblGridCliente.getColumnModel().getColumn(3).setPreferredWidth(25);}
    /**
     * Twelve-column credit model; column 0 holds false in every row CargarCreditos adds, and
     * column 11 carries the provider id.
     */
    private void CabeceraCreditos(){
    modelCreditos= new ModelClass();
    modelCreditos.addColumn("T");
    modelCreditos.addColumn("Documuento");
    modelCreditos.addColumn("Fecha");
    modelCreditos.addColumn("Proveedor");
    modelCreditos.addColumn("Vencimiento");
    modelCreditos.addColumn("M");
    modelCreditos.addColumn("Credito");
    modelCreditos.addColumn("Pagos");
    modelCreditos.addColumn("Saldo");
    modelCreditos.addColumn("Tot/Fac");
    modelCreditos.addColumn("Financiera");
    modelCreditos.addColumn("IDCLIE");
    modelCreditos.setEditable(0);
    tblGridCreditos.setModel(modelCreditos);
    tblGridCreditos.getColumnModel().getColumn(0).setPreferredWidth(30);
    tblGridCreditos.getColumnModel().getColumn(1).setPreferredWidth(120);
    tblGridCreditos.getColumnModel().getColumn(2).setPreferredWidth(80);
    tblGridCreditos.getColumnModel().getColumn(3).setPreferredWidth(300);
    tblGridCreditos.getColumnModel().getColumn(4).setPreferredWidth(90);
    tblGridCreditos.getColumnModel().getColumn(5).setPreferredWidth(50);
    tblGridCreditos.getColumnModel().getColumn(6).setPreferredWidth(87);
    tblGridCreditos.getColumnModel().getColumn(7).setPreferredWidth(87);
    tblGridCreditos.getColumnModel().getColumn(10).setPreferredWidth(130);
    // Column 11 (IDCLIE) is passed to setOcultarColumnasJTable; columns 8, 9 and 11 keep their
    // default widths.
    Gutil.setOcultarColumnasJTable(tblGridCreditos, new int[]{11});
    }
    /**
     * Loads payable credits using the code selected in cboFiltro. "01" matches proveedor by
     * substring, "02" matches id_proveedor exactly, and "03" matches documento by substring. With
     * code "02" and filtro 15, the condition becomes where id_proveedor='15'. Any other code
     * leaves the condition unset.
     */
    private void CargarCreditos(final String filtro) {
          final int seq=++seqCreditos;
          SwingWorker worker = new SwingWorker() {
             private ListTableModel tblResult;
             @Override
            protected ListTableModel doInBackground() {
                IdSistema ids=new IdSistema();
                LogCreditos logCred=new LogCreditos(format.paramsDatabase());
                 // The combo is read when the worker runs, so the filter in force at that moment,
                 // not at the time of the call, picks the condition.
                 if(cboFiltro.getSelectedValue().toString().equalsIgnoreCase("01")){
                     ids.setCondicion("where proveedor ilike '%"+filtro.replace("'", "''")+"%'");   
                 }else if  (cboFiltro.getSelectedValue().toString().equalsIgnoreCase("02")){
                     ids.setCondicion("where id_proveedor='"+filtro.replace("'", "''")+"'");                       
                 }else if(cboFiltro.getSelectedValue().toString().equalsIgnoreCase("03")){
                     ids.setCondicion("where documento ilike '%"+filtro.replace("'", "''")+"%'");                       
                 }
                tblResult=logCred.v_creditos_x_pagar(ids);
                return tblResult;                    
            }
            @Override
            protected void done() {
                // Same staleness check as in listar, made against seqCreditos.
                if(seq!=seqCreditos){return;}
                tblCred=tblResult;
                Gutil.limpiarDatos(tblGridAmortiza, modelCreditos);
                // Grid row i copies raw row i: raw columns 0 to 4 as they are, 5 to 8 through
                // FormatMoney, 9 as Financiera, and raw column 12 into the IDCLIE column.
                for (int i = 0; i < tblCred.getRowCount(); i++) {
                modelCreditos.addRow(new Object[]{                    
                  false,
                  tblCred.getValueAt(i, 0),//Documuento
                  tblCred.getValueAt(i, 1),//Fecha
                  tblCred.getValueAt(i, 2),//Proveedor
                  tblCred.getValueAt(i, 3),//Vencimiento
                  tblCred.getValueAt(i, 4),//M
                  format.FormatMoney(tblCred.getValueAt(i, 5).toString()),//Credito
                  format.FormatMoney(tblCred.getValueAt(i, 6).toString()),//Pagos
                  format.FormatMoney(tblCred.getValueAt(i, 7).toString()),//Saldo
                  format.FormatMoney(tblCred.getValueAt(i, 8).toString()),//Tot/Fac
                  tblCred.getValueAt(i, 9),//Financiera
                  tblCred.getValueAt(i, 12)//ID_Proveedor
                });
                }
            }
          };
          worker.execute(); 
        }
    /**
     * Thirteen-column installment model; column 0 is the check that Amortizar reads to pick
     * installments.
     */
    private void cabeceraCuotas() {
     modelCuotas=new ModelClass();
     modelCuotas.addColumn("T");
     modelCuotas.addColumn("Nr°");
     modelCuotas.addColumn("LETRA");
     modelCuotas.addColumn("FECHA");     
     modelCuotas.addColumn("CAPITAL");
     modelCuotas.addColumn("INTERES");
     modelCuotas.addColumn("CUOTA");
     modelCuotas.addColumn("NCR");
     modelCuotas.addColumn("DSCTO");
     modelCuotas.addColumn("MORA");
     modelCuotas.addColumn("PAGOS.");
     modelCuotas.addColumn("SALDO");
     modelCuotas.addColumn("ETADO");
     modelCuotas.setEditable(0);
     tblGridCuotas.setModel(modelCuotas);
     tblGridCuotas.getColumnModel().getColumn(0).setPreferredWidth(30);
     tblGridCuotas.getColumnModel().getColumn(1).setPreferredWidth(40);
     tblGridCuotas.getColumnModel().getColumn(2).setPreferredWidth(100);
     tblGridCuotas.getColumnModel().getColumn(3).setPreferredWidth(80);
     tblGridCuotas.getColumnModel().getColumn(4).setPreferredWidth(80);
     tblGridCuotas.getColumnModel().getColumn(5).setPreferredWidth(80);
     tblGridCuotas.getColumnModel().getColumn(6).setPreferredWidth(80);
     tblGridCuotas.getColumnModel().getColumn(7).setPreferredWidth(60);
     tblGridCuotas.getColumnModel().getColumn(8).setPreferredWidth(60);
     tblGridCuotas.getColumnModel().getColumn(9).setPreferredWidth(60);
     tblGridCuotas.getColumnModel().getColumn(10).setPreferredWidth(80);
     tblGridCuotas.getColumnModel().getColumn(11).setPreferredWidth(80);
     tblGridCuotas.getColumnModel().getColumn(12).setPreferredWidth(80);
     // Columns 3 and 4 are passed to setOcultarColumnasJTable.
     Gutil.setOcultarColumnasJTable(tblGridCuotas, new int[]{3,4});    
    }    
        /**
         * Loads the installments of one credit at one branch. The ids come from tblCred and are
         * placed in the condition without quotes, so they must be numeric text.
         */
        private void CargarCuotas(final String id_credito,final String id_sucursal) {
           final int seq=++seqCuotas;
           SwingWorker worker = new SwingWorker() {
               private ListTableModel tblResult;
               @Override
           protected ListTableModel doInBackground() {
            IdSistema ids=new IdSistema();
            LogCreditos logCred=new LogCreditos(format.paramsDatabase());
            // For example, credit 42 at branch 1 gives " where id_credito=42 and
            // id_sucursal_credito=1".
            ids.setCondicion(" where id_credito="+id_credito+" and  id_sucursal_credito="+id_sucursal+"");
            tblResult=logCred.v_cuotas_x_cobrar(ids);
            return tblResult;
           }

            @Override
            protected void done() {
                // Drops results overtaken by a newer CargarCuotas.
                if(seq!=seqCuotas){return;}
                tblCuotas=tblResult;
                Gutil.limpiarDatos(tblGridCuotas, modelCuotas);
                // Amortizar depends on this column layout: grid 6 (CUOTA) is raw 4, grid 9 (MORA)
                // is raw 7, grid 11 (SALDO) is raw 9, and grid 2 (LETRA) is raw 18.
                for (int i = 0; i < tblCuotas.getRowCount(); i++) {
                modelCuotas.addRow(new Object[]{
                    false,
                    tblCuotas.getValueAt(i, 0),//columna 1
                    tblCuotas.getValueAt(i, 18),//columna 2
                    tblCuotas.getValueAt(i, 1),//columna 3
                    format.FormatMoney(tblCuotas.getValueAt(i, 2).toString()),//columna 4
                    format.FormatMoney(tblCuotas.getValueAt(i, 3).toString()),//columna 5
                    format.FormatMoney(tblCuotas.getValueAt(i, 4).toString()),//columna 6
                    format.FormatMoney(tblCuotas.getValueAt(i, 5).toString()),//columna 7
                    format.FormatMoney(tblCuotas.getValueAt(i, 6).toString()),//columna 8
                    format.FormatMoney(tblCuotas.getValueAt(i, 7).toString()),//columna 9
                    format.FormatMoney(tblCuotas.getValueAt(i, 8).toString()),//columna 10
                    format.FormatMoney(tblCuotas.getValueAt(i, 9).toString()),//columna 11
                   tblCuotas.getValueAt(i, 10)//columna 12 
                  });
               }

            } 
        };        
        worker.execute();        
        } 
        /**
         * Eight-column model for the payment grid; column 0 holds false in every row CargarPagos
         * adds.
         */
        private void cabeceraAmortizaciones() {
        modelAmortiza= new ModelClass();
        modelAmortiza.addColumn("S");
        modelAmortiza.addColumn("Documento");
        modelAmortiza.addColumn("Fec.Mov");
        modelAmortiza.addColumn("Monto");
        modelAmortiza.addColumn("M");
        modelAmortiza.addColumn("Caja");
        modelAmortiza.addColumn("Rbo/Ref");
        modelAmortiza.addColumn("Imp.Mov");
        tblGridAmortiza.setModel(modelAmortiza);
        tblGridAmortiza.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridAmortiza.getColumnModel().getColumn(0).setPreferredWidth(30);
        tblGridAmortiza.getColumnModel().getColumn(1).setPreferredWidth(115);
        tblGridAmortiza.getColumnModel().getColumn(2).setPreferredWidth(80);
        tblGridAmortiza.getColumnModel().getColumn(3).setPreferredWidth(80);
        tblGridAmortiza.getColumnModel().getColumn(4).setPreferredWidth(40);
        tblGridAmortiza.getColumnModel().getColumn(5).setPreferredWidth(120);
        tblGridAmortiza.getColumnModel().getColumn(6).setPreferredWidth(100);
        tblGridAmortiza.getColumnModel().getColumn(7).setPreferredWidth(100);        
        } 
        /**
         * Loads the payments recorded against one installment, identified by installment, credit
         * and branch ids taken from tblCuotas columns 12, 13 and 14. The ids are embedded as
         * unquoted numeric text, as in CargarCuotas.
         */
        private void CargarPagos(final String id_cuota,final String id_credito,final String id_sucursal) {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblPagos;
            @Override
            protected ListTableModel doInBackground() {
                IdS=new IdSistema();
                LogCred=new LogCreditos(format.paramsDatabase());
                IdS.setCondicion(" where  id_cuotas="+id_cuota+" and id_credito="+id_credito+" and  id_sucursal_credito="+id_sucursal+"");
                tblPagos=LogCred.v_deppagoscuotas(IdS);
                return tblPagos;
            }
            @Override
            protected void done() {
                Gutil.limpiarDatos(tblGridAmortiza, modelAmortiza);
                 // Grid row i copies raw payment row i; raw columns 2 and 6 go through
                 // FormatMoney.
                 for (int i = 0; i < tblPagos.getRowCount(); i++) {
                     modelAmortiza.addRow(new Object[]{               
                     false,
                     tblPagos.getValueAt(i, 0),//Documento
                     tblPagos.getValueAt(i, 1),//Fec.Mov
                     format.FormatMoney(tblPagos.getValueAt(i, 2).toString()),//Monto
                     tblPagos.getValueAt(i, 3),//M
                     tblPagos.getValueAt(i, 4),//Caja
                     tblPagos.getValueAt(i, 5),//Rbo/Ref
                     format.FormatMoney(tblPagos.getValueAt(i, 6).toString())//Imp.Mov                     
                   });
                }
            }
        };        
        worker.execute();        
        }
    private void ViewCuotas(int row) {
    // row is the selected index of tblGridCreditos, used directly on tblCred; columns 14 and 15
    // hold the credit and branch ids, which are also kept in Id_credito and Id_Sucursal.
    Id_credito=tblCred.getValueAt(row, 14).toString();
    Id_Sucursal=tblCred.getValueAt(row, 15).toString();
    CargarCuotas(Id_credito,Id_Sucursal); 
     }
  private void ViewPagos(int row){
    // The argument order matches CargarPagos: installment id, credit id and branch id, read from
    // raw columns 12, 13 and 14.
    CargarPagos(tblCuotas.getValueAt(row, 12).toString(),tblCuotas.getValueAt(row, 13).toString(),tblCuotas.getValueAt(row, 14).toString());
    }       
  /**
   * Opens the client popup just under the search field. It is first shown relative to the dialog,
   * then moved to 25 pixels below the field's top-left screen corner, which is close to the field
   * height of 26 set in initComponents.
   */
  private void showPopupsearch(KeyEvent ae){
   
   Component b=(Component)ae.getSource();
            Point p=TxtCliente.getLocationOnScreen();
            menusearch.show((Component)this, 0, 0);
            menusearch.setLocation(p.x,p.y+25);
            // Focus returns to the field, so the user keeps typing while the popup stays visible.
            TxtCliente.requestFocus();
            op_show=1;
   System.err.println("Iniciando :1");     
  }
  /**
   * Collects the checked installments and hands their totals back to the opener. It needs at least
   * one installment row and at least one selected grid row, or it shows a warning. The selected
   * row only gates the action; the rows that are summed are those whose column 0 check is true.
   * Success also needs a positive summed balance and a selected credit row, which supplies the
   * provider fields.
   */
  private void Amortizar(){  
  if(tblGridCuotas.getRowCount()>0){
   if(tblGridCuotas.getSelectedRowCount()>0){         
   // The id string starts with a fixed 0;0;0 group, and each checked installment appends
   // ,installment;credit;branch;raw column 9. For one checked row with ids 7, 3 and 1 and raw
   // column 9 equal to 50, the result is 0;0;0,7;3;1;50.
   String Id_Cuota="0;0;0";
   MONTO_CUOTA=0.00;
   SALDO_CUOTA=0.00;
   IMPORTE_MORA=0.00;
   PORCENT_MORA=0.00;
   String letras="";
       ArrayList DataIndex=new ArrayList();
       // data is replaced here, before the balance check, so a rejected attempt leaves it as an
       // empty list.
       data=new ArrayList();
        for (int i = 0; i < modelCuotas.getRowCount(); i++) {
            // Boolean.valueOf on the cell's text is true only for "true", ignoring case, so any
            // other value counts as unchecked.
            if(Boolean.valueOf(modelCuotas.getValueAt(i, 0).toString())==true){
               // The sums read the displayed money-formatted cells, passed through
               // QuitarFormatNumer and parsed with Double.valueOf. For example, checked rows with
               // SALDO 120 and 80 give SALDO_CUOTA 200.
               MONTO_CUOTA=MONTO_CUOTA+ Double.valueOf(format.QuitarFormatNumer(modelCuotas.getValueAt(i, 6).toString()));
               SALDO_CUOTA=SALDO_CUOTA+ Double.valueOf(format.QuitarFormatNumer(modelCuotas.getValueAt(i, 11).toString()));
               IMPORTE_MORA=IMPORTE_MORA+ Double.valueOf(format.QuitarFormatNumer(modelCuotas.getValueAt(i, 9).toString()));
               DataIndex.add(i);
            }
         }
        // DataIndex holds model row numbers, which are reused as tblCuotas row numbers, so the two
        // tables must share one order.
        for (int j = 0; j < DataIndex.size(); j++) {
         System.err.println("Index :"+DataIndex.get(j).toString());
         Id_Cuota= Id_Cuota+","+tblCuotas.getValueAt(Integer.valueOf(DataIndex.get(j).toString()), 12)+";"+
                                tblCuotas.getValueAt(Integer.valueOf(DataIndex.get(j).toString()), 13)+";"+
                                tblCuotas.getValueAt(Integer.valueOf(DataIndex.get(j).toString()), 14)+";"+
                                tblCuotas.getValueAt(Integer.valueOf(DataIndex.get(j).toString()), 9);
         // Each letter is prefixed with a comma and a space, so letters L1 and L2 produce ", L1,
         // L2".
         letras=letras+", "+tblCuotas.getValueAt(Integer.valueOf(DataIndex.get(j).toString()), 18)+"";
            }
        // A selection whose balances sum to zero or less is refused.
        if(Double.valueOf(SALDO_CUOTA)>0.00){
        // The provider details come from the credit row currently selected in tblGridCreditos,
        // read from raw columns 12, 19, 2 and 0.
        int rows  =tblGridCreditos.getSelectedRow();
        String ID_PROVEEDOR=tblCred.getValueAt(rows, 12).toString();
        String RUC_PROVEEDOR=tblCred.getValueAt(rows, 19).toString();
        String RAZON_SOCIAL=tblCred.getValueAt(rows, 2).toString();
        String DOCUMENTO=tblCred.getValueAt(rows, 0).toString();

        data.add(Double.valueOf(MONTO_CUOTA));
        data.add(Double.valueOf(SALDO_CUOTA));
        data.add(Double.valueOf(IMPORTE_MORA));
        data.add(Double.valueOf(PORCENT_MORA));
        data.add(Id_Cuota.trim());
        data.add(ID_PROVEEDOR);
        data.add(RUC_PROVEEDOR);
        data.add(RAZON_SOCIAL);
        data.add(DOCUMENTO);
        data.add(DOCUMENTO);
        data.add(letras);
        // op and data are the only outputs; hiding the modal dialog returns control to the code
        // that called setVisible(true).
        op=1;
        this.setVisible(false);
        }else{JOptionPane.showMessageDialog(this, "No exite ningun saldo pendiente \n"
                                           + "para realizar esta operacion", "Alerta", JOptionPane.WARNING_MESSAGE);}
    }else{JOptionPane.showMessageDialog(this, "No Ha seleccionado ningun Registro", "Alerta", JOptionPane.WARNING_MESSAGE);}   
  }else{  
  JOptionPane.showMessageDialog(this, "No hay ningun registro\n"
                              + "para realizar esta operación", "Alerta", JOptionPane.WARNING_MESSAGE);
  }
  }
    /**
     * Builds the layout: the search bar and credit grid across the top, the installment grid in
     * the center with its filter row and buttons, and the payment grid on the right under a print
     * toolbar. The header methods called by Init replace the table models set here.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jScrollPaneCuotas = new javax.swing.JScrollPane();
        jPanel6 = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        jLabel10 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        cmbFiltroCuotas = new javax.swing.JComboBox<>();
        jTextField1 = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jScrollPaneCredito = new javax.swing.JScrollPane();
        tblGridCreditos = new javax.swing.JTable();
        jPanel4 = new javax.swing.JPanel();
        TxtCliente = new Components.JSearchTextField(" Criterio de busqueda");
        jLabel1 = new javax.swing.JLabel();
        txtFecMovimiento = new com.toedter.calendar.JDateChooser();
        cmbFiltro = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        jToolBar3 = new javax.swing.JToolBar();
        jLabel9 = new javax.swing.JLabel();
        btnImprimir = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGridAmortiza = new javax.swing.JTable();

        // The window's close button disposes the dialog, while Salir and Aceptar only hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(1024, 579));

        jPanel1.setLayout(new java.awt.BorderLayout());
        jPanel1.add(jScrollPaneCuotas, java.awt.BorderLayout.CENTER);

        jPanel6.setLayout(new java.awt.BorderLayout());

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setPreferredSize(new java.awt.Dimension(100, 26));

        jLabel10.setText("     ");
        jToolBar1.add(jLabel10);

        jLabel8.setText("      ");
        jToolBar1.add(jLabel8);

        jLabel16.setText("     ");
        jToolBar1.add(jLabel16);

        jPanel6.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        jPanel7.setPreferredSize(new java.awt.Dimension(0, 30));
        jPanel7.setLayout(null);

        // Replaced by the coded model from FiltrosCuotas.
        cmbFiltroCuotas.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel7.add(cmbFiltroCuotas);
        cmbFiltroCuotas.setBounds(105, 2, 100, 26);
        jPanel7.add(jTextField1);
        jTextField1.setBounds(209, 2, 300, 26);

        jLabel4.setText("Condicion :");
        jPanel7.add(jLabel4);
        jLabel4.setBounds(10, 2, 80, 26);

        jPanel6.add(jPanel7, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel6, java.awt.BorderLayout.PAGE_START);

        jPanel8.setPreferredSize(new java.awt.Dimension(534, 40));
        jPanel8.setLayout(null);

        // btnGrabar is labelled Salir and only hides the dialog; btnNuevo below is labelled
        // Aceptar and runs Amortizar.
        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnGrabar.setText("Salir");
        btnGrabar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGrabar.setPreferredSize(new java.awt.Dimension(65, 60));
        btnGrabar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        jPanel8.add(btnGrabar);
        btnGrabar.setBounds(110, 1, 110, 38);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/download.png"))); // NOI18N
        btnNuevo.setText("Aceptar");
        btnNuevo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setPreferredSize(new java.awt.Dimension(65, 60));
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jPanel8.add(btnNuevo);
        btnNuevo.setBounds(0, 1, 110, 40);

        jPanel1.add(jPanel8, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setPreferredSize(new java.awt.Dimension(1008, 270));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel3.setLayout(new java.awt.BorderLayout());

        // Replaced by the model from CabeceraCreditos.
        tblGridCreditos.setModel(new javax.swing.table.DefaultTableModel(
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
        tblGridCreditos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblGridCreditosMouseClicked(evt);
            }
        });
        tblGridCreditos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tblGridCreditosKeyReleased(evt);
            }
        });
        jScrollPaneCredito.setViewportView(tblGridCreditos);

        jPanel3.add(jScrollPaneCredito, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel3, java.awt.BorderLayout.CENTER);

        jPanel4.setPreferredSize(new java.awt.Dimension(1004, 26));
        jPanel4.setLayout(null);

        TxtCliente.setMargin(new java.awt.Insets(0, 2, 2, 2));
        TxtCliente.setPreferredSize(new java.awt.Dimension(59, 24));
        TxtCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                TxtClienteKeyPressed(evt);
            }
        });
        jPanel4.add(TxtCliente);
        TxtCliente.setBounds(0, 0, 360, 26);

        jLabel1.setText("Fec.Pago :");
        jPanel4.add(jLabel1);
        jLabel1.setBounds(368, 0, 70, 26);
        jPanel4.add(txtFecMovimiento);
        txtFecMovimiento.setBounds(440, 0, 140, 26);

        // Replaced by the coded model from Filtros.
        cmbFiltro.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel4.add(cmbFiltro);
        cmbFiltro.setBounds(670, 0, 200, 26);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Condicion :");
        jPanel4.add(jLabel3);
        jLabel3.setBounds(590, 0, 70, 26);

        jPanel2.add(jPanel4, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        jPanel5.setPreferredSize(new java.awt.Dimension(500, 271));
        jPanel5.setLayout(new java.awt.BorderLayout());

        jToolBar3.setBorder(null);
        jToolBar3.setRollover(true);
        jToolBar3.setPreferredSize(new java.awt.Dimension(0, 26));

        jLabel9.setText("      ");
        jToolBar3.add(jLabel9);

        btnImprimir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/print.fw.png"))); // NOI18N
        btnImprimir.setText("Imprimir");
        btnImprimir.setFocusable(false);
        btnImprimir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jToolBar3.add(btnImprimir);

        jLabel2.setText("     ");
        jToolBar3.add(jLabel2);

        jPanel5.add(jToolBar3, java.awt.BorderLayout.PAGE_START);

        tblGridAmortiza.setModel(new javax.swing.table.DefaultTableModel(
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
        tblGridAmortiza.setShowHorizontalLines(false);
        jScrollPane1.setViewportView(tblGridAmortiza);

        jPanel5.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel5, java.awt.BorderLayout.LINE_END);

        // pack sizes the dialog from the preferred sizes, including the 1024 by 579 set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A single click loads the installments of the selected credit row.
     */
    private void tblGridCreditosMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblGridCreditosMouseClicked
        if(evt.getClickCount()==1){
        this.ViewCuotas(tblGridCreditos.getSelectedRow()); 
        }
    }//GEN-LAST:event_tblGridCreditosMouseClicked

    /**
     * Uses keyReleased, so the selection has already moved when the row is read; the arrow keys
     * and Enter all reload the installments.
     */
    private void tblGridCreditosKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tblGridCreditosKeyReleased
        if (evt.getKeyCode()==KeyEvent.VK_UP ||evt.getKeyCode()==KeyEvent.VK_DOWN || evt.getKeyCode()==KeyEvent.VK_ENTER) {
        this.ViewCuotas(tblGridCreditos.getSelectedRow());
       }
    }//GEN-LAST:event_tblGridCreditosKeyReleased

    /**
     * Only under filter "02" does a key press open the client popup, and it does so on every key
     * press. While the popup is open, Enter or Down moves focus into the client grid and selects
     * its first cell, where Enter or a double-click picks the provider.
     */
    private void TxtClienteKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_TxtClienteKeyPressed
    if(cboFiltro.getSelectedValue().toString().equalsIgnoreCase("02")){
    showPopupsearch(evt);
    if(op_show==1){
        if(evt.getKeyCode()==KeyEvent.VK_ENTER ||evt.getKeyCode()==KeyEvent.VK_DOWN){
        jScrollPaneCuotas.requestFocus();
        tblGridCliente.requestFocus();
        tblGridCliente.changeSelection(0,0, false, false);
        }
      }
    }
    }//GEN-LAST:event_TxtClienteKeyPressed

    /**
     * Hides the dialog without setting op or data.
     */
    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGrabarActionPerformed
    this.setVisible(false);
    }//GEN-LAST:event_btnGrabarActionPerformed

    /**
     * Aceptar; see Amortizar for what it returns.
     */
    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
    this.Amortizar();
    }//GEN-LAST:event_btnNuevoActionPerformed

    /**
     * Standalone launch, using the Nimbus look and feel when it is installed; closing the window
     * exits the JVM.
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
            java.util.logging.Logger.getLogger(frmListCuentasPorPagar.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmListCuentasPorPagar.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmListCuentasPorPagar.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmListCuentasPorPagar.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        // The dialog is built on the event dispatch thread, as Swing requires.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                frmListCuentasPorPagar dialog = new frmListCuentasPorPagar(new javax.swing.JFrame(), true);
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
         * JDialog's constructor calls createRootPane before this class's field initializers and
         * initComponents run, so this method must not use instance fields. F5 is bound for the
         * whole focused window, while F2 fires only when the root pane itself has focus.
         */
        @Override
    protected JRootPane createRootPane() {
             ActionListener F5 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {

            }
        };
           ActionListener F2= new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {

            }
        }; 
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5= KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F2= KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_FOCUSED);
        return rootPane;
    }

    
    /**
     * Registers a listener whose inserts and removals reach txtChanged; attribute (CHANGE) events
     * are ignored.
     */
    private void setJTexFieldChanged_filtrar(JTextField txt){
            DocumentListener documentListener = new DocumentListener()  {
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
     * CHANGE events report attribute edits rather than text edits, so only INSERT and REMOVE act.
     */
    private void printIt(DocumentEvent documentEvent) {
       DocumentEvent.EventType type = documentEvent.getType();
       if (type.equals(DocumentEvent.EventType.CHANGE)){}
       else if (type.equals(DocumentEvent.EventType.INSERT)) {txtChanged();} 
       else if (type.equals(DocumentEvent.EventType.REMOVE)) {txtChanged();}}
    private void txtChanged() {
    }   
    /**
     * Every insert or removal in the field runs listar with the whole current text, whatever the
     * filter, so the popup list follows the field.
     */
    private void setJTexFieldChanged_cliente(JTextField txt){
        DocumentListener documentListener = new DocumentListener()  {
          public void changedUpdate(DocumentEvent documentEvent) {
              printItcliente(documentEvent);
          }
          public void insertUpdate(DocumentEvent documentEvent) {
              printItcliente(documentEvent);
          }
          public void removeUpdate(DocumentEvent documentEvent) {
            printItcliente(documentEvent);
          }};
        txt.getDocument().addDocumentListener(documentListener);
    } 
    private void printItcliente(DocumentEvent documentEvent) {
      DocumentEvent.EventType type = documentEvent.getType();
       if (type.equals(DocumentEvent.EventType.CHANGE)){}
       else if (type.equals(DocumentEvent.EventType.INSERT)) {Changedcliente();} 
       else if (type.equals(DocumentEvent.EventType.REMOVE)) {Changedcliente();}}
    /**
     * Each edit starts a new search, and seqListar keeps only the newest result.
     */
    private void Changedcliente() {listar(TxtCliente.getText());}
    /**
     * Every insert or removal tries a credit reload through Change.
     */
    private void setJTexFieldChangedbusqueda(JTextField txt){
        DocumentListener documentListener = new DocumentListener()  {
          public void changedUpdate(DocumentEvent documentEvent) {
              printItCredito(documentEvent);
          }
          public void insertUpdate(DocumentEvent documentEvent) {
              printItCredito(documentEvent);
          }
          public void removeUpdate(DocumentEvent documentEvent) {
            printItCredito(documentEvent);
          }
        };
        txt.getDocument().addDocumentListener(documentListener);
    } 
    private void printItCredito(DocumentEvent documentEvent) {
      DocumentEvent.EventType type = documentEvent.getType();
       if (type.equals(DocumentEvent.EventType.CHANGE)){}
       else if (type.equals(DocumentEvent.EventType.INSERT)) {Change();}
       else if (type.equals(DocumentEvent.EventType.REMOVE)) {Change();}}
    /**
     * Under "02" the field holds search text for people rather than a provider id, so credits load
     * only when a client is chosen in the popup. Under the other filters every edit reloads, and
     * seqCreditos keeps only the newest result.
     */
    private void Change() {
    if(!cboFiltro.getSelectedValue().toString().equalsIgnoreCase("02")){
       this.CargarCreditos(TxtCliente.getText());
    }
    }
    /**
     * Enter (on key release) or a double-click in the client grid loads that person's credits and
     * closes the popup. The id is read from tblCliente at the selected grid row, so grid and raw
     * table must share the order that listar gave them. With filter "02" the id is compared
     * exactly against id_proveedor.
     */
    private void cuentasxproveedor(){
     tblGridCliente.addKeyListener(new KeyAdapter() {
        @Override
        public void keyReleased(KeyEvent evt) {
            if(evt.getKeyCode()==KeyEvent.VK_ENTER){               
               String         id_persona  =tblCliente.getValueAt(tblGridCliente.getSelectedRow(), 0).toString();
               CargarCreditos(id_persona);
               menusearch.setVisible(false);
               op_show=0; 
             }
        } });
    tblGridCliente.addMouseListener(new MouseAdapter() {
          @Override
            public void mouseClicked(MouseEvent evt) {
              if(evt.getClickCount()==2){
               String         id_persona  =tblCliente.getValueAt(tblGridCliente.getSelectedRow(), 0).toString();
               CargarCreditos(id_persona);
               menusearch.setVisible(false);
               op_show=0; 
               }
            }
        });  
    }
/**
 * Codes 01 to 03 are the literals compared in CargarCreditos, Change and TxtClienteKeyPressed, so
 * renumbering them means changing those comparisons too.
 */
void Filtros(){
cboFiltro=new ComboBoxModel();
cboFiltro.Add("01","Busqueda dinamica");
cboFiltro.Add("02","Por cliente");
cboFiltro.Add("03","Por documento");
cmbFiltro.setModel(cboFiltro);    
}
/**
 * Fills the installment filter combo with four coded options.
 */
void FiltrosCuotas(){
cboFiltroCuotas=new ComboBoxModel();
cboFiltroCuotas.Add("01","Letras");
cboFiltroCuotas.Add("02","Nro.Cuota");
cboFiltroCuotas.Add("03","Fecha.Vencimiento");
cboFiltroCuotas.Add("04","Por estado");
cmbFiltroCuotas.setModel(cboFiltroCuotas);    
}

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField TxtCliente;
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnImprimir;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JComboBox cmbFiltro;
    private javax.swing.JComboBox cmbFiltroCuotas;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPaneCredito;
    private javax.swing.JScrollPane jScrollPaneCuotas;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar3;
    /**
     * These two grids are plain JTable instances built by initComponents; the client and
     * installment grids are RTable instances created in Init.
     */
    private javax.swing.JTable tblGridAmortiza;
    private javax.swing.JTable tblGridCreditos;
    private com.toedter.calendar.JDateChooser txtFecMovimiento;
    // End of variables declaration//GEN-END:variables
}
