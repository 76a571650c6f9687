package testutil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: drives the screens as a user would. It answers the modal message boxes
 * (JOptionPane) that the screens open, keeping their texts, and finds components.
 */
public final class Ui {

    /** The texts of the message boxes answered so far. */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<>());
    /** Index of the option button to press: 0 is Yes/OK. */
    public static volatile int answer = 0;
    /**
     * One answerer for the whole run. answerDialogs starts it once.
     */
    private static Thread answerer;

    private Ui() {
    }

    /** Starts answering message boxes in the background. */
    public static synchronized void answerDialogs() {
        // Cleared on every call, so a test sees only its own boxes while the same thread keeps
        // running.
        messages.clear();
        answer = 0;
        if (answerer != null) {
            return;
        }
        answerer = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(100);
                    // The check runs on the event thread. A modal box keeps dispatching events, so
                    // it still runs while the box is open.
                    SwingUtilities.invokeAndWait(Ui::answerOnce);
                } catch (Exception e) {
                    // keep answering
                }
            }
        }, "dialog-answerer");
        // Daemon, so the endless loop does not keep the JVM alive after the tests.
        answerer.setDaemon(true);
        answerer.start();
    }

    private static void answerOnce() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                JOptionPane pane = find((JDialog) w, JOptionPane.class, p -> true);
                if (pane != null) {
                    Object m = pane.getMessage();
                    // A message given as an array is joined into one text, so waitMessage can
                    // still match its words.
                    messages.add(m instanceof Object[] ? java.util.Arrays.deepToString((Object[]) m) : String.valueOf(m));
                    // Hidden buttons are left out, so answer counts only the buttons shown.
                    List<AbstractButton> buttons = findAll(pane, AbstractButton.class, b -> b.isShowing());
                    if (!buttons.isEmpty()) {
                        // An answer past the last button presses the last one. For example, 1 on
                        // an OK-only box presses OK.
                        buttons.get(Math.min(answer, buttons.size() - 1)).doClick();
                    } else {
                        // A box with no buttons is closed as it is.
                        w.dispose();
                    }
                }
            }
        }
    }

    /** Waits until a message box whose text contains the words has been answered. */
    public static boolean waitMessage(String words, long millis) {
        // A matching text recorded earlier in the same test also counts. Only answerDialogs clears
        // the list.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // A synchronizedList still needs its lock while iterating, or an add from the answerer
            // throws ConcurrentModificationException.
            synchronized (messages) {
                for (String m : messages) {
                    if (m.contains(words)) {
                        return true;
                    }
                }
            }
            sleep(100);
        }
        return false;
    }

    /** Waits until the condition holds, checking it on the event thread. */
    public static boolean waitFor(java.util.function.BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            boolean[] ok = new boolean[1];
            // The condition reads Swing state, so it runs on the event thread. If it throws, the
            // exception leaves waitFor wrapped in a RuntimeException.
            onEdt(() -> ok[0] = condition.getAsBoolean());
            if (ok[0]) {
                return true;
            }
            sleep(100);
        }
        return false;
    }

    public static void onEdt(Runnable r) {
        try {
            // Runs in place on the event thread, because invokeAndWait called from that thread
            // throws.
            if (SwingUtilities.isEventDispatchThread()) {
                r.run();
            } else {
                SwingUtilities.invokeAndWait(r);
            }
        } catch (Exception e) {
            // An exception thrown by the task comes out wrapped, inside InvocationTargetException.
            throw new RuntimeException(e);
        }
    }

    /** Runs the action on the event thread without waiting, for one that opens a modal dialog. */
    public static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** A showing window of that class, or null. */
    public static <T extends Window> T window(Class<T> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                // The first showing window of the class found. Hidden or disposed ones are
                // skipped.
                return type.cast(w);
            }
        }
        return null;
    }

    public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        List<T> all = findAll(root, type, test);
        return all.isEmpty() ? null : all.get(0);
    }

    public static <T extends Component> List<T> findAll(Container root, Class<T> type, Predicate<T> test) {
        List<T> out = new ArrayList<>();
        collect(root, type, test, out);
        return out;
    }

    private static <T extends Component> void collect(Component c, Class<T> type, Predicate<T> test, List<T> out) {
        // Each component is checked before its children, so find returns the first match in that
        // order.
        if (type.isInstance(c) && test.test(type.cast(c))) {
            out.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collect(child, type, test, out);
            }
        }
    }

    /** The value of a private field of a screen, for the components that it does not name. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object screen, String name) {
        // Walks up through the superclasses. The nearest declaration of the name wins.
        for (Class<?> c = screen.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(screen);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        // A wrong name fails instead of giving null.
        throw new IllegalArgumentException("no field " + name);
    }

    /** Calls a private method of a screen, as its button's listener does. */
    public static Object call(Object screen, String name, Object... args) {
        for (Class<?> c = screen.getClass(); c != null; c = c.getSuperclass()) {
            for (java.lang.reflect.Method m : c.getDeclaredMethods()) {
                // Matched by name and argument count only. Among overloads with the same count,
                // the first one found is called.
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    try {
                        m.setAccessible(true);
                        return m.invoke(screen, args);
                    } catch (ReflectiveOperationException e) {
                        // Passes on the method's own exception, not the reflective wrapper.
                        throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
                    }
                }
            }
        }
        throw new IllegalArgumentException("no method " + name);
    }
}
