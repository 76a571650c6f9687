/*
 * Mutable carrier for inventory data: scalar fields hold product, lot, quantities, costs and
 * document data, while three table models carry grid rows with them. The models and the params
 * list are kept by reference, so the object that set them and any code that gets them share one
 * instance. No value is checked or derived, and the int and Integer setter overloads of id_almacen
 * and id_inventario store into one Integer field.
 */
package sysgrif.ident.almacen;

import java.math.BigDecimal;
import java.util.ArrayList;
import javax.swing.table.DefaultTableModel;
import sistema.ModelClass;

public class IdAlmacen {

    /**
     * Primitive, false until set; read through isCantfectastock.
     */
    private boolean cantfectastock;
    /**
     * cantidad and cantidad_sistema are stored separately; no difference between them is computed
     * here.
     */
    private BigDecimal cantidad;
    private BigDecimal cantidad_sistema;
    private String condicion;
    private BigDecimal costoPromedio;
    private String fecha_Vencimiento;
    /**
     * Primitive long, so 0 until set; nro_Lote holds a separate String.
     */
    private long id_Lote;
    /**
     * Boxed, null until set; it has two setters, one for Integer and one for int.
     */
    private Integer id_almacen;
    private Integer id_comprobante;
    private Integer id_empresa;
    private int id_estado;
    /**
     * Has the same pair of setters as id_almacen.
     */
    private Integer id_inventario;
    /**
     * A String product id, unlike the boxed Integer ids around it.
     */
    private String id_producto;
    /**
     * Primitive, 0 until set, while id_unimed is boxed and starts null.
     */
    private int id_unidadventa;
    private Integer id_unimed;
    private String id_usuario;
    private BigDecimal importe;
    private boolean inv_inicial;
    private int item;
    /**
     * A plain DefaultTableModel, whose cells are all editable by default, unlike the ModelClass
     * fields below, where only the columns passed to setEditable are.
     */
    private DefaultTableModel modelKdx;
    private ModelClass modelSeries;
    /**
     * getModelo returns this same ModelClass instance, so rows the caller adds later show here.
     */
    private ModelClass modelo;
    private String nro_Lote;
    private String numero;
    private int op;
    /**
     * Raw ArrayList with unchecked elements; getParams returns the stored list itself.
     */
    private ArrayList params;
    private String serie;

    public String getCondicion() {
        return condicion;
    }

    public void setCantfectastock(boolean cantfectastock) {
        this.cantfectastock = cantfectastock;
    }

    public void setCantidad(BigDecimal cantidad) {
        this.cantidad = cantidad;
    }

    public void setCantidad_sistema(BigDecimal cantidad_sistema) {
        this.cantidad_sistema = cantidad_sistema;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setCostoPromedio(BigDecimal costoPromedio) {
        this.costoPromedio = costoPromedio;
    }

    public void setFecha_Vencimiento(String fecha_Vencimiento) {
        this.fecha_Vencimiento = fecha_Vencimiento;
    }

    public void setId_Lote(long id_Lote) {
        this.id_Lote = id_Lote;
    }

    public void setId_almacen(Integer id_almacen) {
        this.id_almacen = id_almacen;
    }

    /**
     * With an int argument the compiler picks this overload and boxes it; setId_almacen(null) or
     * an Integer variable picks the one above, since it needs no unboxing.
     */
    public void setId_almacen(int id_almacen) {
        this.id_almacen = id_almacen;
    }

    public void setId_comprobante(Integer id_comprobante) {
        this.id_comprobante = id_comprobante;
    }

    public void setId_empresa(Integer id_empresa) {
        this.id_empresa = id_empresa;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public void setId_inventario(Integer id_inventario) {
        this.id_inventario = id_inventario;
    }

    /**
     * Overloads resolve as for setId_almacen: setId_inventario(5) comes here, and an Integer
     * variable goes to the Integer version.
     */
    public void setId_inventario(int id_inventario) {
        this.id_inventario = id_inventario;
    }

    public void setId_producto(String id_producto) {
        this.id_producto = id_producto;
    }

    public void setId_unidadventa(int id_unidadventa) {
        this.id_unidadventa = id_unidadventa;
    }

    public void setId_unimed(Integer id_unimed) {
        this.id_unimed = id_unimed;
    }

    public void setId_usuario(String id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    public void setInv_inicial(boolean inv_inicial) {
        this.inv_inicial = inv_inicial;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public void setModelKdx(DefaultTableModel modelKdx) {
        this.modelKdx = modelKdx;
    }

    public void setModelSeries(ModelClass modelSeries) {
        this.modelSeries = modelSeries;
    }

    public void setModelo(ModelClass modelo) {
        this.modelo = modelo;
    }

    public void setNro_Lote(String nro_Lote) {
        this.nro_Lote = nro_Lote;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setParams(ArrayList params) {
        this.params = params;
    }

    public void setSerie(String serie) {
        this.serie = serie;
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
