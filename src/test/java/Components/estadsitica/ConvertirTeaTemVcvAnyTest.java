/*
 * Checks CalcuLarMontoPagar: (1000, 12, 12) gives 1062.74 and (1000, 0, 4) gives back 1000, each
 * within 0.001.
 */
package Components.estadsitica;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ConvertirTeaTemVcvAnyTest {

    @Test
    void totalToPayOfMonthlyInstalmentsAtAnAnnualRate() {
        ConvertirTeaTemVcvAny c = new ConvertirTeaTemVcvAny();
        assertEquals(1062.74, c.CalcuLarMontoPagar(1000, 12, 12), 0.001);
        assertEquals(1000.0, c.CalcuLarMontoPagar(1000, 0, 4), 0.001);
    }
}
