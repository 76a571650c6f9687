/*
 * Lists a store's cash-box payment movements between two dates in a grid, totals the active ones
 * by currency, and prints the same selection through a compiled report template. The filter
 * controls become a SQL where clause in two places: the worker in ListarVereficacionVentas fills
 * Model and the totals, and WorkListarServicios streams rows into ModelReport, which getCobranzas
 * then passes to the report. The filter text, the Anulados, Activos and Quitar Filtro boxes and
 * the Operaciones button refresh the grid. The Imprimir button starts the report load. Both
 * queries run on SwingWorker threads, and the grid, totals and buttons are updated from done,
 * which Swing runs on the event thread.
 */
package Reportes.Caja;

import Common.LComprobantes;

import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;
import Components.JTextFieldHint;
import Components.os.Export;

import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import sistema.ModelClass;

import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;

import util.Gutil;

public class frmVereficacionCobranzas extends javax.swing.JInternalFrame {

  /**
   * Holds the 18 display columns built by Cabcera. The list worker's done() empties it and refills
   * it after each finished query.
   */
  private ModelClass Model;
  /**
   * Holds the list worker that was started last. Each worker's done() compares itself with this
   * field and discards its result when a newer query has started since.
   */
  private SwingWorker listarActual;
  private ComboBoxModel cboComprobante;
  /**
   * Shared helper that supplies today's date, the store id, the database parameters, money
   * formatting, the company name and tax id, and the grid styling.
   */
  Gutil format = new Gutil();
  /**
   * Holds the rows for the printed report. ModelCabecera swaps in an empty 17-column model at the
   * start of each report query, WorkListarServicios fills it, and LlenarReporte hands it to
   * getCobranzas.
   */
  private ModelClass ModelReport;

  /**
   * Creates new form frmVereficacionCobranzas
   */
  public frmVereficacionCobranzas() {
    // initComponents must run first, because every step after it uses the components it creates.
    initComponents();
    // Replaces the designer's four-column placeholder model with the real grid columns.
    Cabcera();
    BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
    // Giving the north pane a zero preferred size hides the internal frame's title bar.
    ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
    this.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
    // From this point, every insert or delete in the filter text runs a grid query.
    setJTexFieldChanged_Generico(txtFiltrar);
    HabilitaFiltro();
    // Both dates default to today, so the first query covers a single day.
    txtDesde.setDate(format.getDateOfDay());
    txtHasta.setDate(format.getDateOfDay());
    // Imprimir stays off until a grid query returns at least one row.
    btnEjecutar.setEnabled(false);
    format.MetroTableUI(tblGrid, jScrollPane1);
  }

  private void LLenarTipComprobante() {
    cboComprobante = LComprobantes.CboComprobantes();
  }

  /**
   * Builds the 18 grid columns. The list worker's done() fills each row by position, so the order
   * here must match the array it builds.
   */
  private void Cabcera() {
    Model = new ModelClass();
    Model.addColumn("Tipo");
    Model.addColumn("Serie");
    Model.addColumn("Numero");
    Model.addColumn("Fecha Mov");
    Model.addColumn("Documento");
    Model.addColumn("Codigo");
    Model.addColumn("Cliente");
    Model.addColumn("M");
    Model.addColumn("Importe");
    Model.addColumn("Pago");
    Model.addColumn("Hora");
    Model.addColumn("Vendedor");
    Model.addColumn("Emitido por");
    Model.addColumn("Anulado por");
    Model.addColumn("Autorizado por");
    Model.addColumn("Caja");
    Model.addColumn("Est");
    Model.addColumn("Op");

    // With auto-resize off, the preferred widths below are kept and the grid scrolls sideways
    // instead of squeezing columns.
    tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    tblGrid.setModel(Model);
    // Widths are set only for columns 0 to 15, so Est and Op keep the default width.
    tblGrid.getColumnModel().getColumn(0).setPreferredWidth(60);
    tblGrid.getColumnModel().getColumn(1).setPreferredWidth(60);
    tblGrid.getColumnModel().getColumn(2).setPreferredWidth(80);
    tblGrid.getColumnModel().getColumn(3).setPreferredWidth(100);
    tblGrid.getColumnModel().getColumn(4).setPreferredWidth(130);
    tblGrid.getColumnModel().getColumn(5).setPreferredWidth(120);
    tblGrid.getColumnModel().getColumn(6).setPreferredWidth(200);
    tblGrid.getColumnModel().getColumn(7).setPreferredWidth(50);
    tblGrid.getColumnModel().getColumn(8).setPreferredWidth(90);
    tblGrid.getColumnModel().getColumn(9).setPreferredWidth(90);
    tblGrid.getColumnModel().getColumn(10).setPreferredWidth(90);
    tblGrid.getColumnModel().getColumn(11).setPreferredWidth(200);
    tblGrid.getColumnModel().getColumn(12).setPreferredWidth(70);
    tblGrid.getColumnModel().getColumn(13).setPreferredWidth(50);
    tblGrid.getColumnModel().getColumn(14).setPreferredWidth(50);
    tblGrid.getColumnModel().getColumn(15).setPreferredWidth(100);
    // Makes RenderTelefono the renderer for every grid cell whose column class is Object.
    tblGrid.setDefaultRenderer(Object.class, new RenderTelefono(16));

  }

