/*
 * Shows the company's bank accounts, narrows them as text is typed, and hands back the one chosen.
 * Every change to the filter field reruns Listar, which queries V_CUENTAS_BANCARIAS again and
 * refills the grid. tblCuentas always holds the rows now shown, in the same order, so Seleccionar
 * can read the chosen row's id, bank and number from it by index. Choosing hides the dialog
 * instead of disposing it, and leaves select, ID_CUENTABANCO and CUENTABANCO for the caller to
 * read.
 */
package vista.gui.caja;

import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.logic.mantenimiento.LogCuentaBancaria;
import util.Gutil;

/**
 * Picks a bank account of the company. The maintenance list of the same name
 * (vista.gui.mantenimiento.listado.frmListCuentaBancaria) keeps the accounts; this dialog lists them
 * through the same view (V_CUENTAS_BANCARIAS: id, bank, number, currency, ...) and hands back the
 * chosen one: select, ID_CUENTABANCO and CUENTABANCO (bank and number).
 */
public class frmListCuentaBancaria extends JDialog {

    public String CUENTABANCO;
    public String ID_CUENTABANCO;
    /**
     * This stays false when the dialog is left through Salir or the window is closed, so a caller
     * should check it before reading the two strings.
     */
    public boolean select = false;

    Gutil format = new Gutil();
    private ListTableModel tblCuentas;
    private ModelClass ModelCab;
    private final JTextField txtFiltrar = new JTextField();
    private final JTable tblGrid = new JTable();
    private final JButton btnAceptar = new JButton("Aceptar");
    private final JButton btnSalir = new JButton("Salir");

    public frmListCuentaBancaria() {
        this(null, true);
    }

    public frmListCuentaBancaria(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Cuentas bancarias");
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        txtFiltrar.setName("txtFiltrar");
        tblGrid.setName("tblGrid");
        btnAceptar.setName("btnAceptar");
        JScrollPane scroll = new JScrollPane(tblGrid);
        JPanel botones = new JPanel();
        botones.add(btnAceptar);
        botones.add(btnSalir);
        getContentPane().add(txtFiltrar, BorderLayout.NORTH);
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        setPreferredSize(new Dimension(620, 380));
        // Cabecera must run before the first Listar, because Listar fills ModelCab and Cabecera is
        // what creates it.
        Cabecera();
        btnAceptar.addActionListener(e -> Seleccionar());
        btnSalir.addActionListener(e -> setVisible(false));
        tblGrid.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    Seleccionar();
                }
            }
        });
        tblGrid.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Consuming Enter stops the table's own Enter handling from moving the
                    // selection to the next row before Seleccionar reads it.
                    e.consume();
                    Seleccionar();
                }
            }
        });
        txtFiltrar.getDocument().addDocumentListener(new DocumentListener() {
            // All three callbacks refilter, so each insert, removal or attribute change runs one
            // query with the field's full text.
            public void insertUpdate(DocumentEvent e) {
                Listar(txtFiltrar.getText());
            }

            public void removeUpdate(DocumentEvent e) {
                Listar(txtFiltrar.getText());
            }

            public void changedUpdate(DocumentEvent e) {
                Listar(txtFiltrar.getText());
            }
        });
        Listar("");
        pack();
    }

    private void Cabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Código");
        ModelCab.addColumn("Banco");
        ModelCab.addColumn("Nro. Cuenta");
        ModelCab.addColumn("Moneda");
        tblGrid.setModel(ModelCab);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(60);
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(220);
        tblGrid.getColumnModel().getColumn(2).setPreferredWidth(180);
        tblGrid.getColumnModel().getColumn(3).setPreferredWidth(80);
    }

    private void Listar(String filtro) {
        IdSistema IdS = new IdSistema();
        // The filter looks for the text anywhere in the bank name joined to the account number,
        // and ilike ignores letter case. For example, typing 123 keeps any account whose number
        // contains 123, and an empty filter keeps every account. Single quotes are doubled so they
        // stay inside the literal.
        IdS.setCondicion("where id_empresa=" + format.getIdEmpresa() + " and banco || nro_cuenta ilike '%"
                + filtro.replace("'", "''") + "%'");
        tblCuentas = new LogCuentaBancaria(format.paramsDatabase()).V_CUENTAS_BANCARIAS(IdS);
        // Old rows are removed before the new result is added, which keeps the grid and tblCuentas
        // row for row.
        ModelCab.removeAllRows();
        for (int i = 0; i < tblCuentas.getRowCount(); i++) {
            ModelCab.addRow(new Object[]{tblCuentas.getValueAt(i, 0), tblCuentas.getValueAt(i, 1),
                tblCuentas.getValueAt(i, 2), tblCuentas.getValueAt(i, 3)});
        }
    }

    private void Seleccionar() {
        int row = tblGrid.getSelectedRow();
        // With no row selected, a warning is shown and nothing is returned.
        if (row < 0) {
            JOptionPane.showMessageDialog(this, "Seleccione una cuenta bancaria", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        ID_CUENTABANCO = String.valueOf(tblCuentas.getValueAt(row, 0));
        // The bank and the account number are joined by a single space.
        CUENTABANCO = tblCuentas.getValueAt(row, 1) + " " + tblCuentas.getValueAt(row, 2);
        select = true;
        setVisible(false);
    }
}
