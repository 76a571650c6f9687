package Components.JTableRender;

/** The quick-sale detail grid: rows coloured after their state column (see RenderTelefono). */
public class RenderVentaDirectaRapida extends RenderTelefono {

    public RenderVentaDirectaRapida() {
    }

    /**
     * Passes the state column on; the row colouring itself is RenderTelefono's.
     */
    public RenderVentaDirectaRapida(int columnaEstado) {
        super(columnaEstado);
    }
}
