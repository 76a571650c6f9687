package Resort.Components;

import Resort.Structs.DSNDatosValores;
import java.util.Iterator;

public class DSNComponenteSunat {

    public Iterator<DSNDatosValores> GetInformacionPersona(String p0, String p1) {
        return /*GEN*/ null;
    }
}
