package vista.gui.ventas;

import Common.EParametros;
import Common.LParametros;
import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.RTable;
import Security.EUssSucursal;
import Security.frmLoginConfirm;

import SharedClass.Predicate;
import SharedClass.UtilsClass;
import TableModel.ListTableModel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import sistema.ModelClass;
import sysgrif.ident.ventas.IdCotizacion;
import sysgrif.logic.ventas.LogCotizacion;

import util.Gutil;

import vista.VentanaPrincipal;

public class frmNewVentaDirectaRapida extends javax.swing.JInternalFrame {

    JRootPane rootPane = SwingUtilities.getRootPane(this);
    Gutil format = new Gutil();

    private ModelClass ModelDetalle;
    private ComboBoxModel cboTipventa;
    /**
     * This depends on COLUM_SELECT being initialized earlier than this field. Static fields take
     * their values in textual order, so a constant declared later would still read as 0 here.
     */
    private static int COLUM_CODIGO = frmNewVentaDirectaRapida.COLUM_SELECT + 1;
    /**
     * Same ordering rule as above: COLUM_UND must already hold its value when this line runs.
     */
    private static int COLUM_CANTIDAD = frmNewVentaDirectaRapida.COLUM_UND + 1;
    private String Id_Cliente;
    private final RTable tblGridDetalle;
    private ComboBoxModel cboVendedor;
    ListTableModel TBL_PREVENTA;
    private final EUssSucursal UssSucursal;
    private ComboBoxModel cboComprobante;
    private Boolean CLIENTE__NOAPTO;
    private JTextField txtCliente;
    private JTextField txtDoccliente;
    private JTextField txtProducto;

    private boolean ValidateForm() {
        boolean result = true;
        if (!Gutil.isNotBlank(txtCliente)) {
            result = false;
            format.Message(this, "Información", "Ingrese el cliente", JOptionPane.WARNING_MESSAGE);
        } else if (ModelDetalle.getRowCount() == 0) {
            JOptionPane.showMessageDialog(this, "Para registrar un pedido de venta debe cargar al menos un detalle\ny asegurarse de que el importe de los productos no sean '0'.",
                    "Advertencia", JOptionPane.WARNING_MESSAGE);
            txtProducto.requestFocus();
            result = false;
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
        // This Timer repeats every 100 ms until it is stopped, and no handle to it is kept here.
        // getConfiguracionPlantilla(1) therefore keeps running on the event thread.
        Timer timer = new Timer(100, action);
        timer.start();
    }

    // <editor-fold defaultstate="collapsed" desc="-------------------------------- FUNCION DE REGISTRO -------------------------------------------------">
    boolean ValidateCount() {
        boolean res = true;
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            // Any row whose quantity parses to exactly 0 fails the check. A non-numeric cell
            // throws NumberFormatException instead.
            if (Double.valueOf(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString()) == 0) {
                res = false;
                break;
            }
        }
        return res;
    }

