/*
 * Runs a modal Swing dialog that records counted products against one inventory document, keyed by
 * id_inventario, serie, numero, id_almacen and id_comprobante taken from a caller's table row. The
 * header panel picks a product either from a popup list that is re-queried on every edit of the
 * search field (CargarProducto, then Seleccionar) or by Enter, which takes the first match
 * (GetProducto). Both paths set the product id, cost, system stock and the series and lot flags,
 * and rebuild the unit combo from the price list. Quantity, cost and total recalculate each other
 * through CalcToTotal, steered by opPres, which the focus handlers set. Grabar sends one line with
 * its series and lot data through LogAlmacen and re-lists the grid. Background listings run in
 * SwingWorkers, and a worker's results are drawn only if it is still the latest one for its list.
 */
package vista.gui.almacen;

import Almacen.EPrecios;
import Almacen.LPrecios;

import Components.ComboBox.ComboBoxModel;
import Components.JMetroTable.CellRenderer;
import Components.JMetroTable.HeaderCellRenderer;
import Components.JTableRender.RenderIteminventario;
import Components.JTextFieldHint;
import Components.RTable;

import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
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
import javax.swing.table.JTableHeader;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.almacen.IdAlmacen;
import sysgrif.logic.almacen.LogAlmacen;
import sysgrif.logic.mantenimiento.LogProducto;
import sysgrif.logic.mantenimiento.LogUnimed;

import util.Gutil;

import vista.gui.compras.frmIngresoSeries;
import vista.gui.compras.frmNewLoteCompras;

public class frmNewIngItemsinventario extends javax.swing.JDialog {
    /**
     * Table shown inside the popup menu, not in the dialog layout; its columns come from ModelCli
     * and its rows mirror tblPer row for row.
     */
    private final RTable tblGridProducto;
    private final JScrollPane jScrollCliente;
    /**
     * Popup that holds jScrollCliente; showPopupsearch opens it under the search field and
     * Seleccionar or GetProducto hide it.
     */
    private JPopupMenu menucliente;
    private ModelClass ModelCli;
    /**
     * Product list last drawn into the popup. Seleccionar reads it by popup row index, so it must
     * stay in step with ModelCli's rows.
     */
    private ListTableModel tblPer;
    /**
     * Latest CargarProducto worker; older workers compare themselves with this and drop their
     * results.
     */
    private SwingWorker ultimoListadoProducto;
    private String Id_Cliente;
    /**
     * Set to 1 by showPopupsearch and back to 0 after a selection; txtClienteKeyPressed moves
     * focus into the popup only while it is 1.
     */
    private int op_show;
    /**
     * Model of the main grid, built by cabecera and refilled from tblDetinv by Listar.
     */
    private ModelClass ModeCab;
    /**
     * Product chosen by Seleccionar or GetProducto. Grabar, IngresarSeries and the lot dialogs
     * send it, and Validate checks it with Gutil.isNotBlank.
     */
    private String Id_Producto;
    private IdAlmacen IdAlm;
    private LogAlmacen LogAlm;
    /**
     * Inventory lines last fetched by Listar; QuitarItem reads product, unit and item from it by
     * row index.
     */
    private ListTableModel tblDetinv;
    /**
     * Latest Listar worker, used by its done method to ignore results of superseded filters.
     */
    private SwingWorker ultimoListado;
    private IdSistema IdS;
    /**
     * SQL where clause for the current document, built once in the second constructor; Listar
     * appends the text filter to it on every call.
     */
    private String condicion;
    /**
     * 1 while quantity or cost has focus, 2 while total has focus. Each change handler
     * recalculates only for its own value, so CalcToTotal writing txtTotal under 1 does not start
     * the reverse calculation, and vice versa.
     */
    private int opPres;
    String item;
    /**
     * The document keys below are kept as strings and parsed with Integer.valueOf when Grabar or
     * QuitarItem sends them; serie and numero stay text.
     */
    String id_inventario;
    String serie;
    String numero;
    String id_almacen;
    String id_comprobante;
    private LogUnimed LogUm;
    private ListTableModel tblUm;
    /**
     * Unit combo model rebuilt by ListarUnidad; its selected value is the unit id that Grabar and
     * IngresarSeries parse as an integer.
     */
    private ComboBoxModel cboUnidad;
    /**
     * Sent as the operation code by both Grabar and QuitarItem; nothing in this class assigns it
     * after this initializer.
     */
    private int op = 1;
    /**
     * System stock of the chosen product as text (column 12 of the product row); Grabar turns it
     * into cantidad_sistema with new BigDecimal.
     */
    private String StockH;
    Gutil format = new Gutil();
    /**
     * Static, so every instance of this dialog shares one series model; ModelSeries() and Limpiar
     * replace it with a new empty model, and Grabar hands the current one to IdAlmacen.
     */
    public static ModelClass ModelSeries;
    /**
     * Boxed flag from column 16 of the product row; IngresarSeries unboxes it, so a product must
     * be chosen before quantity is confirmed with Enter or Down.
     */
    private Boolean SOLICITA_SERIE;
    private LogProducto LogP;
    private ListTableModel tblProducto;
    /**
     * Lot flag from column 18 of the product row; false until a product is chosen, so
     * IngresarLotes does nothing before then.
     */
    private boolean GESTIONA_LOTE;
    /**
     * The lot fields below hold what the last accepted lot dialog returned; NRO_LOTE is also
     * passed back into that dialog as its starting value.
     */
    private String FECHA_VENCIMIENTO;
    private String OBS_LOTE;
    private String ESTADO_LOTE;
    private String NRO_LOTE ="";
    /** Creates new form frmNewIngItemsinventario */
    public frmNewIngItemsinventario(java.awt.Frame parent, boolean modal) {
        // Builds only the popup search and the grid header. No document row is given, so condicion
        // and the document keys stay null, nothing is listed and the amount listeners are not
        // attached.
        super(parent, modal);
        initComponents();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        Toolkit.getDefaultToolkit().getScreenResolution();
        // Asks for a screen-sized dialog; initComponents has already packed at 855 by 550, so this
        // size applies only when the window is packed or laid out again.
        this.setPreferredSize(new Dimension(d.width, d.height));
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        tblGridProducto = new RTable();
        jScrollCliente = new JScrollPane();
        iniCliente();
        cabecera();
       
    }

