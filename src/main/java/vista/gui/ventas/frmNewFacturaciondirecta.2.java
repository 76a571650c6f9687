package vista.gui.ventas;
import Common.EParametros;
import Common.EUsuarioDocumento;
import Common.LParametros;
import Common.LTables;
import Common.LUsuarioDocumento;

import Components.BoundsPopupMenuListener;
import Components.ComboBox.ComboBoxModel;
import Components.RTable;
import Reportes.ventas.frmVentasXporducto;

import Security.ESeriesUsuario;
import Security.EUssSucursal;
import Security.EUsuario;
import Security.LSeriesUsuario;
import Security.LUssSucursal;
import Security.LUsuario;
import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;
import TableModel.ListTableModel;
import com.toedter.calendar.JDateChooser;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.math.BigDecimal;
import java.util.EventObject;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

import org.json.JSONArray;
import org.json.JSONObject;
import sistema.ModelClass;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.ventas.LLineaCredito;

import util.Gutil;
import vista.gui.listados.frmViewImage;

/**
 * Formulario de facturación directa.
 */
public class frmNewFacturaciondirecta extends JInternalFrame {
    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();
    private ModelClass ModelProducto;
    private EUsuario ListUsuario;
    private final JTable tblGridProducto;
    // Columna de la lista de precios en el detalle
    private static int COLUM_LP = frmNewFacturaciondirecta.COLUM_CANTIDAD + 1;
    private RTable tblGridCliente;
    private JScrollPane jScrollCliente;
    private String Id_Cliente;
    private ListTableModel tblProducto;
    private final RTable tblGridDetalle;
    private ComboBoxModel cboLp;
    private ComboBoxModel cboComprobante;
    private ComboBoxModel cboSeries;
    private int PROCESO = 1;
    private final EUssSucursal UssSucursal;
    private ComboBoxModel cboAfectacionIgv;
    private JScrollPane ScrollDetalle;
    private JScrollPane ScrollPaneProducto;
    private JCheckBox chkAfectoIgv;
    private JCheckBox chkBoleta;
    private JCheckBox chkMovCaja;
    private JComboBox cmbComprobante;
    private JComboBox cmbDireccion;
    private JComboBox cmbFP;
    private JComboBox cmbSerie;
    private JComboBox cmbVendedor;
    private JScrollPane jScrollPane1;
    private JPanel pnlBuesqueda;
    private JPanel pnlDatos;
    private JPanel pnlInfo;
    private JTable tblPrecios;
    private JTextField txtCliente;
    private JDateChooser txtFecha;
    private JTextField txtLineaCredito;
    private JTextField txtProducto;
    private JTextField txtSaldo;
    private JTextField txtUtilizado;

    public frmNewFacturaciondirecta() {
        initComponents();
        // Takes the first branch entry as the user's branch; an empty collection throws
        // NoSuchElementException here, before the form is usable.
        UssSucursal = (EUssSucursal) LUssSucursal.UssSucursal().iterator().next();
        txtProducto.requestFocus();
        txtProducto.requestFocusInWindow();
        CabSeriesSelect();
        CabeceraDatosAdicionales();
        // The user is read after CabSeriesSelect and CabeceraDatosAdicionales have already run, so
        // those two calls cannot rely on ListUsuario being set.
        ListUsuario = (EUsuario) LUsuario.Usuario().iterator().next();
        tblGridProducto = new JTable() {
            @Override
            public boolean isCellEditable(int row, int column) {
                // Columns 0 to 6 are read-only; only columns 7 and above of the product grid can
                // be edited.
                return column != 0 && column != 1 && column != 2 && column != 3 && column != 4 && column != 5
                        && column != 6;
            }

            @Override
            public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
                try {
                    super.changeSelection(rowIndex, columnIndex, toggle, extend);
                    // Any cell the selection moves to is opened for editing at once and its editor
                    // takes focus, so arrow keys land straight in an editable cell.
                    if (editCellAt(rowIndex, columnIndex)) {
                        getEditorComponent().requestFocusInWindow();
                    }
                } catch (Exception e) {
                    Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, e);
                }
            }

