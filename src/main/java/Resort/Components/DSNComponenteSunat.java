package Resort.Components;

import DevpSoftNet.Components.LookupClient;
import Resort.Structs.DSNDatosValores;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads the tax authority's exchange rates of a month (the service at lookup.url): the tables of
 * the month, each with its cells (see DSNDatosValores). Nothing comes back when the service can't
 * be reached.
 */
public class DSNComponenteSunat {

    public Iterator<DSNDatosValores> GetInformacionPersona(String mes, String anio) {
        List<DSNDatosValores> tablas = new ArrayList<>();
        try {
            // Year and month are URL-encoded before going into the query string.
            Map<String, Object> r = LookupClient.get("/tipocambio?anio=" + LookupClient.encode(anio) + "&mes=" + LookupClient.encode(mes));
            Object valores = r.get("valores");
            // Only an Integer 200 status with a list under "valores" yields a table; a Long 200
            // does not match. Any other answer gives an empty iterator.
            if (Integer.valueOf(200).equals(r.get("_status")) && valores instanceof List) {
                DSNDatosValores tabla = new DSNDatosValores();
                tabla.setClassName(String.valueOf(r.get("className")));
                tabla.setName(String.valueOf(r.get("name")));
                for (Object v : (List<?>) valores) {
                    // Each value is kept as text, and a null becomes "null".
                    tabla.getValor().add(String.valueOf(v));
                }
                tablas.add(tabla);
            }
        } catch (java.io.IOException e) {
            // An IOException is logged and swallowed, so the caller gets the same empty result as
            // for a bad answer. Other exceptions propagate.
            System.err.println("DSNComponenteSunat: " + LookupClient.baseUrl() + ": " + e.getMessage());
        }
        return tablas.iterator();
    }
}
