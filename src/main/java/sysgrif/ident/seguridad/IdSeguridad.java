package sysgrif.ident.seguridad;

import TableModel.ListTableModel;
import sistema.ModelClass;

public class IdSeguridad {

    private String accion;
    private boolean anular_cuotaporcobrar;
    private boolean anular_docscompra;
    private boolean anular_docsventa;
    private boolean anular_guiasventa;
    private boolean anular_movcoutas;
    private boolean aprobar_lineacredito;
    private boolean autoriza_credito;
    private String clave;
    private String clave_credito;
    private Integer comprobante_predeterminado;
    private String comprobantes_no_dscta_stock;
    private String condicion;
    private boolean controla_stock;
    private boolean editar_pedidos;
    private boolean editar_ventas;
    private boolean generar_anticipos;
    private boolean generar_descargocuotas;
    private Integer idEstado;
    private String id_Colaborador;
    private Integer id_almacen;
    private Integer id_perfil;
    private Integer id_sucursal;
    private Long id_usscusucursal;
    private String id_usuario;
    private String lista_precio;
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
    private String usuario;
    private boolean visualiza_costo;
    private boolean visualiza_liquidacioncaja;

    public String getCondicion() {
        return condicion;
    }

    public void setAccion(String p0) {
        this.accion = p0;
    }

    public void setAnular_cuotaporcobrar(boolean p0) {
        this.anular_cuotaporcobrar = p0;
    }

    public void setAnular_docscompra(boolean p0) {
        this.anular_docscompra = p0;
    }

    public void setAnular_docsventa(boolean p0) {
        this.anular_docsventa = p0;
    }

    public void setAnular_guiasventa(boolean p0) {
        this.anular_guiasventa = p0;
    }

    public void setAnular_movcoutas(boolean p0) {
        this.anular_movcoutas = p0;
    }

    public void setAprobar_lineacredito(boolean p0) {
        this.aprobar_lineacredito = p0;
    }

    public void setAutoriza_credito(boolean p0) {
        this.autoriza_credito = p0;
    }

    public void setClave(String p0) {
        this.clave = p0;
    }

    public void setClave_credito(String p0) {
        this.clave_credito = p0;
    }

    public void setComprobante_predeterminado(Integer p0) {
        this.comprobante_predeterminado = p0;
    }

    public void setComprobantes_no_dscta_stock(String p0) {
        this.comprobantes_no_dscta_stock = p0;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setControla_stock(boolean p0) {
        this.controla_stock = p0;
    }

    public void setEditar_pedidos(boolean p0) {
        this.editar_pedidos = p0;
    }

    public void setEditar_ventas(boolean p0) {
        this.editar_ventas = p0;
    }

    public void setGenerar_anticipos(boolean p0) {
        this.generar_anticipos = p0;
    }

    public void setGenerar_descargocuotas(boolean p0) {
        this.generar_descargocuotas = p0;
    }

    public void setIdEstado(Integer p0) {
        this.idEstado = p0;
    }

    public void setId_Colaborador(String p0) {
        this.id_Colaborador = p0;
    }

    public void setId_almacen(Integer p0) {
        this.id_almacen = p0;
    }

    public void setId_perfil(Integer p0) {
        this.id_perfil = p0;
    }

    public void setId_sucursal(Integer p0) {
        this.id_sucursal = p0;
    }

    public void setId_usscusucursal(Long p0) {
        this.id_usscusucursal = p0;
    }

    public void setId_usuario(String p0) {
        this.id_usuario = p0;
    }

    public void setLista_precio(String p0) {
        this.lista_precio = p0;
    }

    public void setModelAlmacen(ModelClass p0) {
        this.modelAlmacen = p0;
    }

    public void setModelCaja(ModelClass p0) {
        this.modelCaja = p0;
    }

    public void setModelDocs(ModelClass p0) {
        this.modelDocs = p0;
    }

    public void setModelRoles(ModelClass p0) {
        this.modelRoles = p0;
    }

    public void setModifica_correlativo(boolean p0) {
        this.modifica_correlativo = p0;
    }

    public void setModifica_precio(boolean p0) {
        this.modifica_precio = p0;
    }

    public void setMov_caja_obligatorio(boolean p0) {
        this.mov_caja_obligatorio = p0;
    }

    public void setMulti_pago(boolean p0) {
        this.multi_pago = p0;
    }

    public void setOnline(boolean p0) {
        this.online = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setOtorga_descuentos(boolean p0) {
        this.otorga_descuentos = p0;
    }

    public void setPrecio_minimo(Integer p0) {
        this.precio_minimo = p0;
    }

    public void setRoles(ListTableModel p0) {
        this.roles = p0;
    }

    public void setRpta(String p0) {
        this.rpta = p0;
    }

    public void setSerie_pedido(String p0) {
        this.serie_pedido = p0;
    }

    public void setSolicitar_clave(boolean p0) {
        this.solicitar_clave = p0;
    }

    public void setTabla(String p0) {
        this.tabla = p0;
    }

    public void setTodas_ventas(boolean p0) {
        this.todas_ventas = p0;
    }

    public void setUnsolomenu(boolean p0) {
        this.unsolomenu = p0;
    }

    public void setUssSucursal(ModelClass p0) {
        this.ussSucursal = p0;
    }

    public void setUsuario(String p0) {
        this.usuario = p0;
    }

    public void setVisualiza_costo(boolean p0) {
        this.visualiza_costo = p0;
    }

    public void setVisualiza_liquidacioncaja(boolean p0) {
        this.visualiza_liquidacioncaja = p0;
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