    private boolean IsImpituIdProd() {
        boolean res = true;
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            // The check fails as soon as one row has an empty product code. An empty grid passes.
            if (ModelDetalle.getValueAt(i, COLUM_CODIGO).toString().equals("")) {
                System.out.println("codigosss . " + ModelDetalle.getValueAt(i, COLUM_CODIGO));
                res = false;
                break;

            }
        }
        return res;
    }

    private void QuitarItemT() {

        if (tblGridDetalle.getRowCount() > 0) {
            ArrayList dat = new ArrayList();
            for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
                // A row is queued only when its code cell is empty, at least one row anywhere has
                // an empty code, and its quantity is zero or negative. A row with a code is never
                // removed here, whatever its quantity.
                if (!Gutil.isNotEmpty(ModelDetalle.getValueAt(i, COLUM_CODIGO).toString()) && !IsImpituIdProd()) {
                    double val_cant = Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString());
                    if (val_cant <= 0) {
                        // quita al grabar los items sin producto ni cantidad
                        dat.add(i);
                    }

                }

            }
            // Indices are removed from the highest down so that deleting a row does not shift the
            // positions of rows still waiting to be removed.
            for (int i = dat.size() - 1; i >= 0; --i) {
                ((ModelClass) tblGridDetalle.getModel()).removeRow(Integer.valueOf(dat.get(i).toString()));
            }
        }
    }

    private void OpGrabar() {
        // Editing is stopped before the rows are scanned, so a value still in a cell editor is
        // read as committed data. Empty rows are then dropped before the checks below count the
        // rows.
        QuitarEdicion();
        QuitarItemT();
        // A sale type of 2 is refused for a client flagged as not apt. The client fields are reset
        // to the generic document "000", and nothing is saved.
        if (Integer.valueOf(cboTipventa.getSelectedValue().toString()) == 2) {
            if (CLIENTE__NOAPTO) {
                JOptionPane.showMessageDialog(rootPane, "Cliente no apto al credito", "Alerta", JOptionPane.YES_OPTION);

                txtCliente.setText("");
                txtCliente.requestFocus();

                Id_Cliente = "000";
                txtDoccliente.setText("000");

                return;
            }
        }
        // An invoice ("FAC") cannot be issued to the generic "000" client. Other voucher types
        // fall through to the confirmation for generic clients.
        if (txtDoccliente.getText().equalsIgnoreCase("000") && cboComprobante.getSelectedItem().equals("FAC")) {
            JOptionPane.showMessageDialog(rootPane, "Ingrese los datos del cliente correctamente", "Aviso", JOptionPane.YES_OPTION);
            txtCliente.requestFocus();
            return;
        }
        // Both branches validate and then ask for confirmation. They differ only in the dialog
        // text, which warns when the sale goes to the generic client.
        if (txtDoccliente.getText().equalsIgnoreCase("000")) {
            if (ValidateForm()) {
                int opo = JOptionPane.showConfirmDialog(new JInternalFrame().getRootPane(),
                        "<HTML>¿Está seguro que desea de generar la venta con<b> CLIENTES VARIOS </b>?\n"
                        + " confirmación requerida");
                if (opo == JOptionPane.YES_OPTION) {

                    Grabar();

                }

            }

        } else {
            if (ValidateForm()) {
                int opo = JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea de generar la venta ..?\n confirmación requerida");
                if (opo == JOptionPane.YES_OPTION) {

                    Grabar();

                }
            }
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="------------------ FUNCION PARA EDITAR LA TABLE DETALLE DE LA COTIZCION EN EL CUAL NO FUE AGREGADO -------------------------------------------------">
    private void EditarDetalleprev(int rowIndex) {
        SwingWorker work = new SwingWorker() {
            private ListTableModel tblDetalle;
            private IdCotizacion IdC;
            private LogCotizacion LogCta;

            @Override
            protected Object doInBackground() {
                IdC = new IdCotizacion();
                LogCta = new LogCotizacion(format.paramsDatabase());
                // Column 26 of the pre-sale row is the quotation id and column 27 is the branch
                // id. Both are placed directly into the WHERE text.
                IdC.setCondicion(" where id_cotizapreventa=" + TBL_PREVENTA.getValueAt(rowIndex, 26) + " and  id_sucursal=" + TBL_PREVENTA.getValueAt(rowIndex, 27) + "");
                tblDetalle = LogCta.v_detcotizaprevente(IdC);
                return tblDetalle;
            }

            @Override
            protected void done() {
                super.done();
                //For limpiar la tabla

                Gutil.limpiarDatos(tblGridDetalle, ModelDetalle);
                for (int i = 0; i < tblDetalle.getRowCount(); i++) {

                    // The order of these values must match the ModelDetalle column layout. Source
                    // columns are remapped, some are reused (2 and 3), and fixed defaults "0.00"
                    // and "0" are placed in between. The last value must parse as a boolean.
                    ModelDetalle.addRow(new Object[]{
                        tblDetalle.getValueAt(i, 0), tblDetalle.getValueAt(i, 2), tblDetalle.getValueAt(i, 29),
                        tblDetalle.getValueAt(i, 3), tblDetalle.getValueAt(i, 4),
                        format.FormatMoney(tblDetalle.getValueAt(i, 5).toString()), tblDetalle.getValueAt(i, 6),
                        format.FormatMoney(tblDetalle.getValueAt(i, 7).toString()), format.FormatMoney(tblDetalle.getValueAt(i, 8).toString()),
                        format.FormatMoney(tblDetalle.getValueAt(i, 9).toString()), tblDetalle.getValueAt(i, 10), tblDetalle.getValueAt(i, 11), tblDetalle.getValueAt(i, 12),
                        tblDetalle.getValueAt(i, 13), tblDetalle.getValueAt(i, 14), tblDetalle.getValueAt(i, 15), tblDetalle.getValueAt(i, 16),
                        tblDetalle.getValueAt(i, 17), tblDetalle.getValueAt(i, 18), tblDetalle.getValueAt(i, 19), tblDetalle.getValueAt(i, 20),
                        tblDetalle.getValueAt(i, 21), tblDetalle.getValueAt(i, 22), tblDetalle.getValueAt(i, 23), tblDetalle.getValueAt(i, 24),
                        tblDetalle.getValueAt(i, 25), tblDetalle.getValueAt(i, 30), tblDetalle.getValueAt(i, 31),
                        /*----------*/tblDetalle.getValueAt(i, 2), tblDetalle.getValueAt(i, 32), tblDetalle.getValueAt(i, 33), tblDetalle.getValueAt(i, 3),
                        /*----------*/tblDetalle.getValueAt(i, 35), tblDetalle.getValueAt(i, 36), tblDetalle.getValueAt(i, 38), tblDetalle.getValueAt(i, 37), tblDetalle.getValueAt(i, 39), tblDetalle.getValueAt(i, 40), "0.00", tblDetalle.getValueAt(i, 41), "0", tblDetalle.getValueAt(i, 42), Boolean.valueOf(tblDetalle.getValueAt(i, 43).toString()),});

                }

                // Addresses are loaded only after the grid is filled, using the client id current
                // at that moment.
                CargarDireccion(Id_Cliente);
            }
        };
        work.execute();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="------------------ LOGIN CONFIRMADO -------------------------------------------------">
    private boolean LoginConfirm() {
        boolean res = false;
        DisabledGlassPane glassPane = new DisabledGlassPane();
        // The glass pane covers the main window while the modal login dialog is open. setVisible
        // blocks until the dialog closes, and the pane is then deactivated.
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando....");

        frmLoginConfirm f = new frmLoginConfirm(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        // Only op == 1 counts as confirmed. The salesperson combo is then set to the "id-user" key
        // of whoever logged in.
        if (f.op == 1) {
            res = true;
            System.err.println("id_per " + f.Id_Persona + "-" + f.Usuario);
            cboVendedor.setSelectedItem(f.Id_Persona + "-" + f.Usuario);

        }
        glassPane.deactivate();
        return res;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="------------------- SOLICITUD DE CLAVE -------------------------------------------------">
    private boolean PasswordRequest() {
        boolean res = false;
        // This reads configuration flag 26 for the current branch. When more than one entry
        // matches, the last one's setting wins, and if none matches the result is false.
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {

            @Override
            public boolean CompareObject(EParametros o) {
                boolean returnValue = false;
                System.err.println("Id_sucursal" + UssSucursal.getId_sucursal());
                returnValue = (o.getIdflagconfig() == 26);
                returnValue = returnValue && o.getId_sucursal() == UssSucursal.getId_sucursal();
                return returnValue;
            }
        });

        for (EParametros o : search) {
            System.err.println("Operacion: " + o.isOperacion());
            res = o.isOperacion();

            if (o.isOperacion()) {

            }
        }
        return res;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="------------------- SOLICITAMOS QUE VALIDE EL STOCK -------------------------------------------------">
    private boolean RequiredStock() {
        boolean res = false;
        // This reads configuration flag 12 for the current branch, with the same rules: the last
        // match wins and no match gives false.
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {
            @Override
            public boolean CompareObject(EParametros o) {
                boolean returnValue = false;
                returnValue = (o.getIdflagconfig() == 12);
                returnValue = returnValue && o.getId_sucursal() == UssSucursal.getId_sucursal();
                return returnValue;
            }
        });
        for (EParametros o : search) {
            res = o.isOperacion();

            if (o.isOperacion()) {

            }
        }
        return res;
    }
    // </editor-fold>
}
