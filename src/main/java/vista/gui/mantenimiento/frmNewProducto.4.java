package vista.gui.mantenimiento;
import Components.ComboBox.ComboBoxModel;
import Components.JTableRender.RenderTelefono;
import Components.RTable;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;

import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.logic.mantenimiento.LogListaprecios;
import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;

public class frmNewProducto extends JDialog {

    private ModelClass Model;
    Gutil format = new Gutil();
    private IdSistema IdS;
    private LogListaprecios LogPre;
    private ListTableModel tblLPre;
    private ComboBoxDataModel cboLista;
    private ComboBoxDataModel cboUnidad;
    /**
     * Each index is the previous one plus one, so the constants follow the column order built in
     * CabPrecios.
     */
    private static int COLUMNA_LISTA = 0;
    private static int COLUMNA_IDUNIDAD = frmNewProducto.COLUMNA_LISTA + 1;
    private static int COLUMNA_UNIDAD = frmNewProducto.COLUMNA_IDUNIDAD + 1;
    private static int COLUMNA_VALUNIDAD = frmNewProducto.COLUMNA_UNIDAD + 1;
    private static int COLUMNA_MINIMO = frmNewProducto.COLUMNA_VALUNIDAD + 1;
    private static int COLUMNA_COSTO = frmNewProducto.COLUMNA_MINIMO + 1;
    private static int COLUMNA_FLETE = frmNewProducto.COLUMNA_COSTO + 1;
    private static int COLUMNA_PORCEN1 = frmNewProducto.COLUMNA_COSTE + 1;
    private static int COLUMNA_PORCEN2 = frmNewProducto.COLUMNA_PORCEN1 + 1;
    private static int COLUMNA_PORCEN3 = frmNewProducto.COLUMNA_PORCEN2 + 1;
    private static int COLUMNA_PORCEN4 = frmNewProducto.COLUMNA_PORCEN3 + 1;
    private static int COLUMNA_PORCEN5 = frmNewProducto.COLUMNA_PORCEN4 + 1;
    private static int COLUMNA_P1 = frmNewProducto.COLUMNA_PORCEN5 + 1;
    private static int COLUMNA_P2 = frmNewProducto.COLUMNA_P1 + 1;
    private static int COLUMNA_P3 = frmNewProducto.COLUMNA_P2 + 1;
    private static int COLUMNA_P4 = frmNewProducto.COLUMNA_P3 + 1;
    private static int COLUMNA_P5 = frmNewProducto.COLUMNA_P4 + 1;
    private static int COLUMNA_U1 = frmNewProducto.COLUMNA_P5 + 1;
    private static int COLUMNA_U2 = frmNewProducto.COLUMNA_U1 + 1;
    private static int COLUMNA_U3 = frmNewProducto.COLUMNA_U2 + 1;
    private static int COLUMNA_U4 = frmNewProducto.COLUMNA_U3 + 1;
    private static int COLUMNA_U5 = frmNewProducto.COLUMNA_U4 + 1;
    private static int COLUMNA_IDPROD = frmNewProducto.COLUMNA_PRED + 1;
    private static int COLUMNA_IDESTADO = frmNewProducto.COLUMNA_UNDINV + 1;
    private static int COLUMNA_OP = frmNewProducto.COLUMNA_IDESTADO + 1;
    private static int COLUMNA_CODIGO_BARRA = frmNewProducto.COLUMNA_CTLSTOCK + 1;
    private RTable tblGridPrecios;
    private LogProducto LogProd;
    int op = 1;
    private ComboBoxDataModel cboAlmorigen;
    private ListTableModel tblInventario;
    private ComboBoxDataModel cboInventario;
    private ModelClass ModeInvent;
    private ComboBoxModel cboAttributes;
    private ComboBoxModel cboAttributesValues;
    private ModelClass ModelAtrrib;
    private JCheckBox chkPedCompra;
    private JCheckBox chkPred;
    private JCheckBox chkUndInvn;
    private JComboBox cmbInventario;
    private JComboBox cmbLista;
    private JComboBox cmbTv;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane4;
    private JTable tblAttribute;
    private JTable tblGridInventario;
    private JTextField txtCodigo;
    private JTextField txtCoste;
    private JTextField txtCosto;
    private JTextField txtFlete;
    private JTextField txtPeso;
    private JTextField txtValMin;
    private JTextField txtValunidad;

