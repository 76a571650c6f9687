/*
 * A modal Swing dialog that captures one weighing ticket (voucher type, series and number, date,
 * client, address, plate, brand, gross weight, tare and a note) and saves it through
 * LogFacturacion.GrabarPesaje. The constructor takes the first user from LUsuario.Usuario() and
 * fills the voucher combo filtered by that user and process 19, which in turn fills the series
 * combo. Document listeners on the gross and tare fields recompute the entry field after every
 * edit. Client lookup, address loading and next-number lookup run in SwingWorkers whose done()
 * updates the widgets on the event thread, writing shared fields such as Id_cliente and
 * tblDireccion. Saving goes through ValidateForm, a confirmation dialog and Grabar; a result of
 * "Ok" makes Limpiar reset the form and fetch the next number.
 */
package vista.gui.ventas;

import Common.EUsuarioDocumento;
import Common.IdSeries;
import Common.LUsuarioDocumento;

import Components.ComboBox.ComboBoxModel;

import Security.ESeriesUsuario;
import Security.EUsuario;
import Security.LSeriesUsuario;
import Security.LUsuario;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import sistema.IdSistema;

import sysgrif.ident.ventas.EPesaje;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.mantenimiento.LogCliente;

import util.Gutil;

import vista.gui.listados.frmListarClientes;

/**
 * Fields declared above the generated block hold state that several handlers and worker callbacks
 * read and write; the widget fields are created only by initComponents, so nothing here may touch
 * them before that call.
 */
public class frmNewPesaje extends javax.swing.JDialog {
    /**
     * Shared helper instance supplying today's date, database parameters, the store id and the
     * company id used in queries and in the saved record.
     */
    Gutil format=new Gutil();
    private IdSistema IdS;
    private LogCliente LogCli;
    private ListTableModel tblDireccion;
    private ComboBoxDataModel cboDireccion;
    /**
     * Client id sent with the ticket; it is set by a successful lookup in cargarCliente, by the
     * client picker in SeleccionarCliente, and to "000" by Limpiar.
     */
    private String Id_cliente;
    
