/*
 * An internal frame shows credits in the upper table and the selected credit's instalments in the
 * lower one. Typing in the filter reloads credits on a SwingWorker, and results are dropped if the
 * text has changed since. Selecting a credit loads its instalments into tblCuotas, whose rows line
 * up by index with modelCuotas. Column 0 of that model is the check used to mark instalments. Each
 * collection action builds its input from the checked rows and opens a dialog through mostrar,
 * which reloads the credits afterwards.
 */
package vista.gui.creditos;

import Creditos.CuotaListEntity;
import Creditos.Ecuota;
import TableModel.ListTableModel;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import sistema.IdSistema;
import sistema.ModelClass;
import sysgrif.logic.creditos.LogCreditos;
import util.Gutil;

/**
 * The customers' credits and their instalments, from which they are collected (frmVisorAmortizCuotas,
 * frmNewVisorAmortizaCreditosPagosTouch, frmDsctoProntoPago), changed (frmEditarCuota), added to
 * (frmPrestamos) and where advances are taken (frmNewAnticipo).
 */
public class frmGestionCtasxCobrar extends JInternalFrame {

    Gutil format = new Gutil();
    /**
     * Raw rows of v_creditos_x_cobrar; grid row indices are used on it directly, so both must keep
     * the same order.
     */
    private ListTableModel tblCred;
    /**
     * Raw rows of v_cuotas_x_cobrar for the selected credit; row i of modelCuotas is row i here.
     */
    private ListTableModel tblCuotas;
    private ModelClass modelCreditos;
    private ModelClass modelCuotas;
    private final JTextField txtFiltrar = new JTextField();
    private final JTable tblGridCreditos = new JTable();
    private final JTable tblGridCuotas = new JTable();
    private final JButton btnCobrar = new JButton("Cobrar cuotas");
    private final JButton btnCobrarTouch = new JButton("Cobro táctil");
    private final JButton btnProntoPago = new JButton("Pronto pago");
    private final JButton btnEditarCuota = new JButton("Editar cuota");
    private final JButton btnPrestamo = new JButton("Préstamo");
    private final JButton btnAnticipo = new JButton("Anticipo");
    private final JButton btnSalir = new JButton("Salir");

