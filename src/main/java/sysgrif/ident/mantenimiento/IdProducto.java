package sysgrif.ident.mantenimiento;

import java.math.BigDecimal;

public class IdProducto {

    private String accion;
    private boolean activo_fijo;
    private BigDecimal cantidad;
    private String carateristicas;
    private String cod_barra;
    private String codigo;
    private String condicion;
    private Double coste;
    private Double costo;
    private BigDecimal costoUnitario;
    private boolean ctrlStock;
    private boolean dev_envases;
    private boolean favorito;
    private Double flete;
    private boolean gen_correl;
    private boolean gestiona_lotes;
    private boolean gestiona_series;
    private int idEstado;
    private String idFamilia;
    private int id_almacen;
    private Integer id_color;
    private Integer id_empresa;
    private Integer id_impuesto;
    private int id_inventario;
    private String id_marca;
    private String id_producto;
    private Integer id_sucursal;
    private int id_unimed;
    private String id_usuario;
    private Double impuesto;
    private boolean inventariado;
    private String nombreCorto;
    private String nombreLargo;
    private String obs_compra;
    private String obs_venta;
    private int op;
    private double otroscostos;
    private String partida_arancelaria;
    private boolean perecible;
    private Double precio1;
    private Double precio2;
    private Double precio3;
    private Double precio4;
    private Double precio5;
    private boolean predeterminado;
    private boolean reintegro_tributario;
    private boolean servicio;
    private BigDecimal stock;
    private BigDecimal stockMax;
    private BigDecimal stockMin;
    private boolean sujet_percepcion;
    private String tabla;
    private int tipo_venta;
    private boolean und_inventario;
    private boolean undpred_compra;
    private Boolean unidad_inventario;
    private Double val_minimo_venta;
    private Double val_unidad;
    private boolean vende_pack;
    private boolean venta_retaceo;

    public String getCondicion() {
        return condicion;
    }

    public void setAccion(String p0) {
        this.accion = p0;
    }

    public void setActivo_fijo(boolean p0) {
        this.activo_fijo = p0;
    }

    public void setCantidad(BigDecimal p0) {
        this.cantidad = p0;
    }

    public void setCarateristicas(String p0) {
        this.carateristicas = p0;
    }

    public void setCod_barra(String p0) {
        this.cod_barra = p0;
    }

