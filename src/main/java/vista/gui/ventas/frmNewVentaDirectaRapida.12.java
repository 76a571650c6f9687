package vista.gui.ventas;
import Common.EUsuarioDocumento;
import Common.LUsuarioDocumento;
import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;
import Components.RTable;

import Security.ESeriesUsuario;
import Security.EUsuario;
import Security.LSeriesUsuario;
import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;
import TableModel.ListTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import sistema.ModelClass;

import sysgrif.ident.almacen.IdAlmacen;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.almacen.LRetazos;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

public class frmNewVentaDirectaRapida extends javax.swing.JInternalFrame {

    Gutil format = new Gutil();
    private ModelClass ModelDetalle;
    private EUsuario ListUsuario;
    private ComboBoxModel cboTipventa;
    private int Id_Tipocambio;
    private int PROCESO = 1;
    private static int COLUM_SELECT = 0;
    /**
     * Static fields initialise in textual order, so this and the next three constants read
     * COLUM_AGREGA, COLUM_COSTOALMACEN, COLUM_IMPDSCTO and COLUM_VALUNIDADVENTA; if those are
     * declared further down they are still 0 here, making this 1 and the others 1, 1 and 1. Keep
     * the referenced constants declared above these lines.
     */
    private static int COLUM_UNIDAD = frmNewVentaDirectaRapida.COLUM_AGREGA + 1;
    private static int COLUM_ESTADO = frmNewVentaDirectaRapida.COLUM_COSTOALMACEN + 1;
    private static int COLUM_OP = frmNewVentaDirectaRapida.COLUM_IMPDSCTO + 1;
    private static int COLUM_IDPRODUCTO = frmNewVentaDirectaRapida.COLUM_VALUNIDADVENTA + 1;
    private ModelClass ModelCreditos;
    private RTable tblGridCliente;
    private int op_show;
    JPopupMenu menucliente;
    private ModelClass ModelCli;
    private ListTableModel tblPer;
    private IdPersona IdP;
    private LogPersona LogP;
    private String Id_Cliente;
    private Object Id_Direccion;
    private final RTable tblGridDetalle;
    private ComboBoxModel cboMoneda;
    private int op = 1;
    private ComboBoxModel cboVendedor;
    public static ModelClass ModelMedidas;
    private ModelClass Retazos;
    private ComboBoxModel cboComprobante;
    private ComboBoxModel cboSeries;
    private String Id_facturacion = "0";
    private String Id_vendedor;
    private String Id_sucursal;
    private javax.swing.JCheckBox chkAfectoIgv;
    private JComboBox cmbComprobante;
    private javax.swing.JComboBox cmbSerie;
    private javax.swing.JLabel lblVenta;
    private javax.swing.JTextField txtCliente;
    private javax.swing.JTextField txtDoccliente;
    private com.toedter.calendar.JDateChooser txtFecha;
    private javax.swing.JTextField txtImpPagar;
    private javax.swing.JTextField txtImpPercepcion;
    private javax.swing.JTextField txtImporteBruto;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtSubTotal;
    private javax.swing.JTextField txtTotal;
    private javax.swing.JTextField txtTotdscto;
    private javax.swing.JTextField txtvaligv;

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
        // Column 8 (IDESTADO) is passed to the renderer, which applies to all Object cells, and
        // stays in the model even though it is hidden.
        tblGridCliente.setDefaultRenderer(Object.class, new RenderTelefono(8));
        // Columns 4, 5 and 8 are hidden from view but remain in the model, so the indices used
        // when filling rows stay valid.
        Gutil.setOcultarColumnasJTable(tblGridCliente, new int[]{4, 5, 8});
    }

    private void CargarCliete(final String condi) {

        javax.swing.SwingWorker work = new javax.swing.SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                IdP = new IdPersona();
                // single quotes are doubled so the search text stays inside the SQL literal
                IdP.setCondicion(" where upper(doc_persona || nombre_razon || razon_comercial) ilike '%" + condi.toUpperCase().replace("'", "''") + "%'");
                LogP = new LogPersona(format.paramsDatabase());
                tblPer = LogP.v_persona_serach(IdP);
                return tblPer;
            }

            @Override
            protected void done() {
                // done runs on the event thread, so the grid is cleared and refilled here rather
                // than in doInBackground. Column 6 must be non-null because toString is called on
                // it for money formatting.
                Gutil.limpiarDatos(tblGridCliente, ModelCli);
                for (int i = 0; i < tblPer.getRowCount(); i++) {
                    ModelCli.addRow(new Object[]{tblPer.getValueAt(i, 0), tblPer.getValueAt(i, 1),
                        tblPer.getValueAt(i, 2), tblPer.getValueAt(i, 3), tblPer.getValueAt(i, 4), tblPer.getValueAt(i, 5),
                        format.FormatMoney(tblPer.getValueAt(i, 6).toString()), tblPer.getValueAt(i, 7),
                        tblPer.getValueAt(i, 8),});
                }
            }
        };
        work.execute();
    }

    private void setJTexFieldChanged_cliente(javax.swing.JTextField txt) {
        javax.swing.event.DocumentListener documentListener = new javax.swing.event.DocumentListener() {

            @Override
            public void changedUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void insertUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            @Override
            public void removeUpdate(javax.swing.event.DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
        };
        txt.getDocument().addDocumentListener(documentListener);
    }

    private void printIt(javax.swing.event.DocumentEvent documentEvent) {
        javax.swing.event.DocumentEvent.EventType type = documentEvent.getType();
        // CHANGE events report attribute changes, not text changes, so only inserts and removals
        // trigger a new client search.
        if (!type.equals(javax.swing.event.DocumentEvent.EventType.CHANGE)) {
            if (type.equals(javax.swing.event.DocumentEvent.EventType.INSERT)) {
                ChangedCliente();
            } else if (type.equals(javax.swing.event.DocumentEvent.EventType.REMOVE)) {
                ChangedCliente();
            }
        }
    }

    private void ChangedCliente() {
        // Every keystroke starts a separate background search; the results are applied in the
        // order the workers finish, not the order they were started.
        CargarCliete(txtCliente.getText());
    }

    private void showPopupsearch(KeyEvent ae, Component c) {
        java.awt.Point p = c.getLocationOnScreen();
        // The menu is shown at the origin first and then moved, because setLocation needs screen
        // coordinates and these come from the field's on-screen position; the list opens 25 pixels
        // below the field.
        menucliente.show(this, 0, 0);
        menucliente.setLocation(p.x, p.y + 25);
        // Focus returns to the field so typing continues after the popup appears.
        c.requestFocus();
        op_show = 1;
    }

    private void QuitarEdicion() {
        // getCellEditor fails on an empty table, hence the row count guard before stopping the
        // edit.
        if (tblGridDetalle.getRowCount() > 0 && tblGridDetalle.isEditing()) {
            javax.swing.table.TableCellEditor cellEditor = tblGridDetalle.getCellEditor(tblGridDetalle.getEditingRow(), tblGridDetalle.getEditingColumn());
            cellEditor.stopCellEditing();
        }
    }

    private void QuitarItem() {
        // Commits any open cell edit first so the values read below, and the totals recomputed
        // afterwards, include what was being typed.
        QuitarEdicion();
        int res = javax.swing.JOptionPane.showConfirmDialog(this, "Está de quitar la linea del detalle.\n¿Desea continuar?", "Confirmación requerida", javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.PLAIN_MESSAGE);
        // Only an explicit No cancels; closing the dialog returns CLOSED_OPTION and the removal
        // goes ahead.
        if (res == javax.swing.JOptionPane.NO_OPTION) {
            return;
        }

        if (tblGridDetalle.getRowCount() > 0) {
            int selectedRow = tblGridDetalle.getSelectedRow();
            // getSelectedRow returns -1 when nothing is selected, and these reads happen before
            // the selectedRow > -1 test below, so the row must be selected before this point.
            String COL_CODIGO = ModelDetalle.getValueAt(selectedRow, COLUM_IDPRODUCTO).toString();
            String COL_ITEM = ModelDetalle.getValueAt(selectedRow, COLUM_SELECT).toString();
            String COL_UNIT = ModelDetalle.getValueAt(selectedRow, COLUM_UNIDAD).toString();
            // Walks backwards so that removeRow does not shift the rows still to be visited.
            for (int i = ModelMedidas.getRowCount() - 1; i >= 0; i--) {
                // A measure row belongs to the detail line when column 8 matches the product code,
                // ignoring case, and column 14 matches the item number; both cells must be
                // non-null and column 14 must parse as an integer.
                if (COL_CODIGO.equalsIgnoreCase(ModelMedidas.getValueAt(i, 8).toString()) && Integer.valueOf(COL_ITEM).equals(Integer.valueOf(ModelMedidas.getValueAt(i, 14).toString()))) {
                    ModelMedidas.removeRow(i);
                }
            }
            // Op 1 marks a line added in this session, which is simply dropped; op 2 marks a
            // stored line, which stays in the model with state "7" so the removal can be saved.
            if (selectedRow > -1) {
                int op_i = Integer.valueOf(ModelDetalle.getValueAt(selectedRow, COLUM_OP).toString());
                if (op_i == 1) {
                    ModelDetalle.removeRow(selectedRow);
                } else if (op_i == 2) {
                    tblGridDetalle.setValueAt("7", tblGridDetalle.getSelectedRow(), COLUM_ESTADO);
                }
            }
        }
        // Totals are recomputed after the row changes so they reflect the remaining lines.
        CalcularPrecios();
        ModelDetalle.fireTableDataChanged();
    }

    // borderless combo offering the values 1 to 3
    private JComboBox CreameCombo() {
        ComboBoxModel cboLp = new ComboBoxModel();
        cboLp.Add(1, 1);
        cboLp.Add(2, 2);
        cboLp.Add(3, 3);
        JComboBox combo = new JComboBox(cboLp) {
            @Override
            public void updateUI() {
                super.updateUI();
                this.setBorder(javax.swing.BorderFactory.createEmptyBorder());
                this.setUI(new javax.swing.plaf.basic.BasicComboBoxUI() {
                    @Override
                    protected JButton createArrowButton() {
                        JButton button = super.createArrowButton();
                        button.setContentAreaFilled(false);
                        button.setBorder(javax.swing.BorderFactory.createEmptyBorder());
                        return button;
                    }
                });
            }
        };
        return combo;
    }

    /**
     * Renders a table cell as an editable-looking combo without popup behaviour; a single instance
     * is reused for every cell, as is usual for Swing renderers.
     */
    class ComboCellRenderer extends JComboBox implements javax.swing.table.TableCellRenderer {

        private Color evenColor = new Color(240, 240, 250);
        private JTextField editor;
        private JButton button;

        public ComboCellRenderer() {
            this.setEditable(true);
        }

        @Override
        public void updateUI() {
            super.updateUI();
            this.setBorder(javax.swing.BorderFactory.createEmptyBorder());
            this.setUI(new javax.swing.plaf.basic.BasicComboBoxUI() {
                @Override
                protected JButton createArrowButton() {
                    button = (JButton) super.createArrowButton();
                    button.setContentAreaFilled(false);
                    button.setBorder(javax.swing.BorderFactory.createEmptyBorder());
                    return button;
                }
            });
            // The editor and button are fetched again after every updateUI, because a
            // look-and-feel change replaces both and the renderer colours them.
            editor = (JTextField) getEditor().getEditorComponent();
            editor.setBorder(javax.swing.BorderFactory.createEmptyBorder());
            editor.setOpaque(true);
            editor.setEditable(false);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The item list is cleared so the combo only ever holds the one value being painted.
            this.removeAllItems();
            if (isSelected) {
                editor.setForeground(table.getSelectionForeground());
                editor.setBackground(table.getSelectionBackground());
                button.setBackground(table.getSelectionBackground());
            } else {
                editor.setForeground(table.getForeground());
                // Even rows get the light stripe, so row 0 is tinted.
                Color bg = (row % 2 == 0 ? evenColor : table.getBackground());
                editor.setBackground(bg);
                button.setBackground(bg);
            }
            this.addItem(value == null ? "" : value.toString());
            return this;
        }

        /**
         * Reports non-opaque when the background matches the grandparent's, which is normally the
         * table, so that matching cells skip their own fill.
         */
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

        /**
         * These are empty no-op overrides, the usual renderer optimisation, because the component
         * is only stamped during painting and never laid out or repainted on its own.
         */
        @Override
        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        }

        @Override
        public void repaint(long tm, int x, int y, int width, int height) {
        }

        @Override
        public void repaint(java.awt.Rectangle r) {
        }

        @Override
        public void repaint() {
        }

        @Override
        public void revalidate() {
        }
    }

    private void ModeloRetazos() {
        Retazos = new ModelClass();
        Retazos.addColumn("Ancho");
        Retazos.addColumn("Largo");
        Retazos.addColumn("Area");
        Retazos.addColumn("Cant.");
        Retazos.addColumn("Unidad");
    }

    private void ListarRetazos(final Map map) {
        javax.swing.SwingWorker work = new javax.swing.SwingWorker() {
            private IdAlmacen IdAl;
            private LRetazos LogR;
            private ListTableModel tblListRetazos;

            @Override
            protected Object doInBackground() throws Exception {
                IdAl = new IdAlmacen();
                LogR = new LRetazos(format.paramsDatabase());
                // Map values go through literalSql, so a missing key gives the text "null" and not
                // an exception.
                IdAl.setCondicion(" where id_almacen='" + literalSql(map.get("id_almacen")) + "' and id_producto='" + literalSql(map.get("id_producto")) + "'");
                tblListRetazos = LogR.v_retazos(IdAl);
                return tblListRetazos;
            }

            @Override
            protected void done() {
                super.done();

                // The previous remnant rows are replaced, not appended to, on each listing.
                Retazos.removeAllRows();
                for (int i = 0; i < tblListRetazos.getRowCount(); i++) {
                    Retazos.addRow(new Object[]{tblListRetazos.getValueAt(i, 0), tblListRetazos.getValueAt(i, 1), tblListRetazos.getValueAt(i, 2),
                        tblListRetazos.getValueAt(i, 3), tblListRetazos.getValueAt(i, 4),});

                }
            }
        };
        work.execute();
    }

    // single quotes are doubled so the value stays inside the SQL literal
    private static String literalSql(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    private void CargarComprobante() {
        cboComprobante = new ComboBoxModel();
        List<EUsuarioDocumento> search = UtilsClass.Filter(LUsuarioDocumento.Documentos(), new Predicate<EUsuarioDocumento>() {
            @Override
            public boolean CompareObject(EUsuarioDocumento o) {
                boolean returnValue = false;
                // Documents are kept for the current process and user, comparing ids trimmed and
                // ignoring case.
                returnValue = (o.getId_proceso() == PROCESO) && o.getId_usuario().trim().equalsIgnoreCase(ListUsuario.getId_usuario().trim());
                return returnValue;
            }
        });

        for (EUsuarioDocumento eDocumento : search) {
            cboComprobante.Add(eDocumento.getId_comprobante(), eDocumento.getComprobante());
        }

        cmbComprobante.setModel(cboComprobante);
        // Series depend on the selected voucher type, so they are loaded after the voucher model
        // is installed; if no voucher matched, getSelectedValue may give null and the parse in the
        // series filter fails.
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
                returnValue = (o.getId_proceso() == PROCESO) && (o.getId_comprobante() == Integer.parseInt(cboComprobante.getSelectedValue().toString())) && o.getId_usuario().trim().equalsIgnoreCase(ListUsuario.getId_usuario().trim())
                        && o.getId_sucursal() == Integer.valueOf(format.getIdTienda());
                return returnValue;
            }
        });

        for (ESeriesUsuario eDocumento : search) {
            cboSeries.Add(eDocumento.getPlantilla(), eDocumento.getSerie());
        }

        cmbSerie.setModel(cboSeries);
        // Selects the default series for the voucher. When none is flagged the empty string is
        // selected, which matches no item.
        cboSeries.setSelectedItem(DefaultSerie());
    }

    /**
     * When several series are flagged as default, the last one in the list wins.
     */
    private String DefaultSerie() {
        String serie = "";
        List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {
            @Override
            public boolean CompareObject(ESeriesUsuario o) {
                boolean returnValue = false;
                System.err.println("");
                returnValue = o.getId_proceso() == PROCESO && o.getId_comprobante() == Integer.parseInt(cboComprobante.getSelectedValue().toString()) && o.isPredeterminado()
                        && o.getId_sucursal() == Integer.valueOf(format.getIdTienda()) && o.getId_usuario().trim().equalsIgnoreCase(frmLogin.Id_Usuario.trim());
                return returnValue;
            }
        });
        for (ESeriesUsuario eDocumento : search) {
            serie = eDocumento.getSerie();
        }
        return serie;
    }

    /**
     * Loads a stored sale into the form by fixed column positions of tblFacturacion; the row must
     * have non-null values in every column read except 25, which may be null. Setting op to 2
     * switches the form to edit mode.
     */
    private void Editar(ListTableModel tblFacturacion, int row_edita) {
        op = 2;
        cboSeries.setSelectedItem(tblFacturacion.getValueAt(row_edita, 13).toString());//tipserie
        txtNumero.setText(tblFacturacion.getValueAt(row_edita, 14).toString());//numero
        txtDoccliente.setText(tblFacturacion.getValueAt(row_edita, 9).toString());//doccli
        txtCliente.setText(tblFacturacion.getValueAt(row_edita, 10).toString());//nombrecli
        txtFecha.setDate(java.sql.Timestamp.valueOf(tblFacturacion.getValueAt(row_edita, 1).toString()));//fecha
        cboTipventa.setSelectedValue(Integer.valueOf(tblFacturacion.getValueAt(row_edita, 21).toString()));//id_tipventa
        // Changing the voucher type here does not reload the series; the series is set directly
        // above from the stored row.
        cboComprobante.setSelectedValue(Integer.valueOf(tblFacturacion.getValueAt(row_edita, 11).toString()));//tipcomprobante
        cboMoneda.setSelectedValue(Integer.valueOf(tblFacturacion.getValueAt(row_edita, 22).toString()));//id_moneda
        if (Integer.valueOf(tblFacturacion.getValueAt(row_edita, 33).toString()) == 1) {
            chkAfectoIgv.setSelected(true);//ctrlInafecto 
        } else {
            chkAfectoIgv.setSelected(false);
        }
        if (tblFacturacion.getValueAt(row_edita, 25) != null) {
            cboVendedor.setSelectedValue(tblFacturacion.getValueAt(row_edita, 25).toString());//id_vendedor
            Id_vendedor = tblFacturacion.getValueAt(row_edita, 25).toString();
        }
        Id_Cliente = tblFacturacion.getValueAt(row_edita, 6).toString();//id_doccli
        Id_Direccion = tblFacturacion.getValueAt(row_edita, 7).toString();//id_direccion
        txtImporteBruto.setText(format.FormatMoney(tblFacturacion.getValueAt(row_edita, 26).toString()));//impbruto        
        txtTotdscto.setText(format.FormatMoney(tblFacturacion.getValueAt(row_edita, 27).toString()));//descuentos
        txtSubTotal.setText(format.FormatMoney(tblFacturacion.getValueAt(row_edita, 28).toString()));//importeneto
        txtvaligv.setText(format.FormatMoney(tblFacturacion.getValueAt(row_edita, 30).toString()));//importetax
        txtTotal.setText(format.FormatMoney(tblFacturacion.getValueAt(row_edita, 4).toString()));//totales
        Id_Tipocambio = Integer.valueOf(tblFacturacion.getValueAt(row_edita, 34).toString());//id_tipcambio
        lblVenta.setText(tblFacturacion.getValueAt(row_edita, 35).toString());//tvventa
        // The amount payable and the perception amount are shown as stored, without FormatMoney,
        // unlike the other totals.
        txtImpPagar.setText(tblFacturacion.getValueAt(row_edita, 29).toString());
        txtImpPercepcion.setText(tblFacturacion.getValueAt(row_edita, 42).toString());
        Id_facturacion = tblFacturacion.getValueAt(row_edita, 0).toString();//id_facturacion
        Id_sucursal = tblFacturacion.getValueAt(row_edita, 16).toString();//id_sucursal
        CargarDireccion(Id_Cliente);
    }

    private void CabeceraModelCreditos() {
        ModelCreditos = new ModelClass();
        ModelCreditos.addColumn("Cuota");
        ModelCreditos.addColumn("Fecha");
        ModelCreditos.addColumn("Capital");
        ModelCreditos.addColumn("Intereses");
        ModelCreditos.addColumn("Monto Couta");
        ModelCreditos.addColumn("Pagos");
        ModelCreditos.addColumn("Saldo");
        ModelCreditos.addColumn("Dias");
        ModelCreditos.addColumn("id_estado");
        ModelCreditos.addColumn("id_cuota");
        ModelCreditos.addColumn("dias_gracia");
        ModelCreditos.addColumn("op");
        // Only capital, interest and days (columns 2, 3 and 7) can be edited in the instalment
        // grid.
        ModelCreditos.setEditable(2);
        ModelCreditos.setEditable(3);
        ModelCreditos.setEditable(7);
    }

    /**
     * The model is rebuilt on every call, so instalments always replace the previous set. The
     * source must have at least 12 columns in this order.
     */
    private void CuotasCreditos(ModelClass Model) {
        CabeceraModelCreditos();
        for (int i = 0; i < Model.getRowCount(); i++) {
            ModelCreditos.addRow(new Object[]{Model.getValueAt(i, 0), Model.getValueAt(i, 1), Model.getValueAt(i, 2), Model.getValueAt(i, 3), Model.getValueAt(i, 4),
                Model.getValueAt(i, 5), Model.getValueAt(i, 6), Model.getValueAt(i, 7), Model.getValueAt(i, 8),
                Model.getValueAt(i, 9), Model.getValueAt(i, 10), Model.getValueAt(i, 11)});
        }
    }
}
