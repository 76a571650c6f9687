/*
 * Carries one user's account data, permission flags, option values and linked lists between the
 * security screens and LogSeguridad, which reads the getters to build stored-function calls and
 * view queries. Callers fill only the fields an operation needs: GrabarUsuario sends most of them
 * in one call, the login check reads usuario and clave, the warehouse removal reads id_usuario and
 * id_almacen, the branch removal reads id_usscusucursal, and every listing reads condicion. Each
 * setter stores its argument unchanged and each getter returns it, with no check of range, null or
 * consistency between fields.
 */
package sysgrif.ident.seguridad;

import TableModel.ListTableModel;
import sistema.ModelClass;

public class IdSeguridad {

    /**
     * Sent as the first argument of fn_grabar_usuario, ahead of id_usuario; nothing in this class
     * limits which texts it may hold.
     */
    private String accion;
    /**
     * The permission flags from here on are primitive booleans, so a flag that is never set reads
     * as false and GrabarUsuario saves it as false; there is no way to send "unchanged", so a form
     * must set every flag before saving.
     */
    private boolean anular_cuotaporcobrar;
    private boolean anular_docscompra;
    private boolean anular_docsventa;
    private boolean anular_guiasventa;
    private boolean anular_movcoutas;
    private boolean aprobar_lineacredito;
    private boolean autoriza_credito;
    /**
     * Read together with usuario by the login check and also saved by GrabarUsuario; it is a
     * separate value from clave_credito, which GrabarUsuario sends in a later argument of its own.
     */
    private String clave;
    private String clave_credito;
    /**
     * Wrapper fields such as this Integer, unlike the boolean flags, stay null until set, and a
     * null reaches fn_grabar_usuario as is; precio_minimo, idEstado and the other Integer ids
     * behave the same way.
     */
    private Integer comprobante_predeterminado;
    private String comprobantes_no_dscta_stock;
    /**
     * Placed after the view name with one space by every listing in LogSeguridad, so it must be a
     * whole SQL tail or empty: "where id_usuario = 5" gives "select * from v_usuario where
     * id_usuario = 5", and an empty string lists the entire view. GrabarUsuario does not send it.
     */
    private String condicion;
    private boolean controla_stock;
    private boolean editar_cuotas;
    private boolean editar_pedidos;
    private boolean editar_ventas;
    private boolean generar_anticipos;
    private boolean generar_descargocuotas;
    private Integer idEstado;
    /**
     * A String, unlike the Integer ids around it; it goes third to fn_grabar_usuario, right after
     * id_usuario.
     */
    private String id_Colaborador;
    /**
     * Read only by the warehouse removal, which sends it after id_usuario; the save does not send
     * it.
     */
    private Integer id_almacen;
    private Integer id_perfil;
    private Integer id_sucursal;
    /**
     * The only value the branch removal sends, so it alone has to pick out the link to remove; a
     * Long, unlike the Integer ids, and null until set.
     */
    private Long id_usscusucursal;
    private String id_usuario;
    private String lista_precio;
    /**
     * This field and modelCaja, modelDocs, modelRoles and ussSucursal are each turned into JSON
     * text when GrabarUsuario runs, and one left null is sent as "[]". They go last, in the order
     * roles, caja, almacen, sucursal, docs, which differs from the order of the fields here.
     */
    private ModelClass modelAlmacen;
    private ModelClass modelCaja;
    private ModelClass modelDocs;
    private ModelClass modelRoles;
    private boolean modifica_correlativo;
    private boolean modifica_precio;
    private boolean mov_caja_obligatorio;
    private boolean multi_pago;
    private boolean online;
    private int op;
    private boolean otorga_descuentos;
    private Integer precio_minimo;
    private ListTableModel roles;
    private String rpta;
    private String serie_pedido;
    private boolean solicitar_clave;
    private String tabla;
    private boolean todas_ventas;
    private boolean unsolomenu;
    private ModelClass ussSucursal;
    /**
     * The login name: the login check sends it first, with clave, and GrabarUsuario sends it as
     * its fifth argument, after clave.
     */
    private String usuario;
    private boolean visualiza_costo;
    private boolean visualiza_liquidacioncaja;

    /**
     * Returns the stored text as is; if it was never set, string concatenation in the listings
     * turns the null into the word null inside the query.
     */
    public String getCondicion() {
        return condicion;
    }

