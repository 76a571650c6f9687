package Components.JTableRender;

/** The purchase detail grid: rows coloured after their state column (see RenderTelefono). */
public class RenderCompras extends RenderTelefono {

    public RenderCompras() {
    }

    /**
     * columnaEstado is a model column index. The default, -1, leaves rows uncoloured.
     */
    public RenderCompras(int columnaEstado) {
        super(columnaEstado);
    }
}
