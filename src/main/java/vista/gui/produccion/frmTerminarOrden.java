/*
 * Closes a production order taken from a list row. The row constructor shows the order's number,
 * product and ordered quantity read-only, proposes the full quantity as produced and today's date,
 * hides the new button and relabels the save button. OpGrabar checks the produced quantity and
 * date, sends them with the note and user to LogProduccion.TerminarOrden and closes the dialog on
 * success.
 */
package vista.gui.produccion;

import Produccion.IdProduccion;
import Produccion.LogProduccion;
import Security.frmLogin;
import TableModel.ListTableModel;
import com.toedter.calendar.JDateChooser;
import java.awt.Frame;
import java.math.BigDecimal;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Finishes a production order of frmListOrdenproduccion's list (v_ordenproduccion: 14 id, 0
 * number, 2 product, 3 quantity): the quantity made enters the warehouse and the order's materials
 * leave it.
 */
public class frmTerminarOrden extends DlgProduccion {

    private final JTextField txtDocumento = new JTextField();
    private final JTextField txtProducto = new JTextField();
    private final JTextField txtCantOrden = new JTextField();
    private final JTextField txtCantidad = new JTextField();
    private final JDateChooser txtFecha = new JDateChooser();
    private final JTextField txtObservacion = new JTextField();
    /**
     * Id of the order being finished, read from column 14 of the row.
     */
    private long ID_ORDEN;

    public frmTerminarOrden() {
        super(null, true, "Terminar orden de producción", 260);
    }

    public frmTerminarOrden(Frame parent, boolean modal, int row, ListTableModel data) {
        super(parent, modal, "Terminar orden de producción", 260);
        fila("Orden :", txtDocumento, 0, 10, 150);
        fila("Producto :", txtProducto, 0, 38, 540);
        fila("Cant. Orden :", txtCantOrden, 0, 66, 100);
        fila("Cant. Producida :", txtCantidad, 250, 66, 100);
        fila("Fec. Término :", txtFecha, 0, 94, 120);
        fila("Observación :", txtObservacion, 0, 122, 540);
        // Only the produced quantity, date and note can be edited.
        for (JTextField t : new JTextField[]{txtDocumento, txtProducto, txtCantOrden}) {
            t.setEditable(false);
        }
        // One dialog finishes one order, so there is no new-record action and Nuevo does nothing.
        btnNuevo.setVisible(false);
        btnGrabar.setText("Terminar");
        ID_ORDEN = Long.parseLong(data.getValueAt(row, 14).toString());
        txtDocumento.setText(texto(data.getValueAt(row, 0)));
        txtProducto.setText(texto(data.getValueAt(row, 2)));
        String cantidad = new BigDecimal(texto(data.getValueAt(row, 3))).stripTrailingZeros().toPlainString();
        txtCantOrden.setText(cantidad);
        // The produced quantity starts equal to the ordered one. "250.00" shows as "250" in both
        // fields.
        txtCantidad.setText(cantidad);
        // The finish date defaults to format.getDateOfDay().
        txtFecha.setDate(format.getDateOfDay());
        pack();
    }

    @Override
    protected void Nuevo() {
    }

    @Override
    protected void OpGrabar() {
        // The produced amount only has to be above zero. It is not compared with the ordered
        // quantity, so more or less than ordered is sent as typed.
        if (numero(txtCantidad.getText()) <= 0) {
            JOptionPane.showMessageDialog(this, "Ingrese la cantidad producida", "Aviso", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (txtFecha.getDate() == null) {
            JOptionPane.showMessageDialog(this, "Ingrese la fecha de término", "Aviso", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Only the order id, produced quantity, date, note and user are filled in. Everything else
        // about the order is left to TerminarOrden.
        IdProduccion IdProd = new IdProduccion();
        IdProd.setId_ordeproduccion(ID_ORDEN);
        IdProd.setCantidad(new BigDecimal(txtCantidad.getText().trim()));
        IdProd.setFecha(fecha(txtFecha));
        IdProd.setGlosa(txtObservacion.getText());
        IdProd.setId_usuario(frmLogin.Id_Usuario);
        Object[] obj = new LogProduccion(format.paramsDatabase()).TerminarOrden(IdProd);
        if ("Ok".equals(obj[0])) {
            JOptionPane.showMessageDialog(this, "La orden de producción ha sido terminada");
            // On success the dialog closes instead of resetting. On failure it stays open with the
            // whole result shown.
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }
}
