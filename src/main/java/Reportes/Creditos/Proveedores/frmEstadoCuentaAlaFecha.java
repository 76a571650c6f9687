/*
 * A Swing internal frame that shows, for the current branch, the credit statement of one supplier
 * filtered by a credit condition. The user picks a condition code in the combo and identifies the
 * supplier by document number (Enter looks it up, F1 opens a list), which stores its id in
 * id_proveedor. "Consultar" runs a background query and copies selected, money-formatted columns
 * into the grid. "Imprimir" runs a second query with the same filter as a raw ResultSet and hands
 * it to a Jasper report viewer. Both paths read the shared combo model and id_proveedor, so a
 * supplier must be chosen before either is useful.
 */
package Reportes.Creditos.Proveedores;

import Components.ComboBox.ComboBoxModel;
import Components.os.Export;

import Reportes.Creditos.frmCreditosPorVendedor;
import Reportes.Creditos.frmEstadoCuentaXCliente;

import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;

import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.SwingWorker;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.creditos.LogCreditos;
import sysgrif.logic.mantenimiento.LogCliente;

import util.Gutil;

import vista.gui.caja.frmNewChequebancario;
import vista.gui.listados.frmListarClientes;

public class frmEstadoCuentaAlaFecha extends javax.swing.JInternalFrame {

    /**
     * Reassigned with a fresh instance by every getResult and Listar call; the last call's
     * condition is the one left here.
     */
    private IdSistema IdS;
    private LogCreditos LogCred;
    private ComboBoxModel cboCondicion;
    Gutil format = new Gutil();
    /**
     * Supplier key used in every WHERE clause; null until cargarCliente finds a match or
     * SeleccionarCliente returns a confirmed choice, and concatenating null into the filter yields
     * the text null.
     */
    private String id_proveedor;