    public void setCodigo(String p0) {
        this.codigo = p0;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setCoste(Double p0) {
        this.coste = p0;
    }

    public void setCosto(Double p0) {
        this.costo = p0;
    }

    public void setCostoUnitario(BigDecimal p0) {
        this.costoUnitario = p0;
    }

    public void setCtrlStock(boolean p0) {
        this.ctrlStock = p0;
    }

    public void setDev_envases(boolean p0) {
        this.dev_envases = p0;
    }

    public void setFavorito(boolean p0) {
        this.favorito = p0;
    }

    public void setFlete(Double p0) {
        this.flete = p0;
    }

    public void setGen_correl(boolean p0) {
        this.gen_correl = p0;
    }

    public void setGestiona_lotes(boolean p0) {
        this.gestiona_lotes = p0;
    }

    public void setGestiona_series(boolean p0) {
        this.gestiona_series = p0;
    }

    public void setIdEstado(int p0) {
        this.idEstado = p0;
    }

    public void setIdFamilia(String p0) {
        this.idFamilia = p0;
    }

    public void setId_almacen(int p0) {
        this.id_almacen = p0;
    }

    public void setId_color(Integer p0) {
        this.id_color = p0;
    }

    public void setId_empresa(Integer p0) {
        this.id_empresa = p0;
    }

    public void setId_impuesto(Integer p0) {
        this.id_impuesto = p0;
    }

    public void setId_inventario(int p0) {
        this.id_inventario = p0;
    }

    public void setId_marca(String p0) {
        this.id_marca = p0;
    }

    public void setId_producto(String p0) {
        this.id_producto = p0;
    }

    public void setId_sucursal(Integer p0) {
        this.id_sucursal = p0;
    }

    public void setId_unimed(int p0) {
        this.id_unimed = p0;
    }

    public void setId_usuario(String p0) {
        this.id_usuario = p0;
    }

    public void setImpuesto(Double p0) {
        this.impuesto = p0;
    }

    public void setInventariado(boolean p0) {
        this.inventariado = p0;
    }

    public void setNombreCorto(String p0) {
        this.nombreCorto = p0;
    }

    public void setNombreLargo(String p0) {
        this.nombreLargo = p0;
    }

    public void setObs_compra(String p0) {
        this.obs_compra = p0;
    }

    public void setObs_venta(String p0) {
        this.obs_venta = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setOtroscostos(double p0) {
        this.otroscostos = p0;
    }

    public void setPartida_arancelaria(String p0) {
        this.partida_arancelaria = p0;
    }

    public void setPerecible(boolean p0) {
        this.perecible = p0;
    }

    public void setPrecio1(Double p0) {
        this.precio1 = p0;
    }

    public void setPrecio2(Double p0) {
        this.precio2 = p0;
    }

    public void setPrecio3(Double p0) {
        this.precio3 = p0;
    }

    public void setPrecio4(Double p0) {
        this.precio4 = p0;
    }

    public void setPrecio5(Double p0) {
        this.precio5 = p0;
    }

    public void setPredeterminado(boolean p0) {
        this.predeterminado = p0;
    }

    public void setReintegro_tributario(boolean p0) {
        this.reintegro_tributario = p0;
    }

    public void setServicio(boolean p0) {
        this.servicio = p0;
    }

    public void setStock(BigDecimal p0) {
        this.stock = p0;
    }

    public void setStockMax(BigDecimal p0) {
        this.stockMax = p0;
    }

    public void setStockMin(BigDecimal p0) {
        this.stockMin = p0;
    }

    public void setSujet_percepcion(boolean p0) {
        this.sujet_percepcion = p0;
    }

    public void setTabla(String p0) {
        this.tabla = p0;
    }

    public void setTipo_venta(int p0) {
        this.tipo_venta = p0;
    }

    public void setUnd_inventario(boolean p0) {
        this.und_inventario = p0;
    }

    public void setUndpred_compra(boolean p0) {
        this.undpred_compra = p0;
    }

    public void setUnidad_inventario(Boolean p0) {
        this.unidad_inventario = p0;
    }

    public void setUnidad_inventario(boolean p0) {
        this.unidad_inventario = (Boolean) p0;
    }

    public void setVal_minimo_venta(Double p0) {
        this.val_minimo_venta = p0;
    }

    public void setVal_unidad(Double p0) {
        this.val_unidad = p0;
    }

    public void setVende_pack(boolean p0) {
        this.vende_pack = p0;
    }

    public void setVenta_retaceo(boolean p0) {
        this.venta_retaceo = p0;
    }

    public String getAccion() {
        return accion;
    }

    public boolean isActivo_fijo() {
        return activo_fijo;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public String getCarateristicas() {
        return carateristicas;
    }

    public String getCod_barra() {
        return cod_barra;
    }

    public String getCodigo() {
        return codigo;
    }

    public Double getCoste() {
        return coste;
    }

    public Double getCosto() {
        return costo;
    }

    public BigDecimal getCostoUnitario() {
        return costoUnitario;
    }

    public boolean isCtrlStock() {
        return ctrlStock;
    }

    public boolean isDev_envases() {
        return dev_envases;
    }

    public boolean isFavorito() {
        return favorito;
    }

    public Double getFlete() {
        return flete;
    }

    public boolean isGen_correl() {
        return gen_correl;
    }

    public boolean isGestiona_lotes() {
        return gestiona_lotes;
    }

    public boolean isGestiona_series() {
        return gestiona_series;
    }

    public int getIdEstado() {
        return idEstado;
    }

    public String getIdFamilia() {
        return idFamilia;
    }

    public int getId_almacen() {
        return id_almacen;
    }

    public Integer getId_color() {
        return id_color;
    }

    public Integer getId_empresa() {
        return id_empresa;
    }

    public Integer getId_impuesto() {
        return id_impuesto;
    }

    public int getId_inventario() {
        return id_inventario;
    }

    public String getId_marca() {
        return id_marca;
    }

    public String getId_producto() {
        return id_producto;
    }

    public Integer getId_sucursal() {
        return id_sucursal;
    }

    public int getId_unimed() {
        return id_unimed;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public Double getImpuesto() {
        return impuesto;
    }

    public boolean isInventariado() {
        return inventariado;
    }

    public String getNombreCorto() {
        return nombreCorto;
    }

    public String getNombreLargo() {
        return nombreLargo;
    }

    public String getObs_compra() {
        return obs_compra;
    }

    public String getObs_venta() {
        return obs_venta;
    }

    public int getOp() {
        return op;
    }

    public double getOtroscostos() {
        return otroscostos;
    }

    public String getPartida_arancelaria() {
        return partida_arancelaria;
    }

    public boolean isPerecible() {
        return perecible;
    }

    public Double getPrecio1() {
        return precio1;
    }

    public Double getPrecio2() {
        return precio2;
    }

    public Double getPrecio3() {
        return precio3;
    }

    public Double getPrecio4() {
        return precio4;
    }

    public Double getPrecio5() {
        return precio5;
    }

    public boolean isPredeterminado() {
        return predeterminado;
    }

    public boolean isReintegro_tributario() {
        return reintegro_tributario;
    }

    public boolean isServicio() {
        return servicio;
    }

    public BigDecimal getStock() {
        return stock;
    }

    public BigDecimal getStockMax() {
        return stockMax;
    }

    public BigDecimal getStockMin() {
        return stockMin;
    }

    public boolean isSujet_percepcion() {
        return sujet_percepcion;
    }

    public String getTabla() {
        return tabla;
    }

    public int getTipo_venta() {
        return tipo_venta;
    }

    public boolean isUnd_inventario() {
        return und_inventario;
    }

    public boolean isUndpred_compra() {
        return undpred_compra;
    }

    public Boolean getUnidad_inventario() {
        return unidad_inventario;
    }

    public Double getVal_minimo_venta() {
        return val_minimo_venta;
    }

    public Double getVal_unidad() {
        return val_unidad;
    }

    public boolean isVende_pack() {
        return vende_pack;
    }

    public boolean isVenta_retaceo() {
        return venta_retaceo;
    }

    private sistema.ModelClass modelo;

    public sistema.ModelClass getModelo() {
        return modelo;
    }

    public void setModelo(sistema.ModelClass p0) {
        this.modelo = p0;
    }

    private byte[] imagen;

    public byte[] getImagen() {
        return imagen;
    }

    public void setImagen(byte[] p0) {
        this.imagen = p0;
    }

    private sistema.ModelClass modelAlmacen;

    public sistema.ModelClass getModelAlmacen() {
        return modelAlmacen;
    }

    public void setModelAlmacen(sistema.ModelClass p0) {
        this.modelAlmacen = p0;
    }

    private sistema.ModelClass modelCuenta;

    public sistema.ModelClass getModelCuenta() {
        return modelCuenta;
    }

    public void setModelCuenta(sistema.ModelClass p0) {
        this.modelCuenta = p0;
    }

    private sistema.ModelClass modelAttributes;

    public sistema.ModelClass getModelAttributes() {
        return modelAttributes;
    }

    public void setModelAttributes(sistema.ModelClass p0) {
        this.modelAttributes = p0;
    }

    private Integer id_estado;

    public Integer getId_estado() {
        return id_estado;
    }

    public void setId_estado(Integer p0) {
        this.id_estado = p0;
    }
}
