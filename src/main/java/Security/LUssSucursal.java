package Security;

import java.util.List;

public class LUssSucursal {

    public static List<Security.EUssSucursal> UssSucursal() {
        return /*GEN*/ null;
    }
}
