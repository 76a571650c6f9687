/*
 * Plans which customers a salesperson visits on a given weekday. The user picks a vendor and a
 * date, and the weekday combo follows the date. Consultar loads that vendor's customers for that
 * weekday into the grid. The grid model is both the display and the data to save: Grabar sends
 * every row, including the hidden client and address ids, together with vendor, day, date, branch
 * and user. Imprimir reruns the same vendor/day filter as a ResultSet and shows it in a Jasper
 * report with company and branch parameters. The constructor must create the day combo model
 * before any date is used to select a day.
 */
package vista.gui.ventas;

import Common.LDiassemana;
import Common.LPersonal;

import Components.BoundsPopupMenuListener;
import Components.ComboBox.ComboBoxModel;
import Components.os.Export;

import Reportes.ventas.frmClientes__X__Vendedor__FV;
import Reportes.ventas.frmVentasXporducto;

import Security.EUsuario;
import Security.LUsuario;
import Security.frmLogin;

import TableModel.ListTableModel;

import Utils.DateTime;

import database.Conexion;
import database.DataSet;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.sql.ResultSet;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import sistema.ModelClass;

import sysgrif.ident.planillas.IdPersona;
import sysgrif.ident.ventas.IdProgramacionVisitas;
import sysgrif.logic.planillas.LogPersona;
import sysgrif.logic.ventas.LProgramacionVisitas;

import util.Gutil;

public class frmProgramacionVisitasClientes extends javax.swing.JInternalFrame {

    /**
     * Taken from the first element of the logged-in user collection at construction; its id is
     * stamped on every saved program.
     */
    private EUsuario ListUsuario;
    /**
     * Seven-column grid model built by CabModel; Grabar passes this same instance to the save
     * logic, so the rows it holds at that moment, hidden id columns included, are what gets saved.
     */
    private ModelClass Model;
    /**
     * Their selected values, not the displayed text, are the ids used in the query filter and in
     * the save.
     */
    private ComboBoxModel cboVendedor, cboDias;
    Gutil format = new Gutil();
    private IdProgramacionVisitas IdPv;
    private LProgramacionVisitas LPV;
    /**
     * Shared between ValidaImprecion, which sets it to the plain date, and getResult, which later
     * overwrites it with a "Desde :" prefix.
     */
    private String fecha;
    /**
     * Written by the background worker in LLenarVisitas and read in its done() on the event
     * thread.
     */
    private ListTableModel tblVisitas;
    private IdPersona IdP;
    /**
     * Recreated on every query and report, so no state carries over between calls.
     */
    private LogPersona LogP;

