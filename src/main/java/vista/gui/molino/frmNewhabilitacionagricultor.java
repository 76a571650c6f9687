/*
 * Lets a user create or edit a habilitacion record (comprobante series and number, beneficiary and
 * address, habilitador, campaign, hectares sown, amount per hectare, total, concept, detail) and
 * save it together with a matching credit record. Construction starts a chain of SwingWorkers,
 * each started from the previous one's done(): comprobante types, then campaigns, then the series
 * configuration that fills serie and next number, and in edit mode (op 2) the stored record, whose
 * beneficiary then drives an address load. Key listeners run lookups by document or id, falling
 * back to modal pickers, and move focus between fields with Enter and the arrow keys. Private
 * fields carry state between these asynchronous steps and into Grabar, which opGrabar runs only
 * after ValidateForm passes.
 */
package vista.gui.molino;

import Common.IdSeries;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import rice.ident.molino.IdHabilitacion;
import rice.logic.molino.LogHabilitacion;
import rice.logic.molino.LogInfochacra;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.ident.creditos.IdCreditos;
import sysgrif.ident.planillas.IdPersona;
import sysgrif.logic.common.LogCommon;
import sysgrif.logic.planillas.LogPersona;

import util.Gutil;

import vista.gui.listados.frmListCultivos;
import vista.gui.listados.frmListadoVendedores;
import vista.gui.listados.frmListarClientes;
import vista.gui.listados.frmListconceptos;
import vista.gui.ventas.frmNewFacturacion;
import vista.gui.ventas.frmTpvProductos;

/**
 * The layout is built by initComponents; the methods above it load data into those components
 * through SwingWorkers, whose doInBackground runs off the event thread and whose done runs back on
 * it, and the methods below it react to keys and text changes.
 */
public class frmNewhabilitacionagricultor extends javax.swing.JDialog {

    /**
     * Four-column model given to tblGrid by Cabecera.
     */
    private ModelClass ModelCab;
    /**
     * Reassigned by both cargarCliente and CargarDireccion each time they run; results reach
     * done() through tblProv and tblDireccion, not through these two fields.
     */
    private IdPersona IdPers;
    private LogPersona LogPers;
    /**
     * Address rows for one person from V_DIRECCION, filled in doInBackground and turned into
     * cboDireccion in done().
     */
    private ListTableModel tblDireccion;
    /**
     * Model behind cmbDireccion; Grabar parses its selected value as an integer, so a selection
     * must exist before saving, which ValidateForm checks through cmbDireccion.
     */
    private ComboBoxDataModel cboDireccion;
    /**
     * Person rows found by exact document in cargarCliente; column 0 is the id, 1 the document, 2
     * the name.
     */
    private ListTableModel tblProv;
    /**
     * Person id sent as the proveedor on save; set by cargarCliente, SeleccionarCliente, Editar
     * (column 12) and ListarInfoChacra (column 21), and ValidateForm rejects it when blank.
     */
    private String Id_Beneficiario;
    /**
     * Person id sent as the habilitador; set by the staff picker, ListarVendedor and Editar
     * (column 10), and required non-blank by ValidateForm.
     */
    private String Id_habilitador;
    /**
     * Condition holder shared by ListarInfoChacra, CargarComprobante, CargarCampaña and
     * Listarconcepto; each replaces it with a new instance before setting its own condition.
     */
    private IdSistema IdS;
    private LogCommon LogCom;
    /**
     * Comprobante rows whose descripcion_corta is HAB, the only kind this dialog offers.
     */
    private ListTableModel tblComprobante;
    /**
     * Its selected value picks the series configuration, is compared with the stored record's
     * column 17 in edit mode, and is saved as id_comprobante.
     */
    private ComboBoxDataModel cboComprobante;
    /**
     * Active series configuration rows; column 1 is the serie, 2 the last used correlative, 3 the
     * printer and 4 the template.
     */
    private ListTableModel tblPlantilla;
    /**
     * Set from column 4 of tblPlantilla, and set back to null when no configuration row exists.
     */
    private String Plantilla;
    /**
     * Set from column 3 of tblPlantilla, and set back to null when no configuration row exists.
     */
    private String impresora;
    private LogInfochacra LogInfo;
    private ListTableModel tblCampaña;
    /**
     * Model behind cmbCampaña; ListarInfoChacra selects the campaign from infochacra column 27,
     * and ValidateForm requires a selection.
     */
    private ComboBoxDataModel cboCampaña;
    private IdHabilitacion IdHa;
    /**
     * Built twice with different roles: as the query filter in Editar and as the record to save in
     * Grabar.
     */
    private IdHabilitacion IdHab;
    private LogHabilitacion LogHab;
    private ListTableModel tblInfo;
    /**
     * Branch id of the edited record (Editar, column 1); while null, Grabar saves with branch 1.
     */
    private String Id_Sucural;
    /**
     * Stored address id; CargarDireccion preselects it only in edit mode, and SeleccionarCliente
     * clears it when a new client is picked so the old id is not looked up in the new person's
     * address list.
     */
    private String Id_Direccion;
    /**
     * Infochacra id linked to this habilitacion; Grabar sends the link only when this and
     * Id_Sucuralinfo are both non-null.
     */
    private String Id_iforme;
    /**
     * Branch of the linked infochacra, the second half of the link that Grabar sends.
     */
    private String Id_Sucuralinfo;
    /**
     * 1 for a new record, 2 for editing; it chooses Insert or Update in Grabar and changes what
     * CargarDireccion and getConfiguracionPlantilla do after loading.
     */
    private int op = 1;
    /**
     * Key of the record to edit, id_habilitacion text followed by id_sucursal text, handed to
     * Editar.
     */
    String Id_habilitaedit;
    /**
     * The stored record loaded by Editar; getConfiguracionPlantilla later reads its columns 17, 13
     * and 14.
     */
    private ListTableModel tblHab;
    /**
     * Stays "0" until Editar loads a record; getConfiguracionPlantilla treats "0" as not yet
     * loaded, and Grabar sends it as the habilitacion id, so a new record goes out with id 0.
     */
    private String Id_habilitacion = "0";
    /**
     * Built by Editar from columns 8 and 9, for example "15" and "1" give "151"; CargarDireccion
     * passes it to ListarInfoChacra when op is not 2.
     */
    String id_infochacra;
    private IdCreditos IdCred;
    /**
     * Credit id sent in IdCred; as an int field it is 0 until assigned.
     */
    private int Id_Credito;

    /**
     * Supplies paramsDatabase(), the connection settings every Log object here is built with.
     */
    Gutil format = new Gutil();

    /**
     * New-record mode: op stays 1 and Id_habilitacion stays "0", so Grabar sends an Insert.
     */
    public frmNewhabilitacionagricultor(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Must come first, since every later call touches components it creates.
        initComponents();
        // Replaces the placeholder grid model set inside initComponents.
        Cabecera();
        // Starts the asynchronous chain comprobante, campaign, series configuration and returns at
        // once; the combos fill in later on the event thread.
        CargarComprobante();
        // Must follow initComponents, since it walks pnlDatos's children, which exist only
        // afterwards.
        desplazamientos();
        // Only txtImpxhectarea gets the recalculating listener, so typing new hectares alone
        // leaves the total as it was until the amount per hectare changes.
        setJTexFieldChanged_Imp(txtImpxhectarea);
    }

    /**
     * Edit mode: data.get(0) must be the record key as id_habilitacion text followed by
     * id_sucursal text, for example 27 and 1 give "271", because Editar compares against that
     * concatenation.
     */
    public frmNewhabilitacionagricultor(java.awt.Frame parent, boolean modal, ArrayList data) {
        super(parent, modal);
        initComponents();
        // Set before the chain starts; the last step, getConfiguracionPlantilla, reads op and
        // Id_habilitacion to decide whether to call Editar with this key.
        op = 2;
        Id_habilitaedit = data.get(0).toString();
        Cabecera();
        CargarComprobante();
        desplazamientos();
        setJTexFieldChanged_Imp(txtImpxhectarea);
    }

