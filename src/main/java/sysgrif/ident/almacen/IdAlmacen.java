package sysgrif.ident.almacen;

import java.math.BigDecimal;
import java.util.ArrayList;
import javax.swing.table.DefaultTableModel;
import sistema.ModelClass;

public class IdAlmacen {

    private boolean cantfectastock;
    private BigDecimal cantidad;
    private BigDecimal cantidad_sistema;
    private String condicion;
    private BigDecimal costoPromedio;
    private String fecha_Vencimiento;
    private long id_Lote;
    private Integer id_almacen;
    private Integer id_comprobante;
    private Integer id_empresa;
    private int id_estado;
    private Integer id_inventario;
    private String id_producto;
    private int id_unidadventa;
    private Integer id_unimed;
    private String id_usuario;
    private BigDecimal importe;
    private boolean inv_inicial;
    private int item;
    private DefaultTableModel modelKdx;
    private ModelClass modelSeries;
    private ModelClass modelo;
    private String nro_Lote;
    private String numero;
    private int op;
    private ArrayList params;
    private String serie;

    public String getCondicion() {
        return condicion;
    }

    public void setCantfectastock(boolean p0) {
        this.cantfectastock = p0;
    }

    public void setCantidad(BigDecimal p0) {
        this.cantidad = p0;
    }

    public void setCantidad_sistema(BigDecimal p0) {
        this.cantidad_sistema = p0;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setCostoPromedio(BigDecimal p0) {
        this.costoPromedio = p0;
    }

    public void setFecha_Vencimiento(String p0) {
        this.fecha_Vencimiento = p0;
    }

    public void setId_Lote(long p0) {
        this.id_Lote = p0;
    }

    public void setId_almacen(Integer p0) {
        this.id_almacen = p0;
    }

    public void setId_almacen(int p0) {
        this.id_almacen = (int) p0;
    }

    public void setId_comprobante(Integer p0) {
        this.id_comprobante = p0;
    }

    public void setId_empresa(Integer p0) {
        this.id_empresa = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }

    public void setId_inventario(Integer p0) {
        this.id_inventario = p0;
    }

    public void setId_inventario(int p0) {
        this.id_inventario = (int) p0;
    }

    public void setId_producto(String p0) {
        this.id_producto = p0;
    }

    public void setId_unidadventa(int p0) {
        this.id_unidadventa = p0;
    }

    public void setId_unimed(Integer p0) {
        this.id_unimed = p0;
    }

    public void setId_usuario(String p0) {
        this.id_usuario = p0;
    }

    public void setImporte(BigDecimal p0) {
        this.importe = p0;
    }

    public void setInv_inicial(boolean p0) {
        this.inv_inicial = p0;
    }

    public void setItem(int p0) {
        this.item = p0;
    }

    public void setModelKdx(DefaultTableModel p0) {
        this.modelKdx = p0;
    }

    public void setModelSeries(ModelClass p0) {
        this.modelSeries = p0;
    }

    public void setModelo(ModelClass p0) {
        this.modelo = p0;
    }

    public void setNro_Lote(String p0) {
        this.nro_Lote = p0;
    }

    public void setNumero(String p0) {
        this.numero = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setParams(ArrayList p0) {
        this.params = p0;
    }

    public void setSerie(String p0) {
        this.serie = p0;
    }

    public boolean isCantfectastock() {
        return cantfectastock;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public BigDecimal getCantidad_sistema() {
        return cantidad_sistema;
    }

    public BigDecimal getCostoPromedio() {
        return costoPromedio;
    }

    public String getFecha_Vencimiento() {
        return fecha_Vencimiento;
    }

    public long getId_Lote() {
        return id_Lote;
    }

    public Integer getId_almacen() {
        return id_almacen;
    }

    public Integer getId_comprobante() {
        return id_comprobante;
    }

    public Integer getId_empresa() {
        return id_empresa;
    }

    public int getId_estado() {
        return id_estado;
    }

    public Integer getId_inventario() {
        return id_inventario;
    }

    public String getId_producto() {
        return id_producto;
    }

    public int getId_unidadventa() {
        return id_unidadventa;
    }

    public Integer getId_unimed() {
        return id_unimed;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public boolean isInv_inicial() {
        return inv_inicial;
    }

    public int getItem() {
        return item;
    }

    public DefaultTableModel getModelKdx() {
        return modelKdx;
    }

    public ModelClass getModelSeries() {
        return modelSeries;
    }

    public ModelClass getModelo() {
        return modelo;
    }

    public String getNro_Lote() {
        return nro_Lote;
    }

    public String getNumero() {
        return numero;
    }

    public int getOp() {
        return op;
    }

    public ArrayList getParams() {
        return params;
    }

    public String getSerie() {
        return serie;
    }
}
