/*
 * A dialog for recording one dispenser meter reading. It collects the shift, date, island, side,
 * fuel product, unit, price and the initial and final readings, then saves them as a new record
 * or, when opened with a data map, as an update. Setup runs as a chain: the shift list loads on a
 * SwingWorker, and its done() step on the event thread fills the island and side combos and, in
 * edit mode, copies the map into the form. Document listeners on the price and on both readings
 * recompute gallons and the amount on every edit. Grabar packs the form into an IdContometro and
 * passes it to LogContometro, and the static op flag chooses insert or update.
 */
package vista.gui.grifo;

import Almacen.EPrecios;
import Almacen.LPrecios;

import Components.ComboBox.ComboBoxModel;

import Grifo.LIsla;
import Grifo.LLado;

import Security.EUsuario;
import Security.LUsuario;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import sistema.IdGestionturno;
import sistema.IdSistema;

import sysgrif.ident.grifo.IdContometro;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.common.LogGestionturno;
import sysgrif.logic.grifo.LogContometro;
import sysgrif.logic.grifo.LogIsla;

import util.Gutil;

import vista.gui.caja.frmLiquidacionvtacontado;
import vista.gui.listados.frmListadoProductos;

public class frmNewleccontometro extends javax.swing.JDialog {

    /**
     * Shared helper that supplies today's date, date parsing, the database parameters and the
     * store id used when saving.
     */
    Gutil format = new Gutil();
    private IdContometro IdCont;
    private LogContometro LogCont;
    private IdGestionturno IdGest;
    private LogGestionturno LogGest;
    private ListTableModel tblGestion;
    private ComboBoxDataModel cboTurno;
    private IdSistema IdS;
    private LogIsla LogIsla;
    private ListTableModel tblIsla;
    private LogCommon LogC;
    private ListTableModel tblLado;
    /**
     * Static, so every instance of the dialog shares one value: 1 saves as "Insert" and any other
     * value saves as "Update". The constructors set it, and Limpiar puts it back to 1 after a
     * successful save.
     */
    private static int op = 1;
    private int op_det;
    String fecha;
    String isla;
    String lado;
    String turno;
    /**
     * Built only by CargarUnidadBase, so it stays null until a product is picked or edit data is
     * loaded, yet Grabar reads its selection.
     */
    private ComboBoxModel cboUnidad;
    /**
     * Price list id taken from column 4 of the product picker or from "id_listaprecio" in the edit
     * map, and stored on the record unchanged.
     */
    private Integer IDLISTA;
    /**
     * First user returned by LUsuario.Usuario(). Its price list number decides which price column
     * SeleccionarProducto reads.
     */
    private EUsuario ListUsuario;
    private ComboBoxModel cboLado;
    private ComboBoxModel cboIsla;

    /**
     * New-reading mode: op is set to 1 before setup, so the loading chain never calls Editar.
     */
    public frmNewleccontometro(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        op = 1;
        initComponents();
        Init();

    }

    /**
     * Edit mode: Data must carry the keys that Editar(Map) reads, and every value must be non-null
     * and readable through toString.
     */
    public frmNewleccontometro(java.awt.Frame parent, boolean modal, Map Data) {
        super(parent, modal);
        initComponents();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        Init();
        // op and Data are assigned after Init has started the loader. When the dialog is built on
        // the event thread, the worker's done() is queued behind the constructor, so CargarLado
        // already sees op == 2 and the map.
        op = 2;
        this.Data = Data;
    }

    /**
     * Shared setup for both constructors. It must run after initComponents, because it uses the
     * fields and walks the children of pnlCab.
     */
    private void Init() {
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        // Throws NoSuchElementException if LUsuario.Usuario() is empty, so a user must already be
        // loaded before the dialog opens.
        ListUsuario = LUsuario.Usuario().iterator().next();
        this.txtFecha.setDate(format.getDateOfDay());
        this.CargarTurno();
        this.getfecha();
        // Price and both readings get the same listener, so a change to any one of them recomputes
        // gallons first and then the amount.
        setJTexFieldChangedLecInicial(txtPrecio);
        setJTexFieldChangedLecInicial(txtLecInial);
        setJTexFieldChangedLecInicial(txtLecFinal);
        // Only direct children of pnlCab get the key listener, so a component added elsewhere
        // takes no part in the Enter and arrow navigation.
        desplazamientos();
    }

