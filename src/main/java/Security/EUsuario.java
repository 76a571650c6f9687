/*
 * Holds the session user's row from v_usuario, filled by LUsuario.LUsuario through
 * LUsuario.llenar, which sets each field from the column of the same name ignoring case, so the
 * class has only getters.
 */
package Security;

public class EUsuario {
    /**
     * Booleans are true only when the column's text parses as true, so null reads as false; int
     * fields read null as 0, and a non-numeric value makes llenar throw ClassCastException.
     */
    private boolean mov_caja_obligatorio;
    private int comprobante_predeterminado;
    private boolean visualiza_costo;
    /**
     * Starts empty, but llenar overwrites it with null when the v_usuario column is null, since
     * String columns map null to null; only a missing column leaves it empty.
     */
    private String comprobantes_no_dscta_stock = "";

    private boolean anular_docsventa;
    private boolean aprobar_lineacredito;
    private String colaborador;
    private String doc_colaborador;
    private boolean editar_pedidos;
    private boolean editar_ventas;
    private int id_almacen;
    private String id_persona;
    /**
     * String fields are trimmed on load, so padded ids arrive without trailing spaces.
     */
    private String id_usuario;
    private String lista_precio;
    private boolean modifica_precio;
    private boolean otorga_descuentos;
    /**
     * Read through Number.intValue, so a decimal column is truncated, for example 2.7 becomes 2.
     */
    private int precio_minimo;
    private String serie_pedido;
    private boolean todas_ventas;
    private boolean unsolomenu;
    private String usuario;
    private boolean visualiza_liquidacioncaja;

    public String getColaborador() {
        return colaborador;
    }

    public String getDoc_colaborador() {
        return doc_colaborador;
    }

    public int getId_almacen() {
        return id_almacen;
    }

    public String getId_persona() {
        return id_persona;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public String getLista_precio() {
        return lista_precio;
    }

    public int getPrecio_minimo() {
        return precio_minimo;
    }

    public String getSerie_pedido() {
        return serie_pedido;
    }

    public String getUsuario() {
        return usuario;
    }

    public boolean isAnular_docsventa() {
        return anular_docsventa;
    }

    public boolean isAprobar_lineacredito() {
        return aprobar_lineacredito;
    }

    public boolean isEditar_pedidos() {
        return editar_pedidos;
    }

    public boolean isEditar_ventas() {
        return editar_ventas;
    }

    public boolean isModifica_precio() {
        return modifica_precio;
    }

    public boolean isOtorga_descuentos() {
        return otorga_descuentos;
    }

    public boolean isTodas_ventas() {
        return todas_ventas;
    }

    public boolean isUnsolomenu() {
        return unsolomenu;
    }

    public boolean isVisualiza_liquidacioncaja() {
        return visualiza_liquidacioncaja;
    }

    public boolean isMov_caja_obligatorio() {
        return mov_caja_obligatorio;
    }

    public int getComprobante_predeterminado() {
        return comprobante_predeterminado;
    }

    public boolean isVisualiza_costo() {
        return visualiza_costo;
    }

    public String getComprobantes_no_dscta_stock() {
        return comprobantes_no_dscta_stock;
    }
}
