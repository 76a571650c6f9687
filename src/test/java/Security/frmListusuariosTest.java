/*
 * Drives the user-management screens as an operator would: frmListusuarios opens
 * frmGestionseguridad for a new or selected user, the collaborator is picked in
 * frmListadoVendedores, and each save is checked against the usuario tables and against the menu
 * ReaderMenu builds for that user. @BeforeAll logs in and makes sure the collaborator P9001 and
 * the v_vendedores view exist; @AfterEach disposes every window so each test starts with no open
 * screens. Tests share the database, so the new user's name carries a time-based suffix.
 */
package Security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Components.JTreeExtendedV2.CheckBoxNode;
import Components.JTreeExtendedV2.TreeEntry;
import database.DataSet;
import java.awt.Window;
import java.sql.Statement;
import java.util.Enumeration;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import testutil.Db;
import testutil.Ui;
import util.Gutil;
import vista.gui.mantenimiento.listado.frmListadoVendedores;

/** Users are listed, created and edited through frmGestionseguridad with their permissions and links. */
class frmListusuariosTest {

    @BeforeAll
    static void sesion() throws Exception {
        // on conflict do nothing keeps a rerun from failing when P9001 is already there; the view
        // is only created when to_regclass finds none.
        assertTrue(frmLogin.Ingresar("admin", "admin"));
        try (Statement st = new DataSet().getConecion().createStatement()) {
            st.execute("insert into persona (id_persona, documento, nombres, es_colaborador) values"
                    + " ('P9001', '47000001', 'Vendedora de Prueba', true) on conflict do nothing");
            // the customers module's view of the collaborators, when it is not loaded in this database
            st.execute("do $$ begin if to_regclass('v_vendedores') is null then create view v_vendedores as"
                    + " select p.id_persona as id_vendedor, p.documento as dni, p.nombres as vendedor, e.descripcion as estado,"
                    + " p.id_estado from persona p join estado e on e.id_estado = p.id_estado where p.es_colaborador; end if; end $$");
        }
    }

