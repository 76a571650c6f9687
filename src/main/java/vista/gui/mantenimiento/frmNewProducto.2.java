package vista.gui.mantenimiento;
import Common.EIgv;
import Common.LIgv;
import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;

import SharedClass.Predicate;
import SharedClass.UtilsClass;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;
import sistema.ModelClass;

import util.Gutil;

public class frmNewProducto extends javax.swing.JDialog{
   
    Gutil format= new Gutil();
    private ComboBoxModel cboAuxiliar; 
    /**
     * Price-table column indexes are chained, each one past the previous, starting after
     * COLUMNA_FLETE. Their order must match the column order of the price table model. Moving
     * COLUMNA_FLETE shifts every index below it.
     */
    private static int COLUMNA_COSTE = COLUMNA_FLETE + 1;
    private static int COLUMNA_PORCEN1 = COLUMNA_COSTE + 1;
    private static int COLUMNA_PORCEN2 = COLUMNA_PORCEN1 + 1;
    private static int COLUMNA_PORCEN3 = COLUMNA_PORCEN2 + 1;
    private static int COLUMNA_PORCEN4 = COLUMNA_PORCEN3 + 1;
    private static int COLUMNA_PORCEN5 = COLUMNA_PORCEN4 + 1;
    private static int COLUMNA_P1 = COLUMNA_PORCEN5 + 1;
    private static int COLUMNA_P2 = COLUMNA_P1 + 1;
    private static int COLUMNA_P3 = COLUMNA_P2 + 1;
    private static int COLUMNA_P4 = COLUMNA_P3 + 1;
    private static int COLUMNA_P5 = COLUMNA_P4 + 1;
    private static int COLUMNA_U1 = COLUMNA_P5 + 1;
    private static int COLUMNA_U2 = COLUMNA_U1 + 1;
    private static int COLUMNA_U3 = COLUMNA_U2 + 1;
    private static int COLUMNA_U4 = COLUMNA_U3 + 1;
    private static int COLUMNA_U5 = COLUMNA_U4 + 1;
    /**
     * Chooses which column group the last edit touched. 1-5 means a percentage column was edited,
     * 6-10 a price column, and 11-15 a profit column. Each recalculation method only acts on its
     * own range and ignores the others.
     */
    private int op_util;
    
    private long ID_CUENTADEBE = 0;
    private long ID_CUENTAHABER = 0;
    private ComboBoxModel cboImpuesto;
 
      
    /**
     * Builds the accounts grid. Columns 6 to 12 hold ids and flags and are hidden, but they stay
     * in the model because the existence checks read them by index (6 and 9). Reordering the
     * addColumn calls shifts those indexes.
     */
    private void CabCuentas() {
        this.ModelCuentas = new ModelClass();    
        ModelCuentas.addColumn("AUXILIAR");
        ModelCuentas.addColumn("SUBDIARIO");
        ModelCuentas.addColumn("DEBE");
        ModelCuentas.addColumn("HABER");
        ModelCuentas.addColumn("NOM.DEBE");
        ModelCuentas.addColumn("NOM.HABER");
        ModelCuentas.addColumn("IdDebe");
        ModelCuentas.addColumn("IdHaber");
        ModelCuentas.addColumn("IdConfigCuenta");
        ModelCuentas.addColumn("IdAuxiliar");
        ModelCuentas.addColumn("IdEstado");
        ModelCuentas.addColumn("op");
        ModelCuentas.addColumn("subdiarioId");

        tblGridCuentas.setModel(ModelCuentas);
        tblGridCuentas.getColumnModel().getColumn(0).setPreferredWidth(130);
        tblGridCuentas.getColumnModel().getColumn(1).setPreferredWidth(200);
        tblGridCuentas.getColumnModel().getColumn(2).setPreferredWidth(200);
        tblGridCuentas.getColumnModel().getColumn(4).setPreferredWidth(350);
        tblGridCuentas.getColumnModel().getColumn(5).setPreferredWidth(350);
     
        tblGridCuentas.setDefaultRenderer(Object.class, new RenderTelefono(9));
        Gutil.setOcultarColumnasJTable(tblGridCuentas, new int[]{6,7,8,9,10,11,12});
    }

