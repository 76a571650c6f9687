package BelmeRa;

public class NotaDebito {

    public void sendDebitNote(String p0, String p1, String p2, boolean p3, int p4, boolean p5) {
        /*GEN*/
    }
}
