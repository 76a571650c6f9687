package Contabilidad;

import java.util.List;

public class LInterfaces__Contables {

    public static List<EInterfaces__Contables> Interface() {
        return /*GEN*/ null;
    }
}