    /**
     * The row values are placed by position, so they must follow the column order declared in
     * CabCuentas.
     */
    private void AddCuenta() {
        ModelCuentas.addRow(new Object[]{
            cboAuxiliar.getSelectedItem(),
            txtNroCuentaDebe.getText(),
            txtNroCuentaHaber.getText(),
            txtNombreCuentaDebe.getText(),
            txtNombreCuentaHaber.getText(),
            this.ID_CUENTADEBE,
            this.ID_CUENTAHABER,
            0,
            cboAuxiliar.getSelectedValue(),1,1});
    }

    /**
     * Both the account number text and its looked-up id must be present. An id of 0 means no
     * account was chosen. Debe is checked first, so at most one message is shown per call.
     */
    private boolean ValidateCuenta() {
        boolean res = true;
        if (txtNroCuentaDebe.getText().trim().length()==0 || this.ID_CUENTADEBE== 0) {
            res = false;
            JOptionPane.showMessageDialog(rootPane, "Ingrese la cuenta del debe", "Aviso", JOptionPane.ERROR_MESSAGE);
        } else {
            if (txtNroCuentaHaber.getText().trim().length()==0 || this.ID_CUENTAHABER== 0) {
                res = false;
                JOptionPane.showMessageDialog(rootPane, "Ingrese la cuenta del Haber", "Aviso", JOptionPane.ERROR_MESSAGE);
            }
        }
        return res;
    }

    /**
     * Returns false when a row already holds the same debe id (column 6) for the selected auxiliar
     * (column 9), and true when there is no such row. It scans every row without stopping early. A
     * cell that is not numeric throws NumberFormatException.
     */
    private boolean ExistenciaDebe() {
        boolean res = true;
        for (int i = 0; i < ModelCuentas.getRowCount(); i++) {
            if (Long.valueOf(ModelCuentas.getValueAt(i, 6).toString()) == this.ID_CUENTADEBE && 
                Integer.valueOf(ModelCuentas.getValueAt(i, 9).toString()).equals(Integer.valueOf(cboAuxiliar.getSelectedValue().toString()))) {
                res = false;
            }
        }
        return res;
    }
       /**
        * Like ExistenciaDebe, this returns true only when no row matches.
        */
       private boolean ExistenciaHaber() {
        boolean res = true;
        for (int i = 0; i < ModelCuentas.getRowCount(); i++) {
            if (Long.valueOf(ModelCuentas.getValueAt(i, 6).toString()) == this.ID_CUENTAHABER && 
                Integer.valueOf(ModelCuentas.getValueAt(i, 8).toString()).equals(Integer.valueOf(cboAuxiliar.getSelectedValue().toString()))) {
                res = false;
            }
        }
        return res;
    }
    
     private ModelClass ModelCuentas;
        
     
    /**
     * Lists only the taxes flagged as percepción. Each one becomes a combo entry keyed by its id,
     * with a label such as "Percepción 2.00%".
     */
    private void CargarImpuesto() {
        cboImpuesto = new ComboBoxModel();
        List<EIgv> search = UtilsClass.Filter(
                LIgv.Impuestos(),
                new Predicate<EIgv>() {
                    @Override
                    public boolean CompareObject(EIgv o) { boolean returnValue = false;
                        returnValue=o.getIs_percepcion();
                        return returnValue;
                    }
        });
        for (EIgv eDocumento : search) {
            cboImpuesto.Add(eDocumento.getId_igv(),"Percepción "+this.format.FormatMoney(String.valueOf(eDocumento.getImp_igv())) + "%");
        }
       cmbImpuesto.setModel(cboImpuesto);
    }

