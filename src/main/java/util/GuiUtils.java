package util;

import Components.RTable;

public class GuiUtils {

    public static void mostrarFilaTabla(RTable p0, int p1) {
        /*GEN*/
    }
}
