/*
 * Shows one client's credit account in a Swing internal frame. The user picks a client by document
 * number or from a list dialog, chooses a credit condition and optionally an issue-date range,
 * then loads the matching credits into a table or prints them as a Jasper report. Client lookup
 * and credit loading each run on a SwingWorker, whose done step copies the fetched rows into the
 * form's widgets and shared fields. The chosen client's id is kept in Id_cliente, which the
 * Consultar button, the condition combo and the print button all read, so a client has to be
 * chosen before they give per-client results. The filter text is built twice with the same rules:
 * once for the on-screen table and once for the report's result set.
 */
package Reportes.Creditos;

import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;
import Components.os.Export;

import Security.frmLogin;

import TableModel.ListTableModel;

import Utils.DateTime;

import database.Conexion;
import database.DataSet;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.creditos.LogCreditos;
import sysgrif.logic.mantenimiento.LogCliente;

import util.Gutil;

import vista.gui.listados.frmListarClientes;
import vista.gui.ventas.frmNewFacturacion;

public class frmEstadoCuentaXCliente extends javax.swing.JInternalFrame {

    /**
     * Table model behind tblGridCreditos. Its 13 columns are defined in CabeceraCreditos, and each
     * CargarCreditos run refills it.
     */
    private ModelClass modelCreditos;
    /**
     * Shared helper used here for table styling, today's date, money formatting, the company id
     * and the database parameters.
     */
    Gutil format = new Gutil();
    /**
     * Combo model holding the condition codes "01" to "04". The code read through
     * getSelectedValue, not the visible label, chooses the filter clause.
     */
    private ComboBoxModel cboCondicion;
    /**
     * Id of the chosen client, set by cargarCliente's done step or by SeleccionarCliente. It stays
     * null until one of them runs, and the print button refuses to print while it is null or
     * empty.
     */
    private String Id_cliente;
    /**
     * IdS and LogCred are replaced by each CargarCreditos background run and by getResult, so they
     * hold whichever query was built last.
     */
    private IdSistema IdS;
    private LogCreditos LogCred;
    /**
     * Order matters here: initComponents must create the widgets before they are styled, then the
     * column layout is installed and the placeholder items in cmbCondicion are replaced by the
     * four condition codes.
     */
    public frmEstadoCuentaXCliente() {
        initComponents();
        format.MetroTableUI(tblGridCreditos, jScrollPane1);
        this.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        this.CabeceraCreditos();
        this.CondicionCredito();
        // Both pickers start at today, so switching to the date option without editing them limits
        // the query to credits issued today.
        this.txtFechaDesde.setDate(format.getDateOfDay());
        this.txtFechaHasta.setDate(format.getDateOfDay());
    }
    
