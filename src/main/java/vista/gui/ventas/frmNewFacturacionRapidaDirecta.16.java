package vista.gui.ventas;
import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;
import Components.RTable;
import Components.os.Export;
import Reportes.ventas.frmVentasXporducto;
import Security.frmLogin;
import TableModel.ListTableModel;

import database.Conexion;
import database.DataSet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import net.sf.jasperreports.engine.JRException;

import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import sysgrif.logic.mantenimiento.LogProducto;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;
import util.Impresoras;

public class frmNewFacturacionRapidaDirecta extends javax.swing.JInternalFrame {

  Gutil format = new Gutil();
  private ModelClass ModelDetalle;
  private ModelClass ModelStock;
  private static int COLUM_SELECT = 0;
  private static int COLUM_ESTADO = frmNewFacturacionRapidaDirecta.COLUM_COSTOALMACEN + 1;
  private static int COLUM_OP = frmNewFacturacionRapidaDirecta.COLUM_IMPDSCTO + 1;
  private static int COLUM_IDPRODUCTO = frmNewFacturacionRapidaDirecta.COLUM_VALUNIDADVENTA + 1;
  private RTable tblGridCliente;
  private int op_show;
  JPopupMenu menucliente;
  private ModelClass ModelCli;
  private ListTableModel tblPer;
  private IdPersona IdP;
  private LogPersona LogP;
  private IdSistema IdS;
  private final RTable tblGridDetalle;
  private String Plantilla;
  private String impresora;
  boolean Imp_Directa;

  private int op = 1;
  private IdFacturacion IdFac;
  private LogFacturacion LogFac;

  public static ModelClass ModelMedidas;
  private LogProducto LogProd;
  private ListTableModel tblStockAlmacen;

  private javax.swing.JTextField txtCliente;
  private javax.swing.JTextField txtProducto;

  private void editarDetalle(String filtro) {
    SwingWorker con = new SwingWorker() {
      private ListTableModel tblFact;

      @Override
      protected ListTableModel doInBackground() throws Exception {
        IdFac = new IdFacturacion();
        LogFac = new LogFacturacion(format.paramsDatabase());
        IdFac.setCondicion("where (id_facturacion::text || id_sucursal::text)='" + escaparComillas(filtro) + "'");
        tblFact = LogFac.v_editfacturacion(IdFac);
        return tblFact;
      }

      @Override
      protected void done() {
        System.err.println("Detalle de la facturacion ");
        super.done();
        ModelDetalle.removeAllRows();
        txtProducto.requestFocusInWindow();
        for (int i = 0; i < tblFact.getRowCount(); i++) {
          ModelDetalle.addRow(new Object[]{
            tblFact.getValueAt(i, 0),
            tblFact.getValueAt(i, 32).toString().trim(),
            tblFact.getValueAt(i, 2),
            tblFact.getValueAt(i, 3).toString().trim(),
            "0",
            tblFact.getValueAt(i, 5),
            format.FormatMoney(tblFact.getValueAt(i, 6).toString()),
            tblFact.getValueAt(i, 7),
            format.FormatMoney(tblFact.getValueAt(i, 8).toString()),
            format.FormatMoney(tblFact.getValueAt(i, 9).toString()),
            format.FormatMoney(tblFact.getValueAt(i, 10).toString()),
            tblFact.getValueAt(i, 12),
            tblFact.getValueAt(i, 13),
            format.FormatMoney(tblFact.getValueAt(i, 14).toString()),
            tblFact.getValueAt(i, 15),
            tblFact.getValueAt(i, 16),
            tblFact.getValueAt(i, 17),
            tblFact.getValueAt(i, 18),
            tblFact.getValueAt(i, 19),
            tblFact.getValueAt(i, 20),
            tblFact.getValueAt(i, 21),
            tblFact.getValueAt(i, 22),
            tblFact.getValueAt(i, 23),
            format.FormatMoney(tblFact.getValueAt(i, 9).toString()),
            tblFact.getValueAt(i, 24),
            tblFact.getValueAt(i, 25),
            tblFact.getValueAt(i, 28),
            tblFact.getValueAt(i, 29),
            tblFact.getValueAt(i, 1),
            tblFact.getValueAt(i, 30),
            tblFact.getValueAt(i, 31),
            tblFact.getValueAt(i, 3),
            tblFact.getValueAt(i, 33),
            tblFact.getValueAt(i, 35),
            tblFact.getValueAt(i, 34),
            tblFact.getValueAt(i, 36),
            tblFact.getValueAt(i, 37),
            tblFact.getValueAt(i, 38),
            format.FormatMoney(tblFact.getValueAt(i, 8).toString()),
            Boolean.valueOf(tblFact.getValueAt(i, 39).toString()),
            Boolean.valueOf(tblFact.getValueAt(i, 41).toString()),
            Boolean.valueOf(tblFact.getValueAt(i, 42).toString()),
            tblFact.getValueAt(i, 43).toString(),
            Boolean.valueOf(tblFact.getValueAt(i, 44).toString()),
            Boolean.valueOf(tblFact.getValueAt(i, 45).toString())
          });
        }
        if (op == 2) {
          ListarItems();
        }


      }
    };
    con.execute();
  }

