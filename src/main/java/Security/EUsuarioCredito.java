/*
 * One user that LUsuario.ValidateUssuario returns when name and authorisation key match; usuario
 * and clave_credito keep their raw column values.
 */
package Security;

public class EUsuarioCredito {

    private Object clave_credito;
    private String id_usuario;
    private Object usuario;

    public Object getClave_credito() {
        return clave_credito;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public Object getUsuario() {
        return usuario;
    }
}
