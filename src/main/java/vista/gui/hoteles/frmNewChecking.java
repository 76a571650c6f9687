/*
 * Fills a check-in form in one of two ways. The map constructor fills it for a new stay in a free
 * room, with op 1, the room's price as the default, and today and tomorrow as the dates. The row
 * constructor fills it from a check-in row to edit that stay, with op 2 and the order, branch and
 * room ids taken from columns of the row. The guest is set only by a document lookup on Enter,
 * which fills idCliente. Grabar refuses to save without idCliente or either date. It then packs
 * the form and the shared ids into an ECheckIn for GrabarCheckIn and closes on "Ok".
 */
package vista.gui.hoteles;

import Hotel.ECheckIn;
import Hotel.LHotel;
import Security.frmLogin;
import TableModel.ListTableModel;
import com.toedter.calendar.JDateChooser;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import sistema.IdSistema;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.planillas.LogPersona;
import util.Gutil;

/**
 * The check-in of a guest in a room of the planning: the guest (by document; a new one is
 * registered with frmNewHuesped), the days in and out, the guests and the price of a night. Saved
 * as the room's pre-sale. Opened new for a free room ("Id", "Habitacion", "TipoHabitacion") or to
 * edit the stay of a taken one (a row of V_CABCHECKIN).
 */
public class frmNewChecking extends JDialog {

    Gutil format = new Gutil();
    /**
     * 1 for a new stay; the row constructor sets it to 2, and Grabar passes it on unchanged.
     */
    private int op = 1;
    /**
     * Stays 0 for a new stay; only the row constructor sets it.
     */
    private int idPedido;
    private int idSucursal;
    private int idHabitacion;
    /**
     * Null until a guest is found; Grabar refuses to save while it is null.
     */
    private String idCliente;

    public frmNewChecking() {
        // An empty map gives room id "0" and an empty room label.
        this(null, true, null, null, new java.util.HashMap<String, Object>());
    }

    public frmNewChecking(Frame parent, boolean modal, Object tipoOperacion, Object tipoDocumento, Map<String,Object> params) {
        super(parent, modal);
        // Must run first: it creates the fields that the following lines fill, which would
        // otherwise be null.
        initComponents();
        idSucursal = Integer.valueOf(format.getIdTienda());
        // "0" is used when the key is absent. The value is turned into text first, so an Integer
        // or a String both parse, while a key mapped to null gives "null" and
        // NumberFormatException.
        idHabitacion = Integer.valueOf(String.valueOf(params.getOrDefault("Id", "0")));
        lblHabitacion.setText("Habitación " + params.getOrDefault("Habitacion", "") + " - " + params.getOrDefault("TipoHabitacion", ""));
        IdSistema IdS = new IdSistema();
        IdS.setCondicion(" where id_habitacion = " + idHabitacion);
        ListTableModel t = new LHotel(format.paramsDatabase()).v_habitacion(IdS);
        // The room's price is column 3 of its row in the room view; a room id with no row gives
        // 0.00.
        txtPrecio.setText(t.getRowCount() > 0 ? t.getValueAt(0, 3).toString() : "0.00");
        txtFecIngreso.setDate(format.getDateOfDay());
        // The exit date is 24 hours (86,400,000 ms) after the entry date.
        txtFecSalida.setDate(new Date(format.getDateOfDay().getTime() + 24L * 3600 * 1000));
    }

