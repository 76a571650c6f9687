package vista.gui.ventas;
import Almacen.LPrecios;
import Common.EParametros;
import Common.LParametros;
import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.RTable;

import DevpSoftNet.Components.DSNComponenteSunat;
import DevpSoftNet.Structs.DSNStructInfoRuc;
import DevpSoftNet.Structs.DSNStructLocal;

import Reportes.Almacen.frmKardexValorizadoItem;
import Reportes.Creditos.frmLisSaldosCreditos;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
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
import vista.gui.configuracion.frmNewCorrelativos;
import vista.gui.mantenimiento.frmNewPersona;
import vista.gui.ventas.listados.frmSearchVentas;

public class frmNewVentaDirectaRapida extends javax.swing.JInternalFrame {

    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();
    private final JTable tblGridProducto;
    private ComboBoxModel cboTipventa;
    private RTable tblGridCliente;
    private JScrollPane jScrollCliente;
    private int op_show;
    JPopupMenu menucliente;
    private String NOMBRE_COMERCIAL;
    private String DIRECCION;
    private String PROVINCIAL;
    private String DISTRITO;
    private String DEPARTAMENTO;
    private ListTableModel tblPer;
    private IdPersona IdP;
    private LogPersona LogP;
    private String Id_Cliente;
    private Object Id_Direccion;
    private ListTableModel tblProducto;
    private ListTableModel tblDireccion;
    private ComboBoxDataModel cboDireccion;
    private boolean ExisteCliente;
    private int op = 1;
    private ComboBoxModel cboVendedor;
    ListTableModel TBL_PREVENTA;// TABLA LISTADO PARA COTIZACIONES
    private Vector DatCorel;
    public static ModelClass ModelMedidas;
    private ComboBoxModel cboComprobante;
    private ComboBoxModel cboSeries;
    private Boolean CLIENTE__NOAPTO;
    private Double SALDO_CREDITO;
    private Boolean AGENTE_PERCEPTOR;
    private Double PORCENT_PERCEPCION;
    private javax.swing.JCheckBox Cotizacion;
    private javax.swing.JScrollPane ScrollPaneProducto;
    private javax.swing.JComboBox cmbDireccion;
    private javax.swing.JTextField txtCliente;
    private javax.swing.JTextField txtDoccliente;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtProducto;

