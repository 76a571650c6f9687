package Utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.GregorianCalendar;
import org.junit.jupiter.api.Test;
import testutil.Db;

class DateTimeTest {

    /** The screens put getDate() in their SQL: the database must read it day first. */
    @Test
    void dateTextIsDayFirstAndTheDatabaseReadsItSo() {
        // GregorianCalendar months start at 0, so 2 is March and the date is 5 March 2024.
        DateTime d = new DateTime(new GregorianCalendar(2024, 2, 5).getTime());
        assertEquals("05/03/2024", d.getDate());
        assertEquals("2024-03-05", String.valueOf(Db.value("select '" + d.getDate() + "'::date")));
    }
}
