/*
 * A mutable holder of sixteen fields that exposes only setters, one per field, each storing its
 * argument unchanged. With only the default constructor, op and pesaje_id start at 0, and every
 * other field, including the boxed id_comprobante, id_direccion and sucursal_id, starts at null.
 */
package sysgrif.ident.ventas;

import java.math.BigDecimal;

public class EPesaje {

    private String color;
    private String id_cliente;
    private Integer id_comprobante;
    private Long id_direccion;
    private String marca;
    private String modelo;
    private String numero;
    private String observaciones;
    private int op;
    /**
     * Primitive long, so an unset pesaje_id reads 0. id_direccion, also long-sized, is boxed and
     * reads null instead.
     */
    private long pesaje_id;
    /**
     * The three weights are set independently. Nothing here derives peso_neto from peso_bruto and
     * peso_tara, checks that they agree, or rejects negative values.
     */
    private BigDecimal peso_bruto;
    private BigDecimal peso_neto;
    private BigDecimal peso_tara;
    private String placa;
    private String serie;
    private Integer sucursal_id;

    public void setColor(String color) {
        this.color = color;
    }

    public void setId_cliente(String id_cliente) {
        this.id_cliente = id_cliente;
    }

    public void setId_comprobante(Integer id_comprobante) {
        this.id_comprobante = id_comprobante;
    }

    public void setId_direccion(Long id_direccion) {
        this.id_direccion = id_direccion;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public void setPesaje_id(long pesaje_id) {
        this.pesaje_id = pesaje_id;
    }

    public void setPeso_bruto(BigDecimal peso_bruto) {
        this.peso_bruto = peso_bruto;
    }

    public void setPeso_neto(BigDecimal peso_neto) {
        this.peso_neto = peso_neto;
    }

    public void setPeso_tara(BigDecimal peso_tara) {
        this.peso_tara = peso_tara;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public void setSucursal_id(Integer sucursal_id) {
        this.sucursal_id = sucursal_id;
    }
}
