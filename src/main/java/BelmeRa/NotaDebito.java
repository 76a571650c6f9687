package BelmeRa;

/**
 * A debit note's electronic document; the note is named by its id and branch written together, as
 * the notes list does.
 */
public class NotaDebito {

    /**
     * Sends the debit note p0 to the electronic-invoicing service: p4 0 has it signed and printed
     * (template p1 on printer p2, directly when p3, or the service's PDF when p5), any other value
     * sends it to the tax authority; see Facturacion.sendNote.
     */
    public void sendDebitNote(String p0, String p1, String p2, boolean p3, int p4, boolean p5) {
        new Facturacion().sendNote(p0, p1, p2, p3, p4, p5, "debitNote", "sendDebitNote");
    }
}
