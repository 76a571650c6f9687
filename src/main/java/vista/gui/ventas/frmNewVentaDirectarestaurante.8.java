package vista.gui.ventas;
import Common.EParametros;
import Common.LParametros;
import Common.LSeries;
import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.RTable;
import Reportes.ventas.frmVentasXporducto;
import Security.EUssSucursal;
import Security.EUsuario;
import Security.frmLoginConfirm;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;

import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.ident.ventas.IdCotizacion;
import sysgrif.ident.ventas.IdPreventa;
import sysgrif.logic.ventas.LogCotizacion;
import sysgrif.logic.ventas.LogPreventa;

import util.Gutil;

import vista.VentanaPrincipal;

public class frmNewVentaDirectarestaurante extends JInternalFrame {
    JRootPane rootPane = SwingUtilities.getRootPane(frmNewVentaDirectarestaurante.this);
    Gutil format = new Gutil();
    private ModelClass ModelDetalle;
    private EUsuario ListUsuario;
    private ComboBoxModel cboTipventa;
    /**
     * The quantity column sits immediately after the unit column, so moving either column in the
     * detail grid means updating this offset.
     */
    private static int COLUM_CANTIDAD = frmNewVentaDirectarestaurante.COLUM_UND + 1;
    private String Id_Cliente;
    private Object Id_Direccion;
    private IdSistema IdS;
    private final RTable tblGridDetalle;
    private ComboBoxDataModel cboDireccion;
    private ComboBoxModel cboMoneda;
    private IdPreventa IdPrev;
    private LogPreventa LogPrev;
    private int op = 1;
    private long Id_cotizapreventa = 0;
    private long Id_cotizacion;
    private int Id_sucursalcotizacion;
    private int ID_ESTADO = 1;
    private ComboBoxModel cboVendedor;
    ListTableModel TBL_PREVENTA;
    private Integer Id_Sucursalprev;
    private String TIPDOCUMENTO;
    public static ModelClass ModelMedidas;
    private final EUssSucursal UssSucursal;

    private int item = 1;

    private JCheckBox Cotizacion;
    private JCheckBox chkAfectoIgv;
    private JCheckBox chkBloquea;
    private JCheckBox chkBoleta;
    private JCheckBox chkFactura;
    private JComboBox cmbDireccion;
    private JPanel pnlTotales;
    private JTextField txtCliente;
    private JTextField txtDoccliente;
    private JTextField txtEstado;
    private JTextField txtImpPagar;
    private JTextField txtImpPercepcion;
    private JTextField txtImporteBruto;
    private JTextField txtNumero;
    private JTextField txtProducto;
    private JTextField txtSerie;
    private JTextField txtSubTotal;
    private JTextField txtTotal;
    private JTextField txtTotdscto;
    private JTextField txtvaligv;

    /**
     * Returns null if the query fails, so callers must check for null before reading the result.
     */
    private ResultSet getResult(String nroMovimiento) {
        ResultSet rs = null;
        try {
            IdPrev = new IdPreventa();
            LogPrev = new LogPreventa(format.paramsDatabase());
            // quotes doubled so the value stays inside the SQL literal
            IdPrev.setCondicion(" where  idpk_cotizacion='" + String.valueOf(nroMovimiento).replace("'", "''") + "' ");
            rs = LogPrev.v_impreventas_r(IdPrev);
        } catch (Exception ex) {
            rs = null;
            Logger.getLogger(frmVentasXporducto.class.getName()).log(Level.SEVERE, null, ex);
        }
        return rs;
    }

    private void Limpiar() {
        // op 1 means a new document. getPreventa switches it to 2 when an existing one is loaded.
        op = 1;
        item = 1;
        QuitarEdicionProd();
        QuitarEdicion();
        Gutil.limpiarDatos(tblGridDetalle, ModelDetalle);
        Gutil.limpiartxtPrc(pnlTotales);
        // A fresh address model holding only the placeholder entry 0, "---", so no previous
        // customer's address can remain selected.
        cboDireccion = new ComboBoxDataModel();
        cboDireccion.Add(0, "---");
        cmbDireccion.setModel(cboDireccion);
        // The form starts with the generic customer "000". OpGrabar relies on this value to block
        // factura sales to it.
        Id_Cliente = "000";
        txtDoccliente.setText("000");
        txtCliente.setText("CLIENTES VARIOS");
        txtProducto.requestFocusInWindow();
        cboVendedor.setSelectedItem(ListUsuario.getId_persona() + "-" + ListUsuario.getUsuario());
        Medidas();
        ModelMedidas.removeAllRows();
        // Series are reloaded before NumeroNI so the next number is taken from current data.
        LSeries.LSeries(format.getIdEmpresa(), format.paramsDatabase());
        NumeroNI();
    }

