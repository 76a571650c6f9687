package vista.gui.ventas;
import Common.EParametros;
import Common.EUsuarioDocumento;
import Common.LParametros;
import Common.LUsuarioDocumento;

import Components.BoundsPopupMenuListener;
import Components.ComboBox.ComboBoxModel;
import Components.RTable;

import Security.ESeriesUsuario;
import Security.EUssSucursal;
import Security.EUsuario;
import Security.LSeriesUsuario;
import Security.LUssSucursal;
import Security.LUsuario;

import SharedClass.Predicate;
import SharedClass.UtilsClass;
import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.TableModelEvent;
import javax.swing.plaf.basic.BasicInternalFrameUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;
import sistema.ModelClass;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.ventas.LLineaCredito;

import util.Gutil;
import vista.gui.listados.frmViewImage;

public class frmNewFacturacionRapidaDirecta extends javax.swing.JInternalFrame {

    javax.swing.JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();
    private ModelClass ModelProducto;
    private EUsuario ListUsuario;
    private final JTable tblGridProducto;
    /**
     * These column indexes are derived from other column constants, each one position to the
     * right. They must stay in step with the detail grid's column layout.
     */
    private static int COLUM_CANTIDAD = frmNewFacturacionRapidaDirecta.COLUM_UND + 1;
    private static int COLUM_PRECIO = frmNewFacturacionRapidaDirecta.COLUM_LP + 1;
    private static int COLUM_TOTAL = frmNewFacturacionRapidaDirecta.COLUM_PDSCTO + 1;
    private static int COLUM_FRACCION = frmNewFacturacionRapidaDirecta.COLUM_ANTICIPO + 1;
    private RTable tblGridCliente;
    private JScrollPane jScrollCliente;
    private String Id_Cliente;
    private ListTableModel tblProducto;
    private final RTable tblGridDetalle;
    private ComboBoxModel cboComprobante;
    private ComboBoxModel cboSeries;
    private int PROCESO = 1;
    private EUssSucursal UssSucursal;
    private long ID_LINEA;
    private ModelClass ModelDatosAdicionales;
    private javax.swing.JScrollPane ScrollDetalle;
    private javax.swing.JScrollPane ScrollPaneProducto;
    private javax.swing.JCheckBox chkAfectoIgv;
    private javax.swing.JCheckBox chkBoleta;
    private javax.swing.JCheckBox chkCotizacion;
    private javax.swing.JCheckBox chkMovCaja;
    private javax.swing.JComboBox cmbComprobante;
    private javax.swing.JComboBox cmbDireccion;
    private javax.swing.JComboBox cmbFP;
    private javax.swing.JComboBox cmbSerie;
    private javax.swing.JComboBox cmbVendedor;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel pnlBuesqueda;
    private javax.swing.JPanel pnlDatos;
    private javax.swing.JTable tblPrecios;
    private javax.swing.JTextField txtCliente;
    private com.toedter.calendar.JDateChooser txtFecha;
    private javax.swing.JTextField txtLineaCredito;
    private javax.swing.JTextField txtProducto;
    private javax.swing.JTextField txtSaldo;
    private javax.swing.JTextField txtUtilizado;

    public frmNewFacturacionRapidaDirecta() {

        initComponents();
        // The first branch entry from LUssSucursal is taken. iterator().next() throws
        // NoSuchElementException if that collection is empty, so the form cannot open without one.
        UssSucursal = LUssSucursal.UssSucursal().iterator().next();
        txtProducto.requestFocus();
        txtProducto.requestFocusInWindow();
        CabSeriesSelect();

        tblGridProducto = new JTable() {

            @Override

            public boolean isCellEditable(int row, int column) {
                // Columns 0 to 6 and column 12 of the product grid are display-only. The remaining
                // columns accept edits.
                if (column == 0 || column == 1 || column == 2 || column == 3 || column == 4 || column == 5 || column == 6 || column == 12) {
                    return false;

                } else {
                    return true;
                }

            }

            @Override
            public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
                try {
                    super.changeSelection(rowIndex, columnIndex, toggle, extend);
                    // Selecting a cell starts editing it at once and moves focus into the editor,
                    // so keyboard navigation lands ready to type.
                    if (editCellAt(rowIndex, columnIndex)) {
                        getEditorComponent().requestFocusInWindow();
                    }
                } catch (Exception e) {
                    // Failures while changing selection are only printed, so navigation carries
                    // on.
                    System.err.println("Codigo de error : " + e.getMessage());
                }
            }

            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                super.prepareRenderer(renderer, row, column);

                Component comp = super.prepareRenderer(renderer, row, column);
                // Column 7 of the product grid is shaded on every row.
                if (column == 7) {
                    comp.setBackground(new Color(12171720));

                }
                return comp;
            }

