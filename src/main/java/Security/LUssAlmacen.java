package Security;

import java.util.List;

public class LUssAlmacen {

    public static List<EUssAlmacen> UssAlmacen() {
        return /*GEN*/ null;
    }
}
