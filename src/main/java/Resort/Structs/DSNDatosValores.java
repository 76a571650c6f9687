package Resort.Structs;

import java.util.ArrayList;
import java.util.List;

/**
 * A table read from the tax authority's exchange-rate page: its class and name, and its cells in
 * order (12 header cells, then day, purchase and sale of each day of the month).
 */
public class DSNDatosValores {

    private String className;
    private String name;
    /**
     * Cells are kept as read, in page order, so day n starts at index 12 + 3(n-1): day 1 at 12,
     * 13, 14, day 2 at 15.
     */
    private List<String> valor = new ArrayList<>();

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getValor() {
        return valor;
    }

    public void setValor(List<String> valor) {
        this.valor = valor;
    }
}
