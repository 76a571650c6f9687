/*
 * Wraps one premises address; toString returns that address unchanged, so a list or combo showing
 * these objects displays the address, and null when none is set.
 */
package DevpSoftNet.Structs;

/** A premises (establecimiento anexo) of a company: its address. */
public class DSNStructLocal {

    private String direccion;

    public DSNStructLocal() {
    }

    public DSNStructLocal(String direccion) {
        this.direccion = direccion;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    @Override
    public String toString() {
        return direccion;
    }
}