    /**
     * Fills the form from a saved row. It is reached only through CargarLado, so all three combo
     * models exist by then. A missing key gives a NullPointerException, and a non-numeric id gives
     * a NumberFormatException.
     */
    private void Editar(Map data) {

        this.cboTurno.setSelectedValue(Integer.valueOf(data.get("id_turno").toString()));
        this.cboLado.setSelectedValue(Integer.valueOf(data.get("id_lado").toString()));
        this.cboIsla.setSelectedValue(Integer.valueOf(data.get("id_isla").toString()));
        this.txtIdProducto.setText(data.get("id_producto").toString());
        this.txtProducto.setText(data.get("producto").toString());
        // Each setText fires the document listeners, so gallons and the amount are derived again
        // from these values rather than read from the map.
        this.txtLecInial.setText(data.get("lecinicial").toString());
        this.txtLecFinal.setText(data.get("lecfinal").toString());
        this.txtPrecio.setText(data.get("precio").toString());
        this.txtFecha.setDate(format.getDatesql(data.get("fecha").toString()));
        this.IDLISTA = Integer.valueOf(data.get("id_listaprecio").toString());
        // Runs last because its filter matches on the product id already placed in txtIdProducto.
        CargarUnidadBase();
    }

    private void desplazamientos() {

        // The loop covers every component in the panel, including labels and the checkbox, and
        // non-navigating sources just fall through Teclas.
        Component[] componentes = pnlCab.getComponents();
        for (int i = 0; i < componentes.length; i++) {
            componentes[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }

    }

    // Moves the focus between the header fields with Enter and the arrow keys
    private void Teclas(KeyEvent evt) {
        // Forward chain: product id, then price, then initial reading, then final reading, then
        // gallons. The event source stays fixed, so only one step is taken per key press. For
        // example, Enter in the price field stops at the initial reading.
        if ((evt.getKeyCode() == KeyEvent.VK_ENTER) || (evt.getKeyCode() == KeyEvent.VK_DOWN)) {
            if (evt.getSource() == txtIdProducto) {
                txtPrecio.requestFocus();
            }
            if (evt.getSource() == txtPrecio) {
                txtLecInial.requestFocus();
                txtLecInial.selectAll();
            }
            if (evt.getSource() == txtLecInial) {
                txtLecFinal.requestFocus();
                txtLecFinal.selectAll();
            }
            if (evt.getSource() == txtLecFinal) {
                txtCantGalones.requestFocus();
                txtCantGalones.selectAll();
            }

        }
        // Enter is matched again here, but these sources (shift, date editor, island, side) do not
        // overlap with the first group, so Enter still moves exactly one step.
        if ((evt.getKeyCode() == KeyEvent.VK_ENTER) || (evt.getKeyCode() == KeyEvent.VK_RIGHT)) {
            if (evt.getSource() == cmbTurno) {
                txtFecha.getDateEditor().getUiComponent().requestFocusInWindow();
            }
            if (evt.getSource() == txtFecha.getDateEditor().getUiComponent()) {
                cmbIsla.requestFocus();
            }
            if (evt.getSource() == cmbIsla) {
                cmbLado.requestFocus();
            }
            if (evt.getSource() == cmbLado) {
                txtIdProducto.requestFocus();
            }

        }

        // Up walks the forward chain backwards, and from the product id it climbs to the side
        // combo. Only the two readings get selectAll when they are entered this way.
        if ((evt.getKeyCode() == KeyEvent.VK_UP)) {

            if (evt.getSource() == txtFecha.getDateEditor().getUiComponent()) {
                cmbTurno.requestFocus();
            }
            if (evt.getSource() == txtIdProducto) {
                cmbLado.requestFocus();
            }
            if (evt.getSource() == txtPrecio) {
                txtIdProducto.requestFocus();
            }
            if (evt.getSource() == txtLecInial) {
                txtPrecio.requestFocus();
            }
            if (evt.getSource() == txtLecFinal) {
                txtLecInial.requestFocus();
                txtLecInial.selectAll();
            }
            if (evt.getSource() == txtCantGalones) {
                txtLecFinal.requestFocus();
                txtLecFinal.selectAll();
            }

        }

        // Left steps back only within the combo row: side to island, and island to the date
        // editor.
        if ((evt.getKeyCode() == KeyEvent.VK_LEFT)) {
            if (evt.getSource() == cmbIsla) {
                txtFecha.getDateEditor().getUiComponent().requestFocus();
            }
            if (evt.getSource() == cmbLado) {
                cmbIsla.requestFocus();
            }
        }
    }

    private void getfecha() {

        SimpleDateFormat formateador = new SimpleDateFormat("EEEE dd 'de' MMMM 'del' yyyy");

        Date fechaDate = new Date();

        formateador.format(fechaDate);
    }

    private void getIgreso(Date fechaIngreso) {

        SimpleDateFormat formateador = new SimpleDateFormat("EEEE dd 'de' MMMM 'del' yyyy");

        formateador.format(fechaIngreso);
    }

    private void Editar() {
        txtFecha.setDate(format.getDate(fecha));
        cboIsla.setSelectedValue(Integer.valueOf(isla));
        cboTurno.setSelectedValue(Integer.valueOf(turno));
        getIgreso(format.getDate(fecha));
    }

    private void printIt(DocumentEvent documentEvent, int op) {
        DocumentEvent.EventType type = documentEvent.getType();

        if (type.equals(DocumentEvent.EventType.CHANGE)) {

        } else {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                this.op_det = op;
            } else {
                if (type.equals(DocumentEvent.EventType.REMOVE)) {
                    this.op_det = op;
                }
            }
        }
    }

