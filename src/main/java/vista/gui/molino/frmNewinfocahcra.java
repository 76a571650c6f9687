/*
 * Swing dialog for entering or editing one crop-lot record (infochacra). The record holds the
 * owner (beneficiario) and address, the field walker (recorredor), campaign, district and zone,
 * sowing and harvest dates and types, variety, hectares, yield and grade. On construction a chain
 * of SwingWorkers fills the lookup combos, each starting the next from done(); in edit mode (op 2)
 * the last link loads the stored record and selects its values. Document lookups and modal pickers
 * fill the id fields, ValidateForm checks entries in form order, and Grabar sends an IdInfochacra
 * to LogInfochacra.Grabar as Insert or Update.
 */
package vista.gui.molino;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;

import rice.ident.molino.IdInfochacra;
import rice.logic.molino.LogInfochacra;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogMarcaproducto;
import sysgrif.logic.mantenimiento.LogSector;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

import vista.gui.listados.frmListadoUbigeos;
import vista.gui.listados.frmListadoVendedores;
import vista.gui.listados.frmListarClientes;
import vista.gui.mantenimiento.frmNewPersona;
import vista.gui.ventas.frmNewFacturacion;
import vista.gui.ventas.frmTpvProductos;

/**
 * The text boxes show documents and names, so the database ids of the chosen owner, walker,
 * address, zone and branch are kept in separate fields. The mode (op) is read both when saving and
 * in asynchronous callbacks, so its value at callback time matters.
 */
public class frmNewinfocahcra extends javax.swing.JDialog {

    /**
     * Column model for the visit-history grid, built in Cabcera. Limpiar hands it to
     * Gutil.limpiarDatos, so Cabcera must have run before any clearing.
     */
    private ModelClass ModelCab;
    /**
     * Each worker's doInBackground replaces these query and data-access objects before using them.
     * They carry no state between calls and hold whatever the most recently started worker
     * created.
     */
    private IdSistema IdS;
    private LogInfochacra LogInfo;
    /**
     * Each lookup keeps its raw rows (tbl...) and the combo model built from them (cbo...). Grabar
     * reads the combo models and Listar selects in them, so each exists only after its loader's
     * done() has run; before that the field is null.
     */
    private ListTableModel tblCampaña;
    private ComboBoxDataModel cboCampaña;
    private ListTableModel tblTsiembra;
    private ComboBoxDataModel cboTsiembra;
    /**
     * Gutil helper for database parameters, Enter routing and panel clearing. Its initializer runs
     * after the JDialog constructor has finished, which includes createRootPane.
     */
    Gutil format = new Gutil();
    private LogPersona LogPers;
    private IdPersona IdPers;
    private ListTableModel tblProv;
    /**
     * Owner id, set by cargarCliente, SeleccionarCliente or Listar and saved as id_proveedor.
     * ValidateForm rejects a blank value even when the owner document and name boxes are filled.
     */
    private String Id_Beneficiario;
    private LogCommon LogC;
    private ListTableModel tblUbigeo;
    private LogSector LogSec;
    private ListTableModel tblZona;
    private ComboBoxDataModel cboZona;
    private IdInfochacra IdInfo;
    private ListTableModel tblTcosecha;
    private ComboBoxDataModel cboTcosecha;
    private LogMarcaproducto LogM;
    private ListTableModel tblM;
    private ComboBoxDataModel cboMarca;
    private ListTableModel tblCalif;
    private ComboBoxDataModel cboCalif;
    private ListTableModel tblVisita;
    private ComboBoxDataModel cboEvisita;
    /**
     * 1 means a new record: it is saved with action Insert, with id and branch sent as 1. 2 means
     * an existing record saved with Update. The done() methods of CargarEstadoVisita,
     * CargarDireccion and CargaZona test it when they run, which decides whether stored values are
     * loaded and selected.
     */
    private int op=1;
    private ListTableModel tblDireccion;
    private ComboBoxDataModel cboDireccion;
    /**
     * Walker id from ListarVendedor, SeccionarVendedor or Listar, saved as id_rrecorredor.
     */
    private String Id_recorredor;
    /**
     * Key given to the edit constructor and passed to Listar, where it is compared with
     * id_infochacra and id_sucursal joined as text.
     */
    private String Id_infochacra;
    private ListTableModel tblInfo;
    /**
     * Branch id of the loaded record (column 1). In edit mode Grabar parses it with
     * Integer.parseInt, so it must then hold a whole number.
     */
    private String Id_Sucural;
    /**
     * Address id of the stored record (column 20). In edit mode CargarDireccion parses it with
     * Integer.valueOf and selects it. SeleccionarCliente sets it to null when a new owner is
     * picked.
     */
    private String Id_Direccion;
    /**
     * Zone id of the stored record (column 18). In edit mode CargaZona unboxes it, so it must be
     * set before that callback runs.
     */
    private Integer Id_Zona;
    
