/*
 * Shared setup for the invoicing tests. iniciar starts the Python server from stubs/einvoice on a
 * free port, points the api.url property at it, makes a temporary printing folder named in the
 * printing property, and logs in as admin; terminar stops the process. venta inserts a sales
 * document straight into the database, and pulsarFila picks a grid row as a user would. server and
 * printing are static state that the tests read between those two calls.
 */
package BelmeRa;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.file.Files;
import javax.swing.JTable;
import testutil.Db;
import testutil.Ui;

/** For the electronic-invoicing tests: the stand-in of stubs/einvoice, the session and sales documents. */
final class Servicio {

    static Process server;
    static File printing;

    private Servicio() {
    }

    static void iniciar() throws Exception {
        int port;
        // Port 0 lets the system choose a free port; the socket closes before the script starts,
        // so the script can bind that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        server = new ProcessBuilder("python3", "stubs/einvoice/server.py", String.valueOf(port)).redirectErrorStream(true).start();
        // Blocks until the server prints its first line or ends its output, so the tests start
        // only after that.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        System.setProperty("api.url", "http://localhost:" + port);
        printing = Files.createTempDirectory("cpe").toFile();
        System.setProperty("printing", printing.getPath());
        // Reflection reaches Ingresar whatever its access; null works as the target because the
        // method is static.
        Method m = Security.frmLogin.class.getDeclaredMethod("Ingresar", String.class, String.class);
        m.setAccessible(true);
        m.invoke(null, "admin", "admin");
        Ui.answerDialogs();
    }

    static void terminar() {
        server.destroy();
    }

    /**
     * A sales document of one line (100.00 + IGV 18.00) of voucher type, series and customer on the
     * day (yyyy-MM-dd, null for today), referring to ref (id||branch, or null); its number and key.
     */
    static String[] venta(int comprobante, String serie, String cliente, String dia, String ref) {
        // "9" and seven clock digits give an eight-character number such as "96789012".
        String numero = "9" + String.format("%07d", System.nanoTime() / 1000 % 10000000);
        // The header is built from the customer's persona row. When ref is null or matches
        // nothing, the left join leaves the reference columns and the reason code null. The single
        // line is 2 units at 59: 100 plus IGV 18 makes 118. An unknown customer inserts nothing,
        // and id comes back null.
        Object id = Db.value("with f as (insert into facturacion (id_sucursal, id_comprobante, serie, numero, fecha_venta, id_cliente, doc_cliente,"
                + " nomape_cliente, direccion_cliente, id_vendedor, valor_venta, imp_igv, imp_total, imp_neto, imp_bruto, id_usuario,"
                + " id_facturacion_ref, id_sucursal_ref, id_motivonotacredito)"
                + " select 1, ?, ?, ?, coalesce(?::timestamp, now()), p.id_persona, p.documento, p.nombres, p.direccion, '00000005', 100, 18, 118,"
                + " 118, 118, '1', r.id_facturacion, r.id_sucursal, case when r.id_facturacion is not null then '01' end"
                + " from persona p left join facturacion r on r.id_facturacion::text || r.id_sucursal::text = ? where p.id_persona = ?"
                + " returning id_facturacion), d as (insert into det_facturacion (id_facturacion, id_sucursal, item, id_producto, descripcion,"
                + " id_almacen, cantidad, precio, subtotal, imp_igv, total, porc_igv) select id_facturacion, 1, 1, '000001',"
                + " 'Leche evaporada Gloria 400 g', 1, 2, 59, 100, 18, 118, 18 from f) select id_facturacion from f",
                comprobante, serie, numero, dia, ref, cliente);
        // The key is the id followed by branch 1, as text: id 57 gives "571".
        return new String[]{numero, id + "1"};
    }

    /** Selects the grid's row whose first column reads text and clicks it, as a user picks a row. */
    static int pulsarFila(JTable grid, String text) {
        int[] row = {-1};
        // Polls for up to 8000 ms for the row; if none appears, the index stays -1.
        Ui.waitFor(() -> {
            for (int i = 0; i < grid.getRowCount(); i++) {
                if (text.equals(String.valueOf(grid.getValueAt(i, 0)))) {
                    row[0] = i;
                    return true;
                }
            }
            return false;
        }, 8000);
        Ui.onEdt(() -> {
            grid.setRowSelectionInterval(row[0], row[0]);
            Rectangle r = grid.getCellRect(row[0], 0, true);
            // Sends a synthetic click 2 pixels inside the cell, after the selection, so
            // mouseClicked listeners find the row already selected.
            grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 1, false));
        });
        return row[0];
    }
}
