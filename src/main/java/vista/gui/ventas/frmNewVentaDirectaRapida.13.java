package vista.gui.ventas;
import Common.EParametros;
import Common.LParametros;
import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.JTableRender.RenderTelefono;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;

import vista.VentanaPrincipal;
import vista.gui.ventas.listados.frmImprimirDocumentos;

public class frmNewVentaDirectaRapida extends JInternalFrame {

    Gutil format = new Gutil();
    private int Id_Tipocambio;
    
    private ArrayList CabCreditos;
    private String Id_Cliente;
    
    private IdSistema IdS;
    private ComboBoxDataModel cboDireccion;
    private ComboBoxModel cboMoneda;
    
    private int op = 1;
    private ComboBoxModel cboComprobante;
    private ComboBoxModel cboSeries;
    
    private String IMP_ANTICIPO = "0.00";
    private ArrayList Datos;
    private double IMP_PENDIENTE;
     
    private ModelClass ModelPrecios;
    public static ModelClass ModelSeries;
    private JLabel lblVenta;
    private JTable tblPrecios;
    private JTextField txtCliente;
    private JTextField txtDoccliente;
    private JTextField txtImpPagar;
    private JTextField txtNumero;
    private JTextField txtTotal;
       
    private void ObtenerCabCreditos(ArrayList dat) {
        // Copies positions 0 to 17 of dat. The list needs at least 18 entries or get throws
        // IndexOutOfBoundsException. Any entries after 17 are dropped.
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
     * True when any parameter with flag id 23 has operation enabled. It is false when no such
     * parameter exists.
     */
    private boolean isConcesionaria() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {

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
     * Same check as isConcesionaria, but for flag id 28.
     */
    private boolean ImpresionDocumentos() {
        boolean res = false;
        List<EParametros> search = UtilsClass.Filter(LParametros.Parametros(), new Predicate<EParametros>() {

            @Override
            public boolean CompareObject(EParametros o) {
                boolean returnValue = false;
                returnValue = o.getIdflagconfig() == 28;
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
    
    private void Documentos(Map<String, String> map) {
        
        // Dims the main window while the print dialog is open. The dialog is modal, so setVisible
        // blocks and deactivate runs only once it closes.
        DisabledGlassPane glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(VentanaPrincipal.pnlRootPane);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando...!!");
        
        frmImprimirDocumentos f = new frmImprimirDocumentos(null, true, map);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        
        glassPane.deactivate();
    }
    
    private void Seleccionapagos() {
         // Pending amount is the total minus the advance, with formatting stripped. For example,
         // "1,250.00" minus "0.00" gives 1250.0. Text that does not parse throws
         // NumberFormatException.
         IMP_PENDIENTE = Double.valueOf(format.QuitarFormatNumer(txtTotal.getText())) - Double.valueOf(format.QuitarFormatNumer(IMP_ANTICIPO));
        // Appends 14 values in a fixed order, and readers of Datos depend on these positions.
        // Datos must be set before this runs. Calling the method again appends another 14 values
        // instead of replacing the first set.
        Datos.add(txtImpPagar.getText());
        Datos.add(cboMoneda.getSelectedValue());
        Datos.add(Id_Cliente);
        Datos.add(cboDireccion.getSelectedValue());
        Datos.add(Id_Tipocambio);
        Datos.add(lblVenta.getText());
        Datos.add(cboMoneda.getSelectedItem());
        Datos.add(IMP_PENDIENTE);
        Datos.add(txtCliente.getText());
        Datos.add(txtDoccliente.getText());
        Datos.add(cboComprobante.getSelectedItem());
        Datos.add(cboSeries.getSelectedItem());
        Datos.add(txtNumero.getText());
        Datos.add(op);
    }
    
    private void CabPrecios() {
        ModelPrecios = new ModelClass();
        ModelPrecios.addColumn("Unidad");//0
        ModelPrecios.addColumn("Valor");//1
        ModelPrecios.addColumn("P1");//2
        ModelPrecios.addColumn("P2");//3
        ModelPrecios.addColumn("P3");//4
        ModelPrecios.addColumn("Pred");//5
        ModelPrecios.addColumn("id_estado");//6

        // Columns 5 and 6 stay in the model so their values can still be read, but they are hidden
        // from view. The renderer gets column index 6.
        tblPrecios.setModel(ModelPrecios);
        tblPrecios.getColumnModel().getColumn(0).setPreferredWidth(80);
        tblPrecios.getColumnModel().getColumn(1).setPreferredWidth(60);
        tblPrecios.getColumnModel().getColumn(2).setPreferredWidth(60);
        tblPrecios.getColumnModel().getColumn(3).setPreferredWidth(60);

        Gutil.setOcultarColumnasJTable(tblPrecios, new int[]{6, 5});
        tblPrecios.setDefaultRenderer(Object.class, new RenderTelefono(6));

    }

    private void ListarPrecios(final String Condicion) {

        SwingWorker work = new SwingWorker() {
            // Runs on a worker thread. It replaces the shared IdS field, so another call that
            // touches IdS while this one runs would see the new condition.
            private LogProducto LoProd;
            private ListTableModel tblPre;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LoProd = new LogProducto(format.paramsDatabase());
                // quotes are doubled so the product id cannot break out of the SQL literal
                IdS.setCondicion(" WHERE id_producto  = '" + String.valueOf(Condicion).replace("'", "''") + "'");
               
                tblPre = LoProd.v_precios(IdS);
                return tblPre;
            }

            @Override
            protected void done() {
                // Clears old rows first, so picking a product shows only its prices. Rows are not
                // added on top of the previous list.
                ModelPrecios.removeAllRows();
                // Reads source columns 2, 3, 7, 8, 9, 10 and 14 in that order. They map to Unidad,
                // Valor, P1, P2, P3, Pred and id_estado. Price cells must not be null, because
                // toString is called on them.
                for (int i = 0; i < tblPre.getRowCount(); i++) {
                    ModelPrecios.addRow(new Object[]{tblPre.getValueAt(i, 2),
                        format.FormatMoney(tblPre.getValueAt(i, 3).toString()),
                        format.FormatMoney(tblPre.getValueAt(i, 7).toString()),
                        format.FormatMoney(tblPre.getValueAt(i, 8).toString()),
                        format.FormatMoney(tblPre.getValueAt(i, 9).toString()),
                        tblPre.getValueAt(i, 10),
                        tblPre.getValueAt(i, 14)});
                }
            }
        };
        work.execute();
    }
    
    private void CabSeriesSelect() {
        // Replaces the static model, which is shared by every instance and any other class that
        // reads it.
        ModelSeries = new ModelClass();
        ModelSeries.addColumn("IdSerie");
        ModelSeries.addColumn("Nro.Motor");
        ModelSeries.addColumn("Nro.Chasis");
        ModelSeries.addColumn("Id_Estado");
        ModelSeries.addColumn("Id_Producto");
        ModelSeries.addColumn("Id_Unidad");
        ModelSeries.addColumn("Id_Almacen");
        ModelSeries.addColumn("OP");
        ModelSeries.addColumn("id_serieventa");
    }
    
    
}
