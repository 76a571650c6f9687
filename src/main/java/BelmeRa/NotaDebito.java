package BelmeRa;

/**
 * A debit note's electronic document; the note is named by its id and branch written together, as
 * the notes list does.
 */
public class NotaDebito {

    /**
     * Sends the debit note filtro to the electronic-invoicing service: send 0 has it signed and printed
     * (template on printer impresora, directly when Imp_Directa, or the service's PDF when
     * Plantilla_Generica), any other value sends it to the tax authority; see Facturacion.sendNote.
     */
    public void sendDebitNote(String filtro, String template, String impresora, boolean Imp_Directa, int send, boolean Plantilla_Generica) {
        // The service paths here are debitNote for signing and sendDebitNote for sending;
        // everything else is shared with the credit note.
        new Facturacion().sendNote(filtro, template, impresora, Imp_Directa, send, Plantilla_Generica, "debitNote", "sendDebitNote");
    }
}
