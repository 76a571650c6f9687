package DevpSoftNet.Components;

import DevpSoftNet.Structs.DSNStructInfoRuc;

public class DSNComponenteSunat {

    private boolean existeRuc;

    public DSNStructInfoRuc GetInfo(String p0) {
        return /*GEN*/ null;
    }

    public void SetParamsSearch(boolean p0, boolean p1, boolean p2) {
        /*GEN*/
    }

    public boolean isExisteRuc() {
        return existeRuc;
    }
}
