package BelmeRa;

public class GuiaRemision {

    public void reImprimir(String p0, String p1) {
        /*GEN*/
    }

    public void sendDespatchAdvice(String p0, String p1, int p2) {
        /*GEN*/
    }
}
