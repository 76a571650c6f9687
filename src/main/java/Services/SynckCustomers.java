package Services;

import org.json.JSONArray;

public class SynckCustomers {

    public SynckCustomers() {
    }

    public SynckCustomers(int p0, String p1, long p2, JSONArray p3, String p4) {
    }

    public static void run() {
        /*GEN*/
    }
}