    /**
     * Creates new form frmEstadoCuentaAlaFecha
     */
    public frmEstadoCuentaAlaFecha() {
        // Must run first: it creates tblGridCreditos, jScrollPane1 and cmbCondicion, which the
        // next three calls configure.
        initComponents();
        format.MetroTableUI(tblGridCreditos, jScrollPane1);
        setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(153, 153, 153)));
        // Replaces the designer's placeholder combo items with the condition codes that getResult
        // and Listar compare against.
        CondicionCredito();
        // Replaces the designer's empty table model, so the grid has its ten headers before any
        // query runs.
        Cabecera();
    }
    /**
     * Grid model owned by this frame: Cabecera creates it once and Listar's done() clears and
     * refills it on each query.
     */
    private ModelClass ModelCab;

    /**
     * Column widths are set by index, so the order of addColumn calls fixes which width each
     * header gets; inserting a column shifts every later width.
     */
    private void Cabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Documento");
        ModelCab.addColumn("Letra");
        ModelCab.addColumn("Emisión");
        ModelCab.addColumn("Dias");
        ModelCab.addColumn("Vencimiento");
        ModelCab.addColumn("M");
        ModelCab.addColumn("Cargo");
        ModelCab.addColumn("Abono");
        ModelCab.addColumn("Saldo");
        ModelCab.addColumn("Banco");
        tblGridCreditos.setModel(ModelCab);
        tblGridCreditos.getColumnModel().getColumn(0).setPreferredWidth(120);
        tblGridCreditos.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridCreditos.getColumnModel().getColumn(2).setPreferredWidth(100);
        tblGridCreditos.getColumnModel().getColumn(3).setPreferredWidth(60);
        tblGridCreditos.getColumnModel().getColumn(4).setPreferredWidth(120);
        tblGridCreditos.getColumnModel().getColumn(5).setPreferredWidth(50);
        tblGridCreditos.getColumnModel().getColumn(6).setPreferredWidth(120);
        tblGridCreditos.getColumnModel().getColumn(7).setPreferredWidth(120);
        tblGridCreditos.getColumnModel().getColumn(8).setPreferredWidth(120);
        tblGridCreditos.getColumnModel().getColumn(9).setPreferredWidth(120);
    }

    /**
     * Builds the same filter as Listar but returns a ResultSet for the report instead of a table
     * model; the two copies of the condition chain must be kept in step. Codes: 01 all rows, 02
     * saldo>0, 03 saldo=0, 04 saldo>0 and abono>0; any other value leaves the fresh IdSistema
     * without a condition.
     */
    private ResultSet getResult() throws Exception {
        IdS = new IdSistema();
        LogCred = new LogCreditos(format.paramsDatabase());
        if(cboCondicion.getSelectedValue().toString().equalsIgnoreCase("01"))
        {
            // Branch id is concatenated unquoted, the supplier id quoted; with branch 3 and
            // supplier P001 this gives where _id_sucursal_credito=3 and _id_proveedor='P001'.
            IdS.setCondicion("where _id_sucursal_credito="+ format.getIdTienda() +" and _id_proveedor='"+ sqlTexto(id_proveedor) +"'");
        }
        else if(cboCondicion.getSelectedValue().toString().equalsIgnoreCase("02"))
        {
            IdS.setCondicion("where _id_sucursal_credito="+ format.getIdTienda() +" and saldo>0 and  _id_proveedor='"+ sqlTexto(id_proveedor) +"'");
        }
        else if(cboCondicion.getSelectedValue().toString().equalsIgnoreCase("03"))
        {
            IdS.setCondicion("where saldo=0 and _id_sucursal_credito="+ format.getIdTienda() +" and  _id_proveedor= '"+ sqlTexto(id_proveedor) +"'");
        }
        else if(cboCondicion.getSelectedValue().toString().equalsIgnoreCase("04"))
        {
            IdS.setCondicion("where (saldo>0 and abono>0) and _id_sucursal_credito="+ format.getIdTienda() +" and  _id_proveedor= '"+ sqlTexto(id_proveedor) +"'");
        }
        return LogCred.v_estado_cuenta_proveedor_r(IdS);
    }

    /**
     * Doubles each single quote so the value stays inside its SQL literal, e.g. A'B becomes A''B;
     * null is passed through unchanged.
     */
    private static String sqlTexto(String valor) {
        return valor == null ? null : valor.replace("'", "''");
    }

    /**
     * Runs the query on a worker thread and fills the grid in done(), which Swing calls on the
     * event dispatch thread, so the UI stays responsive while the database answers.
     */
    private void Listar() {
        SwingWorker worker = new SwingWorker() {
            // Written by doInBackground and read by done(); done() relies on it having been
            // assigned.
            private ListTableModel tblCuenta;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogCred = new LogCreditos(format.paramsDatabase());
                if(cboCondicion.getSelectedValue().toString().equalsIgnoreCase("01"))
                {
                    IdS.setCondicion("where _id_sucursal_credito="+ format.getIdTienda() +" and _id_proveedor='"+ sqlTexto(id_proveedor) +"'");
                }
                else if(cboCondicion.getSelectedValue().toString().equalsIgnoreCase("02"))
                {
                    IdS.setCondicion("where _id_sucursal_credito="+ format.getIdTienda() +" and saldo>0 and  _id_proveedor='"+ sqlTexto(id_proveedor) +"'");
                }
                else if(cboCondicion.getSelectedValue().toString().equalsIgnoreCase("03"))
                {
                    IdS.setCondicion("where saldo=0 and _id_sucursal_credito="+ format.getIdTienda() +" and  _id_proveedor= '"+ sqlTexto(id_proveedor) +"'");
                }
                else if(cboCondicion.getSelectedValue().toString().equalsIgnoreCase("04"))
                {
                    IdS.setCondicion("where (saldo>0 and abono>0) and _id_sucursal_credito="+ format.getIdTienda() +" and  _id_proveedor= '"+ sqlTexto(id_proveedor) +"'");
                }
                // Unlike getResult, this returns a table model whose columns are remapped below.
                tblCuenta = LogCred.v_estado_cuenta_proveedor(IdS);
                return tblCuenta;
            }

            @Override
            protected void done() {
                super.done();
                // Clearing first keeps repeated queries from appending to the previous result.
                ModelCab.removeAllRows();
                for (int i = 0; i < tblCuenta.getRowCount(); i++) {
                    // Source columns are reordered: source 1 becomes Documento and source 0 Letra,
                    // source 6 goes to Vencimiento and 4 to M, 7 to 9 become formatted Cargo,
                    // Abono and Saldo, and source 24 is Banco, so the query must return at least
                    // 25 columns.
                    ModelCab.addRow(new Object[]{
                        tblCuenta.getValueAt(i, 1),
                        tblCuenta.getValueAt(i, 0),
                        tblCuenta.getValueAt(i, 2),
                        tblCuenta.getValueAt(i, 3),
                        tblCuenta.getValueAt(i, 6),
                        tblCuenta.getValueAt(i, 4),
                        format.FormatMoney(tblCuenta.getValueAt(i, 7).toString()),
                        format.FormatMoney(tblCuenta.getValueAt(i, 8).toString()),
                        format.FormatMoney(tblCuenta.getValueAt(i, 9).toString()),
                        tblCuenta.getValueAt(i, 24)});

                }
            }
        };
        worker.execute();
    }

    /**
     * Opens a dedicated connection, passes company, branch, date and user as report parameters,
     * attaches the filtered ResultSet from getResult, and shows the compiled report in a viewer
     * relative to this frame. Any exception in these steps is only logged and no report appears.
     */
    private void ValidaImprecion() {
        try {
            DataSet con = new DataSet();
            con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
            con.Conectarse();
            Map parametro = new HashMap();
            // REPORT_LOCALE is the JasperReports parameter for number and date formatting; en_US
            // fixes it regardless of the machine's locale.
            java.util.Locale locale = new java.util.Locale("en", "US");
            Export report = new Export();
            parametro.put("empresa", format.getEmpresa());
            parametro.put("ruc", format.getRuc());
            parametro.put("sede", format.getTienda());
            parametro.put("fecha", format.getDateOfDay());
            parametro.put("usuario", format.getUsuario());
            // The connection is supplied both as the REPORT_CONNECTION parameter and through
            // setConnection below.
            parametro.put("REPORT_CONNECTION", con);
            parametro.put("REPORT_LOCALE", locale);
            report.setConnection(con.getConecion());
            // getResult reads the combo and id_proveedor at print time, so the report follows the
            // current selection, not the last grid query.
            report.setResult(this.getResult());
            report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\creditos\\CuentasporPagar\\EstadoCuentaProveedor.jasper");
            report.setParameters(parametro);
            report.loadReport();
            report.getReporView(this);
            // Closed only after getReporView returns.
            con.CerrarConexion();
        } catch (Exception ex) {
            Logger.getLogger(frmEstadoCuentaXCliente.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Looks up a person by exact document number off the event thread; when at least one row
     * matches, the first row fills the name and document fields and sets id_proveedor, otherwise
     * the selection list is opened so the user can pick instead.
     */
    private void cargarCliente(final String condicion) {
        SwingWorker work = new SwingWorker() {
            private IdSistema IdS;
            private LogCliente LogCli;
            private ListTableModel tblCli;

            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                // quotes are doubled so the typed document cannot break out of the SQL literal
                IdS.setCondicion(" where doc_persona='" + condicion.replace("'", "''") + "'");
                LogCli = new LogCliente(format.paramsDatabase());
                tblCli = LogCli.V_CLIENTE(IdS);
                return tblCli;
            }

            @Override
            protected void done() {
               if(tblCli.getRowCount()>0)
               {
                // Columns of the lookup result: 0 is the id, 1 the name, 3 the document number.
                txtNombre.setText(tblCli.getValueAt(0, 1).toString());
                txtDocProveedor.setText(tblCli.getValueAt(0, 3).toString());
                id_proveedor=tblCli.getValueAt(0, 0).toString();
                IdS=null;
                LogCli=null;
               }
               else
               {
                   // Runs from done(), on the event thread, so opening the dialog here is allowed.
                   SeleccionarCliente();
               }
            }
        };
        work.execute();
    }

    /**
     * Reads op, doc_cliente, cliente and Id_Cliente from the dialog once setVisible returns; only
     * when op is 1 are the fields and id_proveedor replaced, otherwise the previous supplier stays
     * selected.
     */
    private void SeleccionarCliente() {
        frmListarClientes f = new frmListarClientes(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.op == 1) {
            txtDocProveedor.setText(f.doc_cliente);
            txtNombre.setText(f.cliente);
            id_proveedor=f.Id_Cliente;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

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
        jLabel5 = new javax.swing.JLabel();
        txtDocProveedor = new javax.swing.JTextField();
        txtNombre = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        cmbCondicion = new javax.swing.JComboBox<>();

        setTitle("Estado de cuenta a al fecha :");

        jPanel1.setPreferredSize(new java.awt.Dimension(767, 220));
        jPanel1.setLayout(new java.awt.BorderLayout());

        // Empty placeholder model; Cabecera installs the real columns after this method returns.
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

        // Absolute layout: every child below is placed with setBounds, so resizing the frame does
        // not move them.
        jPanel3.setLayout(null);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Proveedor :");
        jPanel3.add(jLabel5);
        jLabel5.setBounds(0, 30, 90, 26);

        txtDocProveedor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocProveedorKeyPressed(evt);
            }
        });
        jPanel3.add(txtDocProveedor);
        txtDocProveedor.setBounds(100, 30, 80, 26);
        jPanel3.add(txtNombre);
        txtNombre.setBounds(180, 30, 470, 26);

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
        jButton1.setBounds(650, 30, 90, 30);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Cond/Credito :");
        jPanel3.add(jLabel4);
        jLabel4.setBounds(0, 0, 90, 26);

        // Placeholder items; CondicionCredito swaps in the real model after this method returns.
        cmbCondicion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbCondicion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbCondicionActionPerformed(evt);
            }
        });
        jPanel3.add(cmbCondicion);
        cmbCondicion.setBounds(100, 0, 120, 26);

        jPanel2.add(jPanel3, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * "Imprimir" builds and shows the report synchronously on the event thread.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        this.ValidaImprecion();
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * "Salir" closes the internal frame; a listener may veto the close, in which case the veto is
     * logged and the frame stays open.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmCreditosPorVendedor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton3ActionPerformed

    private void txtDocProveedorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDocProveedorKeyPressed
        // Enter with non-empty text looks the supplier up by document; F1 always opens the
        // selection list; other keys do nothing here.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            try {
                if (txtDocProveedor.getText().length() > 0) {
                    cargarCliente(txtDocProveedor.getText());
                }
            } catch (Exception ex) {
                Logger.getLogger(frmNewChequebancario.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            this.SeleccionarCliente();
        }
    }//GEN-LAST:event_txtDocProveedorKeyPressed

    /**
     * "Consultar" uses whatever condition and supplier are selected at the moment of the click.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        this.Listar();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void cmbCondicionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbCondicionActionPerformed
    }//GEN-LAST:event_cmbCondicionActionPerformed

    /**
     * Each entry pairs a code with its label; the codes 01 to 04 must match the literals compared
     * in getResult and Listar, or a choice falls through every branch.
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
    private javax.swing.JComboBox cmbCondicion;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JTable tblGridCreditos;
    private javax.swing.JTextField txtDocProveedor;
    private javax.swing.JTextField txtNombre;
    // End of variables declaration//GEN-END:variables
}
