package testutil;

import java.awt.Window;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

/** Test helper for the keep-a-catalogue screens: fill text fields, press buttons, pick rows. */
public final class Pantalla {

    private Pantalla() {
    }

    /** Sets the text fields: pairs of field name and text. */
    public static void textos(Object screen, String... pares) {
        Ui.onEdt(() -> {
            // Read two at a time. An odd count leaves a name without text, and reading past the
            // end throws.
            for (int i = 0; i < pares.length; i += 2) {
                ((JTextComponent) Ui.field(screen, pares[i])).setText(pares[i + 1]);
            }
        });
    }

    /** Presses a button and waits until its action (and any message box it opens) is done. */
    public static void pulsar(Object screen, String boton) {
        // onEdt waits until doClick returns. A message box the action opens holds it until the
        // answerer closes it, so Ui.answerDialogs must be running.
        Ui.onEdt(() -> ((AbstractButton) Ui.field(screen, boton)).doClick());
    }

    /** Presses a button that opens a modal dialog, and returns the dialog once its field is loaded. */
    public static <T extends Window> T abrir(Object screen, String boton, Class<T> tipo, String cargado) {
        // Queued without waiting, because doClick does not return while the modal dialog is open.
        Ui.later(() -> ((AbstractButton) Ui.field(screen, boton)).doClick());
        // Ready only once the named field is set, not just when the window shows. cargado must be
        // a declared field, or Ui.field throws out of the wait.
        if (!Ui.waitFor(() -> Ui.window(tipo) != null && Ui.field(Ui.window(tipo), cargado) != null, 10000)) {
            throw new AssertionError(tipo.getSimpleName() + " did not open");
        }
        return Ui.window(tipo);
    }

    /** Selects the first grid row whose column holds the text; false when none does. */
    public static boolean elegir(JTable grid, int columna, String texto) {
        // Retried for up to 10 s while the grid may still be filling. The selection is set on the
        // event thread.
        return Ui.waitFor(() -> {
            for (int i = 0; i < grid.getRowCount(); i++) {
                if (texto.equals(String.valueOf(grid.getValueAt(i, columna)))) {
                    int f = i;
                    Ui.onEdt(() -> grid.setRowSelectionInterval(f, f));
                    return true;
                }
            }
            return false;
        }, 10000);
    }

    /**
     * Once the grid shows rows (the screen's own first load, which lists at least one, has ended), runs on the event
     * thread an action that lists again (one load) and waits until that load's done() has put its rows in the grid:
     * new row objects, so a grid that already showed the same rows is told apart.
     */
    public static boolean listar(JTable grid, Runnable accion) {
        // The model's live row storage, read again on each check. The grid must use a
        // DefaultTableModel.
        java.util.Vector<?> filas = ((javax.swing.table.DefaultTableModel) grid.getModel()).getDataVector();
        Object[] antes = new Object[1];
        if (!Ui.waitFor(() -> !filas.isEmpty(), 10000)) {
            return false;
        }
        Ui.onEdt(() -> {
            // Row 0 is taken in the same event-thread task that runs the action, so no load can
            // replace it unseen in between.
            antes[0] = filas.get(0);
            accion.run();
        });
        return Ui.waitFor(() -> !filas.isEmpty() && filas.get(0) != antes[0], 10000);
    }

    public static void cerrarTodo() {
        Ui.onEdt(() -> {
            // Every window, dialogs included, not only frames.
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }
}
