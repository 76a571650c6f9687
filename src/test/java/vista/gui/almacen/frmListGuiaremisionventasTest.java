package vista.gui.almacen;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Sesion;
import testutil.Ui;

/** The sales guides' list: the print template is that of the guide selected last. */
class frmListGuiaremisionventasTest {

    static JTable grid;

    @Test
    void laPlantillaEsLaDeLaGuiaSeleccionada() throws Exception {
        assertTrue(Sesion.ingresar("admin", "admin"));
        frmListGuiaremisionventas[] lista = new frmListGuiaremisionventas[1];
        Ui.onEdt(() -> lista[0] = new frmListGuiaremisionventas());
        grid = Ui.field(lista[0], "tblGrid");
        JTextField filtro = Ui.field(lista[0], "txtFiltrar");
        // a remitter's guide (GRM) and an electronic one (GRE) of series T001 with the same new number
        String numero = String.format("9%06d", System.nanoTime() / 1000 % 1000000);
        for (int comprobante : new int[]{6, 18}) {
            Db.value("insert into guia_remision (tipo, id_sucursal, id_comprobante, serie, numero, id_clientprov, direc_partida,"
                    + " direc_llegada, id_motivo, id_modalidad, id_almorigen, id_unidadtransporte) values ('GV', 1, ?, 'T001', ?,"
                    + " '00000002', 'AV. PRINCIPAL 123, LIMA', 'AV. ARGENTINA 1250', 1, 2, 1, 1) returning id_guia", comprobante, numero);
        }
        Ui.onEdt(() -> filtro.setText(numero));
        assertTrue(Ui.waitFor(() -> grid.getRowCount() == 2, 5000));
        int grm = String.valueOf(grid.getValueAt(0, 0)).startsWith("GRM") ? 0 : 1;
        // the user goes to the GRE guide, whose template look-up answers late, and on at once to the GRM guide
        Db.lento("v_configseries", () -> Ui.onEdt(() -> flecha(1 - grm)));
        Ui.onEdt(() -> flecha(grm));
        Ui.sleep(2500); // both look-ups have come back
        assertTrue(Ui.<String>field(lista[0], "Plantilla").endsWith("GRM.jasper"), "printing and sending use the GRM guide's template");
    }

    static void flecha(int fila) {
        grid.changeSelection(fila, 1, false, false);
        for (KeyListener k : grid.getKeyListeners()) {
            k.keyReleased(new KeyEvent(grid, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
        }
    }
}