    private EPesaje IdPsj;
    /**
     * Process id compared with getId_proceso() in all three filters: the voucher list, the series
     * list and the default series.
     */
    int PROCESO=19;
    private EUsuario ListUsuario;
    private ComboBoxModel cboComprobante;
    private ComboBoxModel cboSeries;
    /**
     * Copied into EPesaje as the operation code and compared with 1 before the next number is
     * written into txtNumero; Limpiar sets it back to 1.
     */
    int OP=1;
    private long PESAJE_ID;
    private LogFacturacion LogF;
    /**
     * Creates new form frmNewPesaje
     */
    public frmNewPesaje(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Must run first: every later step in this constructor uses widgets that initComponents
        // creates.
        initComponents();
        
        // iterator().next() throws NoSuchElementException when the user collection is empty, so
        // the dialog cannot be built without at least one user; all later filters compare against
        // this user's trimmed id.
        ListUsuario=LUsuario.Usuario().iterator().next();
        // One-pixel grey line on the bottom edge only (top, left, bottom, right = 0, 0, 1, 0),
        // separating the header panel from the button bar.
        pnlCab.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(153, 153, 153)));
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(153, 153, 153)));
        
        txtFecha.setDate(format.getDateOfDay());
       
        // Hooks both weight fields so each insert or removal recomputes txtTotalEntrada through
        // Calcular.
        setJTexFieldTotalPesaje(txtTotalBruto);
        setJTexFieldTotalPesaje(txtTara);
        
        // Loads the vouchers and then the series; the series filter reads the voucher combo's
        // selection, so this order is required.
        CargarComprobante();
        cboDireccion = new ComboBoxDataModel();
        // Placeholder entry with value 0 shown until a client's addresses are loaded.
        cboDireccion.Add(0, "---");
        cmbDireccion.setModel(cboDireccion);
        // Installs the arrow and Enter navigation; it walks pnlCab's existing children, so it only
        // works after initComponents has added them.
        desplazamientos();
    }
    /**
     * Adds one shared KeyAdapter to each direct child of pnlCab; components nested deeper than
     * that level do not receive it.
     */
    private void desplazamientos() {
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
    
    /**
     * Moves focus between fields. Enter or Down steps forward down the form, Enter or Right steps
     * across the top row and from the address to the plate, Up steps backward, and Left goes back
     * along the row. The event source stays fixed for the whole method, so even though Enter is
     * checked in two blocks, one key press moves focus at most one field.
     */
    private void Teclas(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            if (evt.getSource() == txtNumero) {
                // The date chooser is a wrapper, so focus goes to its editor's inner UI component.
                txtFecha.getDateEditor().getUiComponent().requestFocusInWindow();
            }
            if (evt.getSource() == txtFecha.getDateEditor()) {
                txtDoccliente.requestFocus();
            }

            if (evt.getSource() == txtDoccliente) {
                cmbDireccion.requestFocus();
            }
            if (evt.getSource() == txtPlaca) {
                txtMarca.requestFocus();
            }
            if (evt.getSource() == txtMarca) {
                txtTotalBruto.requestFocus();
            }
            if (evt.getSource() == txtTotalBruto) {
                txtTara.requestFocus();
            }
            if (evt.getSource() == txtTara) {
                txtComentario.requestFocus();
            }

        }

        // The sources tested here are all combo boxes, none of which appears in the Enter/Down
        // block above, so Enter on a combo moves focus only once.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            if (evt.getSource() == cmbComprobante) {
                cmbSerie.requestFocus();
            }
            if (evt.getSource() == cmbSerie) {
                txtNumero.requestFocus();
            }
            if (evt.getSource() == cmbDireccion) {
                txtPlaca.requestFocus();
            }

        }

        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            if (evt.getSource() == txtNumero) {
                cmbSerie.requestFocus();
            }
            if (evt.getSource() == txtFecha.getDateEditor()) {
                txtNumero.requestFocus();
            }
            if (evt.getSource() == txtDoccliente) {
                txtFecha.getDateEditor().getUiComponent().requestFocusInWindow();
            }
            if (evt.getSource() == txtPlaca) {
                cmbDireccion.requestFocus();
            }
            if (evt.getSource() == txtMarca) {
                txtPlaca.requestFocus();
            }

            if (evt.getSource() == txtTotalBruto) {
                txtMarca.requestFocus();
            }

           
            if (evt.getSource() == txtTara) {
                txtTotalBruto.requestFocus();
            }
            if (evt.getSource()==txtComentario) {
                txtTara.requestFocus();
            }
        }

        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
            if (evt.getSource() == cmbSerie) {
                cmbComprobante.requestFocus();
            }
            if (evt.getSource() == cmbDireccion) {
                txtDoccliente.requestFocus();
            }

            if (evt.getSource() == cmbDireccion) {
                txtDoccliente.requestFocus();
            }

        }

    }
    /**
     * Computes the net figure as gross minus tare in double arithmetic and writes it as text, for
     * example "120.5" and "20" give 100.5, shown as "100.5". Text that does not parse makes
     * Double.valueOf throw NumberFormatException inside the document listener, and txtTotalEntrada
     * keeps its previous value.
     */
    private void Calcular(){
        String pesoBruto=txtTotalBruto.getText();
        String tara=txtTara.getText();
        
        // Blank input counts as zero, so clearing the tare with gross "50" shows "50.0".
        if (!Gutil.isNotBlank(pesoBruto)) pesoBruto="0.0";
        if (!Gutil.isNotBlank(tara)) tara="0.0";
        
        String pesoNeto=String.valueOf(Double.valueOf(pesoBruto) - Double.valueOf(tara));
        
       
        txtTotalEntrada.setText(pesoNeto);
        
    }
    
    /**
     * Lists the voucher types granted to the current user for this process: the user id match is
     * trimmed and case-insensitive, each entry's value is the voucher id and its label is the
     * voucher name. The series are reloaded afterwards because they depend on the selected
     * voucher.
     */
    private void CargarComprobante() {
        cboComprobante = new ComboBoxModel();
        List<EUsuarioDocumento> search = UtilsClass.Filter(LUsuarioDocumento.Documentos(), new Predicate<EUsuarioDocumento>() {
            @Override
            public boolean CompareObject(EUsuarioDocumento o) {
                return (o.getId_proceso() == PROCESO && o.getId_usuario().trim().equalsIgnoreCase(ListUsuario.getId_usuario().trim()));
            }
        
        });

        for (EUsuarioDocumento eDocumento : search) {
            cboComprobante.Add(eDocumento.getId_comprobante(), eDocumento.getComprobante());
        }
        cmbComprobante.setModel(cboComprobante);
        CargarSeries();
    }

    /**
     * Lists the series that match the selected voucher, the same user and process, and the current
     * store (format.getIdTienda() parsed as an integer). Each entry's value is the template and
     * its label is the series text, and the user's default series is preselected.
     */
    private void CargarSeries() {
        cboSeries = new ComboBoxModel();
        List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {
            @Override
            public boolean CompareObject(ESeriesUsuario o) {
                System.err.println("");
                // When the voucher combo has no selection, no series matches.
                return (o.getId_proceso() == PROCESO && cboComprobante.getSelectedValue() != null && o.getId_comprobante() == Integer.parseInt(cboComprobante.getSelectedValue().toString()) && o.getId_usuario().trim().equalsIgnoreCase(ListUsuario.getId_usuario().trim()) && o.getId_sucursal() == Integer.valueOf(format.getIdTienda()));
                
            }
        });

        for (ESeriesUsuario eDocumento : search) {
            cboSeries.Add(eDocumento.getPlantilla(), eDocumento.getSerie());
        }
        cmbSerie.setModel(cboSeries);
        // Selection is by the series label that DefaultSerie returns, which is "" when the user
        // has no default series.
        cboSeries.setSelectedItem(DefaultSerie());
        
        
    }
    
    /**
     * Uses the same filter as CargarSeries plus isPredeterminado(). The loop overwrites serie on
     * each match, so with several defaults the last one in LSeriesUsuario.Series() order wins;
     * with none, the result is "".
     */
    private String DefaultSerie() {
        String serie = "";
        List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {
            @Override
            public boolean CompareObject(ESeriesUsuario o) {
                System.err.println("");
                return (o.getId_proceso() == PROCESO && cboComprobante.getSelectedValue() != null && o.getId_comprobante() == Integer.parseInt(cboComprobante.getSelectedValue().toString()) && o.isPredeterminado() && o.getId_sucursal() == Integer.valueOf(format.getIdTienda()) && o.getId_usuario().trim().equalsIgnoreCase(ListUsuario.getId_usuario().trim()));
            }
        });

       
        for (ESeriesUsuario eDocumento : search) {
            serie = eDocumento.getSerie();
        }
        return serie;
    }
    
     /**
      * Looks up a client by document number off the event thread, doubling single quotes so that a
      * value such as O'Brien becomes doc_persona='O''Brien'. In done(), a hit copies column 1 to
      * the name, column 3 to the document and column 0 to Id_cliente, then loads that client's
      * addresses; an empty result opens the client picker instead.
      */
     private void cargarCliente(final String condicion) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel tblCli;
            
            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                IdS.setCondicion(" where doc_persona='" + condicion.replace("'", "''") + "'");
                LogCli = new LogCliente(format.paramsDatabase());
                tblCli = LogCli.V_CLIENTE(IdS);
                return tblCli;
            }

            @Override
            protected void done() {
                if (tblCli.getRowCount() > 0) {
                    txtNombre.setText(tblCli.getValueAt(0, 1).toString());
                    txtDoccliente.setText(tblCli.getValueAt(0, 3).toString());
                      Id_cliente =tblCli.getValueAt(0, 0).toString();
                    
                    // The lookup helpers are cleared after use; CargarDireccion creates its own
                    // fresh instances.
                    IdS=null;
                    LogCli=null;
                    
                    CargarDireccion(tblCli.getValueAt(0, 0).toString());
                 

                } else {
                    SeleccionarCliente();
                }
               
            }
        };
        work.execute();
    }

    /**
     * The picker is modal, so setVisible blocks until it closes; only then are its public fields
     * doc_cliente, cliente and Id_Cliente read and the addresses loaded for the chosen id.
     */
    private void SeleccionarCliente() {
        frmListarClientes f = new frmListarClientes(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        txtDoccliente.setText(f.doc_cliente);
        txtNombre.setText(f.cliente);
        Id_cliente =f.Id_Cliente;

        CargarDireccion(f.Id_Cliente);
    }
    
    /**
     * Queries the addresses for one client id in the background and stores them in tblDireccion.
     * done() builds a new model from that table, which replaces the "---" placeholder.
     */
    private void CargarDireccion(final String condicion) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() {

                IdS = new IdSistema();
                LogCli = new LogCliente(format.paramsDatabase());
                IdS.setCondicion("where id_persona='" + String.valueOf(condicion).replace("'", "''") + "'");
                tblDireccion = LogCli.V_DIRECCION(IdS);
                return tblDireccion;
            }

            @Override
            protected void done() {
                try {
                    cboDireccion = new ComboBoxDataModel();
                    // If this throws, setModel is skipped and the combo keeps its previous model;
                    // the exception is only logged.
                    cboDireccion.CargarDatosProcedure(1, 0, tblDireccion);
                    cmbDireccion.setModel(cboDireccion);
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
     * Checks the form in this order and stops at the first failure, showing a warning and focusing
     * the offending field: client document, address, voucher type, gross, tare. The weight checks
     * test only for zero length, so the default "0.00" passes; the series and number are not
     * checked here.
     */
    private boolean ValidateForm() {
        boolean res = true;
        if (!Gutil.isNotBlank(txtDoccliente.getText())) {
            JOptionPane.showMessageDialog(this, "Seleccione el cliente", "Aviso", JOptionPane.WARNING_MESSAGE);
            txtDoccliente.requestFocus();
            res = false;
        } else if (!Gutil.ValidarCombo(cmbDireccion)) {
            JOptionPane.showMessageDialog(this, "El cliente no tienen ninguna dirección", "Aviso", JOptionPane.WARNING_MESSAGE);
            cmbDireccion.requestFocus();
            res = false;
        } else if (!Gutil.ValidarCombo(cmbComprobante)) {
            JOptionPane.showMessageDialog(this, "No exite ningun tipo de comprobante de venta", "Aviso", JOptionPane.WARNING_MESSAGE);
            cmbComprobante.requestFocus();
            res = false;
        } else if (txtTotalBruto.getText().length() == 0) {
            JOptionPane.showMessageDialog(this, "Ingrese correctamente el peso bruto", "Aviso", JOptionPane.WARNING_MESSAGE);
            txtTotalBruto.requestFocus();
            res = false;
        } else if (txtTara.getText().length() == 0) {
            JOptionPane.showMessageDialog(this, "Ingrese correctamente la tara", "Aviso", JOptionPane.WARNING_MESSAGE);
            txtTara.requestFocus();
            res = false;
        } 
        return res;
    }

    /**
     * Builds an EPesaje from the current widgets and saves it through a fresh LogFacturacion. The
     * address id is the selected combo value parsed as a long, so the placeholder contributes 0.
     * Weights are parsed with BigDecimal, so "12.50" becomes 12.50, while text such as "1,5"
     * throws NumberFormatException. The net value is whatever Calcular last wrote, for example
     * "100.5".
     */
    private void Grabar() {
        IdPsj=new EPesaje();
        LogF=new LogFacturacion(format.paramsDatabase());
        
        IdPsj.setOp(OP);
        IdPsj.setPesaje_id(PESAJE_ID);
        IdPsj.setSucursal_id(Integer.valueOf(format.getIdTienda()));
        IdPsj.setId_comprobante(Integer.valueOf(cboComprobante.getSelectedValue().toString()));
        // The series is the selected label text, the same value DefaultSerie selects by.
        IdPsj.setSerie(cboSeries.getSelectedItem().toString());
        IdPsj.setNumero(txtNumero.getText());
        IdPsj.setId_cliente(Id_cliente);
        IdPsj.setId_direccion(Long.valueOf(cboDireccion.getSelectedValue().toString()));
        IdPsj.setPlaca(txtPlaca.getText());
        IdPsj.setMarca(txtMarca.getText());
        IdPsj.setColor("");
        IdPsj.setModelo("");
        IdPsj.setPeso_bruto(new BigDecimal(txtTotalBruto.getText()));
        IdPsj.setPeso_tara(new BigDecimal(txtTara.getText()));
        IdPsj.setPeso_neto(new BigDecimal(txtTotalEntrada.getText()));
        IdPsj.setObservaciones(txtComentario.getText());
       // GrabarPesaje returns an array whose first element "Ok" marks success; the whole array is
       // passed as the message, and JOptionPane shows each element on its own line.
       Object[] obj=LogF.GrabarPesaje(IdPsj);
        
       if (obj[0].equals("Ok")) {
           JOptionPane.showMessageDialog(this, obj, "Aviso", JOptionPane.INFORMATION_MESSAGE);
           // Limpiar runs only on success, so after a failure the entered data stays on screen for
           // correction.
           Limpiar();
       } else {
           JOptionPane.showMessageDialog(this, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
       }
        
        
    }

    /**
     * Saves only if validation passes and the user answers Yes; No, Cancel or closing the
     * confirmation does nothing.
     */
    private void OpGrabar() {        
        if (ValidateForm()) {
            int opo = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea de generar la venta ..?\n confirmación requerida");
            if (opo == JOptionPane.YES_OPTION) {   
                Grabar();
            }
        }
        
    }
    
    /**
     * Reads the series configuration row for the selected voucher and series, active state 1,
     * current company and store. Column 4 holds the template, column 3 the printer, columns 14 and
     * 15 two flags, and column 2 the last number used. When OP is 1, the next number is that value
     * plus one, left-padded with zeros to seven digits and written into txtNumero.
     */
    private void getConfiguracionPlantilla(int n) {

        SwingWorker work = new SwingWorker() {
            private IdSeries IdSer;            
            private LogCommon LogCom;
            private ListTableModel tblPlantilla;

            private String Plantilla;
            private String impresora;
            private Boolean Imp_Directa;
            private Boolean Plantilla_Generica;
            private String NUMERO_PERDIDO;
            
            
            @Override
            protected ListTableModel doInBackground() {
                IdSer = new IdSeries();
               
                LogCom = new LogCommon(format.paramsDatabase());
                IdSer.setCondicion("where   id_comprobante ='" + String.valueOf(cboComprobante.getSelectedValue()).replace("'", "''") + "' and serie='" + String.valueOf(cboSeries.getSelectedItem()).replace("'", "''") + "' and id_estado =1 and id_empresa=" + format.getIdEmpresa() + "  and id_sucursal=" + format.getIdTienda() + "");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
                return tblPlantilla;
            }

            @Override
            protected void done() {
                if (tblPlantilla.getRowCount() > 0) {
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                    impresora = tblPlantilla.getValueAt(0, 3).toString();
                    // Boolean.valueOf is true only for the text "true" in any letter case; any
                    // other value, including "1", gives false.
                    Imp_Directa=Boolean.valueOf(tblPlantilla.getValueAt(0, 14).toString());
                    Plantilla_Generica=Boolean.valueOf(tblPlantilla.getValueAt(0, 15).toString());
                    System.err.println("Impresora : " + impresora);
                    
                    int correl = Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
                    // Worked example: a stored 41 becomes 42, then "0000042". A value with seven
                    // or more digits is not padded, so 12345678 gives "12345679".
                    correl++;
                    
                    
                    if (OP == 1) {
                        NUMERO_PERDIDO=String.valueOf(correl);    
                        while(NUMERO_PERDIDO.length()<7){
                            NUMERO_PERDIDO = "0"+ NUMERO_PERDIDO ;        
                        }
                        System.err.println("Pedido :" + NUMERO_PERDIDO);
                        txtNumero.setText(String.valueOf(NUMERO_PERDIDO));
                    }

                } else {
                    // With no matching configuration row, txtNumero keeps whatever it showed
                    // before.
                    Plantilla = null;
                    impresora = null;
                }
               
            }

        };
        work.execute();
    }
    
    /**
     * Returns the form to a new ticket: clears the header text fields, reloads vouchers and
     * series, resets the address placeholder and the generic client, then requests the next
     * number. The defaults are written after limpiartxt so the clearing does not wipe them.
     */
    private void Limpiar() {
        Gutil.limpiartxt(pnlCab);  
        OP=1;
        CargarComprobante();
        txtDoccliente.requestFocus();
        
        cboDireccion = new ComboBoxDataModel();
        cboDireccion.Add(0, "---");
        cmbDireccion.setModel(cboDireccion);
        
        // Generic client defaults; the document "00000000" is non-blank, so ValidateForm accepts
        // it.
        Id_cliente="000";
        txtDoccliente.setText("00000000");
        txtNombre.setText("CLIENTES VARIOS");
        
        // Runs last so the query sees the voucher and series selected by CargarComprobante.
        getConfiguracionPlantilla(1);
    }
    
    /**
    * This method is called from within the constructor to initialize the form.
    * WARNING: Do NOT modify this code. The content of this method is always
    * regenerated by the Form Editor.
    */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlCab = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        txtNombre = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        cmbDireccion = new javax.swing.JComboBox<>();
        LblDescCort = new javax.swing.JLabel();
        LblDescComp = new javax.swing.JLabel();
        txtComentario = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtDoccliente = new javax.swing.JTextField();
        txtMarca = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        txtTotalBruto = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        txtTara = new javax.swing.JTextField();
        txtFecha = new com.toedter.calendar.JDateChooser();
        jLabel11 = new javax.swing.JLabel();
        txtTotalEntrada = new javax.swing.JTextField();
        txtPlaca = new javax.swing.JTextField();
        cmbComprobante = new javax.swing.JComboBox<>();
        cmbSerie = new javax.swing.JComboBox<>();
        txtNumero = new javax.swing.JTextField();
        pnlBotones = new javax.swing.JPanel();
        btnSalir = new javax.swing.JButton();
        btnGrabar = new javax.swing.JButton();
        btnNuevo = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(600, 400));

        // Absolute positioning: every child below is placed with setBounds, and moving a field
        // means changing its coordinates.
        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Ticket  :");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(1, 11, 150, 25);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Cliente :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(0, 65, 150, 25);

        txtNombre.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNombreKeyTyped(evt);
            }
        });
        pnlCab.add(txtNombre);
        txtNombre.setBounds(260, 65, 280, 25);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Direccion :");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(0, 94, 150, 25);

        // Design-time entries; the constructor replaces this model with the "---" placeholder.
        cmbDireccion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbDireccion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbDireccionActionPerformed(evt);
            }
        });
        pnlCab.add(cmbDireccion);
        cmbDireccion.setBounds(170, 94, 370, 25);

        LblDescCort.setForeground(new java.awt.Color(255, 0, 0));
        pnlCab.add(LblDescCort);
        LblDescCort.setBounds(540, 81, 10, 22);

        LblDescComp.setForeground(new java.awt.Color(204, 0, 0));
        pnlCab.add(LblDescComp);
        LblDescComp.setBounds(540, 58, 10, 22);

        txtComentario.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtComentarioKeyTyped(evt);
            }
        });
        pnlCab.add(txtComentario);
        txtComentario.setBounds(170, 260, 370, 60);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("COMENTARIO[OBS.] :");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(0, 260, 150, 30);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Fecha :");
        pnlCab.add(jLabel5);
        jLabel5.setBounds(0, 37, 150, 22);

        // Initial document shown until Limpiar sets the generic "00000000".
        txtDoccliente.setText("10000000000");
        txtDoccliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtDocclienteActionPerformed(evt);
            }
        });
        txtDoccliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocclienteKeyPressed(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtDocclienteKeyTyped(evt);
            }
        });
        pnlCab.add(txtDoccliente);
        txtDoccliente.setBounds(170, 65, 90, 25);

        txtMarca.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtMarcaActionPerformed(evt);
            }
        });
        txtMarca.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtMarcaKeyTyped(evt);
            }
        });
        pnlCab.add(txtMarca);
        txtMarca.setBounds(360, 124, 180, 25);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Marca :");
        pnlCab.add(jLabel7);
        jLabel7.setBounds(290, 124, 70, 25);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Placa :");
        pnlCab.add(jLabel8);
        jLabel8.setBounds(0, 124, 150, 25);

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("PESO BRUTO :");
        pnlCab.add(jLabel9);
        jLabel9.setBounds(0, 170, 150, 25);

        txtTotalBruto.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        txtTotalBruto.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTotalBruto.setText("0.00");
        txtTotalBruto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtTotalBrutoActionPerformed(evt);
            }
        });
        txtTotalBruto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtTotalBrutoKeyTyped(evt);
            }
        });
        pnlCab.add(txtTotalBruto);
        txtTotalBruto.setBounds(170, 170, 180, 25);

        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("TARA :");
        pnlCab.add(jLabel10);
        jLabel10.setBounds(0, 200, 150, 25);

        txtTara.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        txtTara.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTara.setText("0.00");
        txtTara.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtTaraActionPerformed(evt);
            }
        });
        txtTara.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtTaraKeyTyped(evt);
            }
        });
        pnlCab.add(txtTara);
        txtTara.setBounds(170, 200, 180, 25);
        pnlCab.add(txtFecha);
        txtFecha.setBounds(170, 37, 160, 25);

        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("ENTRADA :");
        pnlCab.add(jLabel11);
        jLabel11.setBounds(0, 230, 150, 25);

        txtTotalEntrada.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        txtTotalEntrada.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtTotalEntrada.setText("0.00");
        txtTotalEntrada.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtTotalEntradaActionPerformed(evt);
            }
        });
        txtTotalEntrada.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtTotalEntradaKeyTyped(evt);
            }
        });
        pnlCab.add(txtTotalEntrada);
        txtTotalEntrada.setBounds(170, 230, 180, 25);

        txtPlaca.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtPlacaActionPerformed(evt);
            }
        });
        txtPlaca.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtPlacaKeyTyped(evt);
            }
        });
        pnlCab.add(txtPlaca);
        txtPlaca.setBounds(170, 124, 120, 25);

        cmbComprobante.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbComprobante.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbComprobanteActionPerformed(evt);
            }
        });
        pnlCab.add(cmbComprobante);
        cmbComprobante.setBounds(170, 10, 60, 24);

        cmbSerie.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbSerie.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbSerieActionPerformed(evt);
            }
        });
        pnlCab.add(cmbSerie);
        cmbSerie.setBounds(230, 10, 50, 24);

        // Read-only: the number comes from getConfiguracionPlantilla, never from typing.
        txtNumero.setEditable(false);
        txtNumero.setText("9999999");
        txtNumero.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtNumero.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtNumeroActionPerformed(evt);
            }
        });
        txtNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroKeyPressed(evt);
            }
        });
        pnlCab.add(txtNumero);
        txtNumero.setBounds(280, 10, 70, 24);

        // Header fields fill the centre and the button bar sits at the bottom edge.
        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        pnlBotones.setPreferredSize(new java.awt.Dimension(800, 40));
        pnlBotones.setLayout(null);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        pnlBotones.add(btnSalir);
        btnSalir.setBounds(200, 1, 100, 38);

        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnGrabar.setText("Grabar");
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGrabar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        pnlBotones.add(btnGrabar);
        btnGrabar.setBounds(100, 1, 100, 38);

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        pnlBotones.add(btnNuevo);
        btnNuevo.setBounds(0, 1, 100, 38);

        getContentPane().add(pnlBotones, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtNombreKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNombreKeyTyped
        // Drops the typed character once the name already holds 100 characters; this applies only
        // to typed keys, since it runs in keyTyped.
        if (this.txtNombre.getText().length() == 100) {
            evt.consume();
        }
    }//GEN-LAST:event_txtNombreKeyTyped

    private void txtComentarioKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtComentarioKeyTyped
    }//GEN-LAST:event_txtComentarioKeyTyped

    private void txtDocclienteKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDocclienteKeyTyped
    }//GEN-LAST:event_txtDocclienteKeyTyped

    private void txtMarcaKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtMarcaKeyTyped
    }//GEN-LAST:event_txtMarcaKeyTyped

    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
         // Closes only this dialog; the JVM exits only in the standalone launch from main.
         this.setVisible(false);
         this.dispose();
    }//GEN-LAST:event_btnSalirActionPerformed

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGrabarActionPerformed
        OpGrabar();
    }//GEN-LAST:event_btnGrabarActionPerformed

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
        Limpiar();
        
    }//GEN-LAST:event_btnNuevoActionPerformed

    private void txtDocclienteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtDocclienteActionPerformed
    }//GEN-LAST:event_txtDocclienteActionPerformed

    private void txtMarcaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtMarcaActionPerformed
    }//GEN-LAST:event_txtMarcaActionPerformed

    private void txtTotalBrutoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtTotalBrutoActionPerformed
    }//GEN-LAST:event_txtTotalBrutoActionPerformed

    private void txtTotalBrutoKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTotalBrutoKeyTyped
    }//GEN-LAST:event_txtTotalBrutoKeyTyped

    private void txtTaraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtTaraActionPerformed
    }//GEN-LAST:event_txtTaraActionPerformed

    private void txtTaraKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTaraKeyTyped
    }//GEN-LAST:event_txtTaraKeyTyped

    private void cmbDireccionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbDireccionActionPerformed
    }//GEN-LAST:event_cmbDireccionActionPerformed

    private void txtTotalEntradaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtTotalEntradaActionPerformed
    }//GEN-LAST:event_txtTotalEntradaActionPerformed

    private void txtTotalEntradaKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTotalEntradaKeyTyped
    }//GEN-LAST:event_txtTotalEntradaKeyTyped

    private void txtPlacaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtPlacaActionPerformed
    }//GEN-LAST:event_txtPlacaActionPerformed

    private void txtPlacaKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtPlacaKeyTyped
    }//GEN-LAST:event_txtPlacaKeyTyped

    private void txtDocclienteKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDocclienteKeyPressed
        // Enter looks up the typed document; an empty document still goes to cargarCliente, which
        // opens the picker when the query returns no row.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            try {
                if (txtDoccliente.getText().length() <= 0) {
                    cargarCliente(txtDoccliente.getText());
                } else {
                    cargarCliente(txtDoccliente.getText());
                }
            } catch (Exception ex) {
                Logger.getLogger(frmNewFacturacion.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeleccionarCliente();
        }
       
    }//GEN-LAST:event_txtDocclienteKeyPressed

    private void cmbComprobanteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbComprobanteActionPerformed
        // A new voucher type changes which series apply, so the series are reloaded before the
        // next number is requested.
        CargarSeries();
        getConfiguracionPlantilla(1);
    }//GEN-LAST:event_cmbComprobanteActionPerformed

    private void cmbSerieActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbSerieActionPerformed
          // The next number is looked up for the newly selected series.
          getConfiguracionPlantilla(OP);
    }//GEN-LAST:event_cmbSerieActionPerformed

    private void txtNumeroActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtNumeroActionPerformed
    }//GEN-LAST:event_txtNumeroActionPerformed

    private void txtNumeroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNumeroKeyPressed
    }//GEN-LAST:event_txtNumeroKeyPressed

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Switches to Nimbus when it is installed; otherwise the default look and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewPesaje.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewPesaje.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewPesaje.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewPesaje.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone launch with a throwaway owner frame; closing the dialog window ends
                // the JVM.
                frmNewPesaje dialog = new frmNewPesaje(new javax.swing.JFrame(), true);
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
    private javax.swing.JLabel LblDescComp;
    private javax.swing.JLabel LblDescCort;
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    private javax.swing.JComboBox cmbComprobante;
    private javax.swing.JComboBox cmbDireccion;
    private javax.swing.JComboBox cmbSerie;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel pnlBotones;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTextField txtComentario;
    private javax.swing.JTextField txtDoccliente;
    private com.toedter.calendar.JDateChooser txtFecha;
    private javax.swing.JTextField txtMarca;
    private javax.swing.JTextField txtNombre;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtPlaca;
    private javax.swing.JTextField txtTara;
    private javax.swing.JTextField txtTotalBruto;
    private javax.swing.JTextField txtTotalEntrada;
    // End of variables declaration//GEN-END:variables

    private void setJTexFieldTotalPesaje(JTextField txt) {
        // The three callbacks forward every document event to printIt_precio5, which filters them
        // by type.
        DocumentListener documentListener = new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent documentEvent) {
                printIt_precio5(documentEvent);
            }

            @Override
            public void insertUpdate(DocumentEvent documentEvent) {
                printIt_precio5(documentEvent);
            }

            @Override
            public void removeUpdate(DocumentEvent documentEvent) {
                printIt_precio5(documentEvent);
            }
        };
        // The listener is attached to the field's current document; replacing that document later
        // would detach it.
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * Recomputes only on text insertions and removals; attribute-only CHANGE events are ignored.
     * setText fires a removal and then an insertion, so between the two Calcular sees an empty
     * field and treats it as 0.0, and the insertion then recomputes with the new text.
     */
    private void printIt_precio5(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                txtChanged_precio5();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                txtChanged_precio5();
            }
        }
    }

    private void txtChanged_precio5() {
        // Indirection kept so the document listener has a single point that triggers the
        // recalculation.
        Calcular();
    }
    
}