  /**
   * Fills the grid on a background thread. Each call starts a new worker, and typing in the filter
   * box calls it once per insert or delete. Nothing here cancels an earlier worker, but only the
   * most recently started one fills the grid.
   */
  private void ListarVereficacionVentas() {
    // This raw worker returns the loaded table and also keeps it in tblData, which done() reads
    // instead of calling get().
    SwingWorker worker = new SwingWorker() {
      private IdFacturacion IdF;
      private LogFacturacion LogF;
      ListTableModel tblData;

      @Override
      protected ListTableModel doInBackground() {
        // A new IdFacturacion and LogFacturacion are made for each query, so two workers running
        // at once never share a condition object.
        IdF = new IdFacturacion();
        LogF = new LogFacturacion(format.paramsDatabase());
        // Dates go into the SQL as dd/MM/yyyy text and are compared with fecha_mov cast to a date,
        // so both ends of the range are included. Both choosers must hold a date, because
        // formatting null throws a NullPointerException.
        SimpleDateFormat formateador = new SimpleDateFormat("dd/MM/yyyy");
        String fecha_desde = formateador.format(txtDesde.getDate());
        String fecha_Hasta = formateador.format(txtHasta.getDate());
        String condi = null;
        if (chkTodLets.isSelected()) {
          condi = "";
        } else if (chkIniciales.isSelected()) {
          condi = "nrocuota=0 and ";
        } else {
          condi = "nrocuota<>0 and nrocuota<>-99 and";
        }
        // Unless Inc.Contado Banco is ticked, rows whose IDTIPVENTA is 3 or more are left out.
        String contado_banco = "";
        if (chkIncContadoBanco.isSelected()) {
          contado_banco = "";
        } else {
          contado_banco = "and IDTIPVENTA::integer<3";
        }
        // In this branch the filter text is matched against CLIENTE joined with Documento, while
        // the cash-box branch matches CLIENTE alone. Single quotes are doubled so the text stays
        // inside its SQL literal, e.g. ab'c becomes '%ab''c%'.
        if (chkTodo.isSelected()) {
          // Anulados keeps rows whose id_estado is not 1, Activos keeps rows whose id_estado is 1,
          // and with neither selected the state is not filtered.
          if (chkAnulados.isSelected()) {
            IdF.setCondicion("where id_sucursal=" + format.getIdTienda() + " and " + condi + " id_estado<>1 and  fecha_mov::date>='" + fecha_desde + "' and fecha_mov::date<='" + fecha_Hasta + "' and CLIENTE || Documento ILIKE '%" + txtFiltrar.getText().replace("'", "''") + "%' " + contado_banco + " order by id_movimcaja ");
          } else if (chkActivos.isSelected()) {
            IdF.setCondicion("where  id_sucursal=" + format.getIdTienda() + " and  " + condi + " id_estado=1 and  fecha_mov::date>='" + fecha_desde + "' and fecha_mov::date<='" + fecha_Hasta + "' and CLIENTE || Documento ILIKE '%" + txtFiltrar.getText().replace("'", "''") + "%' " + contado_banco + " order by id_movimcaja ");
          } else {
            IdF.setCondicion("where  id_sucursal=" + format.getIdTienda() + " and  " + condi + "  fecha_mov::date>='" + fecha_desde + "' and fecha_mov::date<='" + fecha_Hasta + "' and CLIENTE || Documento ILIKE '%" + txtFiltrar.getText().replace("'", "''") + "%' " + contado_banco + " order by id_movimcaja ");
          }
        } else {
          String caja = idCajaFiltro();
          if (chkAnulados.isSelected()) {
            IdF.setCondicion("where  id_sucursal=" + format.getIdTienda() + " and  " + condi + " id_estado<>1  and idcaja=" + caja + "  and fecha_mov::date>='" + fecha_desde + "' and fecha_mov::date<='" + fecha_Hasta + "' and CLIENTE ILIKE '%" + txtFiltrar.getText().replace("'", "''") + "%' " + contado_banco + " order by id_movimcaja");
          } else if (chkActivos.isSelected()) {
            IdF.setCondicion("where  id_sucursal=" + format.getIdTienda() + " and  " + condi + " id_estado=1 and idcaja=" + caja + "  and fecha_mov::date>='" + fecha_desde + "' and fecha_mov::date<='" + fecha_Hasta + "' and CLIENTE ILIKE '%" + txtFiltrar.getText().replace("'", "''") + "%'   " + contado_banco + "  order by id_movimcaja");
          } else {
            IdF.setCondicion("where  id_sucursal=" + format.getIdTienda() + " and  " + condi + " idcaja=" + caja + "  and fecha_mov::date>='" + fecha_desde + "' and fecha_mov::date<='" + fecha_Hasta + "' and CLIENTE ILIKE '%" + txtFiltrar.getText().replace("'", "''") + "%' " + contado_banco + "  order by id_movimcaja");
          }
        }

        // The query runs to completion on the worker thread before done() is scheduled.
        tblData = LogF.V_LISTAR_VERICACION_COBRANSAS(IdF);
        return tblData;
      }

      @Override
      protected void done() {
        // Only the most recently started query may fill the grid.
        if (listarActual != this) {
          return;
        }
        // Source column 4 must hold a Date. Its time is shown in 12-hour form, e.g. 14:05:09
        // appears as 2:05:09 PM in an English locale.
        SimpleDateFormat formahora = new SimpleDateFormat("h:mm:ss a");
        // The grid is cleared even when the new result is empty, so rows from an earlier filter
        // never remain.
        Model.removeAllRows();
        if (tblData.getRowCount() > 0) {
          // The button is only ever switched on here, so after an empty result it keeps whatever
          // state it had before.
          btnEjecutar.setEnabled(true);
          for (int i = 0; i < tblData.getRowCount(); i++) {
            String hora = formahora.format(tblData.getValueAt(i, 4));
            // Values are placed by position against Cabcera's columns. Source column 4 feeds both
            // Fecha Mov and Hora, columns 10 and 11 are money-formatted into Importe and Pago, and
            // 20 and 21 go to Anulado por and Autorizado por. Source columns 0, 6, 17, 18 and 19
            // are not shown, so tblData needs at least 22 columns.
            Model.addRow(new Object[]{tblData.getValueAt(i, 1), tblData.getValueAt(i, 2), tblData.getValueAt(i, 3), tblData.getValueAt(i, 4), tblData.getValueAt(i, 5),
              tblData.getValueAt(i, 7), tblData.getValueAt(i, 8), tblData.getValueAt(i, 9), format.FormatMoney(tblData.getValueAt(i, 10).toString()), format.FormatMoney(tblData.getValueAt(i, 11).toString()), hora, tblData.getValueAt(i, 12), tblData.getValueAt(i, 13), tblData.getValueAt(i, 20), tblData.getValueAt(i, 21), tblData.getValueAt(i, 14),
              tblData.getValueAt(i, 15), tblData.getValueAt(i, 16)});
          }
        }
        // Totals are recomputed from the full result. An empty result shows zero in both boxes.
        Totales(tblData);
      }
    };
    listarActual = worker;
    worker.execute();

  }