    /** Edits the stay of row row of the check-ins (V_CABCHECKIN). */
    public frmNewChecking(Frame parent, boolean modal, Object tipoOperacion, Object tipoDocumento, int row, ListTableModel data,
            int tipo, int opcion) {
        super(parent, modal);
        initComponents();
        op = 2;
        // Columns 26 to 28 are the stay's order, branch and room ids; Grabar sends them back so
        // the edit updates that stay.
        idPedido = Integer.valueOf(data.getValueAt(row, 26).toString());
        idSucursal = Integer.valueOf(data.getValueAt(row, 27).toString());
        idHabitacion = Integer.valueOf(data.getValueAt(row, 28).toString());
        lblHabitacion.setText("Habitación " + data.getValueAt(row, 29) + " - " + data.getValueAt(row, 30) + "  (" + data.getValueAt(row, 0) + ")");
        txtDocHuesped.setText(data.getValueAt(row, 2).toString());
        txtHuesped.setText(data.getValueAt(row, 3).toString());
        // The guest id is taken from column 18, so an edit can be saved without looking the guest
        // up again.
        idCliente = data.getValueAt(row, 18).toString();
        // Columns 32 and 33 may come as Date objects or as text; fecha turns either into a Date.
        txtFecIngreso.setDate(fecha(data.getValueAt(row, 32)));
        txtFecSalida.setDate(fecha(data.getValueAt(row, 33)));
        txtPrecio.setText(data.getValueAt(row, 35).toString());
        txtHuespedes.setText(data.getValueAt(row, 38).toString());
        txtObservaciones.setText(data.getValueAt(row, 39).toString());
    }

    private static Date fecha(Object o) {
        // Any Date, including java.sql.Date and Timestamp, is returned unchanged. Other values are
        // cut to their first ten characters, which must be in yyyy-mm-dd form for valueOf, else
        // IllegalArgumentException. Text shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        return o instanceof Date ? (Date) o : java.sql.Date.valueOf(o.toString().substring(0, 10));
    }

    /** The guest whose document was typed; an unknown one is refused. */
    private void BuscarHuesped() {
        IdPersona IdPer = new IdPersona();
        // The document is trimmed and its quotes doubled. Only persons with id_estado 1 are looked
        // up, and the first match is used: column 0 is its id, column 2 its name.
        IdPer.setCondicion(" where doc_persona = '" + txtDocHuesped.getText().trim().replace("'", "''") + "' and id_estado = 1");
        ListTableModel t = new LogPersona(format.paramsDatabase()).v_persona(IdPer);
        if (t.getRowCount() > 0) {
            idCliente = t.getValueAt(0, 0).toString();
            txtHuesped.setText(t.getValueAt(0, 2).toString());
        } else {
            // Clearing the id on a miss keeps the guest found earlier from being saved under a
            // document the user has since changed.
            idCliente = null;
            txtHuesped.setText("");
            JOptionPane.showMessageDialog(rootPane, "El huésped no está registrado", "Aviso", JOptionPane.WARNING_MESSAGE);
        }
    }

