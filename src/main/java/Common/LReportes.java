package Common;

import java.util.List;

public class LReportes {

    public static List<EReportes> Reportes() {
        return /*GEN*/ null;
    }
}