    /**
     * Builds the 13-column layout. Columns are addressed by index both in the widths below and in
     * the row arrays that CargarCreditos adds, so adding or reordering a column means changing
     * both places.
     */
    private void CabeceraCreditos(){
        modelCreditos = new ModelClass();
        modelCreditos.addColumn("T");
        modelCreditos.addColumn("Documuento");
        modelCreditos.addColumn("Fecha");
        modelCreditos.addColumn("Cliente");
        modelCreditos.addColumn("Vencimiento");
        modelCreditos.addColumn("M");
        modelCreditos.addColumn("cargo");
        modelCreditos.addColumn("Abono");
        modelCreditos.addColumn("Saldo");
        modelCreditos.addColumn("Tot/Fac");
        modelCreditos.addColumn("Financiera");
        // The last two columns share the header "IDCLIE". CargarCreditos fills index 11 from
        // source column 12 and fills index 12 with the constant 1.
        modelCreditos.addColumn("IDCLIE");
        modelCreditos.addColumn("IDCLIE");
        modelCreditos.setEditable(0);
        this.tblGridCreditos.setModel(modelCreditos);
        this.tblGridCreditos.getColumnModel().getColumn(0).setPreferredWidth(30);
        this.tblGridCreditos.getColumnModel().getColumn(1).setPreferredWidth(120);
        this.tblGridCreditos.getColumnModel().getColumn(2).setPreferredWidth(80);
        this.tblGridCreditos.getColumnModel().getColumn(3).setPreferredWidth(300);
        this.tblGridCreditos.getColumnModel().getColumn(4).setPreferredWidth(90);
        this.tblGridCreditos.getColumnModel().getColumn(5).setPreferredWidth(50);
        this.tblGridCreditos.getColumnModel().getColumn(6).setPreferredWidth(87);
        this.tblGridCreditos.getColumnModel().getColumn(7).setPreferredWidth(87);
        // Columns 8, 9, 11 and 12 keep the default width.
        this.tblGridCreditos.getColumnModel().getColumn(10).setPreferredWidth(130);
        // A single RenderTelefono instance, built with 12, renders every Object-typed cell of the
        // table.
        this.tblGridCreditos.setDefaultRenderer(Object.class, new RenderTelefono(12));
        // Hides indexes 11, 12, 0, 10 and 3, leaving Documuento, Fecha, Vencimiento, M, cargo,
        // Abono, Saldo and Tot/Fac visible. The hidden values stay in the model.
        Gutil.setOcultarColumnasJTable(tblGridCreditos, new int[]{11,12,0,10,3});

    }
    
