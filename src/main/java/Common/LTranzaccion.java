package Common;

import java.util.List;

public class LTranzaccion {

    public static List<ETranzaccion> Tranzaccion() {
        return /*GEN*/ null;
    }
}
