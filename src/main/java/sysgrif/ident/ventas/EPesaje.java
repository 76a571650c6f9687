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
    private long pesaje_id;
    private BigDecimal peso_bruto;
    private BigDecimal peso_neto;
    private BigDecimal peso_tara;
    private String placa;
    private String serie;
    private Integer sucursal_id;

    public void setColor(String p0) {
        this.color = p0;
    }

    public void setId_cliente(String p0) {
        this.id_cliente = p0;
    }

    public void setId_comprobante(Integer p0) {
        this.id_comprobante = p0;
    }

    public void setId_direccion(Long p0) {
        this.id_direccion = p0;
    }

    public void setMarca(String p0) {
        this.marca = p0;
    }

    public void setModelo(String p0) {
        this.modelo = p0;
    }

    public void setNumero(String p0) {
        this.numero = p0;
    }

    public void setObservaciones(String p0) {
        this.observaciones = p0;
    }

    public void setOp(int p0) {
        this.op = p0;
    }

    public void setPesaje_id(long p0) {
        this.pesaje_id = p0;
    }

    public void setPeso_bruto(BigDecimal p0) {
        this.peso_bruto = p0;
    }

    public void setPeso_neto(BigDecimal p0) {
        this.peso_neto = p0;
    }

    public void setPeso_tara(BigDecimal p0) {
        this.peso_tara = p0;
    }

    public void setPlaca(String p0) {
        this.placa = p0;
    }

    public void setSerie(String p0) {
        this.serie = p0;
    }

    public void setSucursal_id(Integer p0) {
        this.sucursal_id = p0;
    }
}