    /**
     * Stores the argument as given; no setter in this class validates its value, and object
     * arguments are kept by reference.
     */
    public void setAccion(String accion) {
        this.accion = accion;
    }

    public void setAnular_cuotaporcobrar(boolean anular_cuotaporcobrar) {
        this.anular_cuotaporcobrar = anular_cuotaporcobrar;
    }

    public void setAnular_docscompra(boolean anular_docscompra) {
        this.anular_docscompra = anular_docscompra;
    }

    public void setAnular_docsventa(boolean anular_docsventa) {
        this.anular_docsventa = anular_docsventa;
    }

    public void setAnular_guiasventa(boolean anular_guiasventa) {
        this.anular_guiasventa = anular_guiasventa;
    }

    public void setAnular_movcoutas(boolean anular_movcoutas) {
        this.anular_movcoutas = anular_movcoutas;
    }

    public void setAprobar_lineacredito(boolean aprobar_lineacredito) {
        this.aprobar_lineacredito = aprobar_lineacredito;
    }

    public void setAutoriza_credito(boolean autoriza_credito) {
        this.autoriza_credito = autoriza_credito;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public void setClave_credito(String clave_credito) {
        this.clave_credito = clave_credito;
    }

    public void setComprobante_predeterminado(Integer comprobante_predeterminado) {
        this.comprobante_predeterminado = comprobante_predeterminado;
    }

    public void setComprobantes_no_dscta_stock(String comprobantes_no_dscta_stock) {
        this.comprobantes_no_dscta_stock = comprobantes_no_dscta_stock;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setControla_stock(boolean controla_stock) {
        this.controla_stock = controla_stock;
    }

    public void setEditar_cuotas(boolean editar_cuotas) {
        this.editar_cuotas = editar_cuotas;
    }

    public void setEditar_pedidos(boolean editar_pedidos) {
        this.editar_pedidos = editar_pedidos;
    }

    public void setEditar_ventas(boolean editar_ventas) {
        this.editar_ventas = editar_ventas;
    }

    public void setGenerar_anticipos(boolean generar_anticipos) {
        this.generar_anticipos = generar_anticipos;
    }

    public void setGenerar_descargocuotas(boolean generar_descargocuotas) {
        this.generar_descargocuotas = generar_descargocuotas;
    }

    public void setIdEstado(Integer idEstado) {
        this.idEstado = idEstado;
    }

    public void setId_Colaborador(String id_Colaborador) {
        this.id_Colaborador = id_Colaborador;
    }

    public void setId_almacen(Integer id_almacen) {
        this.id_almacen = id_almacen;
    }

    public void setId_perfil(Integer id_perfil) {
        this.id_perfil = id_perfil;
    }

    public void setId_sucursal(Integer id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setId_usscusucursal(Long id_usscusucursal) {
        this.id_usscusucursal = id_usscusucursal;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setLista_precio(String lista_precio) {
        this.lista_precio = lista_precio;
    }

    public void setModelAlmacen(ModelClass modelAlmacen) {
        this.modelAlmacen = modelAlmacen;
    }

    public void setModelCaja(ModelClass modelCaja) {
        this.modelCaja = modelCaja;
    }

    public void setModelDocs(ModelClass modelDocs) {
        this.modelDocs = modelDocs;
    }

    public void setModelRoles(ModelClass modelRoles) {
        this.modelRoles = modelRoles;
    }

    public void setModifica_correlativo(boolean modifica_correlativo) {
        this.modifica_correlativo = modifica_correlativo;
    }

    public void setModifica_precio(boolean modifica_precio) {
        this.modifica_precio = modifica_precio;
    }

    public void setMov_caja_obligatorio(boolean mov_caja_obligatorio) {
        this.mov_caja_obligatorio = mov_caja_obligatorio;
    }

    public void setMulti_pago(boolean multi_pago) {
        this.multi_pago = multi_pago;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setOtorga_descuentos(boolean otorga_descuentos) {
        this.otorga_descuentos = otorga_descuentos;
    }

    public void setPrecio_minimo(Integer precio_minimo) {
        this.precio_minimo = precio_minimo;
    }

    public void setRoles(ListTableModel roles) {
        this.roles = roles;
    }

    public void setRpta(String rpta) {
        this.rpta = rpta;
    }

    public void setSerie_pedido(String serie_pedido) {
        this.serie_pedido = serie_pedido;
    }

    public void setSolicitar_clave(boolean solicitar_clave) {
        this.solicitar_clave = solicitar_clave;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public void setTodas_ventas(boolean todas_ventas) {
        this.todas_ventas = todas_ventas;
    }

    public void setUnsolomenu(boolean unsolomenu) {
        this.unsolomenu = unsolomenu;
    }

    public void setUssSucursal(ModelClass ussSucursal) {
        this.ussSucursal = ussSucursal;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public void setVisualiza_costo(boolean visualiza_costo) {
        this.visualiza_costo = visualiza_costo;
    }

    public void setVisualiza_liquidacioncaja(boolean visualiza_liquidacioncaja) {
        this.visualiza_liquidacioncaja = visualiza_liquidacioncaja;
    }

    public String getAccion() {
        return accion;
    }

    public boolean isAnular_cuotaporcobrar() {
        return anular_cuotaporcobrar;
    }

    public boolean isAnular_docscompra() {
        return anular_docscompra;
    }

    public boolean isAnular_docsventa() {
        return anular_docsventa;
    }

    public boolean isAnular_guiasventa() {
        return anular_guiasventa;
    }

    public boolean isAnular_movcoutas() {
        return anular_movcoutas;
    }

    public boolean isAprobar_lineacredito() {
        return aprobar_lineacredito;
    }

    /**
     * Sent right after clave_credito by GrabarUsuario, as its eleventh argument.
     */
    public boolean isAutoriza_credito() {
        return autoriza_credito;
    }

    public String getClave() {
        return clave;
    }

    public String getClave_credito() {
        return clave_credito;
    }

    public Integer getComprobante_predeterminado() {
        return comprobante_predeterminado;
    }

    public String getComprobantes_no_dscta_stock() {
        return comprobantes_no_dscta_stock;
    }

    public boolean isControla_stock() {
        return controla_stock;
    }

    public boolean isEditar_cuotas() {
        return editar_cuotas;
    }

    public boolean isEditar_pedidos() {
        return editar_pedidos;
    }

    public boolean isEditar_ventas() {
        return editar_ventas;
    }

    public boolean isGenerar_anticipos() {
        return generar_anticipos;
    }

    public boolean isGenerar_descargocuotas() {
        return generar_descargocuotas;
    }

    public Integer getIdEstado() {
        return idEstado;
    }

    public String getId_Colaborador() {
        return id_Colaborador;
    }

    public Integer getId_almacen() {
        return id_almacen;
    }

    public Integer getId_perfil() {
        return id_perfil;
    }

    public Integer getId_sucursal() {
        return id_sucursal;
    }

    public Long getId_usscusucursal() {
        return id_usscusucursal;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public String getLista_precio() {
        return lista_precio;
    }

    public ModelClass getModelAlmacen() {
        return modelAlmacen;
    }

    public ModelClass getModelCaja() {
        return modelCaja;
    }

    public ModelClass getModelDocs() {
        return modelDocs;
    }

    public ModelClass getModelRoles() {
        return modelRoles;
    }

    public boolean isModifica_correlativo() {
        return modifica_correlativo;
    }

    public boolean isModifica_precio() {
        return modifica_precio;
    }

    public boolean isMov_caja_obligatorio() {
        return mov_caja_obligatorio;
    }

    public boolean isMulti_pago() {
        return multi_pago;
    }

    public boolean isOnline() {
        return online;
    }

    public int getOp() {
        return op;
    }

    public boolean isOtorga_descuentos() {
        return otorga_descuentos;
    }

    public Integer getPrecio_minimo() {
        return precio_minimo;
    }

    public ListTableModel getRoles() {
        return roles;
    }

    public String getRpta() {
        return rpta;
    }

    public String getSerie_pedido() {
        return serie_pedido;
    }

    public boolean isSolicitar_clave() {
        return solicitar_clave;
    }

    public String getTabla() {
        return tabla;
    }

    public boolean isTodas_ventas() {
        return todas_ventas;
    }

    public boolean isUnsolomenu() {
        return unsolomenu;
    }

    /**
     * Serialised by GrabarUsuario as the fourth JSON list, between the almacen and docs lists.
     */
    public ModelClass getUssSucursal() {
        return ussSucursal;
    }

    public String getUsuario() {
        return usuario;
    }

    public boolean isVisualiza_costo() {
        return visualiza_costo;
    }

    public boolean isVisualiza_liquidacioncaja() {
        return visualiza_liquidacioncaja;
    }
}
