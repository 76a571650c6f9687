package util;

import java.util.Date;

public class OperacionesFecha {

    public Date AumentarMeses(Date p0, int p1) {
        return /*GEN*/ null;
    }

    public Date AumentardDias(Date p0, int p1) {
        return /*GEN*/ null;
    }
}
