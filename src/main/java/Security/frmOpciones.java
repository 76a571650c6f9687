/*
 * Lists every company and branch the user may work in, taken from v_usuariosucursal, and offers to
 * change to another one or to close the session. The combo item for each row is keyed by the row's
 * index in tblSucursal, so the selection maps straight back to the row. Cambiar overwrites
 * frmLogin's branch, company and warehouse fields, calls Gutil.reset, closes every
 * VentanaPrincipal and opens a new one. CerrarSesion asks for confirmation first, then closes the
 * main windows and shows a new login.
 */
package Security;

import Components.ComboBox.ComboBoxModel;
import TableModel.ListTableModel;
import database.DataSet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ArrayList;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import sysgrif.ident.seguridad.IdSeguridad;
import sysgrif.logic.seguridad.LogSeguridad;
import util.Gutil;
import vista.VentanaPrincipal;

/**
 * The session's options: work in another of the user's companies and branches (the main window
 * opens again for it), or close the session and log in again.
 */
public class frmOpciones extends JDialog {

    Gutil format = new Gutil();
    private final String idUsuario;
    private ListTableModel tblSucursal;
    private final ComboBoxModel cboSucursal = new ComboBoxModel();
    private final JComboBox<String> cmbSucursal = new JComboBox<>();
    private final JButton btnCambiar = new JButton("Cambiar");
    private final JButton btnCerrarSesion = new JButton("Cerrar sesión");
    private final JButton btnCancelar = new JButton("Cancelar");

    public frmOpciones() {
        this(null, true);
    }

    public frmOpciones(Frame parent, boolean modal) {
        // When no user is given, this constructor uses the logged-in user's id.
        this(parent, modal, frmLogin.Id_Usuario, new ArrayList());
    }

    public frmOpciones(Frame parent, boolean modal, Object id_usuario, ArrayList data) {
        super(parent, modal);
        // A null id becomes the text "null" through String.valueOf.
        idUsuario = String.valueOf(id_usuario).trim();
        setTitle("Opciones de la sesión");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        JPanel campos = new JPanel(new GridLayout(2, 1, 4, 4));
        campos.setBorder(BorderFactory.createEmptyBorder(10, 12, 6, 12));
        campos.add(new JLabel("Empresa y sucursal de trabajo"));
        campos.add(cmbSucursal);
        JPanel botones = new JPanel();
        botones.add(btnCambiar);
        botones.add(btnCerrarSesion);
        botones.add(btnCancelar);
        getContentPane().add(campos, BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        btnCambiar.addActionListener(e -> Cambiar());
        btnCerrarSesion.addActionListener(e -> CerrarSesion());
        btnCancelar.addActionListener(e -> dispose());
        ListarSucursales();
        pack();
    }

    /** The branches the user may work in, of every company. */
    private void ListarSucursales() {
        IdSeguridad IdS = new IdSeguridad();
        // The id is written into the condition text with each single quote doubled, so O'Neil
        // becomes 'O''Neil' inside the literal.
        IdS.setCondicion("where id_usuario = '" + idUsuario.replace("'", "''") + "' and id_estado = 1 order by id_empresa, id_sucursal");
        tblSucursal = new LogSeguridad(format.paramsDatabase()).v_usuariosucursal(IdS);
        for (int i = 0; i < tblSucursal.getRowCount(); i++) {
            // The key is the row index i, and the label is column 2, " - ", then column 1.
            cboSucursal.Add(i, tblSucursal.getValueAt(i, 2) + " - " + tblSucursal.getValueAt(i, 1));
        }
        cmbSucursal.setModel(cboSucursal);
        // Selects the row whose branch id equals the current branch. If several rows match, the
        // last one stays selected.
        for (int i = 0; i < tblSucursal.getRowCount(); i++) {
            if (String.valueOf(tblSucursal.getValueAt(i, 0)).equals(format.getIdTienda())) {
                cboSucursal.setSelectedValue(i);
            }
        }
    }

    private void Cambiar() {
        // The selection is null when the user has no active branch rows.
        if (cboSucursal.getSelectedValue() == null) {
            JOptionPane.showMessageDialog(rootPane, "El usuario no tiene sucursales asignadas", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        int fila = (Integer) cboSucursal.getSelectedValue();
        String sucursal = tblSucursal.getValueAt(fila, 0).toString();
        String almacen = null;
        // The first warehouse of this user and branch is taken, and a later one replaces it only
        // when marked predeterminado. With A (plain), B (default) and C (plain), A is taken, B
        // replaces it and C is skipped, giving B.
        for (EUssAlmacen a : LUssAlmacen.UssAlmacen()) {
            if (a.getId_usuario().trim().equals(idUsuario) && String.valueOf(a.getId_sucursal()).equals(sucursal)
                    && (almacen == null || a.isPredeterminado())) {
                almacen = String.valueOf(a.getId_Almacen());
            }
        }
        // With no assigned warehouse, the lowest id_almacen of the branch is used. If the branch
        // has none, ID_ALMACEN becomes null.
        if (almacen == null) {
            Object min = new DataSet(format.paramsDatabase()).Listar(
                    "select min(id_almacen) from almacen where id_sucursal = ?", Integer.valueOf(sucursal)).getValueAt(0, 0);
            almacen = min == null ? null : min.toString();
        }
        // Only the branch, company and warehouse change, so Id_Usuario and the rest of the session
        // stay as they were.
        frmLogin.Id_Tienda = sucursal;
        frmLogin.ID_EMPRESA = tblSucursal.getValueAt(fila, 6).toString();
        frmLogin.ID_ALMACEN = almacen;
        Gutil.reset();
        dispose();
        cerrarVentanas();
        VentanaPrincipal v = new VentanaPrincipal();
        v.setExtendedState(JFrame.MAXIMIZED_BOTH);
        v.setVisible(true);
    }

    private void CerrarSesion() {
        // Any answer other than OK leaves the session open.
        if (format.Confirm(this, "Aviso", "¿Desea <b>cerrar la sesión</b> de " + format.getUsuario() + "?") != JOptionPane.OK_OPTION) {
            return;
        }
        dispose();
        cerrarVentanas();
        new frmLogin().setVisible(true);
    }

    private static void cerrarVentanas() {
        for (Frame f : Frame.getFrames()) {
            if (f instanceof VentanaPrincipal) {
                f.dispose();
            }
        }
        // pnlRootPane is static, so it is emptied here to keep the next VentanaPrincipal from
        // starting with the old content.
        VentanaPrincipal.pnlRootPane.removeAll();
    }
}
