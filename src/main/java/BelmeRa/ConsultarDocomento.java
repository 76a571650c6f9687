package BelmeRa;

public class ConsultarDocomento {

    public void sendConsult(String p0) {
        /*GEN*/
    }
}