    @AfterEach
    void cerrar() {
        // Every window is disposed, including the list and any dialogs a failed test left open.
        Ui.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /**
     * The button runs through Ui.later and the method then waits for the management window and for
     * cmbPerfil to get items, so callers only touch the form after its profiles have loaded.
     */
    private static frmGestionseguridad abrirGestion(Runnable boton) {
        Ui.later(boton);
        assertTrue(Ui.waitFor(() -> Ui.window(frmGestionseguridad.class) != null, 10000));
        frmGestionseguridad g = Ui.window(frmGestionseguridad.class);
        assertTrue(Ui.waitFor(() -> ((JComboBox<?>) Ui.field(g, "cmbPerfil")).getItemCount() > 0, 10000));
        return g;
    }

    /**
     * Walks every node in preorder, root included, and selects each whose text equals the title,
     * so duplicate titles are all checked; every node's user object must be a CheckBoxNode.
     */
    private static void marcar(JTree tree, String titulo) {
        DefaultMutableTreeNode raiz = (DefaultMutableTreeNode) tree.getModel().getRoot();
        for (Enumeration<?> e = raiz.preorderEnumeration(); e.hasMoreElements();) {
            CheckBoxNode n = (CheckBoxNode) ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
            if (n.getText().equals(titulo)) {
                n.setSelected(true);
            }
        }
    }

    private static void texto(Object screen, String campo, String valor) {
        ((JTextField) Ui.field(screen, campo)).setText(valor);
    }

    @Test
    void newUserIsSavedWithItsLinksThenEditedKeepingItsPassword() {
        Ui.answerDialogs();
        // The remainder of milliseconds by 100000 keeps at most five digits, e.g. a clock ending
        // in 12345 gives "vend12345".
        String uss = "vend" + (System.currentTimeMillis() % 100000);
        frmListusuarios lista = new frmListusuarios();
        frmGestionseguridad g = abrirGestion(() -> ((JButton) Ui.field(lista, "btnNuevo2")).doClick());

        Ui.later(() -> Ui.call(g, "SeccionarVendedor"));
        assertTrue(Ui.waitFor(() -> Ui.window(frmListadoVendedores.class) != null, 10000));
        // Filtering by the collaborator's document and selecting the first row makes Seleccionar
        // hand P9001 to the management form.
        Ui.onEdt(() -> {
            frmListadoVendedores v = Ui.window(frmListadoVendedores.class);
            texto(v, "txtFiltrar", "47000001");
            ((JTable) Ui.field(v, "tblGrid")).setRowSelectionInterval(0, 0);
            Ui.call(v, "Seleccionar");
        });
        assertTrue(Ui.waitFor(() -> "P9001".equals(((JTextField) Ui.field(g, "txtIdVendedor")).getText()), 5000));
        // The confirmation is set to differ from the password here; the store, warehouse and cash
        // box are each added with their own button after their fields are filled.
        Ui.onEdt(() -> {
            texto(g, "txtUsuario", uss);
            texto(g, "txtClave", "clave1");
            texto(g, "txtConfirmar", "clave2");
            marcar(Ui.field(g, "treeMenu"), "Usuarios");
            texto(g, "txtIdTienda", "1");
            texto(g, "txtNomTienda", "Tienda Principal");
            ((JButton) Ui.field(g, "jButton14")).doClick();
            texto(g, "txtIdAlmacen", "1");
            texto(g, "txtAlmacen", "Almacén Principal");
            ((JCheckBox) Ui.field(g, "chkPredalmacen")).setSelected(true);
            ((JButton) Ui.field(g, "jButton7")).doClick();
            texto(g, "txtIdCaja", "7");
            texto(g, "txtCaja", "Caja 7");
            ((JButton) Ui.field(g, "jButton6")).doClick();
        });
        // a confirmation that differs is refused
        Ui.later(() -> ((JButton) Ui.field(g, "jButton4")).doClick());
        assertTrue(Ui.waitMessage("no coinciden", 10000), String.valueOf(Ui.messages));
        // The refusal must leave no usuario row for the name.
        assertEquals(0, Db.count("select count(*) from usuario where usuario = ?", uss));
        Ui.onEdt(() -> texto(g, "txtConfirmar", "clave1"));
        Ui.later(() -> ((JButton) Ui.field(g, "jButton4")).doClick());
        assertTrue(Ui.waitMessage("Proceso efectuado con exito", 10000), String.valueOf(Ui.messages));
        // The password is stored as md5 of its text, and the menu, store, default warehouse and
        // cash box links are each a single row for the new id.
        String id = String.valueOf(Db.value("select id_usuario from usuario where usuario = ?", uss));
        assertEquals("P9001", Db.value("select id_persona from usuario where id_usuario = ?", id));
        assertEquals(1, Db.count("select count(*) from usuario where id_usuario = ? and clave = md5('clave1')", id));
        assertEquals(1, Db.count("select count(*) from usuario_menu where id_usuario = ? and codmenu = 201", id));
        assertEquals(1, Db.count("select count(*) from usuario_sucursal where id_usuario = ? and id_sucursal = 1", id));
        assertEquals(1, Db.count("select count(*) from usuario_almacen where id_usuario = ? and id_almacen = 1 and predeterminado", id));
        assertEquals(1, Db.count("select count(*) from usuario_caja where id_usuario = ? and id_cajabanco = 7", id));

        // the list shows the user; editing keeps the stored password and saves the changed flags
        Ui.onEdt(() -> ((JButton) Ui.field(g, "jButton1")).doClick());
        Ui.onEdt(() -> texto(lista, "txtFiltrar", uss));
        JTable grid = Ui.field(lista, "tblGridVentas");
        // the filtered row itself: until the latest listing finishes, the grid keeps the earlier one
        assertTrue(Ui.waitFor(() -> grid.getRowCount() == 1 && uss.equals(grid.getValueAt(0, 3)), 5000));
        Ui.onEdt(() -> grid.setRowSelectionInterval(0, 0));
        frmGestionseguridad e = abrirGestion(() -> ((JButton) Ui.field(lista, "btnEditar2")).doClick());
        JTable almacenes = Ui.field(e, "tblGridalmacen");
        // The save waits until the user's single warehouse link shows in the grid.
        assertTrue(Ui.waitFor(() -> almacenes.getRowCount() == 1, 10000));
        Ui.onEdt(() -> {
            ((JCheckBox) Ui.field(e, "chkTodasVentas")).setSelected(true);
            ((JCheckBox) Ui.field(e, "EditarCuotas")).setSelected(true);
        });
        Ui.messages.clear();
        Ui.later(() -> ((JButton) Ui.field(e, "jButton4")).doClick());
        assertTrue(Ui.waitMessage("Proceso efectuado con exito", 10000), String.valueOf(Ui.messages));
        // The password fields were not filled on edit, yet the stored hash still matches clave1,
        // and both flags are saved.
        assertEquals(1, Db.count("select count(*) from usuario where id_usuario = ? and clave = md5('clave1') and todas_ventas and editar_cuotas", id));
        assertEquals(1, Db.count("select count(*) from usuario_menu where id_usuario = ? and codmenu = 201", id));

        // the new user's menu enables only what it may open
        TreeEntry raiz = new ReaderMenu(new Gutil().paramsDatabase()).cargarMenu("", id);
        TreeEntry seguridad = raiz.getEntries().stream().filter(t -> t.getTitulo().equals("Seguridad")).findFirst().get();
        for (TreeEntry t : seguridad.getEntries()) {
            assertEquals(t.getTitulo().equals("Usuarios"), t.isPermiso(), t.getTitulo());
        }
    }

    @Test
    void userWithoutCollaboratorIsRefused() {
        Ui.answerDialogs();
        // The form is built and shown inside the runnable, and only a user name and password are
        // filled, with no collaborator picked.
        frmGestionseguridad g = abrirGestion(() -> {
            frmGestionseguridad f = new frmGestionseguridad(null, true);
            f.setVisible(true);
        });
        Ui.onEdt(() -> {
            texto(g, "txtUsuario", "sincolaborador");
            texto(g, "txtClave", "x");
        });
        Ui.later(() -> ((JButton) Ui.field(g, "jButton4")).doClick());
        // Any message counts as the refusal; a further 500 ms check makes sure it was not the
        // success message, and no row may be written.
        assertTrue(Ui.waitFor(() -> !Ui.messages.isEmpty(), 10000), "the refusal is shown");
        assertFalse(Ui.waitMessage("Proceso efectuado con exito", 500));
        assertEquals(0, Db.count("select count(*) from usuario where usuario = 'sincolaborador'"));
    }
}