        /**
         * Attaches the same arrow/Enter navigation handler to the direct children of the three
         * panels. Components nested inside sub-panels do not get the listener.
         */
        private void desplazamientos() {
        Component[] componentes = pnlDatos.getComponents();
        for (Component componente : componentes) {
            componente.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(java.awt.event.KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
        Component[] cmpformacion = pnlInformacion.getComponents();
        for (Component cmpformacion1 : cmpformacion) {
            cmpformacion1.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(java.awt.event.KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }

        Component[] cmpprecios = pnlPrecios.getComponents();
        for (Component cmpprecio : cmpprecios) {
            cmpprecio.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(java.awt.event.KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }

    /**
     * The key codes match KeyEvent constants: 10 Enter, 37 left, 38 up, 39 right, 40 down. Enter
     * counts as both "down" and "right", so a field's Enter target is whichever of the first two
     * blocks lists it. The checks are independent ifs, not else-ifs.
     */
    private void Teclas(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == 10 || evt.getKeyCode() == 40) {//ENTER  //ABAJO
            if (evt.getSource() == txtNombre) {
                cmbFamilia.requestFocus();
            }
            if (evt.getSource() == chkServendido) {
                cmbTipoProducto.requestFocus();
            }
            if (evt.getSource() == chkPerecible) {
                chkDevEmbase.requestFocus();
            }
            if (evt.getSource() == chkDevEmbase) {
                chkVendePack.requestFocus();
            }
            if (evt.getSource() == chkVendePack) {
                chkSujPersepcion.requestFocus();
            }
            if (evt.getSource() == chkSujPersepcion) {
                txtImpuesto.requestFocus();
            }
            if (evt.getSource() == txtCosto) {
                txtValunidad.requestFocus();
            }
            if (evt.getSource() == txtValunidad) {
                txtValMin.requestFocus();
            }
            if (evt.getSource() == txtValMin) {
                txtPeso.requestFocus();
            }
            if (evt.getSource() == txtPeso) {
                txtFlete.requestFocus();
            }
            if (evt.getSource() == txtFlete) {
                txtCoste.requestFocus();
            }
        }
        if (evt.getKeyCode() == 10 || evt.getKeyCode() == 39) {//ENTER  //DERECHA
            if (evt.getSource() == cmbFamilia) {
                cmbMarca.requestFocus();

            }
            if (evt.getSource() == cmbTipoProducto) {
                cmbEstado.requestFocus();
            }
            if (evt.getSource() == cmbEstado) {
                txtNombrecorto.requestFocus();
            }
            if (evt.getSource() == cmbLista) {
                cmUnidad.requestFocus();
            }
            if (evt.getSource() == cmUnidad) {
                txtCosto.requestFocus();
            }
        }
        if (evt.getKeyCode() == 38) {//ARRIBA
            if (evt.getSource() == txtNombrecorto) {
                cmbEstado.requestFocus();
            }
            if (evt.getSource() == chkDevEmbase) {
                chkPerecible.requestFocus();
            }
            if (evt.getSource() == chkVendePack) {
                chkDevEmbase.requestFocus();
            }
            if (evt.getSource() == chkSujPersepcion) {
                chkVendePack.requestFocus();
            }
            if (evt.getSource() == txtImpuesto) {
                chkSujPersepcion.requestFocus();
            }
            if (evt.getSource() == txtCosto) {
                cmUnidad.requestFocus();
            }
            if (evt.getSource() == txtValunidad) {
                txtCosto.requestFocus();
            }
            if (evt.getSource() == txtValMin) {
                txtValunidad.requestFocus();
            }
            if (evt.getSource() == txtPeso) {
                txtValMin.requestFocus();
            }
            if (evt.getSource() == txtFlete) {
                txtPeso.requestFocus();
            }
            if (evt.getSource() == txtCoste) {
                txtFlete.requestFocus();
            }

        }
        if (evt.getKeyCode() == 37) {//IZQUIERDA
            if (evt.getSource() == cmbFamilia) {
                txtNombre.requestFocus();
            }
            if (evt.getSource() == cmbMarca) {
                cmbFamilia.requestFocus();
            }
            if (evt.getSource() == cmbTipoProducto) {
                chkServendido.requestFocus();
            }
            if (evt.getSource() == cmbTipoProducto) {
                cmbEstado.requestFocus();
            }
            if (evt.getSource() == cmUnidad) {
                cmbLista.requestFocus();
            }
        }
    }
    
     /**
      * Recalculates price and profit after a percentage edit (op_util 1-5). Price = cost * (1 +
      * pct/100). For example, cost 10.00 and 25% give price 12.5000 and profit 2.5000.
      */
     private void txtChanged_Util(TableModel model, int row) {
        String val_Util1 = null;//utilidad
        switch (op_util) {
            case 1:
                val_Util1 = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_PORCEN1).toString());
                break;
            case 2:
                val_Util1 = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_PORCEN2).toString());
                break;
            case 3:
                val_Util1 = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_PORCEN3).toString());
                break;
            case 4:
                val_Util1 = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_PORCEN4).toString());
                break;
            case 5:
                val_Util1 = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_PORCEN5).toString());
                break;
            default:
                break;
        }
        // Blank cells become "0.0" so that Double.valueOf does not throw on empty input.
        if (Gutil.isBlank(val_Util1)) {
            val_Util1 = "0.0";
        }
        String val_costo_al = null;
        val_costo_al = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_COSTE).toString());
        if (Gutil.isBlank(val_costo_al)) {
            val_costo_al = "0.0";
        }
        double Pre1 = 0.00;
        double porcent_util = (Double.valueOf(val_Util1) / 100);
        double Costo_almcen = Double.valueOf(val_costo_al);
        Pre1 = (Costo_almcen) * (1 + porcent_util);
        // The price column is written only for a positive result. The profit column below is
        // written regardless.
        if (Pre1 > 0) {
            switch (op_util) {
                case 1:
                    model.setValueAt(format.FormatMoney4(String.valueOf(Pre1)), row, COLUMNA_P1);
                    break;
                case 2:
                    model.setValueAt(format.FormatMoney4(String.valueOf(Pre1)), row, COLUMNA_P2);
                    break;
                case 3:
                    model.setValueAt(format.FormatMoney4(String.valueOf(Pre1)), row, COLUMNA_P3);
                    break;
                case 4:
                    model.setValueAt(format.FormatMoney4(String.valueOf(Pre1)), row, COLUMNA_P4);
                    break;
                case 5:
                    model.setValueAt(format.FormatMoney4(String.valueOf(Pre1)), row, COLUMNA_P5);
                    break;
                default:
                    break;
            }
        }
        double utillidad = (Pre1 - (Double.valueOf(val_costo_al)));
        switch (op_util) {
            case 1:
                model.setValueAt(format.FormatMoney4(String.valueOf(utillidad)), row, COLUMNA_U1);
                break;
            case 2:
                model.setValueAt(format.FormatMoney4(String.valueOf(utillidad)), row, COLUMNA_U2);
                break;
            case 3:
                model.setValueAt(format.FormatMoney4(String.valueOf(utillidad)), row, COLUMNA_U3);
                break;
            case 4:
                model.setValueAt(format.FormatMoney4(String.valueOf(utillidad)), row, COLUMNA_U4);
                break;
            case 5:
                model.setValueAt(format.FormatMoney4(String.valueOf(utillidad)), row, COLUMNA_U5);
                break;
            default:
                break;
        }

    }

    /**
     * Recalculates percentage and profit after a price edit (op_util 6-10). Profit = price - cost,
     * and pct = 100 * profit / cost. For example, price 12.50 and cost 10.00 give 2.5000 and
     * 25.0000.
     */
    private void getPorcent_util(TableModel model, int row) {
        String val_Precio = null;
        switch (op_util) {
            case 6:
                val_Precio = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_P1).toString());
                break;
            case 7:
                val_Precio = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_P2).toString());
                break;
            case 8:
                val_Precio = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_P3).toString());
                break;
            case 9:
                val_Precio = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_P4).toString());
                break;
            case 10:
                val_Precio = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_P5).toString());
                break;
            default:
                break;
        }
        if (!Gutil.isNotBlank(val_Precio)) {
            val_Precio = "0.0";
        }
        String val_costo_al = null;
        val_costo_al = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_COSTE).toString());
        if (!Gutil.isNotBlank(val_costo_al)) {
            val_costo_al = "0.00";
        }
        double porcent_util = 0.00;
        double val_Util = 0.0;
        double val_Porcent = 0.00;

        // A price of zero or less leaves the row unchanged.
        if (Double.valueOf(val_Precio) > 0) {
            val_Util = Double.valueOf(val_Precio) - Double.valueOf(val_costo_al);
            // A cost of zero or less gives a percentage of 0 instead of dividing by zero.
            if (Double.valueOf(val_costo_al) > 0) {
                val_Porcent = 100 * (val_Util) / Double.valueOf(val_costo_al);
            } else {
                val_Porcent = 0.00;
            }
            switch (op_util) {
                case 6:
                    model.setValueAt(format.FormatMoney4(String.valueOf(val_Porcent)), row, COLUMNA_PORCEN1);//poner Porcentaje
                    model.setValueAt(format.FormatMoney4(String.valueOf(val_Util)), row, COLUMNA_U1);//poner Utilidad
                    break;
                case 7:
                    model.setValueAt(format.FormatMoney4(String.valueOf(val_Porcent)), row, COLUMNA_PORCEN2);//poner Porcentaje
                    model.setValueAt(format.FormatMoney4(String.valueOf(val_Util)), row, COLUMNA_U2);//poner Utilidad
                    break;
                case 8:
                    model.setValueAt(format.FormatMoney4(String.valueOf(val_Porcent)), row, COLUMNA_PORCEN3);//poner Porcentaje
                    model.setValueAt(format.FormatMoney4(String.valueOf(val_Util)), row, COLUMNA_U3);//poner Utilidad
                    break;
                case 9:
                    model.setValueAt(format.FormatMoney4(String.valueOf(val_Porcent)), row, COLUMNA_PORCEN4);//poner Porcentaje
                    model.setValueAt(format.FormatMoney4(String.valueOf(val_Util)), row, COLUMNA_U4);//poner Utilidad
                    break;
                case 10:
                    model.setValueAt(format.FormatMoney4(String.valueOf(val_Porcent)), row, COLUMNA_PORCEN5);//poner Porcentaje
                    model.setValueAt(format.FormatMoney4(String.valueOf(val_Util)), row, COLUMNA_U5);//poner Utilidad
                    break;
                default:
                    break;
            }
        }
    }
    
     /**
      * Recalculates percentage and price after a profit edit (op_util 11-15). pct = 100 * profit /
      * cost, and price = cost + profit. For example, cost 10.00 and profit 2.50 give 25.0000 and
      * 12.5000.
      */
     private void getPorcentUtil(TableModel model, int row) {
        String val_Util = null;
        switch (op_util) {
            case 11:
                val_Util = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_U1).toString());
                break;
            case 12:
                val_Util = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_U2).toString());
                break;
            case 13:
                val_Util = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_U3).toString());
                break;
            case 14:
                val_Util = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_U4).toString());
                break;
            case 15:
                val_Util = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_U5).toString());
                break;
            default:
                break;
        }
        if (!Gutil.isNotBlank(val_Util)) {
            val_Util = "0.0";
        }
        String val_costo_al = null;
        val_costo_al = format.QuitarFormatNumer(model.getValueAt(row, COLUMNA_COSTE).toString());
        if (!Gutil.isNotBlank(val_costo_al)) {
            val_costo_al = "0.00";
        }
        double val_porcent = 0.00;
        double Pre = 0.00;
        double Costo_almacen = Double.valueOf(val_costo_al);
        // Guards against division by zero: a cost of zero or less gives a percentage of 0.
        if (Costo_almacen > 0) {
            val_porcent = 100 * (Double.valueOf(val_Util)) / Costo_almacen;
        } else {
            val_porcent = 0.00;
        }
        System.err.println("valor de Porcentaje :" + val_porcent);
        Pre = (Costo_almacen) + (Double.valueOf(val_Util));
        // The price is written only when positive, while the percentage below is always written
        // for op_util 11-15.
        if (Pre > 0) {
            switch (op_util) {
                case 11:
                    model.setValueAt(format.FormatMoney4(String.valueOf(Pre)), row, COLUMNA_P1);
                    break;
                case 12:
                    model.setValueAt(format.FormatMoney4(String.valueOf(Pre)), row, COLUMNA_P2);
                    break;
                case 13:
                    model.setValueAt(format.FormatMoney4(String.valueOf(Pre)), row, COLUMNA_P3);
                    break;
                case 14:
                    model.setValueAt(format.FormatMoney4(String.valueOf(Pre)), row, COLUMNA_P4);
                    break;
                case 15:
                    model.setValueAt(format.FormatMoney4(String.valueOf(Pre)), row, COLUMNA_P5);
                    break;
                default:
                    break;
            }
        }
        
        switch (op_util) {
            case 11:
                model.setValueAt(format.FormatMoney4(String.valueOf(val_porcent)), row, COLUMNA_PORCEN1);
                break;
            case 12:
                model.setValueAt(format.FormatMoney4(String.valueOf(val_porcent)), row, COLUMNA_PORCEN2);
                break;
            case 13:
                model.setValueAt(format.FormatMoney4(String.valueOf(val_porcent)), row, COLUMNA_PORCEN3);
                break;
            case 14:
                model.setValueAt(format.FormatMoney4(String.valueOf(val_porcent)), row, COLUMNA_PORCEN4);
                break;
            case 15:
                model.setValueAt(format.FormatMoney4(String.valueOf(val_porcent)), row, COLUMNA_PORCEN5);
                break;
            default:
                break;
        }
    }
     
     
  private javax.swing.JCheckBox chkDevEmbase;
    private javax.swing.JCheckBox chkPerecible;
    private javax.swing.JCheckBox chkServendido;
    private javax.swing.JCheckBox chkSujPersepcion;
    private javax.swing.JCheckBox chkVendePack;
  private javax.swing.JComboBox cmUnidad;
    private javax.swing.JComboBox cmbEstado;
    private javax.swing.JComboBox cmbFamilia;
    private javax.swing.JComboBox cmbImpuesto;
    private javax.swing.JComboBox cmbLista;
    private javax.swing.JComboBox cmbMarca;
    private javax.swing.JComboBox cmbTipoProducto;
    private javax.swing.JPanel pnlDatos;
    private javax.swing.JPanel pnlInformacion;
    private javax.swing.JPanel pnlPrecios;
  private javax.swing.JTable tblGridCuentas;
    private javax.swing.JTextField txtCoste;
    private javax.swing.JTextField txtCosto;
    private javax.swing.JTextField txtFlete;
    private javax.swing.JTextField txtImpuesto;
    private javax.swing.JTextField txtNombre;
    private javax.swing.JTextField txtNombreCuentaDebe;
    private javax.swing.JTextField txtNombreCuentaHaber;
    private javax.swing.JTextField txtNombrecorto;
    private javax.swing.JTextField txtNroCuentaDebe;
    private javax.swing.JTextField txtNroCuentaHaber;
    private javax.swing.JTextField txtPeso;
    private javax.swing.JTextField txtValMin;
    private javax.swing.JTextField txtValunidad;
  // End of variables declaration//GEN-END:variables
}
