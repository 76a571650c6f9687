/*
 * Edits the debit and credit accounts of one concept in a sub-journal. The constructors choose the
 * mode: with a valid grid row it edits (op 2), otherwise it creates (op 1). F1 and Enter fill the
 * text fields and the account ids through pickers or a lookup by number. Grabar checks the form
 * and sends it to GrabarRubro. On success an edit closes the dialog, while a new record clears the
 * form for another.
 */
package vista.gui.Contabilidad.configuracion;

import Contabilidad.EConfiguracion_Cuenta;
import Contabilidad.LConfiguracion_Cuenta;
import Contabilidad.LPlanCuentas;
import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import sistema.IdSistema;
import util.Gutil;
import vista.gui.Contabilidad.configuracion.listados.frmListRubros;
import vista.gui.Contabilidad.configuracion.listados.frmSearchPCGE;

/**
 * The debit and credit accounts of a concept (rubro) in a sub-journal, for frmConfiguracionCuentas:
 * new (data: auxiliary id, sub-journal id) or the grid's row to edit (data: sub-journal id).
 * F1 on the concept or an account opens its picker; Enter on an account number looks it up.
 */
public class frmNewRubroCuentaAuxiliar extends JDialog {

    Gutil format = new Gutil();
    /**
     * 1 inserts and 2 updates; it is sent as the operation in OpGrabar.
     */
    private int op = 1;
    private long ID_CONFIGURACION;
    /**
     * Set only from the edited row or by setCuenta, so typing an account number without pressing
     * Enter leaves the previous id in place.
     */
    private long ID_CUENTADEBE, ID_CUENTAHABER;
    private int SubdiarioId;
    /**
     * Decides what a successful save does: an edit closes the dialog, a new record clears it.
     */
    private boolean edicion;

    JTextField txtCodRubro = new JTextField();
    JTextField txtRubro = new JTextField();
    JTextField txtNroCuentaDebe = new JTextField();
    JTextField txtNombreCuentaDebe = new JTextField();
    JTextField txtNroCuentaHaber = new JTextField();
    JTextField txtNombreCuentaHaber = new JTextField();
    JButton btnGrabar = new JButton("Grabar");
    JButton btnSalir = new JButton("Salir");

    public frmNewRubroCuentaAuxiliar() {
        // Passes an empty list, so the sub-journal id starts at 0.
        this(null, true, new ArrayList());
    }

    public frmNewRubroCuentaAuxiliar(Frame parent, boolean modal, int row, ListTableModel model, ArrayList data) {
        super(parent, modal);
        // In this constructor the sub-journal id is data index 0, unlike the other constructor,
        // which reads index 1. An out-of-range row, such as -1, keeps the new mode with this id.
        SubdiarioId = data.isEmpty() || data.get(0) == null ? 0 : Integer.parseInt(data.get(0).toString());
        initComponents();
        if (model != null && row >= 0 && row < model.getRowCount()) {
            op = 2;
            edicion = true;
            // Row layout: 0 configuration id, 1 concept code, 2 sub-journal, 3 concept name, 4 and
            // 5 account numbers, 6 debit id, 7 and 8 account names, 9 credit id; each cell must be
            // non-null and the id cells numeric, or construction throws.
            ID_CONFIGURACION = Long.parseLong(model.getValueAt(row, 0).toString());
            txtCodRubro.setText(model.getValueAt(row, 1).toString());
            // The row's sub-journal replaces the one read from data.
            SubdiarioId = Integer.parseInt(model.getValueAt(row, 2).toString());
            txtRubro.setText(model.getValueAt(row, 3).toString());
            txtNroCuentaDebe.setText(model.getValueAt(row, 4).toString());
            txtNroCuentaHaber.setText(model.getValueAt(row, 5).toString());
            ID_CUENTADEBE = Long.parseLong(model.getValueAt(row, 6).toString());
            txtNombreCuentaDebe.setText(model.getValueAt(row, 7).toString());
            txtNombreCuentaHaber.setText(model.getValueAt(row, 8).toString());
            ID_CUENTAHABER = Long.parseLong(model.getValueAt(row, 9).toString());
        }
    }