  private void Cabecera() {
    ModelCli = new ModelClass();
    ModelCli.addColumn("Codigo");
    ModelCli.addColumn("RUC/DNI");
    ModelCli.addColumn("RAZON/SOCIAL");
    ModelCli.addColumn("NOM.COMERCIAL");
    ModelCli.addColumn("CONFIDENCIAL");
    ModelCli.addColumn("NO.APTO ");
    ModelCli.addColumn("SALDO");
    ModelCli.addColumn("ESTADO");
    ModelCli.addColumn("IDESTADO");

    tblGridCliente.setModel(ModelCli);

    tblGridCliente.getColumnModel().getColumn(0).setPreferredWidth(70);
    tblGridCliente.getColumnModel().getColumn(1).setPreferredWidth(100);
    tblGridCliente.getColumnModel().getColumn(2).setPreferredWidth(250);
    tblGridCliente.getColumnModel().getColumn(3).setPreferredWidth(250);
    tblGridCliente.getColumnModel().getColumn(4).setPreferredWidth(70);
    tblGridCliente.getColumnModel().getColumn(5).setPreferredWidth(60);
    tblGridCliente.getColumnModel().getColumn(6).setPreferredWidth(60);
    tblGridCliente.setDefaultRenderer(Object.class, new RenderTelefono(8));
    Gutil.setOcultarColumnasJTable(tblGridCliente, new int[]{4, 5, 8});
  }

  private void CargarCliete(String condi) {
    SwingWorker work = new SwingWorker() {
      @Override
      protected Object doInBackground() throws Exception {
        IdP = new IdPersona();
        // las comillas simples se duplican para no romper el literal SQL
        IdP.setCondicion(" where upper(doc_persona || nombre_razon || razon_comercial) ilike '%" + escaparComillas(condi.toUpperCase()) + "%'");
        LogP = new LogPersona(format.paramsDatabase());
        tblPer = LogP.v_persona_serach(IdP);
        return tblPer;
      }

      @Override
      protected void done() {
        Gutil.limpiarDatos(tblGridCliente, ModelCli);
        for (int i = 0; i < tblPer.getRowCount(); i++) {
          ModelCli.addRow(new Object[]{
            tblPer.getValueAt(i, 0),
            tblPer.getValueAt(i, 1),
            tblPer.getValueAt(i, 2),
            tblPer.getValueAt(i, 3),
            tblPer.getValueAt(i, 4),
            tblPer.getValueAt(i, 5),
            format.FormatMoney(tblPer.getValueAt(i, 6).toString()),
            tblPer.getValueAt(i, 7),
            tblPer.getValueAt(i, 8)
          });
        }
      }
    };
    work.execute();
  }

  private void setJTexFieldChanged_cliente(javax.swing.JTextField txt) {
    DocumentListener action;
    action = new DocumentListener() {
      @Override
      public void changedUpdate(DocumentEvent e) {
        printIt(e);
      }

      @Override
      public void insertUpdate(DocumentEvent e) {
        printIt(e);
      }

      @Override
      public void removeUpdate(DocumentEvent e) {
        printIt(e);
      }
    };
    txt.getDocument().addDocumentListener(action);
  }

