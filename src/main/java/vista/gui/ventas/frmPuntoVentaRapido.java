package vista.gui.ventas;

/**
 * Empty form: initComponents only packs the frame, so it has no components yet.
 */
public class frmPuntoVentaRapido extends javax.swing.JInternalFrame {

    /**
     * Creates new form frmPuntoVentaRapido
     */
    public frmPuntoVentaRapido() {
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        pack();
    }// </editor-fold>//GEN-END:initComponents
}
