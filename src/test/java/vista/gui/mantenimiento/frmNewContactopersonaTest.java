/*
 * Registers a contact through its modal dialog, reopens it by document to edit the phone, then
 * reopens it and types a new document to register a second contact. The dialog reports success
 * through its acepta and data fields, and the rows are checked with SQL.
 */
package vista.gui.mantenimiento;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;

/** A customer's contact (guarantor) is registered, then found by its DNI and edited. */
class frmNewContactopersonaTest {

    /**
     * Sets a text field by its field name on the EDT.
     */
    static void text(Object dlg, String field, String value) {
        Ui.onEdt(() -> Ui.<JTextField>field(dlg, field).setText(value));
    }

    @Test
    void registraYModificaContacto() {
        Ui.answerDialogs();
        // An 8-digit document from 70000000 to 70999999, new on each run.
        String dni = String.valueOf(70000000 + System.nanoTime() % 1000000);
        frmNewContactopersona[] dlg = new frmNewContactopersona[1];
        // The dialog is built on the EDT, then shown through Ui.later because the modal setVisible
        // blocks.
        Ui.onEdt(() -> dlg[0] = new frmNewContactopersona(null, true));
        Ui.later(() -> dlg[0].setVisible(true));
        text(dlg[0], "txtNroDoc", dni);
        text(dlg[0], "txtApellidos", "ROJAS DIAZ");
        Ui.onEdt(() -> Ui.<JButton>field(dlg[0], "btnGrabar").doClick());
        // Saving without a first name is refused with this message.
        assertTrue(Ui.waitMessage("Ingrese el Nombre", 8000));
        text(dlg[0], "txtNombres", "ANA MARIA");
        text(dlg[0], "txtDireccion", "JR. UNION 300");
        text(dlg[0], "txtIdUbigeo", "150101");
        text(dlg[0], "txtIdRuta", "1");
        Ui.onEdt(() -> Ui.<JButton>field(dlg[0], "btnGrabar").doClick());
        assertTrue(Ui.waitMessage("Operación procesada exitosamente", 8000));
        // acepta of 1 marks the save, and data holds the document at index 1.
        assertEquals(1, dlg[0].acepta);
        assertEquals(dni, dlg[0].data.get(1));
        assertEquals("ANA MARIA", Db.value("select nombres from contacto where dni = ?", dni));

        // The constructor that takes a document loads the existing contact before it is shown.
        Ui.onEdt(() -> dlg[0] = new frmNewContactopersona(null, true, dni));
        assertEquals("ROJAS DIAZ", Ui.<JTextField>field(dlg[0], "txtApellidos").getText());
        Ui.later(() -> dlg[0].setVisible(true));
        text(dlg[0], "txtTelefono", "01-4445566");
        Ui.onEdt(() -> Ui.<JButton>field(dlg[0], "btnGrabar").doClick());
        // The edit is checked through acepta and the stored phone rather than by a message.
        assertTrue(Ui.waitFor(() -> dlg[0].acepta == 1, 8000));
        assertEquals(1, Db.count("select count(*) from contacto where dni = ? and telefono = '01-4445566'", dni));

        // a DNI with no contact, typed (Enter) over a loaded one, registers a new contact
        String dni2 = String.valueOf(Long.parseLong(dni) + 1);
        Ui.onEdt(() -> dlg[0] = new frmNewContactopersona(null, true, dni));
        Ui.later(() -> dlg[0].setVisible(true));
        text(dlg[0], "txtNroDoc", dni2);
        // Editar with a document that has no contact leaves the form for a new one, so the save
        // inserts dni2 and keeps the first contact.
        Ui.onEdt(() -> Ui.call(dlg[0], "Editar", dni2));
        Ui.onEdt(() -> Ui.<JButton>field(dlg[0], "btnGrabar").doClick());
        assertTrue(Ui.waitFor(() -> dlg[0].acepta == 1, 8000));
        assertEquals(1, Db.count("select count(*) from contacto where dni = ?", dni));
        // Each of the two documents now has one row.
        assertEquals(1, Db.count("select count(*) from contacto where dni = ?", dni2));
        Ui.onEdt(() -> dlg[0].dispose());
    }
}
