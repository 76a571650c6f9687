package vista.gui.ventas;
import Almacen.LPrecios;
import Common.LSeries;
import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.RTable;

import DevpSoftNet.Components.DSNComponenteSunat;
import DevpSoftNet.Structs.DSNStructInfoRuc;
import DevpSoftNet.Structs.DSNStructLocal;

import Reportes.Almacen.frmKardexValorizadoItem;
import Security.EUsuario;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import sistema.ModelClass;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.planillas.LogPersona;
import sysgrif.logic.ventas.LLineaCredito;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.almacen.frmNewConverUnits;
import vista.gui.configuracion.frmNewCorrelativos;
import vista.gui.listados.frmSearchPreventa;
import vista.gui.mantenimiento.frmNewPersona;

public class frmNewVentaDirectarestaurante extends javax.swing.JInternalFrame {

    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();
    private EUsuario ListUsuario;
    private final JTable tblGridProducto;
    private ListTableModel tblStockAlmacen;

    private RTable tblGridCliente;
    private JScrollPane jScrollCliente;
    private int op_show;
    JPopupMenu menucliente;
    private String NOMBRE_COMERCIAL, DIRECCION, PROVINCIAL, DISTRITO, DEPARTAMENTO;

    private ListTableModel tblPer;
    private IdPersona IdP;
    private LogPersona LogP;
    private String Id_Cliente;
    private Object Id_Direccion;
    private ListTableModel tblProducto;
    private ListTableModel tblDireccion;
    private ComboBoxDataModel cboDireccion;
    private boolean ExisteCliente;
    private ComboBoxModel cboComprobantes;

    private int op = 1;
    ListTableModel TBL_PREVENTA;

    private Vector DatCorel;

    public static ModelClass ModelMedidas;

    private JCheckBox Cotizacion;
    private JScrollPane ScrollPaneProducto;
    private JCheckBox chkCotizacion;
    private JComboBox cmbDireccion;
    private JTable tblGridAlmacen;
    private JTextField txtCliente;
    private JTextField txtDoccliente;
    private JTextField txtNumero;
    private JTextField txtProducto;
    private JTextField txtSerie;

