/*
 * Swing internal frame for registering service appointments. A list tab loads appointments through
 * LCitas in a background worker, and a form tab captures the customer, address, plate, model,
 * service types, service history, problem conditions, requirement lines, and reception and
 * delivery details. The shared field OP sets the save mode: the constructor and Limpiar set 1,
 * Editar sets 2 after filling the form from the selected tblCitas row, and the delete button sets
 * 3 before calling Grabar. Document type, series and the next seven-digit number come from LSeries
 * and LSeriesUsuario lists, filtered by company, store and the user's default series. Customer and
 * address lookups run in SwingWorkers whose done() callbacks fill the form. Grabar copies every
 * control, plus the requirement grid model, into an ECitas and sends it to LCitas.
 */
package vista.gui.servicios;

import Almacen.LModeloProducto;

import Common.EDocumento;
import Common.ESeries;
import Common.LComprobantes;
import Common.LSeries;

import Components.ComboBox.ComboBoxModel;
import Components.RTable;

import Security.ESeriesUsuario;
import Security.EUsuario;
import Security.LSeriesUsuario;
import Security.LUsuario;

import Servicios.ECitas;
import Servicios.LCitas;
import Servicios.LTipoServicio;

import SharedClass.Predicate;
import SharedClass.UtilsClass;

import TableModel.ComboBoxDataModel;
import TableModel.ListTableModel;

import Utils.DateTime;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import sistema.IdSistema;
import sistema.ModelClass;

import sysgrif.logic.mantenimiento.LogCliente;

import util.Gutil;

import vista.gui.listados.frmListarClientes;
import vista.gui.mantenimiento.frmNewPersona;
import vista.gui.ventas.frmTpvProductos;

public class frmRegistroCitas extends javax.swing.JInternalFrame {

    /**
     * Document-type combo model filled by LLenarTipComprobante. Its selected value is the
     * comprobante id that the series filter, NumeroCita, DefaultSerie and Grabar all parse as an
     * integer, so it must be filled before any of them run.
     */
    private ComboBoxModel cboComprobante;
    /**
     * Save mode stored in the ECitas op. It is 1 for a new appointment (constructor and Limpiar),
     * 2 after Editar loads a row, and 3 once the delete button is confirmed. NumeroCita writes the
     * number field only in mode 1, and CargarDireccion preselects the stored address only in mode
     * 2.
     */
    private int OP;
    /**
     * Requirement grid. It is final because it is created once in the constructor right after
     * initComponents, placed in jScrollPaneDet, and given its model by Cabecera.
     */
    private final RTable tblGrid;
    /**
     * Shared helper for company and store ids, database parameters, date checks and table styling;
     * almost every method below reads from it.
     */
    Gutil format = new Gutil();
    /**
     * Model of the appointment list grid. cabeceraCitas creates it, and ListarCitas.done clears
     * and refills it with eight display columns picked out of tblCitas.
     */
    private ModelClass ModelCit;
    /**
     * Requirement lines shown by tblGrid. Columns 3 and 4 hold status flags ("N" for lines added
     * by AgregarModel, "D" for lines btnQuitar marks for removal), and Grabar passes the whole
     * model to LCitas.
     */
    private ModelClass Modelo;
    private ModelClass ModelCli;
    /**
     * Condition holder for customer and address queries. cargarCliente and CargarDireccion
     * recreate it on each call and set it back to null in their done() callbacks.
     */
    private IdSistema IdS;
    private LogCliente LogCli;
    private ListTableModel tblCli;
    /**
     * Id of the chosen customer, set by the document lookup, the selection dialog, the new-person
     * dialog or Editar. validar requires it to be non-null and non-blank after trimming, and
     * Grabar sends it as is.
     */
    private String Id_cliente;
    /**
     * Current service-type model. It is kept separate from the previous-service model so the two
     * combos hold independent selections.
     */
    private ComboBoxModel cboTipoServicio;
    private ComboBoxModel cboTipoSrvAnterior;
    private ComboBoxModel cboModelo;
    /**
     * Request entity and logic object. ListarCitas and Grabar both recreate them on every call, so
     * no request data carries over from one call to the next.
     */
    private ECitas IdC;
    /**
     * Address rows from the last CargarDireccion query. The done() callback turns them into
     * cboDireccion.
     */
    private ListTableModel tblDireccion;
    private ComboBoxDataModel cboDireccion;
    /**
     * First user returned by LUsuario.Usuario(). Its id selects the default series and is sent as
     * the user on every save; its person id is sent as the collaborator.
     */
    private EUsuario ListUsuario;
    private LCitas LogC;
    /**
     * Id of the appointment being edited. Editar reads it from column 0 of tblCitas, and Grabar
     * sends it in every mode.
     */
    private long ID_CITA;
    /**
     * Raw rows of the last list load, with at least 34 columns as read by Editar. Editar indexes
     * it with the list grid's selected row, so grid rows and these rows must stay in the same
     * order.
     */
    private ListTableModel tblCitas;
    /**
     * Address id of the appointment being edited, read from column 28. CargarDireccion selects it
     * once its query finishes while OP is 2.
     */
    private String ID_DIRECCION;
    /**
     * Series combo model. Each entry has the series template as value and the series code as
     * display item; NumeroCita and Grabar read the display item.
     */
    private ComboBoxModel cboSeries;
    /**
     * Template and printer of the series row matched by NumeroCita. Each matching row overwrites
     * them.
     */
    private String Plantilla;
    private String Impresora;

