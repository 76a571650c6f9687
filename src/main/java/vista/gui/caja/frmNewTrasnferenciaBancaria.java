/*
 * Records a bank operation (deposit, transfer or withdrawal) in a modal Swing dialog, with its
 * concept, responsible person, accounts, currency, amount and exchange rate. Both constructors
 * build the widgets, load the operation, currency and voucher combos, then start a background
 * query of the series configuration that fills the series and the next number. The editing
 * constructor then copies a table row into the fields and switches OP to 2, so the saved record
 * updates that operation. Concept and person lookups run in SwingWorkers and open picker dialogs
 * when nothing matches. Grabar gathers every field into an EOperacionBancos and passes it to
 * LogCaja.OperacionBancos.
 */
package vista.gui.caja;

import Common.EDocumento;
import Common.IdSeries;
import Common.LComprobantes;
import Common.LMoneda;

import Components.ComboBox.ComboBoxModel;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import sistema.IdSistema;

import sysgrif.ident.caja.EOperacionBancos;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.caja.LogCaja;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

import vista.gui.listados.frmListarClientes;
import vista.gui.listados.frmListconceptos;

public class frmNewTrasnferenciaBancaria extends javax.swing.JDialog {

    /**
     * Common-lookup logic object, created anew on each concept lookup with the database parameters
     * from Gutil.
     */
    private LogCommon LogC;
    private ListTableModel tblConcep;
    private String Id_motivo;
    private IdSistema IdS;
    /**
     * Concept id sent on save; Grabar parses it with Long.valueOf, so it must hold digits. It is
     * set by the concept picker, the Enter lookup or Editar.
     */
    private String Id_Concepto;
    Gutil format = new Gutil();
    private IdPersona IdP; private LogPersona LogP;
    private ListTableModel tblProveedor;
    /**
     * Person id sent as-is on save; set by the document lookup, the person picker or Editar.
     */
    private String Id_proveedor;
    /**
     * Holds only the voucher types whose short description is OPB; its selected value feeds both
     * the series query and the saved record.
     */
    private ComboBoxModel cboComprobante;
    /**
     * Keyed model with values 1, 2 and 3; positionsControls and Grabar read these keys, not the
     * combo index.
     */
    private ComboBoxModel cboOperacion;
    private EOperacionBancos IdOP;
    /**
     * 1 for a new operation, 2 when editing; sent as the operation mode and checked before the
     * series lookup overwrites the number.
     */
    private int OP = 1;
    /**
     * Id of the operation being edited; a new operation keeps the long default of 0.
     */
    private long Id_operacion;
    private ComboBoxModel cboMoneda; private LogCaja LogCa;
    /**
     * initComponents must run first because Init and CargarComprobante set models on the widgets
     * it creates. CargarComprobante must precede getConfiguracionPlantilla, whose query reads the
     * voucher combo's selected value.
     */
    public frmNewTrasnferenciaBancaria(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        Init();CargarComprobante(); getConfiguracionPlantilla();
       
    }
    /**
     * Opens the dialog preloaded from row index of data. data needs at least 26 columns, because
     * Editar reads up to column 25.
     */
    public frmNewTrasnferenciaBancaria(java.awt.Frame parent, boolean modal, int index, ListTableModel data) {
        super(parent, modal);
        
        initComponents();
        Init();CargarComprobante(); getConfiguracionPlantilla();
        Editar(index, data);
    }

