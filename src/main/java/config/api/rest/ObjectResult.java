package config.api.rest;

import config.api.rest.domain.Params;
import java.util.Map;

public class ObjectResult {

    public Map<String,Object> create(Params p0, String p1) {
        return /*GEN*/ null;
    }
}
