package vista.gui.ventas;

import Common.EParametros;
import Common.LParametros;
import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.RTable;

import SharedClass.Predicate;
import SharedClass.UtilsClass;
import TableModel.ListTableModel;
import com.toedter.calendar.JDateChooser;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import sistema.ModelClass;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.ventas.listados.frmImprimirDocumentos;

public class frmNewFacturaciondirecta extends javax.swing.JInternalFrame {

    
    Gutil format = new Gutil();
    private ModelClass ModelDetalle;
    private ComboBoxModel cboTipventa;
    private int Id_Tipocambio;
    /**
     * Each column index is defined as one past a neighbouring column constant, so reordering those
     * constants moves these indices too.
     */
    private static int COLUM_CODIGO = frmNewFacturaciondirecta.COLUM_SELECT + 1;
    private static int COLUM_PRODUCTO = frmNewFacturaciondirecta.COLUM_ALMACEN + 1;
    private static int COLUM_CANTIDAD = frmNewFacturaciondirecta.COLUM_UND + 1;
    private static int COLUM_PRECIO = frmNewFacturaciondirecta.COLUM_LP + 1;
    private String Id_Cliente;
    private Object Id_Direccion;
    private final RTable tblGridDetalle;
    private ComboBoxModel cboMoneda;
    private int op = 1;
    private ComboBoxModel cboVendedor;
    private ComboBoxModel cboComprobante;
    private String Id_facturacion = "0";
    private ArrayList CabCreditos;
    private ModelClass ModelCreditos;
    private ModelClass ModelAnticipo;
    private String Id_sucursal;
    private String Id_vendedor;
    private ComboBoxModel cboSeries;
    private boolean CLIENTE__NOAPTO;
    private JCheckBox chkAfectoIgv;
    private JCheckBox chkGenAnticipo;
    private JCheckBox chkTieneAnticipo;
    private JLabel lblVenta;
    private JTextField txtCliente;
    private JTextField txtDoccliente;
    private JDateChooser txtFecha;
    private JTextField txtICBPER;
    private JTextField txtImpPagar;
    private JTextField txtImpPercepcion;
    private JTextField txtImporteBruto;
    private JTextField txtNroOrden;
    private JTextField txtNumero;
    private JTextField txtSubTotal;
    private JTextField txtTotal;
    private JTextField txtTotdscto;
    private JTextField txtvaligv;