    private void ListarItems() {
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblItems;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogPrev = new LogPreventa(format.paramsDatabase());
                IdS.setCondicion("where id_cotizapreventa=" + Id_cotizapreventa + "");
                tblItems = LogPrev.v_items(IdS);
                return tblItems;
            }

            @Override
            protected void done() {
                // done runs on the event thread, so updating the measures table here is allowed.
                // The previous rows are cleared first, so running the load twice does not
                // duplicate them.
                super.done();
                ModelMedidas.removeAllRows();
                for (int i = 0; i < tblItems.getRowCount(); i++) {
                    // Source columns are read out of order to match the layout of ModelMedidas.
                    // The constant 2 is placed in the twelfth position of every row.
                    ModelMedidas.addRow(new Object[]{
                        tblItems.getValueAt(i, 12),
                        format.FormatMoney(tblItems.getValueAt(i, 8).toString()),
                        format.FormatMoney(tblItems.getValueAt(i, 10).toString()),
                        format.FormatMoney(tblItems.getValueAt(i, 11).toString()),
                        tblItems.getValueAt(i, 13), tblItems.getValueAt(i, 9), tblItems.getValueAt(i, 15), tblItems.getValueAt(i, 2),
                        tblItems.getValueAt(i, 1), tblItems.getValueAt(i, 4), tblItems.getValueAt(i, 3), tblItems.getValueAt(i, 14),
                        2, tblItems.getValueAt(i, 6), tblItems.getValueAt(i, 5), tblItems.getValueAt(i, 19)
                    });
                }
            }
        };
        worker.execute();
    }
    
    private boolean ValidateForm() {
        boolean result = true;
        // The customer is checked first, and only one warning is shown at a time.
        if (!Gutil.isNotBlank(txtCliente)) {
            result = false;
            format.Message(this, "Información", "Ingrese el cliente", JOptionPane.WARNING_MESSAGE);
        } else {
            // An empty detail blocks saving. Zero quantities are checked separately in
            // ValidateCount.
            if (ModelDetalle.getRowCount() == 0) {
                JOptionPane.showMessageDialog(
                        this,
                        "Para registrar un pedido de venta debe cargar al menos un detalle\ny asegurarse de que el importe de los productos no sean '0'.",
                        "Advertencia", JOptionPane.WARNING_MESSAGE);
                txtProducto.requestFocus();
                result = false;

            }
        }
        return result;
    }
    
    private void UpdatePlantilla() {
        ActionListener action = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getConfiguracionPlantilla(1);
            }
        };
        // A Swing Timer fires on the event thread every 100 ms. It keeps repeating because repeats
        // are never switched off here.
        Timer timer = new Timer(100, action);
        timer.start();
    }

    boolean ValidateCount(){
        boolean res = true;
        for (int i=0; i<ModelDetalle.getRowCount(); i++){
            // The cell text must parse as a number. For example, "0.00" counts as zero and stops
            // the loop at that row.
            if(Double.valueOf(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString()) == 0){
                res = false;
                break;
            }
        }
        
        return res;
    }
    
    private void OpGrabar() {
        if (ValidateForm()) {
            // An extra login is asked for only when the branch setting requires it. If that login
            // is cancelled or fails, nothing is saved.
            if (PasswordRequest()) {
                boolean res = LoginConfirm();
                if (!res) {
                    return;
                }                
            }
            // The quantity check runs after login confirmation and before the document-type check.
            // A single zero quantity blocks saving.
            if(!ValidateCount()){
                JOptionPane.showMessageDialog(rootPane, "Verefique que las cantidades del detalle \n esten ingresados correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
                return;
            }
            // The generic customer "000" may not be used with a factura. A boleta or quotation may
            // still be issued to it.
            if (txtDoccliente.getText().equalsIgnoreCase("000") && chkFactura.isSelected()) {
                JOptionPane.showMessageDialog(rootPane, "Ingrese los datos del cliente correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
                txtCliente.requestFocus();
                return;
            }
            // Only an explicit Yes saves the document. Any other answer just returns focus to the
            // product field.
            int result = format.Confirm(this, "Aviso!", "Grabar e imprimir DOCUMENTO N° <b>" + ListUsuario.getSerie_pedido() + "-" + txtNumero.getText() + "</b>");
            if (result == JOptionPane.YES_OPTION) {
                Grabar();
            } else {
                txtProducto.requestFocusInWindow();
            }
            txtProducto.requestFocusInWindow();
        }
    }

    private void getPreventa(int row, ListTableModel data) {
        // Marks the form as editing an existing document. Limpiar sets this back to 1.
        op = 2;
        txtDoccliente.setText(data.getValueAt(row, 2).toString());
        txtCliente.setText(data.getValueAt(row, 3).toString());
        txtSerie.setText(data.getValueAt(row, 13).toString());
        txtNumero.setText(data.getValueAt(row, 14).toString());
        if (data.getValueAt(row, 15) != null) {
            cboVendedor.setSelectedItem(data.getValueAt(row, 16).toString() + "-" + data.getValueAt(row, 11).toString());
        }
        txtEstado.setText(data.getValueAt(row, 12).toString());
        txtImporteBruto.setText(format.FormatMoney(data.getValueAt(row, 6).toString()));
        txtTotdscto.setText(format.FormatMoney(data.getValueAt(row, 7).toString()));
        txtSubTotal.setText(format.FormatMoney(data.getValueAt(row, 8).toString()));
        txtvaligv.setText(format.FormatMoney(data.getValueAt(row, 9).toString()));
        txtTotal.setText(format.FormatMoney(data.getValueAt(row, 10).toString()));
        Id_Direccion = data.getValueAt(row, 20).toString();
        Id_Cliente = data.getValueAt(row, 19).toString();
        // Currency and sale type are selected by their numeric id, so those columns must contain
        // integer text.
        cboMoneda.setSelectedValue(Integer.valueOf(data.getValueAt(row, 22).toString()));
        cboTipventa.setSelectedValue(Integer.valueOf(data.getValueAt(row, 23).toString()));
        ID_ESTADO = Integer.valueOf(data.getValueAt(row, 24).toString());
        txtImpPercepcion.setText(format.FormatMoney(data.getValueAt(row, 39).toString()));
        txtImpPagar.setText(format.FormatMoney(data.getValueAt(row, 40).toString()));
        // Column 25 is 1 when the document is subject to IGV. Any other value clears the check
        // box.
        if (Integer.valueOf(data.getValueAt(row, 25).toString()) == 1) {
            chkAfectoIgv.setSelected(true);
        } else {
            chkAfectoIgv.setSelected(false);
        }
        Id_cotizapreventa = Integer.valueOf(data.getValueAt(row, 26).toString());
        Id_Sucursalprev = Integer.valueOf(data.getValueAt(row, 27).toString());
        // The quotation link is optional. When column 28 is null, the previous Id_cotizacion and
        // Id_sucursalcotizacion are left unchanged.
        if (data.getValueAt(row, 28) != null) {
            Id_cotizacion = Integer.valueOf(data.getValueAt(row, 28).toString());
            Id_sucursalcotizacion = Integer.valueOf(data.getValueAt(row, 29).toString());
        }
        TIPDOCUMENTO = data.getValueAt(row, 35).toString();
        // Boleta codes are tested before factura codes, so any document code containing a "B" is
        // shown as boleta, even if it also contains an "F". A code with neither letter is shown as
        // a quotation.
        if (TIPDOCUMENTO.trim().contains("BVT") || TIPDOCUMENTO.trim().contains("BV") || TIPDOCUMENTO.trim().contains("B")) {
            chkBoleta.setSelected(true);
        } else if (TIPDOCUMENTO.trim().contains("FAC") || TIPDOCUMENTO.trim().contains("FAV") || TIPDOCUMENTO.trim().contains("FA") || TIPDOCUMENTO.trim().contains("F")) {
            chkFactura.setSelected(true);
        } else {
            Cotizacion.setSelected(true);
        }
        chkBloquea.setSelected(Boolean.valueOf(data.getValueAt(row, 37).toString()));
        // Loading the detail runs in the background, so the header fields are already filled when
        // the rows arrive.
        EditarDetalleprev(row);
    }

    private void EditarDetalleprev(final int rowIndex) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel tblDetalle;
            private IdCotizacion IdC;
            private LogCotizacion LogCta;

            @Override
            protected Object doInBackground() {
                IdC = new IdCotizacion();
                LogCta = new LogCotizacion(format.paramsDatabase());
                // The detail is looked up through TBL_PREVENTA with the same row index passed to
                // getPreventa, so that index must refer to TBL_PREVENTA and not to another table.
                IdC.setCondicion(" where id_cotizapreventa=" + TBL_PREVENTA.getValueAt(rowIndex, 26) + " and  id_sucursal=" + TBL_PREVENTA.getValueAt(rowIndex, 27) + "");
                tblDetalle = LogCta.v_detcotizaprevente(IdC);
                return tblDetalle;
            }

            @Override
            protected void done() {
                super.done();
                // The grid is emptied before refilling, so reloading a document replaces its rows
                // instead of adding to them.
                Gutil.limpiarDatos(tblGridDetalle, ModelDetalle);
                for (int i = 0; i < tblDetalle.getRowCount(); i++) {
                    ModelDetalle.addRow(new Object[]{
                        tblDetalle.getValueAt(i, 0),
                        tblDetalle.getValueAt(i, 2),
                        tblDetalle.getValueAt(i, 29),
                        tblDetalle.getValueAt(i, 3),
                        tblDetalle.getValueAt(i, 4),
                        format.FormatMoney(tblDetalle.getValueAt(i, 5).toString()),
                        tblDetalle.getValueAt(i, 6),
                        format.FormatMoney(tblDetalle.getValueAt(i, 7).toString()),
                        format.FormatMoney(tblDetalle.getValueAt(i, 8).toString()),
                        format.FormatMoney(tblDetalle.getValueAt(i, 9).toString()),
                        tblDetalle.getValueAt(i, 10),
                        tblDetalle.getValueAt(i, 11),
                        tblDetalle.getValueAt(i, 12),
                        tblDetalle.getValueAt(i, 13),
                        tblDetalle.getValueAt(i, 14),
                        tblDetalle.getValueAt(i, 15),
                        tblDetalle.getValueAt(i, 16),
                        tblDetalle.getValueAt(i, 17),
                        tblDetalle.getValueAt(i, 18),
                        tblDetalle.getValueAt(i, 19),
                        tblDetalle.getValueAt(i, 20),
                        tblDetalle.getValueAt(i, 21),
                        tblDetalle.getValueAt(i, 22),
                        tblDetalle.getValueAt(i, 23),
                        tblDetalle.getValueAt(i, 24),
                        tblDetalle.getValueAt(i, 25),
                        tblDetalle.getValueAt(i, 30),
                        tblDetalle.getValueAt(i, 31),
                        tblDetalle.getValueAt(i, 2),
                        tblDetalle.getValueAt(i, 32),
                        tblDetalle.getValueAt(i, 33),
                        tblDetalle.getValueAt(i, 3),
                        tblDetalle.getValueAt(i, 35),
                        tblDetalle.getValueAt(i, 36),
                        tblDetalle.getValueAt(i, 38),
                        tblDetalle.getValueAt(i, 37),
                        tblDetalle.getValueAt(i, 39),
                        tblDetalle.getValueAt(i, 40),
                        "0.00",
                        tblDetalle.getValueAt(i, 41),
                        "0",
                        tblDetalle.getValueAt(i, 42),
                        Boolean.valueOf(tblDetalle.getValueAt(i, 43).toString())
                    });
                }
                // Addresses are loaded only after the detail has arrived, using the Id_Cliente set
                // in getPreventa.
                CargarDireccion(Id_Cliente);
            }
        };
        work.execute();
    }

    private boolean LoginConfirm() {
        boolean res = false;
        DisabledGlassPane glassPane = new DisabledGlassPane();
        final JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        // The glass pane greys out the main window while the confirmation dialog is open. It is
        // switched off again whatever the login outcome was.
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando....");
        frmLoginConfirm f = new frmLoginConfirm(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        // The dialog is modal, so this call blocks until it is closed, and f.op is read only
        // afterwards.
        f.setVisible(true);
        // A successful confirmation makes the confirming user the selected seller, replacing the
        // one already chosen.
        if (f.op == 1) {
            res = true;
            System.err.println("id_per " + f.Id_Persona + "-" + f.Usuario);
            cboVendedor.setSelectedItem(f.Id_Persona + "-" + f.Usuario);
        }
        glassPane.deactivate();
        return res;
    }
    
    private boolean PasswordRequest(){
        /**
           CONFIGURACION: ACCESO CONTROLADO PARA CREAR PEDIDO
        **/
        boolean res = false;
        // Reads the branch setting with flag 26 for the user's branch. If several entries match,
        // the last one decides. If none match, no extra confirmation is asked.
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                boolean returnValue = false;
                System.err.println("Id_sucursal" + UssSucursal.getId_sucursal());
                returnValue = o.getIdflagconfig() == 26 && o.getId_sucursal() == UssSucursal.getId_sucursal() ? true : false;
                return returnValue;
            }
        });
        for (EParametros o : search) {
            System.err.println("Operacion: " + o.isOperacion());
            res = o.isOperacion();
            if (o.isOperacion() == true) {
            }
        }
        return res;
    }
    
    private boolean RequiredStock(){
        /*
            CONFIGURACION: VALIDAR STOCK
        */
        boolean res = false;
        // Reads the branch setting with flag 12 for the user's branch. If several entries match,
        // the last one decides. If none match, the result is false.
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                boolean returnValue = false;
                returnValue = o.getIdflagconfig() == 12 && o.getId_sucursal() == UssSucursal.getId_sucursal() ? true : false;
                return returnValue;
            }
        });
        for (EParametros o : search) {
            res = o.isOperacion();
            if (o.isOperacion() == true) {
            }
        }
        return res;
    }
}
