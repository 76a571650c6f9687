/*
 * Shows active product families in a grid filtered by the text box and returns the picked family's
 * code. Each change to the filter reloads tblF from the database and rebuilds the grid from it row
 * by row. Because of that rebuild, a grid row index is also the index in tblF that Seleccionar
 * reads. Callers check op after the modal dialog closes: it is 1 with id_familia set when a row
 * was chosen, and still 0 when the dialog was closed otherwise.
 */
package vista.gui.mantenimiento.listado;

import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.logic.mantenimiento.LogFamilia;
import util.Gutil;

/**
 * Looks up a product family: typing filters the list, a double click or Enter picks the row
 * (op 1 and id_familia set).
 */
public class frmSearchFamilia extends JDialog {

    public int op = 0;
    public String id_familia;
    private final JTextField txtFiltro = new JTextField();
    private final JTable tblGrid = new JTable();
    private ModelClass Model;
    /**
     * Kept from the last query because Seleccionar reads the code from it, not from the grid
     * model.
     */
    private ListTableModel tblF;
    Gutil format = new Gutil();

    public frmSearchFamilia(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Buscar familia");
        setPreferredSize(new Dimension(520, 360));
        getContentPane().add(txtFiltro, BorderLayout.PAGE_START);
        JScrollPane sp = new JScrollPane(tblGrid);
        getContentPane().add(sp, BorderLayout.CENTER);
        Model = new ModelClass();
        Model.addColumn("Codigo");
        Model.addColumn("Familia");
        Model.addColumn("Grupo");
        tblGrid.setModel(Model);
        format.MetroTableUI(tblGrid, sp);
        txtFiltro.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { Listar(); }
            public void removeUpdate(DocumentEvent e) { Listar(); }
            public void changedUpdate(DocumentEvent e) { }
        });
        tblGrid.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    Seleccionar();
                }
            }
        });
        tblGrid.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Consumed in the key listener, which runs before the table's key bindings, so
                    // Enter doesn't also move the selection to the next row.
                    evt.consume();
                    Seleccionar();
                }
            }
        });
        Listar();
        pack();
    }

    private void Listar() {
        IdSistema IdS = new IdSistema();
        // One ilike over long name, short name and code matches the filter in any of them; an
        // empty box lists every active family, ordered by long name.
        IdS.setCondicion("where id_estado = 1 and descripcion_larga || descripcion_corta || id_familia ilike '%"
                + txtFiltro.getText().replace("'", "''") + "%' order by descripcion_larga");
        tblF = new LogFamilia(format.paramsDatabase()).Listado(IdS);
        Model.removeAllRows();
        for (int i = 0; i < tblF.getRowCount(); i++) {
            // Column 6 of the listing fills the Grupo column.
            Model.addRow(new Object[]{tblF.getValueAt(i, 0), tblF.getValueAt(i, 1), tblF.getValueAt(i, 6)});
        }
    }

    private void Seleccionar() {
        int row = tblGrid.getSelectedRow();
        if (row > -1) {
            // Row indexes line up with tblF because Listar adds one grid row per tblF row in order
            // and no sorter is set on the grid.
            id_familia = tblF.getValueAt(row, 0).toString();
            op = 1;
            setVisible(false);
            dispose();
        }
    }
}
