package Services;

public class SyncStock {

    public SyncStock() {
    }

    public SyncStock(Long p0, int p1) {
    }

    public SyncStock(long p0, int p1) {
    }

    public void run() {
        /*GEN*/
    }
}
