/*
 * Collects a carrier, plate, date and note, and lists the company's active sales guides that no
 * voucher carries yet. It saves the ticked guides as one load voucher through
 * LogGuiaventas.GrabarValeCarga. Pressing Enter in the document field looks the carrier up and
 * fills Id_Transportista, the name and the plate. ListarGuias runs once while the dialog is built
 * and keeps the view rows in tblGuia, row for row with the grid, so Grabar can read each ticked
 * row's column 10 from tblGuia at the same index.
 */
package vista.gui.almacen;

import Security.frmLogin;
import TableModel.ListTableModel;
import com.toedter.calendar.JDateChooser;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.text.SimpleDateFormat;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.ident.almacen.IdGuia;
import sysgrif.ident.mantenimiento.IdTransportista;
import sysgrif.logic.almacen.LogGuiaventas;
import sysgrif.logic.mantenimiento.LogTransportista;
import util.Gutil;

/**
 * A load voucher: the carrier (typed by document), its plate, the date and the active sales guides
 * not yet loaded, of which the ticked ones go on the voucher.
 */
public class frmNewValeCarga extends JDialog {

    private final Gutil format = new Gutil();
    /**
     * This stays empty until a lookup finds a carrier and is reset to empty when a lookup fails;
     * Grabar sends whatever it holds at that moment.
     */
    String Id_Transportista = "";
    JTextField txtDoctransportista = new JTextField(11);
    JTextField txtTransportista = new JTextField(28);
    JTextField txtPlaca = new JTextField(8);
    JDateChooser txtFecha = new JDateChooser(new java.util.Date());
    JTextField txtGlosa = new JTextField(30);
    ModelClass ModelGuias = new ModelClass();
    JTable tblGuias = new JTable(ModelGuias);
    JButton btnGrabar = new JButton("Grabar");
    private ListTableModel tblGuia = new ListTableModel();

    public frmNewValeCarga() {
        this(null, true);
    }

    public frmNewValeCarga(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Vale de carga");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        for (String c : new String[]{"Sel", "Guía", "Fecha", "Distinatario", "Pto.Llegada"}) {
            ModelGuias.addColumn(c);
        }
        ModelGuias.setEditable(0);
        // Column 0 gets the table's Boolean editor and renderer so Sel shows as a checkbox. Rows
        // start with false, so the column keeps Boolean values, and Grabar's Boolean.TRUE test
        // depends on that.
        tblGuias.getColumnModel().getColumn(0).setCellEditor(tblGuias.getDefaultEditor(Boolean.class));
        tblGuias.getColumnModel().getColumn(0).setCellRenderer(tblGuias.getDefaultRenderer(Boolean.class));
        txtTransportista.setEditable(false);
        JPanel cab = new JPanel(new java.awt.GridLayout(2, 1));
        JPanel f1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        f1.add(new JLabel("Transportista"));
        f1.add(txtDoctransportista);
        f1.add(txtTransportista);
        f1.add(new JLabel("Placa"));
        f1.add(txtPlaca);
        JPanel f2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        f2.add(new JLabel("Fecha"));
        txtFecha.setPreferredSize(new java.awt.Dimension(120, 22));
        f2.add(txtFecha);
        f2.add(new JLabel("Glosa"));
        f2.add(txtGlosa);
        cab.add(f1);
        cab.add(f2);
        JPanel pie = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pie.add(btnGrabar);
        getContentPane().add(cab, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tblGuias), BorderLayout.CENTER);
        getContentPane().add(pie, BorderLayout.SOUTH);
        // A JTextField fires its action listener on Enter, so the carrier lookup runs then and not
        // on every keystroke.
        txtDoctransportista.addActionListener(e -> Transportista());
        btnGrabar.addActionListener(e -> Grabar());
        ListarGuias();
        setSize(760, 420);
    }

    void Transportista() {
        IdTransportista IdT = new IdTransportista();
        // The trimmed document has its single quotes doubled so that it stays inside the SQL
        // string literal of the condition.
        IdT.setCondicion("where nro_documento='" + txtDoctransportista.getText().trim().replace("'", "''") + "'");
        ListTableModel t = new LogTransportista(format.paramsDatabase()).v__transportista(IdT);
        if (t.getRowCount() > 0) {
            // v__transportista: 0 id, 2 name, 7 plate
            Id_Transportista = t.getValueAt(0, 0).toString();
            txtTransportista.setText(String.valueOf(t.getValueAt(0, 2)));
            txtPlaca.setText(String.valueOf(t.getValueAt(0, 7)));
        } else {
            // When nothing matches, the id and name are cleared but the plate keeps whatever it
            // held before.
            Id_Transportista = "";
            txtTransportista.setText("");
        }
    }

    /** The active sales guides of the company that no voucher carries yet. */
    void ListarGuias() {
        IdSistema IdS = new IdSistema();
        // Only the 200 most recent guides by date are offered.
        IdS.setCondicion(" where id_empresa = " + format.getIdEmpresa() + " and tipo = 'GV' and id_estado = 1 and id_valecarga is null "
                + "order by fecha desc limit 200");
        tblGuia = new LogGuiaventas(format.paramsDatabase()).v_guiaremisionventa(IdS);
        // The grid is emptied before refilling so that a repeated call does not append rows, and
        // the grid stays index-aligned with tblGuia.
        ModelGuias.setRowCount(0);
        for (int i = 0; i < tblGuia.getRowCount(); i++) {
            ModelGuias.addRow(new Object[]{false, tblGuia.getValueAt(i, 0), tblGuia.getValueAt(i, 1), tblGuia.getValueAt(i, 2),
                tblGuia.getValueAt(i, 4)});
        }
    }

    void Grabar() {
        // A checkbox still in edit mode has not yet written its value to the model. Stopping the
        // edit first makes the last click count.
        if (tblGuias.isEditing()) {
            tblGuias.getCellEditor().stopCellEditing();
        }
        StringBuilder guias = new StringBuilder();
        for (int i = 0; i < ModelGuias.getRowCount(); i++) {
            if (Boolean.TRUE.equals(ModelGuias.getValueAt(i, 0))) {
                // This builds a comma list of the ticked guides' column-10 values. For example,
                // ticks on rows 0 and 2 holding 15 and 27 give 15,27, and no ticks give an empty
                // string.
                guias.append(guias.length() == 0 ? "" : ",").append(tblGuia.getValueAt(i, 10));
            }
        }
        IdGuia IdG = new IdGuia();
        IdG.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        IdG.setId_transportista(Id_Transportista);
        IdG.setPlacatransporte(txtPlaca.getText().trim());
        // This date carries the time of day as yyyy-MM-dd HH:mm:ss, or is empty when no date is
        // chosen.
        IdG.setFecha(txtFecha.getDate() == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(txtFecha.getDate()));
        IdG.setGlosa(txtGlosa.getText());
        IdG.setId_usuario(frmLogin.Id_Usuario);
        IdG.setDoc_referencia(guias.toString());
        Object[] obj = new LogGuiaventas(format.paramsDatabase()).GrabarValeCarga(IdG);
        // A first element of Ok, in any letter case, closes the dialog. Anything else is shown as
        // the error, and the dialog stays open.
        if ("Ok".equalsIgnoreCase(String.valueOf(obj[0]))) {
            JOptionPane.showMessageDialog(this, "Operación procesada exitosamente ...!!!");
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, obj[0], "Información del sistema", JOptionPane.ERROR_MESSAGE);
        }
    }
}
