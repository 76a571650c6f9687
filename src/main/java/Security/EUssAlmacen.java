/*
 * One v_usuarioalmacen row filled by LUsuario.llenar; names match columns ignoring case, which is
 * how id_Almacen receives id_almacen.
 */
package Security;

public class EUssAlmacen {

    private int id_Almacen;
    private int id_sucursal;
    private String id_usuario;
    private boolean predeterminado;

    public int getId_Almacen() {
        return id_Almacen;
    }

    public int getId_sucursal() {
        return id_sucursal;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public boolean isPredeterminado() {
        return predeterminado;
    }
}