    public frmNewRubroCuentaAuxiliar(Frame parent, boolean modal, ArrayList data) {
        super(parent, modal);
        // Here the sub-journal id is data index 1; with fewer than two items it is 0.
        SubdiarioId = data.size() < 2 || data.get(1) == null ? 0 : Integer.parseInt(data.get(1).toString());
        initComponents();
    }

    private void initComponents() {
        setTitle("Cuentas del Rubro");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        // No layout manager: fila places every field at fixed bounds, and the 560 by 120 size fits
        // the three rows at y 10, 45 and 80, each 26 high.
        JPanel pnlCabecera = new JPanel(null);
        pnlCabecera.setPreferredSize(new Dimension(560, 120));
        fila(pnlCabecera, 10, "Rubro :", txtCodRubro, txtRubro);
        fila(pnlCabecera, 45, "Cta. Debe :", txtNroCuentaDebe, txtNombreCuentaDebe);
        fila(pnlCabecera, 80, "Cta. Haber :", txtNroCuentaHaber, txtNombreCuentaHaber);
        JPanel pnlBotones = new JPanel();
        pnlBotones.add(btnGrabar);
        pnlBotones.add(btnSalir);
        getContentPane().add(pnlCabecera, BorderLayout.CENTER);
        getContentPane().add(pnlBotones, BorderLayout.PAGE_END);
        txtCodRubro.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                // Both F1 and Enter open the concept picker; the typed code is never looked up
                // directly.
                if (evt.getKeyCode() == KeyEvent.VK_F1 || evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    SelectRubro();
                }
            }
        });
        // 1 means debit and 2 means credit; the value is carried through ListarPCGE, PCGE and
        // setCuenta to choose which fields to fill.
        txtNroCuentaDebe.addKeyListener(cuenta(1));
        txtNroCuentaHaber.addKeyListener(cuenta(2));
        btnGrabar.addActionListener(e -> OpGrabar());
        btnSalir.addActionListener(e -> dispose());
        pack();
    }

    private void fila(JPanel p, int y, String titulo, JTextField codigo, JTextField nombre) {
        JLabel l = new JLabel(titulo, SwingConstants.RIGHT);
        p.add(l);
        l.setBounds(10, y, 90, 26);
        p.add(codigo);
        codigo.setBounds(105, y, 90, 26);
        p.add(nombre);
        nombre.setBounds(200, y, 350, 26);
        // Name fields are read-only; only the pickers and the lookup fill them.
        nombre.setEditable(false);
    }

    private KeyAdapter cuenta(final int _op) {
        return new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_F1) {
                    ListarPCGE(_op);
                } else if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    PCGE(_op == 1 ? txtNroCuentaDebe.getText() : txtNroCuentaHaber.getText(), _op);
                }
            }
        };
    }

    private void SelectRubro() {
        frmListRubros f = new frmListRubros(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        // op is 1 only when a row was chosen, so closing the picker leaves the fields unchanged.
        if (f.op == 1) {
            txtCodRubro.setText(f.codigo);
            txtRubro.setText(f.descripcion);
        }
    }

    private void ListarPCGE(int _op) {
        frmSearchPCGE f = new frmSearchPCGE(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.op == 1) {
            // The picker's id is text and is parsed to long here.
            setCuenta(_op, Long.parseLong(f.IdPlan), f.Cuenta, f.NombreCuenta);
        }
    }

    /** Looks the account number up; the picker opens when it is not found. */
    private void PCGE(String filtro, int _op) {
        IdSistema IdS = new IdSistema();
        // Quotes in the typed number are doubled so it stays one SQL literal. Both sides are
        // trimmed, the row with id 0 is left out, and with duplicates the lowest id comes first.
        IdS.setCondicion(" WHERE  trim(nro_cuenta)=  '" + filtro.trim().replace("'", "''") + "' and id_plancuenta<>0 ORDER BY id_plancuenta ASC");
        ListTableModel tblPlanC = new LPlanCuentas(format.paramsDatabase()).v_plancuenta(IdS);
        if (tblPlanC.getRowCount() > 0) {
            // Columns 0, 1 and 2 of the first row give the id, number and name.
            setCuenta(_op, Long.parseLong(tblPlanC.getValueAt(0, 0).toString()), tblPlanC.getValueAt(0, 1).toString(),
                    tblPlanC.getValueAt(0, 2).toString());
        } else {
            // A number with no match, such as "9999", opens the full picker instead.
            ListarPCGE(_op);
        }
    }

    private void setCuenta(int _op, long id, String nro, String nombre) {
        if (_op == 1) {
            ID_CUENTADEBE = id;
            txtNroCuentaDebe.setText(nro);
            txtNombreCuentaDebe.setText(nombre);
        } else {
            ID_CUENTAHABER = id;
            txtNroCuentaHaber.setText(nro);
            txtNombreCuentaHaber.setText(nombre);
        }
    }

    private boolean ValidateForm() {
        if (!Gutil.isNotBlank(txtCodRubro.getText())) {
            JOptionPane.showMessageDialog(getRootPane(), "Seleccione el rubro", "Aviso", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // At least one side needs both number text and an id. A debit "601" typed without Enter
        // (id 0) and an empty credit is rejected.
        if ((txtNroCuentaDebe.getText().trim().isEmpty() || ID_CUENTADEBE == 0) && (txtNroCuentaHaber.getText().trim().isEmpty() || ID_CUENTAHABER == 0)) {
            JOptionPane.showMessageDialog(getRootPane(), "Configure al menos una cuenta contable", "Aviso", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    private void OpGrabar() {
        if (!ValidateForm()) {
            return;
        }
        EConfiguracion_Cuenta IdEc = new EConfiguracion_Cuenta();
        IdEc.setOp(op);
        IdEc.setId_configuracicon(ID_CONFIGURACION);
        IdEc.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
        IdEc.setSubdiarioId(SubdiarioId);
        IdEc.setId_producto(txtCodRubro.getText().trim());
        // An empty number field sends 0 even if an id was picked before, so clearing the text
        // removes that account.
        IdEc.setId_cuentadebe(txtNroCuentaDebe.getText().trim().isEmpty() ? 0 : ID_CUENTADEBE);
        IdEc.setId_cuentahaber(txtNroCuentaHaber.getText().trim().isEmpty() ? 0 : ID_CUENTAHABER);
        IdEc.setId_estado(1);
        IdEc.setId_usuario(Security.frmLogin.Id_Usuario);
        Object[] obj = new LConfiguracion_Cuenta(format.paramsDatabase()).GrabarRubro(IdEc);
        // "Ok" in the first element means success; otherwise the whole array is shown, each
        // element on its own line of the message.
        if ("Ok".equals(obj[0])) {
            JOptionPane.showMessageDialog(getRootPane(), "Registro efectuado con exito");
            if (edicion) {
                dispose();
            } else {
                Limpiar();
            }
        } else {
            JOptionPane.showMessageDialog(getRootPane(), obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void Limpiar() {
        // The sub-journal is kept, so the next concept saved goes to the same sub-journal.
        op = 1;
        ID_CONFIGURACION = 0;
        ID_CUENTADEBE = 0;
        ID_CUENTAHABER = 0;
        for (JTextField t : new JTextField[]{txtCodRubro, txtRubro, txtNroCuentaDebe, txtNombreCuentaDebe, txtNroCuentaHaber, txtNombreCuentaHaber}) {
            t.setText("");
        }
        txtCodRubro.requestFocus();
    }
}
