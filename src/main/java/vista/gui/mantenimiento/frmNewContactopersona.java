/*
 * Collects and saves one person's contact data through a modal Swing dialog. Identity, address and
 * work fields sit on the top panel, and spouse details sit on a tab below. Typing a document
 * number and pressing Enter, or opening the dialog with a filter, looks the contact up in the
 * shared LContacto list; a match fills the form and switches the pending save from insert mode (op
 * 1) to update mode (op 2) with that contact's id. District and route ids are resolved by
 * SwingWorker queries against v_ubigeo and v_zona_sector, which fall back to modal picker dialogs
 * when no row matches. Saving runs ValidateForm, then Grabar sends an IdContacto to LogContacto;
 * on success the returned values land in data, acepta becomes 1 and the dialog hides so its opener
 * can read both. Enter and the arrow keys move focus along a fixed chain through both panels.
 */
package vista.gui.mantenimiento;

import Components.ComboBox.ComboBoxModel;
import Components.DisabledGlassPane;
import Components.JTextFieldHint;

import Security.frmLogin;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ListTableModel;

import Utils.DateTime;

import Ventas.EContacto;
import Ventas.LContacto;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

import sistema.IdSistema;

import sysgrif.ident.mantenimiento.IdContacto;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.mantenimiento.LogContacto;
import sysgrif.logic.mantenimiento.LogSector;

import util.Gutil;

import vista.gui.listados.frmListadoUbigeos;
import vista.gui.listados.frmListadoZonaSector;

/**
 * Keeps no model object of its own: the form fields are the working state, read by Grabar and
 * written by Editar, the lookup workers and the picker dialogs, while op and ID_CONTACTO decide
 * whether the save inserts or updates.
 */
public class frmNewContactopersona extends JDialog {

    /**
     * Province name that CargaUbigeo adds to its district-name lookup (op_ini 2), trimmed and
     * upper-cased, so only a district of that province can match.
     */
    private String provincia;
    private int op_show;
    /**
     * Hint texts for txtDireccion and txtReferencias. As instance initializers they run right
     * after super(parent, modal) and before initComponents, so both strings are already set when
     * the hint fields are built.
     */
    String TituloDireccion = "Direccion ..!!";
    String TituloReferencia = "Referencias del contacto de como llegar a la direccion proporcionada";
    /**
     * Rebuilt on every Grabar call, so nothing from an earlier save carries over into the next
     * request object.
     */
    private IdContacto IdC;
    private LogContacto LogC;
    /**
     * Save mode handed to IdContacto.setOp: 1 until Editar finds a contact, then 2. It also
     * decides whether CargaZonaSector fills in the district from the route row.
     */
    private int op = 1;
    /**
     * Id of the contact loaded by Editar, or null in insert mode; Grabar passes it unchanged, so
     * an update targets the contact found by the last lookup.
     */
    private String ID_CONTACTO;
    /**
     * Shared helper used for database parameters, message dialogs, button styling, and the store
     * and company ids read in Grabar.
     */
    Gutil format = new Gutil();
    /**
     * Models keyed by the numbers given to Add in llenarTables; Editar selects an entry by a
     * stored id, and Grabar reads the selected value back as an Integer.
     */
    ComboBoxModel cbpVivienda;
    ComboBoxModel cboEstadoCivil;
    /**
     * Filled by a successful Grabar with the seven values returned after the status, with double
     * quotes removed; the opener reads it after the modal dialog hides. Shown code only appends to
     * it and never clears it.
     */
    public ArrayList data = new ArrayList();
    /**
     * Becomes 1 only after a successful save; closing with Salir or the title bar leaves it at 0,
     * which lets the opener tell an accepted save from a cancel.
     */
    public int acepta = 0;
    int op_inidir;

    /**
     * Creates new form frmNewContactopersona
     */
    public frmNewContactopersona(java.awt.Frame parent, boolean modal) {
        // initComponents must run first because every later step touches the widgets it creates;
        // the models from llenarTables then replace the placeholder combo models it set.
        super(parent, modal);
        initComponents();
        pnlButton.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        desplazamientos();
        llenarTables();
    }