  /**
   * Sums column 11 over the rows whose column 15 parses to 1: into the soles total when column 9
   * is PEN in any case, and into the dollar total otherwise. For example, rows (1, PEN, 100.50),
   * (1, USD, 20) and (0, PEN, 30) give 100.5 and 20, and the third row is skipped. A non-integer
   * in column 15 or a non-numeric amount throws NumberFormatException.
   */
  private void Totales(ListTableModel tbl) {
    double TOTAL_S_VENTA = 0;
    double TOTAL_$_VENTA = 0;
    for (int i = 0; i < tbl.getRowCount(); i++) {
      if (Integer.valueOf(tbl.getValueAt(i, 15).toString()) == 1) {
        if (tbl.getValueAt(i, 9).toString().equalsIgnoreCase("PEN")) {
          TOTAL_S_VENTA = TOTAL_S_VENTA + Double.valueOf(tbl.getValueAt(i, 11).toString());
        } else {
          TOTAL_$_VENTA = TOTAL_$_VENTA + Double.valueOf(tbl.getValueAt(i, 11).toString());
        }
      }

    }
    // FormatMoney receives the double's plain string form, e.g. "100.5".
    txtTotal_S_Venta.setText(format.FormatMoney(String.valueOf(TOTAL_S_VENTA)));
    txtTotal_$_Venta.setText(format.FormatMoney(String.valueOf(TOTAL_$_VENTA)));
  }

  private void HabilitaFiltro() {
    if (chkTodo.isSelected()) {
      txtIdCajaMov.setEnabled(false);
      txtCajaMov.setEnabled(false);
    } else {
      txtIdCajaMov.setEnabled(true);
      txtCajaMov.setEnabled(true);
    }
  }

  /**
   * Trims the id and returns it only if it is one or more digits, otherwise "0". For example, " 12
   * " gives "12", while "" and "1a" both give "0". The result is pasted straight into the SQL
   * text, so it must stay numeric.
   */
  private String idCajaFiltro() {
    String texto = txtIdCajaMov.getText().trim();
    return texto.matches("\\d+") ? texto : "0";
  }