    /**
     * Loads the credits of the client whose id is filtro. The where clause and the query run in
     * doInBackground, and done then clears the model and copies the rows, so the grid keeps its
     * old contents until the query finishes.
     */
    private void CargarCreditos(final String filtro){
            SwingWorker worker = new SwingWorker() {
            private ListTableModel tblCred;
            @Override
            protected ListTableModel doInBackground() throws Exception { 
                IdS = new  IdSistema();
                LogCred = new LogCreditos(format.paramsDatabase());
                if (rdbTodo.isSelected()) {
                    // The codes choose the balance filter. 01 adds none, 02 keeps credits with
                    // saldo above zero, 03 those with saldo equal to zero, and 04 those with both
                    // saldo and pagos above zero. Every branch also restricts to the current
                    // company and the given client.
                    if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("01")) {
                    IdS.setCondicion("where id_empresa=" + format.getIdEmpresa() + " and id_cliente='" + filtro + "'");
                } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("02")) {
                    IdS.setCondicion("where id_empresa=" + format.getIdEmpresa() + " and saldo>0 and  id_cliente='" + filtro + "'");
                } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("03")) {
                    IdS.setCondicion("where saldo=0 and id_empresa=" + format.getIdEmpresa() + " and  id_cliente= '" + filtro + "'");
                } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("04")) {
                    IdS.setCondicion("where (saldo>0 and pagos>0) and id_empresa=" + format.getIdEmpresa() + " and  id_cliente= '" + filtro + "'");
                }
                }else{
                 DateTime fec_desde  = new DateTime(txtFechaDesde.getDate());
                 DateTime fec_hasta  = new DateTime(txtFechaHasta.getDate());
                 if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("01")) {
                    // The ::date casts compare only the calendar day, and both bounds are
                    // inclusive. Example: code 02 with company 1 and client C1 gives "where
                    // id_empresa=1 and saldo>0 and id_cliente='C1' and (fec_credito::date>= desde
                    // and fec_credito::date<= hasta)". With equal Del and Al days, every credit
                    // issued that day matches whatever its time.
                    IdS.setCondicion("where id_empresa=" + format.getIdEmpresa() + " and id_cliente='" + filtro + "' and (fec_credito::date>= '"+ fec_desde.getDate() +"' and  fec_credito::date<= '"+ fec_hasta.getDate() +"')");
                } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("02")) {
                    IdS.setCondicion("where id_empresa=" + format.getIdEmpresa() + " and saldo>0 and  id_cliente='" + filtro + "' and (fec_credito::date>= '"+ fec_desde.getDate() +"' and  fec_credito::date<= '"+ fec_hasta.getDate() +"')");
                } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("03")) {
                    IdS.setCondicion("where saldo=0 and id_empresa=" + format.getIdEmpresa() + " and  id_cliente= '" + filtro + "' and (fec_credito::date>= '"+ fec_desde.getDate() +"' and  fec_credito::date<= '"+ fec_hasta.getDate() +"')");
                } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("04")) {
                    IdS.setCondicion("where (saldo>0 and pagos>0) and id_empresa=" + format.getIdEmpresa() + " and  id_cliente= '" + filtro + "' and (fec_credito::date>= '"+ fec_desde.getDate() +"' and  fec_credito::date<= '"+ fec_hasta.getDate() +"')");
                }
                                   
                }
                // The result is kept in the worker's tblCred field, which done reads directly
                // instead of using the returned value.
                tblCred = LogCred.v_creditos_x_cobrar(IdS);
                return tblCred;
            }
             @Override
            protected void done(){
                // Clearing first makes each load replace the grid rather than append to it.
                modelCreditos.removeAllRows();
                for (int i = 0; i < tblCred.getRowCount(); i++) {
                    // Source columns 0 to 4 fill grid columns 1 to 5. Source columns 5 to 8 are
                    // money-formatted into cargo, Abono, Saldo and Tot/Fac, 9 goes to Financiera,
                    // and 12 goes to the first IDCLIE; source columns 10 and 11 are not used. The
                    // money values must be non-null, since toString is called on them.
                    modelCreditos.addRow(new Object[]{
                        false,
                        tblCred.getValueAt(i, 0),
                        tblCred.getValueAt(i, 1),
                        tblCred.getValueAt(i, 2),
                        tblCred.getValueAt(i, 3),
                        tblCred.getValueAt(i, 4),
                        format.FormatMoney(tblCred.getValueAt(i, 5).toString()),
                        format.FormatMoney(tblCred.getValueAt(i, 6).toString()),
                        format.FormatMoney(tblCred.getValueAt(i, 7).toString()),
                        format.FormatMoney(tblCred.getValueAt(i, 8).toString()),
                        tblCred.getValueAt(i, 9),
                        tblCred.getValueAt(i, 12),
                        1
                    });
                }
            }
           
        };
        worker.execute();
    }
    
    
        /**
         * Looks up a client by document number on a background thread. On a match, the client's
         * name, document and id fill the form; with no match, the client list dialog opens so a
         * client can still be chosen.
         */
        private void cargarCliente(final String condicion){
        SwingWorker work = new SwingWorker() {
            // This worker keeps its own IdS, so a lookup does not overwrite the frame's IdS field
            // used by credit loading.
            private IdSistema IdS;
            private LogCliente LogCli;
            private ListTableModel tblCli;
            @Override
            protected ListTableModel doInBackground(){
                    IdS = new IdSistema();             
                    // quotes are doubled so the typed document stays inside the SQL literal
                    IdS.setCondicion(" where doc_persona='"+condicion.replace("'", "''")+"'");
                    LogCli = new LogCliente(format.paramsDatabase());
                    tblCli = LogCli.V_CLIENTE(IdS);
                    return tblCli;
             
            }
       
            @Override
            protected void done(){
                if (tblCli.getRowCount() > 0) {
                    // Only the first matching row is used, taking source columns 1, 3 and 0 as
                    // name, document and id.
                    txtNombre.setText(tblCli.getValueAt(0, 1).toString());
                    txtDoccliente.setText(tblCli.getValueAt(0, 3).toString());
                    Id_cliente = tblCli.getValueAt(0, 0).toString();
                } else {
                    // done runs on the event thread, so opening the dialog from here is allowed.
                    SeleccionarCliente();
                }
            }
        };
        work.execute();
    }
    
            /**
             * Opens the client list centred on this frame, then copies its doc_cliente, cliente
             * and Id_Cliente fields once setVisible returns. The form gets whatever values the
             * dialog held when it closed.
             */
            private void SeleccionarCliente() {
        frmListarClientes f = new frmListarClientes(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        this.txtDoccliente.setText(f.doc_cliente);
        this.txtNombre.setText(f.cliente);
        this.Id_cliente = f.Id_Cliente;
    }
            
            
    /**
     * Builds the same filter as CargarCreditos, but from Id_cliente and on the calling thread, and
     * returns the rows as a ResultSet for the report. A change to the filter rules in one method
     * has to be repeated in the other to keep screen and print in step.
     */
    private ResultSet getResult() throws Exception {
        IdS = new IdSistema();
        LogCred = new LogCreditos(format.paramsDatabase());    
        if (rdbTodo.isSelected()) {
            if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("01")) {
                    IdS.setCondicion("where id_empresa=" + format.getIdEmpresa() + " and id_cliente='" + Id_cliente + "'");
                } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("02")) {
                    IdS.setCondicion("where id_empresa=" + format.getIdEmpresa() + " and saldo>0 and  id_cliente='" + Id_cliente + "'");
                } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("03")) {
                    IdS.setCondicion("where saldo=0 and id_empresa=" + format.getIdEmpresa() + " and  id_cliente= '" + Id_cliente + "'");
                } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("04")) {
                    IdS.setCondicion("where (saldo>0 and pagos>0) and id_empresa=" + format.getIdEmpresa() + " and  id_cliente= '" + Id_cliente + "'");
                }
        } else {
                DateTime fec_desde = new DateTime(txtFechaDesde.getDate());
                DateTime fec_hasta = new DateTime(txtFechaHasta.getDate());
                if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("01")) {
                    IdS.setCondicion("where id_empresa=" + format.getIdEmpresa() + " and id_cliente='" + Id_cliente + "' and (fec_credito::date>= '" + fec_desde.getDate() + "' and  fec_credito::date<= '" + fec_hasta.getDate() + "')");
                } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("02")) {
                    IdS.setCondicion("where id_empresa=" + format.getIdEmpresa() + " and saldo>0 and  id_cliente='" + Id_cliente + "' and (fec_credito::date>= '" + fec_desde.getDate() + "' and  fec_credito::date<= '" + fec_hasta.getDate() + "')");
                } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("03")) {
                    IdS.setCondicion("where saldo=0 and id_empresa=" + format.getIdEmpresa() + " and  id_cliente= '" + Id_cliente + "' and (fec_credito::date>= '" + fec_desde.getDate() + "' and  fec_credito::date<= '" + fec_hasta.getDate() + "')");
                } else if (cboCondicion.getSelectedValue().toString().equalsIgnoreCase("04")) {
                    IdS.setCondicion("where (saldo>0 and pagos>0) and id_empresa=" + format.getIdEmpresa() + " and  id_cliente= '" + Id_cliente + "' and (fec_credito::date>= '" + fec_desde.getDate() + "' and  fec_credito::date<= '" + fec_hasta.getDate() + "')");
                }
        }

        // This query returns a ResultSet, whereas v_creditos_x_cobrar returns a table model.
        return LogCred.v_creditos_x_cobrar_r(IdS);
    }
    
        /**
         * Prints the statement. It opens its own connection from the Conexion settings, passes
         * company, ruc, store and user as parameters, feeds getResult's rows to the compiled
         * template, shows the viewer and closes the connection. Any exception is logged at SEVERE
         * and nothing is shown to the user.
         */
        private void ValidaImprecion() {
        try {
            DataSet con = new DataSet();
            con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
            con.Conectarse();
            Map parametro = new HashMap();
            // Passed as REPORT_LOCALE, so the report formats numbers and dates in en-US style
            // regardless of the machine's default locale.
            Locale locale = new Locale("en", "US");
            Export report = new Export();
            parametro.put("empresa", format.getEmpresa());
            parametro.put("ruc", format.getRuc());
            parametro.put("sede", format.getTienda());
            parametro.put("usuario", frmLogin.USUARIO);
            // REPORT_CONNECTION and REPORT_LOCALE are parameter names reserved by JasperReports;
            // the other four are custom values passed to the template.
            parametro.put("REPORT_CONNECTION", con);
            parametro.put("REPORT_LOCALE", locale);
            report.setConnection(con.getConecion());
            // getResult runs its query at this point, using the condition, dates and client chosen
            // at print time.
            report.setResult(getResult());
            // Absolute path to the compiled .jasper template; the file must exist at this location
            // on the machine running the form.
            report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\creditos\\CuentasporCobrar\\EstadoCuentaPorCliente.jasper");
            report.setParameters(parametro);
            report.loadReport();
            report.getReporView(this);
            con.CerrarConexion();
        } catch (Exception ex) {
            Logger.getLogger(frmEstadoCuentaXCliente.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGridCreditos = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        jToolBar3 = new javax.swing.JToolBar();
        jButton2 = new javax.swing.JButton();
        jLabel7 = new javax.swing.JLabel();
        jButton4 = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        jButton3 = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        rdbTodo = new javax.swing.JRadioButton();
        rdbFechas = new javax.swing.JRadioButton();
        jLabel2 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        txtFechaHasta = new com.toedter.calendar.JDateChooser();
        txtFechaDesde = new com.toedter.calendar.JDateChooser();
        jLabel5 = new javax.swing.JLabel();
        txtDoccliente = new javax.swing.JTextField();
        txtNombre = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        cmbCondicion = new javax.swing.JComboBox<>();

        setTitle("ESTADO DE CUENTA POR CLIENTE");
        setPreferredSize(new java.awt.Dimension(850, 450));

        jPanel1.setPreferredSize(new java.awt.Dimension(767, 220));
        jPanel1.setLayout(new java.awt.BorderLayout());

        tblGridCreditos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane1.setViewportView(tblGridCreditos);

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setPreferredSize(new java.awt.Dimension(767, 130));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jToolBar3.setBorder(null);
        jToolBar3.setFloatable(false);
        jToolBar3.setBorderPainted(false);
        jToolBar3.setPreferredSize(new java.awt.Dimension(85, 32));

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/search_page.png"))); // NOI18N
        jButton2.setText("Imprimir");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton2);

        jLabel7.setText("     ");
        jToolBar3.add(jLabel7);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/Excel.png"))); // NOI18N
        jButton4.setText("Exportar");
        jButton4.setFocusable(false);
        jButton4.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton4);

        jLabel3.setText("    ");
        jToolBar3.add(jLabel3);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton3.setText("Salir");
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButton3);

        jPanel2.add(jToolBar3, java.awt.BorderLayout.PAGE_START);

        // No layout manager is used, so each widget below is placed with setBounds in pixels, and
        // moving one means editing its bounds.
        jPanel3.setLayout(null);

        buttonGroup1.add(rdbTodo);
        rdbTodo.setSelected(true);
        rdbTodo.setText("Todo");
        jPanel3.add(rdbTodo);
        rdbTodo.setBounds(5, 5, 100, 22);

        buttonGroup1.add(rdbFechas);
        rdbFechas.setText("Por Fecha Emisión");
        jPanel3.add(rdbFechas);
        rdbFechas.setBounds(5, 30, 130, 22);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("Al");
        jPanel3.add(jLabel2);
        jLabel2.setBounds(270, 30, 20, 22);

        jLabel1.setText("Del ");
        jPanel3.add(jLabel1);
        jLabel1.setBounds(140, 30, 20, 22);
        jPanel3.add(txtFechaHasta);
        txtFechaHasta.setBounds(290, 30, 110, 25);
        jPanel3.add(txtFechaDesde);
        txtFechaDesde.setBounds(160, 30, 110, 25);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Cliente :");
        jPanel3.add(jLabel5);
        jLabel5.setBounds(0, 60, 80, 26);

        // Enter looks up the typed document, and F1 opens the client list.
        txtDoccliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocclienteKeyPressed(evt);
            }
        });
        jPanel3.add(txtDoccliente);
        txtDoccliente.setBounds(80, 60, 80, 26);
        jPanel3.add(txtNombre);
        txtNombre.setBounds(160, 60, 470, 26);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/refresh.png"))); // NOI18N
        jButton1.setText("Consultar");
        jButton1.setToolTipText("");
        jButton1.setMargin(new java.awt.Insets(2, 0, 2, 0));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton1);
        jButton1.setBounds(630, 60, 90, 30);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Cond/Credito :");
        jPanel3.add(jLabel4);
        jLabel4.setBounds(410, 30, 90, 26);

        // Placeholder items; the constructor replaces this model through CondicionCredito.
        cmbCondicion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbCondicion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbCondicionActionPerformed(evt);
            }
        });
        jPanel3.add(cmbCondicion);
        cmbCondicion.setBounds(510, 30, 120, 26);

        jPanel2.add(jPanel3, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Closes the frame; a veto from a listener is only logged.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmCreditosPorVendedor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Changing the condition reloads the grid at once with the current client, with no Consultar
     * click needed.
     */
    private void cmbCondicionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbCondicionActionPerformed
          this.CargarCreditos(Id_cliente); 
    }//GEN-LAST:event_cmbCondicionActionPerformed

    private void txtDocclienteKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDocclienteKeyPressed
          // The typed text, empty text included, is passed unchanged to cargarCliente, and a
          // lookup with no match ends in the list dialog.
          if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            try {
                if (this.txtDoccliente.getText().length() <= 0) {
                    cargarCliente(this.txtDoccliente.getText());
                } else {
                    cargarCliente(this.txtDoccliente.getText());
                }
            } catch (Exception ex) {
                Logger.getLogger(frmNewFacturacion.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            this.SeleccionarCliente();
        }
    }//GEN-LAST:event_txtDocclienteKeyPressed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
         // Uses Id_cliente as set by the last lookup; typing a new document without pressing Enter
         // does not change it.
         this.CargarCreditos(Id_cliente);
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Printing requires a chosen client; a null or empty id shows a warning instead of
        // producing a report.
        if(Id_cliente != null && Id_cliente.length() > 0){
            ValidaImprecion();
        }else {
            JOptionPane.showMessageDialog(rootPane, "Seleccione el cliente", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
    }//GEN-LAST:event_jButton4ActionPerformed
        /**
         * Fills the condition combo with code/label pairs. CargarCreditos and getResult compare
         * the selected code with "01" to "04", so a new entry needs a matching branch in both
         * methods.
         */
        void CondicionCredito() {
        cboCondicion = new ComboBoxModel();
        cboCondicion.Add("01", "Todos");
        cboCondicion.Add("02", "Pendientes");
        cboCondicion.Add("03", "Sin de deuda");
        cboCondicion.Add("04", "Deudas con Saldo");
        cmbCondicion.setModel(cboCondicion);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * Raw-typed combo whose model is the cboCondicion ComboBoxModel once construction finishes.
     */
    private javax.swing.JComboBox cmbCondicion;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JRadioButton rdbFechas;
    private javax.swing.JRadioButton rdbTodo;
    private javax.swing.JTable tblGridCreditos;
    private javax.swing.JTextField txtDoccliente;
    /**
     * Del and Al pickers, read only when Por Fecha Emisión is selected.
     */
    private com.toedter.calendar.JDateChooser txtFechaDesde;
    private com.toedter.calendar.JDateChooser txtFechaHasta;
    private javax.swing.JTextField txtNombre;
    // End of variables declaration//GEN-END:variables
}
