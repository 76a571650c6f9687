package Common;

import java.util.List;

public class LUsuarioDocumento {

    public static List<EUsuarioDocumento> Documentos() {
        return /*GEN*/ null;
    }
}
