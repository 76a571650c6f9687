package Utils;

import java.util.Date;

public class DateTime {

    private String date;

    public DateTime() {
    }

    public DateTime(Date p0) {
    }

    public Date GetDate() {
        return /*GEN*/ null;
    }

    public String getDate() {
        return date;
    }
}
