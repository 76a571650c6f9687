/*
 * Shows one sale, keyed by its id and branch, and opens the dialogs that act on it. The
 * constructor reads the sale's header through LogFacturacion.v_listar_cabecera_facturacion with a
 * where clause built from both ids. It writes the first row into a two-line HTML label and stacks
 * the four buttons in one column. Three of the buttons build another modal dialog and hand it to
 * abrir, each passing the sale's key in the form that dialog takes; the last button disposes this
 * dialog.
 */
package vista.gui.ventas.listados;

import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ArrayList;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import sysgrif.ident.ventas.IdFacturacion;
import sysgrif.logic.facturacion.LogFacturacion;
import util.Gutil;
import vista.gui.ventas.Utilidades.frmChangeCustomer;
import vista.gui.ventas.frmDetVenta;

/**
 * The operations on one sale of the sales list (its id and branch): its lines, its remission
 * guides and the change of its customer, each through the dialog that does it.
 */
public class frmSolicitaOperacionesVenta extends JDialog {

    private final Gutil format = new Gutil();
    private final Integer idFacturacion;
    private final Integer idSucursal;
    private final JLabel lblDocumento = new JLabel(" ");
    private final JButton btnDetalle = new JButton("Ver detalle");
    private final JButton btnGuias = new JButton("Guías de remisión");
    private final JButton btnCliente = new JButton("Cambiar cliente");
    private final JButton btnSalir = new JButton("Salir");

    /**
     * Uses no parent and 0 for both ids; the label keeps its single space unless the header query
     * finds a row for that key.
     */
    public frmSolicitaOperacionesVenta() {
        this(null, true, 0, 0);
    }

    public frmSolicitaOperacionesVenta(Frame parent, boolean modal, Integer idFac, Integer idSuc) {
        super(parent, modal);
        idFacturacion = idFac;
        idSucursal = idSuc;
        setTitle("Operaciones de la venta");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        IdFacturacion IdF = new IdFacturacion();
        // Both ids are concatenated into the clause: 15 and 1 give "where id_facturacion=15 and
        // id_sucursal=1".
        IdF.setCondicion("where id_facturacion=" + idFac + " and id_sucursal=" + idSuc);
        ListTableModel t = new LogFacturacion(format.paramsDatabase()).v_listar_cabecera_facturacion(IdF);
        // Only the first row is read; with no row the label keeps its initial single space.
        if (t.getRowCount() > 0) {
            // v_listar_cabecera_facturacion: 2 document, 3 currency, 4 amount, 10 customer, 15 state
            lblDocumento.setText("<html><b>" + t.getValueAt(0, 2) + "</b> - " + t.getValueAt(0, 10) + "<br>"
                    + t.getValueAt(0, 3) + " " + format.FormatMoney(String.valueOf(t.getValueAt(0, 4))) + " (" + t.getValueAt(0, 15) + ")</html>");
        }
        lblDocumento.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        // Zero rows with one column lets the grid grow by one row per button, with 4-pixel gaps.
        JPanel botones = new JPanel(new GridLayout(0, 1, 4, 4));
        botones.setBorder(BorderFactory.createEmptyBorder(0, 8, 8, 8));
        for (JButton b : new JButton[]{btnDetalle, btnGuias, btnCliente, btnSalir}) {
            b.setFont(new Font("Tahoma", Font.BOLD, 13));
            botones.add(b);
        }
        getContentPane().add(lblDocumento, BorderLayout.NORTH);
        getContentPane().add(botones, BorderLayout.CENTER);
        btnDetalle.addActionListener(e -> {
            ArrayList data = new ArrayList();
            // The detail dialog gets the key as the id followed by the branch, as text: 15 and 1
            // give "151".
            data.add(idFacturacion + "" + idSucursal);
            abrir(new frmDetVenta(null, true, data));
        });
        btnGuias.addActionListener(e -> abrir(new frmListViewGuias(null, true, idFacturacion + "" + idSucursal)));
        btnCliente.addActionListener(e -> {
            // The ids go into the public fields before abrir, because setVisible on a modal dialog
            // blocks until that dialog closes.
            frmChangeCustomer f = new frmChangeCustomer(null, true);
            f.ID_FACTURACION = idFacturacion;
            f.ID_SUCURSAL = idSucursal;
            abrir(f);
        });
        btnSalir.addActionListener(e -> dispose());
        pack();
    }

    /**
     * Packs the given dialog to its preferred size, centres it over this one and shows it; for a
     * modal dialog the call returns only once it is closed.
     */
    private void abrir(JDialog f) {
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
    }
}