            @Override
            public boolean editCellAt(int row, int column, EventObject e) {
                if (row >= 0 && row < getRowCount() && column >= 0 && column < getColumnCount()) {
                    if (!isCellEditable(row, column)) {
                        return false;
                    }
                    // An edit already in progress must commit first; if its value is rejected, the
                    // new cell is not opened and the old editor stays active.
                    if (cellEditor != null && !cellEditor.stopCellEditing()) {
                        return false;
                    }
                    boolean result = super.editCellAt(row, column, e);
                    Component editor = getEditorComponent();
                    // Selecciona todo el texto al entrar en edición
                    if (editor != null && editor instanceof JTextComponent) {
                        // A programmatic call (null event) can select the text at once; for a key
                        // or mouse event the selection is deferred, because the event is still
                        // being delivered to the editor and would otherwise replace or deselect
                        // the selected text.
                        if (e == null) {
                            ((JTextComponent) editor).selectAll();
                        } else {
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    ((JTextComponent) editor).selectAll();
                                }
                            });
                        }
                    }
                    return result;
                }
                return false;
            }

            @Override
            public Component prepareEditor(TableCellEditor editor, int row, int column) {
                Component c = super.prepareEditor(editor, row, column);
                if (c instanceof JTextComponent) {
                    ((JTextField) c).selectAll();
                }
                return c;
            }
        };
        tblGridProducto.setAutoResizeMode(0);
        ScrollPaneProducto.setViewportView(tblGridProducto);
        tblGridProducto.setRowSelectionAllowed(true);
        // Selection mode 1 is SINGLE_INTERVAL_SELECTION.
        tblGridProducto.setSelectionMode(1);
        tblGridDetalle = new RTable() {
            @Override
            public boolean isCellEditable(int row, int column) {
                // Only columns 1 to 10 and 28 of the detail grid are editable; any new column
                // index must be added to this list if it is to stay read-only.
                return column != 0 && column != 11 && column != 12 && column != 13 && column != 14 && column != 15
                        && column != 16 && column != 17 && column != 18 && column != 19 && column != 20 && column != 21
                        && column != 22 && column != 23 && column != 24 && column != 25 && column != 26 && column != 27
                        && column != 29 && column != 30 && column != 31 && column != 32 && column != 33 && column != 34
                        && column != 35 && column != 36 && column != 37;
            }

            @Override
            public Component prepareEditor(TableCellEditor editor, int row, int column) {
                Component c = super.prepareEditor(editor, row, column);
                if (c instanceof JTextComponent) {
                    ((JTextField) c).selectAll();
                }
                return c;
            }
        };
        tblGridDetalle.setColumnSelectionAllowed(true);
        // Column reordering is blocked because the editable set and other column lookups use fixed
        // model indexes.
        tblGridDetalle.getTableHeader().setReorderingAllowed(false);
        tblGridDetalle.setSurrendersFocusOnKeystroke(true);
        tblGridDetalle.setAutoResizeMode(0);
        ScrollDetalle.setViewportView(tblGridDetalle);
        // format.EnterGrid needs the detail grid to exist, so it must run after the table is
        // built.
        format.EnterGrid(tblGridDetalle);
        // Oculta la barra de título del frame interno
        BasicInternalFrameUI ui = (BasicInternalFrameUI) getUI();
        // Setting the north pane to zero size hides the title bar but keeps the pane in the UI; a
        // look-and-feel that is not Basic would fail the cast above.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));
        setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(153, 153, 153)));
        pnlDatos.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, new Color(153, 153, 153)));
        pnlInfo.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, new Color(153, 153, 153)));
        txtFecha.setDate(format.getDateOfDay());
        format.MetroTableUIMariner(tblGridProducto, ScrollPaneProducto);
        format.MetroTableUI(tblGridDetalle, ScrollDetalle);
        // The column headers must be built before the renderers below are assigned by index; with
        // fewer than nine product columns, getColumn(8) throws.
        CabProducto();
        CabDetalle();
        CabStock();
        CabPrecios();
        DefaultTableCellRenderer tcr = new DefaultTableCellRenderer();
        // 4 is SwingConstants.RIGHT, used to right-align the numeric columns 4 to 7; 0 below is
        // CENTER.
        tcr.setHorizontalAlignment(4);
        tblGridProducto.getColumnModel().getColumn(4).setCellRenderer(tcr);
        tblGridProducto.getColumnModel().getColumn(5).setCellRenderer(tcr);
        tblGridProducto.getColumnModel().getColumn(6).setCellRenderer(tcr);
        tblGridProducto.getColumnModel().getColumn(7).setCellRenderer(tcr);
        DefaultTableCellRenderer center = new DefaultTableCellRenderer();
        center.setHorizontalAlignment(0);
        tblGridProducto.getColumnModel().getColumn(8).setCellRenderer(center);
        RendererPrefs();
        tableChangProducto();
        try {
            CargarTipoventa();
        } catch (Exception e1) {}
        // The client grid and its scroll pane must exist before iniCliente runs.
        tblGridCliente = new RTable();
        jScrollCliente = new JScrollPane();
        iniCliente();
        RendererDetalle();
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbDireccion.addPopupMenuListener(listener);
        cmbFP.addPopupMenuListener(listener);
        cmbVendedor.addPopupMenuListener(listener);
        CabAnticipos();
        // Limpiar runs after the grids and combos are set up, so the state it resets is already in
        // place.
        Limpiar();
        txtProducto.requestFocus();
        txtProducto.requestFocusInWindow();
        desplazamientos();
        tableChangDetalle();
        CabeceraModelCreditos();
        // Cursor de mano sobre la columna de la imagen
        MouseMotionAdapter mma = new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                // Column 0 holds the product image; cursor 12 is HAND_CURSOR and 0 is
                // DEFAULT_CURSOR.
                if (frmNewFacturaciondirecta.this.tblGridProducto.columnAtPoint(p) == 0) {
                    frmNewFacturaciondirecta.this.tblGridProducto.setCursor(Cursor.getPredefinedCursor(12));
                } else {
                    frmNewFacturaciondirecta.this.tblGridProducto.setCursor(Cursor.getPredefinedCursor(0));
                }
            }
        };
        tblGridProducto.addMouseMotionListener(mma);
        tblGridProducto.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                Point p = evt.getPoint();
                if (frmNewFacturaciondirecta.this.tblGridProducto.columnAtPoint(p) == 0) {
                    int row = frmNewFacturaciondirecta.this.tblGridProducto.getSelectedRow();
                    frmViewImage f = new frmViewImage(null, true,
                            frmNewFacturaciondirecta.this.ModelProducto.getValueAt(row, 10).toString());
                    f.pack();
                    f.setLocationRelativeTo(frmNewFacturaciondirecta.this.rootPane);
                    f.setVisible(true);
                    frmNewFacturaciondirecta.this.txtProducto.requestFocusInWindow();
                }
            }
        });
        tblGridProducto.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {}

            @Override
            public void keyReleased(KeyEvent evt) {
                // getRowCount() >= 0 is always true, so only the selected-row check actually
                // guards the call.
                if (frmNewFacturaciondirecta.this.tblGridProducto.getRowCount() >= 0
                        && frmNewFacturaciondirecta.this.tblGridProducto.getSelectedRow() >= 0) {
                    int indice = frmNewFacturaciondirecta.this.tblGridProducto.getSelectedRow();
                    // Stock is refreshed from column 0 of tblProducto, indexed by view row, so
                    // sorting or filtering the product grid would pick the wrong product.
                    frmNewFacturaciondirecta.this.ListarStockAlmacenes(frmNewFacturaciondirecta.this.tblProducto.getValueAt(indice,
                            0).toString());
                }
            }
        });
        tblGridProducto.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 1) {
                    int indice = frmNewFacturaciondirecta.this.tblGridProducto.getSelectedRow();
                    if (indice >= 0) {
                        frmNewFacturaciondirecta.this.ListarStockAlmacenes(frmNewFacturaciondirecta.this.tblProducto.getValueAt(indice,
                                0).toString());
                    }
                }
            }
        });
        Medidas();
        // When the receipt box is checked, document type "BVT" is preselected and template
        // configuration 1 is loaded.
        if (chkBoleta.isSelected()) {
            cboComprobante.setSelectedItem("BVT");
            getConfiguracionPlantilla(1);
        }
        chkAfectoIgv.setSelected(isIgvDefualt());
        chkMovCaja.setSelected(isDefaultOperacionesCaja());
        format.MetroTableUI(tblPrecios, jScrollPane1);
        // Si el movimiento de caja es obligatorio para el usuario, se marca y bloquea
        if (ListUsuario.isMov_caja_obligatorio()) {
            chkMovCaja.setEnabled(false);
            // Inside this branch the flag is always true, so this checks the box and leaves it
            // disabled.
            chkMovCaja.setSelected(ListUsuario.isMov_caja_obligatorio());
            chkMovCaja.setEnabled(!ListUsuario.isMov_caja_obligatorio());
        } else {
            chkMovCaja.setEnabled(true);
        }
    }

    /**
     * Asigna el editor de listas de precios (1 a 5) a la columna COLUM_LP del detalle.
     */
    private void LlenarLp() {
        cboLp = new ComboBoxModel();
        // Price lists 1 to 5 map each value to itself; the user's default list is preselected.
        cboLp.Add(1, 1);
        cboLp.Add(2, 2);
        cboLp.Add(3, 3);
        cboLp.Add(4, 4);
        cboLp.Add(5, 5);
        JComboBox comboBox = new JComboBox<>(cboLp);
        cboLp.setSelectedValue(Integer.valueOf(ListUsuario.getLista_precio()));
        DefaultCellEditor defaultCellEditor = new DefaultCellEditor(comboBox);
        // COLUM_LP is COLUM_CANTIDAD + 1, so moving the quantity column also moves the price-list
        // editor.
        tblGridDetalle.getColumnModel().getColumn(COLUM_LP).setCellEditor(defaultCellEditor);
    }

    /**
     * Carga las afectaciones de IGV desde los datos de tablas y selecciona la predeterminada.
     */
    private void LlenarAfectacionIgv() {
        cboAfectacionIgv = new ComboBoxModel();
        String data = LTables.Data();
        JSONObject dataJSon = new JSONObject(data);
        // A missing "afectacionigv" key makes get throw JSONException; a value that is not an
        // array leaves the combo empty.
        Object motivo_traslado = dataJSon.get("afectacionigv");
        if (motivo_traslado instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) motivo_traslado;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonMotivo = jsonArray.getJSONObject(i);
                cboAfectacionIgv.Add(jsonMotivo.getInt("id"),
                        jsonMotivo.getString("name") + "(" + jsonMotivo.getInt("code") + ")");
            }
        }
        JComboBox comboBox = new JComboBox<>();
        comboBox.setModel(cboAfectacionIgv);
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        comboBox.addPopupMenuListener(listener);
        // Id 1 is selected when the sale is IGV-affected, otherwise id 9.
        if (chkAfectoIgv.isSelected()) {
            cboAfectacionIgv.setSelectedValue(Integer.valueOf("1"));
        } else {
            cboAfectacionIgv.setSelectedValue(Integer.valueOf("9"));
        }
        // This editor is created but never attached to a column, so the combo is not used in the
        // grid.
        new DefaultCellEditor(comboBox);
        tblGridDetalle.repaint();
    }

    /**
     * @return true si la sucursal tiene activo el parámetro 20 (afecto a IGV por defecto).
     */
    private boolean isIgvDefualt() {
        boolean res = false;
        // Filters parameter 20 for the current store; any matching row with operacion true makes
        // the result true.
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                boolean returnValue = false;
                // Integer.valueOf fails with NumberFormatException if getIdTienda is not numeric.
                returnValue = o.getIdflagconfig() == 20 && o.getId_sucursal()
                        == Integer.valueOf(frmNewFacturaciondirecta.this.format.getIdTienda()).intValue();
                return returnValue;
            }
        });
        for (EParametros o : search) {
            if (o.isOperacion()) {
                res = true;
            }
        }
        return res;
    }

    /**
     * @return true si la sucursal tiene activo el parámetro 32 (movimiento de caja por defecto).
     */
    private boolean isDefaultOperacionesCaja() {
        boolean res = false;
        // Same as isIgvDefualt, but for parameter 32.
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                boolean returnValue = false;
                returnValue = o.getIdflagconfig() == 32 && o.getId_sucursal()
                        == Integer.valueOf(frmNewFacturaciondirecta.this.format.getIdTienda()).intValue();
                return returnValue;
            }
        });
        for (EParametros o : search) {
            if (o.isOperacion()) {
                res = true;
            }
        }
        return res;
    }

    /**
     * Registra la navegación por teclado en los componentes de los paneles de datos y búsqueda.
     */
    private void desplazamientos() {
        // Only direct children of the panels get listeners; components inside nested containers do
        // not.
        Component[] componentes = pnlDatos.getComponents();
        for (Component componente : componentes) {
            componente.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    frmNewFacturaciondirecta.this.Teclas(evt);
                }
            });
        }
        Component[] compventa = pnlBuesqueda.getComponents();
        for (int i = 0; i < compventa.length; i++) {
            compventa[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    frmNewFacturaciondirecta.this.Teclas(evt);
                }
            });
        }
    }

    private void Teclas(KeyEvent evt) {
        // Key code 10 is Enter, 37 to 40 are the arrow keys (left, up, right, down); this
        // statement and the one for code 37 below have no effect.
        if (evt.getKeyCode() != 10 && evt.getKeyCode() == 40) {}
        // Enter or right arrow on the salesperson combo moves focus to the product search.
        if ((evt.getKeyCode() == 10 || evt.getKeyCode() == 39) && evt.getSource() == cmbVendedor) {
            txtProducto.requestFocus();
        }
        // Up arrow on the client field returns focus to the product search.
        if (evt.getKeyCode() == 38 && evt.getSource() == txtCliente) {
            txtProducto.requestFocus();
        }
        if (evt.getKeyCode() == 37) {}
    }

    /**
     * Consulta en segundo plano la línea de crédito activa del cliente y muestra línea, saldo y utilizado.
     */
    private void ListarLineaCredito() {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblLinea;
            private Long ID_LINEA;
            private IdFacturacion IdFa;
            private LLineaCredito LogLi;

            @Override
            protected ListTableModel doInBackground() {
                IdFa = new IdFacturacion();
                LogLi = new LLineaCredito(frmNewFacturaciondirecta.this.format.paramsDatabase());
                IdFa.setCondicion("where id_cliente='"
                        + String.valueOf(frmNewFacturaciondirecta.this.Id_Cliente).replace("'", "''")
                        + "' and id_estado=1 limit 1");
                // This runs off the event thread; Swing fields must not be updated here.
                tblLinea = LogLi.V_LINEACREDITO(IdFa);
                return tblLinea;
            }

            @Override
            protected void done() {
                super.done();
                if (tblLinea != null && tblLinea.getRowCount() > 0) {
                    // Column 0 is the line id, 2 is the credit limit, 13 is the amount used.
                    ID_LINEA = Long.valueOf(tblLinea.getValueAt(0, 0).toString());
                    frmNewFacturaciondirecta.this.txtLineaCredito.setText(frmNewFacturaciondirecta.this.format.FormatMoney(tblLinea.getValueAt(0,
                            2).toString()));
                    // Balance = limit minus used, for example 5000.00 - 1200.50 = 3799.50;
                    // BigDecimal avoids float rounding.
                    frmNewFacturaciondirecta.this.txtSaldo.setText(frmNewFacturaciondirecta.this.format.FormatMoney(new BigDecimal(tblLinea.getValueAt(0,
                            2).toString()).subtract(new BigDecimal(tblLinea.getValueAt(0, 13).toString())).toString()));
                    frmNewFacturaciondirecta.this.txtUtilizado.setText(frmNewFacturaciondirecta.this.format.FormatMoney(tblLinea.getValueAt(0,
                            13).toString()));
                }
            }
        };
        worker.execute();
    }

    /**
     * Carga los comprobantes asignados al usuario para el proceso y la sucursal actual.
     */
    private void CargarComprobante() {
        cboComprobante = new ComboBoxModel();
        List<EUsuarioDocumento> search = UtilsClass.Filter(LUsuarioDocumento.Documentos(),
                new Predicate<EUsuarioDocumento>() {
            @Override
            public boolean CompareObject(EUsuarioDocumento o) {
                boolean returnValue = false;
                // A document is kept only when process, user id (trimmed and case-insensitive) and
                // store all match.
                returnValue = o.getId_proceso() == frmNewFacturaciondirecta.this.PROCESO && o.getId_usuario().trim()
                        .equalsIgnoreCase(frmNewFacturaciondirecta.this.ListUsuario.getId_usuario().trim())
                        && o.getId_sucursal()
                        == Integer.valueOf(frmNewFacturaciondirecta.this.format.getIdTienda()).intValue();
                return returnValue;
            }
        });
        for (EUsuarioDocumento eDocumento : search) {
            cboComprobante.Add(eDocumento.getId_comprobante(), eDocumento.getComprobante());
        }
        // Series depend on the selected document, so CargarSeries must run after the model is set;
        // with no documents the selected value is null.
        cmbComprobante.setModel(cboComprobante);
        CargarSeries();
        ListarTipocambio();
    }

    /**
     * Carga las series del comprobante seleccionado y selecciona la serie predeterminada.
     */
    private void CargarSeries() {
        try {
            cboSeries = new ComboBoxModel();
            List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {
                @Override
                public boolean CompareObject(ESeriesUsuario o) {
                    boolean returnValue = false;
                    returnValue = o.getId_proceso() == frmNewFacturaciondirecta.this.PROCESO && o.getId_comprobante()
                            == Integer.parseInt(frmNewFacturaciondirecta.this.cboComprobante.getSelectedValue()
                            .toString()) && o.getId_usuario().trim()
                            .equalsIgnoreCase(frmNewFacturaciondirecta.this.ListUsuario.getId_usuario().trim())
                            && o.getId_sucursal()
                            == Integer.valueOf(frmNewFacturaciondirecta.this.format.getIdTienda()).intValue();
                    return returnValue;
                }
            });
            // Each series is keyed by its template and labeled with the series.
            search.forEach(eDocumento -> cboSeries.Add(eDocumento.getPlantilla(), eDocumento.getSerie()));
            cmbSerie.setModel(cboSeries);
            // The default is selected by its label; with no default the value is "", which matches
            // no series.
            cboSeries.setSelectedItem(DefaultSerie());
        } catch (Exception e) {
            Logger.getLogger(frmNewFacturaciondirecta.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * @return La serie marcada como predeterminada para el comprobante seleccionado, o "" si no hay.
     */
    private String DefaultSerie() {
        String serie = "";
        List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {
            @Override
            public boolean CompareObject(ESeriesUsuario o) {
                boolean returnValue = false;
                System.err.println("");
                returnValue = o.getId_proceso() == frmNewFacturaciondirecta.this.PROCESO && o.getId_comprobante()
                        == Integer.parseInt(frmNewFacturaciondirecta.this.cboComprobante.getSelectedValue().toString())
                        && o.isPredeterminado() && o.getId_sucursal()
                        == Integer.valueOf(frmNewFacturaciondirecta.this.format.getIdTienda()).intValue()
                        && o.getId_usuario().trim().equalsIgnoreCase(frmLogin.Id_Usuario.trim());
                return returnValue;
            }
        });
        // If several series are marked as default, the last match wins.
        for (ESeriesUsuario eDocumento : search) {
            serie = eDocumento.getSerie();
        }
        return serie;
    }
}