            @Override
            public Component prepareEditor(TableCellEditor editor, int row, int column) {

                Component c = super.prepareEditor(editor, row, column);
                // The editor text is selected, so the first keystroke replaces the old value
                // instead of appending to it.
                if (c instanceof JTextComponent) {
                    ((JTextField) c).selectAll();
                }
                return c;
            }
        };

        txtFecha.setLocale(Locale.US);
        txtFecha.setDateFormatString("dd/MM/yyyy");
        tblGridProducto.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        ScrollPaneProducto.setViewportView(tblGridProducto);
        tblGridProducto.setRowSelectionAllowed(true);

        tblGridProducto.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        tblGridDetalle = new RTable() {

            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component comp = super.prepareRenderer(renderer, row, column);

                // Quantity, price and total get their own colours and bold fonts, so the editable
                // figures stand out from the rest of the row.
                if (column == frmNewFacturacionRapidaDirecta.COLUM_CANTIDAD) {
                    comp.setBackground(new Color(14408682));
                    comp.setForeground(new Color(0));
                    comp.setFont(new Font("Arial", Font.BOLD, 12));
                }
                if (column == frmNewFacturacionRapidaDirecta.COLUM_PRECIO) {
                    comp.setBackground(new Color(12171720));
                    comp.setForeground(new Color(0));
                    comp.setFont(new Font("Arial", Font.BOLD, 12));
                }
                if (column == frmNewFacturacionRapidaDirecta.COLUM_TOTAL) {
                    comp.setBackground(new Color(16776998));
                    comp.setForeground(new Color(0));
                    comp.setFont(new Font("Arial Narrow", Font.BOLD, 14));
                }

                return comp;
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                getValueAt(row, COLUM_FRACCION);
                // Without the modify-price permission, price and total are editable only on rows
                // whose fraction column holds "true". Boolean.valueOf treats any other text as
                // false. All other columns stay editable.
                if (!ListUsuario.isModifica_precio()) {
                    if (column == frmNewFacturacionRapidaDirecta.COLUM_TOTAL || column == frmNewFacturacionRapidaDirecta.COLUM_PRECIO) {
                        boolean value = Boolean.valueOf(getValueAt(row, COLUM_FRACCION).toString());
                        if (value) {
                            return true;
                        } else {
                            return false;
                        }

                    } else {
                        return true;
                    }
                } else {
                    // With the permission, column 0 and columns 11 through 37 are read-only and
                    // the rest can be edited.
                    if (column == 0 || column == 11 || column == 12 || column == 13 || column == 14 || column == 15 || column == 16 || column == 17 || column == 18 || column == 19 || column == 20 || column == 21 || column == 22 || column == 23 || column == 24 || column == 25 || column == 26 || column == 27 || column == 28 || column == 29 || column == 30 || column == 31 || column == 32 || column == 33 || column == 34 || column == 35 || column == 36 || column == 37) {

                        return false;

                    } else {
                        return true;
                    }
                }

            }

            @Override
            public void tableChanged(TableModelEvent e) {
                super.tableChanged(e);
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

        // Enter starts editing the cell, like F2
        InputMap im = tblGridDetalle.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        KeyStroke f2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        im.put(enter, im.get(f2));

        tblGridDetalle.setDragEnabled(false);

        tblGridDetalle.setColumnSelectionAllowed(true);
        tblGridDetalle.getTableHeader().setReorderingAllowed(false);
        tblGridDetalle.getTableHeader().setReorderingAllowed(false);
        tblGridDetalle.setSurrendersFocusOnKeystroke(true);
        tblGridDetalle.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        tblGridDetalle.setSelectAllForEdit(true);
        tblGridDetalle.setSelectAllForKeyEvent(true);

        ScrollDetalle.setViewportView(tblGridDetalle);

    
        format.EnterGrid(tblGridDetalle);
        this.CabeceraDatosAdicionales();

        CabAnticipos();

        BasicInternalFrameUI ui = (BasicInternalFrameUI) this.getUI();
        // A zero-size north pane hides the internal frame's title bar.
        ui.getNorthPane().setPreferredSize(new Dimension(0, 0));

 
        setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(153, 153, 153)));
        pnlDatos.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, new java.awt.Color(153, 153, 153)));
        txtFecha.setDate(format.getDateOfDay());
        format.MetroTableUIMariner(tblGridProducto, ScrollPaneProducto);
        format.MetroTableUI(tblGridDetalle, ScrollDetalle);
        // The first user entry is taken, and it throws on an empty collection. ListUsuario must be
        // set before the detail grid asks isCellEditable, because that method reads its
        // permissions.
        this.ListUsuario = LUsuario.Usuario().iterator().next();
        CabProducto();
        CabDetalle();
        CabStock();
        CabPrecios();

        DefaultTableCellRenderer tcr = new DefaultTableCellRenderer();
        tcr.setHorizontalAlignment(JTextField.RIGHT);
        // Product columns 4 to 7 hold figures and are right-aligned. Column 8 is centred below.
        tblGridProducto.getColumnModel().getColumn(4).setCellRenderer(tcr);
        tblGridProducto.getColumnModel().getColumn(5).setCellRenderer(tcr);
        tblGridProducto.getColumnModel().getColumn(6).setCellRenderer(tcr);
        tblGridProducto.getColumnModel().getColumn(7).setCellRenderer(tcr);

        DefaultTableCellRenderer tcrDetalle = new DefaultTableCellRenderer();
        tcrDetalle.setHorizontalAlignment(JTextField.RIGHT);
        // The detail grid's numeric columns are right-aligned. This runs after CabDetalle, because
        // the columns must already exist.
        tblGridDetalle.getColumnModel().getColumn(COLUM_TOTAL).setCellRenderer(tcrDetalle);
        tblGridDetalle.getColumnModel().getColumn(COLUM_PRECIO).setCellRenderer(tcrDetalle);
        tblGridDetalle.getColumnModel().getColumn(COLUM_CANTIDAD).setCellRenderer(tcrDetalle);

        DefaultTableCellRenderer center = new DefaultTableCellRenderer();
        center.setHorizontalAlignment(SwingConstants.CENTER);
        tblGridProducto.getColumnModel().getColumn(8).setCellRenderer(center);
       
        RendererPrefs();
        tableChangProducto();
        CargarTipoventa();

        tblGridCliente = new RTable();
        jScrollCliente = new JScrollPane();
        iniCliente();

        RendererDetalle();
        // The popup listener lets these combos show lists wider than the combo itself.
        BoundsPopupMenuListener listener = new BoundsPopupMenuListener(true, false);
        cmbDireccion.addPopupMenuListener(listener);
        cmbFP.addPopupMenuListener(listener);
        cmbVendedor.addPopupMenuListener(listener);

        // The form is cleared after all models and listeners exist, so that clearing can reach
        // every table and field.
        Limpiar();
        txtProducto.requestFocus();
        txtProducto.requestFocusInWindow();
        desplazamientos();
        tableChangDetalle();
        CabeceraModelCreditos();

        MouseMotionAdapter mma = new MouseMotionAdapter() {

            @Override
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                // The hand cursor marks column 0 as the clickable image column.
                if (tblGridProducto.columnAtPoint(p) == 0) {
                    tblGridProducto.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    tblGridProducto.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        };
        tblGridProducto.addMouseMotionListener(mma);
        tblGridProducto.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                Point p = evt.getPoint();
                if (tblGridProducto.columnAtPoint(p) == 0) {
                    int row = tblGridProducto.getSelectedRow();
                    // Clicking column 0 opens the image viewer with the value in column 10 of the
                    // product model for the selected row. Focus then returns to the product search
                    // box.
                    frmViewImage f = new frmViewImage(null, true, ModelProducto.getValueAt(row, 10).toString());
                    f.pack();
                    f.setLocationRelativeTo(rootPane);
                    f.setVisible(true);
                    txtProducto.requestFocusInWindow();
                }

            }
        });
        tblGridProducto.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {

            }

            @Override
            public void keyReleased(KeyEvent evt) {

                // Stock is listed only when a product row is selected, using the product id in
                // column 0.
                if (tblGridProducto.getRowCount() >= 0 && tblGridProducto.getSelectedRow() >= 0) {
                    int indice = tblGridProducto.getSelectedRow();
                    ListarStockAlmacenes(tblProducto.getValueAt(indice, 0).toString());
                }

            }

        });
        tblGridProducto.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                if (evt.getClickCount() == 1) {

                    int indice = tblGridProducto.getSelectedRow();
                    ListarStockAlmacenes(tblProducto.getValueAt(indice, 0).toString());
                }

            }
        });

        Medidas();
        // With the boleta box ticked, the BVT voucher is preselected and its template is loaded.
        if (chkBoleta.isSelected()) {
            cboComprobante.setSelectedItem("BVT");
            getConfiguracionPlantilla(1);

        }
        this.chkAfectoIgv.setSelected(isIgvDefualt());
        this.chkMovCaja.setSelected(isDefaultOperacionesCaja());

        format.MetroTableUI(tblPrecios, jScrollPane1);

        // When the cash movement is mandatory for the user, the checkbox is forced on, overriding
        // the parameter default set just above.
        if (ListUsuario.isMov_caja_obligatorio()) {
            this.chkMovCaja.setEnabled(false);
            this.chkMovCaja.setSelected(ListUsuario.isMov_caja_obligatorio());
            this.chkMovCaja.setEnabled(ListUsuario.isMov_caja_obligatorio());
        } else {
            this.chkMovCaja.setEnabled(true);
        }

        // When the user's default voucher value is 32, it is preselected, the quotation box is
        // ticked and the template is reloaded.
        if (ListUsuario.getComprobante_predeterminado() == 32) {
            this.cboComprobante.setSelectedValue(ListUsuario.getComprobante_predeterminado());
            this.chkCotizacion.setSelected(true);
            getConfiguracionPlantilla(1);
        }  }
    /**
     * This is a hidden model that holds extra per-item data keyed by product and unit. Op and
     * IdEstado are kept alongside each key/value pair.
     */
    private void  CabeceraDatosAdicionales() {
        ModelDatosAdicionales = new ModelClass();

        ModelDatosAdicionales.addColumn("IdProducto");
        ModelDatosAdicionales.addColumn("IdUnidad");
        ModelDatosAdicionales.addColumn("Item");
        ModelDatosAdicionales.addColumn("Key");
        ModelDatosAdicionales.addColumn("Valor");
        ModelDatosAdicionales.addColumn("IdEstado");
        ModelDatosAdicionales.addColumn("Op");
     }
    private boolean isIgvDefualt() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                boolean returnValue = false;
                // Only parameters with flag 20 for the current store count. format.getIdTienda()
                // must be numeric, or Integer.valueOf throws.
                returnValue = o.getIdflagconfig() == 20
                        && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
                return returnValue;
            }
        });
        // The result is true if any matching entry has operacion set. It is false when nothing
        // matches.
        for (EParametros o : search) {
           if (o.isOperacion()){
               res = true;
               
           }
        }
        return res;
    }
    private boolean isDefaultOperacionesCaja() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                boolean returnValue = false;
                // Same lookup as isIgvDefualt but for flag 32. It supplies the default of the
                // cash-movement checkbox.
                returnValue = o.getIdflagconfig() == 32
                        && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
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
    private void desplazamientos() {

        // Every direct child of both panels gets the shared key handler. Components added later do
        // not.
        Component[] componentes = pnlDatos.getComponents();
        for (Component componente : componentes) {
            componente.addKeyListener(new KeyAdapter() {

                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);

                }
            });
        }

        Component[] compventa = pnlBuesqueda.getComponents();
        for (int i = 0; i < compventa.length; i++) {

            compventa[i].addKeyListener(new KeyAdapter() {

                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);

                }
            });

        }
    }

    private void Teclas(KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
        }
        if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
        }

        // Enter or right arrow on the seller combo moves focus to the product search box. Up arrow
        // on the client field does the same.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            if (evt.getSource() == cmbVendedor) {
                txtProducto.requestFocus();
            }        }

        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            if (evt.getSource() == txtCliente) {
                txtProducto.requestFocus();
            }        }

        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {

        }
    }

   
        private void ListarLineaCredito() {
        SwingWorker worker = new SwingWorker() {

            private ListTableModel tblLinea;
            private IdFacturacion IdFa;
            private LLineaCredito LogLi;

            @Override
            protected ListTableModel doInBackground() {

                IdFa = new IdFacturacion();
                LogLi = new LLineaCredito(format.paramsDatabase());
                // Single quotes in the client id are doubled so the value stays inside the SQL
                // string literal. The condition asks for the client's active line (id_estado=1)
                // and at most one row.
                IdFa.setCondicion("where id_cliente='" + String.valueOf(Id_Cliente).replace("'", "''") + "' and id_estado=1 limit 1");
                tblLinea = LogLi.V_LINEACREDITO(IdFa);
                return tblLinea;
            }

            @Override
            protected void done() {
                super.done();
                // The fields are filled only when a credit line exists; with no rows the text
                // fields keep their previous values.
                if (doInBackground().getRowCount() > 0) {
                    // Only row 0 is read, since the query is limited to one row. The line id comes
                    // from column 0 and must parse as a long.
                    ID_LINEA = Long.valueOf(tblLinea.getValueAt(0, 0).toString());
                    txtLineaCredito.setText(format.FormatMoney(tblLinea.getValueAt(0, 2).toString()));
                    // Balance is column 2 (line amount) minus column 13 (amount used). For example
                    // 5000.00 - 1200.00 gives 3800.00. Both cells must parse as BigDecimal, or a
                    // NumberFormatException stops the update.
                    txtSaldo.setText(format.FormatMoney(new BigDecimal(tblLinea.getValueAt(0, 2).toString()).subtract(new BigDecimal(tblLinea.getValueAt(0, 13).toString())).toString()));
                    txtUtilizado.setText(format.FormatMoney(tblLinea.getValueAt(0, 13).toString()));

                }

            }
        };

        worker.execute();
    }

    private void CargarComprobante() {
        cboComprobante = new ComboBoxModel();
        List<EUsuarioDocumento> search = UtilsClass.Filter(LUsuarioDocumento.Documentos(), new Predicate<EUsuarioDocumento>() {

            @Override
            public boolean CompareObject(EUsuarioDocumento o) {
                boolean returnValue = false;
                // User ids are compared trimmed and case-insensitively, so padding or letter case
                // in stored ids does not hide a document.
                returnValue = o.getId_proceso() == PROCESO && o.getId_usuario().trim().equalsIgnoreCase(ListUsuario.getId_usuario().trim());
                return returnValue;
            }
        });
        for (EUsuarioDocumento eDocumento : search) {
            cboComprobante.Add(eDocumento.getId_comprobante(), eDocumento.getComprobante());
        }
        cmbComprobante.setModel(cboComprobante);
        // Series depend on the voucher model just installed, so this call must follow setModel.
        CargarSeries();
        ListarTipocambio();
    }
    

    private void CargarSeries() {
        cboSeries = new ComboBoxModel();
        List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {
            @Override
            public boolean CompareObject(ESeriesUsuario o) {
                boolean returnValue = false;
                System.err.println("");
                // A series is listed only when it matches the current process, is active (estado
                // 1), belongs to the selected voucher type, the logged-in user and the current
                // store. A voucher type must already be selected, since its value goes through
                // parseInt.
                returnValue = o.getId_proceso() == PROCESO
                        && o.getId_estado() == 1
                        && o.getId_comprobante() == Integer.parseInt(cboComprobante.getSelectedValue().toString())
                        && o.getId_usuario().trim().equalsIgnoreCase(ListUsuario.getId_usuario().trim())
                        && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());

                return returnValue;
            }
        });
        for (ESeriesUsuario eDocumento : search) {
            cboSeries.Add(eDocumento.getPlantilla(), eDocumento.getSerie());
        }
        cmbSerie.setModel(cboSeries);
        cboSeries.setSelectedItem(DefaultSerie());

    }
}
