/*
 * Holds one row of the LPrecios cache: one unit of sale of a product within one price list, read
 * from v_precios by column position.
 */
package Almacen;

import java.math.BigDecimal;

/** A product's unit of sale in a price list, with its five prices (v_precios). */
public class EPrecios {

    private BigDecimal coste;
    private int id_estado;
    private String id_producto;
    private int id_unidadventa;
    /**
     * The five prices and coste are cast straight from BigDecimal columns, so a column of another
     * type fails with ClassCastException while the cache loads.
     */
    private BigDecimal precio1;
    private BigDecimal precio2;
    private BigDecimal precio3;
    private BigDecimal precio4;
    private BigDecimal precio5;
    /**
     * Kept as the raw column object, whatever type the query returns for it.
     */
    private Object unidad;
    /**
     * True only when column 13 is Boolean.TRUE; null or any other value leaves it false.
     */
    private boolean unidad_inventario;
    /**
     * A double, unlike the BigDecimal prices. It is read through Number.doubleValue, so it does
     * not keep exact decimal digits.
     */
    private double val_unidad;
    /**
     * Price list id. Together with id_producto and id_unidadventa it orders the cache, so all rows
     * of one product sit together, grouped by list.
     */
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

    public void setCoste(BigDecimal coste) {
        this.coste = coste;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public void setId_producto(String id_producto) {
        this.id_producto = id_producto;
    }

    public void setId_unidadventa(int id_unidadventa) {
        this.id_unidadventa = id_unidadventa;
    }

    public void setPrecio1(BigDecimal precio1) {
        this.precio1 = precio1;
    }

    public void setPrecio2(BigDecimal precio2) {
        this.precio2 = precio2;
    }

    public void setPrecio3(BigDecimal precio3) {
        this.precio3 = precio3;
    }

    public void setPrecio4(BigDecimal precio4) {
        this.precio4 = precio4;
    }

    public void setPrecio5(BigDecimal precio5) {
        this.precio5 = precio5;
    }

    public void setUnidad(Object unidad) {
        this.unidad = unidad;
    }

    public void setUnidad_inventario(boolean unidad_inventario) {
        this.unidad_inventario = unidad_inventario;
    }

    public void setVal_unidad(double val_unidad) {
        this.val_unidad = val_unidad;
    }

    public void setId_lista(int id_lista) {
        this.id_lista = id_lista;
    }

    public int getId_lista() {
        return id_lista;
    }
}
