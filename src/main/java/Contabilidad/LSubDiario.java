package Contabilidad;

import java.util.List;

public class LSubDiario {

    public static List<ESubDiario> findAll() {
        return /*GEN*/ null;
    }
}
