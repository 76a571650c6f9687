package vista.gui.ventas;
import Utils.Gdinero;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import sistema.ModelClass;

import util.Gutil;

public class frmNewFacturaciondirecta extends JInternalFrame {

    Gutil format = new Gutil();
    private ModelClass ModelDetalle;
    
    /**
     * Each column index is derived from another column's index plus one, so these columns must
     * stay adjacent and in this order in the table model. Static fields are initialized in
     * declaration order, so every base referenced here must already hold its value when the line
     * runs.
     */
    private static int COLUM_CANTIDAD = frmNewFacturaciondirecta.COLUM_UND + 1;
    private static int COLUM_PRECIO = frmNewFacturaciondirecta.COLUM_LP + 1;
    private static int COLUM_IMPDSCTO = frmNewFacturaciondirecta.COLUM_PRECIO + 1;
    private static int COLUM_TOTAL = frmNewFacturaciondirecta.COLUM_IMPDSCTO + 1;
    private static int COLUM_SUBTOTAL = frmNewFacturaciondirecta.COLUM_LISTA + 1;
    private static int COLUM_PORCENTIGV = frmNewFacturaciondirecta.COLUM_SUBTOTAL + 1;
    private static int COLUM_IMPBRUTO = frmNewFacturaciondirecta.COLUM_PORCENTIGV + 1;
    private static int COLUM_IMPIGV = frmNewFacturaciondirecta.COLUM_VALMIN + 1;
    private static int COLUM_PDSCTO = frmNewFacturaciondirecta.COLUM_IMPIGV + 1;

    private static int COLUM_IMPPERCEPCION = frmNewFacturaciondirecta.COLUM_SUJETOPERCEPCION + 1;
    private static int COLUM_PORCENTPERCEP = frmNewFacturaciondirecta.COLUM_IMPPERCEPCION + 1;
    private static int COLUM_PRESINPERCEP = frmNewFacturaciondirecta.COLUM_PORCENTPERCEP + 1;
    private static int COLUM_TOTSINPERCEP = frmNewFacturaciondirecta.COLUM_PRESINPERCEP + 1;

    private Gdinero Gdn;
    private int op_det;
    private String PORCENT_IGV;

    private JCheckBox chkAfectoIgv;

    /**
     * Recalculates the amounts of detail row i from the editable cells. With op_det 1 or 5, the
     * total is derived from quantity and price. With op_det 3, the price is worked back from the
     * total typed in. Any other op_det value skips straight to calcularTotales.
     */
    private void CalcularPrecios(int i) {
        String cantidadString = null; //CANTIDAD
        String PrecioString = null; //Precio
        String porcenDscto = null; //P.DSCTO
        String ValueIgv = null;
        String ValueTotal = null;
        //REALIZA EL CALCULO DE ACUERDO AL VALOR INICIAL

        //VARIABLES ADMITIDAS
        cantidadString = ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString();
        PrecioString = ModelDetalle.getValueAt(i, COLUM_PRECIO).toString();
        porcenDscto = ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString();

        //Si alguno de las variables es vacio se inicializa con 0.00
        if (cantidadString.length() == 0) {
            ModelDetalle.setValueAt(0.00, i, COLUM_CANTIDAD);
            cantidadString = "0.00";
        }
        if (PrecioString.length() == 0) {
            ModelDetalle.setValueAt(0.00, i, COLUM_PRECIO);
            PrecioString = "0.00";
        }

        if (porcenDscto.length() == 0) {
            ModelDetalle.setValueAt(0.00, i, COLUM_PDSCTO);
            porcenDscto = "0.00";
        }

        ValueTotal = ModelDetalle.getValueAt(i, COLUM_TOTAL).toString();
        if (ValueTotal.length() == 0) {
            ModelDetalle.setValueAt(0.00, i, COLUM_TOTAL);
            ValueTotal = "0.00";
        }

        Gdn = new Gdinero();
        // 3 means no IGV and 5 means IGV at PORCENT_IGV. Only the checkbox decides which one
        // applies.
        int idOperacion = 3;
        if (chkAfectoIgv.isSelected()) {
            idOperacion = 5;
        }

        if (op_det == 1) {
            if (idOperacion == 3) {
                //valor inicial 0
                ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
            }
            if (idOperacion == 5) {
                ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
            }

            // This branch parses the IGV cell as stored, without QuitarFormatNumer.
            Gdn.setPorcent_igv(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString()));
            Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
            Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
            ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);