    public frmNewIngItemsinventario(java.awt.Frame parent, boolean modal, ListTableModel data, int row) {
        // Opens the dialog for one inventory document. The row's column 0 is the warehouse shown
        // in txtAlmacen, 6 is id_almacen, 7 id_inventario, 8 serie, 9 numero and 10
        // id_comprobante.
        super(parent, modal);
        initComponents();
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        Toolkit.getDefaultToolkit().getScreenResolution();
        this.setPreferredSize(new Dimension(d.width, d.height));
        txtAlmacen.setText(data.getValueAt(row, 0).toString());
        // Numeric keys pass through Integer.valueOf, so a non-numeric value throws
        // NumberFormatException here, and quotes in serie and numero are doubled. Example: 7="5",
        // 8="F001", 9="12", 6="2", 10="3" gives "where id_inventario=5 and serie='F001' and
        // numero='12' and id_almacen=2 and id_comprobante=3".
        condicion = "where id_inventario=" + Integer.valueOf(data.getValueAt(row, 7).toString()) + " and serie='" + data.getValueAt(row, 8).toString().replace("'", "''") + "' and numero='" + data.getValueAt(row, 9).toString().replace("'", "''") + "' and id_almacen=" + Integer.valueOf(data.getValueAt(row, 6).toString()) + " and id_comprobante=" + Integer.valueOf(data.getValueAt(row, 10).toString()) + "";
        id_inventario = data.getValueAt(row, 7).toString();
        serie = data.getValueAt(row, 8).toString();
        numero = data.getValueAt(row, 9).toString();
        id_almacen = data.getValueAt(row, 6).toString();
        id_comprobante = data.getValueAt(row, 10).toString();
        tblGridProducto = new RTable();
        jScrollCliente = new JScrollPane();
        iniCliente();
        // A series model must exist before any save, since Grabar passes ModelSeries on unchanged.
        ModelSeries();
        // Runs before cabecera, so the CellRenderer set here is then replaced by cabecera's
        // RenderIteminventario as the Object renderer.
        MetroTableUI();
        // The same cost handler watches both quantity and cost, so changing either recalculates
        // the total while opPres is 1.
        setJTexFieldChanged_Costo(txtCantidad);
        setJTexFieldChanged_Costo(txtCosto);
        setJTexFieldChanged_Total(txtTotal);
        setJTexFieldChanged_txtFiltrar(txtFiltrar);
        // cabecera must run before Listar, because Listar's done method clears and fills ModeCab.
        cabecera();
        Listar(condicion);
      
        // Needs the panel's children from initComponents; it adds Enter, Down and Left navigation
        // to each of them.
        desplazamientos();
    }

    private void Limpiar() {
        // Clears the header fields. The three amounts are then set to "0.00", and each setText
        // fires the amount listeners, which recalculate according to the current opPres.
        Gutil.limpiartxt(pnlCab);
        txtCantidad.setText("0.00");
        txtTotal.setText("0.00");
        txtCosto.setText("0.00");
        txtCliente.requestFocus();
        // A new empty series model and cleared lot values keep the next line from reusing the
        // saved line's series and lot. Id_Producto, StockH and both flags keep their values until
        // another product is chosen.
        ModelSeries();
        NRO_LOTE = "";
        FECHA_VENCIMIENTO = null;
        OBS_LOTE = null;
        ESTADO_LOTE = null;
    }

    void MetroTableUI() {
        // Styles the main grid: the header gets HeaderCellRenderer, cells get white background,
        // light blue selection and grey grid lines.
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        tblGrid.setAutoCreateColumnsFromModel(true);
        tblGrid.setAutoscrolls(true);
        tblGrid.setVisible(true);
        JTableHeader jtableHeader = tblGrid.getTableHeader();
        jtableHeader.setDefaultRenderer(new HeaderCellRenderer());
        tblGrid.setTableHeader(jtableHeader);

        tblGrid.setBackground(new Color(255, 255, 255));
        tblGrid.setSelectionBackground(new Color(231, 247, 252));
        tblGrid.setSelectionForeground(new Color(0, 0, 0));
        tblGrid.setGridColor(new Color(221, 221, 221));
        tblGrid.setDefaultRenderer(Object.class, new CellRenderer());

        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
    }

    private void ModelSeries() {
        // Eleven columns, starting empty; the same layout is rebuilt each time, so any series
        // entered for the previous line are dropped.
        ModelSeries = new ModelClass();
        ModelSeries.addColumn("Index");
        ModelSeries.addColumn("Nro.Serie");
        ModelSeries.addColumn("Nro.Chasis");
        ModelSeries.addColumn("Año./Modelo");
        ModelSeries.addColumn("Año./Fabricación");
        ModelSeries.addColumn("Id_serie");
        ModelSeries.addColumn("Id_Producto");
        ModelSeries.addColumn("Id_unidad");
        ModelSeries.addColumn("Idestado");
        ModelSeries.addColumn("Idalmacen");
        ModelSeries.addColumn("op");
    }

    private void cabecera() {
        // Nine columns; Listar fills them in this order, with Estado and Idestado coming from
        // tblDetinv columns 16 and 17.
        ModeCab = new ModelClass();
        ModeCab.addColumn("#");
        ModeCab.addColumn("Número de Articulo");
        ModeCab.addColumn("Descripción del articulo");
        ModeCab.addColumn("Stock en almacen");
        ModeCab.addColumn("Unidad de inventario");
        ModeCab.addColumn("Conteo");
        ModeCab.addColumn("Conteo en almacen");
        ModeCab.addColumn("Estado");
        ModeCab.addColumn("Idestado");
        tblGrid.setModel(ModeCab);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(300);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(5).setPreferredWidth(150);
        tblGrid.getColumnModel().getColumn(6).setPreferredWidth(150);

        // RenderIteminventario receives column index 8, the Idestado column that is then hidden
        // from view.
        tblGrid.setDefaultRenderer(Object.class, new RenderIteminventario(8));
        Gutil.setOcultarColumnasJTable(tblGrid, new int[]{8});
    }

