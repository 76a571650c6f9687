/*
 * Checks the image viewer dialog against the database. One test stores a generated 40 by 30 PNG on
 * a product and expects that exact image, and expects a different, non-empty image for a product
 * that has none. The other points the db.url system property at an unreachable database and
 * expects a warning message.
 */
package vista.gui.listados;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Components.Image.StretchIcon;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import javax.swing.JLabel;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;

/** View a product's image. */
class frmViewImageTest {

    @Test
    void muestraImagenDelProducto() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40 by 30 RGB image encoded as PNG gives a picture whose width of 40 the later
        // check can recognise.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        // The returning clause makes the update yield the product id, so the equality confirms
        // that row was found and written.
        assertEquals("000002", Db.value("update producto set image = ? where id_producto = '000002' returning id_producto",
                png.toByteArray()));
        // Only an array lets the event-thread lambda hand both dialogs back, because locals
        // captured by a lambda must be effectively final.
        frmViewImage[] v = new frmViewImage[2];
        Ui.onEdt(() -> {
            v[0] = new frmViewImage(null, false, "000002");
            v[1] = new frmViewImage(null, false, "000001");
        });
        JLabel foto = Ui.field(v[0], "lblFoto");
        assertTrue(Ui.waitFor(() -> foto.getIcon() instanceof StretchIcon && ((StretchIcon) foto.getIcon()).getImage().getWidth(null) == 40, 5000));
        // a product without an image shows the placeholder
        JLabel otra = Ui.field(v[1], "lblFoto");
        // The width must be positive and differ from 40, so only a real image that is not the
        // stored one passes as the placeholder.
        assertTrue(Ui.waitFor(() -> otra.getIcon() instanceof StretchIcon && ((StretchIcon) otra.getIcon()).getImage().getWidth(null) > 0 && ((StretchIcon) otra.getIcon()).getImage().getWidth(null) != 40, 5000));
    }

    @Test
    void sinBaseDeDatosAvisa() {
        Ui.answerDialogs();
        // a database that can't be reached: the image query fails in the background
        System.setProperty("db.url", "jdbc:postgresql://localhost:5432/no_existe");
        try {
            Ui.onEdt(() -> new frmViewImage(null, false, "000002"));
            assertTrue(Ui.waitMessage("No se pudo cargar la imagen", 10000), String.valueOf(Ui.messages));
        } finally {
            // Clearing the property in finally keeps the bad URL out of later tests even when the
            // assertion fails.
            System.clearProperty("db.url");
        }
    }
}
