/*
 * Shows up to 200 products from v_detproducto that match the typed text and lets the user pick one
 * by double click or with Aceptar. Listar reruns the query after every key release and refills the
 * grid from the result table, and Seleccionar reads the chosen row from that same table, so grid
 * row i is table row i. On a choice, codigo and Producto take columns 1 and 3, op becomes 1 and
 * the dialog is disposed; the caller reads these public fields after a modal show returns.
 */
package Reportes.Almacen.listado;

import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.logic.mantenimiento.LogProducto;
import util.Gutil;

/** A product picker (v_detproducto by code, name or family): the choice sets op = 1, codigo and Producto. */
public class frmSearchProducts extends JDialog {

    public String Producto;
    public String codigo;
    public int op = 0;
    private final Gutil format = new Gutil();
    private ListTableModel tblProd = new ListTableModel();
    ModelClass Model = new ModelClass();
    JTextField txtFiltrar = new JTextField(30);
    JTable tblGrid = new JTable(Model);
    JButton btnAceptar = new JButton("Aceptar");

    /**
     * This constructor builds no columns, controls or listeners; only the two-argument constructor
     * sets up the dialog.
     */
    public frmSearchProducts() {
    }

    public frmSearchProducts(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Productos");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        for (String c : new String[]{"Código", "Producto", "Familia", "Marca"}) {
            Model.addColumn(c);
        }
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("Buscar"));
        top.add(txtFiltrar);
        JPanel pie = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pie.add(btnAceptar);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tblGrid), BorderLayout.CENTER);
        getContentPane().add(pie, BorderLayout.SOUTH);
        txtFiltrar.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                Listar(txtFiltrar.getText());
            }
        });
        tblGrid.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    Seleccionar();
                }
            }
        });
        btnAceptar.addActionListener(e -> Seleccionar());
        // The first load uses an empty filter, so the pattern is '%%' and every product can match,
        // up to the limit of 200.
        Listar("");
        setSize(640, 400);
    }

    void Listar(String filtro) {
        IdSistema IdS = new IdSistema();
        // The filter is upper-cased and each single quote is doubled before it goes inside the
        // quoted pattern; for example, o'ro becomes '%O''RO%'.
        IdS.setCondicion(" where upper(codigo || producto || familia) ilike '%" + filtro.toUpperCase().replace("'", "''")
                + "%' order by producto limit 200");
        tblProd = new LogProducto(format.paramsDatabase()).v_detproducto(IdS);
        Model.setRowCount(0);
        for (int i = 0; i < tblProd.getRowCount(); i++) {
            // v_detproducto: 1 id, 3 name, 4 family, 5 brand
            Model.addRow(new Object[]{tblProd.getValueAt(i, 1), tblProd.getValueAt(i, 3), tblProd.getValueAt(i, 4), tblProd.getValueAt(i, 5)});
        }
    }

    void Seleccionar() {
        int row = tblGrid.getSelectedRow();
        // With no row selected, a list of exactly one product is chosen as if that row were
        // selected. Otherwise, with nothing selected, nothing happens and the dialog stays open.
        if (row < 0 && tblProd.getRowCount() == 1) {
            row = 0;
        }
        if (row >= 0) {
            codigo = String.valueOf(tblProd.getValueAt(row, 1));
            Producto = String.valueOf(tblProd.getValueAt(row, 3));
            op = 1;
            dispose();
        }
    }
}
