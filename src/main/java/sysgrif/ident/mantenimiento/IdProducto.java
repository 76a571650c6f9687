/*
 * Carries many fields for one record as a mutable bean: flags, codes, prices, costs, stock levels,
 * an image and several sistema.ModelClass references. Each setter stores its argument and each
 * getter or is-accessor returns it. Nothing computes prices from costs, checks stock against
 * stockMin or stockMax, or links a flag to another field. Some similar names are separate fields
 * (idEstado and id_estado, und_inventario and unidad_inventario, coste and costo), and writing one
 * never updates the other. Unset fields read null, 0, 0.0 or false by type.
 */
package sysgrif.ident.mantenimiento;

import java.math.BigDecimal;

public class IdProducto {

    private String accion;
    private boolean activo_fijo;
    /**
     * cantidad, stock, stockMax and stockMin are BigDecimal and start null. Because BigDecimal is
     * immutable, holding the caller's reference does not let later caller code alter them.
     */
    private BigDecimal cantidad;
    /**
     * The accessors keep the spelling carateristicas, so bean-based mapping must use that exact
     * name.
     */
    private String carateristicas;
    /**
     * cod_barra and codigo are Strings stored as given, with no uniqueness or format check here.
     */
    private String cod_barra;
    private String codigo;
    private String condicion;
    /**
     * coste and costo are separate Double fields with separate accessors. setCoste does not change
     * getCosto, and either reads null until set.
     */
    private Double coste;
    private Double costo;
    private BigDecimal costoUnitario;
    private boolean ctrlStock;
    private boolean dev_envases;
    private boolean favorito;
    private Double flete;
    private boolean gen_correl;
    /**
     * Like the other primitive boolean flags, gestiona_lotes and gestiona_series default to false
     * and are independent. Nothing here prevents both from being true at once.
     */
    private boolean gestiona_lotes;
    private boolean gestiona_series;
    /**
     * idEstado is a primitive int defaulting to 0 and is distinct from the Integer id_estado
     * declared at the end of the class. For example, setIdEstado(2) leaves getId_estado() at null,
     * and setId_estado(2) leaves getIdEstado() at 0.
     */
    private int idEstado;
    private String idFamilia;
    /**
     * id_almacen, id_inventario and id_unimed are ints defaulting to 0, so an unset value cannot
     * be told apart from 0. The Integer ids id_color, id_empresa, id_impuesto and id_sucursal read
     * null instead.
     */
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
    /**
     * Held as given. No code here applies it to precio1 through precio5 or checks it against
     * id_impuesto.
     */
    private Double impuesto;
    private boolean inventariado;
    private String nombreCorto;
    private String nombreLargo;
    private String obs_compra;
    private String obs_venta;
    private int op;
    /**
     * otroscostos is the only primitive double in the class, so it reads 0.0 when never set, while
     * coste, costo and flete read null.
     */
    private double otroscostos;
    private String partida_arancelaria;
    private boolean perecible;
    /**
     * precio1 through precio5 are independent nullable Doubles with no ordering enforced between
     * them. Unboxing an unset one, as in double p = getPrecio3(), throws NullPointerException.
     */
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
    /**
     * No range check, so any int, including 0 or a negative, is stored.
     */
    private int tipo_venta;
    /**
     * und_inventario (primitive, false by default) and unidad_inventario (Boolean, null by
     * default) are different fields, and setting one does not affect the other.
     */
    private boolean und_inventario;
    private boolean undpred_compra;
    /**
     * As a Boolean, this field has three states: null until set, then true or false.
     */
    private Boolean unidad_inventario;
    private Double val_minimo_venta;
    /**
     * val_minimo_venta and val_unidad are nullable Doubles with no check against the precio
     * fields.
     */
    private Double val_unidad;
    private boolean vende_pack;
    private boolean venta_retaceo;

    public String getCondicion() {
        return condicion;
    }

    public void setAccion(String accion) {
        this.accion = accion;
    }

