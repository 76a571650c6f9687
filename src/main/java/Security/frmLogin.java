/*
 * Shows the login window and checks the typed user and password against the database. Ingresar
 * runs from the Ingresar button and from Enter in the password field. When a row matches, it fills
 * the static session fields, looks up today's shift and loads the user's data. The handler then
 * disposes the login and opens a maximized VentanaPrincipal. The static fields are global state
 * that other screens read, and frmOpciones overwrites the branch, company and warehouse fields
 * when the user changes branch. main starts the window on the Swing event thread.
 */
package Security;

import TableModel.ListTableModel;
import config.SConfig;
import database.DataSet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import util.Gutil;
import vista.VentanaPrincipal;

/**
 * The start of the program: asks for the user and password, checks them against the database
 * and opens the main window with the session's values in the static fields that the screens read.
 */
public class frmLogin extends JFrame {

    /**
     * These fields stay null until the first successful Ingresar. A failed attempt leaves the
     * earlier values as they were.
     */
    public static String USUARIO;
    public static String Id_Usuario;
    public static String Id_Turno;
    public static String Id_Persona;
    public static String Id_Tienda;
    public static String fecha;
    public static String ID_EMPRESA;
    public static String ID_ALMACEN;

    private final JTextField txtUsuario = new JTextField();
    private final JPasswordField txtClave = new JPasswordField();
    private final JButton btnIngresar = new JButton("Ingresar");
    private final JButton btnSalir = new JButton("Salir");

    public frmLogin() {
        setTitle(SConfig.getInstance().getNombreSistema() + " - Inicio de sesión");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        txtUsuario.setName("txtUsuario");
        txtClave.setName("txtClave");
        btnIngresar.setName("btnIngresar");
        JPanel campos = new JPanel(new GridLayout(2, 2, 8, 8));
        campos.setBorder(BorderFactory.createEmptyBorder(16, 16, 8, 16));
        campos.add(new JLabel("Usuario"));
        campos.add(txtUsuario);
        campos.add(new JLabel("Contraseña"));
        campos.add(txtClave);
        JPanel botones = new JPanel();
        botones.add(btnIngresar);
        botones.add(btnSalir);
        JLabel titulo = new JLabel(SConfig.getInstance().getNombreSistema(), SwingConstants.CENTER);
        titulo.setBorder(BorderFactory.createEmptyBorder(16, 16, 0, 16));
        titulo.setForeground(new Color(0, 51, 102));
        getContentPane().add(titulo, BorderLayout.NORTH);
        getContentPane().add(campos, BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        btnIngresar.addActionListener(this::btnIngresarActionPerformed);
        btnSalir.addActionListener(e -> dispose());
        txtClave.addActionListener(this::btnIngresarActionPerformed);
        getRootPane().setDefaultButton(btnIngresar);
        setPreferredSize(new Dimension(360, 200));
        pack();
        setLocationRelativeTo(null);
    }

    private void btnIngresarActionPerformed(ActionEvent evt) {
        // Only the user name is trimmed. Spaces typed in the password are kept and sent as part of
        // it.
        String usuario = txtUsuario.getText().trim();
        String clave = new String(txtClave.getPassword());
        // Empty input is rejected here, before any database query runs.
        if (usuario.isEmpty() || clave.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Ingrese el usuario y la contraseña", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (!Ingresar(usuario, clave)) {
            JOptionPane.showMessageDialog(this, "Usuario o contraseña incorrectos", "Aviso", JOptionPane.ERROR_MESSAGE);
            // After a failed attempt only the password is cleared, so the user name can be
            // retried.
            txtClave.setText("");
            txtClave.requestFocus();
            return;
        }
        // The session fields were already set by Ingresar, so the new VentanaPrincipal can read
        // them as it builds.
        dispose();
        VentanaPrincipal v = new VentanaPrincipal();
        v.setExtendedState(JFrame.MAXIMIZED_BOTH);
        v.setVisible(true);
    }

    /** Checks the user and password; when they match, sets the session's fields. */
    static boolean Ingresar(String usuario, String clave) {
        // The user name is compared case-insensitively through upper on both sides, and the
        // password is compared as md5 of the typed text computed in the query. Only rows with
        // id_estado = 1 match, and both values are passed as query parameters.
        ListTableModel t = new DataSet().Listar(
                "select id_usuario, usuario, id_persona, id_sucursal, id_empresa, id_almacen from v_usuario_login"
                + " where upper(usuario) = upper(?) and clave = md5(?) and id_estado = 1", usuario, clave);
        // With no matching row it returns false without touching any session field.
        if (t.getRowCount() == 0) {
            return false;
        }
        // Only the first row is read, and only Id_Usuario is trimmed.
        Id_Usuario = String.valueOf(t.getValueAt(0, 0)).trim();
        USUARIO = String.valueOf(t.getValueAt(0, 1));
        Id_Persona = String.valueOf(t.getValueAt(0, 2));
        Id_Tienda = String.valueOf(t.getValueAt(0, 3));
        ID_EMPRESA = String.valueOf(t.getValueAt(0, 4));
        ID_ALMACEN = String.valueOf(t.getValueAt(0, 5));
        // fecha is the client's current date as yyyy-MM-dd. The shift query below uses the
        // database's current_date instead.
        fecha = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ListTableModel turno = new DataSet().Listar(
                "select id_turno from v_turno_colaborador where id_colaborador = ? and fecha = current_date", Id_Persona);
        // When the person has no shift for today, Id_Turno is null.
        Id_Turno = turno.getRowCount() > 0 ? String.valueOf(turno.getValueAt(0, 0)) : null;
        // Gutil.reset and LUsuario run only after every session field above is set.
        Gutil.reset();
        LUsuario.LUsuario(Id_Usuario, new Gutil().paramsDatabase());
        return true;
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> new frmLogin().setVisible(true));
    }
}