  private void printIt(DocumentEvent e) {
    DocumentEvent.EventType type = e.getType();

    if (type.equals(DocumentEvent.EventType.CHANGE)) {

    } else if (type.equals(DocumentEvent.EventType.INSERT)) {
      ChangedCliente();
    } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
      ChangedCliente();
    }

  }

  private void ChangedCliente() {
    CargarCliete(txtCliente.getText());
  }

  private void showPopupsearch(KeyEvent ae, Component c) {
    Point p = c.getLocationOnScreen();
    menucliente.show(this, 0, 0);
    menucliente.setLocation(p.x, p.y + 25);
    c.requestFocus();
    op_show = 1;
  }

  private void QuitarEdicion() {
    if (tblGridDetalle.getRowCount() > 0) {
      if (tblGridDetalle.isEditing()) {
        TableCellEditor cellEditor = tblGridDetalle.getCellEditor(
          tblGridDetalle.getEditingRow(),
          tblGridDetalle.getEditingColumn());
        cellEditor.stopCellEditing();
      }
    }
  }

  private void Medidas() {
    ModelMedidas = new ModelClass();
    ModelMedidas.addColumn("MEDIDA");
    ModelMedidas.addColumn("Cantidad");
    ModelMedidas.addColumn("Ancho");
    ModelMedidas.addColumn("Largo");
    ModelMedidas.addColumn("Area");
    ModelMedidas.addColumn("Precio");
    ModelMedidas.addColumn("Total");
    ModelMedidas.addColumn("IDMEDIDA");
    ModelMedidas.addColumn("idproducto");
    ModelMedidas.addColumn("idlista");
    ModelMedidas.addColumn("id_unidaditem");
    ModelMedidas.addColumn("estado");
    ModelMedidas.addColumn("op");
    ModelMedidas.addColumn("items");
    ModelMedidas.addColumn("item_det");
  }

  private void QuitarItem() {
    QuitarEdicion();
    int res = JOptionPane.showConfirmDialog(this,
      "Está de quitar la linea del detalle.\n"
      + "¿Desea continuar?", "Confirmación requerida",
      JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE);

    if (res == 1) { // Si han dicho que no nos salimos
      return;
    }

    int selectedRow = tblGridDetalle.getSelectedRow();
    if (tblGridDetalle.getRowCount() > 0 && selectedRow > -1) {
      String COL_CODIGO = ModelDetalle.getValueAt(selectedRow, COLUM_IDPRODUCTO).toString();
      String COL_ITEM = ModelDetalle.getValueAt(selectedRow, COLUM_SELECT).toString();
      if (selectedRow > -1) {
        int op_i = Integer.valueOf(ModelDetalle.getValueAt(selectedRow, COLUM_OP).toString());
        if (op_i == 1) {
          ModelDetalle.removeRow(selectedRow);
        } else if (op_i == 2) {
          tblGridDetalle.setValueAt("7", tblGridDetalle.getSelectedRow(), COLUM_ESTADO);
        }
      }

      System.err.println("Codigo :" + COL_CODIGO);
      System.err.println("Item :" + COL_ITEM);

      for (int i = ModelMedidas.getRowCount() - 1; i >= 0; i--) {
        if (COL_CODIGO.equalsIgnoreCase(ModelMedidas.getValueAt(i, 8).toString())) {
          if (Integer.parseInt(COL_ITEM) == Integer.parseInt(ModelMedidas.getValueAt(i, 14).toString())) {
            ModelMedidas.removeRow(i);
          }
        }
      }
    }
    CalcularPrecios(selectedRow);
    ModelDetalle.fireTableDataChanged();
  }

  //COLOCAR COMBOBOX EN CELDAS
  private JComboBox CreameCombo() {
    ComboBoxModel cboLp = new ComboBoxModel();
    cboLp.Add(1, 1);
    cboLp.Add(2, 2);
    cboLp.Add(3, 3);

    JComboBox combo = new JComboBox(cboLp) {
      @Override
      public void updateUI() {
        super.updateUI();
        setBorder(BorderFactory.createEmptyBorder());
        setUI(new BasicComboBoxUI() {
          @Override
          protected JButton createArrowButton() {
            JButton button = super.createArrowButton();
            button.setContentAreaFilled(false);
            button.setBorder(BorderFactory.createEmptyBorder());
            return button;
          }
        });
      }
    };
    return combo;
  }

  class ComboCellRenderer extends JComboBox
      implements TableCellRenderer {

    private Color evenColor = new Color(240, 240, 250);
    private JTextField editor;
    private JButton button;

    public ComboCellRenderer() {
      super();
      setEditable(true);
    }

    @Override
    public void updateUI() {
      super.updateUI();
      setBorder(BorderFactory.createEmptyBorder());
      setUI(new BasicComboBoxUI() {
        @Override
        protected JButton createArrowButton() {
          button = super.createArrowButton();
          button.setContentAreaFilled(false);
          button.setBorder(BorderFactory.createEmptyBorder());
          return button;
        }
      });
      editor = (javax.swing.JTextField) getEditor().getEditorComponent();
      editor.setBorder(BorderFactory.createEmptyBorder());
      editor.setOpaque(true);
      editor.setEditable(false);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
      Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
      removeAllItems();
      if (isSelected) {
        editor.setForeground(table.getSelectionForeground());
        editor.setBackground(table.getSelectionBackground());
        button.setBackground(table.getSelectionBackground());
      } else {
        editor.setForeground(table.getForeground());
        Color bg = (row % 2 == 0 ? evenColor : table.getBackground());
        editor.setBackground(bg);
        button.setBackground(bg);
      }
      addItem(value == null ? "" : value.toString());
      return this;
    }

    @Override
    public boolean isOpaque() {
      Color back = getBackground();
      Component p = getParent();
      if (p != null) {
        p = p.getParent();
      }
      boolean colorMatch = (back != null) && (p != null) && back.equals(p.getBackground()) && p.isOpaque();
      return !colorMatch && super.isOpaque();
    }

    //redefinicion de metodos
    @Override
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    }

    @Override
    public void repaint(long tm, int x, int y, int width, int height) {
    }

    @Override
    public void repaint(Rectangle r) {
    }

    @Override
    public void repaint() {
    }

    @Override
    public void revalidate() {
    }
  }

  // las comillas simples se duplican para no romper el literal SQL
  private static String escaparComillas(String valor) {
    return valor == null ? null : valor.replace("'", "''");
  }

  private ResultSet getResult(String nroMovimiento) {
    ResultSet rs = null;
    try {
      //Consultas
      IdFac = new IdFacturacion();
      LogFac = new LogFacturacion(format.paramsDatabase());
      IdFac.setCondicion(" where  id_facturacion::text ||  id_sucursal::text='" + escaparComillas(nroMovimiento) + "' ");
      rs = LogFac.v_imprimircomprobantes_r(IdFac);
      return rs;
    } catch (Exception ex) {
      rs = null;
      Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
    }
    return rs;
  }

  private void ValidaImprecion(String nroMovimiento) throws JRException {

    DataSet con = new DataSet();
    con.setDatos(Conexion.USUARIO, Conexion.PASWORD, Conexion.URL, Conexion.DRIVER);
    con.Conectarse();
    // parametros de los reportes
    Map parametro = new HashMap();
    Locale locale = new Locale("en", "US");
    Export report = new Export();

    parametro.put("empresa", format.getEmpresa());
    parametro.put("ruc", format.getRuc());
    parametro.put("usuario", frmLogin.USUARIO);
    parametro.put("REPORT_CONNECTION", con);
    parametro.put("REPORT_LOCALE", locale);
    report.setConnection(con.getConecion());
    report.setInput(Plantilla);
    report.setParameters(parametro);
    report.setResult(getResult(nroMovimiento));
    report.loadReport();
    con.CerrarConexion();
    //verificamos si enviamos directo a la impresora
    if (Imp_Directa) {
      System.err.println("Imprime directamente en la impresora");
      report.getReporView(null, false);
      Impresoras.imprimir(report.getJasperPrint(), false, impresora);
    } else {
      report.getReporView(null, true);
    }

  }

  private void ListarStockAlmacenes(final String Condicion) {
    SwingWorker work = new SwingWorker() {
      @Override
      protected Object doInBackground() throws Exception {
        IdS = new IdSistema();
        LogProd = new LogProducto(format.paramsDatabase());
        IdS.setCondicion(" WHERE id_producto  = '" + escaparComillas(Condicion) + "' and id_empresa=" + format.getIdEmpresa() + "");
        tblStockAlmacen = LogProd.v_producto_stock_detallado(IdS);
        return tblStockAlmacen;
      }

      @Override
      protected void done() {
        ModelStock.removeAllRows();
        String css = "<style type='text/css'>"
          + ".link {text-decoration: none;font-weight: bold;color:#000000;}"
          + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}</style>";
        for (int i = 0; i < tblStockAlmacen.getRowCount(); i++) {

          String cad_css = "<html>"
            + "<style type='text/css'>"
            + ".link {text-decoration: none;font-weight: bold;color:#000000;}"
            + ".link_hover{color:rgb(255,0,0);text-decoration:underline;}"
            + "</style>"
            + "<span class='link_hover'>Convertir<span/>"
            + "</html>";

          ModelStock.addRow(new Object[]{
            tblStockAlmacen.getValueAt(i, 0),
            tblStockAlmacen.getValueAt(i, 1),
            tblStockAlmacen.getValueAt(i, 6),
            format.FormatMoney(tblStockAlmacen.getValueAt(i, 7).toString()),
            tblStockAlmacen.getValueAt(i, 9),
            tblStockAlmacen.getValueAt(i, 8),
            tblStockAlmacen.getValueAt(i, 10),
            1,
            cad_css
          });
        }
        ListarPrecios(Condicion);
      }
    };
    work.execute();
  }
}