    private void Listar(String condicion) {

        // Runs the detail query off the event thread. Each call starts a new worker, and
        // ultimoListado makes sure only the last one refreshes the grid.
        SwingWorker worker = new SwingWorker() {
            private ListTableModel lista;

            @Override
            protected Object doInBackground() throws Exception {
                IdSistema IdS = new IdSistema();
                LogAlmacen LogAlm = new LogAlmacen(format.paramsDatabase());
                // The filter matches the text anywhere in codigo, producto and familia joined
                // together, ignoring case; an empty filter gives '%%', which matches every line of
                // the document.
                IdS.setCondicion(condicion + " and (codigo || producto || familia) ilike '%" + txtFiltrar.getText().replace("'", "''") + "%'");
                lista = LogAlm.v_detinventario(IdS);
                return lista;
            }

            @Override
            protected void done() {
                super.done();
                // Filter typing starts one Listar per edit, and results can finish out of order; a
                // superseded worker returns without touching the grid.
                if (this != ultimoListado) {
                    return;
                }
                // A null result keeps the previous tblDetinv, so the grid is redrawn from the last
                // good list.
                if (lista != null) {
                    tblDetinv = lista;
                }
                ModeCab.removeAllRows();
                for (int i = 0; i < tblDetinv.getRowCount(); i++) {
                    // Column 0 of the grid is the position in tblDetinv, not a database key.
                    // QuitarItem relies on grid row i matching tblDetinv row i, which only holds
                    // while the grid is not sorted.
                    ModeCab.addRow(new Object[]{i, tblDetinv.getValueAt(i, 0), tblDetinv.getValueAt(i, 1), tblDetinv.getValueAt(i, 2), tblDetinv.getValueAt(i, 3), tblDetinv.getValueAt(i, 4), tblDetinv.getValueAt(i, 5), tblDetinv.getValueAt(i, 16), tblDetinv.getValueAt(i, 17)});
                }
            }
        };
        ultimoListado = worker;
        worker.execute();
    }

    /**
     * Shows the popup at the dialog's origin, then moves it 25 pixels below the given component,
     * and returns focus to that component so typing continues in the field.
     */
    private void showPopupsearch(KeyEvent ae, Component c) {
        Point p;
        p = c.getLocationOnScreen();
        menucliente.show(this, 0, 0);
        menucliente.setLocation(p.x, p.y + 25);
        c.requestFocus();
        op_show = 1;
    }

    private boolean ValidaProductoManejaSeries(){
        return false;
    }

