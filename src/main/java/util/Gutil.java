package util;

import Components.JMetroTable.HeaderCellRenderer;
import Persona.ETurnoColaborador;
import Security.frmLogin;
import TableModel.ListTableModel;
import com.toedter.calendar.JDateChooser;
import config.SConfig;
import database.DataSet;
import database.DatabaseEntity;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * What the screens share: the company and branch of the session, the connection data, message
 * boxes, number and date formats, and the look of grids, buttons and text boxes.
 */
public class Gutil {

    /**
     * Filled on first use for the whole program and kept until reset(). They are static, so every
     * Gutil instance shares them.
     */
    private static Map<String, Object> empresa;
    private static Map<String, Object> sucursal;
    private static Map<String, Object> parametros;
    private static final Locale US = Locale.US;

    /** The connection data of the settings, which the logic classes receive. */
    public DatabaseEntity paramsDatabase() {
        SConfig c = SConfig.getInstance();
        // A new DatabaseEntity on every call, built from the settings as they are now.
        DatabaseEntity db = new DatabaseEntity(c.getUrl(), c.getUsuario(), c.getClave(), c.getDriver());
        db.setIcon(c.get("icono", "sword"));
        // Any text other than "true", in any case, means false.
        db.setThemsDefault(Boolean.parseBoolean(c.get("tema.defecto", "true")));
        return db;
    }

    /** Forgets the company and branch read before, so that the next session reads them again. */
    public static void reset() {
        empresa = null;
        sucursal = null;
        parametros = null;
    }

    private static Map<String, Object> row(String sql, Object... values) {
        // Only the first row is kept. With no row the map is empty, and every getter built on it
        // returns "".
        ListTableModel t = new DataSet().Listar(sql, values);
        Map<String, Object> m = new HashMap<>();
        if (t.getRowCount() > 0) {
            for (int i = 0; i < t.getColumnCount(); i++) {
                m.put(t.getColumnName(i), t.getValueAt(0, i));
            }
        }
        return m;
    }

    private static Map<String, Object> empresa() {
        // An empty map is read again on the next call, so a company not found yet is looked up
        // each time.
        if (empresa == null || empresa.isEmpty()) {
            empresa = row("select * from empresa where id_empresa = ?", toInt(frmLogin.ID_EMPRESA, 1));
        }
        return empresa;
    }

    private static Map<String, Object> sucursal() {
        if (sucursal == null || sucursal.isEmpty()) {
            sucursal = row("select * from sucursal where id_sucursal = ?", toInt(frmLogin.Id_Tienda, 1));
        }
        return sucursal;
    }

