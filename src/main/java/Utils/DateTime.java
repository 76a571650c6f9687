package Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/** A date picked on a screen: GetDate() gives it back, getDate() as yyyy-MM-dd for SQL text. */
public class DateTime {

    private String date;
    private Date value;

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