    private void txtProductoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            ListarProductos(txtProducto.getText());
        }
        if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
            ScrollPaneProducto.requestFocus();
            tblGridProducto.requestFocus();
            tblGridProducto.changeSelection(0, 7, false, false);
        }
    }

    private void ScrollPaneProductoMouseClicked(java.awt.event.MouseEvent evt) {
    }

    //Inicializo la grilla del cliente
    private void iniCliente() {
        tblGridCliente.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridCliente.setSelectAllForEdit(true);
        tblGridCliente.setSelectAllForKeyEvent(true);
        tblGridCliente.setBorder(BorderFactory.createEmptyBorder());
        this.jScrollCliente.setViewportView(tblGridCliente);
        this.jScrollCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setPreferredSize(new Dimension(650, 325));

        menucliente = new JPopupMenu();
        menucliente.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        menucliente.add(jScrollCliente);
        this.jScrollCliente.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        format.MetroTableUI(tblGridCliente, jScrollCliente);
        format.EnterGrid(tblGridCliente);
        this.Cabecera();
        this.setJTexFieldChanged_cliente(this.txtCliente);
        tblGridCliente.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    Seleccionar();
                }
            }
        });

    }

    private void Seleccionar() {
        int row = tblGridCliente.getSelectedRow();
        Id_Cliente = tblPer.getValueAt(row, 0).toString();
        txtCliente.setText(tblPer.getValueAt(row, 2).toString());
        txtDoccliente.setText(tblPer.getValueAt(row, 1).toString());
        ExisteCliente = true;
        if (Id_Cliente != null) {
            Id_Direccion = null;
        }
        CargarDireccion(Id_Cliente);
        menucliente.setVisible(false);
        op_show = 0;
        cmbDireccion.requestFocus();
    }

    private void txtClienteKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            try {
                if (tblGridCliente.getRowCount() <= 0) {
                    DSNComponenteSunat com = new DSNComponenteSunat();
                    DSNStructLocal loc;
                    com.SetParamsSearch(false, false, false);
                    DSNStructInfoRuc info = com.GetInfo(this.txtCliente.getText());

                    if (com.isExisteRuc()) {
                        Iterator<DSNStructLocal> it = info.getLocales().iterator();
                        txtCliente.setText(info.getRazonSocial());
                        NOMBRE_COMERCIAL = info.getNombreComercial();
                        DIRECCION = info.getDireccion();
                        PROVINCIAL = info.getProvincia();
                        DISTRITO = info.getDistrito();
                        DEPARTAMENTO = info.getDepartamento();
                        txtDoccliente.setText(info.getNumeroRuc());
                        cboDireccion = new ComboBoxDataModel();
                        cboDireccion.Add("", DIRECCION);
                        ExisteCliente = false;
                        while (it.hasNext()) {
                            loc = it.next();
                            cboDireccion.Add("", loc.getDireccion());
                        }

                        cmbDireccion.setModel(cboDireccion);
                    } else {
                        this.format.Message(this, "Alerta", "Codigo :" + info.getErrorNumber()
                                + "\n" + info.getErrorDescription(), JOptionPane.ERROR_MESSAGE).setVisible(true);
                    }

                }

            } catch (Exception ex) {
                Logger.getLogger(frmNewPersona.class
                        .getName()).log(Level.SEVERE, null, ex);
            }

        }

        if (evt.getKeyCode() != KeyEvent.VK_ENTER || evt.getKeyCode() != KeyEvent.VK_DOWN) {
            if (tblGridCliente.getRowCount() > 0) {
                showPopupsearch(evt, this.txtCliente);
            }
        }
        if ((op_show == 1)
                && (evt.getKeyCode() == KeyEvent.VK_ENTER
                || evt.getKeyCode() == KeyEvent.VK_DOWN)) {
            if (tblGridCliente.getRowCount() > 0) {
                jScrollCliente.requestFocus();
                tblGridCliente.requestFocus();
                tblGridCliente.changeSelection(0, 0, false, false);
            }
        }
    }

    private void txtDocclienteKeyPressed(java.awt.event.KeyEvent evt) {

    }

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
        Nuevo();
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        OpGrabar();
    }

    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            this.setClosed(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirectarestaurante.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        if (ListUsuario.isEditar_pedidos()) {
            QuitarEdicion();
            frmSearchPreventa f = new frmSearchPreventa(null, true);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);

            if (f.op == 1) {
                TBL_PREVENTA = f.tblPreventa;
                getPreventa(f.rowIndex, f.tblPreventa);

            }
        } else {
            JOptionPane.showInternalMessageDialog(rootPane, "Operación no permitida", "Información del sistema", JOptionPane.WARNING_MESSAGE);
        }
    }

    private void txtSerieKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtNumeroKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtNumeroActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void chkCotizacionActionPerformed(java.awt.event.ActionEvent evt) {
        if (chkCotizacion.isSelected()) {
            ComprobantesCotizacion();
        } else {
            ComprobantesPre();
        }
    }

    private void jLabel16MouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            DatCorel = new Vector<Object>();
            DatCorel.add(this.cboComprobantes.getSelectedValue());
            DatCorel.add("20");
            DatCorel.add(this.txtSerie.getText());
            DatCorel.add(this.txtNumero.getText());
            frmNewCorrelativos v = new frmNewCorrelativos(null, true, DatCorel);
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);
            if (v.op_select == 1) {
                LSeries.LSeries(this.format.getIdEmpresa(), this.format.paramsDatabase());
                NumeroNI();
            }
        }
    }

    private void txtProductoActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void chkFacturaActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {
        int row = tblGridProducto.getSelectedRow();
        String codigo = tblProducto.getValueAt(row, 0).toString();
        ArrayList dat = new ArrayList();
        dat.add(codigo);
        dat.add(tblProducto.getValueAt(row, 2).toString());
        dat.add(tblProducto.getValueAt(row, 3).toString());
        dat.add(tblProducto.getValueAt(row, 20).toString());
        dat.add(tblProducto.getValueAt(row, 21).toString());
        frmKardexValorizadoItem f = new frmKardexValorizadoItem(null, true, dat);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);

    }

    private void txtDocclienteKeyTyped(java.awt.event.KeyEvent evt) {
        if (txtDoccliente.getText().length() == 11) {
            evt.consume();
        } else {
            int k = (int) evt.getKeyChar();
            if (k < 48 || k > 57) {
                evt.consume();
            }
        }
    }

    private void tblGridAlmacenMouseClicked(java.awt.event.MouseEvent evt) {
        Point p = evt.getPoint();
        if (tblGridAlmacen.columnAtPoint(p) == 8) {
            DisabledGlassPane glassPane = new DisabledGlassPane();
            JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
            rootPane.setGlassPane(glassPane);
            glassPane.activate(".");
            int row = tblGridAlmacen.getSelectedRow();
            String Id_producto = tblStockAlmacen.getValueAt(row, 2).toString();
            String Descripcion = tblStockAlmacen.getValueAt(row, 3).toString();
            String id_almacen = tblStockAlmacen.getValueAt(row, 0).toString();
            String id_unidad = tblStockAlmacen.getValueAt(row, 5).toString();
            String Stock = tblStockAlmacen.getValueAt(row, 7).toString();
            ArrayList data = new ArrayList();
            data.add(Id_producto);
            data.add(Descripcion);
            data.add(id_almacen);
            data.add(id_unidad);
            data.add(Stock);

            frmNewConverUnits f = new frmNewConverUnits(null, true, data);
            f.pack();
            f.setLocationRelativeTo(VentanaPrincipal.pnlRootPane);
            f.setVisible(true);

            glassPane.deactivate();
        }

        if (evt.getClickCount() == 1) {
            int row = tblGridAlmacen.getSelectedRow();
            Map<String, String> map = new HashMap<String, String>();
            map.put("id_almacen", tblStockAlmacen.getValueAt(row, 0).toString());
            map.put("id_producto", tblStockAlmacen.getValueAt(row, 2).toString());
            ListarRetazos(map);

        }

    }

    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {

            }
        };
        ActionListener CTRL_ENTER = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                QuitarEdicion();
                QuitarEdicionProd();
                txtCliente.requestFocusInWindow();
                txtCliente.selectAll();
            }
        };

        ActionListener F9 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Limpiar();
            }
        };

        ActionListener F5 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                OpGrabar();
            }
        };

        ActionListener NEWLINE = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                AddNewLine(1, null);

            }
        };
        ActionListener BuscarItem = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                QuitarEdicionProd();
                QuitarEdicion();
                txtProducto.requestFocusInWindow();
                txtProducto.selectAll();
            }
        };

        ActionListener f6 = new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                LPrecios.LPrecios(format.paramsDatabase());

            }
        };

        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        KeyStroke stroke_F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        KeyStroke stroke_F6 = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0);
        KeyStroke stroke_CTRL_ENTER = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_DOWN_MASK);

        KeyStroke stroke_CTRL_MAS = KeyStroke.getKeyStroke(KeyEvent.VK_ADD, KeyEvent.CTRL_DOWN_MASK);
        KeyStroke stroke_F3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0);
        KeyStroke stroke_barra = KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0);
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        rootPane.registerKeyboardAction(CTRL_ENTER, stroke_CTRL_ENTER, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F9, stroke_F3, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(F5, stroke_F5, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(NEWLINE, stroke_CTRL_MAS, JComponent.WHEN_IN_FOCUSED_WINDOW);

        rootPane.registerKeyboardAction(BuscarItem, stroke_barra, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rootPane.registerKeyboardAction(f6, stroke_F6, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    private void Medidas() {

        this.ModelMedidas = new ModelClass();
        this.ModelMedidas.addColumn("MEDIDA");
        this.ModelMedidas.addColumn("Cantidad");
        this.ModelMedidas.addColumn("Ancho");
        this.ModelMedidas.addColumn("Largo");
        this.ModelMedidas.addColumn("Area");
        this.ModelMedidas.addColumn("Precio");
        this.ModelMedidas.addColumn("Total");
        this.ModelMedidas.addColumn("IDMEDIDA");
        this.ModelMedidas.addColumn("idproducto");
        this.ModelMedidas.addColumn("idlista");
        this.ModelMedidas.addColumn("id_unidaditem");
        this.ModelMedidas.addColumn("estado");
        this.ModelMedidas.addColumn("op");
        this.ModelMedidas.addColumn("items");
        this.ModelMedidas.addColumn("item_det");
        this.ModelMedidas.addColumn("id_retazo");

    }

    private void ListarLineaCredito() {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblLinea;
            private Long ID_LINEA;
            private IdFacturacion IdFa;
            private LLineaCredito LogLi;

            @Override
            protected ListTableModel doInBackground() {

                IdFa = new IdFacturacion();
                LogLi = new LLineaCredito(format.paramsDatabase());
                IdFa.setCondicion("where id_cliente='" + Id_Cliente + "' and id_estado=1 limit 1");
                tblLinea = LogLi.V_LINEACREDITO(IdFa);
                return tblLinea;

            }

            @Override
            protected void done() {
                super.done();
                if (doInBackground().getRowCount() > 0) {
                    ID_LINEA = Long.valueOf(tblLinea.getValueAt(0, 0).toString());
                }
                Listar(Id_Cliente);
            }
        };
        worker.execute();
    }

    //Listar tipo de documento de cliente
    private void Listar(String id_persona) {
        SwingWorker worker = new SwingWorker() {
            private IdPersona IdPer;
            private LogPersona LogPer;
            private ListTableModel tblDoc;

            @Override
            protected ListTableModel doInBackground() {
                IdPer = new IdPersona();
                LogPer = new LogPersona(format.paramsDatabase());
                IdPer.setCondicion("where id_persona='" + id_persona + "'");
                tblDoc = LogPer.v_documentocliente(IdPer);
                return tblDoc;
            }

            @Override
            protected void done() {
                super.done();
                if (doInBackground().getRowCount() > 0) {

                    Cotizacion.setVisible(true);
                } else {
                    Cotizacion.setVisible(true);
                }
            }
        };
        worker.execute();
    }

    private void CargarDireccion(final String condicion) {
        SwingWorker work = new javax.swing.SwingWorker() {
            @Override
            protected Object doInBackground() {
                IdP = new IdPersona();
                LogP = new LogPersona(format.paramsDatabase());
                IdP.setCondicion("where id_persona='" + condicion + "'");
                tblDireccion = LogP.V_DIRECCION(IdP);
                return tblDireccion;
            }

            @Override
            protected void done() {
                try {
                    cboDireccion = new ComboBoxDataModel();
                    cboDireccion.CargarDatosProcedure(1, 0, tblDireccion);
                    cmbDireccion.setModel(cboDireccion);
                    if (op == 2) {
                        ListarItems();
                    }
                    if (op == 1) {
                        ListarLineaCredito();
                    }

                } catch (SQLException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        };
        work.execute();
    }

}