  /**
   * Runs WorkListarServicios and opens the report only after the worker has finished without an
   * exception. The listener decides when getCobranzas runs, not the worker itself.
   */
  private void LlenarReporte() {
    WorkListarServicios tarea = new WorkListarServicios();
    PropertyChangeListener doneListener = new PropertyChangeListener() {
      @Override
      public void propertyChange(PropertyChangeEvent e) {
        // getProgress is 0 here because the worker never calls setProgress, so the bar is set to
        // indeterminate mode instead.
        if (e.getNewValue() == SwingWorker.StateValue.STARTED) {
          int progress = tarea.getProgress();
          jProgressBar.setValue(progress);
          jProgressBar.setIndeterminate(true);
          // Disabling Imprimir blocks a second report run while this one is loading.
          btnEjecutar.setEnabled(false);
        }
        if (e.getNewValue() == SwingWorker.StateValue.DONE) {
          jProgressBar.setIndeterminate(false);
          btnEjecutar.setEnabled(true);
          try {
            // get() rethrows any failure from doInBackground as an ExecutionException, so
            // getCobranzas is skipped when loading failed.
            tarea.get();
            getCobranzas(ModelReport);
          } catch (InterruptedException | ExecutionException ex) {
            // the worker has already logged and shown the error
          }
        }
      }
    };
    tarea.addPropertyChangeListener(doneListener);
    tarea.execute();
  }

