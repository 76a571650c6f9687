package Almacen;

import java.math.BigDecimal;

/** A product's unit of sale in a price list, with its five prices (v_precios). */
public class EPrecios {

    private BigDecimal coste;
    private int id_estado;
    private String id_producto;
    private int id_unidadventa;
    private BigDecimal precio1;
    private BigDecimal precio2;
    private BigDecimal precio3;
    private BigDecimal precio4;
    private BigDecimal precio5;
    private Object unidad;
    private boolean unidad_inventario;
    private double val_unidad;
    private int id_lista;

    public BigDecimal getCoste() {
        return coste;
    }

    public int getId_estado() {
        return id_estado;
    }

    public String getId_producto() {
        return id_producto;
    }

    public int getId_unidadventa() {
        return id_unidadventa;
    }

    public BigDecimal getPrecio1() {
        return precio1;
    }

    public BigDecimal getPrecio2() {
        return precio2;
    }

    public BigDecimal getPrecio3() {
        return precio3;
    }

    public BigDecimal getPrecio4() {
        return precio4;
    }

    public BigDecimal getPrecio5() {
        return precio5;
    }

    public Object getUnidad() {
        return unidad;
    }

    public double getVal_unidad() {
        return val_unidad;
    }

    public boolean isUnidad_inventario() {
        return unidad_inventario;
    }

    public void setCoste(BigDecimal p0) {
        this.coste = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }

    public void setId_producto(String p0) {
        this.id_producto = p0;
    }

    public void setId_unidadventa(int p0) {
        this.id_unidadventa = p0;
    }

    public void setPrecio1(BigDecimal p0) {
        this.precio1 = p0;
    }

    public void setPrecio2(BigDecimal p0) {
        this.precio2 = p0;
    }

    public void setPrecio3(BigDecimal p0) {
        this.precio3 = p0;
    }

    public void setPrecio4(BigDecimal p0) {
        this.precio4 = p0;
    }

    public void setPrecio5(BigDecimal p0) {
        this.precio5 = p0;
    }

    public void setUnidad(Object p0) {
        this.unidad = p0;
    }

    public void setUnidad_inventario(boolean p0) {
        this.unidad_inventario = p0;
    }

    public void setVal_unidad(double p0) {
        this.val_unidad = p0;
    }

    public void setId_lista(int p0) {
        this.id_lista = p0;
    }

    public int getId_lista() {
        return id_lista;
    }
}
