package BelmeRa;

public class NotaCredito {

    public void reImprimir(String p0) {
        /*GEN*/
    }

    public void reImprimir(String p0, String p1, String p2, boolean p3, boolean p4) {
        /*GEN*/
    }

    public void sendCreditNote(String p0, String p1, String p2, boolean p3, int p4, boolean p5) {
        /*GEN*/
    }
}