    public frmProgramacionVisitasClientes() {
        // CabModel must run after initComponents, because it replaces the placeholder table model
        // the generated code installs.
        initComponents();
        CabModel();
        // Creates cboDias as well, so it must run before the day is selected below and before the
        // date listener can fire.
        CargarVendedor();
        this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        // iterator().next() throws NoSuchElementException if no user is loaded, so the form cannot
        // be built without a logged-in user.
        this.ListUsuario = LUsuario.Usuario().iterator().next();
        // The date is set before the listener is attached, so this does not update the day; the
        // explicit selection below handles the initial day.
        txtFecha.setDate(format.getDateOfDay());
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbVendedor.addPopupMenuListener(listener);
        format.MetroTableUI(tblGrid, jScrollPane1);
        cboDias.setSelectedValue(format.getNumberOfDay());
        // cmbDias is disabled, so changing the date here is the only way the user changes the
        // weekday used for queries and saves.
        txtFecha.getDateEditor().addPropertyChangeListener(
            new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent e) {
                    if ("date".equals(e.getPropertyName())) {
                        DateTime fec_desde = new DateTime((Date) e.getNewValue());
                        try {
                            // If the day number cannot be computed, the error is logged and the
                            // previous day stays selected.
                            cboDias.setSelectedValue(format.getNumberDay(fec_desde.getDate()));
                        } catch (Exception ex) {
                            Logger.getLogger(frmProgramacionVisitasClientes.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
            });
        
        
    }

    private void CargarVendedor() {
        cboVendedor = LPersonal.CboColaborador();
        cmbVendedor.setModel(cboVendedor);
        LLenarDias();
    }

    private void LLenarDias() {
        cboDias = LDiassemana.CboDias();
        cmbDias.setModel(cboDias);
    }

    /**
     * Columns 0–4 are shown. Columns 5 and 6 carry the client and address ids that the save needs;
     * they stay in the model but are hidden from view.
     */
    private void CabModel() {
        Model = new ModelClass();
        Model.addColumn("Ruc/Dni");
        Model.addColumn("Cliente");
        Model.addColumn("Direccion");
        Model.addColumn("Zona");
        Model.addColumn("Saldo");
        Model.addColumn("IdCliente");
        Model.addColumn("IdDireccion");
        tblGrid.setModel(Model);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(250);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(150);
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{5, 6});
    }

    private void LLenarVisitas() {

        // The query runs off the event thread; only done() touches the grid, which keeps Swing
        // updates on the event thread.
        SwingWorker work = new SwingWorker() {

            @Override
            protected Object doInBackground() throws Exception {
                IdP = new IdPersona();
                LogP = new LogPersona(format.paramsDatabase());
                // The day id is inserted unquoted and the vendor id quoted. For example, day 3 and
                // vendor V01 give " where id_diasemana = 3 and id_vendedor='V01'".
                IdP.setCondicion(" where id_diasemana = " + cboDias.getSelectedValue() + " and id_vendedor='" + cboVendedor.getSelectedValue() + "'");
                tblVisitas = LogP.v__programacion__visitas__clientes__x__vendedor(IdP);
                return tblVisitas;
            }

            @Override
            protected void done() {
                super.done();
                // Clearing first means each Consultar replaces the grid instead of appending to
                // earlier results.
                Model.removeAllRows();
                for (int i = 0; i < tblVisitas.getRowCount(); i++) {
                    // Source columns 0, 1, 2, 8, 9, 5 and 11 map to Ruc/Dni, Cliente, Direccion,
                    // Zona, Saldo (money-formatted), IdCliente and IdDireccion. Column 9 must be
                    // non-null because toString is called on it.
                    Model.addRow(new Object[]{tblVisitas.getValueAt(i, 0), tblVisitas.getValueAt(i, 1),
                        tblVisitas.getValueAt(i, 2), tblVisitas.getValueAt(i, 8), format.FormatMoney(tblVisitas.getValueAt(i, 9).toString()),
                        tblVisitas.getValueAt(i, 5), tblVisitas.getValueAt(i, 11)});
                }
            }
        };
        work.execute();
    }

    /**
     * Any exception, for example Integer.valueOf failing on a non-numeric day value, propagates to
     * BtnNuevoActionPerformed, which only logs it.
     */
    private void Grabar() throws Exception {
        this.IdPv = new IdProgramacionVisitas();
        this.LPV = new LProgramacionVisitas(format.paramsDatabase());
        IdPv.setId_vendedor(cboVendedor.getSelectedValue().toString());
        IdPv.setId_diasemana(Integer.valueOf(cboDias.getSelectedValue().toString()));
        DateTime fec_desde = new DateTime(txtFecha.getDate());
        IdPv.setFechaVisita(fec_desde.getDate());
        // New programs are always saved with state 1.
        IdPv.setId_estado(1);
        IdPv.setModelo(Model);
        IdPv.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        IdPv.setId_usuario(ListUsuario.getId_usuario());
        // Whatever the save returns is shown to the user as is in a dialog.
        Object[] result = LPV.GrabarProgramacion(IdPv);
        JOptionPane.showMessageDialog(rootPane, result);
    }

    /**
     * Uses the same vendor/day filter as LLenarVisitas, but asks for a ResultSet for the report
     * instead of a table model.
     */
    private ResultSet getResult() {
        ResultSet rs = null;
        try {
            this.IdP = new IdPersona();
            this.LogP = new LogPersona(format.paramsDatabase());
            DateTime fec_desde = new DateTime(txtFecha.getDate());
            // This prefixed value arrives too late for the report, because ValidaImprecion has
            // already put the plain date into the parameter map.
            fecha = "Desde :" + fec_desde.getDate();
            IdP.setCondicion(" where id_diasemana = " + cboDias.getSelectedValue() + " and id_vendedor='" + cboVendedor.getSelectedValue() + "'");
            rs = LogP.v__programacion__visitas__clientes__x__vendedor_r(IdP);
            return rs;
        } catch (Exception ex) {
            // Any failure is logged and yields null, so the report receives a null result set.
            rs = null;
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
            return rs;
        }
    }

    private void ValidaImprecion() {
        // Opens its own connection from the Conexion constants; it is handed to the report and
        // closed once the viewer call returns.
        DataSet con = new DataSet();
        con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
        con.Conectarse();
        DateTime fec_desde = new DateTime(txtFecha.getDate());
        try {
            // If the date cannot be read, the error is logged and fecha keeps its previous value
            // for the report parameter.
            fecha = fec_desde.getDate();
        } catch (Exception ex) {
            Logger.getLogger(frmClientes__X__Vendedor__FV.class.getName()).log(Level.SEVERE, null, ex);
        }
        Map parametro = new HashMap<>();
        // A fixed en-US locale, passed as REPORT_LOCALE, sets how the report formats numbers and
        // dates whatever the machine locale is.
        Locale locale = new Locale("en", "US");
        Export report = new Export();
        parametro.put("empresa", format.getEmpresa());
        parametro.put("ruc", format.getRuc());
        parametro.put("sucursal", format.getTienda());
        parametro.put("usuario", frmLogin.USUARIO);
        parametro.put("REPORT_CONNECTION", con);
        parametro.put("fecha", fecha);
        parametro.put("REPORT_LOCALE", locale);
        report.setConnection(con.getConecion());
        // Absolute file path to the compiled report template; the report only loads on machines
        // that have this path.
        report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\ventas\\ClientesPorVendedorFuerzaVentas.jasper");
        report.setParameters(parametro);
        // Calls getResult here, after the parameters are built, so the query runs with the vendor
        // and day selected at print time.
        report.setResult(getResult());
        report.loadReport();
        report.getReporView(this);
        con.CerrarConexion();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        cmbVendedor = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        txtFecha = new com.toedter.calendar.JDateChooser();
        jLabel3 = new javax.swing.JLabel();
        cmbDias = new javax.swing.JComboBox<>();
        jButton1 = new javax.swing.JButton();
        jRadioButton1 = new javax.swing.JRadioButton();
        jRadioButton2 = new javax.swing.JRadioButton();
        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        btnGrabar = new javax.swing.JButton();
        BtnNuevo = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();

        setClosable(true);
        setTitle("Programaci\u00f3n de visitas clientes");
        setPreferredSize(new java.awt.Dimension(912, 495));

        jPanel2.setPreferredSize(new java.awt.Dimension(896, 70));
        // A null layout means every control below is placed with fixed pixel bounds.
        jPanel2.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Vendedor :");
        jPanel2.add(jLabel1);
        jLabel1.setBounds(0, 35, 80, 30);

        // Placeholder items that CargarVendedor replaces with the real vendor model.
        cmbVendedor.setModel(new DefaultComboBoxModel<>(
            new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel2.add(cmbVendedor);
        cmbVendedor.setBounds(92, 35, 140, 30);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("F.Programacion :");
        jPanel2.add(jLabel2);
        jLabel2.setBounds(240, 35, 110, 30);
        jPanel2.add(txtFecha);
        txtFecha.setBounds(370, 35, 110, 30);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Corresponde a :");
        jPanel2.add(jLabel3);
        jLabel3.setBounds(490, 35, 100, 30);

        // Disabled, so the user cannot pick the day directly; it follows the date through the
        // listener in the constructor.
        cmbDias.setEditable(true);
        cmbDias.setForeground(new java.awt.Color(51, 51, 51));
        cmbDias.setEnabled(false);
        jPanel2.add(cmbDias);
        cmbDias.setBounds(596, 35, 120, 30);

        jButton1.setText("Consultar");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton1);
        jButton1.setBounds(720, 35, 110, 30);

        // Both radio buttons share a group, so only one can be selected at a time.
        buttonGroup1.add(jRadioButton1);
        jRadioButton1.setText("Registrado");
        jPanel2.add(jRadioButton1);
        jRadioButton1.setBounds(90, 10, 90, 23);

        buttonGroup1.add(jRadioButton2);
        jRadioButton2.setText("Programado");
        jPanel2.add(jRadioButton2);
        jRadioButton2.setBounds(200, 10, 100, 23);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel3.setPreferredSize(new java.awt.Dimension(0, 40));
        jPanel3.setLayout(null);

        btnGrabar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/download.png"))); // NOI18N
        // btnGrabar is labeled Imprimir and prints the report, while BtnNuevo below is labeled
        // Grabar and saves.
        btnGrabar.setText("Imprimir");
        btnGrabar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnGrabar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        jPanel3.add(btnGrabar);
        btnGrabar.setBounds(110, 1, 110, 38);

        BtnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png"))); // NOI18N
        BtnNuevo.setText("Grabar");
        BtnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        BtnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BtnNuevoActionPerformed(evt);
            }
        });
        jPanel3.add(BtnNuevo);
        BtnNuevo.setBounds(0, 1, 110, 38);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        jButton3.setText("Salir");
        jButton3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton3);
        jButton3.setBounds(220, 1, 110, 38);

        jPanel1.add(jPanel3, java.awt.BorderLayout.PAGE_END);

        jPanel4.setLayout(new java.awt.BorderLayout());

        // Placeholder model that CabModel replaces in the constructor.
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

        jPanel4.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel4, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Reloads the grid from the current vendor and weekday selection.
        LLenarVisitas();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        try {
            // Closing can be vetoed by a listener; a veto is logged and the frame stays open.
            setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmProgramacionVisitasClientes.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_jButton3ActionPerformed

    private void BtnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_BtnNuevoActionPerformed
        try {
            // Saves the current grid rows as a visit program for the selected vendor, day and
            // date.
            Grabar();
        } catch (Exception ex) {
            Logger.getLogger(frmProgramacionVisitasClientes.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_BtnNuevoActionPerformed

    private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGrabarActionPerformed
        // Prints the report for the current vendor and weekday; it does not depend on what the
        // grid is showing.
        ValidaImprecion();
    }//GEN-LAST:event_btnGrabarActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton BtnNuevo;
    private javax.swing.JButton btnGrabar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JComboBox<String> cmbDias;
    private javax.swing.JComboBox<String> cmbVendedor;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton3;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JRadioButton jRadioButton1;
    private javax.swing.JRadioButton jRadioButton2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tblGrid;
    private com.toedter.calendar.JDateChooser txtFecha;
    // End of variables declaration//GEN-END:variables
}