    /**
     * Starts the loading chain. Shift data comes from the database off the event thread, and
     * done() then builds the combos in order: shift, island, side, and finally the edit data.
     */
    private void CargarTurno() {
        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() {
                // Only fields are assigned here. No Swing component is touched until done() runs
                // on the event thread.
                IdS = new IdSistema();
                LogC = new LogCommon( format.paramsDatabase() );
                // An empty condition is passed to v_turno.
                IdS.setCondicion("");
                tblGestion = LogC.v_turno(IdS);
                return tblGestion;
            }

            @Override
            protected void done() {
                try {
                    cboTurno = new ComboBoxDataModel();

                    // Building the model can throw the checked exceptions caught below. In that
                    // case cmbTurno keeps its old model and the island, side and edit steps never
                    // run.
                    cboTurno.CargarDatosProcedure(1, 0, tblGestion);
                        cmbTurno.setModel(cboTurno);
                    
                    // Chained here rather than called from Init, so that the island and side
                    // combos and Editar run only after the shift combo exists.
                    CargarIsla();
                } catch (SQLException ex) {
                    // Failures are logged under the logger named after frmLiquidacionvtacontado,
                    // not after this dialog.
                    Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmLiquidacionvtacontado.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        work.execute();
    }

    private void CargarIsla() {

        // Loaded synchronously on the event thread from LIsla, unlike the shift list.
        cboIsla = LIsla.CboIsla();
        cmbIsla.setModel(cboIsla);
        CargarLado();
    }

    private void CargarLado() {

   
        // Always reached after CargarIsla, so when Editar runs all three selection combos have
        // models.
        cboLado = LLado.CboLado();
        cmbLado.setModel(cboLado);

        // op == 2 only when the map constructor was used and no successful save has reset it
        // since.
        if (this.op == 2) {
            Editar(this.Data);
        }
    }

    /**
     * Builds one reading record from the form and saves it as an insert or an update, depending on
     * op. Price, gallons and amount must parse as BigDecimal, except that a blank price is sent as
     * zero. Nothing is checked before the save is attempted.
     */
    private void Grabar(){
        
        IdCont = new IdContometro();
        // A new LogContometro is created for each save, using the helper's current database
        // parameters.
        LogCont = new LogContometro( format.paramsDatabase() );
        
        IdCont.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        IdCont.setOp(op);
        // Each combo selection is parsed with toString and Integer.valueOf, so an empty combo
        // gives a NullPointerException before anything is sent.
        IdCont.setId_isla(Integer.valueOf(cboIsla.getSelectedValue().toString()));
        IdCont.setId_lado(Integer.valueOf(cboLado.getSelectedValue().toString()));
        IdCont.setId_turno(Integer.valueOf(cboTurno.getSelectedValue().toString()));
        // Timestamp.toString yields the JDBC text form "yyyy-mm-dd hh:mm:ss.fffffffff" of the
        // chosen date.
        IdCont.setFecha(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        if ( op == 1 ){
            IdCont.setAccion("Insert");
        } else {
            IdCont.setAccion("Update");
        }
        // The entry and exit gallon and amount fields are always sent as 0.00. The reading itself
        // travels in result_gal, result_imp and the two readings.
        IdCont.setGal_entrada(new BigDecimal("0.00"));
        IdCont.setGal_salida(new BigDecimal("0.00"));
        IdCont.setImp_entrada(new BigDecimal("0.00"));
        IdCont.setImp_salida(new BigDecimal("0.00"));
        // A blank price is sent as 0, but non-numeric text throws a NumberFormatException and
        // nothing is saved.
        IdCont.setPrecio_lista( new BigDecimal(!Gutil.isNotBlank(txtPrecio.getText()) ? "0" : txtPrecio.getText()) );
        // Gallons and amount have no blank guard. They rely on the listeners having written
        // numeric text such as "50.25", and a blank field throws here.
        IdCont.setResult_gal( new BigDecimal(txtCantGalones.getText()) );
        IdCont.setResult_imp( new BigDecimal(txtImpTotal.getText()) );
        IdCont.setId_estado(1);
        IdCont.setId_usuario(ListUsuario.getId_usuario());
        IdCont.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        IdCont.setId_producto(txtIdProducto.getText());
        // Requires cboUnidad to be set, which only happens after a product is picked or edit data
        // is loaded.
        IdCont.setId_unimed(Integer.valueOf(cboUnidad.getSelectedValue().toString()));
        IdCont.setId_listaprecios(IDLISTA);
        IdCont.setLecInicial(new BigDecimal( !Gutil.isNotBlank(txtLecInial.getText()) ? "0" : txtLecInial.getText() ));
        IdCont.setLecFinal(new BigDecimal(!Gutil.isNotBlank(txtLecFinal.getText()) ? "0" : txtLecFinal.getText()));        
        IdCont.setLiquidar(chkLiquidar.isSelected());
        IdCont.setTabla("GRIFO.TBL_LECCONTOMETRO");
        // Replaces the user id set a few lines above from ListUsuario, so the id from frmLogin is
        // the one saved.
        IdCont.setId_usuario(Security.frmLogin.Id_Usuario);
        
        Object[] obj = LogCont.Grabar(IdCont);
        // The first element "Ok" means success. Otherwise the whole result array is shown as the
        // warning text.
        if ( obj[0].equals("Ok") ){
            JOptionPane.showMessageDialog(rootPane, "Lectura Registrada");
            // Clearing resets op to 1, so the next save after an edit creates a new record.
            Limpiar();
        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.WARNING_MESSAGE);
        }
        
    }
    
    private void Limpiar(){
        // Clears the panel through Gutil. The combos, the unit list, the price list id and the
        // Liquidar checkbox keep their values.
        Gutil.limpiartxtDecimales(pnlCab);
        this.txtIdProducto.setText("");
        this.txtProducto.setText("");
        op = 1;
    }
    
    
    /**
     * Opens the product picker, copies the chosen product and its price into the form, and reloads
     * the unit list.
     */
    private void SeleccionarProducto(){
        frmListadoProductos v = new frmListadoProductos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        // The picker is modal, so the reads below run only after it closes.
        v.setVisible(true);
        
        // Columns used: 0 is the product id, 1 is the name, 4 is the price list id, and 10, 11 and
        // 12 are the prices read below.
        this.txtIdProducto.setText( v.getDatos()[0].trim() );
        this.txtProducto.setText( v.getDatos()[1].trim() );
        this.IDLISTA = Integer.valueOf(v.getDatos()[4].trim());
        
        // The price column depends on the user's price list
        String precio = "0";
        // For example, a user on price list 2 gets column 11. Any number other than 1, 2 or 3
        // leaves the price at "0".
        switch ( Integer.valueOf(this.ListUsuario.getLista_precio()) ){
            case 1:
                precio = v.getDatos()[10];
                break;
            case 2:
                precio = v.getDatos()[11];
                break;
            case 3:
                precio = v.getDatos()[12];
                break;
            default:
                break;
        }
        
        // Setting the price fires its listener, so gallons and the amount are recomputed at once
        // with the new price.
        this.txtPrecio.setText( precio );
        
        
        CargarUnidadBase();
        
    }

    
    /**
     * Rebuilds the unit combo with every price entry whose product matches the current product id,
     * keyed by the sale unit id with the unit name shown.
     */
    private void CargarUnidadBase(){
        List<EPrecios> search;
        
        cboUnidad = new ComboBoxModel();
        search = UtilsClass.Filter(LPrecios.Precios(), new Predicate<EPrecios>() {

            @Override
            public boolean CompareObject(EPrecios o) {
                // Only the stored id is trimmed, and the comparison ignores case. A stored "G90 "
                // matches a typed "g90", but typed spaces around the id prevent a match.
                return o.getId_producto().trim().equalsIgnoreCase(txtIdProducto.getText());
            }
        });

        for (EPrecios eDocumento : search) {
            cboUnidad.Add(eDocumento.getId_unidadventa(), eDocumento.getUnidad());
        }
        
        // With no matching entry the combo is empty, and Grabar then fails when it reads the
        // selected unit.
        cmbUnidad.setModel(cboUnidad);
        
        
        
    }
    
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        pnlCab = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        cmbTurno = new javax.swing.JComboBox<>();
        cmbIsla = new javax.swing.JComboBox<>();
        jLabel4 = new javax.swing.JLabel();
        cmbLado = new javax.swing.JComboBox<>();
        jLabel5 = new javax.swing.JLabel();
        txtFecha = new com.toedter.calendar.JDateChooser();
        jLabel8 = new javax.swing.JLabel();
        chkLiquidar = new javax.swing.JCheckBox();
        jLabel9 = new javax.swing.JLabel();
        txtIdProducto = new javax.swing.JTextField();
        txtProducto = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        cmbUnidad = new javax.swing.JComboBox<>();
        txtLecInial = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        txtLecFinal = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        txtPrecio = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        txtCantGalones = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        txtImpTotal = new javax.swing.JTextField();
        jPanel9 = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnAceptar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("TOMA DE LECTURA DE LOS DISPENSADORES");
        setPreferredSize(new java.awt.Dimension(900, 240));

        jPanel2.setPreferredSize(new java.awt.Dimension(0, 150));
        jPanel2.setLayout(new java.awt.BorderLayout());

        pnlCab.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        // A null layout means every child is placed by the setBounds call that follows it, so
        // moving a field means editing its bounds by hand.
        pnlCab.setLayout(null);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Turno :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(10, 10, 80, 27);

        cmbTurno.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        cmbTurno.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbTurnoActionPerformed(evt);
            }
        });
        pnlCab.add(cmbTurno);
        cmbTurno.setBounds(100, 10, 140, 27);
        pnlCab.add(cmbIsla);
        cmbIsla.setBounds(100, 40, 140, 27);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Isla :");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(10, 40, 80, 27);

        cmbLado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbLadoActionPerformed(evt);
            }
        });
        pnlCab.add(cmbLado);
        cmbLado.setBounds(340, 40, 200, 27);

        jLabel5.setText("Lado :");
        pnlCab.add(jLabel5);
        jLabel5.setBounds(260, 40, 70, 27);

        txtFecha.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFechaKeyPressed(evt);
            }
        });
        pnlCab.add(txtFecha);
        txtFecha.setBounds(340, 10, 100, 26);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Fecha  :");
        pnlCab.add(jLabel8);
        jLabel8.setBounds(240, 10, 90, 24);

        chkLiquidar.setText("Liquidar Lado");
        pnlCab.add(chkLiquidar);
        chkLiquidar.setBounds(560, 10, 180, 23);

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Combustible :");
        pnlCab.add(jLabel9);
        jLabel9.setBounds(0, 70, 90, 27);

        txtIdProducto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdProductoKeyPressed(evt);
            }
        });
        pnlCab.add(txtIdProducto);
        txtIdProducto.setBounds(100, 70, 80, 27);

        txtProducto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtProductoKeyPressed(evt);
            }
        });
        pnlCab.add(txtProducto);
        txtProducto.setBounds(180, 70, 360, 27);

        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Unidad :");
        pnlCab.add(jLabel10);
        jLabel10.setBounds(550, 70, 70, 27);

        pnlCab.add(cmbUnidad);
        cmbUnidad.setBounds(640, 70, 80, 27);

        txtLecInial.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // The readings, gallons and amount start at "0.00", while the price starts empty, so
        // Totaliza treats the price as zero until one is entered.
        txtLecInial.setText("0.00");
        pnlCab.add(txtLecInial);
        txtLecInial.setBounds(100, 100, 80, 27);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Lect. Inicial :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(4, 100, 80, 27);

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Lect. Final :");
        pnlCab.add(jLabel11);
        jLabel11.setBounds(180, 100, 80, 27);

        txtLecFinal.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtLecFinal.setText("0.00");
        pnlCab.add(txtLecFinal);
        txtLecFinal.setBounds(280, 100, 90, 27);

        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Precio :");
        pnlCab.add(jLabel12);
        jLabel12.setBounds(720, 70, 60, 27);

        txtPrecio.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        pnlCab.add(txtPrecio);
        txtPrecio.setBounds(790, 70, 80, 27);

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Cant. Gal :");
        pnlCab.add(jLabel13);
        jLabel13.setBounds(370, 100, 80, 27);

        txtCantGalones.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtCantGalones.setText("0.00");
        pnlCab.add(txtCantGalones);
        txtCantGalones.setBounds(470, 100, 70, 27);

        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("Imp.Total :");
        pnlCab.add(jLabel14);
        jLabel14.setBounds(540, 100, 80, 27);

        txtImpTotal.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtImpTotal.setText("0.00");
        pnlCab.add(txtImpTotal);
        txtImpTotal.setBounds(640, 100, 80, 27);

        jPanel2.add(pnlCab, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        jPanel9.setPreferredSize(new java.awt.Dimension(190, 40));
        jPanel9.setLayout(null);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel9.add(btnSalir);
        btnSalir.setBounds(200, 0, 100, 38);

        btnAceptar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnAceptar.setText("Grabar");
        btnAceptar.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnAceptar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAceptarActionPerformed(evt);
            }
        });
        jPanel9.add(btnAceptar);
        btnAceptar.setBounds(100, 0, 100, 38);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jPanel9.add(btnNuevo);
        btnNuevo.setBounds(0, 0, 100, 38);

        getContentPane().add(jPanel9, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtFechaKeyPressed(java.awt.event.KeyEvent evt) {

    }

    private void cmbLadoActionPerformed (java.awt.event.ActionEvent evt) {

    }

    private void cmbTurnoActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void txtProductoKeyPressed(java.awt.event.KeyEvent evt) {

    }

    private void txtIdProductoKeyPressed(java.awt.event.KeyEvent evt) {
        // F1 in the product id field opens the product picker. No other key is handled here.
        if ( evt.getKeyCode() == KeyEvent.VK_F1 ){
            SeleccionarProducto();
        }
    }

    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {

        // Only hides the dialog. Closing from the title bar disposes it, because of
        // DISPOSE_ON_CLOSE.
        this.setVisible(false);
    }

    private void btnAceptarActionPerformed(java.awt.event.ActionEvent evt) {
        // Saves without checking the form first. Any parse failure is thrown from Grabar.
        Grabar();
    }

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try {
            // Uses Nimbus when it is installed and otherwise keeps the default look and feel.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewleccontometro.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewleccontometro.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewleccontometro.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewleccontometro.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone launch in new-reading mode, with a throwaway frame as the owner.
                frmNewleccontometro dialog = new frmNewleccontometro(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the window ends the whole program when the dialog is run on its
                        // own.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    Map<String, String> Data = new HashMap<>();
    private javax.swing.JButton btnAceptar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    private javax.swing.JCheckBox chkLiquidar;
    private javax.swing.JComboBox cmbIsla;
    private javax.swing.JComboBox cmbLado;
    private javax.swing.JComboBox cmbTurno;
    private javax.swing.JComboBox cmbUnidad;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTextField txtCantGalones;
    private com.toedter.calendar.JDateChooser txtFecha;
    private javax.swing.JTextField txtIdProducto;
    private javax.swing.JTextField txtImpTotal;
    private javax.swing.JTextField txtLecFinal;
    private javax.swing.JTextField txtLecInial;
    private javax.swing.JTextField txtPrecio;
    private javax.swing.JTextField txtProducto;
    // End of variables declaration//GEN-END:variables

    private void setJTexFieldChangedLecInicial(JTextField txt) {

        // All three callbacks go to the same handler, and the handler decides by event type.
        DocumentListener documentListener = new DocumentListener() {
            public void changedUpdate(DocumentEvent documentEvent) {
                printItLecInicial(documentEvent);
            }

            public void insertUpdate(DocumentEvent documentEvent) {
                printItLecInicial(documentEvent);
            }

            public void removeUpdate(DocumentEvent documentEvent) {
                printItLecInicial(documentEvent); 
            }
        };

        // The listener is attached to the field's current Document, so if setDocument later
        // replaces it, the recompute stops.
        txt.getDocument().addDocumentListener (documentListener);
        
    }

    private void printItLecInicial(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();

        // CHANGE events report attribute changes, not text changes, so only INSERT and REMOVE
        // recompute. setText fires a REMOVE and then an INSERT, so it recomputes twice.
        if (type.equals(DocumentEvent.EventType.CHANGE)) {

        } else {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                Lecturas();
            } else {
                if (type.equals(DocumentEvent.EventType.REMOVE)) {
                    Lecturas();
                }
            }
        }
        
    }

    // Gallons dispensed = final reading - initial reading
    private void Lecturas() {
        String lecInicial = null;
        lecInicial = txtLecInial.getText();
        // A blank reading counts as 0.0, and the amount is zeroed at once. Totaliza sets it again
        // a few steps later.
        if ( !Gutil.isNotBlank(lecInicial) ){
            lecInicial = "0.0";
            txtImpTotal.setText("0.00");
        }
        String lecFinal = null;
        lecFinal = txtLecFinal.getText();
        if ( !Gutil.isNotBlank(lecFinal) ){
            lecFinal = "0.0";
            txtImpTotal.setText("0.00");
        }

        // For example, a final reading of 1250.75 and an initial reading of 1200.50 give 50.25.
        // Non-numeric text throws a NumberFormatException from inside the listener, and the fields
        // keep their last values.
        BigDecimal TotalGalones = new BigDecimal(lecFinal).subtract( new BigDecimal(lecInicial)  );
        
        // The value is written through doubleValue, so 100.00 shows as "100.0". A final reading
        // below the initial one gives a negative count.
        txtCantGalones.setText( String.valueOf(TotalGalones.doubleValue()) );
        // Called directly because txtCantGalones has no listener of its own, so the amount would
        // otherwise stay stale.
        Totaliza();
    }

    private void Totaliza() {
        String val_precio = null;
        val_precio = txtPrecio.getText();
        // A blank price or a blank gallon count counts as 0.0, and the branch below then forces
        // the amount to "0.00".
        if ( !Gutil.isNotBlank(val_precio) ){
            val_precio = "0.0";
            txtImpTotal.setText("0.00");
        }
        String val_cantidad = null;
        val_cantidad = txtCantGalones.getText();
        if ( !Gutil.isNotBlank(val_cantidad) ){
            val_cantidad = "0.0";
            txtImpTotal.setText("0.00");
        }
        // The total is only recomputed when price and gallons are both above zero. Otherwise the
        // amount is reset to "0.00".
        if ( ( Double.valueOf(val_precio) > 0.00 ) && (Double.valueOf(val_cantidad) > 0.00 ) ){

            // For example, 50.25 gallons at 15.20 gives 763.8, which is shown as "763.8" through
            // doubleValue.
            BigDecimal total = new BigDecimal(val_cantidad).multiply(new BigDecimal(val_precio));

            txtImpTotal.setText(String.valueOf(total.doubleValue()));
        } else {
            // A zero or negative price or gallon count, such as the result of a final reading
            // below the initial one, always leaves the amount at "0.00".
            txtImpTotal.setText("0.00");
        }
    }

}
