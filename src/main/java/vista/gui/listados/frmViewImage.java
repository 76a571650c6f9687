/*
 * Modal viewer that fetches one product's image by id on a SwingWorker and shows it in a label
 * that fills the dialog. The three-argument constructor starts the load. The worker's done() first
 * calls get(), so a failed query shows an error box and the result is never read. It then sets the
 * label's icon from the image column, or from a bundled placeholder when that column is null.
 * Escape only hides the dialog, while the close button disposes it.
 */
package vista.gui.listados;

import Components.Image.StretchIcon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

import sistema.IdSistema;

import sysgrif.logic.mantenimiento.LogProducto;

import util.Gutil;

import vista.gui.mantenimiento.frmNewProductoModal;

public class frmViewImage extends JDialog {

    /**
     * Bytes of the image last shown; stays null when the product has no image or the load failed.
     */
    private byte[] Imagen;
    Gutil format = new Gutil();
    private JLabel lblFoto;

    /**
     * Opens with an empty label and runs no query; main uses this form.
     */
    public frmViewImage(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public frmViewImage(Frame parent, boolean modal, String id_producto) {
        super(parent, modal);
        initComponents();
        this.getRootPane().setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(153, 153, 153)));
        // Runs after initComponents so lblFoto exists by the time done() sets its icon.
        Editar(id_producto);
    }

    private void Editar(final String Condicion) {
        SwingWorker work = new SwingWorker() {
            private LogProducto LoProd;
            private ResultSet rsProd;
            private IdSistema IdS;
            @Override
            protected Object doInBackground() throws Exception {
                IdS = new IdSistema();
                LoProd = new LogProducto(format.paramsDatabase());
                // quotes doubled so the id stays inside the SQL literal
                IdS.setCondicion(" WHERE id_producto  = '" + String.valueOf(Condicion).replace("'", "''") + "'");
                rsProd = LoProd.v_producto_r(IdS);
                if (rsProd == null) {
                    // DataSet.Resultado gives null when the query fails or the database can't be
                    // reached; done() then shows the error.
                    throw new SQLException("No se pudo consultar el producto " + Condicion);
                }
                return rsProd;
            }

            @Override
            protected void done() {
                // get() rethrows whatever doInBackground threw, wrapped in an ExecutionException,
                // so the SQLException above ends up here and rsProd is not read.
                try {
                    get();
                } catch (Exception ex) {
                    java.util.logging.Logger.getLogger(frmViewImage.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(frmViewImage.this, "No se pudo cargar la imagen del producto.", "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                try {
                    // Each row overwrites the icon, so with several matches the last row's image
                    // is shown. With no rows the label gets no icon and Imagen stays null.
                    while (rsProd.next()) {
                        if (rsProd.getBytes("image") != null) {
                            Imagen = rsProd.getBytes("image");
                            lblFoto.setIcon(new StretchIcon(rsProd.getBytes("image"), ""));
                        } else {
                            // Classpath placeholder for products stored without an image.
                            lblFoto.setIcon(new StretchIcon(getClass().getResource("/res/avatares/placeholder.png")));
                        }
                    }
                } catch (SQLException ex) {
                    java.util.logging.Logger.getLogger(frmNewProductoModal.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                }
            }
        };
        work.execute();
    }

    private void initComponents() {
        lblFoto = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new Dimension(400, 400));
        getContentPane().add(lblFoto, BorderLayout.CENTER);
        pack();
    }
    /**
     * Uses the constructor without an id, so the standalone dialog opens empty; closing it exits
     * the JVM.
     */
    public static void main(String args[]) {
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(frmViewImage.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(frmViewImage.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(frmViewImage.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(frmViewImage.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                frmViewImage dialog = new frmViewImage(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    /**
     * JDialog's constructor calls this, so the border set at construction applies to this pane.
     * Escape only hides the dialog, unlike the close button under DISPOSE_ON_CLOSE.
     */
    @Override
    protected JRootPane createRootPane() {
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                setVisible(false);
            }
        };

        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }
}