    private void IngresarSeries() {
        // The series dialog opens only for products whose series flag is true, with a non-zero
        // unit and a non-empty warehouse id; each failed check shows its own message instead.
        if(SOLICITA_SERIE){
             // Integer.valueOf throws NumberFormatException if the unit value is not numeric.
             if(Integer.valueOf(cboUnidad.getSelectedValue().toString()) !=0 ){
               if (!cboUnidad.getSelectedValue().toString().trim().equalsIgnoreCase("0")) {
                if (id_almacen.trim().length()>0){
                  // The series dialog receives, in order: product id, product text, quantity text,
                  // unit id, warehouse id and the constant 4.
                  ArrayList data = new ArrayList();
                  data.add(Id_Producto);
                  data.add(txtCliente.getText());
                  data.add(txtCantidad.getText());
                  data.add(cboUnidad.getSelectedValue().toString());
                  data.add(id_almacen);
                  data.add(4);
                  // Modal, so this call blocks until the series dialog is closed.
                  frmIngresoSeries v = new frmIngresoSeries(null,true,data);
                  v.pack();
                  v.setLocationRelativeTo(rootPane);
                  v.setVisible(true);
                  }else{
                      JOptionPane.showMessageDialog(rootPane, "Seleccione el almacen correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
                  }

               }else{
                   JOptionPane.showMessageDialog(rootPane, "Seleccione la undad de medida correctamente","Aviso", JOptionPane.ERROR_MESSAGE);
               }

             }else{
              JOptionPane.showMessageDialog(rootPane,"Seleccione la undad de medida correctamente","Aviso",JOptionPane.ERROR_MESSAGE);
             }
        }
    }

    private void Grabar() {
        // Builds one inventory line with item 0 and estado 1 and sends it with the document keys,
        // the series model and the lot number and expiry date.
        IdAlm = new IdAlmacen();
        LogAlm = new LogAlmacen(format.paramsDatabase());
        IdAlm.setOp(op);
        IdAlm.setId_producto(Id_Producto);
        IdAlm.setId_unimed(Integer.valueOf(cboUnidad.getSelectedValue().toString()));
        IdAlm.setItem(0);
        // Validate checks only that these fields are not blank, so text BigDecimal cannot parse
        // throws NumberFormatException here. Values written by CalcToTotal come from
        // Double.toString, such as "7.5" or "1.0E-4", and BigDecimal accepts both forms.
        IdAlm.setCantidad(new BigDecimal(txtCantidad.getText()));
        IdAlm.setCostoPromedio(new BigDecimal(txtCosto.getText()));
        IdAlm.setImporte(new BigDecimal(txtTotal.getText()));
        IdAlm.setCantfectastock(true);
        IdAlm.setId_estado(1);
        IdAlm.setId_usuario(frmLogin.Id_Usuario);
        // StockH is set only when a product is chosen; before that it is null.
        IdAlm.setCantidad_sistema(new BigDecimal(StockH));
        IdAlm.setId_inventario(Integer.valueOf(id_inventario));
        IdAlm.setSerie(serie);
        IdAlm.setNumero(numero);
        IdAlm.setId_almacen(Integer.valueOf(id_almacen));
        IdAlm.setId_comprobante(Integer.valueOf(id_comprobante));
        IdAlm.setInv_inicial(chkInventarioInicial.isSelected());

        //Series
        IdAlm.setModelSeries(ModelSeries);
        /// LOTE
        IdAlm.setId_Lote(0L);
        // NRO_LOTE and FECHA_VENCIMIENTO are whatever the last lot dialog returned. Limpiar
        // clears them after each successful save.
        IdAlm.setNro_Lote(NRO_LOTE);
        IdAlm.setFecha_Vencimiento(FECHA_VENCIMIENTO);
        Object[] obj = LogAlm.ActualizarItemsInventario(IdAlm);
        // The logic layer returns an array whose first entry is "Ok" on success; on failure the
        // whole array is shown as the message.
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "Proceso efectuado con exito", "Informacion", JOptionPane.INFORMATION_MESSAGE);
            // Listar is asynchronous, so the grid refresh arrives after Limpiar has already
            // cleared the header.
            Listar(condicion);
            Limpiar();
        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "Alert", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }

    
    /**
     * Removes the line at tblDetinv index row with estado 2. The grid row and the tblDetinv row
     * must refer to the same record; Listar replaces both together.
     */
    private void QuitarItem(int row) {
        // Uses tblDetinv column 0 as product id, 6 as unit id and 7 as item number, together with
        // the same document keys that Grabar sends.
        IdAlm = new IdAlmacen();
        LogAlm = new LogAlmacen(format.paramsDatabase());
        IdAlm.setOp(op);
        IdAlm.setId_producto(tblDetinv.getValueAt(row, 0).toString());
        IdAlm.setId_unimed(Integer.valueOf(tblDetinv.getValueAt(row, 6).toString()));
        IdAlm.setItem(Integer.valueOf(tblDetinv.getValueAt(row, 7).toString()));
        IdAlm.setCantfectastock(true);
        IdAlm.setId_estado(2);
        IdAlm.setId_usuario(frmLogin.Id_Usuario);
        IdAlm.setId_inventario(Integer.valueOf(id_inventario));
        IdAlm.setSerie(serie);
        IdAlm.setNumero(numero);
        IdAlm.setId_almacen(Integer.valueOf(id_almacen));
        IdAlm.setId_comprobante(Integer.valueOf(id_comprobante));
        Object[] obj = LogAlm.EliminarItemsInventario(IdAlm);
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "Registro eliminado con exito", "Informacion", JOptionPane.INFORMATION_MESSAGE);
            // The header fields are not cleared here; only the grid is re-listed.
            Listar(condicion);
         
        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "Alert", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }

    private boolean Validate() {
        // Checks run in order and stop at the first failure, which shows a single message; only
        // blankness is tested, not whether the amounts are numeric.
        boolean result = true;
          if (!Gutil.isNotBlank(txtCantidad.getText())) {
            result=false;
              JOptionPane.showMessageDialog(rootPane, "Ingrese la cantidad", "Aviso", JOptionPane.ERROR_MESSAGE);
          }else if(!Gutil.isNotBlank(txtCosto.getText())){
            result=false;
             JOptionPane.showMessageDialog(rootPane, "Ingrese el costo de almacen", "Aviso", JOptionPane.ERROR_MESSAGE);
          }else if(!Gutil.isNotBlank(txtTotal.getText())){
                result =false;
              JOptionPane.showMessageDialog(rootPane, "Verefique que este ingresado correctamente el costo total", "Aviso", JOptionPane.ERROR_MESSAGE);            
          }else if(!Gutil.isNotBlank(Id_Producto)){
                result =false;
              JOptionPane.showMessageDialog(rootPane, "Seleccione correctamente el producto a inventariar", "Aviso", JOptionPane.ERROR_MESSAGE);            
          }else if(!Gutil.ValidarCombo(cmbUnidad)){
                result =false;
              JOptionPane.showMessageDialog(rootPane, "Verefique que este ingresado correctamente el costo total", "Aviso", JOptionPane.ERROR_MESSAGE);            
          }
       
        return result;
    }
    private void desplazamientos() {
        // getComponents returns only the direct children of pnlCab, and each of them gets the
        // Teclas listener on top of its own handlers.
        Component[] cmpMaster = pnlCab.getComponents();
        for (Component componente : cmpMaster) {
            componente.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });

        }

    }

    /**
     * Enter or Down moves forward through unit, quantity, cost, total and the Grabar button; Left
     * moves back along the same chain. Leaving quantity forward first runs the series dialog and
     * then the lot dialog, each only when its product flag is set, and only afterwards moves focus
     * to cost.
     */
    private void Teclas(KeyEvent evt) {
     
        if ((evt.getKeyCode() == KeyEvent.VK_ENTER) || (evt.getKeyCode() == KeyEvent.VK_DOWN)) {
            if (evt.getSource() == cmbUnidad) {
                txtCantidad.requestFocus();
                txtCantidad.selectAll();

            }
            if (evt.getSource() == txtCantidad) {
                IngresarSeries();
                // GESTIONA_LOTE is set by GetProducto and by Seleccionar for the chosen product.
                IngresarLotes();
                txtCosto.requestFocus();
                txtCosto.selectAll();
            }
             if (evt.getSource() == txtCosto) {
                txtTotal.requestFocus();
                txtTotal.selectAll();
            }
              if (evt.getSource() == txtTotal) {
                btnAgregar.requestFocus();
            
            }
        }
        if(evt.getKeyCode()== KeyEvent.VK_LEFT){
            if(evt.getSource()==txtCantidad){
                cmbUnidad.requestFocus();
            }
              if (evt.getSource() == txtCosto) {
                txtCantidad.requestFocus();
                txtCantidad.selectAll();
            }
            if (evt.getSource() == txtTotal) {
                txtCosto.requestFocus();
                txtCosto.selectAll();
            }
                if(evt.getSource()==btnAgregar){
                  txtTotal.requestFocus();
                txtTotal.selectAll();
              
            }
         
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The components below are created in form-editor order; pnlCab uses absolute bounds, so
        // each header control sits at the x position set after it is added.
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        jButton2 = new javax.swing.JButton();
        // The filter field is a JTextFieldHint rather than a plain JTextField; the second
        // constructor attaches the listener that re-lists the grid on each edit of it.
        txtFiltrar = new JTextFieldHint(new JTextField(),"buscar","Ingrese el Criterio de Búsqueda...",1);
        pnlCab = new javax.swing.JPanel();
        txtCliente = new javax.swing.JTextField();
        txtCantidad = new javax.swing.JTextField();
        cmbUnidad = new javax.swing.JComboBox();
        txtCosto = new javax.swing.JTextField();
        txtTotal = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        txtAlmacen = new javax.swing.JTextField();
        btnAgregar = new javax.swing.JButton();
        chkInventarioInicial = new javax.swing.JCheckBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // This size is what pack() below uses; the constructors then set a screen-sized preferred
        // size.
        setPreferredSize(new java.awt.Dimension(855, 550));

        jPanel1.setLayout(new java.awt.BorderLayout());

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
        tblGrid.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tblGridFocusGained(evt);
            }
        });
        tblGrid.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tblGridKeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(tblGrid);

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jToolBar1.setBorder(null);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/delete_folder.png"))); // NOI18N
        jButton2.setText("Quitar");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jPanel1.add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        txtFiltrar.setPreferredSize(new java.awt.Dimension(59, 30));
        jPanel1.add(txtFiltrar, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pnlCab.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlCab.setPreferredSize(new java.awt.Dimension(0, 60));
        // Null layout: the header controls are placed by the setBounds calls below, in a panel 60
        // pixels high.
        pnlCab.setLayout(null);

        txtCliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtClienteActionPerformed(evt);
            }
        });
        // Search field keys: this handler and Teclas both receive key presses, but Teclas has no
        // branch for this field.
        txtCliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtClienteKeyPressed(evt);
            }
        });
        pnlCab.add(txtCliente);
        txtCliente.setBounds(10, 30, 270, 27);

        // Focus on quantity sets opPres to 1, so edits recalculate the total from cost times
        // quantity.
        txtCantidad.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCantidadFocusGained(evt);
            }
        });
        // A double click on quantity opens the lot dialog even for products without lot
        // management.
        txtCantidad.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtCantidadMouseClicked(evt);
            }
        });
        txtCantidad.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCantidadKeyPressed(evt);
            }
        });
        pnlCab.add(txtCantidad);
        txtCantidad.setBounds(390, 30, 90, 27);

        cmbUnidad.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbUnidad.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbUnidadActionPerformed(evt);
            }
        });
        cmbUnidad.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cmbUnidadKeyPressed(evt);
            }
        });
        pnlCab.add(cmbUnidad);
        cmbUnidad.setBounds(280, 30, 110, 27);

        txtCosto.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtCostoFocusGained(evt);
            }
        });
        pnlCab.add(txtCosto);
        txtCosto.setBounds(480, 30, 110, 27);

        txtTotal.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtTotalFocusGained(evt);
            }
        });
        pnlCab.add(txtTotal);
        txtTotal.setBounds(590, 30, 120, 27);

        jLabel1.setText("PRODUCTO");
        pnlCab.add(jLabel1);
        jLabel1.setBounds(10, 5, 270, 25);

        jLabel2.setText("UNIDAD");
        pnlCab.add(jLabel2);
        jLabel2.setBounds(280, 5, 110, 25);

        jLabel3.setText("CANTIDAD");
        pnlCab.add(jLabel3);
        jLabel3.setBounds(390, 5, 90, 25);

        jLabel4.setText("COSTO");
        pnlCab.add(jLabel4);
        jLabel4.setBounds(480, 5, 110, 25);

        jLabel5.setText("TOTAL");
        pnlCab.add(jLabel5);
        jLabel5.setBounds(592, 5, 100, 25);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel6.setText("ALMACEN ");
        pnlCab.add(jLabel6);
        jLabel6.setBounds(830, 5, 210, 25);

        txtAlmacen.setEditable(false);
        pnlCab.add(txtAlmacen);
        txtAlmacen.setBounds(830, 30, 160, 27);

        btnAgregar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/folder_accept.png"))); // NOI18N
        btnAgregar.setText("Grabar");
        // Grabar runs only after Validate passes.
        btnAgregar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAgregarActionPerformed(evt);
            }
        });
        pnlCab.add(btnAgregar);
        btnAgregar.setBounds(710, 30, 110, 27);

        chkInventarioInicial.setText("Inventario inicial");
        pnlCab.add(chkInventarioInicial);
        chkInventarioInicial.setBounds(1000, 30, 140, 23);

        getContentPane().add(pnlCab, java.awt.BorderLayout.PAGE_START);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtClienteKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtClienteKeyPressed
        // Whenever the popup table holds rows, this test lets every key press show the popup. Key
        // presses arrive before the document changes, so the rows shown are those of the previous
        // lookup.
        if(evt.getKeyCode() != KeyEvent.VK_ENTER || evt.getKeyCode() != KeyEvent.VK_DOWN){
           if (tblGridProducto.getRowCount() > 0){
                this.showPopupsearch(evt, this.txtCliente);
            } 
                    
        }
            // With the popup open, Enter or Down moves focus into its table and selects the first
            // row, so the user can pick with the arrows and Enter.
            if ((op_show == 1)) {
                if((evt.getKeyCode() == KeyEvent.VK_ENTER)||(evt.getKeyCode() == KeyEvent.VK_DOWN)){
            if (tblGridProducto.getRowCount() > 0) {
                jScrollCliente.requestFocus();
                tblGridProducto.requestFocus();
                tblGridProducto.changeSelection(0, 0, false, false);
            }          
        }
    }
            // Enter also looks the typed text up directly; GetProducto takes the first match and
            // hides the popup.
            if(evt.getKeyCode()==KeyEvent.VK_ENTER){GetProducto(txtCliente.getText());
        }

    }//GEN-LAST:event_txtClienteKeyPressed

    private void txtTotalFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtTotalFocusGained
          // Total has focus, so edits to it recalculate cost as total divided by quantity.
          opPres=2;
    }//GEN-LAST:event_txtTotalFocusGained

    private void txtCostoFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCostoFocusGained
         opPres=1;
    }//GEN-LAST:event_txtCostoFocusGained

    private void txtCantidadFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCantidadFocusGained
           opPres=1;
    }//GEN-LAST:event_txtCantidadFocusGained

    private void btnAgregarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAgregarActionPerformed
        if(Validate()){
            Grabar();
        }
    }//GEN-LAST:event_btnAgregarActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // The selected view row is passed as a tblDetinv index; this matches only while the grid
        // shows rows in Listar's order.
        if (tblGrid.getSelectedRowCount() > 0){
            int row = tblGrid.getSelectedRow();
            int r=JOptionPane.showConfirmDialog(rootPane, "Esta seguro de eliminar el registro de la lista", "Aviso", JOptionPane.YES_NO_OPTION);
            // Prints the confirmation result to standard error.
            System.err.println("yes :"+r);
            if (r==JOptionPane.YES_OPTION){
                QuitarItem(row);
          
            }
            
        }else  JOptionPane.showMessageDialog(rootPane,serie,item, JOptionPane.INFORMATION_MESSAGE);
    }//GEN-LAST:event_jButton2ActionPerformed

    private void tblGridFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tblGridFocusGained
    
    }//GEN-LAST:event_tblGridFocusGained

    private void tblGridKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tblGridKeyReleased
    
        
    }//GEN-LAST:event_tblGridKeyReleased

    private void cmbUnidadActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbUnidadActionPerformed
       

    }//GEN-LAST:event_cmbUnidadActionPerformed

    private void txtClienteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtClienteActionPerformed
    
    }//GEN-LAST:event_txtClienteActionPerformed

    private void cmbUnidadKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cmbUnidadKeyPressed
        if(evt.getKeyCode()==KeyEvent.VK_ENTER){
         
        }
    }//GEN-LAST:event_cmbUnidadKeyPressed

    private void txtCantidadKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCantidadKeyPressed
        
    }//GEN-LAST:event_txtCantidadKeyPressed

    private void txtCantidadMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_txtCantidadMouseClicked
        // Single clicks are ignored; only a double click opens the lot dialog.
        if (evt.getClickCount()== 2) {
           ManualIngresarLotes();
            
        }
    }//GEN-LAST:event_txtCantidadMouseClicked

    /**
     * @param args the command line arguments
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
            java.util.logging.Logger.getLogger(frmNewIngItemsinventario.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewIngItemsinventario.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewIngItemsinventario.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewIngItemsinventario.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                frmNewIngItemsinventario dialog = new frmNewIngItemsinventario(new javax.swing.JFrame(), true);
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

    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                setVisible(false);
            }
        };
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        rootPane.registerKeyboardAction(actionListener, stroke, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);

        return rootPane;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAgregar;
    private javax.swing.JCheckBox chkInventarioInicial;
    private javax.swing.JComboBox cmbUnidad;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JPanel pnlCab;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtAlmacen;
    private javax.swing.JTextField txtCantidad;
    /**
     * Product search field: its document listener runs CargarProducto on every edit, and
     * Seleccionar writes the chosen product's name into it.
     */
    private javax.swing.JTextField txtCliente;
    private javax.swing.JTextField txtCosto;
    private javax.swing.JTextField txtFiltrar;
    private javax.swing.JTextField txtTotal;
    // End of variables declaration//GEN-END:variables

    private void iniCliente() {
        // Builds the product popup: a 550 by 250 scroll pane holding tblGridProducto inside
        // menucliente. It runs in both constructors, after tblGridProducto and jScrollCliente
        // exist.
        this.tblGridProducto.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.tblGridProducto.setSelectAllForEdit(true);
        this.tblGridProducto.setSelectAllForKeyEvent(true);
        this.tblGridProducto.setBorder(BorderFactory.createEmptyBorder());
        this.jScrollCliente.setViewportView(this.tblGridProducto);
        this.jScrollCliente.setBorder(BorderFactory.createEmptyBorder());
        this.jScrollCliente.setPreferredSize(new Dimension(550, 250));
        this.menucliente = new JPopupMenu();
        this.menucliente.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        this.menucliente.add(this.jScrollCliente);
        this.jScrollCliente.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        this.Cabecera();
        // Every edit of the search field starts a CargarProducto lookup with the whole field text.
        this.setJTexFieldChanged_cliente(this.txtCliente);
        this.tblGridProducto.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                // Enter in the popup takes the selected row and moves focus to the unit combo.
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    Seleccionar();
                    cmbUnidad.requestFocus();
                }
            }
        });
        this.tblGridProducto.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                nuevaventa(evt);
            }
        });
    }

    public void nuevaventa(MouseEvent evt) {

        // Only double clicks select; single clicks just move the selection inside the popup.
        if (evt.getClickCount() == 2) {
            Seleccionar();
        }
    }

    private void Seleccionar() {
        // If no row is selected, row is -1 and getValueAt fails. tblPer is the list currently
        // shown; CargarProducto replaces it only together with the popup rows.
        int row = this.tblGridProducto.getSelectedRow();
        // Reads tblPer column 1 as product id, 3 as name, 6 as cost, 12 as stock, 16 as the series
        // flag and 18 as the lot flag.
        Id_Producto = tblPer.getValueAt(row, 1).toString();
        ListarUnidad(Id_Producto);
        // Writing the name into the search field fires its document listener, so CargarProducto
        // runs again with the full name and redraws the popup list.
        this.txtCliente.setText(tblPer.getValueAt(row, 3).toString());
        // Writing cost fires the cost listener; if opPres is 1 the total is recalculated with the
        // current quantity.
        this.txtCosto.setText(tblPer.getValueAt(row, 6).toString());
        this.StockH=tblPer.getValueAt(row, 12).toString();
        // Boolean.valueOf gives true only for the text "true" in any case; every other value,
        // including null, gives false.
        SOLICITA_SERIE=Boolean.valueOf(tblPer.getValueAt(row, 16).toString());
        GESTIONA_LOTE=Boolean.valueOf(tblPer.getValueAt(row, 18).toString());
        System.err.println("SOLICITA_SERIE: "+SOLICITA_SERIE);
        cmbUnidad.requestFocus();
        this.menucliente.setVisible(false);
        op_show = 0;
        cmbUnidad.requestFocus();


    }

    private void Cabecera() {
        // Four popup columns, which CargarProducto fills from tblPer columns 1, 3, 4 and 5.
        this.ModelCli = new ModelClass();
        ModelCli.addColumn("Codigo");
        ModelCli.addColumn("Descripcion");
        ModelCli.addColumn("Familia");
        ModelCli.addColumn("Marca");
        tblGridProducto.setModel(this.ModelCli);
        tblGridProducto.getColumnModel().getColumn(0).setPreferredWidth(70);
        tblGridProducto.getColumnModel().getColumn(1).setPreferredWidth(350);
        tblGridProducto.getColumnModel().getColumn(2).setPreferredWidth(250);
        tblGridProducto.getColumnModel().getColumn(3).setPreferredWidth(130);

    }

    private void GetProducto(String condi) {
        // Enter lookup: it uses the same filter as CargarProducto and applies the first row found.
        // This worker is not tracked as a latest worker, so every Enter's result is applied when
        // its query ends.
        SwingWorker work = new SwingWorker() {

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogP = new LogProducto(format.paramsDatabase());
                // The filter is limited to inventory products and matches the upper-cased text
                // anywhere in barcode, name and family. Example: typing ab'c gives ilike
                // '%AB''C%'.
                IdS.setCondicion(" where unidad_inventario=true and  upper(trim(cod_barra)||producto || familia) ilike '%" + condi.toUpperCase().replace("'", "''") + "%'");
                tblProducto = LogP.v_detproducto(IdS);
                return tblProducto;
            }

            @Override
            protected void done() {
               
                   // With no match nothing changes: the previous product, cost and flags remain
                   // selected and the popup stays as it was.
                   if (tblProducto.getRowCount() > 0){
                Id_Producto = tblProducto.getValueAt(0, 1).toString();
                ListarUnidad(Id_Producto);
                txtCliente.setText(tblProducto.getValueAt(0, 3).toString());
                txtCosto.setText(tblProducto.getValueAt(0, 6).toString());
                StockH=tblProducto.getValueAt(0, 12).toString();
                SOLICITA_SERIE=Boolean.valueOf(tblProducto.getValueAt(0, 16).toString());
                GESTIONA_LOTE=Boolean.valueOf(tblProducto.getValueAt(0, 18).toString());
                System.err.println("SOLICITA_SERIE: "+SOLICITA_SERIE);
                System.err.println("GESTIONA_LOTE: "+GESTIONA_LOTE);
                cmbUnidad.requestFocus();
                menucliente.setVisible(false);
                op_show = 0;
                cmbUnidad.requestFocus();
                 }
            
            }
            
        };
        work.execute();

    }

    private void CargarProducto(String condi) {
        // Per-edit popup lookup; the query is the same as GetProducto's, but the result only fills
        // the popup list and tblPer, without choosing a product.
        SwingWorker work = new SwingWorker() {

            private LogProducto LogP;
            private ListTableModel lista;

            @Override
            protected Object doInBackground() throws Exception {
                IdSistema IdS = new IdSistema();
                LogP = new LogProducto(format.paramsDatabase());
                IdS.setCondicion(" where unidad_inventario=true and  upper(trim(cod_barra)||producto || familia) ilike '%" + condi.toUpperCase().replace("'", "''") + "%'");
                lista = LogP.v_detproducto(IdS);
                return lista;
            }

            @Override
            protected void done() {
                // done runs once per keystroke lookup. Responses can finish out of order, so only
                // the latest lookup draws the list.
                if (this != ultimoListadoProducto) {
                    return;
                }
                // A null result keeps the previous tblPer, and the popup is redrawn from it, so
                // popup rows and tblPer stay row-for-row aligned.
                if (lista != null) {
                    tblPer = lista;
                }
                Gutil.limpiarDatos(tblGridProducto, ModelCli);
                for (int i = 0; i < tblPer.getRowCount(); i++) {
                    ModelCli.addRow(new Object[]{tblPer.getValueAt(i, 1), tblPer.getValueAt(i, 3), tblPer.getValueAt(i, 4),tblPer.getValueAt(i, 5)});
                }


            }
        };
        ultimoListadoProducto = work;
        work.execute();

    }

    private void ListarUnidad(final String Condicion) {
        // Rebuilds the unit combo from the list LPrecios.Precios() returns, keeping entries for
        // this product, compared after trimming and ignoring case, whose estado is 1. Each kept
        // entry adds its unit id as the value and its unit name as the label.
        cboUnidad = new ComboBoxModel();
              List<EPrecios> search = UtilsClass.Filter(LPrecios.Precios(), new Predicate<EPrecios>() {

            @Override
            public boolean CompareObject(EPrecios o) {
                return o.getId_producto().equalsIgnoreCase(Condicion.trim()) && o.getId_estado() == 1;
            }
        });
           
        for (EPrecios Ep : search) {
                    cboUnidad.Add(Ep.getId_unidadventa(), Ep.getUnidad());
                }

          // A new model replaces the old one, so the previous unit selection is lost; with no
          // matching prices the combo is empty.
          this.cmbUnidad.setModel(cboUnidad);

    }

    private void setJTexFieldChanged_cliente(JTextField txt) {
        DocumentListener documentListener = new DocumentListener() {

            @Override
            public void changedUpdate(DocumentEvent documentEvent) {
                printItcli(documentEvent);
            }

            @Override
            public void insertUpdate(DocumentEvent documentEvent) {
                printItcli(documentEvent);
            }

            @Override
            public void removeUpdate(DocumentEvent documentEvent) {
                printItcli(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * Insertions and removals start a product lookup; CHANGE events, which a plain text document
     * raises only for attribute changes, are ignored.
     */
    private void printItcli(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();

        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                ChangedCliente();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                ChangedCliente();
            }

        }
    }

    private void ChangedCliente() {
        // A NullPointerException during the lookup is swallowed, and the search field is left as
        // typed.
        try {
            this.CargarProducto(this.txtCliente.getText());
        } catch (NullPointerException e) {
        }
    }
    
    
    
        /**
         * Recalculates one amount from the other two. Blank quantity, cost or total counts as 0,
         * and non-numeric text throws NumberFormatException from Double.valueOf. Each branch
         * writes only to a field that is not the one being edited, which Swing requires because a
         * document listener may not change its own document.
         */
        private void CalcToTotal(int op) {
        String valData = null;
        double Importe = 0.0;
        String Cantidad = null;
        Cantidad = this.txtCantidad.getText();
        if (!Gutil.isNotBlank(Cantidad)) {
            Cantidad = "0";
        }

        // Total = cost × quantity. Example: quantity "3" and cost "2.5" give "7.5", while 0.1 × 3
        // gives "0.30000000000000004", because the result is written with String.valueOf(double)
        // and is not rounded.
        if (op == 1) {
            valData = this.txtCosto.getText();
            if (!Gutil.isNotBlank(valData)) {
                valData = "0";
            }
            Importe = Double.valueOf(valData) * Double.valueOf(Cantidad);
            this.txtTotal.setText(String.valueOf(Importe));
        }
        // Cost = total ÷ quantity. Example: total "10" and quantity "4" give cost "2.5".
        if (op == 2) {
                valData = this.txtTotal.getText();
            if (!Gutil.isNotBlank(valData)) {
                valData = "0";
            }
            if(Double.valueOf(Cantidad)>0){
            Importe = Double.valueOf(valData) / Double.valueOf(Cantidad);
            }else if(Id_Producto.length()>0){
             this.txtCantidad.requestFocus();
            JOptionPane.showMessageDialog(this, "NO HA INGRESADO NINGUN VALOR EN CANTIDAD  ","AVISO", JOptionPane.WARNING_MESSAGE);
            return;
                
            }
            this.txtCosto.setText(String.valueOf(Importe));
        }

    }

    /**
     * Attached to both quantity and cost, so editing either can recalculate the total.
     */
    private void setJTexFieldChanged_Costo(JTextField txt) {
           DocumentListener documentListener = new DocumentListener() {
            public void changedUpdate(DocumentEvent documentEvent) {
              printItCosto(documentEvent);

            }

            public void insertUpdate(DocumentEvent documentEvent) {
               printItCosto(documentEvent);
            }

            public void removeUpdate(DocumentEvent documentEvent) {
             printItCosto(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);

    }
    private void printItCosto(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();

        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
               txtChanged_costo();

            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
               txtChanged_costo();
            }
        }
    }

     private void txtChanged_costo() {
        // Only recalculates while quantity or cost has focus; text written into these fields by
        // code while total has focus is ignored here.
        if(opPres==1){
          CalcToTotal(1);
        }
    }
     
         /**
          * Attached to the total field; paired with txtChanged_total, it recalculates cost only
          * while the total has focus.
          */
         private void setJTexFieldChanged_Total(JTextField txt) {
           DocumentListener documentListener = new DocumentListener() {
            public void changedUpdate(DocumentEvent documentEvent) {
              printIt_total(documentEvent);

            }

            public void insertUpdate(DocumentEvent documentEvent) {
               printIt_total(documentEvent);
            }

            public void removeUpdate(DocumentEvent documentEvent) {
             printIt_total(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);

    }
    private void printIt_total(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();

        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
               txtChanged_total();

            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
               txtChanged_total();
            }
        }
    }

     private void txtChanged_total() {
        if(opPres==2){
          CalcToTotal(2);
        }
    }
      /**
       * Filter listener: insertions and removals re-list the grid. changedUpdate goes to
       * printItcli, which ignores CHANGE events, so attribute changes start no lookup.
       */
      private void setJTexFieldChanged_txtFiltrar(JTextField txt) {
        DocumentListener documentListener = new DocumentListener() {
            public void changedUpdate(DocumentEvent documentEvent) {
                printItcli(documentEvent);

            }
            public void insertUpdate(DocumentEvent documentEvent) {
                printItFill(documentEvent);
            }
            public void removeUpdate(DocumentEvent documentEvent) {
                printItFill(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }
    private void printItFill(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();

        if (!type.equals(DocumentEvent.EventType.CHANGE)) {
            if (type.equals(DocumentEvent.EventType.INSERT)) {
                ChangedProducto();
            } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
                ChangedProducto();
            }

        }
    }

    private void ChangedProducto() {
        // Re-lists with the same document clause; Listar reads the current filter text itself, and
        // a NullPointerException is swallowed.
        try {
           Listar(condicion);
        } catch (NullPointerException e) {
        }
    }
    
    private void IngresarLotes() {
        // Opens the lot dialog only for products that manage lots; the dialog receives product id,
        // product text, quantity text, the current lot number and the selected unit value.
        if(GESTIONA_LOTE){
            ArrayList data = new ArrayList();
            data.add(Id_Producto);
            data.add(txtCliente.getText());
            data.add(txtCantidad.getText());
            data.add(NRO_LOTE);
            data.add(cboUnidad.getSelectedValue());
            frmNewLoteCompras v = new frmNewLoteCompras(null,true,data);
            v.pack();
            v.setLocationRelativeTo(rootPane);
            v.setVisible(true);
            // Lot values are taken only when the dialog reports OP 1; otherwise the previous lot
            // number, expiry date, observation and estado stay in effect for the next save.
            if(v.OP==1){
             FECHA_VENCIMIENTO = v.FECHA;
             OBS_LOTE=v.OBS;
             ESTADO_LOTE=v.ID__ESTADO;
             NRO_LOTE=v.NRO__LOTE;
            }
                  
        }
    }

    /**
     * Same lot dialog as IngresarLotes but without the lot flag check, reached by double-clicking
     * quantity; accepted values overwrite the stored lot fields in the same way.
     */
    private void ManualIngresarLotes() {
            ArrayList data = new ArrayList();
            data.add(Id_Producto);
            data.add(txtCliente.getText());
            data.add(txtCantidad.getText());
            data.add(NRO_LOTE);
            data.add(cboUnidad.getSelectedValue());
            frmNewLoteCompras v = new frmNewLoteCompras(null,true,data);
            v.pack();
            v.setLocationRelativeTo(rootPane);
            v.setVisible(true);
            if(v.OP==1){
             FECHA_VENCIMIENTO = v.FECHA;
             OBS_LOTE=v.OBS;
             ESTADO_LOTE=v.ID__ESTADO;
             NRO_LOTE=v.NRO__LOTE;
            }
  
    }
}