    public void setActivo_fijo(boolean activo_fijo) {
        this.activo_fijo = activo_fijo;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public void setCarateristicas(String carateristicas) {
        this.carateristicas = carateristicas;
    }

    public void setCod_barra(String cod_barra) {
        this.cod_barra = cod_barra;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setCoste(Double coste) {
        this.coste = coste;
    }

    public void setCosto(Double costo) {
        this.costo = costo;
    }

    public void setCostoUnitario(BigDecimal costoUnitario) {
        this.costoUnitario = costoUnitario;
    }

    public void setCtrlStock(boolean ctrlStock) {
        this.ctrlStock = ctrlStock;
    }

    public void setDev_envases(boolean dev_envases) {
        this.dev_envases = dev_envases;
    }

    public void setFavorito(boolean favorito) {
        this.favorito = favorito;
    }

    public void setFlete(Double flete) {
        this.flete = flete;
    }

    public void setGen_correl(boolean gen_correl) {
        this.gen_correl = gen_correl;
    }

    public void setGestiona_lotes(boolean gestiona_lotes) {
        this.gestiona_lotes = gestiona_lotes;
    }

    public void setGestiona_series(boolean gestiona_series) {
        this.gestiona_series = gestiona_series;
    }

    public void setIdEstado(int idEstado) {
        this.idEstado = idEstado;
    }

    public void setIdFamilia(String idFamilia) {
        this.idFamilia = idFamilia;
    }

    public void setId_almacen(int id_almacen) {
        this.id_almacen = id_almacen;
    }

    public void setId_color(Integer id_color) {
        this.id_color = id_color;
    }

    public void setId_empresa(Integer id_empresa) {
        this.id_empresa = id_empresa;
    }

    public void setId_impuesto(Integer id_impuesto) {
        this.id_impuesto = id_impuesto;
    }

    public void setId_inventario(int id_inventario) {
        this.id_inventario = id_inventario;
    }

    public void setId_marca(String id_marca) {
        this.id_marca = id_marca;
    }

    public void setId_producto(String id_producto) {
        this.id_producto = id_producto;
    }

    public void setId_sucursal(Integer id_sucursal) {
        this.id_sucursal = id_sucursal;
    }

    public void setId_unimed(int id_unimed) {
        this.id_unimed = id_unimed;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setImpuesto(Double impuesto) {
        this.impuesto = impuesto;
    }

    public void setInventariado(boolean inventariado) {
        this.inventariado = inventariado;
    }

    public void setNombreCorto(String nombreCorto) {
        this.nombreCorto = nombreCorto;
    }

    public void setNombreLargo(String nombreLargo) {
        this.nombreLargo = nombreLargo;
    }

    public void setObs_compra(String obs_compra) {
        this.obs_compra = obs_compra;
    }

    public void setObs_venta(String obs_venta) {
        this.obs_venta = obs_venta;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setOtroscostos(double otroscostos) {
        this.otroscostos = otroscostos;
    }

    public void setPartida_arancelaria(String partida_arancelaria) {
        this.partida_arancelaria = partida_arancelaria;
    }

    public void setPerecible(boolean perecible) {
        this.perecible = perecible;
    }

    public void setPrecio1(Double precio1) {
        this.precio1 = precio1;
    }

    public void setPrecio2(Double precio2) {
        this.precio2 = precio2;
    }

    public void setPrecio3(Double precio3) {
        this.precio3 = precio3;
    }

    public void setPrecio4(Double precio4) {
        this.precio4 = precio4;
    }

    public void setPrecio5(Double precio5) {
        this.precio5 = precio5;
    }

    public void setPredeterminado(boolean predeterminado) {
        this.predeterminado = predeterminado;
    }

    public void setReintegro_tributario(boolean reintegro_tributario) {
        this.reintegro_tributario = reintegro_tributario;
    }

    public void setServicio(boolean servicio) {
        this.servicio = servicio;
    }

    public void setStock(BigDecimal stock) {
        this.stock = stock;
    }

    public void setStockMax(BigDecimal stockMax) {
        this.stockMax = stockMax;
    }

    public void setStockMin(BigDecimal stockMin) {
        this.stockMin = stockMin;
    }

    public void setSujet_percepcion(boolean sujet_percepcion) {
        this.sujet_percepcion = sujet_percepcion;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public void setTipo_venta(int tipo_venta) {
        this.tipo_venta = tipo_venta;
    }

    public void setUnd_inventario(boolean und_inventario) {
        this.und_inventario = und_inventario;
    }

    public void setUndpred_compra(boolean undpred_compra) {
        this.undpred_compra = undpred_compra;
    }

    /**
     * Chosen when the argument's static type is Boolean or the argument is a bare null. Passing
     * null clears the field back to null.
     */
    public void setUnidad_inventario(Boolean unidad_inventario) {
        this.unidad_inventario = unidad_inventario;
    }

    /**
     * Chosen for a primitive boolean argument. The cast boxes the value, so after this call the
     * field is never null.
     */
    public void setUnidad_inventario(boolean unidad_inventario) {
        this.unidad_inventario = (Boolean) unidad_inventario;
    }

    public void setVal_minimo_venta(Double val_minimo_venta) {
        this.val_minimo_venta = val_minimo_venta;
    }

    public void setVal_unidad(Double val_unidad) {
        this.val_unidad = val_unidad;
    }

    public void setVende_pack(boolean vende_pack) {
        this.vende_pack = vende_pack;
    }

    public void setVenta_retaceo(boolean venta_retaceo) {
        this.venta_retaceo = venta_retaceo;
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

    /**
     * Returns the boxed value. A caller writing if (getUnidad_inventario()) throws
     * NullPointerException when neither setter has run or null was stored.
     */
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

    /**
     * The ModelClass fields declared from here on (modelo, modelAlmacen, modelCuenta,
     * modelAttributes) are separate references, each null until its setter runs. Each getter
     * returns the very object its setter received.
     */
    private sistema.ModelClass modelo;

    public sistema.ModelClass getModelo() {
        return modelo;
    }

    public void setModelo(sistema.ModelClass modelo) {
        this.modelo = modelo;
    }

    /**
     * The array is stored and returned without copying. Writing into the array returned by
     * getImagen, or into the one passed to setImagen, changes the bytes this object holds.
     */
    private byte[] imagen;

    public byte[] getImagen() {
        return imagen;
    }

    public void setImagen(byte[] imagen) {
        this.imagen = imagen;
    }

    private sistema.ModelClass modelAlmacen;

    public sistema.ModelClass getModelAlmacen() {
        return modelAlmacen;
    }

    public void setModelAlmacen(sistema.ModelClass modelAlmacen) {
        this.modelAlmacen = modelAlmacen;
    }

    private sistema.ModelClass modelCuenta;

    public sistema.ModelClass getModelCuenta() {
        return modelCuenta;
    }

    public void setModelCuenta(sistema.ModelClass modelCuenta) {
        this.modelCuenta = modelCuenta;
    }

    private sistema.ModelClass modelAttributes;

    public sistema.ModelClass getModelAttributes() {
        return modelAttributes;
    }

    public void setModelAttributes(sistema.ModelClass modelAttributes) {
        this.modelAttributes = modelAttributes;
    }

    /**
     * Boxed, so unlike idEstado it can be null. Callers must read with getId_estado or getIdEstado
     * to match whichever setter they used.
     */
    private Integer id_estado;

    public Integer getId_estado() {
        return id_estado;
    }

    public void setId_estado(Integer id_estado) {
        this.id_estado = id_estado;
    }
}
