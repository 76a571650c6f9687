package Resort.Structs;

import java.util.List;

public class DSNDatosValores {

    private List<String> valor;

    public List<String> getValor() {
        return valor;
    }
}