    /** Creates new form frmNewinfocahcra */
    public frmNewinfocahcra(java.awt.Frame parent, boolean modal) {
        // New-record constructor: builds the form, gives the grid its columns, starts the lookup
        // chain and wires key navigation. With op at 1 the chain stops after the visit-state combo
        // and loads no record.
        super(parent, modal);
        initComponents();
        Cabcera();
        CargarCampaña();
        desplazamientos();
        //destino de entradas del enter
        format.EnterChosser(txtFecha, txtDocveneficiario,txtIdLote);
        format.EnterChosser(txtFechasiembra, txtFechacosecha,txtUbicacion,1);
        format.EnterChosser(txtFechacosecha, cmbTsiembra, txtFechasiembra,2);
        format.EnterChosser(txtFechavisita, cmbEvisita,chkSemillacertificada);
        // Repeats the value the field initializer already gave.
        op=1;
    }
    /**
     * Edit constructor: data.get(0) must be the record key in the joined text form Listar
     * compares. For example, record 12 in branch 1 gives "121".
     */
    public frmNewinfocahcra(java.awt.Frame parent, boolean modal,ArrayList data) {
        super(parent, modal);
        initComponents();
        // Set before the loaders start, so every done() that tests op sees edit mode.
        op=2;
        Cabcera();
        CargarCampaña();
        desplazamientos();
        //destino de entradas del enter
        format.EnterChosser(txtFecha, txtDocveneficiario,txtIdLote);
        format.EnterChosser(txtFechasiembra, txtFechacosecha,txtUbicacion,1);
        format.EnterChosser(txtFechacosecha, cmbTsiembra, txtFechasiembra,2);
        format.EnterChosser(txtFechavisita, cmbEvisita,chkSemillacertificada);
        // This is assigned after the chain has started, but the chain reads it only in a later
        // done() callback. Callbacks are queued to the event thread, so when the dialog is built
        // on that thread the key is set before it is read.
        Id_infochacra = data.get(0).toString();
    }
    // duplica las comillas simples para usar el valor dentro de un literal SQL
    private static String sqlTexto(String valor){
        return valor == null ? null : valor.replace("'", "''");
    }
    /**
     * Loads one record through LogInfochacra.v_infochacra and copies row 0 into the form; when no
     * row matches it changes nothing. It runs only as the last link of the loader chain in edit
     * mode, because it selects values in combo models that the earlier links create.
     */
    private void Listar(final String condicion){
        // doInBackground runs off the event thread and only fills tblInfo. done() runs on the
        // event thread and reads tblInfo, so Swing components are touched only there.
        SwingWorker work=new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {
                IdS=new IdSistema();
                LogInfo=new LogInfochacra(format.paramsDatabase());
                // The id and branch are joined as text before comparison, so id 7 in branch 3
                // matches only the key "73".
                IdS.setCondicion(" where id_infochacra::text || id_sucursal::text='"+sqlTexto(condicion)+"'");
                tblInfo=LogInfo.v_infochacra(IdS);
                return tblInfo;
            }
            @Override
            protected void done() {
                // Column indices used here are: 0 lot id, 1 branch, 2 and 3 owner document and
                // name, 4 to 6 visit, sowing and harvest dates, 7 certified-seed flag, 10
                // location, 11 walker name, 12 and 13 hectares and yield, 18 zone. Also: 20 to 22
                // address, owner and walker ids, 23 to 27 grade, variety, harvest type, sowing
                // type and campaign, 28 walker document, 29 and 30 ubigeo code and name.
                if(tblInfo.getRowCount()>0){
                    txtIdLote.setText(tblInfo.getValueAt(0, 0).toString());
                    Id_Sucural = tblInfo.getValueAt(0, 1).toString();
                    // Timestamp.valueOf needs text in the yyyy-mm-dd hh:mm:ss[.fffffffff] form and
                    // throws IllegalArgumentException for anything else, such as a bare date.
                    txtFecha.setDate(Timestamp.valueOf(tblInfo.getValueAt(0, 4).toString()));
                    txtFechasiembra.setDate(Timestamp.valueOf(tblInfo.getValueAt(0, 5).toString()));
                    txtFechacosecha.setDate(Timestamp.valueOf(tblInfo.getValueAt(0, 6).toString()));
                    txtHassembradas.setText(tblInfo.getValueAt(0, 12).toString());
                    txtHasrendimiento.setText(tblInfo.getValueAt(0, 13).toString());
                    txtUbicacion.setText(tblInfo.getValueAt(0, 10).toString());
                    txtDocveneficiario.setText(tblInfo.getValueAt(0, 2).toString());
                    txtBeneficiario.setText(tblInfo.getValueAt(0, 3).toString());
                    //////Recorredor
                    txtDocrecorredor.setText(tblInfo.getValueAt(0, 28).toString());
                    txtRecorredor.setText(tblInfo.getValueAt(0, 11).toString());
                    ////Ubigeo
                    txtIdUbigeo.setText(tblInfo.getValueAt(0, 29).toString());
                    txtUbigeo.setText(tblInfo.getValueAt(0, 30).toString());
                    //*****************Direccion*******//
                    Id_Direccion = tblInfo.getValueAt(0, 20).toString();
                    ///Beneficiario
                    Id_Beneficiario =tblInfo.getValueAt(0, 21).toString();
                    Id_recorredor = tblInfo.getValueAt(0, 22).toString();
                    ///cargar datos en los combox
                    CargarDireccion(tblInfo.getValueAt(0, 21).toString());
                    // Boolean.valueOf yields true only for the text true in any letter case; any
                    // other text leaves the box unchecked.
                    chkSemillacertificada.setSelected(Boolean.valueOf(tblInfo.getValueAt(0, 7).toString()));
                    // Campaign, types and grade are selected by Integer value, but variety by
                    // String. Grabar reads them back the same way: numbers through
                    // Integer.valueOf, variety as text.
                    cboCampaña.setSelectedValue(Integer.valueOf(tblInfo.getValueAt(0, 27).toString()));
                    cboTsiembra.setSelectedValue(Integer.valueOf(tblInfo.getValueAt(0, 26).toString()));
                    cboTcosecha.setSelectedValue(Integer.valueOf(tblInfo.getValueAt(0, 25).toString()));
                    cboMarca.setSelectedValue(tblInfo.getValueAt(0, 24).toString());
                    cboCalif.setSelectedValue(Integer.valueOf(tblInfo.getValueAt(0, 23).toString()));
                    // This is set after CargarDireccion has started but before its done() can run,
                    // because that callback is queued behind this one on the event thread.
                    // CargaZona, reached from that callback, unboxes it.
                    Id_Zona=Integer.valueOf(tblInfo.getValueAt(0, 18).toString());
                }
            }
        };
        work.execute();
    }
    /**
     * Replaces the designer's grid model with an empty four-column model kept in ModelCab.
     */
    private void Cabcera(){
        ModelCab =new ModelClass();
        ModelCab.addColumn("Id");
        ModelCab.addColumn("Fecha");
        ModelCab.addColumn("Observacion");
        ModelCab.addColumn("Estado");
        tblGrid.setModel(ModelCab);
    }
    /**
     * Adds the Teclas handler to each direct child of the three input panels. Nested parts, such
     * as the editor inside a date chooser, are not direct children and get no listener here.
     * Fields that also have designer key handlers run both, so Enter in the owner document box
     * starts the lookup and also moves focus to the address combo.
     */
    private void desplazamientos(){
        Component[] componentes =pnlDatos.getComponents();
        for (int i = 0; i < componentes.length; i++) {
            componentes[i].addKeyListener (new KeyAdapter(){
            @Override
            public void keyPressed(KeyEvent evt){
                Teclas(evt);
                }
            });
        }
        Component[] cmpformacion =pnlInfocultivo.getComponents();
        for (int i = 0; i < cmpformacion.length; i++) {
            cmpformacion[i].addKeyListener (new KeyAdapter(){
            @Override
            public void keyPressed(KeyEvent evt){
                Teclas(evt);
                }
            });
        }
        Component[] cmpprecios =pnlInfovisita.getComponents();
        for (int i = 0; i < cmpprecios.length; i++) {
            cmpprecios[i].addKeyListener (new KeyAdapter(){
            @Override
            public void keyPressed(KeyEvent evt){
                Teclas(evt);
                }
            });
        }
    }
    /**
     * Moves focus by comparing the event source with each field in turn; sources not listed leave
     * focus where it is. Enter and Down step forward from text fields, dates and the check box.
     * Enter and Right step forward from most combos, and Up and Left step back. More than one
     * block can match the same key and source only where both blocks list them.
     */
    private void Teclas(KeyEvent evt){
        if(evt.getKeyCode()==evt.VK_ENTER || evt.getKeyCode()==evt.VK_DOWN){
            // A date chooser is reached through its editor's UI component, the part that receives
            // typed text.
            if(evt.getSource()==txtIdLote){txtFecha.getDateEditor().getUiComponent().requestFocusInWindow();}
            if(evt.getSource()==txtFecha.getDateEditor().getUiComponent()){txtDocveneficiario.requestFocus();}
            if(evt.getSource()==txtDocveneficiario){cmbDireccion.requestFocus();}
            if(evt.getSource()==txtDocrecorredor){cmbCampaña.requestFocus();}
            if(evt.getSource()==txtIdUbigeo){cmbZona.requestFocus();}
            if(evt.getSource()==txtUbicacion){txtFechasiembra.getDateEditor().getUiComponent().requestFocusInWindow();}
            if(evt.getSource()==txtFechasiembra.getDateEditor().getUiComponent()){txtFechacosecha.getDateEditor().getUiComponent().requestFocusInWindow();}
            if(evt.getSource()==txtFechacosecha.getDateEditor().getUiComponent()){cmbTsiembra.requestFocus();}
            if(evt.getSource()==txtHassembradas){txtHasrendimiento.requestFocus();}
            if(evt.getSource()==txtHasrendimiento){chkSemillacertificada.requestFocus();}
            // The grade combo is handled in this Enter/Down block, unlike the other combos, which
            // move forward in the Enter/Right block.
            if(evt.getSource()==chkSemillacertificada){cmbCalificacion.requestFocus();}
            if(evt.getSource()==cmbCalificacion){txtFechavisita.getDateEditor().getUiComponent().requestFocusInWindow();}
            if(evt.getSource()==txtFechavisita.getDateEditor().getUiComponent()){cmbEvisita.requestFocus();}
            
        }
        // Forward moves from combos. Enter on a combo is tested in both blocks, but apart from the
        // grade combo only this block names them.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER ||evt.getKeyCode() == KeyEvent.VK_RIGHT){
            if(evt.getSource()==cmbDireccion){txtDocrecorredor.requestFocus();}
            if(evt.getSource()==cmbCampaña){txtIdUbigeo.requestFocus();}
            if(evt.getSource()==cmbZona){txtUbicacion.requestFocus();}
            if(evt.getSource()==cmbTsiembra){cmbTcosecha.requestFocus();}
            if(evt.getSource()==cmbTcosecha){cmbMarca.requestFocus();}
            if(evt.getSource()==cmbMarca){txtHassembradas.requestFocus();}
            if(evt.getSource()==cmbEvisita){txtObsvista.requestFocus();}
            
        }
        // Up steps back one field. The lot box and the combos have no Up target here.
        if(evt.getKeyCode()==evt.VK_UP){
            if(evt.getSource()==txtFecha.getDateEditor().getUiComponent()){txtIdLote.requestFocus();}
            if(evt.getSource()==txtDocveneficiario){txtFecha.getDateEditor().getUiComponent().requestFocusInWindow();}
            if(evt.getSource()==txtDocrecorredor){cmbDireccion.requestFocus();}
            if(evt.getSource()==txtIdUbigeo){cmbCampaña.requestFocus();}
            if(evt.getSource()==txtUbicacion){cmbZona.requestFocus();}
            if(evt.getSource()==txtFechasiembra.getDateEditor().getUiComponent()){txtUbicacion.requestFocus();}
            if(evt.getSource()==txtFechacosecha.getDateEditor().getUiComponent()){txtFechasiembra.getDateEditor().getUiComponent().requestFocusInWindow();}
            if(evt.getSource()==txtHassembradas){cmbMarca.requestFocus();}
            if(evt.getSource()==txtHasrendimiento){txtHassembradas.requestFocus();}
            if(evt.getSource()==chkSemillacertificada){txtHasrendimiento.requestFocus();}
            if(evt.getSource()==txtFechavisita.getDateEditor().getUiComponent()){chkSemillacertificada.requestFocus();}
            if(evt.getSource()==txtObsvista){cmbEvisita.requestFocus();}
        }
        // Left on a combo steps back, mirroring its Right move. The grade combo and the visit text
        // area have no Left target.
        if(evt.getKeyCode()==evt.VK_LEFT){
            if(evt.getSource()==cmbEvisita){txtFechavisita.getDateEditor().getUiComponent().requestFocusInWindow();}
            if(evt.getSource()==cmbDireccion){txtDocveneficiario.requestFocus();}
            if(evt.getSource()==cmbCampaña){txtDocrecorredor.requestFocus();}
            if(evt.getSource()==cmbZona){txtIdUbigeo.requestFocus();}
            if(evt.getSource()==cmbTsiembra){txtFechacosecha.getDateEditor().getUiComponent().requestFocusInWindow();}
            if(evt.getSource()==cmbTcosecha){cmbTsiembra.requestFocus();}
            if(evt.getSource()==cmbMarca){cmbTcosecha.requestFocus();}
            
        }
        
    }
    /**
     * First link of the lookup chain: it loads every campaign (empty condition), builds the
     * campaign combo and only then starts CargarTiposiembra. Because each link starts the next
     * from done(), the loaders run one after another, and when the last one finishes every combo
     * model exists for Listar. An exception while building a combo is logged and ends the chain,
     * so later combos keep the designer's items.
     */
    private void CargarCampaña(){
        SwingWorker work=new SwingWorker(){
            @Override
            protected Object doInBackground() {
                IdS=new IdSistema();
                LogInfo=new LogInfochacra(format.paramsDatabase());
                IdS.setCondicion(""); 
                tblCampaña = LogInfo.v_campana(IdS);
                return tblCampaña;
            }
            @Override
            protected void done() {
                try {
                    cboCampaña=new ComboBoxDataModel();
                    cboCampaña.CargarDatosProcedure(2, 0, tblCampaña);
                    cmbCampaña.setModel(cboCampaña);
                    CargarTiposiembra();
                } catch (SQLException ex) {
                    Logger.getLogger(frmNewinfocahcra.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewinfocahcra.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewinfocahcra.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewinfocahcra.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        work.execute();
    }
    /**
     * Second link: loads sowing types, then starts CargarTipocosecha.
     */
    private void CargarTiposiembra(){
        SwingWorker work=new SwingWorker(){
            @Override
            protected Object doInBackground() {
                IdS=new IdSistema();
                LogInfo=new LogInfochacra(format.paramsDatabase());
                IdS.setCondicion("");
                tblTsiembra = LogInfo.v_tiposiembra(IdS);
                return tblCampaña;
            }
            @Override
            protected void done() {
                try {
                    cboTsiembra=new ComboBoxDataModel();
                    cboTsiembra.CargarDatosProcedure(2, 0, tblTsiembra);
                    cmbTsiembra.setModel(cboTsiembra);
                    CargarTipocosecha();
                } catch (SQLException ex) {
                    Logger.getLogger(frmNewinfocahcra.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewinfocahcra.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewinfocahcra.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewinfocahcra.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        work.execute();
    }
    /**
     * Third link: loads harvest types, then starts CargarVariedad.
     */
    private void CargarTipocosecha(){
        SwingWorker work=new SwingWorker(){
            @Override
            protected Object doInBackground() {
                IdS=new IdSistema();
                LogInfo=new LogInfochacra(format.paramsDatabase());
                IdS.setCondicion("");
                tblTcosecha = LogInfo.v_tipocosecha(IdS);
                return tblTcosecha;
            }
            @Override
            protected void done() {
                try {
                    cboTcosecha=new ComboBoxDataModel();
                    cboTcosecha.CargarDatosProcedure(2, 0, tblTcosecha);
                    cmbTcosecha.setModel(cboTcosecha);
                    CargarVariedad();
                } catch (SQLException ex) {
                    Logger.getLogger(frmNewinfocahcra.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewinfocahcra.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewinfocahcra.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewinfocahcra.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        work.execute();
    }
    /**
     * Fourth link: loads varieties from LogMarcaproducto, then starts CargarCalificacion. The cast
     * to integer sorts ids numerically, so 10 comes after 9 rather than after 1.
     */
    private void CargarVariedad(){
        SwingWorker wokr=new SwingWorker(){
            @Override
            protected Object doInBackground() throws Exception {
                IdS=new IdSistema();
                LogM=new LogMarcaproducto(format.paramsDatabase());
                IdS.setCondicion("order by id_marca::integer");
                tblM=LogM.v_marcaproducto(IdS);
                return tblM;
            }
            @Override
            protected void done() {
                try {
                    cboMarca=new ComboBoxDataModel();
                    cboMarca.CargarDatosProcedure(1, 0, tblM);
                    cmbMarca.setModel(cboMarca);
                    CargarCalificacion();
                } catch (SQLException ex) {
                    Logger.getLogger(frmNewinfocahcra.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewinfocahcra.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewinfocahcra.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewinfocahcra.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        wokr.execute();
    }
    /**
     * Fifth link: grades are the rows of the shared state list with ids 14 to 17. It then starts
     * CargarEstadoVisita.
     */
    private void CargarCalificacion(){
        SwingWorker worker_tipventa=new SwingWorker(){
            @Override
            protected Object doInBackground() throws Exception {
                IdS=new IdSistema();
                LogC=new LogCommon(format.paramsDatabase());
                IdS.setCondicion(" where id_estado in (14,15,16,17)");
                tblCalif = LogC.v_listar_estado(IdS);
                return tblCalif;
            }
            @Override
            protected void done() {
                try {
                    cboCalif=new ComboBoxDataModel();
                    cboCalif.CargarDatosProcedure(1, 0,tblCalif);
                    cmbCalificacion.setModel(cboCalif);
                    try {
                        finalize();
                    } catch (Throwable ex) {
                        Logger.getLogger(frmNewPersona.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    CargarEstadoVisita();
                } catch (SQLException ex) {
                    Logger.getLogger(frmNewPersona.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewPersona.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewPersona.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewPersona.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker_tipventa.execute();
    }
    /**
     * Last link: visit states are state ids 18 to 25. In edit mode it then starts Listar, whose
     * done() needs every combo model built by the chain.
     */
    private void CargarEstadoVisita(){
        SwingWorker worker_tipventa=new SwingWorker(){
            @Override
            protected Object doInBackground() throws Exception {
                IdS=new IdSistema();
                LogC=new LogCommon(format.paramsDatabase());
                IdS.setCondicion(" where id_estado in (18,19,20,21,22,23,24,25)");
                tblVisita = LogC.v_listar_estado(IdS);
                return tblVisita;
            }
            @Override
            protected void done() {
                try {
                    cboEvisita=new ComboBoxDataModel();
                    cboEvisita.CargarDatosProcedure(1, 0,tblVisita);
                    cmbEvisita.setModel(cboEvisita);
                    try {
                        finalize();
                    } catch (Throwable ex) {
                        Logger.getLogger(frmNewPersona.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    // This is the only place the chain loads the stored record, so Listar's
                    // selections never run before the models exist.
                    if(op==2){
                        Listar(Id_infochacra);
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(frmNewPersona.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewPersona.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewPersona.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewPersona.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker_tipventa.execute();
    }
    /**
     * Opens the client list as a modal dialog. setVisible blocks until it closes, and afterwards
     * its public fields hold the choice. Those fields are copied whether or not a client was
     * chosen, and the address combo is then rebuilt for the returned id.
     */
    private void SeleccionarCliente(){
        frmListarClientes f=new frmListarClientes(null,true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
            txtDocveneficiario.setText(f.doc_cliente);
            txtBeneficiario.setText(f.cliente);
            Id_Beneficiario=f.Id_Cliente;
            if (f.Id_Cliente != null) {
                // A newly picked owner drops the stored address, so CargarDireccion in edit mode
                // does not try to select the previous owner's address.
                Id_Direccion = null;
            }
            // If the picker returned no id, the address condition compares id_persona with the
            // text null.
            CargarDireccion(f.Id_Cliente);
    }
    /**
     * Finds a person whose document equals the given text. On a match it fills name, document and
     * id from columns 2, 1 and 0 and loads that person's addresses. With no match it opens the
     * client picker.
     */
    private void cargarCliente(final String condicion){
        SwingWorker work=new SwingWorker(){
            @Override
            protected ListTableModel doInBackground(){
                IdPers = new IdPersona();
                LogPers = new LogPersona(format.paramsDatabase());
                IdPers.setCondicion(" where doc_persona='" + sqlTexto(condicion) + "'");
                tblProv = LogPers.v_persona(IdPers);
                return tblProv;
            }
            @Override
            protected void done(){
               if (tblProv.getRowCount() > 0) {
                   txtBeneficiario.setText(tblProv.getValueAt(0, 2).toString());
                   txtDocveneficiario.setText(tblProv.getValueAt(0, 1).toString());
                   Id_Beneficiario=tblProv.getValueAt(0, 0).toString();
                   CargarDireccion(tblProv.getValueAt(0, 0).toString());
               }else{
                   SeleccionarCliente();
               }
           }
        };
        work.execute();
    }
    /**
     * Rebuilds the address combo for the given person id. In edit mode it then selects the stored
     * address and loads zones from the ubigeo box, continuing the load started by Listar. In
     * new-record mode the zone combo is filled only through the ubigeo lookup.
     */
    private void CargarDireccion(final String condicion){
        SwingWorker work=new SwingWorker(){
            @Override
            protected Object doInBackground() {
                IdPers=new IdPersona();
                LogPers=new LogPersona(format.paramsDatabase());
                IdPers.setCondicion("where id_persona='" +sqlTexto(condicion)+ "'");
                tblDireccion=LogPers.V_DIRECCION(IdPers);
                return tblDireccion;
            }
            @Override
            protected void done() {
                try {
                    cboDireccion=new ComboBoxDataModel();
                    cboDireccion.CargarDatosProcedure(1, 0,tblDireccion);
                    cmbDireccion.setModel(cboDireccion);
                    if(op==2){
                        // Integer.valueOf needs a numeric address id. When the id is null, the
                        // combo keeps the selection the new model starts with.
                        if(Id_Direccion!=null){cboDireccion.setSelectedValue(Integer.valueOf(Id_Direccion));}
                        CargaZona(txtIdUbigeo.getText());
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        work.execute();
    }
    /**
     * Finds a district by its code. With no match it opens the ubigeo picker; with a match it
     * shows the name from column 4 and reloads zones using column 0 of the row.
     */
    private void CargaUbigeo(final String condicion) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogC = new LogCommon(format.paramsDatabase());
                IdS.setCondicion("where ID_UBIGEO = '" + sqlTexto(condicion) + "'");
                tblUbigeo = LogC.v_ubigeo(IdS);
                return tblUbigeo;
            }

            @Override
            protected void done() {
                if (tblUbigeo.getRowCount() == 0) {
                    seleccionarUbigeo();
                } else {
                    txtUbigeo.setText(tblUbigeo.getValueAt(0, 4).toString());
                    CargaZona(tblUbigeo.getValueAt(0, 0).toString());
                }
            }
        };
        work.execute();
    }
    /**
     * Rebuilds the zone combo from sectors whose id_distrito equals the given code. In edit mode
     * it selects Id_Zona, calling intValue() on it. Since op stays 2 until Limpiar, changing the
     * district while editing also tries to select the stored zone again.
     */
    private void CargaZona(final String id_zona) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() {
                IdS = new IdSistema();
                LogSec = new LogSector(format.paramsDatabase());
                IdS.setCondicion("where id_distrito = '" + sqlTexto(id_zona) + "'");
                tblZona = LogSec.v_zona_sector(IdS);
                return tblZona;
            }

            @Override
            protected void done() {
                try {
                    cboZona = new ComboBoxDataModel();
                    cboZona.CargarDatosProcedure(1, 0, tblZona);
                    cmbZona.setModel(cboZona);
                    if(op==2){
                        cboZona.setSelectedValue(Id_Zona.intValue());
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(frmNewinfocahcra.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewinfocahcra.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewinfocahcra.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewinfocahcra.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        work.execute();
    }
    /**
     * Modal ubigeo picker. After it closes, the dialog's code and name go into the two boxes and
     * zones are reloaded for that code.
     */
    private void seleccionarUbigeo() {
        frmListadoUbigeos v = new frmListadoUbigeos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);

        txtIdUbigeo.setText(v.idUbigeo);
        txtUbigeo.setText(v.Ubigeo);

        CargaZona(v.idUbigeo);
    }
    /**
     * Modal staff picker. After it closes, the chosen id, document and name go into Id_recorredor
     * and the two walker boxes.
     */
    private void SeccionarVendedor() {
        frmListadoVendedores v = new frmListadoVendedores(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);

        Id_recorredor = v.idcopersonal;
        txtDocrecorredor.setText(v.doc_personal);
        txtRecorredor.setText(v.nom_personal);
    }
    /**
     * Finds the walker by document. This worker keeps its query objects in its own fields and does
     * not replace the dialog's shared IdPers and LogPers. Ordering by id_persona makes row 0 the
     * lowest id when several persons share a document. With no match it opens the staff picker; on
     * a match the document box is left as typed.
     */
    private void ListarVendedor(final String idpersona) {
        SwingWorker worker = new SwingWorker() {

            private ListTableModel tblPers;
            private IdPersona IdPer;
            private LogPersona LogPer;

            @Override
            protected Object doInBackground() throws Exception {
                IdPer = new IdPersona();
                IdPer.setCondicion(" where doc_persona='" + sqlTexto(idpersona) + "' order by id_persona");
                LogPer = new LogPersona(format.paramsDatabase());
                tblPers = LogPer.v_persona(IdPer);
                return tblPers;
            }

            @Override
            protected void done() {
                if (tblPers.getRowCount() > 0) {
                    Id_recorredor = tblPers.getValueAt(0, 0).toString();
                    txtRecorredor.setText(tblPers.getValueAt(0, 2).toString());
                } else {
                    SeccionarVendedor();
                }
                try {
                    finalize();
                } catch (Throwable ex) {
                    Logger.getLogger(frmNewFacturacion.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();
    }
    /**
     * Checks required entries in form order and stops at the first failure: focus moves to that
     * field, an error is shown and false is returned. Text is judged by Gutil.isNotBlank and
     * combos by Gutil.ValidarCombo. Each hidden id is checked after its visible boxes, so a
     * document typed without a completed lookup still fails. Hectares and yield are only checked
     * for blank here; Grabar parses them as numbers.
     */
    private boolean ValidateForm(){
    boolean confome =true;
    if(Gutil.isNotBlank(txtDocveneficiario.getText()) == false){
        txtDocveneficiario.requestFocus();
        confome = false;
        JOptionPane.showMessageDialog(rootPane, "Seleccione el Dueño al que pertenece el sembrio<<Beneficiario>>", "Aviso", JOptionPane.ERROR_MESSAGE);
    }else if(Gutil.isNotBlank(txtBeneficiario.getText()) == false){
        txtDocveneficiario.requestFocus();
        confome = false;
        JOptionPane.showMessageDialog(rootPane, "Seleccione el Dueño al que pertenece el sembrio<<Beneficiario>>", "Aviso", JOptionPane.ERROR_MESSAGE);
    }else if(Gutil.isNotBlank(Id_Beneficiario) == false){
        txtDocveneficiario.requestFocus();
        confome = false;
        JOptionPane.showMessageDialog(rootPane, "Seleccione el Dueño al que pertenece el sembrio<<Beneficiario>>", "Aviso", JOptionPane.ERROR_MESSAGE);
    }else if(Gutil.ValidarCombo(cmbDireccion)==false){
        cmbDireccion.requestFocus();
        confome = false;
        JOptionPane.showMessageDialog(rootPane, "Seleccione la direccion del dueño del sembrio<<Beneficiario>>", "Aviso", JOptionPane.ERROR_MESSAGE);
    }else if(Gutil.isNotBlank(txtDocrecorredor.getText()) == false){
        txtDocrecorredor.requestFocus();
        confome = false;
        JOptionPane.showMessageDialog(rootPane, "Seleccione el recorredor encargado del sembrio", "Aviso", JOptionPane.ERROR_MESSAGE);
    }else if(Gutil.isNotBlank(txtRecorredor.getText()) == false){
        txtRecorredor.requestFocus();
        confome = false;
        JOptionPane.showMessageDialog(rootPane, "Seleccione el recorredor encargado del sembrio", "Aviso", JOptionPane.ERROR_MESSAGE);
    }else if(Gutil.isNotBlank(txtRecorredor.getText()) == false){
        txtRecorredor.requestFocus();
        confome = false;
        JOptionPane.showMessageDialog(rootPane, "Seleccione el recorredor encargado del sembrio", "Aviso", JOptionPane.ERROR_MESSAGE);
    }else if(Gutil.isNotBlank(Id_recorredor) == false){
        txtRecorredor.requestFocus();
        confome = false;
        JOptionPane.showMessageDialog(rootPane, "Seleccione el recorredor encargado del sembrio", "Aviso", JOptionPane.ERROR_MESSAGE);
    }else if(Gutil.ValidarCombo(cmbCampaña)==false){
        cmbCampaña.requestFocus();
        confome = false;
        JOptionPane.showMessageDialog(rootPane, "Seleccione la campaña que pertenece el sembrio", "Aviso", JOptionPane.ERROR_MESSAGE);
    }else if(Gutil.isNotBlank(txtUbigeo.getText()) == false){
        txtUbigeo.requestFocus();
        confome = false;
        JOptionPane.showMessageDialog(rootPane, "seleccione el Distrito en el que se encuencra el sembrio", "Aviso", JOptionPane.ERROR_MESSAGE);
    }else if(Gutil.isNotBlank(txtUbigeo.getText()) == false){
        txtUbigeo.requestFocus();
        confome = false;
        JOptionPane.showMessageDialog(rootPane, "seleccione el Distrito en el que se encuencra el sembrio", "Aviso", JOptionPane.ERROR_MESSAGE);
    }else if(Gutil.ValidarCombo(cmbZona)==false){
        cmbZona.requestFocus();
        confome = false;
        JOptionPane.showMessageDialog(rootPane, "Seleccione a que zona pertenece el sembrio", "Aviso", JOptionPane.ERROR_MESSAGE);
    }else if(txtFechasiembra.getDate()==null){
        txtFechasiembra.requestFocus();
        confome = false;
        JOptionPane.showMessageDialog(rootPane, "Ingrese la fecha de la siempra", "Aviso", JOptionPane.ERROR_MESSAGE);
    }else if(txtFechacosecha.getDate()==null){
        txtFechacosecha.requestFocus();
        confome = false;
        JOptionPane.showMessageDialog(rootPane, "Ingrese la fecha aproximada de la cosecha", "Aviso", JOptionPane.ERROR_MESSAGE);
    }else if(Gutil.ValidarCombo(cmbTsiembra)==false){
        cmbTsiembra.requestFocus();
        confome = false;
        JOptionPane.showMessageDialog(rootPane, "Seleccione el tipo de siembra", "Aviso", JOptionPane.ERROR_MESSAGE);
    }else if(Gutil.ValidarCombo(cmbTcosecha)==false){
        cmbTcosecha.requestFocus();
        confome = false;
        JOptionPane.showMessageDialog(rootPane, "Seleccione el tipo de cosecha", "Aviso", JOptionPane.ERROR_MESSAGE);
    }else if(Gutil.ValidarCombo(cmbMarca)==false){
        cmbMarca.requestFocus();
        confome = false;
        JOptionPane.showMessageDialog(rootPane, "Seleccione la variedad de la siembra", "Aviso", JOptionPane.ERROR_MESSAGE);
    }else if(Gutil.isNotBlank(txtHassembradas.getText()) == false){
        txtHassembradas.requestFocus();
        confome = false;
        JOptionPane.showMessageDialog(rootPane, "Ingrese las Hectareas sembradas", "Aviso", JOptionPane.ERROR_MESSAGE);
    }else if(Gutil.isNotBlank(txtHasrendimiento.getText()) == false){
        txtHasrendimiento.requestFocus();
        confome = false;
        JOptionPane.showMessageDialog(rootPane, "Ingrese el rendimeinto de la siembra", "Aviso", JOptionPane.ERROR_MESSAGE);
    }else if(Gutil.ValidarCombo(cmbCalificacion)==false){
        cmbCalificacion.requestFocus();
        confome = false;
        JOptionPane.showMessageDialog(rootPane, "Seleccione la calificacion del producto", "Aviso", JOptionPane.ERROR_MESSAGE);
    }
    return confome;
    }
    /**
     * Copies the form into a new IdInfochacra and saves it through LogInfochacra.Grabar on the
     * calling thread, so the dialog waits for the database. Combo ids come from the selected
     * values of the combo models: numeric ones through Integer.valueOf, the variety as its text.
     * It is reached only through opGrabar after ValidateForm has passed.
     */
    private void Grabar(){
    IdInfo=new IdInfochacra();
    LogInfo=new LogInfochacra(format.paramsDatabase());
    IdInfo.setOp(op);
    IdInfo.setId_variedad(cboMarca.getSelectedValue().toString());
    IdInfo.setId_tipocosecha(Integer.valueOf(cboTcosecha.getSelectedValue().toString()));
    IdInfo.setId_tipsiembra(Integer.valueOf(cboTsiembra.getSelectedValue().toString()));
    // Each date passes through DateTime.GetDate and is sent as Timestamp.toString text, yyyy-mm-dd
    // hh:mm:ss.f. The visit date is taken from the header date box txtFecha.
    IdInfo.setFecha_visita(new java.sql.Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
    IdInfo.setFecha_siembra(new java.sql.Timestamp(new DateTime(txtFechasiembra.getDate()).GetDate().getTime()).toString());
    IdInfo.setFecha_cosecha(new java.sql.Timestamp(new DateTime(txtFechacosecha.getDate()).GetDate().getTime()).toString());
    IdInfo.setId_campana(Integer.valueOf(cboCampaña.getSelectedValue().toString()));
    IdInfo.setSemilla_certificada(chkSemillacertificada.isSelected());
    try {
    // BigDecimal accepts 12 or 2.5 but rejects 2,5 or words. On rejection the user is told,
    // nothing is saved and the partly filled IdInfo is discarded.
    IdInfo.setNum_hectarias(new BigDecimal(txtHassembradas.getText()));
    IdInfo.setToneladas_xhectaria(new BigDecimal(txtHasrendimiento.getText()));
    } catch (NumberFormatException ex) {
        JOptionPane.showMessageDialog(rootPane, "Ingrese valores numericos en hectareas sembradas y rendimiento", "Aviso", JOptionPane.ERROR_MESSAGE);
        return;
    }
    IdInfo.setEdad_cultivo("");
    IdInfo.setUbicacion(txtUbicacion.getText());
    // A new record is sent with id and branch 1. An edit sends the lot id shown in txtIdLote and
    // the branch loaded by Listar, and parseInt throws if either is not a whole number.
    IdInfo.setId_infochacra(op==2 ? Integer.parseInt(txtIdLote.getText().trim()) : 1);
    IdInfo.setId_zona(Integer.valueOf(cboZona.getSelectedValue().toString()));
    IdInfo.setId_estado(1);
    IdInfo.setId_dirproveedor(Integer.valueOf(cboDireccion.getSelectedValue().toString()));
    IdInfo.setId_proveedor(Id_Beneficiario);
    IdInfo.setId_rrecorredor(Id_recorredor);
    IdInfo.setId_calificacion(Integer.valueOf(cboCalif.getSelectedValue().toString()));
    IdInfo.setObservaciones("");
    IdInfo.setId_sucursal(op==2 ? Integer.parseInt(Id_Sucural.trim()) : 1);
    IdInfo.setId_usuario("1");
    // op 1 gives Insert; any other value gives Update.
    if(op==1){
    IdInfo.setAccion("Insert");}else{IdInfo.setAccion("Update");}
    IdInfo.setTabla(" molino.tbl_infochacra");
    // The first element of the returned array is Ok, compared ignoring case, on success. Otherwise
    // the whole array is passed to the message dialog.
    Object[] obj=LogInfo.Grabar(IdInfo);
    if(obj[0].toString().equalsIgnoreCase("Ok")){
        JOptionPane.showMessageDialog(rootPane, "El proceso se ha efectuado con exito");
    }else{
        JOptionPane.showMessageDialog(rootPane,obj);
    }
    }
    /**
     * Shared by the Grabar button and F5: saves only when validation passes.
     */
    private void opGrabar(){
    if(ValidateForm()){
        Grabar();
    }
    }
    /**
     * Clears the three panels through Gutil, the observation box and the history grid. It returns
     * to new-record mode so the next save inserts, then puts focus on the header date editor.
     */
    private void Limpiar(){
    format.limpiartxt(pnlDatos);
    format.limpiartxt(pnlInfocultivo);
    format.limpiartxt(pnlInfovisita);
    txtObsvista.setText("");
    format.limpiarDatos(tblGrid, ModelCab);
    op=1;
    txtFecha.getDateEditor().getUiComponent().requestFocusInWindow();
    }
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        btnNuevo = new javax.swing.JButton();
        btnAceptar = new javax.swing.JButton();
        btnSalir = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        pnlInfovisita = new javax.swing.JPanel();
        jLabel17 = new javax.swing.JLabel();
        txtFechavisita = new com.toedter.calendar.JDateChooser();
        jLabel18 = new javax.swing.JLabel();
        cmbEvisita = new javax.swing.JComboBox<>();
        jLabel19 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        txtObsvista = new javax.swing.JTextArea();
        jButton1 = new javax.swing.JButton();
        jPanel8 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel6 = new javax.swing.JPanel();
        pnlDatos = new javax.swing.JPanel();
        txtIdLote = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtFecha = new com.toedter.calendar.JDateChooser();
        txtDocveneficiario = new javax.swing.JTextField();
        txtBeneficiario = new javax.swing.JTextField();
        txtDocrecorredor = new javax.swing.JTextField();
        txtRecorredor = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        cmbDireccion = new javax.swing.JComboBox<>();
        cmbCampaña = new javax.swing.JComboBox<>();
        jLabel4 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        lblDocumento = new javax.swing.JLabel();
        pnlInfocultivo = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        cmbZona = new javax.swing.JComboBox<>();
        jLabel8 = new javax.swing.JLabel();
        txtUbicacion = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        txtFechasiembra = new com.toedter.calendar.JDateChooser();
        txtFechacosecha = new com.toedter.calendar.JDateChooser();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        cmbTsiembra = new javax.swing.JComboBox<>();
        jLabel12 = new javax.swing.JLabel();
        cmbTcosecha = new javax.swing.JComboBox<>();
        jLabel13 = new javax.swing.JLabel();
        cmbMarca = new javax.swing.JComboBox<>();
        jLabel14 = new javax.swing.JLabel();
        txtHassembradas = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        txtHasrendimiento = new javax.swing.JTextField();
        jLabel20 = new javax.swing.JLabel();
        txtIdUbigeo = new javax.swing.JTextField();
        txtUbigeo = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        cmbCalificacion = new javax.swing.JComboBox<>();
        chkSemillacertificada = new javax.swing.JCheckBox();

        // The window's close button disposes the dialog, while Salir and Esc only hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(900, 600));

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel1.setPreferredSize(new java.awt.Dimension(600, 50));
        // With a null layout every child needs the setBounds call that follows it; without one it
        // would not be shown at a usable size.
        jPanel1.setLayout(null);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/New1.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jPanel1.add(btnNuevo);
        btnNuevo.setBounds(0, 5, 90, 38);

        btnAceptar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/grabar.png"))); // NOI18N
        btnAceptar.setText("Grabar");
        btnAceptar.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnAceptar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAceptarActionPerformed(evt);
            }
        });
        jPanel1.add(btnAceptar);
        btnAceptar.setBounds(90, 5, 100, 38);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/delete.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel1.add(btnSalir);
        btnSalir.setBounds(190, 5, 90, 38);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);

        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.LINE_AXIS));

        pnlInfovisita.setBorder(javax.swing.BorderFactory.createTitledBorder("Informacion de la visita"));
        pnlInfovisita.setPreferredSize(new java.awt.Dimension(400, 200));
        pnlInfovisita.setLayout(null);

        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel17.setText("Fecha Visita :");
        pnlInfovisita.add(jLabel17);
        jLabel17.setBounds(10, 30, 90, 26);
        pnlInfovisita.add(txtFechavisita);
        txtFechavisita.setBounds(110, 30, 110, 26);

        jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel18.setText("Estado :");
        pnlInfovisita.add(jLabel18);
        jLabel18.setBounds(10, 60, 90, 27);

        // The designer's four items are replaced by the model that CargarEstadoVisita installs.
        cmbEvisita.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlInfovisita.add(cmbEvisita);
        cmbEvisita.setBounds(110, 60, 160, 27);

        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel19.setText("Observaciones :");
        pnlInfovisita.add(jLabel19);
        jLabel19.setBounds(10, 90, 90, 27);

        txtObsvista.setColumns(20);
        txtObsvista.setRows(5);
        jScrollPane1.setViewportView(txtObsvista);

        pnlInfovisita.add(jScrollPane1);
        jScrollPane1.setBounds(110, 90, 260, 70);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png"))); // NOI18N
        jButton1.setText("Agregar");
        pnlInfovisita.add(jButton1);
        jButton1.setBounds(240, 163, 110, 30);

        jPanel4.add(pnlInfovisita);

        jPanel8.setBorder(javax.swing.BorderFactory.createTitledBorder("Historial de visitas"));
        jPanel8.setPreferredSize(new java.awt.Dimension(300, 200));
        jPanel8.setLayout(new java.awt.BorderLayout());

        // Cabcera replaces this designer grid model as soon as the constructor calls it.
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
        jScrollPane2.setViewportView(tblGrid);

        jPanel8.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel4.add(jPanel8);

        jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);

        jPanel6.setPreferredSize(new java.awt.Dimension(240, 310));
        jPanel6.setLayout(new java.awt.BorderLayout());

        pnlDatos.setPreferredSize(new java.awt.Dimension(310, 100));
        pnlDatos.setLayout(null);

        // Not editable: the lot id appears only when Listar loads a stored record, and in edit
        // mode Grabar parses it back.
        txtIdLote.setEditable(false);
        pnlDatos.add(txtIdLote);
        txtIdLote.setBounds(100, 8, 80, 26);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Fecha.visita :");
        pnlDatos.add(jLabel2);
        jLabel2.setBounds(190, 8, 90, 26);

        // Defaults the header date to the moment the form is built. Grabar sends this value as the
        // visit date.
        txtFecha.setDate(new java.util.Date());
        pnlDatos.add(txtFecha);
        txtFecha.setBounds(290, 8, 120, 26);

        txtDocveneficiario.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtDocveneficiarioMouseClicked(evt);
            }
        });
        txtDocveneficiario.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocveneficiarioKeyPressed(evt);
            }
        });
        pnlDatos.add(txtDocveneficiario);
        txtDocveneficiario.setBounds(100, 37, 80, 26);
        pnlDatos.add(txtBeneficiario);
        txtBeneficiario.setBounds(190, 37, 300, 26);

        txtDocrecorredor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocrecorredorKeyPressed(evt);
            }
        });
        pnlDatos.add(txtDocrecorredor);
        txtDocrecorredor.setBounds(100, 66, 80, 26);
        pnlDatos.add(txtRecorredor);
        txtRecorredor.setBounds(190, 66, 300, 26);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Campaña :");
        pnlDatos.add(jLabel5);
        jLabel5.setBounds(490, 66, 70, 27);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Dirección :");
        pnlDatos.add(jLabel6);
        jLabel6.setBounds(500, 37, 60, 26);

        cmbDireccion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDatos.add(cmbDireccion);
        cmbDireccion.setBounds(570, 37, 290, 26);

        cmbCampaña.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDatos.add(cmbCampaña);
        cmbCampaña.setBounds(570, 66, 130, 27);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Recorredor :");
        pnlDatos.add(jLabel4);
        jLabel4.setBounds(10, 66, 80, 26);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Beneficiario :");
        pnlDatos.add(jLabel3);
        jLabel3.setBounds(10, 37, 80, 26);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Lote :");
        pnlDatos.add(jLabel1);
        jLabel1.setBounds(10, 8, 80, 26);

        // Bold red marker beside the owner document. txtDocveneficiarioKeyPressed shows * in it
        // when Enter is pressed on an empty document and clears it otherwise.
        lblDocumento.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        lblDocumento.setForeground(new java.awt.Color(204, 0, 0));
        pnlDatos.add(lblDocumento);
        lblDocumento.setBounds(180, 37, 10, 26);

        jPanel6.add(pnlDatos, java.awt.BorderLayout.PAGE_START);

        pnlInfocultivo.setBorder(javax.swing.BorderFactory.createTitledBorder("Informacion del cultivo"));
        pnlInfocultivo.setLayout(null);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Zona :");
        pnlInfocultivo.add(jLabel7);
        jLabel7.setBounds(570, 20, 70, 27);

        cmbZona.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlInfocultivo.add(cmbZona);
        cmbZona.setBounds(660, 20, 200, 27);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Ubicacion :");
        pnlInfocultivo.add(jLabel8);
        jLabel8.setBounds(10, 50, 70, 26);
        pnlInfocultivo.add(txtUbicacion);
        txtUbicacion.setBounds(100, 50, 760, 26);

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Fecha Siembra :");
        pnlInfocultivo.add(jLabel9);
        jLabel9.setBounds(0, 80, 90, 26);
        pnlInfocultivo.add(txtFechasiembra);
        txtFechasiembra.setBounds(100, 80, 110, 26);
        pnlInfocultivo.add(txtFechacosecha);
        txtFechacosecha.setBounds(360, 80, 110, 26);

        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Fecha Cosecha :");
        pnlInfocultivo.add(jLabel10);
        jLabel10.setBounds(260, 80, 90, 26);

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Tipo. Siembra :");
        pnlInfocultivo.add(jLabel11);
        jLabel11.setBounds(480, 80, 120, 27);

        cmbTsiembra.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlInfocultivo.add(cmbTsiembra);
        cmbTsiembra.setBounds(620, 80, 240, 27);

        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Tipo. Cosecha :");
        pnlInfocultivo.add(jLabel12);
        jLabel12.setBounds(0, 110, 90, 27);

        cmbTcosecha.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlInfocultivo.add(cmbTcosecha);
        cmbTcosecha.setBounds(100, 110, 370, 27);

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Variedad :");
        pnlInfocultivo.add(jLabel13);
        jLabel13.setBounds(480, 110, 120, 27);

        cmbMarca.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlInfocultivo.add(cmbMarca);
        cmbMarca.setBounds(620, 110, 240, 27);

        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("Has.Sembradas :");
        pnlInfocultivo.add(jLabel14);
        jLabel14.setBounds(0, 140, 90, 26);
        pnlInfocultivo.add(txtHassembradas);
        txtHassembradas.setBounds(100, 140, 80, 26);

        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel15.setText("Rendimiento/has(tn) :");
        pnlInfocultivo.add(jLabel15);
        jLabel15.setBounds(190, 140, 160, 26);
        pnlInfocultivo.add(txtHasrendimiento);
        txtHasrendimiento.setBounds(360, 140, 110, 26);

        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel20.setText("Ubigeo :");
        pnlInfocultivo.add(jLabel20);
        jLabel20.setBounds(10, 20, 80, 26);

        txtIdUbigeo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdUbigeoKeyPressed(evt);
            }
        });
        pnlInfocultivo.add(txtIdUbigeo);
        txtIdUbigeo.setBounds(100, 20, 80, 26);
        pnlInfocultivo.add(txtUbigeo);
        txtUbigeo.setBounds(190, 20, 300, 26);

        jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel21.setText("Calificacion del producto :");
        pnlInfocultivo.add(jLabel21);
        jLabel21.setBounds(180, 170, 170, 27);

        cmbCalificacion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlInfocultivo.add(cmbCalificacion);
        cmbCalificacion.setBounds(360, 170, 110, 27);

        chkSemillacertificada.setText("Semilla certificada");
        pnlInfocultivo.add(chkSemillacertificada);
        chkSemillacertificada.setBounds(620, 140, 200, 23);

        jPanel6.add(pnlInfocultivo, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel6, java.awt.BorderLayout.PAGE_START);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter always runs the document lookup, empty or not; only the marker differs. F1 opens the
     * client picker directly. Teclas also receives this Enter and moves focus to the address
     * combo.
     */
    private void txtDocveneficiarioKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDocveneficiarioKeyPressed
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
            if (txtDocveneficiario.getText().length() <= 0) {
                cargarCliente(txtDocveneficiario.getText());
                lblDocumento.setText("*");
            } else {
                lblDocumento.setText("");
                cargarCliente(txtDocveneficiario.getText());
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeleccionarCliente();
        }
    }//GEN-LAST:event_txtDocveneficiarioKeyPressed

    /**
     * Enter with a code looks up the district; on an empty box it opens the ubigeo picker instead.
     */
    private void txtIdUbigeoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdUbigeoKeyPressed
        if (evt.getKeyCode() == evt.VK_ENTER) {
            if (txtIdUbigeo.getText().length() > 0) {
                CargaUbigeo(txtIdUbigeo.getText());
            } else {
                seleccionarUbigeo();
            }
        }
    }//GEN-LAST:event_txtIdUbigeoKeyPressed

    /**
     * F1 always opens the staff picker. Enter looks up the document when it is not blank, and
     * otherwise opens the picker as well.
     */
    private void txtDocrecorredorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDocrecorredorKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeccionarVendedor();
        }
        if (evt.getKeyCode() == evt.VK_ENTER) {
            if (Gutil.isNotBlank(txtDocrecorredor.getText())) {
                ListarVendedor(txtDocrecorredor.getText());
            } else {
                SeccionarVendedor();
            }
        }
    }//GEN-LAST:event_txtDocrecorredorKeyPressed

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
        Limpiar();
    }//GEN-LAST:event_btnNuevoActionPerformed

    private void btnAceptarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAceptarActionPerformed
        // Same path as F5: validation first, then save.
        opGrabar();
    }//GEN-LAST:event_btnAceptarActionPerformed

    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        // Only hides the dialog. Disposal happens only on a close through the window button.
        setVisible(false);
    }//GEN-LAST:event_btnSalirActionPerformed

    private void txtDocveneficiarioMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_txtDocveneficiarioMouseClicked
      
    }//GEN-LAST:event_txtDocveneficiarioMouseClicked

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Switches to Nimbus when it is installed; otherwise the default look and feel stays.
            // Any failure is only logged.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewinfocahcra.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewinfocahcra.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewinfocahcra.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewinfocahcra.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone run in new-record mode, owned by a new frame that is never shown.
                // Closing the window ends the JVM.
                frmNewinfocahcra dialog = new frmNewinfocahcra(new javax.swing.JFrame(), true);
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
     * JDialog calls this from its own constructor, before this class's field initializers run, so
     * the actions use fields only when a key is pressed. The keys are bound on the root pane for
     * the whole focused window, so they work whichever child has focus: Esc hides the dialog, F5
     * validates and saves, F2 clears the form.
     */
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                setVisible(false);
            }
        };
         ActionListener F5 = new ActionListener() {
             @Override
            public void actionPerformed(ActionEvent actionEvent) {
                opGrabar();
            } 
         };
         
         ActionListener F2 = new ActionListener() {
             @Override
            public void actionPerformed(ActionEvent actionEvent) {
                Limpiar();
            } 
        };
        
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5,0);
        KeyStroke stroke_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2,0);
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F2, stroke_F2, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAceptar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    private javax.swing.JCheckBox chkSemillacertificada;
    private javax.swing.JComboBox cmbCalificacion;
    private javax.swing.JComboBox cmbCampaña;
    private javax.swing.JComboBox cmbDireccion;
    private javax.swing.JComboBox cmbEvisita;
    /**
     * Shown under the Variedad label and filled from LogMarcaproducto rows by CargarVariedad; its
     * selected value is saved as the variety id.
     */
    private javax.swing.JComboBox cmbMarca;
    private javax.swing.JComboBox cmbTcosecha;
    private javax.swing.JComboBox cmbTsiembra;
    private javax.swing.JComboBox cmbZona;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JLabel lblDocumento;
    private javax.swing.JPanel pnlDatos;
    private javax.swing.JPanel pnlInfocultivo;
    private javax.swing.JPanel pnlInfovisita;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtBeneficiario;
    private javax.swing.JTextField txtDocrecorredor;
    private javax.swing.JTextField txtDocveneficiario;
    private com.toedter.calendar.JDateChooser txtFecha;
    private com.toedter.calendar.JDateChooser txtFechacosecha;
    private com.toedter.calendar.JDateChooser txtFechasiembra;
    private com.toedter.calendar.JDateChooser txtFechavisita;
    private javax.swing.JTextField txtHasrendimiento;
    private javax.swing.JTextField txtHassembradas;
    private javax.swing.JTextField txtIdLote;
    private javax.swing.JTextField txtIdUbigeo;
    private javax.swing.JTextArea txtObsvista;
    private javax.swing.JTextField txtRecorredor;
    private javax.swing.JTextField txtUbicacion;
    private javax.swing.JTextField txtUbigeo;
    // End of variables declaration//GEN-END:variables

   
}
