package Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/** A date chosen on a screen: as a Date, and as yyyy-MM-dd text for the queries. */
public class DateTime {

    private Date value;
    private String date;

    public DateTime() {
        this(new Date());
    }

    public DateTime(Date p0) {
        value = p0;
        date = p0 == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(p0);
    }

    public Date GetDate() {
        return value;
    }

    public String getDate() {
        return date;
    }
}