    private void NuevoHuesped() {
        // Modal, so setVisible blocks until it closes. Nothing here reads the new guest back, so
        // the user then types the document and presses Enter.
        frmNewHuesped f = new frmNewHuesped(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
    }

    private void Grabar() {
        if (idCliente == null) {
            JOptionPane.showMessageDialog(rootPane, "Ingrese el huésped", "Aviso", JOptionPane.WARNING_MESSAGE);
            txtDocHuesped.requestFocus();
            return;
        }
        // Only presence is checked, not the order of the two dates.
        if (txtFecIngreso.getDate() == null || txtFecSalida.getDate() == null) {
            JOptionPane.showMessageDialog(rootPane, "Ingrese las fechas de ingreso y salida", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        ECheckIn ck = new ECheckIn();
        ck.setOp(op);
        ck.setId_pedido(idPedido);
        ck.setId_sucursal(idSucursal);
        ck.setId_habitacion(idHabitacion);
        ck.setId_cliente(idCliente);
        ck.setFecha_ingreso(new java.sql.Date(txtFecIngreso.getDate().getTime()));
        ck.setFecha_salida(new java.sql.Date(txtFecSalida.getDate().getTime()));
        // Every non-digit is dropped and "0" is put in front, so "2 pers." gives "02", which is 2.
        // An empty field gives 0. More than ten digits overflows int and throws
        // NumberFormatException.
        ck.setHuespedes(Integer.valueOf("0" + txtHuespedes.getText().trim().replaceAll("[^0-9]", "")));
        // new BigDecimal throws NumberFormatException when the unformatted price is not a number.
        ck.setPrecio(new BigDecimal(format.QuitarFormatNumer(txtPrecio.getText())));
        ck.setObservaciones(txtObservaciones.getText().trim());
        // User and seller come from the static fields that the login screen holds.
        ck.setId_usuario(frmLogin.Id_Usuario);
        ck.setId_vendedor(frmLogin.Id_Persona);
        Object[] obj = new LHotel(format.paramsDatabase()).GrabarCheckIn(ck);
        // On any answer but "Ok", the whole array is shown and the dialog stays open so the user
        // can correct the form.
        if (obj[0].equals("Ok")) {
            JOptionPane.showMessageDialog(rootPane, "Registro procesado con exito");
            dispose();
        } else {
            JOptionPane.showMessageDialog(rootPane, obj, "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void initComponents() {
        setTitle("Check In");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        lblHabitacion = new JLabel();
        lblHabitacion.setFont(new Font("Tahoma", Font.BOLD, 16));
        lblHabitacion.setBorder(BorderFactory.createEmptyBorder(8, 8, 4, 8));
        txtDocHuesped = new JTextField();
        // Enter here is the only way to set the guest; txtHuesped is read-only, so the name shown
        // always comes from a lookup.
        txtDocHuesped.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    BuscarHuesped();
                }
            }
        });
        txtHuesped = new JTextField();
        txtHuesped.setEditable(false);
        btnNuevoHuesped = new JButton("Nuevo huésped");
        btnNuevoHuesped.addActionListener(e -> NuevoHuesped());
        txtFecIngreso = new JDateChooser();
        txtFecSalida = new JDateChooser();
        txtHuespedes = new JTextField("1");
        txtPrecio = new JTextField();
        txtObservaciones = new JTextField();
        // Zero rows with two columns lets the grid grow one row per label and field pair. The
        // empty label keeps the button in the field column.
        JPanel cab = new JPanel(new GridLayout(0, 2, 6, 4));
        cab.setBorder(BorderFactory.createEmptyBorder(4, 8, 8, 8));
        cab.add(new JLabel("D.N.I / R.U.C. del huésped (Enter) :"));
        cab.add(txtDocHuesped);
        cab.add(new JLabel("Huésped :"));
        cab.add(txtHuesped);
        cab.add(new JLabel(""));
        cab.add(btnNuevoHuesped);
        cab.add(new JLabel("Fecha de ingreso :"));
        cab.add(txtFecIngreso);
        cab.add(new JLabel("Fecha de salida :"));
        cab.add(txtFecSalida);
        cab.add(new JLabel("Nro. de huéspedes :"));
        cab.add(txtHuespedes);
        cab.add(new JLabel("Precio por noche :"));
        cab.add(txtPrecio);
        cab.add(new JLabel("Observaciones :"));
        cab.add(txtObservaciones);
        btnGrabar = new JButton("Grabar");
        btnSalir = new JButton("Salir");
        btnGrabar.setPreferredSize(new Dimension(110, 38));
        btnSalir.setPreferredSize(new Dimension(110, 38));
        btnGrabar.addActionListener(e -> Grabar());
        btnSalir.addActionListener(e -> dispose());
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(btnGrabar);
        botones.add(btnSalir);
        getContentPane().add(lblHabitacion, BorderLayout.NORTH);
        getContentPane().add(cab, BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        // initComponents packs at this size before the constructors fill in the values.
        setPreferredSize(new Dimension(520, 380));
        pack();
    }

    private JLabel lblHabitacion;
    private JTextField txtDocHuesped, txtHuesped, txtHuespedes, txtPrecio, txtObservaciones;
    private JDateChooser txtFecIngreso, txtFecSalida;
    private JButton btnNuevoHuesped, btnGrabar, btnSalir;
}