    public frmGestionCtasxCobrar() {
        setTitle("Gestión de cuentas por cobrar");
        setClosable(true);
        setMaximizable(true);
        setResizable(true);
        setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        JToolBar barra = new JToolBar();
        barra.setFloatable(false);
        for (JButton b : new JButton[]{btnCobrar, btnCobrarTouch, btnProntoPago, btnEditarCuota, btnPrestamo, btnAnticipo, btnSalir}) {
            barra.add(b);
        }
        JPanel norte = new JPanel(new BorderLayout());
        norte.add(barra, BorderLayout.NORTH);
        norte.add(txtFiltrar, BorderLayout.SOUTH);
        txtFiltrar.setToolTipText("Cliente o documento");
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(tblGridCreditos), new JScrollPane(tblGridCuotas));
        // Extra height is split evenly between the two tables.
        split.setResizeWeight(0.5);
        getContentPane().add(norte, BorderLayout.NORTH);
        getContentPane().add(split, BorderLayout.CENTER);
        setPreferredSize(new Dimension(950, 560));
        // Must run before the listeners and the first load, which all use modelCreditos and
        // modelCuotas.
        Cabecera();
        // Each change to the text starts a new query; stale results are dropped in done.
        txtFiltrar.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                CargarCreditos(txtFiltrar.getText());
            }

            public void removeUpdate(DocumentEvent e) {
                CargarCreditos(txtFiltrar.getText());
            }

            public void changedUpdate(DocumentEvent e) {
                CargarCreditos(txtFiltrar.getText());
            }
        });
        tblGridCreditos.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A click reloads the instalments even when the clicked row was already selected,
                // which the selection listener alone would not do.
                ViewCuotas();
            }
        });
        tblGridCreditos.getSelectionModel().addListSelectionListener(e -> {
            // Adjusting events are skipped, so a drag across rows loads only once, at the end.
            if (!e.getValueIsAdjusting()) {
                ViewCuotas();
            }
        });
        btnCobrar.addActionListener(e -> Cobrar());
        btnCobrarTouch.addActionListener(e -> CobrarTouch());
        btnProntoPago.addActionListener(e -> ProntoPago());
        btnEditarCuota.addActionListener(e -> EditarCuota());
        btnPrestamo.addActionListener(e -> Prestamo());
        // The advance dialog opens with no data from the selected credit.
        btnAnticipo.addActionListener(e -> mostrar(new frmNewAnticipo(null, true)));
        btnSalir.addActionListener(e -> dispose());
        // The first load uses an empty filter, which matches every credit of the company.
        CargarCreditos("");
        pack();
    }

    private void Cabecera() {
        modelCreditos = new ModelClass();
        for (String c : new String[]{"Documento", "Fecha", "Cliente", "Vencimiento", "M", "Crédito", "Pagos", "Saldo", "Tipo"}) {
            modelCreditos.addColumn(c);
        }
        tblGridCreditos.setModel(modelCreditos);
        tblGridCreditos.getColumnModel().getColumn(2).setPreferredWidth(250);
        modelCuotas = new ModelClass();
        for (String c : new String[]{"T", "Nr°", "Letra", "Vencimiento", "Capital", "Interés", "Cuota", "Mora", "Pagos", "Saldo", "Estado"}) {
            modelCuotas.addColumn(c);
        }
        // Only the check column can be edited; all amounts are read-only.
        modelCuotas.setEditable(0);
        tblGridCuotas.setModel(modelCuotas);
    }

    private void CargarCreditos(final String filtro) {
        SwingWorker<ListTableModel, Void> worker = new SwingWorker<ListTableModel, Void>() {
            @Override
            protected ListTableModel doInBackground() {
                IdSistema IdS = new IdSistema();
                // Filters by company; documento, cliente and doc_cliente are joined and matched
                // case-insensitively, and single quotes are doubled so a name such as O'Neil stays
                // inside the SQL string.
                IdS.setCondicion("where id_empresa=" + format.getIdEmpresa() + " and documento || cliente || doc_cliente ilike '%"
                        + filtro.replace("'", "''") + "%' order by fec_credito desc, id_credito desc");
                // Runs off the event thread; only done touches the Swing models.
                return new LogCreditos(format.paramsDatabase()).v_creditos_x_cobrar(IdS);
            }

            @Override
            protected void done() {
                // done runs on the event thread; if the text changed, a later worker owns the
                // result. For example, the result for "a" arriving after the text became "ab" is
                // ignored.
                if (!filtro.equals(txtFiltrar.getText())) {
                    return; // a later search stands
                }
                try {
                    tblCred = get();
                } catch (Exception e) {
                    // A failed query leaves both tables as they were.
                    return;
                }
                modelCreditos.removeAllRows();
                // The instalments are cleared because the selection they belonged to no longer
                // applies to the new rows.
                modelCuotas.removeAllRows();
                for (int i = 0; i < tblCred.getRowCount(); i++) {
                    // Shows columns 0 to 4 as they are, 5 credit, 6 payments and 7 balance as
                    // money, and 9 type; columns 12, 14, 15 and 19 are read later from tblCred.
                    modelCreditos.addRow(new Object[]{tblCred.getValueAt(i, 0), tblCred.getValueAt(i, 1), tblCred.getValueAt(i, 2),
                        tblCred.getValueAt(i, 3), tblCred.getValueAt(i, 4), format.FormatMoney(String.valueOf(tblCred.getValueAt(i, 5))),
                        format.FormatMoney(String.valueOf(tblCred.getValueAt(i, 6))),
                        format.FormatMoney(String.valueOf(tblCred.getValueAt(i, 7))), tblCred.getValueAt(i, 9)});
                }
            }
        };
        worker.execute();
    }

    /** The instalments of the selected credit. */
    private void ViewCuotas() {
        int row = tblGridCreditos.getSelectedRow();
        // Returns when nothing is selected or the grid has more rows than tblCred, as can happen
        // while a reload is under way.
        if (row < 0 || tblCred == null || row >= tblCred.getRowCount()) {
            return;
        }
        IdSistema IdS = new IdSistema();
        // The credit is identified by its id in column 14 and its branch in column 15.
        IdS.setCondicion("where id_credito=" + tblCred.getValueAt(row, 14) + " and id_sucursal_credito=" + tblCred.getValueAt(row, 15)
                + " order by nro_cuota");
        // Unlike the credits, this query runs on the event thread.
        tblCuotas = new LogCreditos(format.paramsDatabase()).v_cuotas_x_cobrar(IdS);
        modelCuotas.removeAllRows();
        for (int i = 0; i < tblCuotas.getRowCount(); i++) {
            // Each row starts unchecked; it then shows 0 number, 18 letter, 1 due date, 2 capital,
            // 3 interest, 4 instalment, 7 mora, 8 payments, 9 balance and 10 state.
            modelCuotas.addRow(new Object[]{false, tblCuotas.getValueAt(i, 0), tblCuotas.getValueAt(i, 18), tblCuotas.getValueAt(i, 1),
                format.FormatMoney(String.valueOf(tblCuotas.getValueAt(i, 2))), format.FormatMoney(String.valueOf(tblCuotas.getValueAt(i, 3))),
                format.FormatMoney(String.valueOf(tblCuotas.getValueAt(i, 4))), format.FormatMoney(String.valueOf(tblCuotas.getValueAt(i, 7))),
                format.FormatMoney(String.valueOf(tblCuotas.getValueAt(i, 8))), format.FormatMoney(String.valueOf(tblCuotas.getValueAt(i, 9))),
                tblCuotas.getValueAt(i, 10)});
        }
    }

    /** The checked instalments that still owe something, or a message and none. */
    private List<Integer> marcadas() {
        List<Integer> filas = new ArrayList<>();
        // tblCuotas is null until a credit is first selected; in that case the loop does not run.
        for (int i = 0; tblCuotas != null && i < modelCuotas.getRowCount(); i++) {
            // A row counts only when it is checked (Boolean true or the text "true") and its
            // balance in column 9 is above zero, so paid instalments are skipped even if checked.
            if (Boolean.parseBoolean(String.valueOf(modelCuotas.getValueAt(i, 0))) && dec(tblCuotas.getValueAt(i, 9)).signum() > 0) {
                filas.add(i);
            }
        }
        if (filas.isEmpty()) {
            // The warning is shown here, so callers only need to test isEmpty.
            JOptionPane.showMessageDialog(this, "Marque las cuotas pendientes que desea cobrar", "Aviso", JOptionPane.WARNING_MESSAGE);
        }
        return filas;
    }

    private static BigDecimal dec(Object v) {
        // Null becomes zero; non-numeric text throws NumberFormatException.
        return v == null ? BigDecimal.ZERO : new BigDecimal(v.toString());
    }

    /**
     * Columns 0 and 2 to 9 give the number and amounts; 12, 13 and 14 give the instalment, credit
     * and branch ids.
     */
    private List<Ecuota> ecuotas(List<Integer> filas) {
        List<Ecuota> lista = new ArrayList<>();
        for (int i : filas) {
            Ecuota e = new Ecuota();
            e.setNroCuota(Integer.parseInt(tblCuotas.getValueAt(i, 0).toString()));
            e.setImpCapital(dec(tblCuotas.getValueAt(i, 2)));
            e.setImpInteres(dec(tblCuotas.getValueAt(i, 3)));
            e.setImpCuota(dec(tblCuotas.getValueAt(i, 4)));
            e.setImpNotaCredito(dec(tblCuotas.getValueAt(i, 5)));
            e.setImpDscto(dec(tblCuotas.getValueAt(i, 6)));
            e.setImpMora(dec(tblCuotas.getValueAt(i, 7)));
            e.setImpAbono(dec(tblCuotas.getValueAt(i, 8)));
            e.setImpSaldo(dec(tblCuotas.getValueAt(i, 9)));
            e.setCuotaId(Integer.parseInt(tblCuotas.getValueAt(i, 12).toString()));
            e.setCreditoId(Integer.parseInt(tblCuotas.getValueAt(i, 13).toString()));
            e.setSucursalId(Integer.parseInt(tblCuotas.getValueAt(i, 14).toString()));
            lista.add(e);
        }
        return lista;
    }

    /**
     * The data the collection dialogs read: 0 total, 1 amount to collect, 2 mora, 3 mora %, 4 the
     * instalments ("0;0;0" then "instalment;credit;branch;balance" each), 5 series, 6 number,
     * 7 customer id, 8 tax id, 9 name, 10 interest.
     */
    private ArrayList datos(List<Integer> filas) {
        BigDecimal total = BigDecimal.ZERO, saldo = BigDecimal.ZERO, mora = BigDecimal.ZERO, interes = BigDecimal.ZERO;
        // Each instalment appends ",instalment;credit;branch;balance". For example, instalments 7
        // and 8 of credit 3, branch 1, with balances 50.00 and 20.00, give
        // "0;0;0,7;3;1;50.00,8;3;1;20.00".
        StringBuilder ids = new StringBuilder("0;0;0");
        for (int i : filas) {
            total = total.add(dec(tblCuotas.getValueAt(i, 4)));
            saldo = saldo.add(dec(tblCuotas.getValueAt(i, 9)));
            mora = mora.add(dec(tblCuotas.getValueAt(i, 7)));
            interes = interes.add(dec(tblCuotas.getValueAt(i, 3)));
            ids.append(',').append(tblCuotas.getValueAt(i, 12)).append(';').append(tblCuotas.getValueAt(i, 13)).append(';')
                    .append(tblCuotas.getValueAt(i, 14)).append(';').append(tblCuotas.getValueAt(i, 9));
        }
        // Customer data comes from the selected credit row: 12 customer id, 19 tax id, 2 name.
        int row = tblGridCreditos.getSelectedRow();
        ArrayList data = new ArrayList();
        data.add(total);
        data.add(saldo);
        data.add(mora);
        // Mora percent is passed as 0, and series and number as empty strings.
        data.add(0);
        data.add(ids.toString());
        data.add("");
        data.add("");
        data.add(tblCred.getValueAt(row, 12));
        data.add(tblCred.getValueAt(row, 19));
        data.add(tblCred.getValueAt(row, 2));
        data.add(interes);
        return data;
    }

    private void mostrar(JDialog f) {
        // Every dialog opened here is modal, so setVisible returns only after it closes; the
        // credits are then reloaded with the current filter, which also clears the instalments.
        f.pack();
        f.setLocationRelativeTo(this);
        f.setVisible(true);
        CargarCreditos(txtFiltrar.getText());
    }

    private void Cobrar() {
        List<Integer> filas = marcadas();
        if (!filas.isEmpty()) {
            mostrar(new frmVisorAmortizCuotas(null, true, datos(filas), ecuotas(filas)));
        }
    }

    private void ProntoPago() {
        List<Integer> filas = marcadas();
        if (!filas.isEmpty()) {
            mostrar(new frmDsctoProntoPago(null, true, datos(filas), ecuotas(filas)));
        }
    }

    private void CobrarTouch() {
        List<Integer> filas = marcadas();
        if (filas.isEmpty()) {
            return;
        }
        List<CuotaListEntity> lista = new ArrayList<>();
        for (Ecuota e : ecuotas(filas)) {
            CuotaListEntity c = new CuotaListEntity();
            c.setCreditoId(e.getCreditoId());
            c.setCuotaId(e.getCuotaId());
            c.setSucursalId(e.getSucursalId());
            c.setNroCuota(e.getNroCuota());
            c.setImpMoraPendiente(e.getImpMora());
            // The instalment balance without mora is saldo − mora, for example 120.00 − 20.00 =
            // 100.00; the pending amount is the full saldo.
            c.setImpSaldoCuota(e.getImpSaldo().subtract(e.getImpMora()));
            c.setImpSaldoPendiente(e.getImpSaldo());
            lista.add(c);
        }
        mostrar(new frmNewVisorAmortizaCreditosPagosTouch(null, true, lista));
    }

    private void EditarCuota() {
        int row = tblGridCuotas.getSelectedRow();
        if (row < 0) {
            JOptionPane.showMessageDialog(this, "Seleccione la cuota que desea editar", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The selected grid row is passed as the index into tblCuotas, which keeps the same row
        // order.
        mostrar(new frmEditarCuota(null, true, row, tblCuotas));
    }

    /** A loan to the customer of the selected credit: a new instalment of it. */
    private void Prestamo() {
        int row = tblGridCreditos.getSelectedRow();
        if (row < 0) {
            JOptionPane.showMessageDialog(this, "Seleccione el crédito del cliente", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        ArrayList data = new ArrayList();
        // The loan dialog receives 14 credit id, 15 branch, 2 name, 12 customer id and 19 tax id.
        data.add(tblCred.getValueAt(row, 14));
        data.add(tblCred.getValueAt(row, 15));
        data.add(tblCred.getValueAt(row, 2));
        data.add(tblCred.getValueAt(row, 12));
        data.add(tblCred.getValueAt(row, 19));
        // The next instalment number is the count loaded plus one, for example 5 loaded gives 6;
        // it is 1 before any instalments are loaded.
        int cuota = tblCuotas == null ? 1 : tblCuotas.getRowCount() + 1;
        mostrar(new frmPrestamos(null, true, data, cuota));
    }
}