    private static int toInt(String s, int def) {
        try {
            // Only what comes before the first ";" is read: "3;x" gives 3. Null, or text that
            // isn't a number, gives def.
            return Integer.parseInt(s.split(";")[0].trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String text(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : v.toString();
    }

    /** The company's parameters (name and value), as the parameter screen keeps them. */
    public Map paramsEmpresa() {
        // Unlike empresa and sucursal, an empty result stays cached here until reset().
        if (parametros == null) {
            parametros = new HashMap<>();
            ListTableModel t = new DataSet().Listar("select nombre, valor from parametros where id_empresa = ?",
                    toInt(frmLogin.ID_EMPRESA, 1));
            for (int i = 0; i < t.getRowCount(); i++) {
                parametros.put(t.getValueAt(i, 0).toString(), t.getValueAt(i, 1));
            }
        }
        return parametros;
    }

    /** Where the program finds its templates and outside services, from the settings. */
    public Map Template() {
        Map<String, Object> m = new HashMap<>();
        SConfig c = SConfig.getInstance();
        // The folder where the electronic documents' PDF and XML are saved (setting printing), with
        // a separator at its end: the readers join it with the file's name.
        String printing = c.get("printing", System.getProperty("java.io.tmpdir"));
        new File(printing).mkdirs();
        m.put("printing", printing + File.separator);
        m.put("socket", c.get("socket.url", "http://localhost:3001"));
        m.put("api", c.get("api.url", "http://localhost:8089"));
        return m;
    }

    public String getIdEmpresa() {
        // The login's value wins; the company row is read only while frmLogin.ID_EMPRESA is null.
        return frmLogin.ID_EMPRESA == null ? text(empresa(), "id_empresa") : frmLogin.ID_EMPRESA;
    }

    public String getEmpresa() {
        return text(empresa(), "razon_social");
    }

    public String getRuc() {
        return text(empresa(), "ruc");
    }

    public String getDireccion() {
        return text(empresa(), "direccion");
    }

    public String getUserServices() {
        return text(empresa(), "uss_services");
    }

    public String getPwdServices() {
        return text(empresa(), "pwd_services");
    }

    public boolean isEmisorElectronico() {
        // Accepts both "true" and "t", the two ways the flag can come back as text.
        return Boolean.parseBoolean(text(empresa(), "emisor_electronico"))
                || "t".equals(text(empresa(), "emisor_electronico"));
    }

    /** Whether the company collects the sales tax advance (percepción). */
    public boolean AgentePercepcion() {
        return Boolean.parseBoolean(text(empresa(), "agente_percepcion"))
                || "t".equals(text(empresa(), "agente_percepcion"));
    }

    public String getIdTienda() {
        // Id_Tienda may carry more after a ";"; only the part before it is the branch id, as in
        // toInt.
        return frmLogin.Id_Tienda == null ? text(sucursal(), "id_sucursal") : frmLogin.Id_Tienda.split(";")[0];
    }

    public String getTienda() {
        return text(sucursal(), "nombre");
    }

    public String getImpresora() {
        return text(sucursal(), "impresora");
    }

    public String getNroResolicion() {
        return text(sucursal(), "nro_resolucion");
    }

    public String getUsuario() {
        return frmLogin.USUARIO;
    }

    /** The shifts of the collaborator on that day not yet settled, with their settlement and date; the last opened
     * first, as fn_liquidacion_usuario gives a movement its settlement. */
    public List<ETurnoColaborador> TurnoColaborador(Object idPersona, Object fecha) {
        // Null, or text that can't be read as a date, gives null here and falls back to today
        // below.
        Date day = fecha instanceof Date ? (Date) fecha : getDatesql(String.valueOf(fecha));
        ListTableModel t = new DataSet().Listar("select id_turno, turno, id_colaborador, fecha::text, liquidacion_id from v_turno_colaborador"
                + " where id_colaborador = ? and fecha = ? and not cerrado order by liquidacion_id desc",
                String.valueOf(idPersona), new java.sql.Date(day == null ? System.currentTimeMillis() : day.getTime()));
        List<ETurnoColaborador> out = new ArrayList<>();
        for (int i = 0; i < t.getRowCount(); i++) {
            ETurnoColaborador e = new ETurnoColaborador();
            // id_turno must come back as a number, because parseInt throws on null.
            e.setId_turno(Integer.parseInt(t.getValueAt(i, 0).toString()));
            e.setTurno(String.valueOf(t.getValueAt(i, 1)));
            e.setFecha(String.valueOf(t.getValueAt(i, 3)));
            e.setLiquidacionId(t.getValueAt(i, 4));
            out.add(e);
        }
        return out;
    }

    public List<ETurnoColaborador> TurnoColaborador(Object idPersona) {
        return TurnoColaborador(idPersona, new Date());
    }

    // ---------------------------------------------------------------- messages

    /** Asks yes or no; returns JOptionPane.OK_OPTION for yes. */
    public int Confirm(Component parent, String title, String message) {
        // Wrapping in <html> lets the message wrap and carry tags such as <br>. Yes is OK_OPTION
        // (0), cancel is 2, and closing the box is CLOSED_OPTION (-1).
        return JOptionPane.showConfirmDialog(parent, "<html>" + message + "</html>", title,
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
    }

    /** A message box, shown by the caller with setVisible(true). */
    public JDialog Message(Component parent, String title, String message, int type) {
        JOptionPane pane = new JOptionPane("<html>" + message + "</html>", type);
        JDialog d = pane.createDialog(parent, title);
        d.setModal(true);
        return d;
    }

    /** A message box for the answer of a saving method: its first element is the message. */
    public JDialog MessageBox(Component parent, String title, Object[] answer, int type) {
        // A null or empty answer shows an empty box instead of throwing.
        return Message(parent, title, answer == null || answer.length == 0 ? "" : String.valueOf(answer[0]), type);
    }

    public JDialog OptionW10(Component parent, String title, String message, int type) {
        return Message(parent, title, message, type);
    }

    // ---------------------------------------------------------------- numbers

    private static DecimalFormat money(int decimals) {
        // decimals 2 gives "#,##0.00". With US symbols the separators are always comma and point,
        // whatever the machine's locale.
        StringBuilder p = new StringBuilder("#,##0.");
        for (int i = 0; i < decimals; i++) {
            p.append('0');
        }
        // DecimalFormat rounds half-even: FormatMoney("2.345") shows 2.34, while redondear(2.345,
        // 2) gives 2.35.
        return new DecimalFormat(p.toString(), DecimalFormatSymbols.getInstance(US));
    }

    /** The amount with thousands separators and two decimals. */
    public String FormatMoney(String value) {
        return FormatMoney(value, 2);
    }

    public String FormatMoney(String value, int decimals) {
        try {
            // "1,234.5" loses its comma and shows as "1,234.50". Text that isn't a number shows as
            // 0 with the same decimals.
            return money(decimals).format(new BigDecimal(QuitarFormatNumer(value)));
        } catch (RuntimeException e) {
            return money(decimals).format(0);
        }
    }

    public String FormatMoney(double value) {
        return money(2).format(value);
    }

    public String FormatMoney4(String value) {
        return FormatMoney(value, 4);
    }

    /** The number without its thousands separators, as Double.parseDouble reads it. */
    public String QuitarFormatNumer(String value) {
        if (value == null || value.trim().isEmpty()) {
            return "0";
        }
        // Only commas are removed, so a comma used as decimal mark is lost: "12,5" becomes "125".
        return value.replace(",", "").trim();
    }

    public double redondear(double value, int decimals) {
        // BigDecimal.valueOf reads the double's shortest text, so 1.005 rounds to 1.01. Rounding
        // 1.005*100 directly would give 1.00, since that product is 100.49999999999999.
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    public static double Redondear(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    /** Evaluates an arithmetic formula such as "100*0.18" and gives the result with two decimals. */
    public BigDecimal ResultFormula(String formula) {
        String f = formula.replace(",", "");
        // Once commas are gone, only digits, + - * /, parentheses, point and space pass. Anything
        // else, or an empty formula, gives zero and never reaches the parser.
        if (!f.matches("[0-9+\\-*/(). ]+")) {
            return BigDecimal.ZERO;
        }
        // A number with two points, such as "1.2.3", throws NumberFormatException out of this
        // method.
        double v = new Formula(f).parse();
        // Division by zero gives Infinity and 0/0 gives NaN; both come back as zero. Example:
        // "1,000/3" gives 333.33.
        if (Double.isInfinite(v) || Double.isNaN(v)) {
            return BigDecimal.ZERO;
        }
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP);
    }

    /** A small recursive reader of + - * / and parentheses. */
    private static final class Formula {

        private final String s;
        private int pos;

        Formula(String s) {
            this.s = s.replace(" ", "");
        }

        /**
         * Precedence works by levels: parse adds and subtracts terms, and term multiplies and
         * divides factors. So "2+3*4" is 14, and "8-2-1", read from the left, is 5. Reading stops
         * at the first character no level uses, so "2)3" gives 2.
         */
        double parse() {
            double v = term();
            while (pos < s.length() && (s.charAt(pos) == '+' || s.charAt(pos) == '-')) {
                v = s.charAt(pos++) == '+' ? v + term() : v - term();
            }
            return v;
        }

        private double term() {
            double v = factor();
            while (pos < s.length() && (s.charAt(pos) == '*' || s.charAt(pos) == '/')) {
                v = s.charAt(pos++) == '*' ? v * factor() : v / factor();
            }
            return v;
        }

        private double factor() {
            // Unary minus, so "-3*2" and "2*-3" both give -6, and "--3" gives 3.
            if (pos < s.length() && s.charAt(pos) == '-') {
                pos++;
                return -factor();
            }
            if (pos < s.length() && s.charAt(pos) == '(') {
                pos++;
                double v = parse();
                // Steps over the ')' that closes the group.
                pos++;
                return v;
            }
            int start = pos;
            while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.')) {
                pos++;
            }
            // No digits at all counts as 0, so "()" and "5*" both give 0.
            return start == pos ? 0 : Double.parseDouble(s.substring(start, pos));
        }
    }

    public static boolean isNumber(String value) {
        if (value == null) {
            return false;
        }
        try {
            // Commas are ignored, and Double.parseDouble also takes forms such as "1e3" and "NaN",
            // so those count as numbers too.
            Double.parseDouble(value.replace(",", "").trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    public static boolean isBlank(String value) {
        // Unlike isEmpty, spaces alone count as blank: isEmpty("  ") is false while isBlank("  ")
        // is true.
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNotBlank(String value) {
        return !isBlank(value);
    }

    public static boolean isNotBlank(JTextField field) {
        return isNotBlank(field.getText());
    }

    /** How many times the text holds the piece. */
    public static int cantidadOcurrencias(String text, String piece) {
        if (isEmpty(text) || isEmpty(piece)) {
            return 0;
        }
        int n = 0;
        // Counts without overlap, because the search resumes after each match: "aaaa" holds "aa"
        // twice.
        for (int i = text.indexOf(piece); i >= 0; i = text.indexOf(piece, i + piece.length())) {
            n++;
        }
        return n;
    }

    // ---------------------------------------------------------------- dates

    public Date getDateOfDay() {
        return new Date();
    }

    private static Date parse(String value, String... patterns) {
        if (value == null) {
            return null;
        }
        for (String p : patterns) {
            try {
                // A new SimpleDateFormat each time, since one instance isn't safe to share between
                // threads.
                SimpleDateFormat f = new SimpleDateFormat(p);
                // Strict, so an impossible day such as 31 in month 02 is refused instead of
                // rolling into the next month.
                f.setLenient(false);
                return f.parse(value.trim());
            } catch (ParseException e) {
                // next pattern
            }
        }
        return null;
    }

    /** A date written as the database gives it (yyyy-MM-dd) or as a user writes it (dd/MM/yyyy). */
    public Date getDate(String value) {
        // The pattern with time comes first. parse accepts a prefix, so "yyyy-MM-dd" tried first
        // would take such a value and drop its time.
        return parse(value, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "dd/MM/yyyy", "dd-MM-yyyy");
    }

    public Date getDateStr(String value) {
        return getDate(value);
    }

    public java.sql.Date getDatesql(String value) {
        Date d = getDate(value);
        return d == null ? null : new java.sql.Date(d.getTime());
    }

    public boolean ValidateFecha(JDateChooser chooser) {
        return chooser.getDate() != null;
    }

    /** Day of the week of the date, 1 for Sunday to 7 for Saturday (the ids of dia_semana). */
    public int getNumberDay(Object date) {
        Calendar c = Calendar.getInstance();
        // Null means today. Text that no pattern reads makes getDate return null, and setTime then
        // throws NullPointerException.
        c.setTime(date instanceof Date ? (Date) date : date == null ? new Date() : getDate(date.toString()));
        return c.get(Calendar.DAY_OF_WEEK);
    }

    public int getNumberOfDay() {
        return getNumberDay(new Date());
    }

    // ---------------------------------------------------------------- look

    /** The flat look of the grids: row height, header, no vertical lines. */
    public void MetroTableUI(JTable table, JScrollPane scroll) {
        table.setRowHeight(22);
        table.setShowVerticalLines(false);
        table.setGridColor(new Color(230, 230, 230));
        table.setSelectionBackground(new Color(0, 120, 215));
        table.setSelectionForeground(Color.WHITE);
        table.getTableHeader().setDefaultRenderer(new HeaderCellRenderer());
        // Columns stay in their model order, which the index-based hide and show methods below
        // rely on.
        table.getTableHeader().setReorderingAllowed(false);
        // The table fills the whole viewport, so the space below the last row belongs to it too.
        table.setFillsViewportHeight(true);
        scroll.getViewport().setBackground(Color.WHITE);
        scroll.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
    }

    public void MetroTableUIMariner(JTable table, JScrollPane scroll) {
        MetroTableUI(table, scroll);
        table.setSelectionBackground(new Color(0, 51, 102));
    }

    public void MetroButton(JPanel panel) {
        // Only direct children are styled; buttons inside inner panels keep their look.
        for (Component c : panel.getComponents()) {
            if (c instanceof JButton) {
                FlatButton((JButton) c, "", "");
            }
        }
    }

    public void MetroToolbar(JToolBar bar) {
        bar.setFloatable(false);
        bar.setBorderPainted(false);
        for (Component c : bar.getComponents()) {
            if (c instanceof JButton) {
                FlatButton((JButton) c, "", "");
            }
        }
    }

    /** A button without border or fill; the texts, when given, become its text and tooltip. */
    public void FlatButton(JButton button, String text, String tooltip) {
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        button.setFocusPainted(false);
        button.setCursor(new Cursor(Cursor.HAND_CURSOR));
        if (isNotEmpty(text)) {
            button.setText(text);
        }
        if (isNotEmpty(tooltip)) {
            button.setToolTipText(tooltip);
        }
    }

    public void FlatButton(JButton button) {
        FlatButton(button, "", "");
    }

    public static void PintarTxt(JTextField field) {
        field.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
    }

    /** Marks a field that is missing or wrong. */
    public static void PintarTxtRed(JTextField field) {
        field.setBorder(BorderFactory.createLineBorder(Color.RED));
    }

    /** Enables or disables every component of the panel. */
    public static void Habilitar(Container panel, boolean enabled) {
        for (Component c : panel.getComponents()) {
            c.setEnabled(enabled);
            // Every Swing component is a Container, so this also reaches the parts inside combos,
            // choosers and the like.
            if (c instanceof Container) {
                Habilitar((Container) c, enabled);
            }
        }
    }

    /** Clears the text fields of the panel and its inner panels. */
    public static void limpiartxt(Container panel) {
        for (Component c : panel.getComponents()) {
            if (c instanceof JTextField) {
                ((JTextField) c).setText("");
            } else if (c instanceof Container && !(c instanceof com.toedter.calendar.JDateChooser)) {
                limpiartxt((Container) c);
            }
        }
    }

    /** Sets the text fields of the panel to 0.00. */
    public static void limpiartxtDecimales(Container panel) {
        for (Component c : panel.getComponents()) {
            if (c instanceof JTextField) {
                ((JTextField) c).setText("0.00");
            } else if (c instanceof Container && !(c instanceof com.toedter.calendar.JDateChooser)) {
                limpiartxtDecimales((Container) c);
            }
        }
    }

    /** Sets the text fields of the panel to 0. */
    public static void limpiartxtPrc(Container panel) {
        for (Component c : panel.getComponents()) {
            if (c instanceof JTextField) {
                ((JTextField) c).setText("0");
            } else if (c instanceof Container && !(c instanceof com.toedter.calendar.JDateChooser)) {
                limpiartxtPrc((Container) c);
            }
        }
    }

    public static void LimpiarChekBoxs(Container panel) {
        for (Component c : panel.getComponents()) {
            if (c instanceof JCheckBox) {
                ((JCheckBox) c).setSelected(false);
            } else if (c instanceof Container) {
                LimpiarChekBoxs((Container) c);
            }
        }
    }

    /** Empties the grid: stops an edit in course and removes the rows of its model. */
    public static void limpiarDatos(JTable table, DefaultTableModel model) {
        if (table.isEditing()) {
            // Editing is ended first so the open editor doesn't write its value back into a row
            // that no longer exists.
            table.getCellEditor().stopCellEditing();
        }
        model.setRowCount(0);
    }

    /** A combo box passes when an item is selected. */
    public static boolean ValidarCombo(JComboBox combo) {
        return combo.getSelectedIndex() >= 0 && combo.getSelectedItem() != null;
    }

    private static void hide(TableColumn col) {
        // Minimum before maximum: TableColumn keeps the maximum at least the minimum, so
        // setMaxWidth(0) would not shrink a column whose minimum is still above 0.
        col.setMinWidth(0);
        col.setMaxWidth(0);
        col.setPreferredWidth(0);
        col.setWidth(0);
        col.setResizable(false);
    }

    /** Hides the columns from the given index to the last. */
    public static void setOcultarColumnasJTable(JTable table, int from) {
        for (int i = from; i < table.getColumnModel().getColumnCount(); i++) {
            hide(table.getColumnModel().getColumn(i));
        }
    }

    /** Hides the given columns. */
    public static void setOcultarColumnasJTable(JTable table, int[] columns) {
        for (int c : columns) {
            // Indexes past the last column are skipped; a negative one throws.
            if (c < table.getColumnModel().getColumnCount()) {
                hide(table.getColumnModel().getColumn(c));
            }
        }
    }

    /** Shows the given columns again with that width. */
    public static void setVisibleColumnasJTable(JTable table, int[] columns, int width) {
        for (int c : columns) {
            if (c < table.getColumnModel().getColumnCount()) {
                TableColumn col = table.getColumnModel().getColumn(c);
                // The maximum is raised first. While it is still 0, TableColumn would hold the
                // minimum and the widths at 0.
                col.setMaxWidth(Integer.MAX_VALUE);
                col.setMinWidth(15);
                col.setPreferredWidth(width);
                col.setWidth(width);
                col.setResizable(true);
            }
        }
    }

    // ---------------------------------------------------------------- keys

    /** Only digits, one point and a minus sign can be typed in the field. */
    public void JustNumber(JTextField field) {
        field.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                KeyTypedNumber(e);
            }
        });
    }

    public void soloNumber(JTextField field) {
        field.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                // Digits and control keys only, so no point and no minus.
                if (!Character.isDigit(e.getKeyChar()) && !Character.isISOControl(e.getKeyChar())) {
                    e.consume();
                }
            }
        });
    }

    /** Drops a typed key that can't belong to a decimal number. */
    public void KeyTypedNumber(KeyEvent e) {
        char c = e.getKeyChar();
        // Control characters such as backspace always pass.
        if (Character.isDigit(c) || Character.isISOControl(c)) {
            return;
        }
        String text = e.getComponent() instanceof JTextField ? ((JTextField) e.getComponent()).getText() : "";
        // Allows one point and one minus each, and the minus may go anywhere. Only typed keys come
        // through here, so pasted text is not filtered.
        if ((c == '.' && !text.contains(".")) || (c == '-' && !text.contains("-"))) {
            return;
        }
        e.consume();
    }

    /** Enter in the grid moves to the next cell instead of the next row. */
    public void EnterGrid(JTable table) {
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Enter is caught even while a cell editor holds
        // the focus.
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "nextCell");
        table.getActionMap().put("nextCell", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                int row = table.getSelectedRow();
                int col = table.getSelectedColumn() + 1;
                // After the last column it moves to the first column of the next row. Past the
                // last row, or with nothing selected, nothing moves.
                if (col >= table.getColumnCount()) {
                    col = 0;
                    row++;
                }
                if (row >= 0 && row < table.getRowCount()) {
                    table.changeSelection(row, col, false, false);
                }
            }
        });
    }

    /** Enter in the date moves the focus to the next field, which is also given. */
    public void EnterChosser(JDateChooser chooser, JComponent next, JComponent after) {
        KeyAdapter k = new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    next.requestFocus();
                }
            }
        };
        // The listener sits on the chooser's text editor, which is what receives the keys.
        chooser.getDateEditor().getUiComponent().addKeyListener(k);
    }

    public void EnterChosser(JDateChooser chooser, JComponent next, JComponent after, int unused) {
        EnterChosser(chooser, next, after);
    }

    /** The bytes of an image file, for images kept in the database. */
    public static byte[] ConvertImg(File file) throws IOException {
        // The whole file is read into memory at once.
        return Files.readAllBytes(file.toPath());
    }

}
