package Components.JTableRender;

/** The inventory item grids: rows coloured after their state column (see RenderTelefono). */
public class RenderIteminventario extends RenderTelefono {

    public RenderIteminventario() {
    }

    /**
     * The state column is a model index. The default, -1, turns the colouring off.
     */
    public RenderIteminventario(int columnaEstado) {
        super(columnaEstado);
    }
}