    private void txtProductoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            QuitarEdicion();
            ListarProductos(txtProducto.getText());

        }
        if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
            ScrollPaneProducto.requestFocus();
            tblGridProducto.requestFocus();
            tblGridProducto.changeSelection(0, 7, false, false);
        }

    }

    @SuppressWarnings({"static-access", "ResultOfObjectAllocationIgnored"})
    private void txtClienteKeyPressed(final java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                /* SE LEE DEL SERVICIO*/
                try {
                    if(tblGridCliente.getRowCount()<=0){
                DSNComponenteSunat com = new DSNComponenteSunat();
                com.SetParamsSearch(false, false, false);
                DSNStructInfoRuc info = com.GetInfo(txtCliente.getText());
                if (com.isExisteRuc()) {
                    Iterator<DSNStructLocal> loc = info.getLocales().iterator();
                    txtCliente.setText(info.getRazonSocial());
                    NOMBRE_COMERCIAL = info.getNombreComercial();
                    DIRECCION = info.getDireccion();
                    PROVINCIAL = info.getProvincia();
                    DISTRITO = info.getDistrito();
                    DEPARTAMENTO = info.getDepartamento();
                    txtDoccliente.setText(info.getNumeroRuc());
                    cboDireccion = new ComboBoxDataModel();
                    cboDireccion.Add("", DIRECCION);
                    ExisteCliente = false;// clientes extraño
                    while (loc.hasNext()) {
                        cboDireccion.Add("", loc.next().getDireccion());

                    }
                    cmbDireccion.setModel(cboDireccion);
                } else {
                    format.Message(this, "Alerta",
                            "Codigo :" + info.getErrorNumber() + "\n" + info.getErrorDescription(), JOptionPane.ERROR_MESSAGE).setVisible(true);
                }
            }
                } catch (Exception ex) {
                    Logger.getLogger(frmNewPersona.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            
        if (evt.getKeyCode() != KeyEvent.VK_ENTER || evt.getKeyCode() != KeyEvent.VK_DOWN) {
            if(tblGridCliente.getRowCount() >0){
            showPopupsearch(evt, txtCliente);
            }
        }
        // focus en el pupmenu
        if (op_show == 1 && (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) && tblGridCliente.getRowCount()>0) {
            jScrollCliente.requestFocus();
            tblGridCliente.requestFocus();
            tblGridCliente.changeSelection(0, 0, false, false);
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
            setClosed(true);
        } catch (java.beans.PropertyVetoException ex) {
            Logger.getLogger(frmNewVentaDirectaRapida.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        frmSearchVentas f = new frmSearchVentas(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.op == 1) {
            TBL_PREVENTA = f.tblFac;
            Editar(f.tblFac, f.rowIndex);
        }
    }

    private void txtProductoActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void chkFacturaActionPerformed(java.awt.event.ActionEvent evt) {
        cboComprobante.setSelectedItem("FAC");
        getConfiguracionPlantilla(1);

    }

    private void ScrollPaneProductoMouseClicked(java.awt.event.MouseEvent evt) {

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

    private void cmbComprobanteActionPerformed(java.awt.event.ActionEvent evt) {
        CargarSeries();
        getConfiguracionPlantilla(1);
    }

    private void cmbSerieActionPerformed(java.awt.event.ActionEvent evt) {
        // IDENTIFICAR PLANTILLA
        getConfiguracionPlantilla(op);
    }

    private void txtNumeroActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void txtNumeroKeyPressed(java.awt.event.KeyEvent evt) {

    }

    private void jLabel16MouseClicked(java.awt.event.MouseEvent evt) {

        if (evt.getClickCount() == 2) {
            DatCorel = new Vector();
            DatCorel.add(cboComprobante.getSelectedValue());
            DatCorel.add("20");
            DatCorel.add(cboSeries.getSelectedItem().toString());
            DatCorel.add(txtNumero.getText());
            frmNewCorrelativos v = new frmNewCorrelativos(null, true, DatCorel);
            v.pack();
            v.setLocationRelativeTo(this);
            v.setVisible(true);
            if (v.op_select == 1) {
                getConfiguracionPlantilla(2);               

            }

        }

    }

    private void chkBoletaActionPerformed(java.awt.event.ActionEvent evt) {
        cboComprobante.setSelectedItem("BVT");
        getConfiguracionPlantilla(1);
    }

    private void CotizacionActionPerformed(java.awt.event.ActionEvent evt) {
        cboComprobante.setSelectedItem("BVL");
        getConfiguracionPlantilla(1);
    }

    @Override
    protected JRootPane createRootPane() {
        // quitar el escape para salir del formulario.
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
        // para limpiar
        ActionListener F9 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                Limpiar();

            }
        };
        // para guardar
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
        // BUSQUEDA RAPIDA POR CODIGO
        ActionListener BuscarItem = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                QuitarEdicionProd();
                QuitarEdicion();
                txtProducto.requestFocusInWindow();
                txtProducto.selectAll();
            }
        };

        ActionListener f6 = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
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
        ModelMedidas.addColumn("id_retazo");
    }

    private void iniCliente() {
        tblGridCliente.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblGridCliente.setSelectAllForEdit(true);
        tblGridCliente.setSelectAllForKeyEvent(true);
        tblGridCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setViewportView(tblGridCliente);
        jScrollCliente.setBorder(BorderFactory.createEmptyBorder());
        jScrollCliente.setPreferredSize(new Dimension(650, 325));
        menucliente = new JPopupMenu();
        menucliente.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        menucliente.add(jScrollCliente);
        jScrollCliente.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        format.MetroTableUI(tblGridCliente, jScrollCliente);
        format.EnterGrid(tblGridCliente);
        Cabecera();
        setJTexFieldChanged_cliente(txtCliente);
        // si el usuario presiona enter se selecciona la fila actual
        tblGridCliente.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    Seleccionar();
                }
            }
        });

    }

    private boolean isDistribuidora() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(),new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                 boolean returnValue = false;
    returnValue = o.getIdflagconfig() == 22;
    return returnValue;
            }
        });
        for (EParametros o :search) {
           if(o.isOperacion()){
               res=true;
           }
        }
        return res;
    }

    private void Seleccionar() {
        int row = tblGridCliente.getSelectedRow();
        CLIENTE__NOAPTO = Boolean.valueOf(tblPer.getValueAt(row, 5).toString());
        SALDO_CREDITO = Double.valueOf(tblPer.getValueAt(row, 6).toString());
        AGENTE_PERCEPTOR = Boolean.valueOf(tblPer.getValueAt(row, 16).toString());
        PORCENT_PERCEPCION = Double.valueOf(tblPer.getValueAt(row, 17).toString());
        //VALIDO CLIENTE APTO PARA CREDITO
        if (Integer.valueOf(cboTipventa.getSelectedValue().toString()) == 2 && CLIENTE__NOAPTO) {
            JOptionPane.showMessageDialog(rootPane, "Cliente no apto al credito", "Alerta", JOptionPane.ERROR_MESSAGE);
            txtCliente.setText("");
            txtCliente.requestFocus();
            Id_Cliente = "000";
            txtDoccliente.setText("000");
            return;
        }
         System.err.println("serr : "+tblPer.getValueAt(row, 9).toString());
        for (int i = 0; i < tblPer.getColumnCount(); i++) {
            System.err.println(i+": "+tblPer.getValueAt(row, i));
        }
        Id_Cliente = tblPer.getValueAt(row, 0).toString();
        txtCliente.setText(tblPer.getValueAt(row, 2).toString());
        txtDoccliente.setText(tblPer.getValueAt(row, 1).toString());
        if (SALDO_CREDITO > 0 && ListCreditosSaldos() == 0) {
            Limpiar();
            txtCliente.requestFocus();
            return;

        }
        ExisteCliente = true;
        if (Id_Cliente != null) {
            Id_Direccion = null;

        }
        CargarDireccion(Id_Cliente);
        menucliente.setVisible(false);
        op_show = 0;
        cmbDireccion.requestFocus();// mover el cursor al combo direccion
        // obtener el vendedor de la distribuidora y solo si el vendedor existe 
        // caso contrario no va a existir ningun error solo omite esta configuracion.
        if (isDistribuidora()) {
            try {
                System.err.println(": "+tblPer.getValueAt(row, 11));
                cboVendedor.setSelectedValue(tblPer.getValueAt(row, 11).toString());
        
            } catch (IndexOutOfBoundsException e) {
                System.err.println(" El vendedor no esta configurado como usuario del sistema ");
            }
        }

    }

    private int ListCreditosSaldos() {
        int res = 0;
        DisabledGlassPane glassPane;
        // Se coloca el glass en rootpane definido para la v. princ.
        glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        // Hacemos visible el panel.
        glassPane.activate("Procesando...!!");
        frmLisSaldosCreditos f = new frmLisSaldosCreditos(null, true, Id_Cliente);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.op == 1) {
            res = 1;
        }
        // Desactivamos el panel
        glassPane.deactivate();
        return res;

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

    private void Listar(final String id_persona) {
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
        SwingWorker work = new SwingWorker() {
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