  /**
   * Opens its own database connection. It passes the company name, tax id, the date range as
   * dd/MM/yyyy text and an en-US locale under REPORT_LOCALE, and uses modelo as the report's data.
   * The connection is closed once the viewer call returns.
   */
  private void getCobranzas(ModelClass modelo) {
    DataSet con = new DataSet();
    con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
    con.Conectarse();
    Map parametro = new HashMap();
    Locale locale = new Locale("en", "US");
    Export report = new Export();
    SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
    String fec_desde_p = format1.format(txtDesde.getDate());
    String fec_hasta_p = format1.format(txtHasta.getDate());

    parametro.put("empresa", format.getEmpresa());
    parametro.put("ruc", format.getRuc());
    parametro.put("desde", fec_desde_p);
    parametro.put("hasta", fec_hasta_p);
    parametro.put("REPORT_LOCALE", locale);
    report.setConnection(con.getConecion());
    // The compiled template is read from a fixed absolute path, so it must exist at that path on
    // each machine that prints.
    report.setInput("D:\\Sistemas\\app-resort-v2\\Plantillas\\caja\\rptVerificacionCobranzas.jasper");
    report.setParameters(parametro);
    report.setModeldata(modelo);
    report.loadReport();
    report.getReporViewModel(this);
    con.CerrarConexion();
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
    tblGrid = new javax.swing.JTable();
    jPanel4 = new javax.swing.JPanel();
    // The filter box is a JTextFieldHint built around a new JTextField with an icon name and hint
    // text. The constructor later attaches the document listener that refreshes the grid.
    txtFiltrar = new JTextFieldHint(new JTextField(), "ZoomIn_24","Ingrese el dato que desea filtrar");
    btnEjecutar = new javax.swing.JButton();
    jProgressBar = new javax.swing.JProgressBar();
    jPanel2 = new javax.swing.JPanel();
    chkTodo = new javax.swing.JRadioButton();
    chkSolo = new javax.swing.JRadioButton();
    jLabel1 = new javax.swing.JLabel();
    jLabel2 = new javax.swing.JLabel();
    jLabel3 = new javax.swing.JLabel();
    jLabel4 = new javax.swing.JLabel();
    txtIdCajaMov = new javax.swing.JTextField();
    txtCajaMov = new javax.swing.JTextField();
    chkAnulados = new javax.swing.JCheckBox();
    chkQuitarFiltro = new javax.swing.JCheckBox();
    btnOperaciones = new javax.swing.JButton();
    chkActivos = new javax.swing.JCheckBox();
    chkTodLets = new javax.swing.JCheckBox();
    chkIniciales = new javax.swing.JCheckBox();
    chkLetras = new javax.swing.JCheckBox();
    chkIncContadoBanco = new javax.swing.JCheckBox();
    jCheckBox1 = new javax.swing.JCheckBox();
    txtHasta = new com.toedter.calendar.JDateChooser();
    txtDesde = new com.toedter.calendar.JDateChooser();
    jPanel3 = new javax.swing.JPanel();
    jLabel10 = new javax.swing.JLabel();
    jLabel11 = new javax.swing.JLabel();
    txtTotal_$_Venta = new javax.swing.JTextField();
    txtTotal_S_Venta = new javax.swing.JTextField();

    jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
    jPanel1.setLayout(new java.awt.BorderLayout());

    // This is a designer placeholder that Cabcera replaces.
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

    jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

    jPanel4.setPreferredSize(new java.awt.Dimension(1004, 32));
    jPanel4.setLayout(new java.awt.BorderLayout());
    jPanel4.add(txtFiltrar, java.awt.BorderLayout.CENTER);

    btnEjecutar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/Printer_20.png"))); // NOI18N
    btnEjecutar.setText("Imprimir");
    btnEjecutar.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnEjecutarActionPerformed(evt);
      }
    });
    jPanel4.add(btnEjecutar, java.awt.BorderLayout.WEST);

    jPanel1.add(jPanel4, java.awt.BorderLayout.PAGE_START);

    jPanel1.add(jProgressBar, java.awt.BorderLayout.PAGE_END);

    getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

    jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
    jPanel2.setPreferredSize(new java.awt.Dimension(0, 80));
    // With a null layout, each control in this panel is placed only by the setBounds calls below.
    jPanel2.setLayout(null);

    chkTodo.setSelected(true);
    chkTodo.setText("Todo");
    chkTodo.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        chkTodoActionPerformed(evt);
      }
    });
    jPanel2.add(chkTodo);
    chkTodo.setBounds(5, 8, 49, 24);

    // chkTodo and chkSolo are not added to any ButtonGroup, so selecting one does not clear the
    // other. The queries read only chkTodo.
    chkSolo.setText("Solo");
    chkSolo.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        chkSoloActionPerformed(evt);
      }
    });
    jPanel2.add(chkSolo);
    chkSolo.setBounds(5, 35, 60, 24);

    jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel1.setText("Desde :");
    jPanel2.add(jLabel1);
    jLabel1.setBounds(290, 8, 60, 26);

    jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel2.setText("Hasta :");
    jPanel2.add(jLabel2);
    jLabel2.setBounds(290, 35, 60, 26);

    jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    jLabel3.setText("ID");
    jLabel3.setBorder(javax.swing.BorderFactory.createEtchedBorder());
    jPanel2.add(jLabel3);
    jLabel3.setBounds(70, 8, 30, 26);

    jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    jLabel4.setText("CAJA");
    jLabel4.setBorder(javax.swing.BorderFactory.createEtchedBorder());
    jPanel2.add(jLabel4);
    jLabel4.setBounds(100, 8, 190, 26);

    // Filters the characters typed into the cash-box id field. Text pasted in does not pass
    // through this handler, but idCajaFiltro still turns non-digit text into 0.
    txtIdCajaMov.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        txtIdCajaMovKeyPressed(evt);
      }
      public void keyTyped(java.awt.event.KeyEvent evt) {
        txtIdCajaMovKeyTyped(evt);
      }
    });
    jPanel2.add(txtIdCajaMov);
    txtIdCajaMov.setBounds(70, 35, 30, 26);
    jPanel2.add(txtCajaMov);
    txtCajaMov.setBounds(100, 35, 190, 26);

    buttonGroup1.add(chkAnulados);
    chkAnulados.setText("Anulados");
    chkAnulados.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        chkAnuladosActionPerformed(evt);
      }
    });
    jPanel2.add(chkAnulados);
    chkAnulados.setBounds(751, 8, 90, 23);

    chkQuitarFiltro.setText("Quitar Filtro");
    chkQuitarFiltro.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        chkQuitarFiltroActionPerformed(evt);
      }
    });
    jPanel2.add(chkQuitarFiltro);
    chkQuitarFiltro.setBounds(864, 10, 120, 23);

    btnOperaciones.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/Button_user.png"))); // NOI18N
    btnOperaciones.setText("Operaciones");
    btnOperaciones.setBorder(javax.swing.BorderFactory.createEtchedBorder());
    btnOperaciones.setMargin(new java.awt.Insets(0, 0, 0, 0));
    btnOperaciones.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnOperacionesActionPerformed(evt);
      }
    });
    jPanel2.add(btnOperaciones);
    btnOperaciones.setBounds(470, 7, 130, 52);

    buttonGroup1.add(chkActivos);
    chkActivos.setText("Activos");
    chkActivos.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        chkActivosActionPerformed(evt);
      }
    });
    jPanel2.add(chkActivos);
    chkActivos.setBounds(750, 40, 100, 23);

    buttonGroup1.add(chkTodLets);
    chkTodLets.setText("Todos");
    chkTodLets.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        chkTodLetsActionPerformed(evt);
      }
    });
    jPanel2.add(chkTodLets);
    chkTodLets.setBounds(640, 10, 80, 20);

    buttonGroup1.add(chkIniciales);
    chkIniciales.setText("Iniciales");
    // Iniciales and Letras have no listener. Picking either changes the next query but does not
    // start one.
    jPanel2.add(chkIniciales);
    chkIniciales.setBounds(640, 30, 100, 20);

    buttonGroup1.add(chkLetras);
    chkLetras.setText("Letras");
    jPanel2.add(chkLetras);
    chkLetras.setBounds(640, 50, 100, 23);

    chkIncContadoBanco.setText("Inc.Contado Banco");
    // This box has no listener. Its state is read only when the next grid or report query builds
    // its condition.
    jPanel2.add(chkIncContadoBanco);
    chkIncContadoBanco.setBounds(865, 30, 140, 23);

    jCheckBox1.setText("Tarjeta de Credito");
    jPanel2.add(jCheckBox1);
    jCheckBox1.setBounds(865, 50, 160, 23);
    jPanel2.add(txtHasta);
    txtHasta.setBounds(350, 35, 120, 26);
    jPanel2.add(txtDesde);
    txtDesde.setBounds(350, 8, 120, 26);

    getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

    jPanel3.setBorder(javax.swing.BorderFactory.createEtchedBorder());
    jPanel3.setPreferredSize(new java.awt.Dimension(0, 100));
    jPanel3.setLayout(null);

    jLabel10.setText("S /.");
    jPanel3.add(jLabel10);
    jLabel10.setBounds(740, 8, 50, 22);

    jLabel11.setText("US$");
    jPanel3.add(jLabel11);
    jLabel11.setBounds(740, 30, 50, 22);

    txtTotal_$_Venta.setEditable(false);
    txtTotal_$_Venta.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
    txtTotal_$_Venta.setBorder(javax.swing.BorderFactory.createEtchedBorder());
    jPanel3.add(txtTotal_$_Venta);
    txtTotal_$_Venta.setBounds(790, 30, 100, 22);

    txtTotal_S_Venta.setEditable(false);
    txtTotal_S_Venta.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
    txtTotal_S_Venta.setBorder(javax.swing.BorderFactory.createEtchedBorder());
    jPanel3.add(txtTotal_S_Venta);
    txtTotal_S_Venta.setBounds(790, 8, 100, 22);

    getContentPane().add(jPanel3, java.awt.BorderLayout.PAGE_END);

    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void btnEjecutarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEjecutarActionPerformed
    LlenarReporte();
  }//GEN-LAST:event_btnEjecutarActionPerformed

  private void chkTodoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkTodoActionPerformed
    HabilitaFiltro();
  }//GEN-LAST:event_chkTodoActionPerformed

  private void chkSoloActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkSoloActionPerformed
    HabilitaFiltro();
  }//GEN-LAST:event_chkSoloActionPerformed

  private void txtIdCajaMovKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdCajaMovKeyPressed

  }//GEN-LAST:event_txtIdCajaMovKeyPressed

  /**
   * Every typed character below '0' or above '9' is consumed, so only the digits 0 to 9 reach the
   * field as typed text.
   */
  private void txtIdCajaMovKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtIdCajaMovKeyTyped
    char caracter = evt.getKeyChar();
    if ((caracter < '0')
      || ((caracter > '9') && (caracter != KeyEvent.VK_BACK_SPACE))) {
      evt.consume();
    }
  }//GEN-LAST:event_txtIdCajaMovKeyTyped

  private void chkAnuladosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkAnuladosActionPerformed
    ListarVereficacionVentas();
  }//GEN-LAST:event_chkAnuladosActionPerformed

  private void chkQuitarFiltroActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkQuitarFiltroActionPerformed
    ListarVereficacionVentas();
  }//GEN-LAST:event_chkQuitarFiltroActionPerformed

  /**
   * When Solo is selected, the grid refreshes only if the cash-box name field holds some text;
   * otherwise a warning is shown and no query runs.
   */
  private void btnOperacionesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOperacionesActionPerformed
    if (chkSolo.isSelected()) {
      if (txtCajaMov.getText().length() > 0) {
        ListarVereficacionVentas();
      } else {
        JOptionPane.showMessageDialog(this, "Selecione la caja que desea filtrar", "Alerta", JOptionPane.WARNING_MESSAGE);
      }
    } else {
      ListarVereficacionVentas();
    }
  }//GEN-LAST:event_btnOperacionesActionPerformed

  private void chkActivosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkActivosActionPerformed
    ListarVereficacionVentas();
  }//GEN-LAST:event_chkActivosActionPerformed

  private void chkTodLetsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkTodLetsActionPerformed

  }//GEN-LAST:event_chkTodLetsActionPerformed

  /**
   * Forwards every document event of txt to printIt_Generico.
   */
  private void setJTexFieldChanged_Generico(JTextField txt) {
    DocumentListener documentListener = new DocumentListener() {
      @Override
      public void changedUpdate(DocumentEvent documentEvent) {
        printIt_Generico(documentEvent);
      }

      @Override
      public void insertUpdate(DocumentEvent documentEvent) {
        printIt_Generico(documentEvent);
      }

      @Override
      public void removeUpdate(DocumentEvent documentEvent) {
        printIt_Generico(documentEvent);
      }
    };
    txt.getDocument().addDocumentListener(documentListener);
  }

  /**
   * Skips CHANGE events, which report attribute changes, and refreshes the grid on each insert or
   * removal. Replacing non-empty text with setText fires a removal and then an insertion, so it
   * starts two queries, and listarActual lets only the second one fill the grid.
   */
  private void printIt_Generico(DocumentEvent documentEvent) {
    DocumentEvent.EventType type = documentEvent.getType();
    if (!type.equals(DocumentEvent.EventType.CHANGE)) {
      if (type.equals(DocumentEvent.EventType.INSERT)) {
        txtChanged_codigo();
      } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
        txtChanged_codigo();
      }
    }
  }

  private void txtChanged_codigo() {
    ListarVereficacionVentas();
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.ButtonGroup buttonGroup1;
  private javax.swing.JButton btnEjecutar;
  private javax.swing.JButton btnOperaciones;
  private javax.swing.JCheckBox chkActivos;
  private javax.swing.JCheckBox chkAnulados;
  private javax.swing.JCheckBox chkIncContadoBanco;
  private javax.swing.JCheckBox chkIniciales;
  private javax.swing.JCheckBox chkLetras;
  private javax.swing.JCheckBox chkQuitarFiltro;
  private javax.swing.JRadioButton chkSolo;
  private javax.swing.JCheckBox chkTodLets;
  private javax.swing.JRadioButton chkTodo;
  private javax.swing.JCheckBox jCheckBox1;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel10;
  private javax.swing.JLabel jLabel11;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel4;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel3;
  private javax.swing.JPanel jPanel4;
  private javax.swing.JProgressBar jProgressBar;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JTable tblGrid;
  private javax.swing.JTextField txtCajaMov;
  private com.toedter.calendar.JDateChooser txtDesde;
  private javax.swing.JTextField txtFiltrar;
  private com.toedter.calendar.JDateChooser txtHasta;
  private javax.swing.JTextField txtIdCajaMov;
  private javax.swing.JTextField txtTotal_$_Venta;
  private javax.swing.JTextField txtTotal_S_Venta;
  // End of variables declaration//GEN-END:variables

  private class WorkListarServicios extends SwingWorker<Void, Object[]> {

    /**
     * The cursor over the report query, which doInBackground reads one row at a time.
     */
    private ResultSet resultado;
    private IdFacturacion IdF;
    private LogFacturacion LogF;
    /**
     * Stays false until the first process call, the only batch that begins with the column-label
     * row.
     */
    private boolean cabeceraRecibida;

    /**
     * Builds the same where clause as the grid query from the current controls, then streams the
     * result. It publishes one label row taken from the metadata, followed by each data row, each
     * as its own chunk. Keep both condition builders in step so the printed report matches the
     * grid.
     */
    @Override
    public Void doInBackground() throws Exception {
      IdF = new IdFacturacion();
      LogF = new LogFacturacion(format.paramsDatabase());
      SimpleDateFormat formateador = new SimpleDateFormat("dd/MM/yyyy");
      String fecha_desde = formateador.format(txtDesde.getDate());
      String fecha_Hasta = formateador.format(txtHasta.getDate());
      String condi = null;
      if (chkTodLets.isSelected()) {
        condi = "";
      } else if (chkIniciales.isSelected()) {
        condi = "nrocuota=0 and ";
      } else {
        condi = "nrocuota<>0 and nrocuota<>-99 and";
      }
      String contado_banco = "";
      if (chkIncContadoBanco.isSelected()) {
        contado_banco = "";
      } else {
        contado_banco = "and IDTIPVENTA::integer<3";
      }
      if (chkTodo.isSelected()) {
        if (chkAnulados.isSelected()) {
          IdF.setCondicion("where id_sucursal=" + format.getIdTienda() + " and " + condi + " id_estado<>1 and  fecha_mov::date>='" + fecha_desde + "' and fecha_mov::date<='" + fecha_Hasta + "' and CLIENTE || Documento ILIKE '%" + txtFiltrar.getText().replace("'", "''") + "%' " + contado_banco + " order by id_movimcaja ");
        } else if (chkActivos.isSelected()) {
          IdF.setCondicion("where id_sucursal=" + format.getIdTienda() + " and " + condi + " id_estado=1 and  fecha_mov::date>='" + fecha_desde + "' and fecha_mov::date<='" + fecha_Hasta + "' and CLIENTE || Documento ILIKE '%" + txtFiltrar.getText().replace("'", "''") + "%' " + contado_banco + " order by id_movimcaja ");
        } else {
          IdF.setCondicion("where id_sucursal=" + format.getIdTienda() + " and " + condi + "  fecha_mov::date>='" + fecha_desde + "' and fecha_mov::date<='" + fecha_Hasta + "' and CLIENTE || Documento ILIKE '%" + txtFiltrar.getText().replace("'", "''") + "%' " + contado_banco + " order by id_movimcaja ");
        }
      } else {
        String caja = idCajaFiltro();
        if (chkAnulados.isSelected()) {
          IdF.setCondicion("where id_sucursal=" + format.getIdTienda() + " and " + condi + " id_estado<>1  and idcaja=" + caja + "  and fecha_mov::date>='" + fecha_desde + "' and fecha_mov::date<='" + fecha_Hasta + "' and CLIENTE ILIKE '%" + txtFiltrar.getText().replace("'", "''") + "%' " + contado_banco + " order by id_movimcaja");
        } else if (chkActivos.isSelected()) {
          IdF.setCondicion("where id_sucursal=" + format.getIdTienda() + " and " + condi + " id_estado=1 and idcaja=" + caja + "  and fecha_mov::date>='" + fecha_desde + "' and fecha_mov::date<='" + fecha_Hasta + "' and CLIENTE ILIKE '%" + txtFiltrar.getText().replace("'", "''") + "%'   " + contado_banco + "  order by id_movimcaja");
        } else {
          IdF.setCondicion("where id_sucursal=" + format.getIdTienda() + " and " + condi + " idcaja=" + caja + "  and fecha_mov::date>='" + fecha_desde + "' and fecha_mov::date<='" + fecha_Hasta + "' and CLIENTE ILIKE '%" + txtFiltrar.getText().replace("'", "''") + "%' " + contado_banco + "  order by id_movimcaja");
        }
      }
      // Resetting ModelReport before any row is published keeps rows from an earlier report out of
      // this one.
      ModelCabecera();
      resultado = LogF.V_LISTAR_VERICACION_COBRANSAS_R(IdF);
      ResultSetMetaData metadata = resultado.getMetaData();
      int columnas = metadata.getColumnCount();
      // Labels are the result-set column names in order, read with JDBC's 1-based indices.
      Object[] etiquetas = new Object[columnas];
      for (int i = 0; i < columnas; i++) {
        etiquetas[i] = metadata.getColumnName(i + 1);
      }
      publish(new Object[][]{etiquetas});
      // Checking isCancelled stops the read at the next row after a cancel.
      while (resultado.next() && !isCancelled()) {
        Object[] fila = new Object[columnas];
        for (int i = 0; i < columnas; i++) {
          fila[i] = resultado.getObject(i + 1);
        }
        publish(new Object[][]{fila});
      }
      return null;
    }

    @Override
    public void process(List<Object[]> chunks) {
      // ModelCabecera has already set ModelReport before the first publish, so the report keeps
      // its 17 fixed column names and the metadata labels are not used as identifiers.
      if (ModelReport == null) {
        ModelReport = new ModelClass();
        ModelReport.setColumnIdentifiers(chunks.get(0));
      }

      // only the first batch starts with the column labels
      int inicio = cabeceraRecibida ? 0 : 1;
      cabeceraRecibida = true;
      // For example, a first batch [labels, r1, r2] adds r1 and r2, and a later batch [r3, r4]
      // adds both rows.
      for (int i = inicio; i < chunks.size(); i++) {
        ModelReport.addRow(chunks.get(i));
      }
    }

    /**
     * Every path re-enables Imprimir. A cancel returns quietly, a failure is logged and shown in
     * an error dialog, and an empty result gets an information dialog.
     */
    @Override
    public void done() {
      if (isCancelled()) {
        btnEjecutar.setEnabled(true);
        return;
      } else {
        // get() brings out any exception thrown in doInBackground. It is logged and shown to the
        // user.
        try {
          get();
        } catch (InterruptedException | ExecutionException ex) {
          Logger.getLogger(frmVereficacionCobranzas.class.getName()).log(Level.SEVERE, null, ex);
          btnEjecutar.setEnabled(true);
          JOptionPane.showMessageDialog(null, "No se pudo obtener el reporte", "Error", JOptionPane.ERROR_MESSAGE);
          return;
        }
        if (ModelReport.getRowCount() == 0) {
          btnEjecutar.setEnabled(true);
          JOptionPane.showMessageDialog(null, "No se encontraron resultados con los criterios de búsqueda definidos", "Sin resultados", JOptionPane.INFORMATION_MESSAGE);
        } else {
          btnEjecutar.setEnabled(true);
        }
      }
    }
  }

  /**
   * Replaces ModelReport with a new empty model of 17 named columns, so each report run starts
   * with no rows.
   */
  private void ModelCabecera() {
    ModelReport = new ModelClass();
    ModelReport.addColumn("id_movimcaja");
    ModelReport.addColumn("abreviatura");
    ModelReport.addColumn("serie_documento");
    ModelReport.addColumn("nro_documento");
    ModelReport.addColumn("fecha_mov");
    ModelReport.addColumn("documento");
    ModelReport.addColumn("dni_ruc");
    ModelReport.addColumn("cod_cliente");
    ModelReport.addColumn("cliente");
    ModelReport.addColumn("moneda");
    ModelReport.addColumn("imp_total");
    ModelReport.addColumn("imp_movimiento");
    ModelReport.addColumn("idpersonal");
    ModelReport.addColumn("usuario");
    ModelReport.addColumn("idcaja");
    ModelReport.addColumn("anulado");
    ModelReport.addColumn("op_estado");
  }

}
