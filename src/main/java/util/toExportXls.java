package util;

import java.io.File;
import java.util.List;
import sistema.ModelClass;

public class toExportXls {

    public toExportXls() {
    }

    public toExportXls(List<? extends ModelClass> p0, File p1) {
    }

    public boolean export() {
        return /*GEN*/ false;
    }
}
