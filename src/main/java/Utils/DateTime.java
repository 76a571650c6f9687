package Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/** A date picked on a screen: as a Date (GetDate) and as text yyyy-MM-dd (getDate). */
public class DateTime {

    private String date;
    private Date value;

    public DateTime() {
        this(new Date());
    }

    public DateTime(Date p0) {
        value = p0 == null ? new Date() : p0;
        date = new SimpleDateFormat("yyyy-MM-dd").format(value);
    }

    public Date GetDate() {
        return value;
    }

    public String getDate() {
        return date;
    }
}