     private void AddSelect() {

        for (int i = 0; i < Model.getRowCount(); i++) {
            // Column 1 of the price grid holds id_unidad. toString() throws if the cell is null,
            // and Integer.valueOf throws on non-numeric text.
            int id_unidad = Integer.valueOf(Model.getValueAt(i, 1).toString());
            if (VericarExistencia(id_unidad)) {
                // Adds one inventory row per price row whose unit is not yet listed for the
                // selected source warehouse, so repeated clicks do not duplicate a unit and
                // warehouse pair.
                ModeInvent.addRow(new Object[]{cboInventario.getSelectedValue(),
                            cboInventario.getSelectedItem(),
                            tblInventario.getValueAt(cmbInventario.getSelectedIndex(), 5),
                            cboAlmorigen.getSelectedItem(),
                            "0.00",
                            "0.00",
                            "0.00",
                            cboAlmorigen.getSelectedValue(),
                            Integer.valueOf(Model.getValueAt(i, 1).toString()),
                            "1",
                            Model.getValueAt(i, 2).toString(),
                            false,
                            Boolean.valueOf(Model.getValueAt(i, 19).toString())
                        });
            }
        }

    }

    /**
     * Returns true when no inventory row has both this unit id (column 8) and the selected source
     * warehouse (column 7). A unit already added for another warehouse still counts as absent.
     */
    private boolean VericarExistencia(int __id) {
        boolean res = true;
        for (int i = 0; i < ModeInvent.getRowCount(); i++) {
            // Both ids are compared as Integers parsed from cell text, so "5" and "05" match. Any
            // cell that is null or not numeric throws.
            if (__id == Integer.valueOf(ModeInvent.getValueAt(i, 8).toString())
                    && Integer.valueOf(cboAlmorigen.getSelectedValue().toString()).equals(Integer.valueOf(ModeInvent.getValueAt(i, 7).toString()))) {
                res = false;
            }
        }
        return res;
    }

