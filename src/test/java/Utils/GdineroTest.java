/*
 * Checks Gdinero's money arithmetic with IGV at 18 %, working forward from price and quantity and
 * backward from a total.
 */
package Utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class GdineroTest {

    @Test
    void totalFromPriceWithDiscountPercepcionAndIgv() {
        Gdinero g = new Gdinero();
        g.setPorcent_igv(18d);
        g.setCantida(2);
        g.setPrecio(59);
        assertEquals("118.0", g.getResImporteBruto());
        g.setPorcentdscto(10);
        assertEquals(11.8, g.getDescuento(), 0.001);
        g.setPorcent_Percepcion(2);
        // 2 × 59 = 118, less 10 % (11.8) is 106.2, plus 2 % perception (2.124) gives 108.32; from
        // that total, 106.2 / 1.18 = 90 with 16.2 IGV.
        assertEquals("108.32", g.getResTotal());
        g.setValtotal(Double.parseDouble(g.getResTotal()));
        assertEquals("90.0", g.resSubTotal());
        assertEquals("16.2", g.resValIgv());
        assertEquals("2.12", g.resValPercepcion());
        assertEquals("106.2", g.ResTotSinPercep());
    }

    @Test
    void priceAndQuantityFromTotal() {
        Gdinero g = new Gdinero();
        g.setPorcent_igv(18d);
        g.setCantida(4);
        g.setValtotal(100);
        assertEquals("25.0", g.resValPrecio());
        g.setPrecio(12.5);
        assertEquals("8.0", g.resValcantidad());
        assertEquals("84.75", g.getValorVenta());
        assertEquals("15.25", g.getValIgv());
    }
}
