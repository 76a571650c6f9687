/*
 * Loads a text or CSV file into an editable text area and imports it line by line into a count
 * sheet. Each line is parsed into a product code and a quantity. Lines that parse become one
 * `ActualizarItemsInventario` call each, with the sheet's header ids read from the stored row
 * every time. Parse errors and rejected lines are collected, the total of successful lines is
 * reported, and the dialog closes only when every line succeeded.
 */
package vista.gui.almacen;

import Security.frmLogin;
import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import sysgrif.ident.almacen.IdAlmacen;
import sysgrif.logic.almacen.LogAlmacen;
import util.Gutil;

/**
 * Imports the counts of a count sheet (the selected row of V_DOCUMENTOINVENTARIO: 0 warehouse, 1 document,
 * 6 warehouse id, 7 inventory, 8 series, 9 number, 10 voucher) from a text or CSV file: one line
 * per product, its code and the counted quantity separated by ';', ',' or a tab. Each line goes
 * to the sheet as frmNewIngItemsinventario saves one, in the product's inventory unit.
 */
public class frmNewImportarInv extends JDialog {

    private final Gutil format = new Gutil();
    /**
     * The sheet list and row are kept so that `Importar` can read the header columns for each
     * line.
     */
    private ListTableModel doc;
    private int row;
    JTextArea txtDatos = new JTextArea(15, 40);
    JButton btnAbrir = new JButton("Abrir archivo");
    JButton btnImportar = new JButton("Importar");

    public frmNewImportarInv() {
    }

    public frmNewImportarInv(Frame parent, boolean modal, ListTableModel data, int selectedRow) {
        super(parent, modal);
        doc = data;
        row = selectedRow;
        setTitle("Importar conteo " + data.getValueAt(selectedRow, 1) + " - " + data.getValueAt(selectedRow, 0));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("Código;Cantidad por línea"));
        top.add(btnAbrir);
        JPanel pie = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pie.add(btnImportar);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(txtDatos), BorderLayout.CENTER);
        getContentPane().add(pie, BorderLayout.SOUTH);
        btnAbrir.addActionListener(e -> Abrir());
        btnImportar.addActionListener(e -> Importar());
        pack();
    }

    void Abrir() {
        JFileChooser f = new JFileChooser();
        if (f.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            try {
                // Replaces the text area with the whole file decoded as UTF-8, which the user can
                // still edit before importing.
                txtDatos.setText(new String(Files.readAllBytes(f.getSelectedFile().toPath()), StandardCharsets.UTF_8));
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage(), "Aviso", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    void Importar() {
        LogAlmacen LogAlm = new LogAlmacen(format.paramsDatabase());
        int ok = 0;
        StringBuilder errores = new StringBuilder();
        // Splits on LF or CRLF line ends.
        for (String linea : txtDatos.getText().split("\\r?\\n")) {
            // The limit of 2 splits only at the first `;`, comma or tab. For example, `A01;1,5`
            // gives `A01` and `1,5`.
            String[] c = linea.trim().split("\\s*[;,\\t]\\s*", 2);
            // Blank lines are skipped silently.
            if (linea.trim().isEmpty()) {
                continue;
            }
            BigDecimal cantidad;
            try {
                // A comma in the quantity becomes a decimal point, so `1,5` is read as 1.5. A line
                // with only a code has one part, so its quantity is null and it is reported as
                // invalid.
                cantidad = c.length < 2 ? null : new BigDecimal(c[1].replace(',', '.'));
            } catch (NumberFormatException ex) {
                cantidad = null;
            }
            if (cantidad == null) {
                errores.append(linea.trim()).append(": cantidad no válida\n");
                continue;
            }
            IdAlmacen IdAlm = new IdAlmacen();
            IdAlm.setId_inventario(Integer.valueOf(doc.getValueAt(row, 7).toString()));
            IdAlm.setId_almacen(Integer.valueOf(doc.getValueAt(row, 6).toString()));
            IdAlm.setId_comprobante(Integer.valueOf(doc.getValueAt(row, 10).toString()));
            IdAlm.setSerie(doc.getValueAt(row, 8).toString());
            IdAlm.setNumero(doc.getValueAt(row, 9).toString());
            IdAlm.setId_producto(c[0]);
            IdAlm.setCantidad(cantidad);
            IdAlm.setId_usuario(frmLogin.Id_Usuario);
            // Each line is saved on its own, so a failed line does not stop the ones after it. The
            // text area is not cleared, so pressing Importar again resends every line.
            Object[] obj = LogAlm.ActualizarItemsInventario(IdAlm);
            if ("Ok".equalsIgnoreCase(String.valueOf(obj[0]))) {
                ok++;
            } else {
                errores.append(c[0]).append(": ").append(obj[0]).append('\n');
            }
        }
        // The report always states the success count and lists each failed line after it.
        JOptionPane.showMessageDialog(this, ok + " productos importados" + (errores.length() == 0 ? "" : "\n" + errores));
        // Stays open when any line failed or none was imported.
        if (errores.length() == 0 && ok > 0) {
            dispose();
        }
    }
}
