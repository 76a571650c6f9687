/*
 * Lets the user switch the program's look among Java's installed looks. The list is built once,
 * and the look in use is selected at the start. Aplicar applies the selected look and redraws
 * every open window.
 */
package vista;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/** Changes the look of the program among the looks installed in Java. */
public class frmConfigThems extends JInternalFrame {

    private final DefaultListModel<String> temas = new DefaultListModel<>();
    private final JList<String> lstTemas = new JList<>(temas);
    private final JButton btnAplicar = new JButton("Aplicar");
    /**
     * Captured once; list index i matches instalados[i] only because names are added in this same
     * order, so the two must not be sorted or filtered apart.
     */
    private final UIManager.LookAndFeelInfo[] instalados = UIManager.getInstalledLookAndFeels();

    public frmConfigThems() {
        setTitle("Cambiar tema");
        setClosable(true);
        for (UIManager.LookAndFeelInfo info : instalados) {
            temas.addElement(info.getName());
            // The current look is found by its class name; if it is not among the installed ones,
            // nothing is selected.
            if (info.getClassName().equals(UIManager.getLookAndFeel().getClass().getName())) {
                lstTemas.setSelectedIndex(temas.size() - 1);
            }
        }
        JScrollPane scroll = new JScrollPane(lstTemas);
        scroll.setPreferredSize(new Dimension(300, 200));
        JPanel botones = new JPanel();
        botones.add(btnAplicar);
        getContentPane().add(scroll, BorderLayout.CENTER);
        getContentPane().add(botones, BorderLayout.SOUTH);
        btnAplicar.addActionListener(e -> Aplicar());
        pack();
    }

    private void Aplicar() {
        int i = lstTemas.getSelectedIndex();
        if (i < 0) {
            JOptionPane.showMessageDialog(this, "Seleccione un tema", "Aviso", JOptionPane.WARNING_MESSAGE);
            return;
        }
        try {
            UIManager.setLookAndFeel(instalados[i].getClassName());
            // Every open window is redrawn, so frames and dialogs already on screen take the new
            // look and not only components created afterwards.
            for (Window w : Window.getWindows()) {
                SwingUtilities.updateComponentTreeUI(w);
            }
        } catch (Exception ex) {
            // A look that cannot be loaded is reported with the exception's message instead of
            // escaping the button handler.
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Aviso", JOptionPane.ERROR_MESSAGE);
        }
    }
}