    /**
     * Loads one stored habilitacion by its concatenated key and fills header, beneficiary,
     * habilitador, amounts and the infochacra link from the first row, then loads the
     * beneficiary's addresses.
     */
    private void Editar(String condicion) {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {
                IdHab = new IdHabilitacion();
                LogHab = new LogHabilitacion(format.paramsDatabase());
                // The key is matched as text against id_habilitacion followed by id_sucursal, so
                // "271" finds id 27 in branch 1; quotes in the key are doubled by escaparComillas.
                IdHab.setCondicion(" where id_habilitacion::text || id_sucursal::text = '" + escaparComillas(condicion) + "'");
                tblHab = LogHab.v_habilitacion(IdHab);
                return tblHab;
            }

            @Override
            protected void done() {
                // With no row nothing is filled and Id_habilitacion stays "0", so the next
                // getConfiguracionPlantilla run in edit mode calls Editar again.
                if (tblHab.getRowCount() > 0) {
                    //cargar cabecera
                    cboComprobante.setSelectedValue(Integer.valueOf(tblHab.getValueAt(0, 17).toString()));
                    txtSerie.setText(tblHab.getValueAt(0, 13).toString());
                    txtNumero.setText(tblHab.getValueAt(0, 14).toString());
                    Id_Sucural = tblHab.getValueAt(0, 1).toString();
                    // Once this is no longer "0", getConfiguracionPlantilla stops calling Editar
                    // and instead restores the stored serie and number when the stored comprobante
                    // is selected.
                    Id_habilitacion = tblHab.getValueAt(0, 0).toString();

                    //cargar info chacra
                    txtFecha.setDate(Timestamp.valueOf(tblHab.getValueAt(0, 2).toString()));
                    txtIdLote.setText(tblHab.getValueAt(0, 0).toString());

                    //cargar beneficiario
                    txtDocveneficiario.setText(tblHab.getValueAt(0, 3).toString());
                    txtBeneficiario.setText(tblHab.getValueAt(0, 4).toString());
                    Id_Beneficiario = tblHab.getValueAt(0, 12).toString();
                    // Set before CargarDireccion is called below, so that its done() can preselect
                    // this address in edit mode.
                    Id_Direccion = tblHab.getValueAt(0, 11).toString();

                    //cargar habilitador
                    txtDochabilitador.setText(tblHab.getValueAt(0, 20).toString());
                    txtHabilitador.setText(tblHab.getValueAt(0, 19).toString());
                    Id_habilitador = tblHab.getValueAt(0, 10).toString();

                    //cargar lineadecredito
                    txtHassembradas.setText(tblHab.getValueAt(0, 5).toString());
                    // Setting this field fires its document listener, which writes hectares times
                    // amount into txtImphabilitacion; the next line then overwrites that with the
                    // stored total, so the stored value is what stays on screen.
                    txtImpxhectarea.setText(tblHab.getValueAt(0, 6).toString());
                    txtImphabilitacion.setText(tblHab.getValueAt(0, 7).toString());
                    txtIdconcepto.setText(tblHab.getValueAt(0, 15).toString());
                    txtConcepto.setText(tblHab.getValueAt(0, 16).toString());
                    txtDetalle.setText(tblHab.getValueAt(0, 21).toString());

                    // A null column 8 means the record has no infochacra link; the link fields
                    // then keep whatever they held before.
                    if (tblHab.getValueAt(0, 8) != null) {
                        id_infochacra = tblHab.getValueAt(0, 8).toString() + "" + tblHab.getValueAt(0, 9).toString();
                        Id_iforme = tblHab.getValueAt(0, 8).toString();
                        Id_Sucuralinfo = tblHab.getValueAt(0, 9).toString();
                    }
                    // Column 12 is the beneficiary's person id, the same value as Id_Beneficiario
                    // above.
                    CargarDireccion(tblHab.getValueAt(0, 12).toString());
                }
            }
        };
        worker.execute();
    }

    /**
     * Runs after initComponents and replaces its placeholder table model with four named columns.
     */
    private void Cabecera() {
        ModelCab = new ModelClass();
        ModelCab.addColumn("Descripcion");
        ModelCab.addColumn("Importe");
        ModelCab.addColumn("Pendiente");
        ModelCab.addColumn("Fecha");
        tblGrid.setModel(ModelCab);
    }

    /**
     * Only direct children of pnlDatos get this listener; fields that also have a designer key
     * listener, such as txtDocveneficiario, run both, so Enter there both starts the lookup and
     * moves focus.
     */
    private void desplazamientos() {
        java.awt.Component[] componentes = pnlDatos.getComponents();

        for (int i = 0; i < componentes.length; i++) {
            componentes[i].addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);
                }
            });
        }
    }

    /**
     * Moves focus through the form: Enter or Down goes forward in text fields, Enter or Right goes
     * forward from the combo boxes, Up goes back, and Left goes back from two combos.
     */
    private void Teclas(KeyEvent evt) {

        // Forward order: serie, number, crop id, date, beneficiary document, then (via the address
        // combo) habilitador document, then hectares, amount per hectare, total, concept id and
        // detail.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER
                || evt.getKeyCode() == KeyEvent.VK_DOWN) {

            if (evt.getSource() == txtSerie) {
                txtNumero.requestFocus();
            }
            if (evt.getSource() == txtNumero) {
                txtIdLote.requestFocus();
            }
            if (evt.getSource() == txtIdLote) {
                // The date chooser is reached through its editor component, because that is the
                // part that takes keyboard focus.
                txtFecha.getDateEditor().getUiComponent().requestFocusInWindow();
            }
            // Key events from the date field come from its editor component, not from the
            // JDateChooser, so that is what the source is compared with.
            if (evt.getSource() == txtFecha.getDateEditor().getUiComponent()) {
                txtDocveneficiario.requestFocus();
            }
            if (evt.getSource() == txtDocveneficiario) {
                cmbDireccion.requestFocus();
            }
            if (evt.getSource() == txtDochabilitador) {
                cmbCampaña.requestFocus();
            }
            if (evt.getSource() == txtHassembradas) {
                txtImpxhectarea.requestFocus();
            }
            if (evt.getSource() == txtImpxhectarea) {
                txtImphabilitacion.requestFocus();
            }
            if (evt.getSource() == txtImphabilitacion) {
                txtIdconcepto.requestFocus();
            }
            if (evt.getSource() == txtIdconcepto) {
                txtDetalle.requestFocus();
            }
        }
        // Combo boxes advance on Right rather than Down, leaving Up and Down to the combo's own
        // selection keys.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER
                || evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            if (evt.getSource() == cmbComprobante) {
                txtSerie.requestFocus();
            }
            if (evt.getSource() == cmbDireccion) {
                txtDochabilitador.requestFocus();
            }
            if (evt.getSource() == cmbCampaña) {
                txtHassembradas.requestFocus();
            }

        }

        // Backward order mirrors the forward one; from the serie it returns to the comprobante
        // combo.
        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            if (evt.getSource() == txtSerie) {
                cmbComprobante.requestFocus();
            }
            if (evt.getSource() == txtNumero) {
                txtSerie.requestFocus();
            }
            if (evt.getSource() == txtIdLote) {
                txtNumero.requestFocus();
            }
            if (evt.getSource() == txtFecha.getDateEditor().getUiComponent()) {
                txtIdLote.requestFocus();
            }
            if (evt.getSource() == txtDocveneficiario) {
                txtFecha.getDateEditor().getUiComponent().requestFocusInWindow();
            }
            if (evt.getSource() == txtDochabilitador) {
                cmbDireccion.requestFocus();
            }
            if (evt.getSource() == txtHassembradas) {
                cmbCampaña.requestFocus();
            }
            if (evt.getSource() == txtImpxhectarea) {
                txtHassembradas.requestFocus();
            }
            if (evt.getSource() == txtImphabilitacion) {
                txtImpxhectarea.requestFocus();
            }
            if (evt.getSource() == txtIdconcepto) {
                txtImphabilitacion.requestFocus();
            }
            if (evt.getSource() == txtDetalle) {
                txtIdconcepto.requestFocus();
            }
        }
        // Left on a combo returns to the document field on its left.
        if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
            if (evt.getSource() == cmbCampaña) {
                txtDochabilitador.requestFocus();
            }
            if (evt.getSource() == cmbDireccion) {
                txtDocveneficiario.requestFocus();
            }

        }
    }

    /**
     * Loads one infochacra by its concatenated key (id_infochacra text followed by id_sucursal
     * text) and copies its crop, beneficiary, habilitador and campaign data into the form.
     */
    private void ListarInfoChacra(String condicion) {
        SwingWorker work = new SwingWorker() {

            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogInfo = new LogInfochacra(format.paramsDatabase());
                // For example id 15 in branch 1 is looked up as "151".
                IdS.setCondicion(" where id_infochacra::text || id_sucursal::text='" + escaparComillas(condicion) + "'");

                tblInfo = LogInfo.v_infochacra(IdS);
                return tblInfo;
            }

            @Override
            protected void done() {
                // With no row the form is left unchanged.
                if (tblInfo.getRowCount() > 0) {
                    /* cargar infochacra*/
                    Id_iforme = tblInfo.getValueAt(0, 0).toString();
                    txtIdLote.setText(tblInfo.getValueAt(0, 0).toString());
                    Id_Sucuralinfo = tblInfo.getValueAt(0, 1).toString();
                    // Replaces the chosen habilitacion date with the row's column 4, which must be
                    // in Timestamp.valueOf form.
                    txtFecha.setDate(Timestamp.valueOf(tblInfo.getValueAt(0, 4).toString()));
                    txtCosecha.setText(tblInfo.getValueAt(0, 6).toString());
                    /*cargar benefcicario*/
                    txtHassembradas.setText(tblInfo.getValueAt(0, 12).toString());
                    txtDocveneficiario.setText(tblInfo.getValueAt(0, 2).toString());
                    txtBeneficiario.setText(tblInfo.getValueAt(0, 3).toString());
                    /*cargar habilitador*/
                    txtDochabilitador.setText(tblInfo.getValueAt(0, 28).toString());
                    txtHabilitador.setText(tblInfo.getValueAt(0, 11).toString());
                    txtSiembra.setText(tblInfo.getValueAt(0, 15).toString());
                    Id_Direccion = tblInfo.getValueAt(0, 20).toString();
                    // Beneficiary id from column 21, also used below to load that person's
                    // addresses.
                    Id_Beneficiario = tblInfo.getValueAt(0, 21).toString();
                    // Column 27 must be integer text; it is the campaign passed to
                    // setSelectedValue.
                    cboCampaña.setSelectedValue(Integer.valueOf(tblInfo.getValueAt(0, 27).toString()));
                    /*informe cultivo*/
                    txtHectarias.setText(tblInfo.getValueAt(0, 12).toString());
                    txtTn.setText(tblInfo.getValueAt(0, 13).toString());
                    txtVariedad.setText(tblInfo.getValueAt(0, 8).toString());
                    // In new mode the address worker's done() continues with
                    // ListarInfoChacra(id_infochacra).
                    CargarDireccion(tblInfo.getValueAt(0, 21).toString());
                    cboCampaña.setSelectedValue(Integer.valueOf(tblInfo.getValueAt(0, 27).toString()));
                }
            }
        };
        work.execute();
    }

    /**
     * Finds a person by exact document and fills the beneficiary; without a match it opens the
     * client picker.
     */
    private void cargarCliente(String condicion) {
        SwingWorker work = new SwingWorker() {

            @Override
            protected ListTableModel doInBackground() {
                IdPers = new IdPersona();
                LogPers = new LogPersona(format.paramsDatabase());
                // Exact match on doc_persona; quotes in the typed document are doubled before it
                // is placed in the condition.
                IdPers.setCondicion(" where doc_persona='" + escaparComillas(condicion) + "'");
                tblProv = LogPers.v_persona(IdPers);
                return tblProv;
            }

            @Override
            protected void done() {
                // Only the first returned row is used.
                if (tblProv.getRowCount() > 0) {
                    txtBeneficiario.setText(tblProv.getValueAt(0, 2).toString());
                    txtDocveneficiario.setText(tblProv.getValueAt(0, 1).toString());
                    Id_Beneficiario = tblProv.getValueAt(0, 0).toString();
                    // Column 0, the person id, selects whose addresses are loaded.
                    CargarDireccion(tblProv.getValueAt(0, 0).toString());
                } else {
                    // No person with that document: the modal client picker takes over.
                    SeleccionarCliente();
                }
            }
        };
        work.execute();
    }

    /**
     * Loads the addresses of one person id into cmbDireccion and then continues according to op.
     */
    private void CargarDireccion(String condicion) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() {
                IdPers = new IdPersona();
                LogPers = new LogPersona(format.paramsDatabase());
                IdPers.setCondicion("where id_persona='" + escaparComillas(condicion) + "'");
                tblDireccion = LogPers.V_DIRECCION(IdPers);
                return tblDireccion;
            }

            @Override
            protected void done() {
                try {
                    cboDireccion = new ComboBoxDataModel();
                    // Any checked exception from building the model is logged below and
                    // cmbDireccion keeps its previous model.
                    cboDireccion.CargarDatosProcedure(1, 0, tblDireccion);
                    cmbDireccion.setModel(cboDireccion);
                    // Edit mode preselects the stored address, unless it was cleared because
                    // another client was picked.
                    if (op == 2) {
                        if (Id_Direccion != null) {
                            cboDireccion.setSelectedValue(Integer.valueOf(Id_Direccion));
                        }
                    } else {
                        // New mode continues by loading the infochacra named by id_infochacra.
                        ListarInfoChacra(id_infochacra);
                    }
                } catch (SQLException ex) {
                    // Logged under another class's logger name; the combo keeps its previous model
                    // and the op-dependent follow-up is skipped.
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        work.execute();
    }

    /**
     * Opens the modal client picker; setVisible(true) blocks until it closes, then its public
     * fields are copied into the form.
     */
    private void SeleccionarCliente() {
        frmListarClientes f = new frmListarClientes(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        // Copied even when nothing was chosen, in which case the picker's fields, possibly null,
        // are written as they are.
        txtDocveneficiario.setText(f.doc_cliente);
        txtBeneficiario.setText(f.cliente);
        Id_Beneficiario = f.Id_Cliente;
        // A chosen client clears the stored address id so CargarDireccion does not try to select
        // it in the new list.
        if (f.Id_Cliente != null) {
            Id_Direccion = null;
        }
        // Reloads the address combo for the chosen id.
        CargarDireccion(f.Id_Cliente);
    }

    /**
     * Opens the modal staff picker and, once it closes, copies its id, document and name into the
     * habilitador fields whatever they hold.
     */
    private void SeccionarVendedor() {

        frmListadoVendedores v = new frmListadoVendedores(null, true);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        Id_habilitador = v.idcopersonal;
        txtDochabilitador.setText(v.doc_personal);
        txtHabilitador.setText(v.nom_personal);
    }

    /**
     * Looks up a habilitador by document. The query orders by id_persona so that, when the
     * document repeats, the row with the lowest id is shown. The id and name are filled from the
     * lookup. If nothing matches, the staff picker opens.
     */
    private void ListarVendedor(String idpersona) {
        // Keeps its own model and logic objects, so this lookup does not touch the shared IdPers,
        // LogPers or tblProv.
        SwingWorker worker = new SwingWorker() {
            private ListTableModel tblPers;
            private IdPersona IdPer;
            private LogPersona LogPer;

            @Override
            protected ListTableModel doInBackground() throws Exception {
                IdPer = new IdPersona();
                // Exact document match, ordered so that the first row is the lowest id_persona.
                IdPer.setCondicion(" where doc_persona='" + escaparComillas(idpersona) + "' order by id_persona");
                LogPer = new LogPersona(format.paramsDatabase());
                tblPers = LogPer.v_persona(IdPer);
                return tblPers;
            }

            @Override
            protected void done() {
                // Column 0 is the person id and column 2 the name; the document field keeps what
                // was typed.
                if (tblPers.getRowCount() > 0) {
                    Id_habilitador = tblPers.getValueAt(0, 0).toString();
                    txtHabilitador.setText(tblPers.getValueAt(0, 2).toString());
                } else {
                    // No match: the staff picker takes over.
                    SeccionarVendedor();
                }
                try {
                    finalize();
                } catch (Throwable ex) {
                    Logger.getLogger(frmNewFacturacion.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        worker.execute();
    }

    /**
     * First step of the loading chain: fetches the HAB comprobante types and builds
     * cboComprobante.
     */
    private void CargarComprobante() {
        SwingWorker work = new SwingWorker() {

            @Override
            protected Object doInBackground() {
                IdS = new IdSistema();
                LogCom = new LogCommon(format.paramsDatabase());
                IdS.setCondicion(" WHERE descripcion_corta in ('HAB')");
                tblComprobante = LogCom.v_comprobante(IdS);
                return tblComprobante;
            }

            @Override
            protected void done() {
                try {
                    cboComprobante = new ComboBoxDataModel();
                    // The model is installed before CargarCampaña runs, because the last step of
                    // the chain reads cboComprobante's selection.
                    cboComprobante.CargarDatosProcedure(2, 0, tblComprobante);
                    cmbComprobante.setModel(cboComprobante);
                    CargarCampaña();
                } catch (SQLException ex) {
                    // On any of these failures the chain stops here, so campaigns and the series
                    // configuration are not loaded.
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmTpvProductos.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        work.execute();
    }

    /**
     * Finds the active series configuration for the selected comprobante and fills serie and the
     * next number; runs at the end of the chain and on every action event from cmbComprobante.
     */
    private void getConfiguracionPlantilla() {
        SwingWorker work = new SwingWorker() {
            private IdSeries IdSer;

            @Override
            protected ListTableModel doInBackground() {
                IdSer = new IdSeries();
                LogCom = new LogCommon(format.paramsDatabase());
                // Reads cboComprobante's selection from the background thread; only rows with
                // id_estado 1 are taken.
                IdSer.setCondicion("where id_tranzaccion='20' and id_comprobante ='" + cboComprobante.getSelectedValue() + "' and id_estado =1");
                tblPlantilla = LogCom.V_CONFIGSERIES(IdSer);
                return tblPlantilla;
            }

            @Override
            protected void done() {
                // Only the first configuration row is used.
                if (tblPlantilla.getRowCount() > 0) {
                    Plantilla = tblPlantilla.getValueAt(0, 4).toString();
                    impresora = tblPlantilla.getValueAt(0, 3).toString();
                    txtSerie.setText(tblPlantilla.getValueAt(0, 1).toString());
                    System.err.println("Plantillas :" + Plantilla);
                    // Next number is the stored correlative plus one, left-padded with zeros to
                    // seven characters: 41 becomes 42 and then "0000042"; a value already seven or
                    // more digits long is left as is.
                    int correl = Integer.valueOf(tblPlantilla.getValueAt(0, 2).toString());
                    correl++;
                    String codigo;
                    for (codigo = String.valueOf(correl); codigo.length() < 7; codigo = "0" + codigo) {
                    }
                    txtNumero.setText(String.valueOf(codigo));//COLOCAMOS EN TEXTFIELD EL SIGUIENTE CODIGO
                } else {
                    // Without a configuration the serie and template are cleared, while txtNumero
                    // keeps its previous text.
                    txtSerie.setText(null);
                    Plantilla = null;
                    impresora = null;
                }
                // In edit mode the first run loads the stored record, because Id_habilitacion is
                // still "0" until Editar's done() sets it.
                if (op == 2 && "0".equals(Id_habilitacion)) {
                    Editar(Id_habilitaedit);
                } else if (op == 2 && String.valueOf(cboComprobante.getSelectedValue()).equals(tblHab.getValueAt(0, 17).toString())) {
                    // Once loaded, the stored comprobante keeps its stored series and number.
                    txtSerie.setText(tblHab.getValueAt(0, 13).toString());
                    txtNumero.setText(tblHab.getValueAt(0, 14).toString());
                }
            }
        };
        work.execute();
    }

    /**
     * Second step of the chain: loads every campaign (empty condition) into cboCampaña, then runs
     * getConfiguracionPlantilla.
     */
    private void CargarCampaña() {
        SwingWorker work = new SwingWorker() {

            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogInfo = new LogInfochacra(format.paramsDatabase());
                IdS.setCondicion("");
                tblCampaña = LogInfo.v_campana(IdS);
                return tblCampaña;
            }

            @Override
            protected void done() {
                try {
                    cboCampaña = new ComboBoxDataModel();
                    cboCampaña.CargarDatosProcedure(2, 0, tblCampaña);
                    cmbCampaña.setModel(cboCampaña);
                    // Started only after both comprobante and campaign models are in place.
                    getConfiguracionPlantilla();
                } catch (SQLException ex) {
                    // Any of these failures stops the chain before the series configuration and,
                    // in edit mode, before the stored record is loaded.
                    Logger.getLogger(frmNewinfocahcra.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(frmNewinfocahcra.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(frmNewinfocahcra.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(frmNewinfocahcra.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        };
        work.execute();
    }

    /**
     * Looks up one concept by id and fills the id and description; without a match it opens the
     * concept picker.
     */
    private void Listarconcepto(String id_concepto) {
        SwingWorker work = new SwingWorker() {
            private LogCommon LogC;
            private ListTableModel tblConcep;

            @Override
            protected ListTableModel doInBackground() {
                IdS = new IdSistema();
                LogC = new LogCommon(format.paramsDatabase());
                // Exact match on id_concepto, with quotes doubled first.
                IdS.setCondicion(" where id_concepto = '" + escaparComillas(id_concepto) + "'");
                tblConcep = LogC.V_CONCEPTO(IdS);
                return tblConcep;
            }

            @Override
            protected void done() {
                // Column 0 is the concept id and column 1 its description.
                if (tblConcep.getRowCount() > 0) {
                    txtIdconcepto.setText(tblConcep.getValueAt(0, 0).toString());
                    txtConcepto.setText(tblConcep.getValueAt(0, 1).toString());
                } else {
                    SeleccionarConcepto();
                }

            }
        };
        work.execute();
    }

    /**
     * Opens the modal concept picker; after it closes, data index 0 is the id and index 1 the
     * description, and an empty list leaves both fields untouched.
     */
    private void SeleccionarConcepto() {
        frmListconceptos f = new frmListconceptos(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        if (f.data.size() > 0) {
            txtIdconcepto.setText(f.data.get(0).toString());
            txtConcepto.setText(f.data.get(1).toString());
        }
    }

    /**
     * Gives the window a fully transparent background (alpha 0), then tries the platform call that
     * marks it non-opaque.
     */
    public static void makeWindowNonOpaque(Window window) {
        //mark window as non-opaque (see com.sun.awt.AWTUtilities.setWindowOpaque method):
        window.setBackground(new Color(0, 0, 0, 0));
        //make sure the all of graphic is visible:
        quietlyTryToMakeWindowNonOqaque(window);
    }

    /**
     * Calls com.sun.awt.AWTUtilities.setWindowOpaque(window, false) by reflection; the first
     * argument to invoke is ignored for a static method, and any exception, such as the class
     * being absent, is swallowed so the window keeps only the transparent background.
     */
    private static void quietlyTryToMakeWindowNonOqaque(Window window) {
        try {
            Class clazz = Class.forName("com.sun.awt.AWTUtilities");
            Method method = clazz.getMethod("setWindowOpaque", Window.class, Boolean.TYPE);
            method.invoke(clazz, window, false);
        } catch (Exception e) {
            // Doesn't work on other systems
        }
    }

    /**
     * Builds the habilitacion and its credit and saves both in a single LogHab.Grabar call. A
     * non-numeric hectares or amount field shows a message and nothing is sent.
     */
    private void Grabar() {
        // Fresh record and logic objects are built on each save, so nothing carries over from an
        // earlier save or from Editar's query filter.
        IdHab = new IdHabilitacion();
        LogHab = new LogHabilitacion(format.paramsDatabase());
        IdCred = new IdCreditos();
        // op 1 or 2 is passed to both records, and also picks the Insert or Update action below.
        IdHab.setOp(op);
        // The infochacra link is sent only when both parts are known; otherwise those fields are
        // left unset.
        if (Id_iforme != null && Id_Sucuralinfo != null) {
            IdHab.setId_infochacra(Integer.valueOf(Id_iforme));
            IdHab.setId_sucrusalinfo(Integer.valueOf(Id_Sucuralinfo));
        }
        // "0" for a new record, the stored id after Editar has loaded one.
        IdHab.setId_habilitacion(Integer.valueOf(Id_habilitacion));
        IdHab.setId_habilitador(Id_habilitador);
        // Safe to parse only because ValidateForm has already required an address selection.
        IdHab.setId_dirproveedor(Integer.valueOf(cboDireccion.getSelectedValue().toString()));
        IdHab.setId_proveedor(Id_Beneficiario);
        // The chosen date is written as Timestamp.toString text, yyyy-mm-dd hh:mm:ss.f, for
        // example 2.0 seconds past midnight shows as 00:00:02.0.
        IdHab.setFec_habilitacion(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        IdHab.setId_estado(1);
        // A BigDecimal parse failure in any of the three fields shows a message and returns before
        // anything is sent.
        try {
            IdHab.setImp_habilitacion(new java.math.BigDecimal(txtImphabilitacion.getText()));
            IdHab.setNro_hs(new java.math.BigDecimal(txtHassembradas.getText()));
            IdHab.setImp_xhs(new java.math.BigDecimal(txtImpxhectarea.getText()));
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(rootPane, "Ingrese valores numericos en hectareas e importes", "Aviso", JOptionPane.ERROR_MESSAGE);
            return;
        }
        IdHab.setSerie(txtSerie.getText());
        IdHab.setNumero(txtNumero.getText());
        // Falls back to branch 1 when no stored branch is known, which is the case for every new
        // record.
        IdHab.setId_sucursal(Id_Sucural != null ? Integer.valueOf(Id_Sucural) : 1);
        IdHab.setId_concepto(txtIdconcepto.getText());
        IdHab.setId_comprobante(Integer.valueOf(cboComprobante.getSelectedValue().toString()));
        IdHab.setId_tranzaccion("32");
        IdHab.setId_usuario("1");
        // op 1 saves as Insert, any other op as Update.
        if (op == 1) {
            IdHab.setAccion("Insert");
        } else {
            IdHab.setAccion("Update");
        }
        IdHab.setGlosa(txtDetalle.getText());
        IdHab.setTabla("molino.tbl_habilitacion");

        // The credit mirrors the habilitacion total; the try above already parsed
        // txtImphabilitacion, so these BigDecimal calls on the same text do not throw.
        IdCred.setOp(op);
        // Id_Credito is whatever the field holds, 0 unless assigned.
        IdCred.setId_credito(Id_Credito);
        IdCred.setFec_emision(new Timestamp(new DateTime(txtFecha.getDate()).GetDate().getTime()).toString());
        IdCred.setImp_credito(new java.math.BigDecimal(txtImphabilitacion.getText()));
        // A single-amount credit: capital equals the total, with zero installments, surcharge,
        // installment amount, amortisation, interval, interest installments and grace days.
        IdCred.setNro_cuotas(0);
        IdCred.setImp_recargo(new java.math.BigDecimal("0.00"));
        IdCred.setImp_cuotacapital(new java.math.BigDecimal(txtImphabilitacion.getText()));
        IdCred.setImp_cuota(new java.math.BigDecimal("0.00"));
        IdCred.setImp_amortizacion(new java.math.BigDecimal("0.00"));
        IdCred.setIntervalo_cuota(0);
        IdCred.setNro_cuotas_pago_interes(0);
        IdCred.setDias_gracia(0);
        // The credit's branch is fixed at 1, independent of the habilitacion's Id_Sucural.
        IdCred.setId_sucursal(1);
        IdCred.setId_estado(1);
        IdCred.setId_Prodcreditos(0);
        IdCred.setOp_cred(1);
        // Grabamos la habilitacion y el credito
        Object[] obj = LogHab.Grabar(IdHab, IdCred);
        // Success is obj[0] equal to "Ok" ignoring case; any other result shows the whole array,
        // which JOptionPane displays one element per line.
        if (obj[0].toString().equalsIgnoreCase("Ok")) {
            javax.swing.JOptionPane.showMessageDialog(rootPane, "El proceso se ha efectuado con exito");
        } else {
            javax.swing.JOptionPane.showMessageDialog(rootPane, obj, "", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Checks the fields in a fixed order; the first failure focuses a field, shows its message and
     * returns false, so only one problem is reported per attempt. Numeric format and the concept
     * id are not checked here.
     */
    private boolean ValidateForm() {

        boolean confome = true;

        // The beneficiary needs document text, name text and a resolved id; a typed document with
        // no successful lookup fails on the id check.
        if (!Gutil.isNotBlank(txtDocveneficiario.getText())) {
            txtDocveneficiario.requestFocus();
            confome = false;
            javax.swing.JOptionPane.showMessageDialog(rootPane, "Seleccione el Dueño al que pertenece el sembrio<<Beneficiario>>", "Aviso", JOptionPane.ERROR_MESSAGE);

        } else if (!Gutil.isNotBlank(txtBeneficiario.getText())) {
            txtDocveneficiario.requestFocus();
            confome = false;
            javax.swing.JOptionPane.showMessageDialog(rootPane, "Seleccione el Dueño al que pertenece el sembrio<<Beneficiario>>", "Aviso", JOptionPane.ERROR_MESSAGE);

        } else if (!Gutil.isNotBlank(Id_Beneficiario)) {
            txtDocveneficiario.requestFocus();
            confome = false;
            javax.swing.JOptionPane.showMessageDialog(rootPane, "Seleccione el Dueño al que pertenece el sembrio<<Beneficiario>>", "Aviso", JOptionPane.ERROR_MESSAGE);

        } else if (!Gutil.ValidarCombo(cmbDireccion)) {
            cmbDireccion.requestFocus();
            confome = false;
            javax.swing.JOptionPane.showMessageDialog(rootPane, "Seleccione la direccion del dueño del sembrio<<Beneficiario>>", "Aviso", JOptionPane.ERROR_MESSAGE);

        } else if (!Gutil.isNotBlank(txtDochabilitador.getText())) {
            txtDochabilitador.requestFocus();
            confome = false;
            javax.swing.JOptionPane.showMessageDialog(rootPane, "Seleccione el autorizado para activar la linea e credito", "Aviso", JOptionPane.ERROR_MESSAGE);

        } else if (!Gutil.isNotBlank(txtHabilitador.getText())) {
            txtHabilitador.requestFocus();
            confome = false;
            javax.swing.JOptionPane.showMessageDialog(rootPane, "Seleccione el autorizado para activar la linea e credito", "Aviso", JOptionPane.ERROR_MESSAGE);

        } else if (!Gutil.isNotBlank(txtHabilitador.getText())) {
            txtHabilitador.requestFocus();
            confome = false;
            javax.swing.JOptionPane.showMessageDialog(rootPane, "Seleccione el autorizado para activar la linea e credito", "Aviso", JOptionPane.ERROR_MESSAGE);

        } else if (!Gutil.isNotBlank(Id_habilitador)) {
            txtHabilitador.requestFocus();
            confome = false;
            javax.swing.JOptionPane.showMessageDialog(rootPane, "Seleccione el autorizado para activar la linea e credito", "Aviso", JOptionPane.ERROR_MESSAGE);

        } else if (!Gutil.ValidarCombo(cmbCampaña)) {
            cmbCampaña.requestFocus();
            confome = false;
            javax.swing.JOptionPane.showMessageDialog(rootPane, "Seleccione la campaña que pertenece el sembrio", "Aviso", JOptionPane.ERROR_MESSAGE);

        } else if (!Gutil.isNotBlank(txtHassembradas.getText())) {
            txtHassembradas.requestFocus();
            confome = false;
            javax.swing.JOptionPane.showMessageDialog(rootPane, "Ingrese la cantidad de hectarias del sembrio", "Aviso", JOptionPane.ERROR_MESSAGE);

        } else if (!Gutil.isNotBlank(txtImpxhectarea.getText())) {
            txtImpxhectarea.requestFocus();
            confome = false;
            javax.swing.JOptionPane.showMessageDialog(rootPane, "Ingrese el importe de credito por Hectaria", "Aviso", JOptionPane.ERROR_MESSAGE);

        } else if (!Gutil.isNotBlank(txtImphabilitacion.getText())) {
            txtImphabilitacion.requestFocus();
            confome = false;
            javax.swing.JOptionPane.showMessageDialog(rootPane, "Ingrese el importe  total de habilitacion del sembrio", "Aviso", JOptionPane.ERROR_MESSAGE);

        } else if (txtFecha.getDate() == null) {
            txtDocveneficiario.requestFocus();
            confome = false;
            javax.swing.JOptionPane.showMessageDialog(rootPane, "Ingrese la fecha de habilitacion", "Aviso", JOptionPane.ERROR_MESSAGE);

        } else if (!Gutil.isNotBlank(txtHassembradas.getText())) {
            txtHassembradas.requestFocus();
            confome = false;
            javax.swing.JOptionPane.showMessageDialog(rootPane, "Ingrese las Hectareas sembradas", "Aviso", JOptionPane.ERROR_MESSAGE);

        } else if (!Gutil.isNotBlank(txtSerie.getText())) {
            txtSerie.requestFocus();
            confome = false;
            javax.swing.JOptionPane.showMessageDialog(rootPane, "Ingrese el rendimeinto de la siembra", "Aviso", JOptionPane.ERROR_MESSAGE);

        } else if (!Gutil.isNotBlank(txtNumero.getText())) {
            txtNumero.requestFocus();
            confome = false;
            javax.swing.JOptionPane.showMessageDialog(rootPane, "Seleccione la calificacion del producto", "Aviso", JOptionPane.ERROR_MESSAGE);

        }
        return confome;
    }

    /**
     * Saves only when ValidateForm passes; the Grabar button is wired here.
     */
    private void opGrabar() {
        if (ValidateForm()) {
            Grabar();
        }
    }
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        btnNuevo = new javax.swing.JButton();
        btnAceptar = new javax.swing.JButton();
        btnSalir = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        pnlDatos = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtIdLote = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txtFecha = new com.toedter.calendar.JDateChooser();
        jLabel3 = new javax.swing.JLabel();
        txtDocveneficiario = new javax.swing.JTextField();
        txtBeneficiario = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        txtDochabilitador = new javax.swing.JTextField();
        txtHabilitador = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        cmbCampaña = new javax.swing.JComboBox<>();
        cmbDireccion = new javax.swing.JComboBox<>();
        jLabel6 = new javax.swing.JLabel();
        txtNumero = new javax.swing.JTextField();
        txtSerie = new javax.swing.JTextField();
        cmbComprobante = new javax.swing.JComboBox<>();
        jLabel9 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        txtHassembradas = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        txtImpxhectarea = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        txtImphabilitacion = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        txtIdconcepto = new javax.swing.JTextField();
        txtConcepto = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        txtDetalle = new javax.swing.JTextField();
        jPanel4 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        jLabel13 = new javax.swing.JLabel();
        txtHectarias = new javax.swing.JTextField();
        txtTn = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        txtVariedad = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        txtSiembra = new javax.swing.JTextField();
        jLabel17 = new javax.swing.JLabel();
        txtCosecha = new javax.swing.JTextField();
        jLabel18 = new javax.swing.JLabel();
        txtValProduccion = new javax.swing.JTextField();
        jPanel12 = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        txtDocrecorredor11 = new javax.swing.JTextField();
        txtDocrecorredor12 = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        txtDocrecorredor13 = new javax.swing.JTextField();
        jLabel22 = new javax.swing.JLabel();
        txtDocrecorredor14 = new javax.swing.JTextField();
        jPanel6 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tblGrid = new javax.swing.JTable();
        jPanel7 = new javax.swing.JPanel();
        jLabel23 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();

        // Closing the window disposes the dialog, while the Salir button only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(940, 490));

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel1.setPreferredSize(new java.awt.Dimension(673, 50));
        // Absolute positioning: each child below is placed with setBounds.
        jPanel1.setLayout(null);

        // Icons are loaded from the classpath; getResource returns null for a missing icon and
        // ImageIcon then throws, so these paths must exist in the jar.
        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/New1.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jPanel1.add(btnNuevo);
        btnNuevo.setBounds(0, 5, 90, 38);

        btnAceptar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/nortsmart/grabar.png"))); // NOI18N
        btnAceptar.setText("Grabar");
        btnAceptar.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnAceptar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAceptarActionPerformed(evt);
            }
        });
        jPanel1.add(btnAceptar);
        btnAceptar.setBounds(90, 5, 100, 38);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/delete.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel1.add(btnSalir);
        btnSalir.setBounds(190, 5, 90, 38);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);

        jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new java.awt.BorderLayout());

        pnlDatos.setPreferredSize(new java.awt.Dimension(330, 190));
        // Absolute layout; its direct children are the ones desplazamientos attaches the
        // focus-moving listener to.
        pnlDatos.setLayout(null);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Cultivo :");
        pnlDatos.add(jLabel1);
        jLabel1.setBounds(330, 8, 80, 26);

        txtIdLote.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdLoteKeyPressed(evt);
            }
        });
        pnlDatos.add(txtIdLote);
        txtIdLote.setBounds(420, 8, 90, 26);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Fecha :");
        pnlDatos.add(jLabel2);
        jLabel2.setBounds(500, 8, 80, 26);

        // A new form starts with the current date; Editar and ListarInfoChacra overwrite it.
        txtFecha.setDate(new java.util.Date());
        pnlDatos.add(txtFecha);
        txtFecha.setBounds(590, 8, 130, 26);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Beneficiario :");
        pnlDatos.add(jLabel3);
        jLabel3.setBounds(2, 37, 110, 26);

        txtDocveneficiario.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocveneficiarioKeyPressed(evt);
            }
        });
        pnlDatos.add(txtDocveneficiario);
        txtDocveneficiario.setBounds(120, 37, 80, 26);

        // Read-only: the name is filled only by lookups and pickers, never typed.
        txtBeneficiario.setEditable(false);
        pnlDatos.add(txtBeneficiario);
        txtBeneficiario.setBounds(210, 37, 300, 26);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Habilitador :");
        pnlDatos.add(jLabel4);
        jLabel4.setBounds(2, 66, 110, 26);

        txtDochabilitador.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDochabilitadorKeyPressed(evt);
            }
        });
        pnlDatos.add(txtDochabilitador);
        txtDochabilitador.setBounds(120, 66, 80, 26);

        txtHabilitador.setEditable(false);
        pnlDatos.add(txtHabilitador);
        txtHabilitador.setBounds(210, 66, 300, 26);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Campaña :");
        pnlDatos.add(jLabel5);
        jLabel5.setBounds(510, 66, 70, 27);

        // Placeholder items, replaced by the cboCampaña model once CargarCampaña finishes.
        cmbCampaña.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDatos.add(cmbCampaña);
        cmbCampaña.setBounds(590, 66, 130, 27);

        // Placeholder items, replaced by cboDireccion when addresses load.
        cmbDireccion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlDatos.add(cmbDireccion);
        cmbDireccion.setBounds(590, 37, 290, 26);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Dirección :");
        pnlDatos.add(jLabel6);
        jLabel6.setBounds(520, 37, 60, 26);
        pnlDatos.add(txtNumero);
        txtNumero.setBounds(250, 8, 80, 26);
        pnlDatos.add(txtSerie);
        txtSerie.setBounds(200, 8, 50, 26);

        // Placeholder items, replaced by cboComprobante when CargarComprobante finishes.
        cmbComprobante.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Every selection change reloads the series configuration and so the serie and next
        // number.
        cmbComprobante.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbComprobanteActionPerformed(evt);
            }
        });
        pnlDatos.add(cmbComprobante);
        cmbComprobante.setBounds(120, 8, 80, 26);

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Documento :");
        pnlDatos.add(jLabel9);
        jLabel9.setBounds(2, 8, 110, 26);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Nro.Hs :");
        pnlDatos.add(jLabel7);
        jLabel7.setBounds(2, 100, 110, 26);
        pnlDatos.add(txtHassembradas);
        txtHassembradas.setBounds(120, 100, 80, 26);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Imp.x.Hs :");
        pnlDatos.add(jLabel8);
        jLabel8.setBounds(210, 100, 80, 26);

        // This designer listener does nothing; the total is recomputed by the document listener
        // added in the constructors.
        txtImpxhectarea.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtImpxhectareaKeyPressed(evt);
            }
        });
        pnlDatos.add(txtImpxhectarea);
        txtImpxhectarea.setBounds(300, 100, 80, 26);

        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Imp.Habilitacion :");
        pnlDatos.add(jLabel10);
        jLabel10.setBounds(470, 100, 110, 26);

        txtImphabilitacion.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtImphabilitacionKeyPressed(evt);
            }
        });
        pnlDatos.add(txtImphabilitacion);
        txtImphabilitacion.setBounds(590, 100, 130, 26);

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Por concepto :");
        pnlDatos.add(jLabel11);
        jLabel11.setBounds(10, 130, 100, 26);

        txtIdconcepto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtIdconceptoKeyPressed(evt);
            }
        });
        pnlDatos.add(txtIdconcepto);
        txtIdconcepto.setBounds(120, 130, 80, 26);

        txtConcepto.setEditable(false);
        pnlDatos.add(txtConcepto);
        txtConcepto.setBounds(210, 130, 670, 26);

        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Detalle :");
        pnlDatos.add(jLabel12);
        jLabel12.setBounds(10, 160, 100, 26);
        pnlDatos.add(txtDetalle);
        txtDetalle.setBounds(120, 160, 760, 26);

        jPanel2.add(pnlDatos, java.awt.BorderLayout.PAGE_START);

        jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.LINE_AXIS));

        jPanel5.setPreferredSize(new java.awt.Dimension(450, 100));
        jPanel5.setLayout(new java.awt.BorderLayout());

        jPanel8.setLayout(new javax.swing.BoxLayout(jPanel8, javax.swing.BoxLayout.LINE_AXIS));

        // Read-only crop monitoring values, filled by ListarInfoChacra.
        jPanel11.setBorder(javax.swing.BorderFactory.createTitledBorder("Monitoreo de campo"));
        jPanel11.setLayout(null);

        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel13.setText("Nro.Hs :");
        jPanel11.add(jLabel13);
        jLabel13.setBounds(10, 30, 90, 26);

        // Read-only; shows infochacra column 12, the same value put into hectares sown.
        txtHectarias.setEditable(false);
        jPanel11.add(txtHectarias);
        txtHectarias.setBounds(110, 30, 100, 26);

        txtTn.setEditable(false);
        jPanel11.add(txtTn);
        txtTn.setBounds(110, 60, 100, 26);

        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("Tn :");
        jPanel11.add(jLabel14);
        jLabel14.setBounds(10, 60, 90, 26);

        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel15.setText("Variedad :");
        jPanel11.add(jLabel15);
        jLabel15.setBounds(10, 90, 90, 26);

        txtVariedad.setEditable(false);
        jPanel11.add(txtVariedad);
        txtVariedad.setBounds(110, 90, 100, 26);

        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("T/Siembra :");
        jPanel11.add(jLabel16);
        jLabel16.setBounds(10, 120, 90, 26);

        txtSiembra.setEditable(false);
        jPanel11.add(txtSiembra);
        txtSiembra.setBounds(110, 120, 100, 26);

        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel17.setText("F/Cosecha :");
        jPanel11.add(jLabel17);
        jLabel17.setBounds(10, 150, 90, 26);

        txtCosecha.setEditable(false);
        jPanel11.add(txtCosecha);
        txtCosecha.setBounds(110, 150, 100, 26);

        jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel18.setText("Val/Produccion :");
        jPanel11.add(jLabel18);
        jLabel18.setBounds(10, 180, 90, 26);

        txtValProduccion.setEditable(false);
        jPanel11.add(txtValProduccion);
        txtValProduccion.setBounds(110, 180, 100, 26);

        jPanel8.add(jPanel11);

        // Read-only account summary fields.
        jPanel12.setBorder(javax.swing.BorderFactory.createTitledBorder("Estado de cuenta del agricultor"));
        jPanel12.setLayout(null);

        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel19.setText("Por Cobrar :");
        jPanel12.add(jLabel19);
        jLabel19.setBounds(10, 30, 100, 26);

        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel20.setText("Sacos Pendientes :");
        jPanel12.add(jLabel20);
        jLabel20.setBounds(10, 60, 100, 26);

        txtDocrecorredor11.setEditable(false);
        jPanel12.add(txtDocrecorredor11);
        txtDocrecorredor11.setBounds(120, 60, 90, 26);

        txtDocrecorredor12.setEditable(false);
        jPanel12.add(txtDocrecorredor12);
        txtDocrecorredor12.setBounds(120, 30, 90, 26);

        jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel21.setText("Total  deuda :");
        jPanel12.add(jLabel21);
        jLabel21.setBounds(10, 90, 100, 26);

        txtDocrecorredor13.setEditable(false);
        jPanel12.add(txtDocrecorredor13);
        txtDocrecorredor13.setBounds(120, 90, 90, 26);

        jLabel22.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel22.setText("Disponibilidad :");
        jPanel12.add(jLabel22);
        jLabel22.setBounds(10, 160, 100, 26);

        txtDocrecorredor14.setEditable(false);
        jPanel12.add(txtDocrecorredor14);
        txtDocrecorredor14.setBounds(120, 160, 90, 26);

        jPanel8.add(jPanel12);

        jPanel5.add(jPanel8, java.awt.BorderLayout.CENTER);

        jPanel4.add(jPanel5);

        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder("Estado de cuenta del cultivo"));
        jPanel6.setLayout(new java.awt.BorderLayout());

        // Placeholder model replaced by Cabecera right after initComponents.
        tblGrid.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane2.setViewportView(tblGrid);

        jPanel6.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel7.setPreferredSize(new java.awt.Dimension(439, 50));
        jPanel7.setLayout(null);

        jLabel23.setText("Imp.Pendiente :");
        jPanel7.add(jLabel23);
        jLabel23.setBounds(10, 10, 100, 26);

        jTextField1.setEditable(false);
        jPanel7.add(jTextField1);
        jTextField1.setBounds(110, 10, 90, 26);

        jPanel6.add(jPanel7, java.awt.BorderLayout.PAGE_END);

        jPanel4.add(jPanel6);

        jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        // Sizes the dialog from the preferred sizes set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtImpxhectareaKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void txtImphabilitacionKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * Enter looks up the typed document and F1 opens the client picker; both Enter branches call
     * cargarCliente the same way, so an empty document is looked up too.
     */
    private void txtDocveneficiarioKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtDocveneficiario.getText().length() <= 0) {
                cargarCliente(txtDocveneficiario.getText());
            } else {
                cargarCliente(txtDocveneficiario.getText());
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeleccionarCliente();
        }
    }

    /**
     * F1 opens the staff picker; Enter looks up a non-blank document and opens the picker when the
     * field is blank.
     */
    private void txtDochabilitadorKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeccionarVendedor();
        }
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (Gutil.isNotBlank(txtDochabilitador.getText())) {
                ListarVendedor(txtDochabilitador.getText());
            } else {
                SeccionarVendedor();
            }
        }
    }

    /**
     * Keeps serie and number in step with the chosen comprobante.
     */
    private void cmbComprobanteActionPerformed(java.awt.event.ActionEvent evt) {
        getConfiguracionPlantilla();
    }

    /**
     * F1 opens the crop picker and loads the chosen infochacra, whose key is data index 0 followed
     * by index 1, for example "15" and "1" give "151".
     */
    private void txtIdLoteKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            frmListCultivos f = new frmListCultivos(null, true);
            f.pack();
            f.setLocationRelativeTo(this);
            f.setVisible(true);
            ListarInfoChacra(f.data.get(0).toString() + f.data.get(1).toString());

        }
    }

    /**
     * Enter looks up the typed concept id and F1 opens the concept picker; both Enter branches do
     * the same call.
     */
    private void txtIdconceptoKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            SeleccionarConcepto();
        }
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (txtIdconcepto.getText().length() <= 0) {
                Listarconcepto(txtIdconcepto.getText());
            } else {
                Listarconcepto(txtIdconcepto.getText());
            }
        }
    }

    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Grabar button: validate, then save.
     */
    private void btnAceptarActionPerformed(java.awt.event.ActionEvent evt) {
        opGrabar();
    }

    /**
     * Hides the dialog without disposing it; for a modal dialog this lets the caller's
     * setVisible(true) return.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Uses Nimbus when installed, otherwise keeps the default look and feel.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmNewhabilitacionagricultor.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmNewhabilitacionagricultor.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmNewhabilitacionagricultor.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmNewhabilitacionagricultor.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone run: a throwaway JFrame owns the dialog in new-record mode, and
                // closing the window ends the JVM.
                frmNewhabilitacionagricultor dialog = new frmNewhabilitacionagricultor(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
// Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAceptar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnSalir;
    private javax.swing.JComboBox cmbCampaña;
    private javax.swing.JComboBox cmbComprobante;
    private javax.swing.JComboBox cmbDireccion;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JPanel pnlDatos;
    private javax.swing.JTable tblGrid;
    private javax.swing.JTextField txtBeneficiario;
    private javax.swing.JTextField txtConcepto;
    private javax.swing.JTextField txtCosecha;
    private javax.swing.JTextField txtDetalle;
    private javax.swing.JTextField txtDochabilitador;
    private javax.swing.JTextField txtDocrecorredor11;
    private javax.swing.JTextField txtDocrecorredor12;
    private javax.swing.JTextField txtDocrecorredor13;
    private javax.swing.JTextField txtDocrecorredor14;
    private javax.swing.JTextField txtDocveneficiario;
    private com.toedter.calendar.JDateChooser txtFecha;
    private javax.swing.JTextField txtHabilitador;
    private javax.swing.JTextField txtHassembradas;
    private javax.swing.JTextField txtHectarias;
    private javax.swing.JTextField txtIdLote;
    private javax.swing.JTextField txtIdconcepto;
    private javax.swing.JTextField txtImphabilitacion;
    private javax.swing.JTextField txtImpxhectarea;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtSerie;
    private javax.swing.JTextField txtSiembra;
    private javax.swing.JTextField txtTn;
    private javax.swing.JTextField txtValProduccion;
    private javax.swing.JTextField txtVariedad;
    // End of variables declaration//GEN-END:variables

    private void CalImpHbailitacion() {
        // Total equals hectares sown times amount per hectare; a blank field counts as "0.00".
        String imp_xhectarie = txtImpxhectarea.getText();
        if (!Gutil.isNotBlank(imp_xhectarie)) {
            imp_xhectarie = "0.00";
        }
        String nro_hs = txtHassembradas.getText();
        if (!Gutil.isNotBlank(nro_hs)) {
            nro_hs = "0.00";
        }
        // BigDecimal multiply adds the scales: 2.5 times 1200.00 gives 3000.000, and a blank
        // hectare field with 1200 gives 0.00.
        BigDecimal total = new BigDecimal(nro_hs).multiply(new BigDecimal(imp_xhectarie));
        txtImphabilitacion.setText(total.toString());
    }

    // duplica las comillas simples para que el valor no rompa la condicion SQL
    private static String escaparComillas(String valor) {
        // Doubles each single quote, so a'b becomes a''b; null comes back as null.
        return valor == null ? null : valor.replace("'", "''");
    }

    /**
     * Attaches a listener that recomputes the total on every insert into or removal from the given
     * field's text.
     */
    private void setJTexFieldChanged_Imp(JTextField txt) {

        DocumentListener documentListener = new DocumentListener() {
            public void changedUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            public void insertUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }

            public void removeUpdate(DocumentEvent documentEvent) {
                printIt(documentEvent);
            }
        };

        txt.getDocument().addDocumentListener(documentListener);
    }

    /**
     * Attribute changes (CHANGE) are ignored; setText on the field fires a removal and then an
     * insertion, so the total is recomputed twice, first from the emptied field as zero and then
     * from the new text.
     */
    private void printIt(DocumentEvent documentEvent) {
        DocumentEvent.EventType type = documentEvent.getType();
        if (type.equals(DocumentEvent.EventType.CHANGE)) {

        } else if (type.equals(DocumentEvent.EventType.INSERT)) {
            CalImpHbailitacion();
        } else if (type.equals(DocumentEvent.EventType.REMOVE)) {
            CalImpHbailitacion();
        }
    }
}