    /**
     * LoadOperacion and the currency model replace the placeholder string models set by the form
     * designer.
     */
    private void Init() {
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        pnlCab.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        txtFecha.setDate(format.getDateOfDay()); LoadOperacion(); cboMoneda = LMoneda.CboMoneda();
        cmbMoneda.setModel(cboMoneda);
    }
     /**
      * Copies one row into the fields by fixed column index, so the caller's column order must
      * match these positions. Long.valueOf on column 17 and Integer.valueOf on column 16 throw
      * NumberFormatException if those cells are not numeric.
      */
     private void Editar(int row, ListTableModel data) { 
        
        txtSerie.setText(data.getValueAt(row, 0).toString());
        txtNumero.setText(data.getValueAt(row, 1).toString());
        Id_proveedor = data.getValueAt(row, 15).toString();
        txtDoccliente.setText(data.getValueAt(row, 14).toString());
        txtNombre.setText(data.getValueAt(row, 9).toString());
        txtIdConcepto.setText(data.getValueAt(row, 13).toString());//ID_CONCEPTO
        Id_Concepto = data.getValueAt(row, 13).toString();
        // Marks the dialog as editing, so Grabar sends mode 2 with Id_operacion and the series
        // lookup keeps the loaded number.
        OP = 2;
        Id_operacion = Long.valueOf(data.getValueAt(row, 17).toString());//ID_OPERACION
        txtConcepto.setText(data.getValueAt(row, 8).toString());//CONCEPTO
        txtIdCtaOrigen.setText(data.getValueAt(row, 12).toString());//ID_CUENTA_ORIGEN
        txtCtaOrigen.setText(data.getValueAt(row, 4).toString());//NRO_CUENTA
        txtIdCtaDestino.setText(data.getValueAt(row, 18).toString());//ID_CUENTA_DESTINO
        txtCtaDestino.setText(data.getValueAt(row, 25).toString());//NRO_CUENTA_DESTINO
        txtImporte.setText(data.getValueAt(row, 6).toString());//IMPORTE
        txtNroOperacion.setText(data.getValueAt(row, 5).toString());//NRO_OPERACION
        System.err.println("Operacion : " + data.getValueAt(row, 16).toString());
        // Column 16 holds the operation type 1 to 3. positionsControls is called directly so the
        // destination fields show or hide to match the loaded type.
        cboOperacion.setSelectedValue(Integer.valueOf(data.getValueAt(row, 16).toString())); positionsControls(Integer.valueOf(data.getValueAt(row, 16).toString()));

    }

    /**
     * Blocks until the modal concept picker closes. Its data list holds the chosen id at index 0
     * and the description at index 1. When the list is empty, the current concept is left
     * unchanged.
     */
    private void ListarConcepto() {
        frmListconceptos f = new frmListconceptos(null, true);
        f.pack();
        f.setLocationRelativeTo(getRootPane());
        f.setVisible(true);
        if (f.data.size() > 0) {
            Id_Concepto = f.data.get(0).toString();
            txtIdConcepto.setText(f.data.get(0).toString());
            txtConcepto.setText(f.data.get(1).toString());

        }
    }