    /**
     * Opens the dialog already pointed at a contact. llenarTables runs before Editar because
     * Editar selects combo entries through cboEstadoCivil and cbpVivienda, which are null until
     * llenarTables creates them.
     */
    public frmNewContactopersona(java.awt.Frame parent, boolean modal, String filtro) {
        super(parent, modal);
        initComponents();
        llenarTables();
        pnlButton.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(153, 153, 153)));
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        desplazamientos();
        // The filter is shown as given and handed to Editar untrimmed, whereas a lookup from the
        // keyboard trims it first.
        txtNroDoc.setText(filtro);
        Editar(filtro);
    }

    /**
     * Looks up the contact whose DNI, trimmed, matches filtro, ignoring case, in the list returned
     * by LContacto.Contacto(), and loads it into the form. Every match is written in turn, so the
     * last match wins. With no match, op returns to 1, ID_CONTACTO is cleared and the fields are
     * left untouched.
     */
    private void Editar(String filtro) {
        System.err.println("**");
        // Filter applies the predicate to each element of the list that LContacto.Contacto()
        // returns; the stderr lines only trace each compared DNI.
        List<EContacto> search = UtilsClass.Filter(LContacto.Contacto(), new Predicate<EContacto>() {
            public boolean CompareObject(EContacto o) {
                System.err.println("**" + o.getDni());
                // Only the stored DNI is trimmed. Stored "12345678 " matches filtro "12345678",
                // but filtro " 12345678" with a leading space matches nothing.
                return o.getDni().trim().equalsIgnoreCase(filtro);
            }
        });
        // On a miss the form fields are not cleared, so a save right after a miss inserts a new
        // contact with whatever values are still on screen.
        op = 1;
        ID_CONTACTO = null;
        for (EContacto Ec : search) {
            ID_CONTACTO = Ec.getId_contacto();
            op = 2;
            txtApellidos.setText(Ec.getApellidos());
            txtNombres.setText(Ec.getNombres());
            txtRazonComercial.setText(Ec.getRazon_comercial());
            txtDireccion.setText(Ec.getDireccion());
            // Ubigeo and sector names are upper-cased for display. Their ids go to txtIdUbigeo and
            // txtIdRuta, and the numeric sector id is turned into text by concatenation with an
            // empty string.
            txtUbigeo.setText(Ec.getUbigeo().toUpperCase());
            txtRuta.setText(Ec.getSector().toUpperCase());
            txtIdUbigeo.setText(Ec.getId_ubigeo());
            txtIdRuta.setText(Ec.getId_sector() + "");
            txtTelefono.setText(Ec.getTelefono());
            txtCelular.setText(Ec.getCelular());
            txtRpm.setText(Ec.getRpm());
            txtRpc.setText(Ec.getRpc());

            //Datos Laborales
            txtOcupacionGar.setText(Ec.getOcupacion());
            txtLugarTrabGar.setText(Ec.getLugar());
            txtDirTrabGar.setText(Ec.getDirecc_trabajo());
            txtTrabActualGar.setText(Ec.getTrabajo_actual());
            txtCargoGar.setText(Ec.getCargo());
            txtAntiguedadGar.setText(Ec.getAntiguedad());
            // The four income values are written with toString, so they must be non-null here;
            // Grabar later parses the same fields back with new BigDecimal.
            txtOtrosIngGar.setText(Ec.getOtros_ingresos().toString());
            txtIngMensualGar.setText(Ec.getIng_mensual().toString());
            txtReferencias.setText(Ec.getRef_direccion());
            txtDniGarCony.setText(Ec.getDni_conyuge());
            txtNomGarCony.setText(Ec.getNomape_conyuge());
            txtTrabActualGarCony.setText(Ec.getTrabactual_conyuge());
            txtAntiguedadGarCony.setText(Ec.getAntiguedad_conyuge());
            txtCargoGarCony.setText(Ec.getCargo_conyuge());
            txtTlfGarony.setText(Ec.getTelefono_conyuge());
            txtIngMensualGarCony.setText(Ec.getIngmensual_conyugue().toString());
            txtOtrosIngGarCony.setText(Ec.getOtrosing_conyugue().toString());
            // Timestamp.valueOf needs text in the form yyyy-[m]m-[d]d hh:mm:ss[.f...] and throws
            // IllegalArgumentException otherwise. With no stored date, the chooser keeps its
            // previous value.
            if (Ec.getFec_nac() != null) {
                txtFecNac.setDate(Timestamp.valueOf(Ec.getFec_nac()));
            }

            System.err.println("Et :" + Ec.getId_estadocivil());
            System.err.println("Tv :" + Ec.getId_tipvivienda());
            // Selection is by stored id, not by label, so a stored id that was never added in
            // llenarTables has no entry to select.
            cboEstadoCivil.setSelectedValue(Ec.getId_estadocivil());
            cbpVivienda.setSelectedValue(Ec.getId_tipvivienda());
        }
    }

    private void llenarTables() {

        // Replaces the placeholder string models from initComponents with keyed models; each Add
        // pairs the id that is saved with the label that is shown.
        cbpVivienda = new ComboBoxModel();
        cbpVivienda.Add(1, "PROPIA");
        cbpVivienda.Add(2, "ALQUILADA");
        cbpVivienda.Add(3, "FAMILIAR");
        cmbTipViviendaGarante.setModel(cbpVivienda);

        cboEstadoCivil = new ComboBoxModel();
        // The civil-status list starts at key 0 while the housing list starts at 1, so a stored
        // housing id of 0 has no entry to select.
        cboEstadoCivil.Add(0, "NINGUNO");
        cboEstadoCivil.Add(1, "SOLTERO");
        cboEstadoCivil.Add(2, "CASADO");
        cboEstadoCivil.Add(3, "CONVIVIENTE");
        cboEstadoCivil.Add(4, "VIUDO");
        cboEstadoCivil.Add(5, "DIVORSIADO");
        cmbEstdCivGarante.setModel(cboEstadoCivil);

    }

    /**
     * Styles the button panel through Gutil.MetroButton and attaches the focus-chain key listener
     * to the fields of both panels; both constructors call it after initComponents.
     */
    private void desplazamientos() {
        format.MetroButton(pnlButton);

        // getComponents returns only the direct children of a panel. The null layout adds every
        // field straight to pnlGarante or pnlConyugueGarante, so each field, and each label too,
        // gets the listener that forwards key presses to Teclas; the buttons on pnlButton do not.
        Component[] componentes = pnlGarante.getComponents();
        for (Component componente : componentes) {
            componente.addKeyListener(new KeyAdapter() {
                public void keyPressed(java.awt.event.KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
        Component[] cmptelf = pnlConyugueGarante.getComponents();
        for (Component cmptelf1 : cmptelf) {
            cmptelf1.addKeyListener(new KeyAdapter() {
                public void keyPressed(java.awt.event.KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }

    // Navegación entre campos con Enter y las flechas
    private void Teclas(KeyEvent evt) {
        // Enter or Down moves forward: txtNroDoc, surnames, names, trade name, address, district
        // id, route id, references, txtTelefono, txtCelular, txtRpm, txtRpc, birth date,
        // civil-status combo, occupation, housing combo, then the work fields and on into the
        // spouse tab. The ifs are not chained with else, yet one key press moves focus only once,
        // because the event source stays the same component for every test.
        if ((evt.getKeyCode() == KeyEvent.VK_ENTER) || (evt.getKeyCode() == KeyEvent.VK_DOWN)) {
            if (evt.getSource() == this.txtNroDoc) {
                this.txtApellidos.requestFocus();
            }
            if (evt.getSource() == this.txtApellidos) {
                this.txtNombres.requestFocus();
            }
            if (evt.getSource() == this.txtNombres) {
                this.txtRazonComercial.requestFocus();
            }
            if (evt.getSource() == this.txtRazonComercial) {
                this.txtDireccion.requestFocus();
            }
            if (evt.getSource() == this.txtDireccion) {
                this.txtIdUbigeo.requestFocus();
            }
            if (evt.getSource() == this.txtIdUbigeo) {
                this.txtIdRuta.requestFocus();
            }
            if (evt.getSource() == this.txtIdRuta) {
                this.txtReferencias.requestFocus();
            }
            if (evt.getSource() == this.txtReferencias) {
                this.txtTelefono.requestFocus();
            }
            if (evt.getSource() == this.txtTelefono) {
                this.txtCelular.requestFocus();
            }
            if (evt.getSource() == this.txtCelular) {
                this.txtRpm.requestFocus();
            }
            if (evt.getSource() == this.txtRpm) {
                this.txtRpc.requestFocus();
            }
            if (evt.getSource() == this.txtRpc) {
                this.txtFecNac.requestFocus();
            }
            if (evt.getSource() == this.txtFecNac) {
                this.cmbEstdCivGarante.requestFocus();
            }
            // From occupation the chain goes to the housing combo; the two combos move on only
            // with Enter or Right, which the next block handles.
            if (evt.getSource() == this.txtOcupacionGar) {
                this.cmbTipViviendaGarante.requestFocus();
            }
            if (evt.getSource() == this.txtLugarTrabGar) {
                this.txtDirTrabGar.requestFocus();
            }
            if (evt.getSource() == this.txtDirTrabGar) {
                this.txtTrabActualGar.requestFocus();
            }
            if (evt.getSource() == this.txtTrabActualGar) {
                this.txtCargoGar.requestFocus();
            }
            if (evt.getSource() == this.txtCargoGar) {
                this.txtAntiguedadGar.requestFocus();
            }
            if (evt.getSource() == this.txtAntiguedadGar) {
                this.txtIngMensualGar.requestFocus();
            }
            if (evt.getSource() == this.txtIngMensualGar) {
                this.txtOtrosIngGar.requestFocus();
            }
            // The last income field of the main panel hands focus to the spouse DNI field on the
            // tab below, so the chain spans both panels.
            if (evt.getSource() == this.txtOtrosIngGar) {
                this.txtDniGarCony.requestFocus();
            }
            if (evt.getSource() == this.txtDniGarCony) {
                this.txtNomGarCony.requestFocus();
            }
            if (evt.getSource() == this.txtNomGarCony) {
                this.txtTrabActualGarCony.requestFocus();
            }
            if (evt.getSource() == this.txtTrabActualGarCony) {
                this.txtAntiguedadGarCony.requestFocus();
            }
            if (evt.getSource() == this.txtAntiguedadGarCony) {
                this.txtCargoGarCony.requestFocus();
            }
            if (evt.getSource() == this.txtCargoGarCony) {
                this.txtTlfGarony.requestFocus();
            }
            if (evt.getSource() == this.txtTlfGarony) {
                this.txtIngMensualGarCony.requestFocus();
            }
            // txtOtrosIngGarCony has no forward target, so Enter or Down there leaves focus where
            // it is.
            if (evt.getSource() == this.txtIngMensualGarCony) {
                this.txtOtrosIngGarCony.requestFocus();
            }


        }
        // Up and Down are not handled for the combos, so on a combo those keys are left to the
        // combo's own key handling.
        if ((evt.getKeyCode() == KeyEvent.VK_ENTER) || (evt.getKeyCode() == KeyEvent.VK_RIGHT)) {
            if (evt.getSource() == this.cmbEstdCivGarante) {
                this.txtOcupacionGar.requestFocus();
            }
            if (evt.getSource() == this.cmbTipViviendaGarante) {
                this.txtLugarTrabGar.requestFocus();
            }
        }
        // Up walks the chain backward, with gaps. txtApellidos and txtNombres have no Up target,
        // and Up from txtRazonComercial jumps straight to txtNroDoc, skipping both name fields.
        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            if (evt.getSource() == this.txtRazonComercial) {
                this.txtNroDoc.requestFocus();
            }
            if (evt.getSource() == this.txtDireccion) {
                this.txtRazonComercial.requestFocus();
            }
            if (evt.getSource() == this.txtIdUbigeo) {
                this.txtDireccion.requestFocus();
            }
            if (evt.getSource() == this.txtIdRuta) {
                this.txtIdUbigeo.requestFocus();
            }
            if (evt.getSource() == this.txtReferencias) {
                this.txtIdRuta.requestFocus();
            }
            if (evt.getSource() == this.txtTelefono) {
                this.txtReferencias.requestFocus();
            }
            if (evt.getSource() == this.txtCelular) {
                this.txtTelefono.requestFocus();
            }
            if (evt.getSource() == this.txtRpm) {
                this.txtCelular.requestFocus();
            }
            if (evt.getSource() == this.txtRpc) {
                this.txtRpm.requestFocus();
            }
            if (evt.getSource() == this.txtFecNac) {
                this.txtRpc.requestFocus();
            }
            if (evt.getSource() == this.txtOcupacionGar) {
                this.cmbEstdCivGarante.requestFocus();
            }
            if (evt.getSource() == this.txtLugarTrabGar) {
                this.cmbTipViviendaGarante.requestFocus();
            }
            if (evt.getSource() == this.txtDirTrabGar) {
                this.txtLugarTrabGar.requestFocus();
            }
            if (evt.getSource() == this.txtTrabActualGar) {
                this.txtDirTrabGar.requestFocus();
            }
            if (evt.getSource() == this.txtCargoGar) {
                this.txtTrabActualGar.requestFocus();
            }
            if (evt.getSource() == this.txtAntiguedadGar) {
                this.txtCargoGar.requestFocus();
            }
            if (evt.getSource() == this.txtIngMensualGar) {
                this.txtAntiguedadGar.requestFocus();
            }
            if (evt.getSource() == this.txtOtrosIngGar) {
                this.txtIngMensualGar.requestFocus();
            }
            if (evt.getSource() == this.txtDniGarCony) {
                this.txtOtrosIngGar.requestFocus();
            }
            if (evt.getSource() == this.txtNomGarCony) {
                this.txtDniGarCony.requestFocus();
            }
            if (evt.getSource() == this.txtTrabActualGarCony) {
                this.txtNomGarCony.requestFocus();
            }
            if (evt.getSource() == this.txtAntiguedadGarCony) {
                this.txtTrabActualGarCony.requestFocus();
            }
            if (evt.getSource() == this.txtCargoGarCony) {
                this.txtAntiguedadGarCony.requestFocus();
            }
            if (evt.getSource() == this.txtTlfGarony) {
                this.txtCargoGarCony.requestFocus();
            }
            if (evt.getSource() == this.txtIngMensualGarCony) {
                this.txtTlfGarony.requestFocus();
            }
            if (evt.getSource() == this.txtOtrosIngGarCony) {
                this.txtIngMensualGarCony.requestFocus();
            }
        }

        // Left reverses the Right moves out of the combos: civil status goes back to the birth
        // date, and housing goes back to occupation.
        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
            if (evt.getSource() == this.cmbEstdCivGarante) {
                this.txtFecNac.requestFocus();
            }
            if (evt.getSource() == this.cmbTipViviendaGarante) {
                this.txtOcupacionGar.requestFocus();
            }
        }
    }

    /**
     * Looks up a district in v_ubigeo off the event thread. Mode 1 matches the id exactly and
     * fills only the district name. Mode 2 matches a district name within provincia, and also
     * fills the id and chains getSector to preselect a route. In either mode, the district picker
     * opens when no row comes back.
     */
    private void CargaUbigeo(final String condicion, final int op_ini) {
        SwingWorker work = new SwingWorker() {
            private IdSistema IdS;
            private LogCommon LogCm;
            private ListTableModel tableListado;

            @Override
            protected ListTableModel doInBackground() {
                // A fresh LogCommon is built from the current database parameters inside the
                // worker, so the query itself runs off the event thread.
                IdS = new IdSistema();
                LogCm = new LogCommon(format.paramsDatabase());
                if (op_ini == 1) {
                    // The condition text goes into the query filter with its quotes doubled; for
                    // condicion "123456" it reads where ID_UBIGEO = '123456'.
                    IdS.setCondicion("where ID_UBIGEO = '" + escaparComillas(condicion) + "'");
                } else {
                    // Both sides are trimmed and upper-cased, so a typed " centro " matches a
                    // stored "CENTRO".
                    IdS.setCondicion("where  upper(trim(distrito)) = upper(trim('" + escaparComillas(condicion) + "')) and upper(trim(provincia))='" + escaparComillas(provincia.trim().toUpperCase()) + "'");
                }
                tableListado = LogCm.v_ubigeo(IdS);
                return tableListado;
            }

            @Override
            protected void done() {

                // A zero-row result, from an unknown id or name, hands the choice to the district
                // picker.
                if (tableListado.getRowCount() == 0) {
                    seleccionarUbigeo();
                } else {
                    // Column 4 of the first v_ubigeo row supplies the shown district name and
                    // column 0 its id; any further matching rows are ignored.
                    txtUbigeo.setText(tableListado.getValueAt(0, 4).toString());
                    if (op_ini == 2) {
                        txtIdUbigeo.setText(tableListado.getValueAt(0, 0).toString());
                        // Chaining getSector here is what preselects a route after a name lookup;
                        // the mode-1 path from the district-id field leaves the route fields as
                        // they are.
                        getSector(tableListado.getValueAt(0, 0).toString());
                    }
                }

            }
        };
        // execute returns at once, so callers cannot rely on the fields being filled when
        // CargaUbigeo returns.
        work.execute();
    }

    /**
     * Doubles every single quote so the value stays inside a quoted SQL literal, and maps null to
     * an empty string; for example A'B becomes A''B.
     */
    private static String escaparComillas(String valor) {
        return valor == null ? "" : valor.replace("'", "''");
    }

    /**
     * Blocks this dialog with a glass pane while the modal district picker is open. setVisible on
     * the modal picker does not return until it closes; then whatever the picker left in idUbigeo
     * and Ubigeo is copied into the two fields, even if the user picked nothing.
     */
    private void seleccionarUbigeo() {
        DisabledGlassPane glassPane;
        glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(this);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando....!!");
        frmListadoUbigeos v = new frmListadoUbigeos(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);

        // Deactivating right after the picker returns is what gives input back to this dialog.
        glassPane.deactivate();
        txtIdUbigeo.setText(v.idUbigeo);
        txtUbigeo.setText(v.Ubigeo);
    }

    /**
     * Follows the same pattern as seleccionarUbigeo for routes. The current district id is passed
     * to the route picker, and its IdSector and ZonaSector are copied back once it closes.
     */
    private void seleccionarSector() {
        DisabledGlassPane glassPane;
        glassPane = new DisabledGlassPane();
        JRootPane rootPane = SwingUtilities.getRootPane(this);
        rootPane.setGlassPane(glassPane);
        glassPane.activate("Procesando....!!");
        frmListadoZonaSector v = new frmListadoZonaSector(null, true, txtIdUbigeo.getText());
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);

        glassPane.deactivate();
        // String.valueOf turns the picker's IdSector into text for txtIdRuta, which Grabar later
        // parses with Integer.valueOf.
        txtIdRuta.setText(String.valueOf(v.IdSector));
        txtRuta.setText(v.ZonaSector);

    }

    /**
     * Resolves the route id in txtIdRuta against v_zona_sector off the event thread. A hit fills
     * the route name and, in update mode, the district too; no hit opens the route picker.
     */
    private void CargaZonaSector() {
        SwingWorker work = new SwingWorker() {
            private IdSistema IdS;
            private LogSector LogS;
            private ListTableModel tableListado;

            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogS = new LogSector(format.paramsDatabase());
                // Only an all-digit id goes into the query; anything else becomes the literal
                // null, and because where id_sector = null matches no row in SQL, the picker
                // opens. "42" gives where id_sector = 42, and "4a" gives where id_sector = null.
                String idSector = txtIdRuta.getText().trim();
                IdS.setCondicion("where id_sector = " + (idSector.matches("\\d+") ? idSector : "null"));
                tableListado = LogS.v_zona_sector(IdS);
                return tableListado;
            }

            @Override
            protected void done() {
                if (tableListado.getRowCount() == 0) {
                    seleccionarSector();
                } else {
                    // Column 4 holds the route name and column 3 the district id of the first row.
                    // In update mode the district id goes to txtIdUbigeo, and a mode-1 CargaUbigeo
                    // then fills the district name, so two queries run one after the other.
                    txtRuta.setText(tableListado.getValueAt(0, 4).toString());
                    if (op == 2) {
                        txtIdUbigeo.setText(tableListado.getValueAt(0, 3).toString());
                        CargaUbigeo(txtIdUbigeo.getText(), 1);
                    }
                }
            }
        };
        work.execute();
    }

    /**
     * Preselects the first route of a district. It queries v_zona_sector by id_distrito and, if
     * any row comes back, puts column 0 into txtIdRuta and column 2 into txtRuta.
     */
    private void getSector(final String condicion) {
        SwingWorker work = new SwingWorker() {

            ListTableModel tblSector;
            private IdSistema IdS;
            private LogSector LogS;

            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogS = new LogSector(format.paramsDatabase());
                IdS.setCondicion("where id_distrito = '" + escaparComillas(condicion) + "'");
                tblSector = LogS.v_zona_sector(IdS);
                return tblSector;
            }

            @Override
            protected void done() {
                // When the district has no route, both route fields are left as they were and no
                // picker is opened.
                if (tblSector.getRowCount() > 0) {
                    txtIdRuta.setText(tblSector.getValueAt(0, 0).toString());
                    txtRuta.setText(tblSector.getValueAt(0, 2).toString());
                }
            }
        };
        work.execute();
    }

    /**
     * Copies the form fields into a new IdContacto and saves it with LogContacto in one blocking
     * call on the event thread. It expects ValidateForm to have passed; the numeric conversions
     * below throw NumberFormatException before anything is sent when their text is not a number.
     */
    private void Grabar() {
        IdC = new IdContacto();
        LogC = new LogContacto(format.paramsDatabase());
        // op and ID_CONTACTO come from the last Editar call: 1 with a null id for a new contact,
        // or 2 with the found id for an update.
        IdC.setOp(this.op);
        IdC.setId_contacto(ID_CONTACTO);
        IdC.setDni(txtNroDoc.getText());
        IdC.setApellidos(txtApellidos.getText());
        IdC.setNombres(txtNombres.getText());
        IdC.setRazon_comercial(txtRazonComercial.getText());
        IdC.setDireccion(txtDireccion.getText());
        IdC.setRef_direccion(txtReferencias.getText());
        IdC.setTelefono(txtTelefono.getText());
        IdC.setCelular(txtCelular.getText());
        IdC.setRpm(txtRpm.getText());
        IdC.setRpc(txtRpc.getText());
//Datos de Contacto Laboral
        IdC.setOcupacion(txtOcupacionGar.getText());
        IdC.setLugar(txtLugarTrabGar.getText());
        IdC.setDirecc_trabajo(txtDirTrabGar.getText());
        IdC.setTrabajo_actual(txtTrabActualGar.getText());
        IdC.setCargo(txtCargoGar.getText());
        IdC.setAntiguedad(txtAntiguedadGar.getText());
        // The four income fields must hold text that BigDecimal accepts. "1500.00" or "0" parse,
        // while an empty field or "1,500.00" throws NumberFormatException. Limpiar and the
        // initComponents defaults put "0.00" in all four.
        IdC.setIng_mensual(new BigDecimal(txtIngMensualGar.getText()));
        IdC.setOtros_ingresos(new BigDecimal(txtOtrosIngGar.getText()));
        // The selected value of each combo is turned into text and parsed as an Integer, so each
        // combo needs a selected entry with a numeric value.
        IdC.setId_estadocivil(Integer.valueOf(cboEstadoCivil.getSelectedValue().toString()));
        IdC.setId_tipvivienda(Integer.valueOf(cbpVivienda.getSelectedValue().toString()));
        IdC.setNomape_conyuge(txtNomGarCony.getText());
        IdC.setDni_conyuge(txtDniGarCony.getText());
        IdC.setTrabactual_conyuge(txtTrabActualGarCony.getText());
        IdC.setAntiguedad_conyuge(txtAntiguedadGarCony.getText());
        IdC.setCargo_conyuge(txtCargoGarCony.getText());
        IdC.setTelefono_conyuge(txtTlfGarony.getText());
        IdC.setIngmensual_conyugue(new BigDecimal(txtIngMensualGarCony.getText()));
        IdC.setOtrosing_conyugue(new BigDecimal(txtOtrosIngGarCony.getText()));
        IdC.setEmail("");
        // The chosen date passes through the DateTime helper and is sent as Timestamp.toString
        // text, yyyy-mm-dd hh:mm:ss.fffffffff; an empty chooser sends null.
        if (txtFecNac.getDate() != null) {
            DateTime fecnac = new DateTime(txtFecNac.getDate());
            IdC.setFecha_nac(new Timestamp(fecnac.GetDate().getTime()).toString());
        } else {
            IdC.setFecha_nac(null);
        }

//!! Datos de Contacto Laboral
        IdC.setId_trato(1);
        IdC.setId_estado(1);
        // Store and company ids come from Gutil as text and must parse as int, like the route id
        // below.
        IdC.setId_sucursal(Integer.valueOf(format.getIdTienda()));
        IdC.setId_usuario(frmLogin.Id_Usuario);
        IdC.setId_empresa(Integer.valueOf(format.getIdEmpresa()));
        // txtIdRuta holds only digits because of its key filter, and ValidateForm ensures it is
        // not blank. Its 18-character limit, however, allows values beyond int range: anything
        // above 2147483647, such as the 10-digit 3000000000, makes Integer.valueOf throw
        // NumberFormatException.
        IdC.setId_sector(Integer.valueOf(txtIdRuta.getText()));
        // The result array carries a status in element 0. On success, values follow at indexes 1
        // to 7; on failure, element 1 holds the error text.
        Object[] obj = LogC.Grabar(IdC);
        if (obj[0].toString().equalsIgnoreCase("Ok")) {

            // Each value has its double quotes removed, so "\"ABC\"" is stored as ABC, and the
            // seven values are appended to data in index order.
            data.add(obj[1].toString().replaceAll("\"", ""));
            data.add(obj[2].toString().replaceAll("\"", ""));
            data.add(obj[3].toString().replaceAll("\"", ""));
            data.add(obj[4].toString().replaceAll("\"", ""));
            data.add(obj[5].toString().replaceAll("\"", ""));
            data.add(obj[6].toString().replaceAll("\"", ""));
            data.add(obj[7].toString().replaceAll("\"", ""));
            // After a successful save, both LContacto loaders are called with the same database
            // parameters before the confirmation message is shown.
            LContacto.LContacto(format.paramsDatabase());
            LContacto.LCpersona(format.paramsDatabase());
            format.Message(this, " ", "Operación procesada exitosamente ...!!!", JOptionPane.INFORMATION_MESSAGE).setVisible(true);
            // The dialog hides rather than disposes, so the opener's setVisible(true) returns and
            // the opener can still read acepta and data.
            acepta = 1;
            this.setVisible(false);
        } else {
            // On failure the dialog stays open with its values and save mode unchanged, so the
            // user can correct them and save again.
            format.Message(this, "", "Codigo de error :" + obj[0] + "\n" + obj[1].toString(), JOptionPane.ERROR_MESSAGE).setVisible(true);
        }

    }

    /**
     * Checks the required fields in a fixed order: DNI, surnames, names, address, district id and
     * route id. It stops at the first one Gutil.isNotBlank rejects, shows one error message, moves
     * focus to that field and returns false. Trade name, phones, incomes and spouse data are not
     * checked here.
     */
    private boolean ValidateForm() {
        boolean result = true;
        if (!Gutil.isNotBlank(txtNroDoc.getText())) {
            result = false;
            format.Message(this, "Alerta", "Ingrese el Nr°.DNI", JOptionPane.ERROR_MESSAGE).setVisible(true);
            txtNroDoc.requestFocus();
        } else if (!Gutil.isNotBlank(txtApellidos.getText())) {
            result = false;
            format.Message(this, "Alerta", "Ingrese sus apellidos", JOptionPane.ERROR_MESSAGE).setVisible(true);
            txtApellidos.requestFocus();
        } else if (!Gutil.isNotBlank(txtNombres.getText())) {
            result = false;
            format.Message(this, "Alerta", "Ingrese el Nombre", JOptionPane.ERROR_MESSAGE).setVisible(true);
            txtNombres.requestFocus();
        } else if (!Gutil.isNotBlank(txtDireccion.getText())) {
            result = false;
            format.Message(this, "Alerta", "Ingrese su dirección", JOptionPane.ERROR_MESSAGE).setVisible(true);
            txtDireccion.requestFocus();
        } else if (!Gutil.isNotBlank(txtIdUbigeo.getText())) {
            result = false;
            format.Message(this, "Alerta", "Seleccione ubigeo<Distrito>", JOptionPane.ERROR_MESSAGE).setVisible(true);
            txtIdUbigeo.requestFocus();
        } else if (!Gutil.isNotBlank(txtIdRuta.getText())) {
            result = false;
            format.Message(this, "Alerta", "Ingrese zona o sector a la que ", JOptionPane.ERROR_MESSAGE).setVisible(true);
            txtIdRuta.requestFocus();
        }

        return result;
    }

    /**
     * Clears the text fields of the main panel through Gutil.limpiartxt, then puts "0.00" back in
     * all four income fields, including the two on the spouse panel, so Grabar's BigDecimal
     * parsing has a number to read.
     */
    private void Limpiar() {
        Gutil.limpiartxt(pnlGarante);
        txtIngMensualGar.setText("0.00");
        txtOtrosIngGar.setText("0.00");
        txtIngMensualGarCony.setText("0.00");
        txtOtrosIngGarCony.setText("0.00");
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel7 = new JPanel();
        jPanel22 = new JPanel();
        jPanel23 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        pnlConyugueGarante = new JPanel();
        txtDniGarCony = new JTextField();
        jLabel97 = new JLabel();
        jLabel98 = new JLabel();
        txtNomGarCony = new JTextField();
        jLabel99 = new JLabel();
        txtTrabActualGarCony = new JTextField();
        jLabel100 = new JLabel();
        txtAntiguedadGarCony = new JTextField();
        jLabel101 = new JLabel();
        txtCargoGarCony = new JTextField();
        jLabel102 = new JLabel();
        txtIngMensualGarCony = new JTextField();
        jLabel103 = new JLabel();
        txtOtrosIngGarCony = new JTextField();
        jLabel104 = new JLabel();
        txtTlfGarony = new JTextField();
        pnlGarante = new JPanel();
        jLabel80 = new JLabel();
        txtLugarTrabGar = new JTextField();
        jLabel81 = new JLabel();
        txtTelefono = new JTextField();
        txtCelular = new JTextField();
        jLabel82 = new JLabel();
        jLabel83 = new JLabel();
        txtRpm = new JTextField();
        jLabel84 = new JLabel();
        txtRpc = new JTextField();
        jLabel85 = new JLabel();
        txtOcupacionGar = new JTextField();
        jLabel86 = new JLabel();
        txtTrabActualGar = new JTextField();
        jLabel87 = new JLabel();
        txtDirTrabGar = new JTextField();
        jLabel88 = new JLabel();
        txtIngMensualGar = new JTextField();
        jLabel89 = new JLabel();
        txtOtrosIngGar = new JTextField();
        jLabel90 = new JLabel();
        txtAntiguedadGar = new JTextField();
        jLabel91 = new JLabel();
        jLabel92 = new JLabel();
        txtCargoGar = new JTextField();
        jLabel94 = new JLabel();
        cmbEstdCivGarante = new JComboBox();
        cmbTipViviendaGarante = new JComboBox();
        jLabel96 = new JLabel();
        jLabel13 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        // Each hint field is built as a JTextFieldHint around a throwaway JTextField, with an
        // empty first text and the given hint, and is stored in a JTextField variable.
        txtApellidos = new JTextFieldHint(new JTextField(), "", "Apellidos/Razon Social");
        txtRazonComercial = new JTextField();
        jLabel6 = new JLabel();
        txtUbigeo = new JTextFieldHint(new JTextField(), "", "Ubigeo <<para seleccionar el ubigeo precione la tecla F1 en Id ubigeo >>..!!");
        txtIdUbigeo = new JTextFieldHint(new JTextField(), "", "Id ubigeo");
        txtDireccion = new JTextFieldHint(new JTextField(), "", TituloDireccion);
        txtReferencias = new JTextFieldHint(new JTextField(), "", TituloReferencia);
        txtIdRuta = new JTextFieldHint(new JTextField(), "", "Id Ruta");
        txtRuta = new JTextFieldHint(new JTextField(), "", "Para seleccionar la ruta/sector precione la tecla F1 en Id ruta>>..!!");
        jButton7 = new JButton();
        lblRazonSocial = new JLabel();
        lblRazonComercial = new JLabel();
        lblDocumento = new JLabel();
        lblIdUbigeo = new JLabel();
        lblIdRuta = new JLabel();
        jLabel12 = new JLabel();
        jLabel8 = new JLabel();
        txtNombres = new JTextFieldHint(new JTextField(), "", "Nombres");
        txtFecNac = new JDateChooser();
        txtNroDoc = new JTextField();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        pnlButton = new JPanel();
        jButton3 = new JButton();
        btnGrabar = new JButton();
        BtnNuevo = new JButton();

        // Closing from the title bar disposes the dialog without touching acepta, the same outcome
        // as the Salir button.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("MANTENIMIENTO DE CONTACTOS");
        setPreferredSize(new Dimension(1003, 550));

        jPanel7.setLayout(new BorderLayout());

        jPanel22.setLayout(new BorderLayout());

        jPanel23.setLayout(new BorderLayout());

        // Both panels use absolute positioning: each component gets fixed bounds through
        // setBounds, so moving or resizing a field means editing its numbers.
        pnlConyugueGarante.setLayout(null);

        // The spouse DNI field starts pre-filled with eight digits, so its key filter allows three
        // more before it reaches its 11-character limit.
        txtDniGarCony.setText("99999999");
        txtDniGarCony.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                txtDniGarConyKeyTyped(evt);
            }
        });
        pnlConyugueGarante.add(txtDniGarCony);
        txtDniGarCony.setBounds(120, 10, 70, 24);

        jLabel97.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel97.setText("N° D.N.I :");
        pnlConyugueGarante.add(jLabel97);
        jLabel97.setBounds(10, 10, 100, 24);

        jLabel98.setText("RS/NOMBRES");
        pnlConyugueGarante.add(jLabel98);
        jLabel98.setBounds(10, 37, 100, 24);
        pnlConyugueGarante.add(txtNomGarCony);
        txtNomGarCony.setBounds(120, 37, 470, 24);

        jLabel99.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel99.setText("TRABAJO ACTUAL :");
        pnlConyugueGarante.add(jLabel99);
        jLabel99.setBounds(10, 65, 110, 24);
        pnlConyugueGarante.add(txtTrabActualGarCony);
        txtTrabActualGarCony.setBounds(120, 65, 470, 24);

        jLabel100.setText("ANTIGUEDAD :");
        pnlConyugueGarante.add(jLabel100);
        jLabel100.setBounds(10, 92, 100, 24);
        pnlConyugueGarante.add(txtAntiguedadGarCony);
        txtAntiguedadGarCony.setBounds(120, 92, 100, 24);

        jLabel101.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel101.setText("CARGO :");
        pnlConyugueGarante.add(jLabel101);
        jLabel101.setBounds(230, 92, 80, 24);
        pnlConyugueGarante.add(txtCargoGarCony);
        txtCargoGarCony.setBounds(320, 92, 270, 24);

        jLabel102.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel102.setText("ING.MENSUAL :");
        pnlConyugueGarante.add(jLabel102);
        jLabel102.setBounds(220, 120, 90, 24);

        txtIngMensualGarCony.setHorizontalAlignment(SwingConstants.RIGHT);
        txtIngMensualGarCony.setText("0.00");
        pnlConyugueGarante.add(txtIngMensualGarCony);
        txtIngMensualGarCony.setBounds(320, 120, 70, 24);

        jLabel103.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel103.setText("OTROS.ING :");
        pnlConyugueGarante.add(jLabel103);
        jLabel103.setBounds(410, 120, 70, 24);

        txtOtrosIngGarCony.setHorizontalAlignment(SwingConstants.RIGHT);
        txtOtrosIngGarCony.setText("0.00");
        pnlConyugueGarante.add(txtOtrosIngGarCony);
        txtOtrosIngGarCony.setBounds(490, 120, 100, 24);

        jLabel104.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel104.setText("TELEFONO :");
        pnlConyugueGarante.add(jLabel104);
        jLabel104.setBounds(10, 120, 100, 24);
        pnlConyugueGarante.add(txtTlfGarony);
        txtTlfGarony.setBounds(120, 120, 100, 24);

        // The spouse panel is the only tab and sits in the center of jPanel23, taking the height
        // left under the main panel.
        jTabbedPane1.addTab("DATOS DEL CONYUGUE DEL GARANTE", pnlConyugueGarante);

        jPanel23.add(jTabbedPane1, BorderLayout.CENTER);

        jPanel22.add(jPanel23, BorderLayout.CENTER);

        // The main panel sits at PAGE_START with a preferred height of 300, so the layout gives it
        // that height and the tab below gets the rest.
        pnlGarante.setPreferredSize(new Dimension(1003, 300));
        pnlGarante.setLayout(null);

        jLabel80.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel80.setText("LUGAR :");
        pnlGarante.add(jLabel80);
        jLabel80.setBounds(590, 88, 70, 24);
        pnlGarante.add(txtLugarTrabGar);
        txtLugarTrabGar.setBounds(670, 88, 300, 24);

        jLabel81.setForeground(new Color(83, 83, 98));
        jLabel81.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel81.setText("TELEFONO :");
        pnlGarante.add(jLabel81);
        jLabel81.setBounds(10, 208, 80, 24);
        pnlGarante.add(txtTelefono);
        txtTelefono.setBounds(100, 208, 100, 24);
        pnlGarante.add(txtCelular);
        txtCelular.setBounds(280, 208, 90, 24);

        jLabel82.setForeground(new Color(83, 83, 98));
        jLabel82.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel82.setText("CELULAR :");
        pnlGarante.add(jLabel82);
        jLabel82.setBounds(200, 208, 70, 24);

        jLabel83.setForeground(new Color(83, 83, 98));
        jLabel83.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel83.setText("RPM :");
        pnlGarante.add(jLabel83);
        jLabel83.setBounds(370, 208, 60, 24);
        pnlGarante.add(txtRpm);
        txtRpm.setBounds(440, 208, 100, 24);

        jLabel84.setForeground(new Color(83, 83, 98));
        jLabel84.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel84.setText("RPC :");
        pnlGarante.add(jLabel84);
        jLabel84.setBounds(10, 234, 80, 24);
        pnlGarante.add(txtRpc);
        txtRpc.setBounds(100, 234, 100, 24);

        jLabel85.setText("OCUPACION :");
        pnlGarante.add(jLabel85);
        jLabel85.setBounds(570, 30, 95, 24);
        pnlGarante.add(txtOcupacionGar);
        txtOcupacionGar.setBounds(670, 30, 300, 24);

        jLabel86.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel86.setText("TRABAJO ACTUAL :");
        pnlGarante.add(jLabel86);
        jLabel86.setBounds(550, 142, 110, 24);
        pnlGarante.add(txtTrabActualGar);
        txtTrabActualGar.setBounds(670, 142, 300, 24);

        jLabel87.setText("DIR.TRABAJO :");
        pnlGarante.add(jLabel87);
        jLabel87.setBounds(570, 115, 95, 24);
        pnlGarante.add(txtDirTrabGar);
        txtDirTrabGar.setBounds(670, 115, 300, 24);

        jLabel88.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel88.setText("ING.MENSUAL :");
        pnlGarante.add(jLabel88);
        jLabel88.setBounds(570, 197, 90, 24);

        txtIngMensualGar.setHorizontalAlignment(SwingConstants.RIGHT);
        txtIngMensualGar.setText("0.00");
        pnlGarante.add(txtIngMensualGar);
        txtIngMensualGar.setBounds(670, 197, 100, 24);

        jLabel89.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel89.setText("OTROS.ING :");
        pnlGarante.add(jLabel89);
        jLabel89.setBounds(790, 197, 70, 24);

        txtOtrosIngGar.setHorizontalAlignment(SwingConstants.RIGHT);
        txtOtrosIngGar.setText("0.00");
        pnlGarante.add(txtOtrosIngGar);
        txtOtrosIngGar.setBounds(870, 197, 100, 24);

        jLabel90.setText("ANTIGUEDAD :");
        pnlGarante.add(jLabel90);
        jLabel90.setBounds(780, 170, 95, 24);
        pnlGarante.add(txtAntiguedadGar);
        txtAntiguedadGar.setBounds(870, 170, 100, 24);

        jLabel91.setForeground(new Color(83, 83, 98));
        jLabel91.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel91.setText("FEC/NAC :");
        pnlGarante.add(jLabel91);
        jLabel91.setBounds(200, 234, 70, 24);

        jLabel92.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel92.setText("CARGO :");
        pnlGarante.add(jLabel92);
        jLabel92.setBounds(570, 170, 90, 24);
        pnlGarante.add(txtCargoGar);
        txtCargoGar.setBounds(670, 170, 100, 24);

        jLabel94.setForeground(new Color(83, 83, 98));
        jLabel94.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel94.setText("E.CIVIL :");
        pnlGarante.add(jLabel94);
        jLabel94.setBounds(370, 234, 60, 24);

        // These string models are placeholders; llenarTables replaces both with keyed models right
        // after initComponents.
        cmbEstdCivGarante.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlGarante.add(cmbEstdCivGarante);
        cmbEstdCivGarante.setBounds(440, 234, 100, 24);

        cmbTipViviendaGarante.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlGarante.add(cmbTipViviendaGarante);
        cmbTipViviendaGarante.setBounds(670, 60, 300, 24);

        jLabel96.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel96.setText("TIPO /VIVIENDA :");
        pnlGarante.add(jLabel96);
        jLabel96.setBounds(560, 60, 100, 24);

        // getResource returns null for a missing image, and new ImageIcon(URL) then throws
        // NullPointerException, so these icon paths must exist on the classpath for the dialog to
        // open.
        jLabel13.setIcon(new ImageIcon(getClass().getResource("/res/avatares/placeholder.png")));
        jLabel13.setToolTipText("<html><h1>Seleccione una imagen</h1></html>");
        jLabel13.setBorder(BorderFactory.createTitledBorder(""));
        jLabel13.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        pnlGarante.add(jLabel13);
        jLabel13.setBounds(5, 5, 80, 80);

        jLabel2.setForeground(new Color(83, 83, 98));
        jLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel2.setText("Nombre/Razón Social ");
        pnlGarante.add(jLabel2);
        jLabel2.setBounds(230, 10, 160, 22);

        jLabel3.setForeground(new Color(83, 83, 98));
        jLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel3.setText("Razón ComercialL ");
        pnlGarante.add(jLabel3);
        jLabel3.setBounds(100, 57, 120, 20);

        txtApellidos.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        txtApellidos.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtApellidosFocusLost(evt);
            }
        });
        txtApellidos.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtApellidosKeyReleased(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtApellidosKeyTyped(evt);
            }
        });
        pnlGarante.add(txtApellidos);
        txtApellidos.setBounds(230, 30, 180, 26);

        txtRazonComercial.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        txtRazonComercial.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtRazonComercialFocusLost(evt);
            }
        });
        txtRazonComercial.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtRazonComercialKeyReleased(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtRazonComercialKeyTyped(evt);
            }
        });
        pnlGarante.add(txtRazonComercial);
        txtRazonComercial.setBounds(100, 78, 440, 26);

        jLabel6.setForeground(new Color(83, 83, 98));
        jLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel6.setText("R.U.C/D.N.I  ");
        pnlGarante.add(jLabel6);
        jLabel6.setBounds(100, 10, 120, 22);

        // Not editable: district and route names reach txtUbigeo and txtRuta only through Editar,
        // the lookup workers and the pickers.
        txtUbigeo.setEditable(false);
        pnlGarante.add(txtUbigeo);
        txtUbigeo.setBounds(170, 131, 370, 23);

        // Enter here runs the district lookup, and the typed-key filter limits the id to six
        // digits.
        txtIdUbigeo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtIdUbigeoKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtIdUbigeoKeyTyped(evt);
            }
        });
        pnlGarante.add(txtIdUbigeo);
        txtIdUbigeo.setBounds(100, 131, 60, 23);

        txtDireccion.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtDireccionFocusLost(evt);
            }
        });
        txtDireccion.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtDireccionKeyReleased(evt);
            }
        });
        pnlGarante.add(txtDireccion);
        txtDireccion.setBounds(100, 106, 440, 23);

        txtReferencias.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtReferenciasFocusLost(evt);
            }
        });
        txtReferencias.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtReferenciasKeyReleased(evt);
            }
        });
        pnlGarante.add(txtReferencias);
        txtReferencias.setBounds(100, 183, 440, 23);

        // Enter here runs the route lookup, and the typed-key filter limits the id to digits, up
        // to 18 of them.
        txtIdRuta.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtIdRutaKeyPressed(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtIdRutaKeyTyped(evt);
            }
        });
        pnlGarante.add(txtIdRuta);
        txtIdRuta.setBounds(100, 157, 60, 23);

        txtRuta.setEditable(false);
        pnlGarante.add(txtRuta);
        txtRuta.setBounds(170, 157, 330, 23);

        jButton7.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png")));
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        pnlGarante.add(jButton7);
        jButton7.setBounds(500, 157, 40, 23);

        lblRazonSocial.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblRazonSocial.setForeground(new Color(255, 0, 0));
        pnlGarante.add(lblRazonSocial);
        lblRazonSocial.setBounds(540, 30, 10, 30);

        lblRazonComercial.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblRazonComercial.setForeground(new Color(255, 0, 0));
        pnlGarante.add(lblRazonComercial);
        lblRazonComercial.setBounds(410, 80, 10, 30);

        lblDocumento.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblDocumento.setForeground(new Color(255, 0, 0));
        pnlGarante.add(lblDocumento);
        lblDocumento.setBounds(220, 30, 10, 30);

        lblIdUbigeo.setForeground(new Color(255, 0, 51));
        pnlGarante.add(lblIdUbigeo);
        lblIdUbigeo.setBounds(160, 140, 10, 20);

        lblIdRuta.setForeground(new Color(255, 0, 51));
        pnlGarante.add(lblIdRuta);
        lblIdRuta.setBounds(160, 162, 10, 23);

        jLabel12.setForeground(new Color(83, 83, 98));
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Distrito :");
        pnlGarante.add(jLabel12);
        jLabel12.setBounds(0, 130, 90, 23);

        jLabel8.setForeground(new Color(83, 83, 98));
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Dirección ");
        pnlGarante.add(jLabel8);
        jLabel8.setBounds(0, 106, 90, 26);

        txtNombres.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        txtNombres.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtNombresFocusLost(evt);
            }
        });
        txtNombres.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtNombresKeyReleased(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtNombresKeyTyped(evt);
            }
        });
        pnlGarante.add(txtNombres);
        txtNombres.setBounds(410, 30, 130, 26);
        pnlGarante.add(txtFecNac);
        txtFecNac.setBounds(280, 234, 90, 23);

        txtNroDoc.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        txtNroDoc.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtNroDocFocusLost(evt);
            }
        });
        txtNroDoc.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNroDocKeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                txtNroDocKeyReleased(evt);
            }
            public void keyTyped(KeyEvent evt) {
                txtNroDocKeyTyped(evt);
            }
        });
        pnlGarante.add(txtNroDoc);
        txtNroDoc.setBounds(100, 30, 120, 26);

        jLabel14.setForeground(new Color(83, 83, 98));
        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Referencia :");
        pnlGarante.add(jLabel14);
        jLabel14.setBounds(0, 180, 90, 23);

        jLabel15.setForeground(new Color(83, 83, 98));
        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel15.setText("Ruta/Sector  :");
        pnlGarante.add(jLabel15);
        jLabel15.setBounds(0, 157, 90, 23);

        jPanel22.add(pnlGarante, BorderLayout.PAGE_START);

        jPanel7.add(jPanel22, BorderLayout.CENTER);

        getContentPane().add(jPanel7, BorderLayout.CENTER);

        // The three buttons sit side by side at 100-pixel widths: Nuevo at x 0, Grabar at 100 and
        // Salir at 200.
        pnlButton.setPreferredSize(new Dimension(190, 40));
        pnlButton.setLayout(null);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png")));
        jButton3.setText("Salir");
        jButton3.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        pnlButton.add(jButton3);
        jButton3.setBounds(200, 1, 100, 38);

        btnGrabar.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/grabar.png")));
        btnGrabar.setText("Grabar");
        btnGrabar.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnGrabar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        pnlButton.add(btnGrabar);
        btnGrabar.setBounds(100, 1, 100, 38);

        BtnNuevo.setIcon(new ImageIcon(getClass().getResource("/res/iconos/var/24x24/documentos.png")));
        BtnNuevo.setText("Nuevo");
        BtnNuevo.setHorizontalTextPosition(SwingConstants.RIGHT);
        BtnNuevo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BtnNuevoActionPerformed(evt);
            }
        });
        pnlButton.add(BtnNuevo);
        BtnNuevo.setBounds(0, 1, 100, 38);

        getContentPane().add(pnlButton, BorderLayout.PAGE_END);

        // pack sizes the dialog from the preferred sizes, including the 1003 by 550 set on the
        // dialog above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * On focus loss, upper-cases any non-empty surname and clears the red marker; an empty field
     * shows an asterisk in lblRazonSocial instead.
     */
    private void txtApellidosFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtApellidosFocusLost
        if (txtApellidos.getText().length() >= 1) {
            txtApellidos.setText(txtApellidos.getText().toUpperCase());
            lblRazonSocial.setText("");
        } else {
            lblRazonSocial.setText("*");
        }
    }//GEN-LAST:event_txtApellidosFocusLost

    private void txtApellidosKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtApellidosKeyReleased
    }//GEN-LAST:event_txtApellidosKeyReleased

    private void txtApellidosKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtApellidosKeyTyped
        // Typed characters are dropped once the text is exactly 100 characters long, which caps
        // keyboard entry at 100.
        if (txtApellidos.getText().length() == 100) {
            evt.consume();
        }
    }//GEN-LAST:event_txtApellidosKeyTyped

    /**
     * Follows the same rule as the surname field, with lblRazonComercial as the marker.
     */
    private void txtRazonComercialFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtRazonComercialFocusLost
        if (txtRazonComercial.getText().length() >= 1) {
            txtRazonComercial.setText(txtRazonComercial.getText().toUpperCase());
            lblRazonComercial.setText("");
        } else {
            lblRazonComercial.setText("*");
        }
    }//GEN-LAST:event_txtRazonComercialFocusLost

    private void txtRazonComercialKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtRazonComercialKeyReleased
    }//GEN-LAST:event_txtRazonComercialKeyReleased

    private void txtRazonComercialKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtRazonComercialKeyTyped
        if (txtRazonComercial.getText().length() == 100) {
            evt.consume();
        }
    }//GEN-LAST:event_txtRazonComercialKeyTyped

    /**
     * Enter with an id runs the mode-1 lookup, which fills only the district name; Enter on an
     * empty field opens the picker directly.
     */
    private void txtIdUbigeoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtIdUbigeoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtIdUbigeo.getText().length() > 0) {
                this.CargaUbigeo(txtIdUbigeo.getText(), 1);
            } else {
                seleccionarUbigeo();
            }
        }
    }//GEN-LAST:event_txtIdUbigeoKeyPressed

    /**
     * Once the id has six characters, every typed character is dropped; before that, any character
     * outside '0' to '9' (codes 48 to 57) is dropped, so only up to six digits can be typed.
     */
    private void txtIdUbigeoKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtIdUbigeoKeyTyped
        if (txtIdUbigeo.getText().length() == 6) {
            evt.consume();
        } else {
            int k = (int) evt.getKeyChar();
            if (k < 48 || k > 57) {
                evt.consume();
            }
        }
    }//GEN-LAST:event_txtIdUbigeoKeyTyped

    /**
     * Address and references are upper-cased on focus loss; empty text is left alone and no marker
     * is shown.
     */
    private void txtDireccionFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtDireccionFocusLost
        if (txtDireccion.getText().length() >= 1) {
            txtDireccion.setText(txtDireccion.getText().toUpperCase());
        }
    }//GEN-LAST:event_txtDireccionFocusLost

    private void txtDireccionKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtDireccionKeyReleased
    }//GEN-LAST:event_txtDireccionKeyReleased

    private void txtReferenciasFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtReferenciasFocusLost
        if (txtReferencias.getText().length() >= 1) {
            txtReferencias.setText(txtReferencias.getText().toUpperCase());
        }
    }//GEN-LAST:event_txtReferenciasFocusLost

    private void txtReferenciasKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtReferenciasKeyReleased
    }//GEN-LAST:event_txtReferenciasKeyReleased

    /**
     * Enter with an id runs CargaZonaSector; on an empty field it opens the route picker directly.
     */
    private void txtIdRutaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtIdRutaKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtIdRuta.getText().length() > 0) {
                this.CargaZonaSector();
            } else {
                seleccionarSector();
            }
        }
    }//GEN-LAST:event_txtIdRutaKeyPressed

    private void txtIdRutaKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtIdRutaKeyTyped
        // Uses the same digit filter as the district id, with an 18-character cap.
        if (txtIdRuta.getText().length() == 18) {
            evt.consume();
        } else {
            int k = (int) evt.getKeyChar();
            if (k < 48 || k > 57) {
                evt.consume();
            }
        }
    }//GEN-LAST:event_txtIdRutaKeyTyped

    private void jButton7ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
    }//GEN-LAST:event_jButton7ActionPerformed

    private void txtNombresFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtNombresFocusLost
    }//GEN-LAST:event_txtNombresFocusLost

    private void txtNombresKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtNombresKeyReleased
    }//GEN-LAST:event_txtNombresKeyReleased

    private void txtNombresKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtNombresKeyTyped
    }//GEN-LAST:event_txtNombresKeyTyped

    private void txtNroDocFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtNroDocFocusLost
    }//GEN-LAST:event_txtNroDocFocusLost

    private void txtNroDocKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtNroDocKeyReleased
    }//GEN-LAST:event_txtNroDocKeyReleased

    private void txtNroDocKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtNroDocKeyTyped
        // The document number accepts only digits, up to 11 characters.
        if (txtNroDoc.getText().length() == 11) {
            evt.consume();
        } else {
            int k = (int) evt.getKeyChar();
            if (k < 48 || k > 57) {
                evt.consume();
            }
        }
    }//GEN-LAST:event_txtNroDocKeyTyped

    /**
     * Hides and disposes the dialog without saving, leaving acepta at 0.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        this.setVisible(false);
        dispose();
    }//GEN-LAST:event_jButton3ActionPerformed

    private void btnGrabarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnGrabarActionPerformed
        // Grabar runs only when every required field has passed ValidateForm.
        if (ValidateForm()) {
            Grabar();
        }
    }//GEN-LAST:event_btnGrabarActionPerformed

    private void BtnNuevoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_BtnNuevoActionPerformed
    }//GEN-LAST:event_BtnNuevoActionPerformed

    private void txtNroDocKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtNroDocKeyPressed
        // Enter reloads the form from the trimmed document number, while the Teclas listener also
        // moves focus to the surname field on the same key.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            Editar(txtNroDoc.getText().trim());
        }
    }//GEN-LAST:event_txtNroDocKeyPressed

    private void txtDniGarConyKeyTyped(KeyEvent evt) {//GEN-FIRST:event_txtDniGarConyKeyTyped
         // Uses the same rule as the document number: digits only, at most 11.
         if (txtDniGarCony.getText().length() == 11) {
            evt.consume();
        } else {
            int k = (int) evt.getKeyChar();
            if (k < 48 || k > 57) {
                evt.consume();
            }
        }
    }//GEN-LAST:event_txtDniGarConyKeyTyped

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Switches to Nimbus when it is installed; any failure is logged and the default look
            // and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewContactopersona.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewContactopersona.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewContactopersona.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewContactopersona.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                // For a standalone launch, a throwaway JFrame is the owner, and closing the window
                // ends the JVM through System.exit.
                frmNewContactopersona dialog = new frmNewContactopersona(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                // Because the dialog is modal, this call blocks the event-thread task until the
                // dialog hides.
                dialog.setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton BtnNuevo;
    private JButton btnGrabar;
    /**
     * These combos get their models from llenarTables; their selected values are the ids Grabar
     * saves.
     */
    private JComboBox cmbEstdCivGarante;
    private JComboBox cmbTipViviendaGarante;
    private JButton jButton3;
    private JButton jButton7;
    private JLabel jLabel100;
    private JLabel jLabel101;
    private JLabel jLabel102;
    private JLabel jLabel103;
    private JLabel jLabel104;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JLabel jLabel8;
    private JLabel jLabel80;
    private JLabel jLabel81;
    private JLabel jLabel82;
    private JLabel jLabel83;
    private JLabel jLabel84;
    private JLabel jLabel85;
    private JLabel jLabel86;
    private JLabel jLabel87;
    private JLabel jLabel88;
    private JLabel jLabel89;
    private JLabel jLabel90;
    private JLabel jLabel91;
    private JLabel jLabel92;
    private JLabel jLabel94;
    private JLabel jLabel96;
    private JLabel jLabel97;
    private JLabel jLabel98;
    private JLabel jLabel99;
    private JPanel jPanel22;
    private JPanel jPanel23;
    private JPanel jPanel7;
    private JTabbedPane jTabbedPane1;
    private JLabel lblDocumento;
    private JLabel lblIdRuta;
    private JLabel lblIdUbigeo;
    private JLabel lblRazonComercial;
    private JLabel lblRazonSocial;
    private JPanel pnlButton;
    private JPanel pnlConyugueGarante;
    private JPanel pnlGarante;
    private JTextField txtAntiguedadGar;
    private JTextField txtAntiguedadGarCony;
    private JTextField txtApellidos;
    private JTextField txtCargoGar;
    private JTextField txtCargoGarCony;
    private JTextField txtCelular;
    private JTextField txtDirTrabGar;
    private JTextField txtDireccion;
    private JTextField txtDniGarCony;
    /**
     * Birth date: Editar sets it only when the stored date is non-null, and Grabar sends null when
     * it is empty.
     */
    private JDateChooser txtFecNac;
    /**
     * Route id as digits; Grabar parses it as an int.
     */
    private JTextField txtIdRuta;
    private JTextField txtIdUbigeo;
    private JTextField txtIngMensualGar;
    private JTextField txtIngMensualGarCony;
    private JTextField txtLugarTrabGar;
    private JTextField txtNomGarCony;
    private JTextField txtNombres;
    private JTextField txtNroDoc;
    private JTextField txtOcupacionGar;
    private JTextField txtOtrosIngGar;
    private JTextField txtOtrosIngGarCony;
    private JTextField txtRazonComercial;
    private JTextField txtReferencias;
    private JTextField txtRpc;
    private JTextField txtRpm;
    /**
     * Read-only display fields for the names that match txtIdRuta and txtIdUbigeo.
     */
    private JTextField txtRuta;
    private JTextField txtTelefono;
    private JTextField txtTlfGarony;
    private JTextField txtTrabActualGar;
    private JTextField txtTrabActualGarCony;
    private JTextField txtUbigeo;
    // End of variables declaration//GEN-END:variables
}
