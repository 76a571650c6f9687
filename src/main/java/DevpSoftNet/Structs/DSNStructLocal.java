package DevpSoftNet.Structs;

public class DSNStructLocal {

    private Object direccion;

    public Object getDireccion() {
        return direccion;
    }
}