    /**
     * Queries V_CONCEPTO on a worker thread. done() then runs on the event thread, so the text
     * fields are only touched there. With no match, it falls back to the concept picker.
     */
    private void Listarconcepto(final String id_concepto) {
        SwingWorker work = new SwingWorker() {

            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogC = new LogCommon(format.paramsDatabase());
                // Single quotes are doubled before the id is placed in the SQL literal. For
                // example, a'b becomes 'a''b'.
                IdS.setCondicion(" where id_concepto = '" + id_concepto.replace("'", "''") + "'");
                tblConcep = LogC.V_CONCEPTO(IdS);
                return tblConcep;
            }

            @Override
            protected void done() {
                if (tblConcep.getRowCount() > 0) {                    
                    Id_Concepto = tblConcep.getValueAt(0, 0).toString();
                    txtIdConcepto.setText(tblConcep.getValueAt(0, 0).toString());
                    txtConcepto.setText(tblConcep.getValueAt(0, 1).toString());
                } else {
                    ListarConcepto();
                }
            }

        };
        work.execute();
    }

    ///*****************************Proveedor**************************************
    private void listarProveedor(final String condicion) {
        SwingWorker work = new SwingWorker() {

            @Override
            protected ListTableModel doInBackground() {
                IdP = new IdPersona();
                LogP = new LogPersona(format.paramsDatabase());
                // Restricts results to rows where cliente_proveedor is false, with the document
                // quoted the same way as the concept id.
                IdP.setCondicion("where cliente_proveedor is false and doc_persona = '" + condicion.replace("'", "''") + "'");
                tblProveedor = LogP.v_persona(IdP);
                return tblProveedor;
            }

            @Override
            protected void done() {
                if (tblProveedor.getRowCount() > 0) {
                    txtNombre.setText(tblProveedor.getValueAt(0, 2).toString());
                    txtDoccliente.setText(tblProveedor.getValueAt(0, 1).toString());
                    Id_proveedor = tblProveedor.getValueAt(0, 0).toString();
                } else {
                    SeleccionarProveedor();

                }
            }

        };
        work.execute();

    }

    /**
     * Copies the picker's doc_cliente, cliente and Id_Cliente after it closes. Unlike the concept
     * and account pickers, it does not check whether a row was chosen.
     */
    private void SeleccionarProveedor() {
        frmListarClientes f = new frmListarClientes(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        txtDoccliente.setText(f.doc_cliente);
        txtNombre.setText(f.cliente);
        Id_proveedor = f.Id_Cliente;
    }

    /**
     * UtilsClass.Filter keeps the documents whose short description equals OPB, ignoring case.
     * Each one is added with its voucher id as key and the short description as label.
     */
    private void CargarComprobante() {
        cboComprobante = new ComboBoxModel();
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {
            public boolean CompareObject(EDocumento o) {
                return o.getDescripcionCorta().equalsIgnoreCase("OPB");
            }
        });
        for (EDocumento eDocumento : search) {
            cboComprobante.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta());
        }
        cmbComprobante.setModel(cboComprobante);
    }
    /**
     * Reads the active (id_estado 1) series setup for the selected voucher, the current series
     * text and the company from Gutil. Result columns are 1 series, 2 last correlative, 3 printer
     * and 4 template. Plantilla and Impresora live only inside this worker.
     */
    private void getConfiguracionPlantilla() {
        SwingWorker work = new SwingWorker() {

            private IdSeries IdSer;
            private LogCommon LogCom;
            private ListTableModel tblPlantilla;            
            private String Plantilla; private String Impresora;

            @Override
            protected ListTableModel doInBackground() {
                this.IdSer = new IdSeries();
                this.LogCom = new LogCommon(format.paramsDatabase());
                // The series text is quote-doubled, but the voucher id and company id are
                // concatenated directly.
                this.IdSer.setCondicion("where  id_comprobante ='" + cboComprobante.getSelectedValue()+ "' and serie='"+txtSerie.getText().replace("'", "''")+"' and id_estado =1 and id_empresa=" + format.getIdEmpresa() + "");
                this.tblPlantilla = this.LogCom.V_CONFIGSERIES(this.IdSer);
                return this.tblPlantilla;
            }

            @Override
            protected void done() {
                // Only the first row is used if several series match.
                if (this.tblPlantilla.getRowCount() > 0) {
                   
                    Plantilla = this.tblPlantilla.getValueAt(0, 4).toString();
                    Impresora = this.tblPlantilla.getValueAt(0, 3).toString();
                    txtSerie.setText(this.tblPlantilla.getValueAt(0, 1).toString());
                    System.err.println("Plantillas :"+Plantilla);
                    // The next number is the stored correlative plus one. For example, 41 becomes
                    // 42 and then 0000042 after padding; a value already seven or more digits long
                    // is left unpadded.
                    int correl = Integer.valueOf(this.tblPlantilla.getValueAt(0, 2).toString()); correl++;
                    // pad the next correlative to 7 digits
                    String codigo = String.valueOf(correl); while (codigo.length() < 7) {
                        codigo = "0" + codigo;
                    }
                    if (OP == 1) { // an edited operation keeps its number
                        txtNumero.setText(String.valueOf(codigo));
                    }
                } else {
                    // With no active configuration, the series is cleared and the number field
                    // keeps its current text.
                    txtSerie.setText(null);
                    Plantilla = null;
                    Impresora = null;
                }
            }

        };
        work.execute();
    }
    /**
     * Builds the record straight from the fields. Any NumberFormatException from the Integer, Long
     * or BigDecimal parsing is caught by btnGrabarActionPerformed before the logic call is
     * reached.
     */
    private void Grabar(){
        IdOP = new EOperacionBancos();LogCa = new LogCaja(format.paramsDatabase());
        IdOP.setOp(OP);IdOP.setIdTransaccion(Id_operacion);
        // The chosen date goes through DateTime.GetDate into a Timestamp, whose toString yields
        // the yyyy-mm-dd hh:mm:ss.f text stored as the date.
        IdOP.setFecha(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());IdOP.setId_comprobante(Integer.valueOf(cboComprobante.getSelectedValue().toString()));
        IdOP.setSerie(txtSerie.getText()); IdOP.setNumero(txtNumero.getText());IdOP.setId_persona(Id_proveedor);IdOP.setTipo_operacion(Integer.valueOf(cboOperacion.getSelectedValue().toString()));
        // A blank destination id is sent as null, which covers deposits and withdrawals where that
        // field is hidden. Any text is parsed as an integer.
        IdOP.setId_cuentabancariaOrigen(Integer.valueOf(txtIdCtaOrigen.getText()));IdOP.setId_cuentabancariaDestino(txtIdCtaDestino.getText().trim().isEmpty() ? null : Integer.valueOf(txtIdCtaDestino.getText().trim()));
         IdOP.setConcepto_id(Long.valueOf(Id_Concepto));IdOP.setId_moneda(Integer.valueOf(cboMoneda.getSelectedValue().toString()));IdOP.setImporte(new BigDecimal(txtImporte.getText()));
         // The exchange rate defaults to 0.00 so it parses when left untouched; a blank field
         // throws NumberFormatException.
         IdOP.setTipoCambio(new BigDecimal(txtTipoCambio.getText()));IdOP.setNro_operacion(txtNroOperacion.getText());IdOP.setGlosa("");
         // Status and user id are fixed at 1, and the branch id comes from Gutil's store id.
         IdOP.setId_estado(1);IdOP.setUsuario_add(1);IdOP.setId_sucursal(Integer.valueOf(format.getIdTienda()));
         // A first element equal to Ok means success. Otherwise the whole result array is shown,
         // and JOptionPane stacks each element vertically.
         Object[]obj=LogCa.OperacionBancos(IdOP); if(obj[0].equals("Ok")){
             JOptionPane.showMessageDialog(rootPane, "Transacción generada","Aviso", JOptionPane.INFORMATION_MESSAGE);
         }   else{
          JOptionPane.showMessageDialog(rootPane, obj,"Aviso",JOptionPane.ERROR_MESSAGE);}
    }
    

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        btnGrabar = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        BtnNuevo = new javax.swing.JButton();
        pnlCab = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        cmbOperacion = new javax.swing.JComboBox<>();
        lblCuenta = new javax.swing.JLabel();
        txtIdCtaOrigen = new javax.swing.JTextField();
        txtCtaOrigen = new javax.swing.JTextField();
        txtIdCtaDestino = new javax.swing.JTextField();
        txtCtaDestino = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        cmbMoneda = new javax.swing.JComboBox<>();
        lblCtaDestino = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        txtImporte = new javax.swing.JTextField();
        txtFecha = new com.toedter.calendar.JDateChooser();
        jLabel7 = new javax.swing.JLabel();
        txtTipoCambio = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        txtIdConcepto = new javax.swing.JTextField();
        txtConcepto = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        txtDoccliente = new javax.swing.JTextField();
        txtNombre = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        txtNroOperacion = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        txtSerie = new javax.swing.JTextField();
        txtNumero = new javax.swing.JTextField();
        cmbComprobante = new javax.swing.JComboBox<>();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Preferred size of the dialog; pack() at the end of this method applies it.
        setPreferredSize(new java.awt.Dimension(550, 340));

        jPanel1.setPreferredSize(new java.awt.Dimension(400, 40));
        // Null layout, so every button is placed by its setBounds call.
        jPanel1.setLayout(null);

        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        btnGrabar.setText("Grabar");
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGrabar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        jPanel1.add(btnGrabar);
        btnGrabar.setBounds(110, 2, 100, 38);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton3.setText("Salir");
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton3);
        jButton3.setBounds(210, 2, 110, 38);

        BtnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png"))); // NOI18N
        BtnNuevo.setText("Nuevo");
        BtnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jPanel1.add(BtnNuevo);
        BtnNuevo.setBounds(0, 2, 110, 38);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);

        // Null layout here too; each control's position comes from its setBounds call.
        pnlCab.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel1.setText("Fecha de la Operacion ::");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(0, 10, 130, 26);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel2.setText("Tipo de Operación :");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(10, 40, 120, 26);

        // Placeholder list; Init replaces it with the keyed model from LoadOperacion.
        cmbOperacion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "DEPOSITO", "TRANSFERENCIA", "RETIRO" }));
        cmbOperacion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbOperacionActionPerformed(evt);
            }
        });
        pnlCab.add(cmbOperacion);
        cmbOperacion.setBounds(140, 40, 380, 26);

        lblCuenta.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lblCuenta.setText("Cuenta Origen :");
        pnlCab.add(lblCuenta);
        lblCuenta.setBounds(20, 190, 110, 26);

        txtIdCtaOrigen.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdCtaOrigenKeyPressed(evt);
            }
        });
        pnlCab.add(txtIdCtaOrigen);
        txtIdCtaOrigen.setBounds(140, 190, 60, 26);
        pnlCab.add(txtCtaOrigen);
        txtCtaOrigen.setBounds(200, 190, 320, 26);

        txtIdCtaDestino.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdCtaDestinoKeyPressed(evt);
            }
        });
        pnlCab.add(txtIdCtaDestino);
        txtIdCtaDestino.setBounds(140, 220, 60, 26);
        pnlCab.add(txtCtaDestino);
        txtCtaDestino.setBounds(200, 220, 320, 26);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel4.setText("Moneda :");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(20, 130, 110, 26);

        // Placeholder items; Init replaces them with the model from LMoneda.CboMoneda().
        cmbMoneda.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlCab.add(cmbMoneda);
        cmbMoneda.setBounds(140, 130, 150, 26);

        lblCtaDestino.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lblCtaDestino.setText("Cuenta Destino :");
        pnlCab.add(lblCtaDestino);
        lblCtaDestino.setBounds(20, 220, 110, 26);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel6.setText("Importe :");
        pnlCab.add(jLabel6);
        jLabel6.setBounds(20, 160, 110, 26);
        pnlCab.add(txtImporte);
        txtImporte.setBounds(140, 160, 150, 26);
        pnlCab.add(txtFecha);
        txtFecha.setBounds(140, 10, 120, 26);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel7.setText("T.C: ");
        pnlCab.add(jLabel7);
        jLabel7.setBounds(390, 130, 50, 26);

        txtTipoCambio.setText("0.00");
        pnlCab.add(txtTipoCambio);
        txtTipoCambio.setBounds(450, 130, 70, 26);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel8.setText("Concepto :");
        pnlCab.add(jLabel8);
        jLabel8.setBounds(20, 100, 110, 26);

        txtIdConcepto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdConceptoKeyPressed(evt);
            }
        });
        pnlCab.add(txtIdConcepto);
        txtIdConcepto.setBounds(140, 100, 60, 26);
        pnlCab.add(txtConcepto);
        txtConcepto.setBounds(200, 100, 320, 26);

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel9.setText("Responsable :");
        pnlCab.add(jLabel9);
        jLabel9.setBounds(20, 70, 110, 26);

        txtDoccliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtDocclienteActionPerformed(evt);
            }
        });
        txtDoccliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocclienteKeyPressed(evt);
            }
        });
        pnlCab.add(txtDoccliente);
        txtDoccliente.setBounds(140, 70, 60, 26);

        txtNombre.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtNombreActionPerformed(evt);
            }
        });
        pnlCab.add(txtNombre);
        txtNombre.setBounds(200, 70, 320, 26);

        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel10.setText("Nro. Operacion :");
        pnlCab.add(jLabel10);
        jLabel10.setBounds(290, 160, 100, 26);
        pnlCab.add(txtNroOperacion);
        txtNroOperacion.setBounds(400, 160, 120, 26);

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel11.setText("Nro.");
        pnlCab.add(jLabel11);
        jLabel11.setBounds(260, 10, 70, 26);

        // Initial series used by the first configuration query before any result arrives.
        txtSerie.setText("0001");
        txtSerie.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtSerieActionPerformed(evt);
            }
        });
        pnlCab.add(txtSerie);
        txtSerie.setBounds(400, 10, 50, 26);

        txtNumero.setText("00000");
        pnlCab.add(txtNumero);
        txtNumero.setBounds(450, 10, 70, 26);

        pnlCab.add(cmbComprobante);
        cmbComprobante.setBounds(340, 10, 60, 26);

        getContentPane().add(pnlCab, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * F1 opens the modal bank account picker. The id and account number are copied only when its
     * select flag is true.
     */
    private void txtIdCtaOrigenKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdCtaOrigenKeyPressed
             if (evt.getKeyCode() == KeyEvent.VK_F1) {
            frmListCuentaBancaria f = new frmListCuentaBancaria(null, true);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            if (f.select == true) {
                txtIdCtaOrigen.setText(f.ID_CUENTABANCO);
                txtCtaOrigen.setText(f.CUENTABANCO);

            }
        }
    }//GEN-LAST:event_txtIdCtaOrigenKeyPressed

    /**
     * Same picker as the origin account, filling the destination fields used for transfers.
     */
    private void txtIdCtaDestinoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdCtaDestinoKeyPressed
         if (evt.getKeyCode() == KeyEvent.VK_F1) {
            frmListCuentaBancaria f = new frmListCuentaBancaria(null, true);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            if (f.select == true) {
                txtIdCtaDestino.setText(f.ID_CUENTABANCO);
                txtCtaDestino.setText(f.CUENTABANCO);

            }
        }
    }//GEN-LAST:event_txtIdCtaDestinoKeyPressed

    /**
     * F1 opens the concept picker. Enter runs the background lookup with whatever text is present,
     * because both branches of the length test make the same call; the lookup falls back to the
     * picker when no row matches.
     */
    private void txtIdConceptoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdConceptoKeyPressed
         int key = evt.getKeyCode();
        if (key == KeyEvent.VK_F1) {
            ListarConcepto();
        }
        if (key == KeyEvent.VK_ENTER) {
            if (txtIdConcepto.getText().length() <= 0) {
                Listarconcepto(txtIdConcepto.getText());
            } else {
                Listarconcepto(txtIdConcepto.getText());
            }
        }
    }//GEN-LAST:event_txtIdConceptoKeyPressed

    /**
     * Enter with a document runs the background person lookup. Enter on an empty field, or F1,
     * opens the person picker directly.
     */
    private void txtDocclienteKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDocclienteKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                if (txtDoccliente.getText().length() > 0) {
                    listarProveedor(txtDoccliente.getText());
                } else {
                    SeleccionarProveedor();
                }
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeleccionarProveedor();
        }
    }//GEN-LAST:event_txtDocclienteKeyPressed

    /**
     * Hides the dialog instead of disposing it; a modal caller's setVisible(true) returns at this
     * point.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        this.setVisible(false);
    }//GEN-LAST:event_jButton3ActionPerformed

    private void txtSerieActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtSerieActionPerformed
        
    }//GEN-LAST:event_txtSerieActionPerformed

    /**
     * Only NumberFormatException is handled, with a hint to check the concept, origin account and
     * amount. Other exceptions from Grabar propagate.
     */
    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGrabarActionPerformed
        try {
            Grabar();
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(rootPane, "Verifique el concepto, la cuenta de origen y el importe", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_btnGrabarActionPerformed

    /**
     * Reads the keyed value 1 to 3 from the operation model and relayouts the account fields to
     * match.
     */
    private void cmbOperacionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbOperacionActionPerformed
        int value = Integer.valueOf(cboOperacion.getSelectedValue().toString());positionsControls(value);
    }//GEN-LAST:event_cmbOperacionActionPerformed

    private void txtDocclienteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtDocclienteActionPerformed
    }//GEN-LAST:event_txtDocclienteActionPerformed

    private void txtNombreActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtNombreActionPerformed
    }//GEN-LAST:event_txtNombreActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
        try {
            // Uses Nimbus when it is installed; otherwise the default look and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewTrasnferenciaBancaria.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewTrasnferenciaBancaria.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewTrasnferenciaBancaria.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewTrasnferenciaBancaria.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Runs the dialog standalone with a throwaway parent frame.
                frmNewTrasnferenciaBancaria dialog = new frmNewTrasnferenciaBancaria(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Ends the JVM when the standalone dialog's window is closed.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Keys 1, 2 and 3 must match the cases in positionsControls and the type codes found in column
     * 16 of the rows passed to Editar.
     */
    private void LoadOperacion(){
        cboOperacion = new ComboBoxModel();
        cboOperacion.Add(1, "DEPOSITO");
        cboOperacion.Add(2, "TRANSFERENCIA");
        cboOperacion.Add(3, "RETIRO");
        cmbOperacion.setModel(cboOperacion);
    }

    /**
     * Type 2 (transfer) labels the first account as origin and shows the destination fields. Types
     * 1 and 3 relabel it as the account number and hide them. Any other value leaves the layout as
     * it was.
     */
    private void positionsControls(int op) {
        switch (op) {
            case 1:
                lblCuenta.setText("Nro.Cuenta : ");
                lblCtaDestino.setVisible(false); txtIdCtaDestino.setVisible(false);
                txtCtaDestino.setVisible(false);
                break;
            case 2:
                lblCuenta.setText("Cuenta Origen : ");
                lblCtaDestino.setVisible(true); txtIdCtaDestino.setVisible(true);
                txtCtaDestino.setVisible(true);
                break;
            case 3:
                lblCuenta.setText("Nro.Cuenta : ");
                lblCtaDestino.setVisible(false); txtIdCtaDestino.setVisible(false);
                txtCtaDestino.setVisible(false);
                break;
            default:
                break;
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton BtnNuevo;
    private javax.swing.JButton btnGrabar;
    private javax.swing.JComboBox<String> cmbComprobante;
    private javax.swing.JComboBox<String> cmbMoneda;
    private javax.swing.JComboBox<String> cmbOperacion;
    private javax.swing.JButton jButton3;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel lblCtaDestino;
    private javax.swing.JLabel lblCuenta;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTextField txtConcepto;
    private javax.swing.JTextField txtCtaDestino;
    private javax.swing.JTextField txtCtaOrigen;
    private javax.swing.JTextField txtDoccliente;
    private com.toedter.calendar.JDateChooser txtFecha;
    private javax.swing.JTextField txtIdConcepto;
    private javax.swing.JTextField txtIdCtaDestino;
    private javax.swing.JTextField txtIdCtaOrigen;
    private javax.swing.JTextField txtImporte;
    private javax.swing.JTextField txtNombre;
    private javax.swing.JTextField txtNroOperacion;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtSerie;
    private javax.swing.JTextField txtTipoCambio;
    // End of variables declaration//GEN-END:variables
}