    /**
     * Creates new form frmRegistroCitas
     *
     * @throws java.text.ParseException
     */
    public frmRegistroCitas() throws ParseException {
        // initComponents must run first because every control used below is created there,
        // including jScrollPaneDet and the panels that get key listeners.
        initComponents();
        // Draws only a one-pixel gray line on the left edge of the frame.
        this.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(153, 153, 153)));
        this.tblGrid = new RTable();
        // Takes the first element of the user collection. If the collection is empty, next()
        // throws NoSuchElementException and the frame is not built.
        ListUsuario = LUsuario.Usuario().iterator().next();
        // With auto resize off, the preferred widths set by Cabecera are kept and the grid scrolls
        // horizontally instead of squeezing its columns.
        this.tblGrid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.tblGrid.setSelectAllForEdit(true);
        this.jScrollPaneDet.setViewportView(this.tblGrid);
        // Starts with all input panels, save and delete disabled until Nuevo or Editar enables
        // them.
        Habilitar(false, false);
        FortmatosJtextField();
        // OP still holds the int default 0 here. The NumeroCita call inside InitTables therefore
        // sets Plantilla and Impresora but leaves the number field empty.
        InitTables();
        // Same setting for the list grid, so the widths from cabeceraCitas take effect.
        tblGridCitas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // getComponents returns only direct children. For pnlCabecera the listeners land on its
        // three child containers (the inner tab pane, jPanel6 and jPanel7); for the other panels
        // they land on the fields placed directly in them.
        Component[] componentes = pnlCabecera.getComponents();
        for (int i = 0; i < componentes.length; i++) {
            componentes[i].addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);

                }
            });
        }
        Component componetHist[] = pnlHistorial.getComponents();
        for (int i = 0; i < componetHist.length; i++) {

            componetHist[i].addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);

                }
            });
        }
        Component componetPrombl[] = pnlProblema.getComponents();
        for (int i = 0; i < componetPrombl.length; i++) {

            componetPrombl[i].addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);

                }
            });
        }
        Component componetRecepcion[] = pnlRecepcion.getComponents();
        for (int i = 0; i < componetRecepcion.length; i++) {

            componetRecepcion[i].addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);

                }
            });
        }
        Component componetEntrega[] = pnlEntrega.getComponents();
        for (int i = 0; i < componetEntrega.length; i++) {

            componetEntrega[i].addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    Teclas(evt);

                }
            });
        }

        // Mode 1 is set only after InitTables, so it takes effect for later number lookups, such
        // as a series change or Enter in the number field.
        OP = 1;
        // Both grid models are installed before ListarCitas starts, because its done() callback
        // writes into ModelCit.
        Cabecera();
        cabeceraCitas();
        ListarCitas();
        format.EnterChosser(txtFechaEmision, txtDoccliente, txtNumero);
        format.EnterChosser(fecAnterior, txtKmAnterior, txtObservacion);
        format.EnterChosser(fec_problema, txtFrecuencia, txtProblema);
        format.EnterChosser(fecRecepcion, txtHoraRecepcion, txtProblema);
        format.EnterChosser(fecEntrega, txtHoraEntrega, txtHoraRecepcion);
        format.MetroTableUI(tblGridCitas, jScrollPane2);
        // The emission date defaults to the current day supplied by Gutil.
        txtFechaEmision.setDate(format.getDateOfDay());

    }

    /**
     * Rebuilds the document, service-type and model combos and the series, then computes the
     * number. The document combo must be filled first, because the series filter, DefaultSerie and
     * NumeroCita all read its selected value.
     */
    private void InitTables() {
        LLenarTipComprobante();
        // Two separate calls give the current and the previous service-type combos their own
        // models, so selecting in one does not move the other.
        cboTipoServicio = LTipoServicio.cboTipoServicio();
        cboTipoSrvAnterior = LTipoServicio.cboTipoServicio();
        cboModelo = LModeloProducto.cboLModeloProducto();
        cmbTipoSerivicio.setModel(cboTipoServicio);
        cmbTipServAnterior.setModel(cboTipoSrvAnterior);
        cmbModelo.setModel(cboModelo);
        LlenarSerieComprobante();
        NumeroCita();

    }

    /**
     * Keeps only documents whose short description equals "CIT", ignoring case. Each one is added
     * with its id as value and the short description as text. If several documents match, all of
     * them appear.
     */
    private void LLenarTipComprobante() {
        cboComprobante = new ComboBoxModel();
        List<EDocumento> search = UtilsClass.Filter(LComprobantes.Documentos(), new Predicate<EDocumento>() {
            @Override
            public boolean CompareObject(EDocumento o) {
                return o.getDescripcionCorta().equalsIgnoreCase("CIT");
            }
        });
        for (EDocumento eDocumento : search) {
            cboComprobante.Add(eDocumento.getIdComprobante(), eDocumento.getDescripcionCorta());
        }
        cmbComprobante.setModel(cboComprobante);
    }

    private void LlenarSerieComprobante() {
        cboSeries = new ComboBoxModel();

        // Keeps series whose document id matches the selected document and whose company id
        // matches Gutil's company. Example: with document 7 selected and company 1, only series of
        // document 7 and company 1 are listed.
        List<ESeries> search = UtilsClass.Filter(LSeries.Series(), new Predicate<ESeries>() {
            @Override
            public boolean CompareObject(ESeries o) {
                return o.getId_comprobante() == Integer.valueOf(cboComprobante.getSelectedValue().toString())
                        && o.getId_empresa() == Integer.valueOf(format.getIdEmpresa());
            }
        });
        for (ESeries eDocumento : search) {
            // The template becomes the entry's value and the series code its display item;
            // NumeroCita and Grabar later read the code.
            cboSeries.Add(eDocumento.getPlantilla(), eDocumento.getSerie());
        }
        cmbSerie.setModel(cboSeries);
        // DefaultSerie returns a series code, the same kind of text used as display item above.
        cboSeries.setSelectedItem(DefaultSerie());
    }

    /**
     * Finds the series row for the selected document, the selected series code (ignoring case) and
     * the current store, then derives the next number from that row's stored number. Each matching
     * row is processed in turn, so with several matches the last one decides. With no match,
     * Plantilla, Impresora and the number field keep their previous values.
     */
    private void NumeroCita() {
        // Reads the selected display item of the series combo, so a series must already be
        // selected when this runs.
        final String serie = cboSeries.getSelectedItem().toString();
        final int id_comprobante = Integer.valueOf(cboComprobante.getSelectedValue().toString());
        List<ESeries> search = UtilsClass.Filter(LSeries.Series(), new Predicate<ESeries>() {
            @Override
            public boolean CompareObject(ESeries o) {
                return id_comprobante == o.getId_comprobante() && serie.equalsIgnoreCase(o.getSerie())
                        && Integer.valueOf(format.getIdTienda()) == o.getId_sucursal();
            }
        });
        for (ESeries o : search) {
            Plantilla = o.getPlantilla();
            Impresora = o.getImpresora();
            // Integer.valueOf throws NumberFormatException unless the stored number is a plain
            // decimal integer.
            int correl = Integer.valueOf(o.getNumero());
            correl++;
            // next number, left-padded with zeros to 7 digits
            String codigo = String.valueOf(correl);
            // Example: a stored number "41" becomes 42, and the loop adds five leading zeros to
            // give "0000042". A number with seven or more digits is left unchanged.
            while (codigo.length() < 7) {
                codigo = "0" + codigo;
            }
            System.err.println("Codigo : " + codigo);
            // Only a new appointment gets the computed number. In edit and delete mode the field
            // keeps whatever it already shows.
            if (OP == 1) {
                txtNumero.setText(String.valueOf(codigo));
            }
        }
    }

    /**
     * Reloads the company's series list through LSeries.List and then recomputes the number;
     * Limpiar performs the same two steps inline.
     */
    private void Correlativos() {
        LSeries.List(format.getIdEmpresa(), format.paramsDatabase());
        NumeroCita();
    }

    /**
     * Finds the user's default series for process 12 and the selected document, comparing user ids
     * after trimming and ignoring case. The last matching entry wins; with no match the method
     * returns an empty string.
     */
    private String DefaultSerie() {
        String serie = "";
        List<ESeriesUsuario> search = UtilsClass.Filter(LSeriesUsuario.Series(), new Predicate<ESeriesUsuario>() {
            @Override
            public boolean CompareObject(ESeriesUsuario o) {

                return o.getId_proceso() == 12
                        && o.getId_comprobante() == Integer
                        .parseInt(cboComprobante
                                .getSelectedValue()
                                .toString())
                        && o.isPredeterminado() && o.getId_usuario().trim()
                        .equalsIgnoreCase(ListUsuario.getId_usuario().trim());
            }
        });
        for (ESeriesUsuario eDocumento : search) {
            serie = eDocumento.getSerie();
        }

        return serie;
    }

    /**
     * Eight list columns. Only the first six get preferred widths in pixels; Servicio and Obs keep
     * the table default.
     */
    private void cabeceraCitas() {
        ModelCit = new ModelClass();
        ModelCit.addColumn("Nro.");
        ModelCit.addColumn("DNI/RUC");
        ModelCit.addColumn("Cliente");
        ModelCit.addColumn("Placa");
        ModelCit.addColumn("Modelo");
        ModelCit.addColumn("Fecha");
        ModelCit.addColumn("Servicio");
        ModelCit.addColumn("Obs");
        tblGridCitas.setModel(ModelCit);

        tblGridCitas.getColumnModel().getColumn(0).setPreferredWidth(50);
        tblGridCitas.getColumnModel().getColumn(1).setPreferredWidth(100);
        tblGridCitas.getColumnModel().getColumn(2).setPreferredWidth(300);
        tblGridCitas.getColumnModel().getColumn(3).setPreferredWidth(80);
        tblGridCitas.getColumnModel().getColumn(4).setPreferredWidth(70);
        tblGridCitas.getColumnModel().getColumn(5).setPreferredWidth(80);

    }

    /**
     * Requirement grid columns: a running number, the requirement text, a requirement id, and two
     * status flags (Std and Opera) that btnQuitar reads and writes.
     */
    private void Cabecera() {

        Modelo = new ModelClass();
        Modelo.addColumn("Id");
        Modelo.addColumn("Requerimiento");
        Modelo.addColumn("IdReq");
        Modelo.addColumn("Std");
        Modelo.addColumn("Opera");
        Modelo.setEditable(1);
        tblGrid.setModel(Modelo);
        tblGrid.getColumnModel().getColumn(0).setPreferredWidth(30);
        // Column 1 is sized to the scroll pane width minus the 30 pixels given to column 0, so the
        // text column takes the remaining space.
        tblGrid.getColumnModel().getColumn(1).setPreferredWidth(jScrollPaneDet.getWidth() - 30);

    }

    /**
     * The query runs on a worker thread and stores its rows in tblCitas. SwingWorker calls done()
     * on the event dispatch thread after doInBackground returns, so tblCitas is filled before
     * done() copies it into the visible model.
     */
    private void ListarCitas() {
        SwingWorker work = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() throws Exception {
                lblLoader1.setVisible(true);
                IdC = new ECitas();
                LogC = new LCitas(format.paramsDatabase());
                IdC.setCondicion("");
                tblCitas = LogC.v_listar_citas(IdC);

                return tblCitas;

            }

            @Override
            protected void done() {
                try {

                    // Clearing first makes each reload replace the list instead of appending to
                    // it.
                    ModelCit.removeAllRows();

                    for (int i = 0; i < tblCitas.getRowCount(); i++) {
                        // Mapping from tblCitas to the grid: 0 number, 29 document, 30 customer
                        // name, 1 plate, 2 model, 3 date, 4 service, 5 observations. Rows are
                        // appended in tblCitas order, which Editar relies on.
                        ModelCit.addRow(new Object[]{tblCitas.getValueAt(i, 0), tblCitas.getValueAt(i, 29), tblCitas.getValueAt(i, 30), tblCitas.getValueAt(i, 1), tblCitas.getValueAt(i, 2),
                            tblCitas.getValueAt(i, 3), tblCitas.getValueAt(i, 4), tblCitas.getValueAt(i, 5)});
                    }
                    finalize();
                    lblLoader1.setVisible(false);
                } catch (Throwable ex) {
                    // Any Throwable raised while refilling the grid is only logged, so the frame
                    // stays usable after a failed load.
                    Logger.getLogger(frmRegistroCitas.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        };
        // execute returns at once; the list appears when done() runs.
        work.execute();
    }

    /**
     * Keyboard navigation for the form. Shift or Tab on the problem scroll pane moves to the
     * problem date, Enter or Down moves to the next control in form order, and Up moves back.
     * Sources are compared by identity, so only events from the exact controls named here move
     * focus.
     */
    private void Teclas(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_SHIFT || evt.getKeyCode() == KeyEvent.VK_TAB) {
            if (evt.getSource() == jScrollPanePromema) {
                fec_problema.requestFocus();
            }
        }
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            if (evt.getSource() == cmbComprobante) {
                cmbSerie.requestFocus();
            }
            if (evt.getSource() == cmbSerie) {
                txtNumero.requestFocus();
            }
            if (evt.getSource() == txtNumero) {
                txtFechaEmision.requestFocus();
            }
            if (evt.getSource() == txtFechaEmision) {
                txtDoccliente.requestFocus();
            }
            if (evt.getSource() == txtDoccliente) {
                txtNombre.requestFocus();
            }
            if (evt.getSource() == txtNombre) {
                cmbDireccion.requestFocus();
            }
            if (evt.getSource() == cmbDireccion) {

                txtPlaca.requestFocus();
            }
            if (evt.getSource() == txtPlaca) {
                cmbModelo.requestFocus();
            }

            if (evt.getSource() == cmbModelo) {
                txtLIbServicio.requestFocus();
            }
            if (evt.getSource() == txtLIbServicio) {
                cmbTipoSerivicio.requestFocus();
            }
            if (evt.getSource() == cmbTipoSerivicio) {
                txtObservacion.requestFocus();
            }
            if (evt.getSource() == txtObservacion) {
                fecAnterior.requestFocus();
            }
            if (evt.getSource() == fecAnterior) {
                txtKmAnterior.requestFocus();
            }
            if (evt.getSource() == txtKmAnterior) {
                cmbTipServAnterior.requestFocus();
            }
            if (evt.getSource() == cmbTipServAnterior) {
                txtRecomendaciones.requestFocus();
            }
            // From the recommendations field the next stop depends on the inner tab. With index 0
            // (service history) selected, focus goes to the problem text; with any other tab, to
            // the requirement field.
            if (evt.getSource() == txtRecomendaciones) {
                if (TabPaned.getSelectedIndex() == 0) {
                    txtProblema.requestFocus();
                } else {
                    txtRequerimiento.requestFocus();

                }
            }
            if (evt.getSource() == txtProblema) {
                fec_problema.requestFocus();
            }
            if (evt.getSource() == fec_problema) {
                txtFrecuencia.requestFocus();

            }
            if (evt.getSource() == txtFrecuencia) {
                txtLugar.requestFocus();
            }
            if (evt.getSource() == txtLugar) {
                txtOtros.requestFocus();
            }
            if (evt.getSource() == txtOtros) {
                fecRecepcion.requestFocus();
            }
            if (evt.getSource() == fecRecepcion) {
                txtHoraRecepcion.requestFocus();
            }
            if (evt.getSource() == txtHoraRecepcion) {
                chkIngresaCliente.requestFocus();
            }
            if (evt.getSource() == chkIngresaCliente) {
                chRecogeEmp.requestFocus();
            }
            if (evt.getSource() == chRecogeEmp) {
                fecEntrega.requestFocus();

            }
            if (evt.getSource() == fecEntrega) {
                txtHoraEntrega.requestFocus();
            }
            if (evt.getSource() == txtHoraEntrega) {
                chkEntaller.requestFocus();
            }
            if (evt.getSource() == chkEntaller) {
                chkEntreCasa.requestFocus();
            }
        }
        // The Up chain mirrors the forward chain. Between the workshop radio button and the
        // delivery date, focus passes through pnlEntrega itself.
        if (evt.getKeyCode() == KeyEvent.VK_UP) {
            if (evt.getSource() == cmbSerie) {
                cmbComprobante.requestFocus();
            }
            if (evt.getSource() == txtNumero) {
                cmbSerie.requestFocus();
            }
            if (evt.getSource() == txtDoccliente) {
                txtFechaEmision.requestFocus();
            }
            if (evt.getSource() == txtNombre) {
                txtDoccliente.requestFocus();
            }
            if (evt.getSource() == cmbDireccion) {
                txtNombre.requestFocus();
            }
            if (evt.getSource() == txtPlaca) {
                cmbDireccion.requestFocus();
            }

            if (evt.getSource() == cmbModelo) {
                txtPlaca.requestFocus();
            }
            if (evt.getSource() == txtLIbServicio) {
                cmbModelo.requestFocus();
            }
            if (evt.getSource() == cmbTipoSerivicio) {
                txtLIbServicio.requestFocus();
            }
            if (evt.getSource() == txtObservacion) {
                cmbTipoSerivicio.requestFocus();
            }
            if (evt.getSource() == fecAnterior) {
                txtObservacion.requestFocus();
            }
            if (evt.getSource() == txtKmAnterior) {
                fecAnterior.requestFocus();
            }
            if (evt.getSource() == cmbTipServAnterior) {
                txtKmAnterior.requestFocus();
            }
            if (evt.getSource() == txtRecomendaciones) {
                cmbTipServAnterior.requestFocus();
            }
            if (evt.getSource() == txtProblema) {
                txtRecomendaciones.requestFocus();
            }
            if (evt.getSource() == txtProblema) {
                txtRecomendaciones.requestFocus();
            }
            if (evt.getSource() == fec_problema) {
                txtProblema.requestFocus();
            }
            if (evt.getSource() == txtFrecuencia) {
                fec_problema.requestFocus();

            }
            if (evt.getSource() == txtLugar) {
                txtFrecuencia.requestFocus();
            }
            if (evt.getSource() == txtOtros) {
                txtLugar.requestFocus();
            }
            if (evt.getSource() == fecRecepcion) {
                txtOtros.requestFocus();
            }
            if (evt.getSource() == txtHoraRecepcion) {
                fecRecepcion.requestFocus();
            }
            if (evt.getSource() == chkIngresaCliente) {
                txtHoraRecepcion.requestFocus();
            }
            if (evt.getSource() == chRecogeEmp) {
                chkIngresaCliente.requestFocus();
            }
            if (evt.getSource() == fecEntrega) {
                chRecogeEmp.requestFocus();

            }
            if (evt.getSource() == pnlEntrega) {
                fecEntrega.requestFocus();
            }
            if (evt.getSource() == chkEntaller) {
                pnlEntrega.requestFocus();
            }
            if (evt.getSource() == chkEntreCasa) {
                chkEntaller.requestFocus();
            }
        }

    }

    /**
     * Only the first failing check is reported. The emission date must be valid. Then the customer
     * document must be non-blank and a customer id set, and in that case Gutil.ValidarCombo must
     * accept the address combo. A missing document or id and a rejected address show the same
     * message and return focus to the document field.
     */
    private boolean validar() {
        boolean res = true;

        if (!format.ValidateFecha(txtFechaEmision)) {
            res = false;
            JOptionPane.showMessageDialog(this, "Ingrese la fecha de Emisión", "Alerta", JOptionPane.WARNING_MESSAGE);
            txtFechaEmision.requestFocus();
        } else if (Gutil.isNotBlank(txtDoccliente.getText()) && Id_cliente != null && Id_cliente.trim().length() != 0) {
            if (!Gutil.ValidarCombo(cmbDireccion)) {
                res = false;
                JOptionPane.showMessageDialog(this, "Seleccione el cliente correctamente", "Alerta", JOptionPane.WARNING_MESSAGE);
                txtDoccliente.requestFocus();
            }
        } else {
            res = false;
            JOptionPane.showMessageDialog(this, "Seleccione el cliente correctamente", "Alerta", JOptionPane.WARNING_MESSAGE);
            txtDoccliente.requestFocus();
        }
        return res;
    }

    /**
     * Copies every control into a fresh ECitas and sends it through LCitas.Grabar with the current
     * OP, then acts on the first element of the reply. btnAceptar calls it only after validar
     * passes; the delete button calls it directly with OP 3.
     */
    private void Grabar() {
        IdC = new ECitas();
        LogC = new LCitas(format.paramsDatabase());
        IdC.setOp(OP);
        IdC.setId_cita(ID_CITA);
        IdC.setPlaca(txtPlaca.getText());
        // The model, service-type, address and document ids are parsed from the text of each
        // combo's selected value with Long.valueOf or Integer.valueOf, so each combo needs a
        // numeric selected value.
        IdC.setId_modelo(Long.valueOf(cboModelo.getSelectedValue().toString()));
        if (format.ValidateFecha(txtFechaEmision)) {
            DateTime fec_ing = new DateTime(txtFechaEmision.getDate());
            // Dates are sent as Timestamp.toString text in the yyyy-mm-dd hh:mm:ss.fffffffff form,
            // built from the DateTime wrapper around the chooser's date.
            IdC.setFecha_emision(new Timestamp(fec_ing.GetDate().getTime()).toString());
        } else {
            JOptionPane.showMessageDialog(this, "Ingrese la fecha de Emision", "Alerta", javax.swing.JOptionPane.WARNING_MESSAGE);
        }
        IdC.setLibro_servicio(txtLIbServicio.getText());
        if (format.ValidateFecha(fecAnterior)) {
            DateTime fec_anterior = new DateTime(fecAnterior.getDate());
            IdC.setFec_servicio_anterior(new Timestamp(fec_anterior.GetDate().getTime()).toString());

        } else {
            // The optional dates (previous service, problem start, reception and delivery) are
            // sent as null when their chooser holds no valid date, without any warning.
            IdC.setFec_servicio_anterior(null);
        }

        // Previous-service km travels as trimmed text, not as a number.
        IdC.setKm_serv_anterior(txtKmAnterior.getText().trim());
        IdC.setRecomendacion_serv_anterior(txtRecomendaciones.getText());
        IdC.setTipo_servicio_anterior(Integer.valueOf(cboTipoSrvAnterior.getSelectedValue().toString()));
        IdC.setIdtipo_servicio(Integer.valueOf(cboTipoServicio.getSelectedValue().toString()));
        if (format.ValidateFecha(fec_problema)) {
            DateTime fec_probleam = new DateTime(fec_problema.getDate());
            IdC.setFec_inicio_problema(new Timestamp(fec_probleam.GetDate().getTime()).toString());

        } else {
            IdC.setFec_inicio_problema(null);
        }

        IdC.setFrecuencia_problemas(txtFrecuencia.getText());
        IdC.setLugar_problemas(txtLugar.getText());
        IdC.setOtros_problesmas(txtOtros.getText());
        IdC.setDetalle_problema(txtProblema.getText());
        if (format.ValidateFecha(fecRecepcion)) {
            DateTime fec_recepcion = new DateTime(fecRecepcion.getDate());
            IdC.setFec_recepcion(new Timestamp(fec_recepcion.GetDate().getTime()).toString());

        } else {
            IdC.setFec_recepcion(null);
        }

        // Reception and delivery hours are sent exactly as typed, with no parsing.
        IdC.setHora_cepcion(txtHoraRecepcion.getText());
        IdC.setIngresa_cliente(chkIngresaCliente.isSelected());
        // Radio states are sent as booleans. After Limpiar clears the groups, both flags of a pair
        // are false until the user picks one.
        IdC.setRecoge_empresa(chRecogeEmp.isSelected());
        if (format.ValidateFecha(fecEntrega)) {
            DateTime fec_entrega = new DateTime(fecEntrega.getDate());
            IdC.setFec_entrega(new Timestamp(fec_entrega.GetDate().getTime()).toString());

        } else {
            IdC.setFec_entrega(null);
        }

        IdC.setHora_entrega(txtHoraEntrega.getText());
        IdC.setEntrega_en_taller(chkEntaller.isSelected());
        IdC.setEntrega_en_casa(chkEntreCasa.isSelected());
        IdC.setIdtienda(Integer.valueOf(format.getIdTienda()));
        // Status is always 1 here; the save mode travels separately in op.
        IdC.setEstado(1);
        IdC.setId_cliente(Id_cliente);
        IdC.setId_direccion(Long.valueOf(cboDireccion.getSelectedValue().toString()));
        IdC.setObservaciones(txtObservacion.getText());
        // The whole requirement model goes with the request, including rows flagged "D" by
        // btnQuitar and new rows flagged "N".
        IdC.setModelo(Modelo);
        // The logged user's id is the user of the record, and that user's person id is the
        // collaborator.
        IdC.setId_usuario(ListUsuario.getId_usuario());
        IdC.setId_Colaborador(ListUsuario.getId_persona());
        // The series is sent as its display code and the number as the field's text, which the
        // focus listener keeps padded to seven digits once the field loses focus.
        IdC.setSerie(cboSeries.getSelectedItem().toString());
        IdC.setNumero(txtNumero.getText());
        IdC.setId_comprobante(Integer.valueOf(cboComprobante.getSelectedValue().toString()));

        Object[] obj = LogC.Grabar(IdC);
        // On "Ok" the form is disabled and cleared, the list reloads, and the list tab is shown.
        // The tab switch must come after Limpiar, because Limpiar itself selects the form tab. Any
        // other reply is shown in a dialog whose message is the returned array.
        if (obj[0].equals("Ok")) {
            Habilitar(false, false);
            Limpiar();
            ListarCitas();
            jTabbedPane1.setSelectedIndex(0);
        } else {
            JOptionPane.showMessageDialog(this, obj, "Alerta", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Removes row 0 once for each row counted through tblGrid, which displays Modelo, so Modelo
     * ends empty. Removing index 0 every time avoids the index shift that removing row i would
     * cause. Example: three rows are removed as row 0, row 0, row 0.
     */
    private void inicializar() {
        int filas = tblGrid.getRowCount();
        if (filas > 0) {
            for (int i = 0; i < filas; i++) {
                Modelo.removeRow(0);
            }
        }
    }

    /**
     * Resets the form for a new appointment: mode 1, an empty requirement grid, fresh combos,
     * cleared text in all six panels, cleared dates, an empty address combo, cleared radio groups,
     * and a reloaded series list with a recomputed number, ending on the form tab. OP is set first
     * so that both NumeroCita calls write the number.
     */
    private void Limpiar() {
        OP = 1;
        inicializar();
        InitTables();
        Gutil.limpiartxt(pnlCabecera);
        Gutil.limpiartxt(pnlHistorial);
        Gutil.limpiartxt(pnlRequerimientos);
        Gutil.limpiartxt(pnlProblema);
        Gutil.limpiartxt(pnlRecepcion);
        Gutil.limpiartxt(pnlEntrega);
        // The four date choosers are reset here explicitly, separately from the panel text
        // clearing above.
        fecAnterior.setDate(null);
        fec_problema.setDate(null);
        fecRecepcion.setDate(null);
        fecEntrega.setDate(null);
        // A new empty address model replaces the previous customer's addresses until a new lookup
        // fills it.
        cboDireccion = new ComboBoxDataModel();
        cmbDireccion.setModel(cboDireccion);
        // Clearing the groups deselects all four radio buttons, so no reception or delivery option
        // stays chosen from the previous appointment.
        buttonGroup2.clearSelection();
        buttonGroup1.clearSelection();
        LSeries.List(format.getIdEmpresa(), format.paramsDatabase());
        NumeroCita();
        // Index 1 is the "Citas" form tab added last in initComponents.
        jTabbedPane1.setSelectedIndex(1);

    }

    /**
     * res enables the six input panels and the save button; est enables only the delete button.
     * New entries use (true, false), editing uses (true, true), and construction and a successful
     * save use (false, false).
     */
    private void Habilitar(boolean res, boolean est) {
        Gutil.Habilitar(pnlCabecera, res);
        Gutil.Habilitar(pnlHistorial, res);
        Gutil.Habilitar(pnlRecepcion, res);
        Gutil.Habilitar(pnlEntrega, res);
        Gutil.Habilitar(pnlProblema, res);
        Gutil.Habilitar(pnlRequerimientos, res);
        btnAceptar.setEnabled(res);
        btnEliminar.setEnabled(est);

    }

    /**
     * Loads the selected list row into the form; with no selected row nothing changes. Limpiar
     * runs first and resets OP to 1, so OP 2 is set only afterwards. Setting it earlier would be
     * overwritten.
     */
    private void Editar() {
        int row = tblGridCitas.getSelectedRow();
        if (row < 0) {
            return;
        }
        Habilitar(true, true);
        Limpiar();
        OP = 2;
        // Columns read here: 0 id, 1 plate, 33 model id, 27 customer id, 28 address id, 30 name,
        // 29 document, 6 service book, 5 observations, 8 previous km, 9 recommendations, 13 to 16
        // problem frequency, place, others and detail, 18 and 22 reception and delivery hours, 19,
        // 20, 23 and 24 the radio flags, 10 and 11 the previous and current service types.
        ID_CITA = Long.valueOf(tblCitas.getValueAt(row, 0).toString());
        txtPlaca.setText(tblCitas.getValueAt(row, 1).toString());
        cboModelo.setSelectedValue(Long.valueOf(tblCitas.getValueAt(row, 33).toString()));
        Id_cliente = tblCitas.getValueAt(row, 27).toString();
        ID_DIRECCION = tblCitas.getValueAt(row, 28).toString();
        txtNombre.setText(tblCitas.getValueAt(row, 30).toString());
        txtDoccliente.setText(tblCitas.getValueAt(row, 29).toString());
        txtLIbServicio.setText(tblCitas.getValueAt(row, 6).toString());
        txtObservacion.setText(tblCitas.getValueAt(row, 5).toString());
        // The date columns are null-checked. Timestamp.valueOf needs the yyyy-[m]m-[d]d
        // hh:mm:ss[.f...] form and throws IllegalArgumentException for any other text.
        if (tblCitas.getValueAt(row, 3) != null) {
            Timestamp m1 = Timestamp.valueOf(tblCitas.getValueAt(row, 3).toString());
            txtFechaEmision.setDate(m1);
        }
        if (tblCitas.getValueAt(row, 7) != null) {
            Timestamp m2 = Timestamp.valueOf(tblCitas.getValueAt(row, 7).toString());
            fecAnterior.setDate(m2);
        }
        if (tblCitas.getValueAt(row, 12) != null) {
            Timestamp m3 = Timestamp.valueOf(tblCitas.getValueAt(row, 12).toString());
            fec_problema.setDate(m3);
        }
        // These cells must hold non-null values, because toString is called on them directly.
        txtKmAnterior.setText(tblCitas.getValueAt(row, 8).toString());
        txtRecomendaciones.setText(tblCitas.getValueAt(row, 9).toString());
        txtProblema.setText(tblCitas.getValueAt(row, 16).toString());
        txtFrecuencia.setText(tblCitas.getValueAt(row, 13).toString());
        txtLugar.setText(tblCitas.getValueAt(row, 14).toString());
        txtOtros.setText(tblCitas.getValueAt(row, 15).toString());
        if (tblCitas.getValueAt(row, 17) != null) {
            Timestamp m4 = Timestamp.valueOf(tblCitas.getValueAt(row, 17).toString());
            fecRecepcion.setDate(m4);
        }
        if (tblCitas.getValueAt(row, 21) != null) {
            Timestamp m5 = Timestamp.valueOf(tblCitas.getValueAt(row, 21).toString());
            fecEntrega.setDate(m5);
        }

        txtHoraRecepcion.setText(tblCitas.getValueAt(row, 18).toString());
        txtHoraEntrega.setText(tblCitas.getValueAt(row, 22).toString());
        // The workshop flag counts as set only for "S", in any case. The other three flags go
        // through Boolean.valueOf, which gives true only for "true", in any case.
        if (tblCitas.getValueAt(row, 23).toString().equalsIgnoreCase("S")) {
            chkEntaller.setSelected(true);
        } else {
            chkEntaller.setSelected(false);
        }
        chkEntreCasa.setSelected(Boolean.valueOf(tblCitas.getValueAt(row, 24).toString()));
        chRecogeEmp.setSelected(Boolean.valueOf(tblCitas.getValueAt(row, 20).toString()));
        chkIngresaCliente.setSelected(Boolean.valueOf(tblCitas.getValueAt(row, 19).toString()));
        // When a service-type column is null the combo keeps the selection InitTables gave it.
        if (tblCitas.getValueAt(row, 10) != null) {
            cboTipoSrvAnterior.setSelectedValue(Integer.valueOf(tblCitas.getValueAt(row, 10).toString()));
        }
        if (tblCitas.getValueAt(row, 11) != null) {
            System.err.println(" in servicio :" + tblCitas.getValueAt(row, 11).toString());

            cboTipoServicio.setSelectedValue(Integer.valueOf(tblCitas.getValueAt(row, 11).toString()));
        }
        // The address combo is filled asynchronously. Its done() callback selects ID_DIRECCION
        // because OP is already 2 by the time it runs.
        CargarDireccion(Id_cliente);

        jTabbedPane1.setSelectedIndex(1);
        // Focus starts on the number field, at the top of the navigation chain.
        txtNumero.requestFocus();

    }

    /**
     * Keeps the number field seven digits wide when not being edited. On focus gain the text is
     * parsed to an int to drop leading zeros; on focus loss it is left-padded with zeros again.
     * Example: "0000042" shows as "42" while focused and returns to "0000042"; an empty field
     * becomes "0000000" on focus loss.
     */
    private void FortmatosJtextField() {
        txtNumero.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
                if (Gutil.isNotBlank(txtNumero.getText())) {
                    // parseInt throws NumberFormatException for non-digit text; txtNumeroKeyTyped
                    // limits typed input to digits.
                    int codigo = Integer.parseInt(txtNumero.getText());
                    txtNumero.setText(codigo + "");
                }

            }

            @Override
            public void focusLost(FocusEvent e) {
                String codigo = txtNumero.getText();
                while (codigo.length() < 7) {
                    codigo = "0" + codigo;
                }
                txtNumero.setText(codigo.toString());

            }
        }
        );
    }

    /**
     * Looks up the customer by document in the background and fills the form in done(). If no row
     * is found, it opens the customer selection dialog instead. IdS, LogCli and tblCli are shared
     * fields, and CargarDireccion also writes IdS and LogCli.
     */
    private void cargarCliente(final String condicion) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected ListTableModel doInBackground() {

                IdS = new IdSistema();
                // quotes are doubled so the value stays inside the SQL literal
                IdS.setCondicion(" where doc_persona='" + condicion.replace("'", "''") + "'");
                LogCli = new LogCliente(format.paramsDatabase());
                tblCli = LogCli.V_CLIENTE(IdS);
                return tblCli;
            }

            @Override
            protected void done() {
                if (tblCli.getRowCount() > 0) {

                    // Only the first returned row is used: column 1 gives the name, 3 the document
                    // and 0 the id. The id then drives the address lookup.
                    txtNombre.setText(tblCli.getValueAt(0, 1).toString());
                    txtDoccliente.setText(tblCli.getValueAt(0, 3).toString());
                    Id_cliente = tblCli.getValueAt(0, 0).toString();
                    // The shared query objects are dropped after use; the next lookup recreates
                    // them.
                    IdS = null;
                    LogCli = null;
                    CargarDireccion(tblCli.getValueAt(0, 0).toString());
                } else {
                    SeleccionarCliente();
                }
            }
        };
        work.execute();

    }

    /**
     * Loads the addresses of a person id in the background and installs a new address model in
     * done(), preselecting the stored address in edit mode. String.valueOf turns a null id into
     * the text "null" instead of throwing.
     */
    private void CargarDireccion(final String condicion) {
        SwingWorker work = new SwingWorker() {
            @Override
            protected Object doInBackground() {

                IdS = new IdSistema();
                LogCli = new LogCliente(format.paramsDatabase());
                // quotes are doubled so the value stays inside the SQL literal
                IdS.setCondicion("where id_persona='" + String.valueOf(condicion).replace("'", "''") + "'");
                tblDireccion = LogCli.V_DIRECCION(IdS);
                return tblDireccion;
            }

            @Override
            protected void done() {
                try {
                    // The model is built from columns 1 and 0 of the address rows by
                    // ComboBoxDataModel.CargarDatosProcedure; the checked exceptions it declares
                    // are caught below and logged.
                    cboDireccion = new ComboBoxDataModel();
                    cboDireccion.CargarDatosProcedure(1, 0, tblDireccion);
                    cmbDireccion.setModel(cboDireccion);
                    // Only edit mode preselects; in new mode the combo keeps whatever selection
                    // the fresh model has.
                    if (OP == 2) {
                        cboDireccion.setSelectedValue(ID_DIRECCION);
                    }
                    if (OP == 1) {

                    }
                    IdS = null;
                    LogCli = null;
                } catch (SQLException ex) {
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
     * Reads the chosen customer right after setVisible returns, so the values are only present if
     * that call blocks until the dialog closes. Whatever the dialog leaves in doc_cliente, cliente
     * and Id_Cliente is copied, and the address lookup runs with that id.
     */
    private void SeleccionarCliente() {
        frmListarClientes f = new frmListarClientes(null, true);
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        txtDoccliente.setText(f.doc_cliente);
        txtNombre.setText(f.cliente);
        Id_cliente = f.Id_Cliente;
        CargarDireccion(f.Id_Cliente);

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        tablePopMenu = new javax.swing.JPopupMenu();
        jToolBar1 = new javax.swing.JToolBar();
        btnNuevo = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        btnAceptar = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        btnEliminar = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        btnSalir = new javax.swing.JButton();
        lblLoader = new javax.swing.JLabel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tblGridCitas = new javax.swing.JTable();
        jToolBar2 = new javax.swing.JToolBar();
        jButton3 = new javax.swing.JButton();
        jLabel29 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jLabel28 = new javax.swing.JLabel();
        txtFiltrar = new javax.swing.JTextField();
        lblLoader1 = new javax.swing.JLabel();
        pnlCabecera = new javax.swing.JPanel();
        TabPaned = new javax.swing.JTabbedPane();
        pnlHistorial = new javax.swing.JPanel();
        jLabel12 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        txtRecomendaciones = new javax.swing.JTextField();
        fecAnterior = new com.toedter.calendar.JDateChooser();
        jLabel13 = new javax.swing.JLabel();
        txtKmAnterior = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        cmbTipServAnterior = new javax.swing.JComboBox<>();
        pnlProblema = new javax.swing.JPanel();
        jLabel17 = new javax.swing.JLabel();
        jScrollPanePromema = new javax.swing.JScrollPane();
        txtProblema = new javax.swing.JTextArea();
        jLabel18 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        txtFrecuencia = new javax.swing.JTextField();
        jLabel20 = new javax.swing.JLabel();
        txtLugar = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        txtOtros = new javax.swing.JTextField();
        fec_problema = new com.toedter.calendar.JDateChooser();
        pnlRequerimientos = new javax.swing.JPanel();
        jLabel26 = new javax.swing.JLabel();
        txtRequerimiento = new javax.swing.JTextField();
        btnQuitar = new javax.swing.JButton();
        btnAgregar = new javax.swing.JButton();
        jScrollPaneDet = new javax.swing.JScrollPane();
        jPanel6 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        txtNombre = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        txtDoccliente = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        txtPlaca = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        txtLIbServicio = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        cmbTipoSerivicio = new javax.swing.JComboBox<>();
        jLabel16 = new javax.swing.JLabel();
        txtObservacion = new javax.swing.JTextField();
        cmbComprobante = new javax.swing.JComboBox<>();
        jLabel30 = new javax.swing.JLabel();
        txtNumero = new javax.swing.JTextField();
        txtFechaEmision = new com.toedter.calendar.JDateChooser();
        cmbDireccion = new javax.swing.JComboBox<>();
        cmbModelo = new javax.swing.JComboBox<>();
        cmbSerie = new javax.swing.JComboBox<>();
        jButton4 = new javax.swing.JButton();
        jPanel7 = new javax.swing.JPanel();
        pnlRecepcion = new javax.swing.JPanel();
        jLabel24 = new javax.swing.JLabel();
        jLabel25 = new javax.swing.JLabel();
        txtHoraRecepcion = new javax.swing.JTextField();
        chkIngresaCliente = new javax.swing.JRadioButton();
        chRecogeEmp = new javax.swing.JRadioButton();
        fecRecepcion = new com.toedter.calendar.JDateChooser();
        pnlEntrega = new javax.swing.JPanel();
        jLabel22 = new javax.swing.JLabel();
        jLabel23 = new javax.swing.JLabel();
        txtHoraEntrega = new javax.swing.JTextField();
        chkEntaller = new javax.swing.JRadioButton();
        chkEntreCasa = new javax.swing.JRadioButton();
        fecEntrega = new com.toedter.calendar.JDateChooser();

        setClosable(true);
        setIconifiable(true);
        setTitle("PANEL DE REGISTRO DE CITAS");
        setPreferredSize(new java.awt.Dimension(830, 480));

        jToolBar1.setFloatable(false);
        jToolBar1.setPreferredSize(new java.awt.Dimension(234, 30));

        btnNuevo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/report.png"))); // NOI18N
        btnNuevo.setText("Nuevo");
        btnNuevo.setFocusable(false);
        btnNuevo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnNuevo.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnNuevo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevoActionPerformed(evt);
            }
        });
        jToolBar1.add(btnNuevo);

        jLabel3.setText("   ");
        jToolBar1.add(jLabel3);

        btnAceptar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/savedata16.png"))); // NOI18N
        btnAceptar.setText("Grabar");
        btnAceptar.setFocusable(false);
        btnAceptar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAceptarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnAceptar);

        jLabel5.setText("    ");
        jToolBar1.add(jLabel5);

        btnEliminar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/gem_remove.png"))); // NOI18N
        btnEliminar.setText("Eliminar");
        btnEliminar.setFocusable(false);
        btnEliminar.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnEliminar.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnEliminar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEliminarActionPerformed(evt);
            }
        });
        jToolBar1.add(btnEliminar);

        jLabel6.setText("   ");
        jToolBar1.add(jLabel6);

        btnSalir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/24x24/salir.png"))); // NOI18N
        btnSalir.setText("Salir");
        btnSalir.setFocusable(false);
        btnSalir.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnSalir.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jToolBar1.add(btnSalir);

        lblLoader.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/loader.gif"))); // NOI18N
        jToolBar1.add(lblLoader);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.BorderLayout());

        // Placeholder four-column model; cabeceraCitas replaces it in the constructor.
        tblGridCitas.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane2.setViewportView(tblGridCitas);

        jPanel2.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jToolBar2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jToolBar2.setRollover(true);
        jToolBar2.setPreferredSize(new java.awt.Dimension(57, 28));

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/editar16.png"))); // NOI18N
        jButton3.setText("Editar");
        jButton3.setBorder(null);
        jButton3.setFocusable(false);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton3);

        jLabel29.setText("    ");
        jToolBar2.add(jLabel29);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/Printer_20.png"))); // NOI18N
        jButton1.setText("Imprimir");
        jButton1.setFocusable(false);
        jButton1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton1);

        jPanel2.add(jToolBar2, java.awt.BorderLayout.PAGE_START);

        jPanel1.add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel3.setPreferredSize(new java.awt.Dimension(10, 30));
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel4.setPreferredSize(new java.awt.Dimension(10, 30));
        jPanel4.setLayout(null);

        jLabel28.setText("Cliente :");
        jPanel4.add(jLabel28);
        jLabel28.setBounds(29, 5, 60, 22);
        jPanel4.add(txtFiltrar);
        txtFiltrar.setBounds(90, 5, 370, 22);

        lblLoader1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/loader.gif"))); // NOI18N
        jPanel4.add(lblLoader1);
        lblLoader1.setBounds(460, 5, 300, 20);

        jPanel3.add(jPanel4, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel3, java.awt.BorderLayout.PAGE_START);

        // The list is tab index 0 and the form, added later as "Citas", is index 1. Limpiar,
        // Grabar and Editar rely on these positions through setSelectedIndex.
        jTabbedPane1.addTab("Listado", jPanel1);

        pnlCabecera.setPreferredSize(new java.awt.Dimension(0, 80));
        pnlCabecera.setLayout(new java.awt.BorderLayout());

        pnlHistorial.setLayout(null);

        jLabel12.setText("Fec.Serv.Anterior :");
        pnlHistorial.add(jLabel12);
        jLabel12.setBounds(0, 10, 100, 25);

        jLabel14.setText("Recomendaciones :");
        pnlHistorial.add(jLabel14);
        jLabel14.setBounds(0, 70, 100, 25);
        pnlHistorial.add(txtRecomendaciones);
        txtRecomendaciones.setBounds(120, 70, 640, 25);

        fecAnterior.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                fecAnteriorKeyPressed(evt);
            }
        });
        pnlHistorial.add(fecAnterior);
        fecAnterior.setBounds(120, 10, 110, 25);

        jLabel13.setText("KM.Serv.Anterior :");
        pnlHistorial.add(jLabel13);
        jLabel13.setBounds(240, 10, 100, 25);
        pnlHistorial.add(txtKmAnterior);
        txtKmAnterior.setBounds(340, 10, 80, 25);

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Tip.Serv.Anterior :");
        pnlHistorial.add(jLabel11);
        jLabel11.setBounds(10, 40, 100, 25);

        // Placeholder items. InitTables replaces this and the other combo models with data from
        // the logic classes.
        cmbTipServAnterior.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pnlHistorial.add(cmbTipServAnterior);
        cmbTipServAnterior.setBounds(120, 40, 210, 25);

        // Inner tab order: index 0 service history, 1 problem conditions, 2 requirements. Teclas
        // tests index 0 to choose the field after recommendations.
        TabPaned.addTab("Revisión del Historial", pnlHistorial);

        pnlProblema.setLayout(null);

        jLabel17.setText("Problema");
        jLabel17.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlProblema.add(jLabel17);
        jLabel17.setBounds(0, 4, 350, 20);

        txtProblema.setColumns(20);
        txtProblema.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        txtProblema.setRows(5);
        txtProblema.setWrapStyleWord(true);
        txtProblema.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        // The problem text area sits inside jScrollPanePromema, which is the control Teclas
        // compares for Shift or Tab.
        jScrollPanePromema.setViewportView(txtProblema);

        pnlProblema.add(jScrollPanePromema);
        jScrollPanePromema.setBounds(0, 26, 350, 80);

        jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel18.setText("Fecha :");
        pnlProblema.add(jLabel18);
        jLabel18.setBounds(400, 8, 95, 20);

        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel19.setText("Frecuencia :");
        pnlProblema.add(jLabel19);
        jLabel19.setBounds(400, 32, 95, 20);

        txtFrecuencia.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlProblema.add(txtFrecuencia);
        txtFrecuencia.setBounds(500, 32, 100, 20);

        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel20.setText("Lugar/Sistema");
        pnlProblema.add(jLabel20);
        jLabel20.setBounds(400, 53, 95, 20);

        txtLugar.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlProblema.add(txtLugar);
        txtLugar.setBounds(500, 53, 250, 20);

        jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel21.setText("Otros :");
        pnlProblema.add(jLabel21);
        jLabel21.setBounds(400, 75, 95, 20);

        txtOtros.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlProblema.add(txtOtros);
        txtOtros.setBounds(500, 75, 250, 20);

        fec_problema.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                fec_problemaKeyPressed(evt);
            }
        });
        pnlProblema.add(fec_problema);
        fec_problema.setBounds(500, 8, 100, 22);

        TabPaned.addTab("Condiciones del problema", pnlProblema);

        pnlRequerimientos.setLayout(null);

        jLabel26.setText("Descripcion");
        jLabel26.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlRequerimientos.add(jLabel26);
        jLabel26.setBounds(10, 12, 280, 18);

        txtRequerimiento.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // Enter in the requirement field adds a grid line through txtRequerimientoKeyPressed.
        txtRequerimiento.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtRequerimientoKeyPressed(evt);
            }
        });
        pnlRequerimientos.add(txtRequerimiento);
        txtRequerimiento.setBounds(10, 30, 280, 22);

        btnQuitar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/gem_remove.png"))); // NOI18N
        btnQuitar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnQuitarActionPerformed(evt);
            }
        });
        pnlRequerimientos.add(btnQuitar);
        btnQuitar.setBounds(290, 40, 50, 25);

        btnAgregar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/tick.png"))); // NOI18N
        btnAgregar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAgregarActionPerformed(evt);
            }
        });
        pnlRequerimientos.add(btnAgregar);
        btnAgregar.setBounds(290, 10, 50, 25);
        pnlRequerimientos.add(jScrollPaneDet);
        jScrollPaneDet.setBounds(340, 0, 420, 110);

        TabPaned.addTab("Requerimientos", pnlRequerimientos);

        pnlCabecera.add(TabPaned, java.awt.BorderLayout.CENTER);

        jPanel6.setPreferredSize(new java.awt.Dimension(100, 160));
        jPanel6.setLayout(null);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Diereccion :");
        jPanel6.add(jLabel2);
        jLabel2.setBounds(20, 70, 80, 25);
        jPanel6.add(txtNombre);
        txtNombre.setBounds(200, 40, 540, 25);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText("Cliente :");
        jPanel6.add(jLabel7);
        jLabel7.setBounds(20, 40, 80, 25);

        txtDoccliente.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDocclienteKeyPressed(evt);
            }
        });
        jPanel6.add(txtDoccliente);
        txtDoccliente.setBounds(110, 40, 90, 25);

        jLabel4.setText("Fecha :");
        jPanel6.add(jLabel4);
        jLabel4.setBounds(630, 10, 40, 25);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel8.setText("Placa :");
        jPanel6.add(jLabel8);
        jLabel8.setBounds(340, 100, 70, 25);
        jPanel6.add(txtPlaca);
        txtPlaca.setBounds(410, 100, 130, 25);

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Modelo :");
        jPanel6.add(jLabel9);
        jLabel9.setBounds(540, 100, 80, 25);

        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("Lib.Servicio :");
        jPanel6.add(jLabel10);
        jLabel10.setBounds(320, 10, 80, 25);
        jPanel6.add(txtLIbServicio);
        txtLIbServicio.setBounds(410, 10, 140, 25);

        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel15.setText("Tip.Servicio :");
        jPanel6.add(jLabel15);
        jLabel15.setBounds(20, 100, 80, 25);

        cmbTipoSerivicio.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel6.add(cmbTipoSerivicio);
        cmbTipoSerivicio.setBounds(110, 100, 220, 25);

        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel16.setText("Obs :");
        jPanel6.add(jLabel16);
        jLabel16.setBounds(20, 130, 80, 25);
        jPanel6.add(txtObservacion);
        txtObservacion.setBounds(110, 130, 670, 25);

        cmbComprobante.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbComprobante.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cmbComprobanteItemStateChanged(evt);
            }
        });
        cmbComprobante.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbComprobanteActionPerformed(evt);
            }
        });
        cmbComprobante.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cmbComprobanteKeyPressed(evt);
            }
        });
        jPanel6.add(cmbComprobante);
        cmbComprobante.setBounds(110, 10, 60, 25);

        jLabel30.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel30.setText("Documento :");
        jLabel30.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel30MouseClicked(evt);
            }
        });
        jPanel6.add(jLabel30);
        jLabel30.setBounds(20, 10, 80, 25);

        // Three key handlers: pressing Enter recomputes the number, typed characters are filtered
        // to digits, and key release does nothing.
        txtNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtNumeroKeyReleased(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtNumeroKeyTyped(evt);
            }
        });
        jPanel6.add(txtNumero);
        txtNumero.setBounds(230, 10, 90, 25);

        txtFechaEmision.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtFechaEmisionKeyPressed(evt);
            }
        });
        jPanel6.add(txtFechaEmision);
        txtFechaEmision.setBounds(670, 10, 110, 25);

        cmbDireccion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel6.add(cmbDireccion);
        cmbDireccion.setBounds(110, 70, 670, 25);

        cmbModelo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel6.add(cmbModelo);
        cmbModelo.setBounds(630, 100, 150, 25);

        cmbSerie.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cmbSerie.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cmbSerieItemStateChanged(evt);
            }
        });
        // Picking a series fires this action, which recomputes the number through NumeroCita.
        cmbSerie.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbSerieActionPerformed(evt);
            }
        });
        cmbSerie.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cmbSerieKeyPressed(evt);
            }
        });
        jPanel6.add(cmbSerie);
        cmbSerie.setBounds(170, 10, 60, 25);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/res/iconos/var/16x16/add.png"))); // NOI18N
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        jPanel6.add(jButton4);
        jButton4.setBounds(740, 40, 40, 25);

        pnlCabecera.add(jPanel6, java.awt.BorderLayout.PAGE_START);

        jPanel7.setPreferredSize(new java.awt.Dimension(100, 90));
        jPanel7.setLayout(new javax.swing.BoxLayout(jPanel7, javax.swing.BoxLayout.LINE_AXIS));

        pnlRecepcion.setBorder(javax.swing.BorderFactory.createTitledBorder("RECEPCION"));
        pnlRecepcion.setLayout(null);

        jLabel24.setText("Fecha :");
        pnlRecepcion.add(jLabel24);
        jLabel24.setBounds(5, 20, 60, 20);

        jLabel25.setText("Hora :");
        pnlRecepcion.add(jLabel25);
        jLabel25.setBounds(220, 20, 40, 20);

        txtHoraRecepcion.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlRecepcion.add(txtHoraRecepcion);
        txtHoraRecepcion.setBounds(260, 20, 80, 20);

        // Grouping makes the two reception radios mutually exclusive; buttonGroup2 does the same
        // for the delivery pair.
        buttonGroup1.add(chkIngresaCliente);
        chkIngresaCliente.setText("Ingresa el Cliente");
        pnlRecepcion.add(chkIngresaCliente);
        chkIngresaCliente.setBounds(50, 43, 130, 20);

        buttonGroup1.add(chRecogeEmp);
        chRecogeEmp.setText("Recoge la Empresa");
        pnlRecepcion.add(chRecogeEmp);
        chRecogeEmp.setBounds(220, 43, 130, 20);

        fecRecepcion.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                fecRecepcionKeyPressed(evt);
            }
        });
        pnlRecepcion.add(fecRecepcion);
        fecRecepcion.setBounds(70, 20, 110, 22);

        jPanel7.add(pnlRecepcion);

        pnlEntrega.setBorder(javax.swing.BorderFactory.createTitledBorder("ENTREGA"));
        pnlEntrega.setLayout(null);

        jLabel22.setText("Fecha :");
        pnlEntrega.add(jLabel22);
        jLabel22.setBounds(5, 20, 60, 20);

        jLabel23.setText("Hora :");
        pnlEntrega.add(jLabel23);
        jLabel23.setBounds(160, 20, 40, 20);

        txtHoraEntrega.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        pnlEntrega.add(txtHoraEntrega);
        txtHoraEntrega.setBounds(199, 20, 90, 20);

        buttonGroup2.add(chkEntaller);
        chkEntaller.setText("Entregar en Taller");
        pnlEntrega.add(chkEntaller);
        chkEntaller.setBounds(33, 43, 120, 20);

        buttonGroup2.add(chkEntreCasa);
        chkEntreCasa.setText("Entregar en casa");
        pnlEntrega.add(chkEntreCasa);
        chkEntreCasa.setBounds(190, 43, 160, 20);

        fecEntrega.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                fecEntregaKeyPressed(evt);
            }
        });
        pnlEntrega.add(fecEntrega);
        fecEntrega.setBounds(50, 20, 100, 22);

        jPanel7.add(pnlEntrega);

        pnlCabecera.add(jPanel7, java.awt.BorderLayout.PAGE_END);

        jTabbedPane1.addTab("Citas", pnlCabecera);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Hides the frame without disposing it, so its state is still there if it is shown again.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        this.setVisible(false);
    }//GEN-LAST:event_btnSalirActionPerformed

    /**
     * The toolbar save runs only after validar accepts the form.
     */
    private void btnAceptarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAceptarActionPerformed
        if (validar()) {
            Grabar();
        }


    }//GEN-LAST:event_btnAceptarActionPerformed

    /**
     * Enter searches the customer by the typed document; F1 opens the customer list dialog.
     */
    private void txtDocclienteKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDocclienteKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            try {
                if (txtDoccliente.getText().length() <= 0) {
                    cargarCliente(txtDoccliente.getText());
                } else {
                    cargarCliente(txtDoccliente.getText());
                }
            } catch (Exception ex) {
                Logger.getLogger(frmRegistroCitas.class.getName()).log(Level.SEVERE, null, ex);
            }

        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {

            SeleccionarCliente();

        }
    }//GEN-LAST:event_txtDocclienteKeyPressed

    /**
     * Asks for confirmation. Selected rows whose Opera column (4) is "N", such as lines added by
     * AgregarModel, are removed outright; any other selected row stays and gets "D" in the Std
     * column (3). Rows are processed from the last selected index down, so a removal does not
     * shift indexes still to come. Example: selections 1 and 3 are handled as 3, then 1.
     */
    private void btnQuitarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnQuitarActionPerformed
        int res = javax.swing.JOptionPane.showConfirmDialog(this, "Está de quitar la linea del detalle.\n¿Desea continuar?", "Confirmación requerida", javax.swing.JOptionPane.YES_NO_OPTION);
        if (res == javax.swing.JOptionPane.NO_OPTION) {
            return;
        }
        if (tblGrid.getRowCount() > 0) {

            int rows[] = tblGrid.getSelectedRows();
            int i;

            for (i = rows.length - 1; i >= 0; i--) {
                if (((ModelClass) tblGrid.getModel()).getValueAt(rows[i], 4).equals("N")) {
                    ((ModelClass) tblGrid.getModel()).removeRow(rows[i]);
                } else {
                    ((ModelClass) tblGrid.getModel()).setValueAt("D", rows[i], 3);
                }
            }
        }

        // Tells the grid that the whole model changed, so the "D" marks are repainted.
        Modelo.fireTableDataChanged();
    }//GEN-LAST:event_btnQuitarActionPerformed

    /**
     * New appointment: inputs and save are enabled, delete stays off, and the form is reset to
     * mode 1 with a fresh number.
     */
    private void btnNuevoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNuevoActionPerformed
        Habilitar(true, false);
        Limpiar();
    }//GEN-LAST:event_btnNuevoActionPerformed

    /**
     * The Editar button loads the selected list row into the form.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        Editar();
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * After confirmation, annuls by saving with mode 3. validar is not run on this path, and a
     * successful reply clears the form, which puts the mode back to 1.
     */
    private void btnEliminarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEliminarActionPerformed
        if (JOptionPane.showConfirmDialog(this, "¿Desea anular la cita?", "Confirmación requerida", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            OP = 3;
            Grabar();
        }
    }//GEN-LAST:event_btnEliminarActionPerformed
    /**
     * Running requirement number. Because it is static, every instance of this frame shares it. It
     * starts at 1, grows by one per added line, and Limpiar does not reset it.
     */
    static int index = 1;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTabbedPane TabPaned;
    private javax.swing.JButton btnAceptar;
    private javax.swing.JButton btnAgregar;
    private javax.swing.JButton btnEliminar;
    private javax.swing.JButton btnNuevo;
    private javax.swing.JButton btnQuitar;
    private javax.swing.JButton btnSalir;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JRadioButton chRecogeEmp;
    private javax.swing.JRadioButton chkEntaller;
    private javax.swing.JRadioButton chkEntreCasa;
    private javax.swing.JRadioButton chkIngresaCliente;
    private javax.swing.JComboBox cmbComprobante;
    private javax.swing.JComboBox cmbDireccion;
    private javax.swing.JComboBox cmbModelo;
    private javax.swing.JComboBox cmbSerie;
    private javax.swing.JComboBox cmbTipServAnterior;
    private javax.swing.JComboBox cmbTipoSerivicio;
    private com.toedter.calendar.JDateChooser fecAnterior;
    private com.toedter.calendar.JDateChooser fecEntrega;
    private com.toedter.calendar.JDateChooser fecRecepcion;
    private com.toedter.calendar.JDateChooser fec_problema;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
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
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPaneDet;
    private javax.swing.JScrollPane jScrollPanePromema;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JLabel lblLoader;
    private javax.swing.JLabel lblLoader1;
    private javax.swing.JPanel pnlCabecera;
    private javax.swing.JPanel pnlEntrega;
    private javax.swing.JPanel pnlHistorial;
    private javax.swing.JPanel pnlProblema;
    private javax.swing.JPanel pnlRecepcion;
    private javax.swing.JPanel pnlRequerimientos;
    private javax.swing.JPopupMenu tablePopMenu;
    private javax.swing.JTable tblGridCitas;
    private javax.swing.JTextField txtDoccliente;
    private com.toedter.calendar.JDateChooser txtFechaEmision;
    private javax.swing.JTextField txtFiltrar;
    private javax.swing.JTextField txtFrecuencia;
    private javax.swing.JTextField txtHoraEntrega;
    private javax.swing.JTextField txtHoraRecepcion;
    private javax.swing.JTextField txtKmAnterior;
    private javax.swing.JTextField txtLIbServicio;
    private javax.swing.JTextField txtLugar;
    private javax.swing.JTextField txtNombre;
    private javax.swing.JTextField txtNumero;
    private javax.swing.JTextField txtObservacion;
    private javax.swing.JTextField txtOtros;
    private javax.swing.JTextField txtPlaca;
    private javax.swing.JTextArea txtProblema;
    private javax.swing.JTextField txtRecomendaciones;
    private javax.swing.JTextField txtRequerimiento;
    // End of variables declaration//GEN-END:variables

    private void AgregarModel() {
        // New line: the running number, the typed text, an empty requirement id, and "N" in both
        // flag columns, which lets btnQuitar delete the line outright.
        Modelo.addRow(new Object[]{index, txtRequerimiento.getText(), "", "N", "N"});
        index++;
    }
    private void btnAgregarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAgregarActionPerformed
        AgregarModel();

    }//GEN-LAST:event_btnAgregarActionPerformed

    /**
     * Maps the mouse point from the popup menu's coordinates to the table and selects a row from
     * it. A result of 0 or below is selected as is; any other row p selects p minus 1. Example: a
     * point over row 3 selects row 2.
     */
    private void selectRow(MouseEvent e, JTable jTbl) {
        ListSelectionModel selector = jTbl.getSelectionModel();

        Point newP = SwingUtilities.convertPoint(tablePopMenu, e.getPoint(), jTbl);
        int p = jTbl.rowAtPoint(newP);
        System.out.print("\rRow number: " + p);
        if (p <= 0) {
            selector.setSelectionInterval(p, p);
        } else {
            selector.setSelectionInterval(p - 1, p - 1);
        }

    }

    /**
     * When the table model is empty, adds one all-null row per column through a DefaultTableModel
     * cast; a four-column model gets four empty rows. A model of another class throws
     * ClassCastException.
     */
    private void getTableToLife(JTable jTbl) {
        if (jTbl.getModel().getRowCount() == 0) {
            final int cellCount = jTbl.getModel().getColumnCount();
            final Object[] cellCollection = new Object[cellCount];
            for (int cell = 0; cell < cellCount; cell++) {
                cellCollection[cell] = null;
                ((DefaultTableModel) jTbl.getModel()).addRow(cellCollection);
            }
        }
    }

    /**
     * If nothing is selected, selectRow picks a row from the mouse point first. Selected rows are
     * then removed from the highest index down, and getTableToLife refills the model if it ends
     * empty.
     */
    private void removeSelectedRow(MouseEvent e, JTable jTbl) {

        if (jTbl.getSelectedRow() == -1) {
            selectRow(e, jTbl);
        }
        int rows[] = jTbl.getSelectedRows();
        for (int i = rows.length - 1; i >= 0; i--) {
            ((DefaultTableModel) jTbl.getModel()).removeRow(rows[i]);
        }
        getTableToLife(jTbl);
    }

    /**
     * Opens the new-person dialog. When it reports result 1, copies the name, document and id it
     * exposes into the form and loads that person's addresses.
     */
    private void Nuevo() {
        frmNewPersona v = new frmNewPersona(null, true, true, 2);
        v.pack();
        v.setLocationRelativeTo(this);
        v.setVisible(true);
        if (v.result == 1) {
            if (v.result == 1) {
                System.err.println("Cliente " + v.RAZON_SOCIAL);
                txtNombre.setText(v.RAZON_SOCIAL);
                txtDoccliente.setText(v.DOC_PERSONA);
                Id_cliente = v.ID_PERSONA;
                CargarDireccion(v.ID_PERSONA);
            }

        }

    }
    /**
     * Enter with text adds a requirement line and clears the field for the next one. Enter on an
     * empty field shows a notice and keeps focus there.
     */
    private void txtRequerimientoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtRequerimientoKeyPressed
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
            if (txtRequerimiento.getText().length() > 0) {
                AgregarModel();
                txtRequerimiento.selectAll();
                txtRequerimiento.setText("");
            } else {
                javax.swing.JOptionPane.showMessageDialog(this, "Ingrese nombre del requerimiento", this.title, javax.swing.JOptionPane.INFORMATION_MESSAGE);
                txtRequerimiento.requestFocus();
            }
        }
    }//GEN-LAST:event_txtRequerimientoKeyPressed

    /**
     * Without a selected appointment in the list, shows an error notice.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed

        if (this.tblGridCitas.getSelectedRowCount() > 0) {
            this.tblGridCitas.getSelectedRow();
        } else {
            JOptionPane.showMessageDialog(this, "No ha seleccionado ningun registros", "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    private void cmbComprobanteItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cmbComprobanteItemStateChanged
    }//GEN-LAST:event_cmbComprobanteItemStateChanged

    private void cmbComprobanteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbComprobanteActionPerformed
    }//GEN-LAST:event_cmbComprobanteActionPerformed

    private void cmbComprobanteKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cmbComprobanteKeyPressed
    }//GEN-LAST:event_cmbComprobanteKeyPressed

    private void jLabel30MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel30MouseClicked

    }//GEN-LAST:event_jLabel30MouseClicked

    /**
     * Enter recomputes from the series; outside mode 1 this refreshes only the template and
     * printer, not the shown number.
     */
    private void txtNumeroKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNumeroKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            NumeroCita();
        }
    }//GEN-LAST:event_txtNumeroKeyPressed

    private void txtNumeroKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNumeroKeyReleased

    }//GEN-LAST:event_txtNumeroKeyReleased

    private void txtFechaEmisionKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFechaEmisionKeyPressed

    }//GEN-LAST:event_txtFechaEmisionKeyPressed

    private void fecAnteriorKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_fecAnteriorKeyPressed

    }//GEN-LAST:event_fecAnteriorKeyPressed

    private void fecRecepcionKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_fecRecepcionKeyPressed

    }//GEN-LAST:event_fecRecepcionKeyPressed

    private void fecEntregaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_fecEntregaKeyPressed
    }//GEN-LAST:event_fecEntregaKeyPressed

    private void fec_problemaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_fec_problemaKeyPressed

    }//GEN-LAST:event_fec_problemaKeyPressed

    private void cmbSerieItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cmbSerieItemStateChanged

    }//GEN-LAST:event_cmbSerieItemStateChanged

    /**
     * Changing the series recomputes the template, the printer and, in mode 1, the number.
     */
    private void cmbSerieActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbSerieActionPerformed
        NumeroCita();
    }//GEN-LAST:event_cmbSerieActionPerformed

    private void cmbSerieKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cmbSerieKeyPressed
    }//GEN-LAST:event_cmbSerieKeyPressed

    /**
     * Consumes any typed character outside '0' to '9' (codes 48 to 57), and any character once the
     * field already holds seven characters, so typed input never goes past the padded width.
     */
    private void txtNumeroKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtNumeroKeyTyped
        int k = evt.getKeyChar();
        if (k <= 47 || k >= 58) {
            evt.consume();
        }
        if (txtNumero.getText().length() == 7) {
            evt.consume();
        }
    }//GEN-LAST:event_txtNumeroKeyTyped

    /**
     * The plus button beside the customer name opens the new-person dialog.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        Nuevo();

    }//GEN-LAST:event_jButton4ActionPerformed
}