            Gdn.setPorcentdscto(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString()));
            ModelDetalle.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);

            // With a single detail row, perception is applied only when its quantity is above 1.
            // With two or more rows, it always applies. cantidadString is the value read before
            // any recalculation.
            if (ModelDetalle.getRowCount() == 1) {
                if (Double.valueOf(cantidadString) > 1.00) {
                    //si tiene un solo item en el detalle
                    Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                }
            } else {
                Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
            }
            // The total is written formatted, and setValtotal is fed from getResTotal. This must
            // happen before resSubTotal, resValIgv and the perception values, which are read after
            // the total is set.
            ModelDetalle.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, COLUM_TOTAL);
            Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));

            ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);
            ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);

            ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
            ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
            ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
        }

        if (op_det == 5) {
            System.err.println("Canculando totales desde precios");
            //valor inicial igv
            if (idOperacion == 3) {
                ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
            }
            if (idOperacion == 5) {
                ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
            }
            Gdn.setPorcent_igv(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString()));
            Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
            Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));
            ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);

            Gdn.setPorcentdscto(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString()));
            ModelDetalle.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);

            ModelDetalle.setValueAt(format.FormatMoney(Gdn.getResTotal()), i, COLUM_TOTAL);
            Gdn.setValtotal(Double.parseDouble(Gdn.getResTotal()));

            ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);

            ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
            if (ModelDetalle.getRowCount() == 1) {
                if (Double.valueOf(cantidadString) > 1.00) {
                    //si tiene un solo item en el detalle
                    Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                }
            } else {
                Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
            }
            ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
            ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
            ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
        }

        if (op_det == 3) {
            //valor inicial igv
            if (idOperacion == 3) {
                ModelDetalle.setValueAt(0, i, COLUM_PORCENTIGV);
            }
            if (idOperacion == 5) {
                ModelDetalle.setValueAt(format.QuitarFormatNumer(PORCENT_IGV), i, COLUM_PORCENTIGV);
            }
            Gdn.setPorcent_igv(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PORCENTIGV).toString())));
            Gdn.setCantida(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_CANTIDAD).toString())));
            // The typed total is the input here. Price is derived from it instead of the other way
            // round.
            Gdn.setValtotal(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_TOTAL).toString())));

            // The price is written formatted and then read back. The bruto, discount and IGV
            // amounts therefore use the price as shown in the cell, not the unrounded result.
            ModelDetalle.setValueAt(format.FormatMoney(Gdn.resValPrecio()), i, COLUM_PRECIO);
            Gdn.setPrecio(Double.parseDouble(format.QuitarFormatNumer(ModelDetalle.getValueAt(i, COLUM_PRECIO).toString())));

            ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
            //obtener el importe con l porcentaje del dscto
            Gdn.setPorcentdscto(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PDSCTO).toString()));
            ModelDetalle.setValueAt(Gdn.getDescuento(), i, COLUM_IMPDSCTO);

            ModelDetalle.setValueAt(Gdn.resSubTotal(), i, COLUM_SUBTOTAL);

            ModelDetalle.setValueAt(Gdn.resValIgv(), i, COLUM_IMPIGV);
            ModelDetalle.setValueAt(Gdn.getResImporteBruto(), i, COLUM_IMPBRUTO);
            if (ModelDetalle.getRowCount() == 1) {
                if (Double.valueOf(cantidadString) > 1.00) {
                    //si tiene un solo item en el detalle
                    Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
                }
            } else {
                Gdn.setPorcent_Percepcion(Double.parseDouble(ModelDetalle.getValueAt(i, COLUM_PORCENTPERCEP).toString()));
            }
            ModelDetalle.setValueAt(Gdn.resValPercepcion(), i, COLUM_IMPPERCEPCION);
            ModelDetalle.setValueAt(Gdn.PreSinPercep(), i, COLUM_PRESINPERCEP);
            ModelDetalle.setValueAt(Gdn.ResTotSinPercep(), i, COLUM_TOTSINPERCEP);
        }
        // This runs after every branch, so the overall totals follow the edited row.
        this.calcularTotales();
    }

    protected void setTableCellFocus(int row) {
    }

    /**
     * Builds a dialog but does not show it, so the caller has to make it visible. As a side
     * effect, it sets this frame's close operation and preferred size to 550x350, and adds a
     * placeholder 4x4 table to its content pane.
     */
    public JDialog Message(Component cp, String title1, String mensaje, int type) {

        JPanel jPanel11 = new JPanel();
        JScrollPane jScrollPane11 = new JScrollPane();
        JTextField jTextField1 = new JTextField();
        JTable tblGrid = new JTable();
        //Inicializando el tipo de cierre del jinternalframe
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        //determinando el tamaño
        this.setPreferredSize(new Dimension(550, 350));
        //Componente Tabla
        tblGrid.setModel(new DefaultTableModel(
            new Object[][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String[] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane11.setViewportView(tblGrid);
        //Agregando la tabla al contenido
        getContentPane().add(jScrollPane11, BorderLayout.CENTER);
        //component textfield
        jPanel11.setPreferredSize(new Dimension(100, 32));
        jPanel11.setLayout(new BorderLayout());
        jPanel11.add(jTextField1, java.awt.BorderLayout.CENTER);
        //Agregando el panel al contenido
        getContentPane().add(jPanel11, BorderLayout.PAGE_START);

        JOptionPane optionPane = new JOptionPane(mensaje, type);
        JDialog dialog = optionPane.createDialog(title1);
        dialog.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        dialog.setAlwaysOnTop(true);
        // A Swing component has only one parent. Adding jPanel11 here removes it from this frame's
        // content pane, where it was added a few lines above.
        optionPane.add(jPanel11, java.awt.BorderLayout.PAGE_START);
        dialog.setLocationRelativeTo(cp);
        return dialog;
    }

    /**
     * Consumes the typed character unless its code is 0, 44 (','), 46 ('.'), 48 to 57 (digits) or
     * 130 and above. For example, '5' (53) passes, while '-' (45), '/' (47) and 'a' (97) are
     * consumed. Control characters from 1 to 31, backspace (8) included, are also consumed.
     */
    private void KeyTypedNumber(KeyEvent evt) {
        int k = (int) evt.getKeyChar();
        // The empty if-branch is the accepted path. Only the else consumes the event.
        if (!(((k >= 97 && k <= 129)
                || (k >= 58 && k <= 96)
                || k == 47
                || k == 45
                || (k >= 1 && k <= 43)))) {
        } else {
            evt.consume();
        }
    }
}
