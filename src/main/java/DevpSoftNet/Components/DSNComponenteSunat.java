/*
 * Looks up a tax id through LookupClient and turns the JSON answer into a DSNStructInfoRuc. The
 * three flags from SetParamsSearch travel as query parameters, so they must be set before GetInfo.
 * existeRuc is reset at the start of each GetInfo and set only after a 200 answer has been fully
 * copied, so isExisteRuc reports on the last call.
 */
package DevpSoftNet.Components;

import DevpSoftNet.Structs.DSNStructInfoRuc;
import DevpSoftNet.Structs.DSNStructLocal;
import java.util.List;
import java.util.Map;

/**
 * Looks a tax id (RUC) up in the tax authority's register (the service at lookup.url): GetInfo
 * gives the company; isExisteRuc() tells whether it was found, else the result holds the error
 * number and description.
 */
public class DSNComponenteSunat {

    private boolean existeRuc;
    private boolean representantes;
    private boolean trabajadores;
    private boolean locales;

    /** The extra data asked with the company: legal representatives, workers, premises. */
    public void SetParamsSearch(boolean representantes, boolean trabajadores, boolean locales) {
        this.representantes = representantes;
        this.trabajadores = trabajadores;
        this.locales = locales;
    }

    public DSNStructInfoRuc GetInfo(String ruc) {
        DSNStructInfoRuc info = new DSNStructInfoRuc();
        // Cleared first so that a failed look-up never keeps the previous call's true.
        existeRuc = false;
        try {
            Map<String, Object> r = LookupClient.get("/ruc/" + LookupClient.encode(ruc) + "?representantes=" + representantes
                    + "&trabajadores=" + trabajadores + "&locales=" + locales);
            // Any status other than 200, including other 2xx codes, counts as an error; the error
            // fields come from the body, and a missing key becomes the text "null".
            if (!Integer.valueOf(200).equals(r.get("_status"))) {
                info.setErrorNumber(String.valueOf(r.get("errorNumber")));
                info.setErrorDescription(String.valueOf(r.get("errorDescription")));
                return info;
            }
            info.setNumeroRuc(text(r, "numeroRuc"));
            info.setRazonSocial(text(r, "razonSocial"));
            info.setNombreComercial(text(r, "nombreComercial"));
            info.setDireccion(text(r, "direccion"));
            info.setDepartamento(text(r, "departamento"));
            info.setProvincia(text(r, "provincia"));
            info.setDistrito(text(r, "distrito"));
            Object list = r.get("locales");
            // Only list entries that are JSON objects add a premise; other entries and a missing
            // list are skipped.
            if (list instanceof List) {
                for (Object local : (List<?>) list) {
                    if (local instanceof Map) {
                        info.getLocales().add(new DSNStructLocal(String.valueOf(((Map<?, ?>) local).get("direccion"))));
                    }
                }
            }
            existeRuc = true;
        } catch (java.io.IOException e) {
            // Network failures, timeouts and unreadable JSON all report error number -1, with the
            // service URL and the exception message.
            info.setErrorNumber("-1");
            info.setErrorDescription("No se pudo consultar el RUC (" + LookupClient.baseUrl() + "): " + e.getMessage());
        }
        return info;
    }

    /**
     * An absent or null key yields "" rather than "null", unlike the error fields.
     */
    private static String text(Map<String, Object> r, String key) {
        Object v = r.get(key);
        return v == null ? "" : v.toString();
    }

    public boolean isExisteRuc() {
        return existeRuc;
    }
}
