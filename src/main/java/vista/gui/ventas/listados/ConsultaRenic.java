package vista.gui.ventas.listados;

import config.SConfig;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import org.json.JSONObject;

/**
 * Looks up a person by identity card (DNI) in the identity service (setting consulta.url, GET
 * /dni/{number} answering {"dni", "nombres"}). Aceptar after a match leaves op = 1 with dni and
 * nombres for the caller.
 */
public class ConsultaRenic extends JDialog {

    public String dni;
    public String nombres;
    public int op = 0;

    private final JTextField txtDni = new JTextField(10);
    private final JLabel lblNombres = new JLabel(" ");

    public ConsultaRenic() {
        this(null, true);
    }

    public ConsultaRenic(Frame p0, boolean p1) {
        super(p0, p1);
        setTitle("Consulta RENIEC");
        txtDni.setName("txtDni");
        JButton btnBuscar = new JButton("Buscar");
        btnBuscar.setName("btnBuscar");
        JButton btnAceptar = new JButton("Aceptar");
        btnAceptar.setName("btnAceptar");
        JButton btnCancelar = new JButton("Cancelar");
        JPanel datos = new JPanel(new GridLayout(0, 2, 6, 6));
        datos.add(new JLabel("DNI"));
        datos.add(txtDni);
        datos.add(new JLabel("Nombres"));
        datos.add(lblNombres);
        JPanel botones = new JPanel();
        botones.add(btnBuscar);
        botones.add(btnAceptar);
        botones.add(btnCancelar);
        getContentPane().add(datos, BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        btnBuscar.addActionListener(e -> Buscar());
        txtDni.addActionListener(e -> Buscar());
        btnAceptar.addActionListener(e -> {
            if (nombres != null) {
                op = 1;
                dispose();
            }
        });
        btnCancelar.addActionListener(e -> dispose());
    }

    private void Buscar() {
        nombres = null;
        lblNombres.setText(" ");
        String numero = txtDni.getText().trim();
        if (!numero.matches("\\d{8}")) {
            JOptionPane.showMessageDialog(this, "Ingrese un DNI de 8 dígitos", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        try {
            HttpURLConnection cn = (HttpURLConnection) new URL(
                    SConfig.getInstance().get("consulta.url", "http://localhost:8091") + "/dni/" + numero).openConnection();
            cn.setConnectTimeout(5000);
            cn.setReadTimeout(10000);
            if (cn.getResponseCode() != 200) {
                JOptionPane.showMessageDialog(this, "No se encontró el DNI " + numero, "Aviso", JOptionPane.WARNING_MESSAGE);
                return;
            }
            try (InputStream in = cn.getInputStream(); Scanner sc = new Scanner(in, StandardCharsets.UTF_8.name())) {
                JSONObject o = new JSONObject(sc.useDelimiter("\\A").next());
                dni = o.getString("dni");
                nombres = o.getString("nombres");
                lblNombres.setText(nombres);
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "No se pudo consultar el DNI: " + e.getMessage(), "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }
}
