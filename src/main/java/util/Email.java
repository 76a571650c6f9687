package util;

public class Email {

    public void sendMail(String p0, String p1, String p2, String p3, String p4) {
        /*GEN*/
    }

    public void sendMail(String p0, String p1, String p2, String p3, String p4, String p5, int p6) {
        /*GEN*/
    }
}
