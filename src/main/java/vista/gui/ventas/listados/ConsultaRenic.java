/*
 * Consultar, or Enter in the DNI field, checks that the number has eight digits and asks
 * LookupClient for /dni/ followed by it. A 200 answer fills the read-only surname and name fields
 * and enables Aceptar. Every search first clears both fields and disables Aceptar, so Aceptar can
 * only follow a successful answer. Any other status shows the service's errorDescription, and an
 * IOException shows the service's base URL with the message. Cancelar, Escape and closing the
 * window all dispose without setting op.
 */
package vista.gui.ventas.listados;

import DevpSoftNet.Components.LookupClient;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Looks an identity card (DNI) up in the identity registry (the service at lookup.url). When the
 * user accepts a person found, op is 1 and dni and nombres hold the card number and the full name
 * (surnames first), for the calling screen to copy.
 */
public class ConsultaRenic extends JDialog {

    /**
     * Set only by Aceptar, like nombres; both stay null when the dialog is cancelled.
     */
    public String dni;
    public String nombres;
    /**
     * 1 only after Aceptar, so a caller that checks op before reading dni and nombres avoids the
     * nulls.
     */
    public int op = 0;

    private final JTextField txtDni = new JTextField(10);
    private final JTextField txtApellidos = new JTextField(28);
    private final JTextField txtNombres = new JTextField(28);
    private final JButton btnBuscar = new JButton("Consultar");
    private final JButton btnAceptar = new JButton("Aceptar");
    private final JButton btnCancelar = new JButton("Cancelar");

    public ConsultaRenic() {
        this(null, true);
    }

    public ConsultaRenic(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        setTitle("Consulta RENIEC");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        // The result fields are filled only from the service answer, never typed.
        txtApellidos.setEditable(false);
        txtNombres.setEditable(false);
        // Disabled until a search succeeds.
        btnAceptar.setEnabled(false);

        JPanel pnlCab = new JPanel(new GridBagLayout());
        pnlCab.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(4, 4, 4, 4);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 0;
        pnlCab.add(new JLabel("DNI :"), c);
        c.gridx = 1;
        pnlCab.add(txtDni, c);
        c.gridx = 2;
        pnlCab.add(btnBuscar, c);
        c.gridx = 0;
        c.gridy = 1;
        pnlCab.add(new JLabel("Apellidos :"), c);
        c.gridx = 1;
        // A width of 2 lets the result field span both the DNI field's column and the button's; it
        // is reset to 1 for the next label, which would otherwise span two cells.
        c.gridwidth = 2;
        pnlCab.add(txtApellidos, c);
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        pnlCab.add(new JLabel("Nombres :"), c);
        c.gridx = 1;
        c.gridwidth = 2;
        pnlCab.add(txtNombres, c);

        JPanel pnlBotones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlBotones.add(btnAceptar);
        pnlBotones.add(btnCancelar);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(pnlCab, BorderLayout.CENTER);
        getContentPane().add(pnlBotones, BorderLayout.SOUTH);

        btnBuscar.addActionListener(this::btnBuscarActionPerformed);
        // Enter in the DNI field runs the same search as the button.
        txtDni.addActionListener(this::btnBuscarActionPerformed);
        btnAceptar.addActionListener(this::btnAceptarActionPerformed);
        btnCancelar.addActionListener(e -> dispose());
        // Escape closes the dialog from anywhere in the window, as Cancelar does.
        getRootPane().registerKeyboardAction(e -> dispose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        pack();
    }

    private void btnBuscarActionPerformed(ActionEvent evt) {
        String numero = txtDni.getText().trim();
        txtApellidos.setText("");
        txtNombres.setText("");
        btnAceptar.setEnabled(false);
        // Only exactly eight digits pass, so "1234567" or "1234567a" is refused before any network
        // call.
        if (!numero.matches("\\d{8}")) {
            JOptionPane.showMessageDialog(this, "Ingrese un DNI de 8 dígitos", "Aviso", JOptionPane.WARNING_MESSAGE);
            txtDni.requestFocus();
            return;
        }
        try {
            Map<String, Object> r = LookupClient.get("/dni/" + numero);
            // _status holds the HTTP code; if errorDescription is absent, String.valueOf shows it
            // as "null".
            if (!Integer.valueOf(200).equals(r.get("_status"))) {
                JOptionPane.showMessageDialog(this, String.valueOf(r.get("errorDescription")), "Aviso", JOptionPane.WARNING_MESSAGE);
                return;
            }
            // Paternal then maternal surname, joined with one space.
            txtApellidos.setText(r.get("apellidoPaterno") + " " + r.get("apellidoMaterno"));
            txtNombres.setText(String.valueOf(r.get("nombres")));
            btnAceptar.setEnabled(true);
            btnAceptar.requestFocus();
        } catch (java.io.IOException e) {
            JOptionPane.showMessageDialog(this, "No se pudo consultar el DNI (" + LookupClient.baseUrl() + "): " + e.getMessage(),
                    "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void btnAceptarActionPerformed(ActionEvent evt) {
        dni = txtDni.getText().trim();
        // Surnames first, then names, with one space between them.
        nombres = txtApellidos.getText() + " " + txtNombres.getText();
        op = 1;
        dispose();
    }
}
