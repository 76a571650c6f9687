package Components.os;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.Action;
import javax.swing.Timer;

/**
 * Runs an action once the window has had no key or mouse input for the given minutes. start()
 * begins watching, stop() ends it; any input restarts the count. The action's event has the
 * window as its source.
 */
public class InactivityListener implements ActionListener, AWTEventListener {

    public static final long KEY_EVENTS = AWTEvent.KEY_EVENT_MASK;
    /**
     * The masks are distinct bit flags, so adding them gives the same value as OR-ing them. Masks
     * that shared a bit would not add up this way.
     */
    public static final long MOUSE_EVENTS = AWTEvent.MOUSE_MOTION_EVENT_MASK + AWTEvent.MOUSE_EVENT_MASK;
    public static final long USER_EVENTS = KEY_EVENTS + MOUSE_EVENTS;

    private Window window;
    private Action action;
    private int interval;
    private long eventMask = USER_EVENTS;
    /**
     * The delay of 0 is never used as is: setIntervalInMillis and start set the initial delay, and
     * start turns repeats off.
     */
    private final Timer timer = new Timer(0, this);

    public InactivityListener() {
    }

    public InactivityListener(Window window, Action action, int minutes) {
        this.window = window;
        this.action = action;
        setInterval(minutes);
    }

    /** The minutes of inactivity after which the action runs. */
    public void setInterval(int minutes) {
        // The product is an int, so only minutes up to 35791 fit before it overflows.
        setIntervalInMillis(minutes * 60000);
    }

    public void setIntervalInMillis(int millis) {
        this.interval = millis;
        timer.setInitialDelay(millis);
    }

    public void start() {
        timer.setInitialDelay(interval);
        timer.setRepeats(false);
        timer.start();
        // The timer is started before the listener is added, so the first input already finds it
        // running.
        Toolkit.getDefaultToolkit().addAWTEventListener(this, eventMask);
    }

    public void stop() {
        // The listener is removed first, so no late event can restart the timer after it is
        // stopped.
        Toolkit.getDefaultToolkit().removeAWTEventListener(this);
        timer.stop();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (action != null) {
            action.actionPerformed(new ActionEvent(window, ActionEvent.ACTION_PERFORMED, ""));
        }
    }

    @Override
    public void eventDispatched(AWTEvent e) {
        // After the single run has fired, the timer is no longer running, so later input does not
        // bring it back until start().
        if (timer.isRunning()) {
            timer.restart();
        }
    }
}
