package Contabilidad;

import Components.ComboBox.ComboBoxModel;
import java.util.List;

public class LProceso__Contable {

    public static List<Contabilidad.EProceso__Contable> Proceso() {
        return /*GEN*/ null;
    }

    public static Components.ComboBox.ComboBoxModel cboProceso() {
        return /*GEN*/ null;
    }
}
