/*
 * Shows one journal entry in a dialog, filled once by the constructor. The header is built from
 * the data list, the lines are loaded by Listar, and the totals label is set at the end. Listar
 * copies seven of the query's columns into a read-only grid with the amounts formatted. It adds up
 * debit and credit from the raw values as it goes.
 */
package vista.gui.Contabilidad.Reportes;

import Contabilidad.EConfiguracion_Cuenta;
import Contabilidad.LAsiento__Contable;
import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.ArrayList;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import util.Gutil;

/** The lines of a journal entry; data: auxiliary, period, month and voucher number shown on top. */
public class frmDetalleAsiente extends JDialog {

    Gutil format = new Gutil();
    JTable tblGrid = new JTable();
    JLabel lblTotales = new JLabel();

    public frmDetalleAsiente() {
        // Opens with entry id 0 and no header data, so the header comes out empty.
        this(null, true, 0, new ArrayList());
    }

    public frmDetalleAsiente(Frame parent, boolean modal, long idAsiento, ArrayList data) {
        super(parent, modal);
        setTitle("Detalle del Asiento Contable");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        StringBuilder cab = new StringBuilder("<html>");
        String[] titulos = {"Auxiliar", "Periodo", "Mes", "Nro.Vaucher"};
        // The loop stops at the shorter of data and titles: two data items show only Auxiliar and
        // Periodo, and any item past the fourth is ignored.
        for (int i = 0; i < data.size() && i < titulos.length; i++) {
            // The values go into the label's HTML as they are, separated by non-breaking spaces.
            cab.append("<b>").append(titulos[i]).append(":</b> ").append(data.get(i)).append("&nbsp;&nbsp;&nbsp;");
        }
        JLabel lblCabecera = new JLabel(cab.append("</html>").toString());
        lblCabecera.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        JScrollPane scroll = new JScrollPane(tblGrid);
        scroll.setPreferredSize(new Dimension(820, 260));
        JButton btnSalir = new JButton("Salir");
        btnSalir.addActionListener(e -> dispose());
        JPanel sur = new JPanel(new BorderLayout());
        sur.add(lblTotales, BorderLayout.CENTER);
        sur.add(btnSalir, BorderLayout.EAST);
        sur.setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
        getContentPane().add(lblCabecera, BorderLayout.NORTH);
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(sur, BorderLayout.SOUTH);
        format.MetroTableUI(tblGrid, scroll);
        Listar(idAsiento);
        pack();
    }

    private void Listar(long id_asiento) {
        EConfiguracion_Cuenta IdEc = new EConfiguracion_Cuenta();
        IdEc.setId_movasientos(id_asiento);
        ListTableModel t = new LAsiento__Contable(format.paramsDatabase()).list_detalle_op(IdEc);
        // No cell is editable, so the grid only displays the lines.
        DefaultTableModel m = new DefaultTableModel(new String[]{"Cuenta", "Denominación", "Debe", "Haber", "Documento", "Concepto", "Responsable"}, 0) {
            @Override
            public boolean isCellEditable(int r, int c) {
                return false;
            }
        };
        double debe = 0, haber = 0;
        for (int i = 0; i < t.getRowCount(); i++) {
            // Each row takes query columns 6 and 7 for the account, 8 and 9 for debit and credit
            // (formatted), and 12, 14 and 15 for document, concept and person in charge.
            m.addRow(new Object[]{t.getValueAt(i, 6), t.getValueAt(i, 7), format.FormatMoney(t.getValueAt(i, 8).toString()),
                format.FormatMoney(t.getValueAt(i, 9).toString()), t.getValueAt(i, 12), t.getValueAt(i, 14), t.getValueAt(i, 15)});
            // Totals are added from the raw columns 8 and 9, not from the formatted cells, and
            // text that is not a plain number makes parseDouble throw out of the constructor; for
            // example, debits 100.50 and 49.50 give 150.0.
            debe += Double.parseDouble(t.getValueAt(i, 8).toString());
            haber += Double.parseDouble(t.getValueAt(i, 9).toString());
        }
        tblGrid.setModel(m);
        // Each total is formatted from String.valueOf of the double, such as "150.0", after every
        // row has been added.
        lblTotales.setText("Total Debe: " + format.FormatMoney(String.valueOf(debe)) + "    Total Haber: " + format.FormatMoney(String.valueOf(haber)));
    }
}