    /**
     * This is true when any parameter with flag 23 has its operation enabled. With no matching
     * parameters it is false.
     */
    private boolean isConcesionaria() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(),
                new Predicate<EParametros>() {

                    @Override
                    public boolean CompareObject(EParametros o) {
                        boolean returnValue = false;
                        returnValue = o.getIdflagconfig() == 23;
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
     * This is true when any parameter with flag 31 is enabled, in any branch.
     */
    private boolean DocumentosAnexos() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(),
                new Predicate<EParametros>() {

                    @Override
                    public boolean CompareObject(EParametros o) {
                        boolean returnValue = false;
                        returnValue = o.getIdflagconfig() == 31;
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
     * Same flag 31 as DocumentosAnexos, but only parameters of the current store count. The store
     * id from getIdTienda must parse as an integer.
     */
    private boolean ImpresionDocumentos() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(),
                new Predicate<EParametros>() {

                    @Override
                    public boolean CompareObject(EParametros o) {
                        boolean returnValue = false;
                        returnValue = o.getIdflagconfig() == 31 && o.getId_sucursal()== Integer.valueOf(format.getIdTienda()).intValue();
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
     * The dialog is created modal, so setVisible blocks until it closes. The glass pane therefore
     * covers the main window for exactly as long as the print dialog is open.
     */
    private void Documentos(Map<String,String> map){
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando...!!");
        frmImprimirDocumentos f = new frmImprimirDocumentos(null,true,map);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        glassPane.deactivate();        
    }
    
    private void CabAnticipos() {
        ModelAnticipo = new ModelClass();
        ModelAnticipo.addColumn("");
        ModelAnticipo.addColumn("Fecha");
        ModelAnticipo.addColumn("Documento");
        ModelAnticipo.addColumn("Cliente");
        ModelAnticipo.addColumn("Moneda");
        ModelAnticipo.addColumn("Importe");
        ModelAnticipo.addColumn("IdAnticipo");
        ModelAnticipo.addColumn("IdSucursal");
        ModelAnticipo.addColumn("Op");
        ModelAnticipo.addColumn("IdEstado");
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
        // Only Capital, Intereses and Dias (columns 2, 3 and 7) are editable.
        ModelCreditos.setEditable(2);
        ModelCreditos.setEditable(3);
        ModelCreditos.setEditable(7);
    }

    /**
     * The credit model is rebuilt from scratch, and the first 12 columns of the given model are
     * copied in order. The source model needs at least 12 columns.
     */
    private void CuotasCreditos(ModelClass Model) {
        CabeceraModelCreditos();
        for (int i = 0; i < Model.getRowCount(); i++) {
            ModelCreditos.addRow(new Object[]{Model.getValueAt(i, 0), Model.getValueAt(i, 1), Model.getValueAt(i, 2), Model.getValueAt(i, 3), Model.getValueAt(i, 4), Model.getValueAt(i, 5), Model.getValueAt(i, 6), Model.getValueAt(i, 7), Model.getValueAt(i, 8), Model.getValueAt(i, 9), Model.getValueAt(i, 10), Model.getValueAt(i, 11)});
        }
    }

    /**
     * The first 18 entries of dat are copied. A shorter list throws IndexOutOfBoundsException.
     */
    private void ObtenerCabCreditos(ArrayList dat) {
        CabCreditos = new ArrayList();
        CabCreditos.add(dat.get(0));
        CabCreditos.add(dat.get(1));
        CabCreditos.add(dat.get(2));
        CabCreditos.add(dat.get(3));
        CabCreditos.add(dat.get(4));
        CabCreditos.add(dat.get(5));
        CabCreditos.add(dat.get(6));
        CabCreditos.add(dat.get(7));
        CabCreditos.add(dat.get(8));
        CabCreditos.add(dat.get(9));
        CabCreditos.add(dat.get(10));
        CabCreditos.add(dat.get(11));
        CabCreditos.add(dat.get(12));
        CabCreditos.add(dat.get(13));
        CabCreditos.add(dat.get(14));
        CabCreditos.add(dat.get(15));
        CabCreditos.add(dat.get(16));
        CabCreditos.add(dat.get(17));
    }

    /**
     * This returns false at the first detail row whose code is an empty string. With no rows it
     * returns true.
     */
    private boolean IsImpituIdProd() {
        boolean res = true;
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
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
                // A row is only dropped when its code is empty, some row in the grid has an empty
                // code, and its quantity is zero or negative. A blank row that still has a
                // positive quantity is kept.
                if (!Gutil.isNotEmpty(ModelDetalle.getValueAt(i, COLUM_CODIGO).toString()) && !IsImpituIdProd()) {
                    double val_cant = Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString());
                    if (val_cant <= 0) {
                        dat.add(i);
                    }
                }
            }
            // Rows are removed from the highest index down, so each removal leaves the earlier
            // collected indices still valid. Removing in ascending order would shift later rows up
            // and delete the wrong ones.
            for (int i = dat.size() - 1; i >= 0; i--) {
                ((ModelClass) tblGridDetalle.getModel()).removeRow(Integer.valueOf(dat.get(i).toString()));
            }
        }
    }

    private boolean validatePrice(){
        boolean res =false;
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            // This returns true as soon as one line has a price of zero or less. Callers treat
            // true as "ask for confirmation", not as "all prices valid". A price cell that is not
            // numeric makes this throw.
            if (Double.valueOf(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString()) <= 0){
                res =true;
                break;
            }
        }
        return res;
    }    
    
    /**
     * The checks run in a fixed order, and the first one that fails returns before anything is
     * saved. Items are tidied, then series, credit eligibility, client data for "FAC", costs, the
     * document threshold and the form are checked, and only then is confirmation asked.
     */
    private void OpGrabar() {
        QuitarEdicion();
        QuitarItemT();
        if(!ValidateSeries()){return;}
        // Sale type 2 is the credit case. An ineligible client is reset to the generic client
        // "000" with document "00000000".
        if(Integer.valueOf(cboTipventa.getSelectedValue().toString())==2){
           if(CLIENTE__NOAPTO == true) {
                JOptionPane.showMessageDialog(rootPane, "Cliente no apto al credito", "Alerta", JOptionPane.ERROR_MESSAGE);
                txtCliente.setText("");
                txtCliente.requestFocus();
                Id_Cliente = "000";
                txtDoccliente.setText("00000000");
                return;
           }
        }
        // Invoices ("FAC") need a real client. Both the typed document and the stored client id
        // are checked against "000".
        if (txtDoccliente.getText().equalsIgnoreCase("000") && cboComprobante.getSelectedItem().equals("FAC")) {
            JOptionPane.showMessageDialog(rootPane, "Ingrese los datos del cliente correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtCliente.requestFocus();
            return;
        }
        
        if (Id_Cliente.equalsIgnoreCase("000") && cboComprobante.getSelectedItem().equals("FAC")) {
            JOptionPane.showMessageDialog(rootPane, "Ingrese los datos del cliente correctamente", "Aviso", JOptionPane.ERROR_MESSAGE);
            txtCliente.requestFocus();
            return;
        }
        if (!ValidaCosto()) {
        return;
        }
        // Sales of 750.00 or more need a document of at least 8 characters. The total is
        // unformatted before it is parsed, and a total of exactly 750.00 already triggers the
        // check.
        if(txtDoccliente.getText().length()<8 && Double.valueOf(format.QuitarFormatNumer(txtTotal.getText())) >=750){
            JOptionPane.showMessageDialog(this, "Es obligatorio poner el DNI a partir de \n 750.00  soles", "Aviso", JOptionPane.WARNING_MESSAGE);
            txtDoccliente.requestFocus();
            return;
        }
        
        // A document of "000" is the generic-client sale. It gets an extra confirmation, plus
        // another one when zero-priced lines exist.
        if (txtDoccliente.getText().equalsIgnoreCase("000")) {
           
            if(ValidateForm()) {
                boolean validatePrice=validatePrice();
                if (validatePrice) {
                    int op= JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>Existe productos con precios '0' ¿Está seguro que desea continuar?\n confirmación requerida");
                    if(op !=JOptionPane.OK_OPTION){
                           return;
                    }
                }
                int opo= JOptionPane.showConfirmDialog(new JInternalFrame().getRootPane(), "<HTML>¿Está seguro que desea de generar la venta con<b> CLIENTES VARIOS </b>?\n confirmación requerida");
                 if(opo==JOptionPane.OK_OPTION) {
                   grabar();
                }  
               
                
            }
        } else {
           
            if(ValidateForm()) {
               int opo= JOptionPane.showConfirmDialog(new JInternalFrame(), "<HTML>¿Está seguro que desea de generar la venta ..?\n confirmación requerida");
                 if(opo==JOptionPane.OK_OPTION){
                grabar();
                }  
                 
            }
        }
    }

    /**
     * This loads a row of the listing into the form and switches op to 2 (edit). The column
     * positions (0, 1, 4, 6, 7, 9 to 14, 16, 21, 22, 25 to 30, 33 to 35, 42, 50 to 53) must match
     * the listing model. Column 1 must be in Timestamp.valueOf format, and columns 52 and 53 hold
     * "true" or "false".
     */
    private void Editar(ListTableModel tblFacturacion, int row_edita) {
        op = 2;
        cboSeries.setSelectedItem(tblFacturacion.getValueAt(row_edita, 13).toString());
        txtNumero.setText(tblFacturacion.getValueAt(row_edita, 14).toString());
        txtDoccliente.setText(tblFacturacion.getValueAt(row_edita, 9).toString());
        txtCliente.setText(tblFacturacion.getValueAt(row_edita, 10).toString());
        txtFecha.setDate(Timestamp.valueOf(tblFacturacion.getValueAt(row_edita, 1).toString()));
        cboTipventa.setSelectedValue(Integer.valueOf(tblFacturacion.getValueAt(row_edita, 21).toString()));
        cboComprobante.setSelectedValue(Integer.valueOf(tblFacturacion.getValueAt(row_edita, 11).toString()));
        cboMoneda.setSelectedValue(Integer.valueOf(tblFacturacion.getValueAt(row_edita, 22).toString()));

        // Column 33 equal to 1 marks the sale as affected by IGV. Any other value clears the box.
        if (Integer.valueOf(tblFacturacion.getValueAt(row_edita, 33).toString()) == 1) {
            chkAfectoIgv.setSelected(true);
        } else {
            chkAfectoIgv.setSelected(false);
        }
        Id_vendedor = tblFacturacion.getValueAt(row_edita, 25).toString();
        Id_Cliente = tblFacturacion.getValueAt(row_edita, 6).toString();
        Id_Direccion = tblFacturacion.getValueAt(row_edita, 7).toString();

        txtImporteBruto.setText(format.FormatMoney(tblFacturacion.getValueAt(row_edita, 26).toString()));
        txtTotdscto.setText(format.FormatMoney(tblFacturacion.getValueAt(row_edita, 27).toString()));
        txtSubTotal.setText(format.FormatMoney(tblFacturacion.getValueAt(row_edita, 28).toString()));
        txtvaligv.setText(format.FormatMoney(tblFacturacion.getValueAt(row_edita, 30).toString()));
        txtTotal.setText(format.FormatMoney(tblFacturacion.getValueAt(row_edita, 4).toString()));

        Id_Tipocambio = Integer.valueOf(tblFacturacion.getValueAt(row_edita, 34).toString());
        lblVenta.setText(tblFacturacion.getValueAt(row_edita, 35).toString());
        txtImpPagar.setText(tblFacturacion.getValueAt(row_edita, 29).toString());
        txtImpPercepcion.setText(tblFacturacion.getValueAt(row_edita, 42).toString());
        Id_facturacion = tblFacturacion.getValueAt(row_edita, 0).toString();
        Id_sucursal = tblFacturacion.getValueAt(row_edita, 16).toString();
        txtICBPER.setText(tblFacturacion.getValueAt(row_edita, 50).toString());
        txtNroOrden.setText(tblFacturacion.getValueAt(row_edita, 51).toString());
        chkGenAnticipo.setSelected(Boolean.valueOf(tblFacturacion.getValueAt(row_edita, 52).toString()));
        chkTieneAnticipo.setSelected(Boolean.valueOf(tblFacturacion.getValueAt(row_edita, 53).toString()));
        // The address list is loaded only after Id_Cliente has been set from the row. The seller
        // is set last and is skipped when column 25 is null.
        CargarDireccion(Id_Cliente);
        if (tblFacturacion.getValueAt(row_edita, 25) != null) {
            cboVendedor.setSelectedValue(tblFacturacion.getValueAt(row_edita, 25).toString());
        }
    }
    /**
     * This returns false when the document already appears in the product column, comparing with
     * trimmed text. It is used to reject duplicate lines.
     */
    boolean ValidateItem(String documento) {
        boolean res = true;
        for (int i = 0; i < ModelDetalle.getRowCount(); i++) {
            if (documento.trim().equals(ModelDetalle.getValueAt(i, COLUM_PRODUCTO).toString().trim())) {
                res = false;
                break;
            }
        }
        return res;
    }
    /**
     * The root pane is captured when the frame is created. Dialogs in OpGrabar use it as their
     * parent.
     */
    JRootPane rootPane = SwingUtilities.getRootPane(this);
}
