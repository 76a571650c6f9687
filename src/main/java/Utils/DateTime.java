package Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A date chosen on a screen, as the screens use it: getDate() is the day as text dd/MM/yyyy (what
 * they put in their SQL conditions and split into day, month and year), GetDate() the date
 * itself. A missing date gives null for both.
 */
public class DateTime {

    private final Date fecha;
    private final String date;

    /**
     * The moment of construction, with its time of day; getDate() shows only the day.
     */
    public DateTime() {
        this(new Date());
    }

    public DateTime(Date fecha) {
        this.fecha = fecha;
        // The text is made once, in the default time zone. If the Date object is changed later,
        // getDate() still gives the day it had here.
        this.date = fecha == null ? null : new SimpleDateFormat("dd/MM/yyyy").format(fecha);
    }

    public Date GetDate() {
        return fecha;
    }

    public String getDate() {
        return date;
    }

    @Override
    public String toString() {
        return date;
    }
}
