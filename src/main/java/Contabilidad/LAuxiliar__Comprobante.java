package Contabilidad;

import java.util.List;

public class LAuxiliar__Comprobante {

    public static List<EAuxiliar__Comprobante> LOperacion() {
        return /*GEN*/ null;
    }
}
