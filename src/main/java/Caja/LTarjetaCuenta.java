package Caja;

import java.util.List;

public class LTarjetaCuenta {

    public static List<ETarjetaCuenta> Cuenta() {
        return /*GEN*/ null;
    }
}
