/*
 * Listar fills the grid with the available serial numbers for the product in data 0 and the
 * warehouse in data 3, each with an unticked box. Aceptar takes the ticked rows, requires at least
 * one and no more than the line's quantity, and rewrites the caller's series grid chosen by
 * Destino. That grid is a static field of the invoicing or remission form, so that form sees the
 * change without anything being passed back. Cancelar closes with OP 0 and leaves the grid
 * untouched.
 */
package vista.gui.ventas.listados;

import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.math.BigDecimal;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.logic.facturacion.LogFacturacion;
import util.Gutil;

/**
 * The serial numbers that a line of a product that manages series takes: the numbers of the product
 * in the line's warehouse that no sale has taken (v_series_disponibles). data: 0 product id,
 * 1 product, 2 unit id, 3 warehouse, 4 item, 5 quantity, 6 the caller's series grid (1 direct
 * invoicing, 2 fast invoicing, 4 the sales remission guide). On Aceptar the ticked numbers replace
 * the product's numbers in that grid (IdSerie, Nro.Motor, Nro.Chasis, Id_Estado, Id_Producto,
 * Id_Unidad, Id_Almacen, OP, id_serieventa) and OP is 1.
 */
public class frmSeriesProductosVentas extends JDialog {

    public int OP = 0;

    private final Gutil format = new Gutil();
    private final ModelClass ModelLista = new ModelClass();
    private final JTable tblGrid = new JTable(ModelLista);
    private final JButton btnAceptar = new JButton("Aceptar");
    private ArrayList data = new ArrayList();

    public frmSeriesProductosVentas() {
    }

    public frmSeriesProductosVentas(Frame parent, boolean modal, ArrayList dat) {
        super(parent, modal);
        data = dat;
        setTitle("Series del producto");
        for (String c : new String[]{"", "Nro.Motor / Serie", "Nro.Chasis", "Año modelo", "IdSerie"}) {
            ModelLista.addColumn(c);
        }
        ModelLista.setEditable(0);
        JPanel botones = new JPanel();
        JButton btnCancelar = new JButton("Cancelar");
        botones.add(btnAceptar);
        botones.add(btnCancelar);
        // Shows the product and quantity from entries 1 and 5; data.get throws
        // IndexOutOfBoundsException if the list has fewer than six entries.
        getContentPane().add(new JLabel(" " + data.get(1) + " - Cantidad: " + data.get(5)), BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tblGrid), BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        btnAceptar.addActionListener(e -> Aceptar());
        btnCancelar.addActionListener(e -> dispose());
        Listar();
    }

    private void Listar() {
        IdSistema IdS = new IdSistema();
        // Selects rows of the product that are in no warehouse or in the line's warehouse,
        // compared as text; single quotes in either value are doubled so they stay inside the
        // quoted SQL literal.
        IdS.setCondicion(" where id_producto = '" + String.valueOf(data.get(0)).replace("'", "''") + "' and (id_almacen is null"
                + " or id_almacen::text = '" + String.valueOf(data.get(3)).replace("'", "''") + "') order by nro_serie");
        ListTableModel t = new LogFacturacion(format.paramsDatabase()).v_series_disponibles(IdS);
        for (int i = 0; i < t.getRowCount(); i++) {
            // View columns 1, 2 and 6 show as motor, chassis and year, and view column 0, the
            // IdSerie, is kept in grid column 4 for Aceptar.
            ModelLista.addRow(new Object[]{false, t.getValueAt(i, 1), t.getValueAt(i, 2), t.getValueAt(i, 6), t.getValueAt(i, 0)});
        }
    }

    private void Aceptar() {
        ArrayList<Integer> marcadas = new ArrayList<>();
        for (int i = 0; i < ModelLista.getRowCount(); i++) {
            if (Boolean.TRUE.equals(ModelLista.getValueAt(i, 0))) {
                marcadas.add(i);
            }
        }
        BigDecimal cantidad = new BigDecimal(format.QuitarFormatNumer(String.valueOf(data.get(5))));
        // Example: with quantity "3.00", from 1 to 3 ticks are accepted, and none or 4 show
        // "Seleccione hasta 3"; fewer ticks than the quantity are allowed.
        if (marcadas.isEmpty() || new BigDecimal(marcadas.size()).compareTo(cantidad) > 0) {
            JOptionPane.showMessageDialog(this, "Seleccione hasta " + cantidad.stripTrailingZeros().toPlainString()
                    + " series del producto", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        ModelClass series = Destino();
        // Every row of this product is removed, matched by text on column 4 (Id_Producto) whatever
        // line it came from; the loop runs backwards so removals skip no rows.
        for (int i = series.getRowCount() - 1; i >= 0; i--) {
            if (String.valueOf(data.get(0)).equals(String.valueOf(series.getValueAt(i, 4)))) {
                series.removeRow(i);
            }
        }
        for (int i : marcadas) {
            // IdSerie comes from grid column 4, then motor and chassis, Id_Estado "1", product,
            // unit and warehouse from data, OP "1" and id_serieventa "0".
            series.addRow(new Object[]{ModelLista.getValueAt(i, 4), ModelLista.getValueAt(i, 1), ModelLista.getValueAt(i, 2),
                "1", data.get(0), data.get(2), data.get(3), "1", "0"});
        }
        OP = 1;
        dispose();
    }

    private ModelClass Destino() {
        // "2" and "4" choose the fast-invoicing and remission-guide grids, and "1" or any other
        // value chooses direct invoicing.
        switch (String.valueOf(data.get(6))) {
            case "2":
                return vista.gui.ventas.frmNewFacturacionRapidaDirecta.ModelSeries;
            case "4":
                return vista.gui.almacen.frmNewGuiaremisionventas.ModelSeries;
            default:
                return vista.gui.ventas.frmNewFacturaciondirecta.ModelSeries;
        }
    }
}
