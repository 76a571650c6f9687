package util;

import java.util.Calendar;
import java.util.Date;

/** Date arithmetic for schedules (instalments, kardex periods). */
public class OperacionesFecha {

    /** The date moved by the given months (negative goes back); the day is kept where it can be. */
    public Date AumentarMeses(Date fecha, int meses) {
        // Calendar keeps the day where the month allows it: 31 January plus 1 month gives 28 or 29
        // February.
        return sumar(fecha, Calendar.MONTH, meses);
    }

    /** The date moved by the given days (negative goes back). */
    public Date AumentardDias(Date fecha, int dias) {
        return sumar(fecha, Calendar.DAY_OF_MONTH, dias);
    }

    private static Date sumar(Date fecha, int campo, int cantidad) {
        // A null date gives null, not an exception.
        if (fecha == null) {
            return null;
        }
        // The default time zone applies; the time of day is carried over.
        Calendar c = Calendar.getInstance();
        c.setTime(fecha);
        c.add(campo, cantidad);
        return c.getTime();
    }
}
