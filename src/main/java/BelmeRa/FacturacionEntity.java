/*
 * Gathers in one flat record document ids and numbers, customer and branch text, many BigDecimal
 * amounts and flags, and per-line fields such as item, cantidad, precio and producto, so one
 * instance can carry both document-level and line-level values. No methods or constructors exist;
 * code in the package assigns and reads the fields directly.
 */
package BelmeRa;

import java.math.BigDecimal;
import java.sql.Date;

/**
 * Plain field holder with package-private fields, so only classes in BelmeRa read
 * or fill it. Numeric fields are nullable BigDecimal values, apart from the int and long ids,
 * which default to 0 when never assigned.
 */
public class FacturacionEntity {

    String numdoc_facturacion;
    String serie_facturacion;
    int id_comprobante;
    long id_direccion;
    String id_cliente;
    int id_sucursal;
    String documento;
    String cliente;
    String direccion;
    /**
     * Typed Object, so any value can be stored here and readers must cast; fec_vencimiento and
     * fecha_reg are the same, while vencimiento below is a java.sql.Date.
     */
    Object fecha_venta;
    String nro_documento;
    String tot_letras;
    BigDecimal valor_venta;
    BigDecimal imp_igv;
    BigDecimal imp_total;
    BigDecimal totaldscto;
    BigDecimal cantidad;
    BigDecimal precio;
    String producto;
    BigDecimal tot_detalle;
    String unidad;
    String moneda;
    int id_facturacion;
    String id_producto;
    int id_almacen;
    int id_unidadventa;
    int id_listaprecio;
    int id_manguera;
    int id_lado;
    int id_isla;
    int id_estado;
    BigDecimal imp_dscto;
    BigDecimal imp_igvdetalle;
    int item;
    BigDecimal impuesto;
    /**
     * The wrapper Boolean can be null when unset, unlike enviado, icbper, anticipo, con_anticipo
     * and anticipo_det, which are primitives defaulting to false.
     */
    Boolean servicio;
    BigDecimal coste;
    BigDecimal val_unidad;
    BigDecimal val_minimo_venta;
    int id_caja;
    BigDecimal imp_recibido;
    BigDecimal imp_vuelto;
    String id_vendedor;
    String vale;
    String nom_comprobante;
    String mensaje;
    BigDecimal puntos;
    BigDecimal tot_puntos;
    int id_turno;
    String tipoventa;
    String vendedor;
    BigDecimal ancho;
    BigDecimal largo;
    String fec_larga;
    String tienda;
    String dir_cliente;
    String ubigeo;
    Object fec_vencimiento;
    BigDecimal imp_percepcion;
    BigDecimal precio_percep_l;
    BigDecimal total_percep_l;
    BigDecimal valorventa_percep;
    BigDecimal impigv_percep;
    BigDecimal total_percep;
    BigDecimal impprecep_percep;
    String vend_fuerzaventas;
    BigDecimal imp_neto;
    String direccion_suc;
    String telefono;
    String celular;
    String ruc;
    String prefix;
    String codigosunat;
    String tipo_docliente;
    /**
     * Kept as a String, apart from the Object-typed date fields, so assigning it involves no date
     * parsing or type check.
     */
    String fechaemision;
    BigDecimal valor_unitario;
    BigDecimal valor_venta_item;
    String tipoprecio;
    BigDecimal imp_detiten;
    Object fecha_reg;
    String formapago;
    /**
     * Primitive flag: an instance whose flag was never set reads false, with no way to tell unset
     * from false.
     */
    boolean enviado;
    String departamento;
    String provincia;
    String distrito;
    BigDecimal imp_basepercepcion;
    BigDecimal netopercepcion;
    String digestvalue;
    String signaturevalue;
    String email;
    String guia_ref;
    String codigo_establecimiento;
    String id_ubigeo;
    String ubigeo_sucursal;
    String direccion_sucursal;
    String codigo;
    BigDecimal num_unidades;
    String ubigeo_cliente;
    String codigo_persona;

    String producto_sunat;
    BigDecimal imp_retencion;
    Date vencimiento;
    String email_sucursal;
    String dir_empresa;
    String glosa;
    String obs_producto;
    String doc_referencia;
    String doccliente_responsable;
    String nomcliente_responsable;
    String orden_venta;
    String zona;
    String sector;
    String pais;
    boolean icbper;
    BigDecimal imp_icbper;
    BigDecimal total_icbper;
    BigDecimal icbper_det;
    String tipo_factura;
    boolean anticipo;
    boolean con_anticipo;
    BigDecimal imp_anticipo;
    boolean anticipo_det;
    String referencia_dir;
}