    /**
     * Rows are only added when the price grid is not empty and at least one row has UND.INV
     * checked. Otherwise the user gets an alert and nothing changes.
     */
    private void AddInventario() {
        if (Model.getRowCount() > 0) {
            if (CongiUnidadInventario()) {
                AddSelect();
            } else {
                JOptionPane.showMessageDialog(rootPane, "Configure la unidad de media de inventario\n recuerde que debe de seleccionar la unidad minima venta",
                        "Alerta",
                        JOptionPane.ERROR_MESSAGE);

            }
        } else {
            JOptionPane.showMessageDialog(rootPane, "No ha configurado ninguna unidad de media",
                    "Alerta",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    private boolean validarUnidad() {
        boolean res = false;
        //VALIDAR PRIMERO LA CHECKBOX
        for (int j = 0; j < Model.getRowCount(); j++) {
            if (Boolean.valueOf(Model.getValueAt(j, 0).toString())) {
                for (int i = 0; i < ModeInvent.getRowCount(); i++) {
                    if (Integer.valueOf(Model.getValueAt(j, 1).toString()).equals(Integer.valueOf(ModeInvent.getValueAt(i, 6).toString()))) {
                        res = false;
                        jScrollPane2.requestFocus();
                        tblGridInventario.requestFocus();
                        tblGridInventario.changeSelection(j, 0, false, false);
                    }

                }
            }
        }
        // EDITABLE LAS UNIDADES INVALIDAS

        ArrayList dat = new ArrayList();
        // Collects every price-grid row whose unit id equals an inventory row's column 6 value. A
        // row is listed once per match, so one unit present in several inventory rows is marked
        // more than once.
        for (int j = 0; j < Model.getRowCount(); j++) {
            for (int i = 0; i < ModeInvent.getRowCount(); i++) {
                if (Integer.valueOf(Model.getValueAt(j, 1).toString()).equals(Integer.valueOf(ModeInvent.getValueAt(i, 6).toString().trim()))) {
                    dat.add(j);
                }
            }
        }
        // Writes "I" into column 24 of each matched row. Each write sets the same value, so the
        // order and any repeats do not change the result.
        for (int i = dat.size() - 1; i >= 0; i--) {
            ((ModelClass) tblGridPrecios.getModel()).setValueAt("I", Integer.valueOf(dat.get(i).toString()), 24);
        }
        return res;
    }

    private boolean ValidateInvent() {
        boolean result = true;

        return result;
    }

    /**
     * Returns the unit id of the last row with UND.INV (column 25) checked. It returns "0" when no
     * row is checked or the grid is empty.
     */
    private String getIdUnidInventario() {
        String id_unid = "0";
        for (int i = 0; i < Model.getRowCount(); i++) {
            if (Boolean.valueOf(Model.getValueAt(i, 25).toString())) {
                id_unid = Model.getValueAt(i, 1).toString();
            }
        }
        return id_unid;
    }

    /**
     * True as soon as any row has UND.INV checked. An empty grid gives false.
     */
    boolean CongiUnidadInventario() {
        boolean res = false;
        for (int i = 0; i < Model.getRowCount(); i++) {
            if (Boolean.valueOf(Model.getValueAt(i, 25).toString())) {
                res = true;
            }
        }
        return res;
    }

    // true si como mucho una fila esta marcada como unidad de inventario
    boolean OneSelectUnit() {
        // With zero rows, or none checked, the count stays 0 and the result is true.
        boolean res = true;
        int id = 0;
        for (int i = 0; i < Model.getRowCount(); i++) {
            if (Boolean.valueOf(Model.getValueAt(i, 25).toString())) {
                id++;
            }
        }
        if (id > 1) {
            res = false;
        }

        return res;
    }

    /**
     * The query runs on a background thread. done() then fills the grid on the Swing event thread,
     * as Swing components require.
     */
    private void DatosInventario(final String condicion) {
        SwingWorker worker = new SwingWorker() {

            private ListTableModel tblInven;

            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LogProd = new LogProducto(format.paramsDatabase());
                // Each single quote in the product id is doubled so the value stays inside the SQL
                // string literal.
                IdS.setCondicion("where id_empresa=" + format.getIdEmpresa() + "  and id_producto='" + String.valueOf(condicion).replace("'", "''") + "'");
                tblInven = LogProd.v_existencias_inventario_producto(IdS);
                return tblInven;
            }

            @Override
            protected void done() {
                super.done();
                // The grid is cleared before refilling, so reloading the same product does not
                // stack rows.
                Gutil.limpiarDatos(tblGridInventario, ModeInvent);
                for (int i = 0; i < tblInven.getRowCount(); i++) {
                    // Maps the result's columns 0 to 6, 8, 10 and 11 into the grid. Columns 7 and
                    // 9 of the result are skipped, and the two "0.00" cells are placed between
                    // result columns 4 and 5.
                    ModeInvent.addRow(new Object[]{tblInven.getValueAt(i, 0),
                                tblInven.getValueAt(i, 1),
                                tblInven.getValueAt(i, 2),
                                tblInven.getValueAt(i, 3),
                                tblInven.getValueAt(i, 4),
                                "0.00",
                                "0.00",
                                tblInven.getValueAt(i, 5),
                                tblInven.getValueAt(i, 6),
                                tblInven.getValueAt(i, 8),
                                tblInven.getValueAt(i, 10),
                                false,
                                tblInven.getValueAt(i, 11)
                            });
                }
                // Called only after the inventory rows are loaded, so it sees the filled grid.
                EditarCuentas(condicion);
            }
        };
        worker.execute();
    }

    /**
     * Columns 3 to 8 hold ids and the op flag and are hidden. Only column 9 (Imprimible) is
     * editable.
     */
    private void CabAttributes() {
        ModelAtrrib = new ModelClass();
        ModelAtrrib.addColumn("Tipo de Característica");
        ModelAtrrib.addColumn("Característica");
        ModelAtrrib.addColumn("Estado");
        ModelAtrrib.addColumn("IdEstado");
        ModelAtrrib.addColumn("Attribute_id");
        ModelAtrrib.addColumn("AttributeValue_id");
        ModelAtrrib.addColumn("product_attribute_Id");
        ModelAtrrib.addColumn("product_atribute_value_id");
        ModelAtrrib.addColumn("op");
        ModelAtrrib.addColumn("Imprimible");
        tblAttribute.setModel(ModelAtrrib);
        // Must run after setModel so the table uses this editable setting.
        ModelAtrrib.setEditable(9);
        tblAttribute.getColumnModel().getColumn(2).setPreferredWidth(100);
        Gutil.setOcultarColumnasJTable(tblAttribute, new int[]{3, 4, 5, 6, 7, 8});
        format.MetroTableUI(tblAttribute, jScrollPane4);
    }

    /**
     * The attribute and value ids go into hidden columns 4 and 5, which ValidaAttributeValues
     * compares. The product link ids start at "0", and op is "1", the same op value Add uses for
     * its rows.
     */
    private void AddAttributes() {
        ModelAtrrib.addRow(new Object[]{cboAttributes.getSelectedItem(),
                    cboAttributesValues.getSelectedItem(),
                    "Activo",
                    true,
                    cboAttributes.getSelectedValue(),
                    cboAttributesValues.getSelectedValue(),
                    "0",
                    "0",
                    "1",
                    false
                });
    }

    /**
     * Returns false when the attribute id and value id pair is already in the grid, so the same
     * pair is not added twice.
     */
    private boolean ValidaAttributeValues(long attribute_id, long attribute_value_id) {
        boolean res = true;
        for (int i = 0; i < ModelAtrrib.getRowCount(); i++) {
            if (Long.valueOf(ModelAtrrib.getValueAt(i, 4).toString()) == attribute_id
                    && Long.valueOf(ModelAtrrib.getValueAt(i, 5).toString()) == attribute_value_id) {
                res = false;
            }
        }
        return res;
    }

    /**
     * The order of the addColumn calls must match the COLUMNA_* constants and the array in Add.
     * Inserting a column shifts every later index.
     */
    private void CabPrecios() {
        Model = new ModelClass();
        Model.addColumn("id_lista");
        Model.addColumn("id_unidad");
        Model.addColumn("Und");
        Model.addColumn("Val.Und");
        Model.addColumn("Val.Min");
        Model.addColumn("Costo");
        Model.addColumn("Flete");
        Model.addColumn("Coste");
        Model.addColumn("%1");
        Model.addColumn("%2");
        Model.addColumn("%3");
        Model.addColumn("%4");
        Model.addColumn("%5");
        Model.addColumn("P1");
        Model.addColumn("P2");
        Model.addColumn("P3");
        Model.addColumn("P4");
        Model.addColumn("P5");
        Model.addColumn("U1");
        Model.addColumn("U2");
        Model.addColumn("U3");
        Model.addColumn("U4");
        Model.addColumn("U5");
        Model.addColumn("PRED.VENTA");
        Model.addColumn("IDPROD");
        Model.addColumn("UND.INV");
        Model.addColumn("IDESTADO");
        Model.addColumn("op");
        Model.addColumn("PRE.COMPRA");
        Model.addColumn("TV");
        Model.addColumn("Ctrl.Stock");
        Model.addColumn("Codigo de Barra");
        // Only the unit value, the minimum, the five percentages and the five prices P1 to P5 can
        // be edited in the grid. Every other column is fixed once the row is added.
        Model.setEditable(COLUMNA_VALUNIDAD);
        Model.setEditable(COLUMNA_MINIMO);
        Model.setEditable(COLUMNA_PORCEN1);
        Model.setEditable(COLUMNA_PORCEN2);
        Model.setEditable(COLUMNA_PORCEN3);
        Model.setEditable(COLUMNA_PORCEN4);
        Model.setEditable(COLUMNA_PORCEN5);
        Model.setEditable(COLUMNA_P1);
        Model.setEditable(COLUMNA_P2);
        Model.setEditable(COLUMNA_P3);
        Model.setEditable(COLUMNA_P4);
        Model.setEditable(COLUMNA_P5);
        
        tblGridPrecios.setModel(Model);

        // These columns hold ids, costs and the op flag. They stay in the model for saving but are
        // not shown.
        Gutil.setOcultarColumnasJTable(tblGridPrecios, new int[]{
            COLUMNA_COSTO,
            COLUMNA_LISTA,
            COLUMNA_FLETE,
            COLUMNA_IDUNIDAD,
            COLUMNA_IDPROD,
            COLUMNA_IDESTADO,
            COLUMNA_OP

        });
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_UNIDAD).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_VALUNIDAD).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_PORCEN1).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_PORCEN1).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_PORCEN2).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_PORCEN3).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_PORCEN4).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_PORCEN5).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_P1).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_P2).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_P3).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_P4).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_P5).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_U1).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_U2).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_U3).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_U4).setPreferredWidth(50);
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_U5).setPreferredWidth(50);
        // One renderer is used for every Object column and is given the IDESTADO column index.
        tblGridPrecios.setDefaultRenderer(Object.class, new RenderTelefono(COLUMNA_IDESTADO));
        tblGridPrecios.getColumnModel().getColumn(COLUMNA_CODIGO_BARRA).setPreferredWidth(150);
           
    }

    /**
     * A blank cost or coste is stored as "0.0". The other text fields are copied as typed, so
     * validatePrec should run first.
     */
    private void Add() {
        String costo = txtCosto.getText();
        String coste = txtCoste.getText();
        if (!Gutil.isNotBlank(costo)) {
            costo = "0.0";
        }
        if (!Gutil.isNotBlank(coste)) {
            coste = "0.0";
        }

        // The array has 32 entries in the same order as the columns in CabPrecios. The count and
        // the positions must stay in step with that method.
        Model.addRow(new Object[]{cboLista.getSelectedValue(),
                    cboUnidad.getSelectedValue(),
                    cboUnidad.getSelectedItem(),
                    txtValunidad.getText(),
                    txtValMin.getText(),
                    costo,
                    txtFlete.getText(),
                    coste,
                    "0.00",//%1
                    "0.00",//%2
                    "0.00",//%3
                    "0.00",//%4
                    "0.00",//%5
                    "0.00",//P1
                    "0.00",//P2
                    "0.00",//P3
                    "0.00",//P4
                    "0.00",//P5
                    "0.00",//U1
                    "0.00",//U2
                    "0.00",//U3
                    "0.00",//U4
                    "0.00",//U5
                    chkPred.isSelected(),//PREVENTA
                    txtCodigo.getText(),//IDPRODUCTO
                    chkUndInvn.isSelected(), //UND.INV
                    "1",//IDESTADO
                    "1",
                    chkPedCompra.isSelected(),
                    cmbTv.getSelectedItem().toString().substring(0, 1),
                    false,
                    ""

                });

    }

    /**
     * Only checks for duplicates when op is 2. Then a row matches on list id, unit id and the
     * column 17 text compared with the product code, ignoring case.
     */
    private boolean vaidateExistenciasPrecios() {
        boolean res = true;
        for (int i = 0; i < Model.getRowCount(); i++) {
            if (op == 1) {

            }

            if (op == 2 && Integer.valueOf(Model.getValueAt(i, 0).toString()).equals(Integer.valueOf(cboLista.getSelectedValue().toString()))
                    && Integer.valueOf(Model.getValueAt(i, 1).toString()).equals(Integer.valueOf(cboUnidad.getSelectedValue().toString())) && Model.getValueAt(i, 17).toString().equalsIgnoreCase(txtCodigo.getText())) {
                res = false;
            }
        }
        return res;
    }

    /**
     * Checks the fields in a fixed order. It stops at the first blank one, shows that field's
     * message and moves focus to it, so only one error is reported at a time.
     */
    private boolean validatePrec() {
        boolean res = true;
        if (!Gutil.isNotBlank(txtCosto.getText())) {
            res = false;
            JOptionPane.showMessageDialog(this, "Ingrese el importe del precio de costo y/o ingrese como valor cero'",
                    "INFORMACIÓN DEL SISTEMA",
                    JOptionPane.ERROR_MESSAGE);
            txtCosto.requestFocus();
        } else if (!Gutil.isNotBlank(txtValunidad.getText())) {
            res = false;
            JOptionPane.showMessageDialog(this, "Ingrese el valor de la unidad convertida a la unidad minima <<Ejm. Unidad=1und caja=12und>>",
                    "INFORMACIÓN DEL SISTEMA",
                    JOptionPane.ERROR_MESSAGE);
            txtValunidad.requestFocus();
        } else if (!Gutil.isNotBlank(txtValMin.getText())) {

            res = false;
            JOptionPane.showMessageDialog(this, "Ingrese el valor minimo de venta por la unidad'",
                    "INFORMACIÓN DEL SISTEMA",
                    JOptionPane.ERROR_MESSAGE);
            txtValMin.requestFocus();
        } else if (!Gutil.isNotBlank(txtPeso.getText())) {
            res = false;
            JOptionPane.showMessageDialog(this, "Ingrese el peso y/o ingrese como valor cero'",
                    "INFORMACIÓN DEL SISTEMA",
                    JOptionPane.ERROR_MESSAGE);
            txtPeso.requestFocus();
        } else if (!Gutil.isNotBlank(txtFlete.getText())) {
            res = false;
            JOptionPane.showMessageDialog(this, "Ingrese el importe del flete y/o ingrese como valor cero",
                    "INFORMACIÓN DEL SISTEMA",
                    JOptionPane.ERROR_MESSAGE);
            txtFlete.requestFocus();
        } else if (!Gutil.isNotBlank(txtCoste.getText())) {
            res = false;
            JOptionPane.showMessageDialog(this, "Ingrese el importe de coste y/o ingrese como valor cero",
                    "INFORMACIÓN DEL SISTEMA",
                    JOptionPane.ERROR_MESSAGE);
            txtCoste.requestFocus();
        }

        return res;
    }

    /**
     * The price lists are loaded in the background. The combo model is built in done() on the
     * event thread.
     */
    private void CargarPrecios() {
        SwingWorker work = new SwingWorker() {

            @Override
            protected Object doInBackground() {
                IdS = new IdSistema();
                IdS.setCondicion("");
                LogPre = new LogListaprecios(format.paramsDatabase());
                tblLPre = LogPre.v_listaprecios(IdS);
                return tblLPre;
            }

            @Override
            protected void done() {
                try {
                    cboLista = new ComboBoxDataModel();
                    cboLista.CargarDatosProcedure(1, 0, tblLPre);
                    cmbLista.setModel(cboLista);

                    // The units load only after the list combo has its model, so they follow the
                    // lists.
                    CargarUnidad();

                } catch (SQLException ex) {
                    // A failed load is logged, and the combo keeps whatever model it had before.
                    Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewProducto.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        };
        work.execute();

    }

}
