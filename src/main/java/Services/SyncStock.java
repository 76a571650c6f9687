package Services;

import TableModel.ListTableModel;
import io.socket.client.IO;
import io.socket.client.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import sistema.IdSistema;
import sysgrif.logic.almacen.LogAlmacen;
import util.Gutil;

/**
 * Sends the stock of an order's products to the mobile-orders socket.io server (setting
 * socket.url) as "update/stock": a list of {productoId, unitId, stock, booking}. run() returns at
 * once; the message goes out when the connection opens, and the connection is then closed.
 */
public class SyncStock {

    private long orderId;
    private int tipo;

    public SyncStock() {
    }

    /**
     * Unboxes orderId, so a null Long throws NullPointerException.
     */
    public SyncStock(Long orderId, int tipo) {
        this(orderId.longValue(), tipo);
    }

    public SyncStock(long orderId, int tipo) {
        this.orderId = orderId;
        this.tipo = tipo;
    }

    public void run() {
        Gutil format = new Gutil();
        IdSistema IdS = new IdSistema();
        IdS.setOrderId(orderId);
        // Rows are chosen by order id alone.
        IdS.setCondicion("");
        ListTableModel model = new LogAlmacen(format.paramsDatabase()).update_Stock_mobil(IdS);
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < model.getRowCount(); i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("productoId", model.getValueAt(i, 0));
            item.put("unitId", model.getValueAt(i, 1));
            item.put("stock", model.getValueAt(i, 2));
            item.put("booking", model.getValueAt(i, 3));
            items.add(item);
        }
        // An order without rows still sends an empty array.
        final JSONArray stock = new JSONArray(items);
        // forceNew gives each run its own connection. With reconnection off, a failed attempt is
        // not retried.
        IO.Options options = IO.Options.builder().setForceNew(true).setReconnection(false).setPath("/socket.io/").build();
        final Socket socket = IO.socket(URI.create(format.Template().get("socket").toString()), options);
        // The socket closes only when the server acknowledges. Without an ack, the connection
        // stays open.
        socket.on(Socket.EVENT_CONNECT, args -> socket.emit("update/stock", stock, (io.socket.client.Ack) a -> socket.close()));
        // A connection error closes the socket; nothing is reported to the caller.
        socket.on(Socket.EVENT_CONNECT_ERROR, args -> socket.close());
        socket.connect();
    }
}
