package vista.gui.ventas.listados;

import java.util.Map;

public class ApiSunat {

    public Map<String,Object> AutJWT() {
        return /*GEN*/ null;
    }

    public Map<String,Object> sendValidateDocuments(Map<String,Object> p0, Map<String,Object> p1) {
        return /*GEN*/ null;
    }
}
