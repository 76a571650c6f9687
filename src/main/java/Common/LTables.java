package Common;

public class LTables {

    public static String Data() {
        return /*GEN*/ null;
    }
}
