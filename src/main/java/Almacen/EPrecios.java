package Almacen;

import java.math.BigDecimal;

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
}
