package vista.gui.ventas.listados;

import DevpSoftNet.Components.LookupClient;
import java.util.HashMap;
import java.util.Map;
import util.Gutil;

/**
 * The tax authority's document-validation API (the service at lookup.url): AutJWT() asks a token
 * with the company's service credentials; sendValidateDocuments() asks the state of one issued
 * document (numRuc, codComp, numeroSerie, numero, fechaEmision, monto) and gives back the answer:
 * "success" and, in "data", estadoCp, estadoRuc, condDomiRuc and observaciones.
 */
public class ApiSunat {

    /** The token answer ("access_token", ...); empty when none was given. */
    public Map<String, Object> AutJWT() {
        // The map stays empty on any failure, so callers can test it for "access_token".
        Map<String, Object> token = new HashMap<>();
        try {
            Gutil format = new Gutil();
            Map<String, Object> body = new HashMap<>();
            body.put("grant_type", "client_credentials");
            // The service user is both the client id and, encoded, part of the path.
            body.put("client_id", format.getUserServices());
            body.put("client_secret", format.getPwdServices());
            Map<String, Object> r = LookupClient.post("/v1/clientesextranet/" + LookupClient.encode(format.getUserServices())
                    + "/oauth2/token/", body, null);
            // The answer is kept only on status 200 with a token; _status is removed so the map
            // holds the service's answer alone.
            if (Integer.valueOf(200).equals(r.get("_status")) && r.get("access_token") != null) {
                r.remove("_status");
                token.putAll(r);
            }
        } catch (java.io.IOException e) {
            System.err.println("ApiSunat.AutJWT: " + LookupClient.baseUrl() + ": " + e.getMessage());
        }
        return token;
    }

    /** The validation answer; "success" false (and no "data") when the service can't answer. */
    public Map<String, Object> sendValidateDocuments(Map<String, Object> token, Map<String, Object> params) {
        Map<String, Object> result = new HashMap<>();
        // "success" is preset to false so that a non-200 answer or an I/O failure still carries
        // the key.
        result.put("success", false);
        try {
            Map<String, Object> r = LookupClient.post("/v1/contribuyente/contribuyentes/"
                    + LookupClient.encode(String.valueOf(params.get("numRuc"))) + "/validarcomprobante",
                    params, String.valueOf(token.get("access_token")));
            if (Integer.valueOf(200).equals(r.get("_status"))) {
                r.remove("_status");
                // On 200 the service's own "success" replaces the preset value.
                result.putAll(r);
            }
        } catch (java.io.IOException e) {
            System.err.println("ApiSunat.sendValidateDocuments: " + e.getMessage());
        }
        return result;
    }
}
