package Servicios;

import sistema.ModelClass;

/**
 * Holds the values of one service appointment for LCitas. Grabar passes almost every field in a
 * fixed order to fn_grabar_cita, and v_listar_citas reads only condicion. The fields are plain,
 * with no checks, and dates and times are held as strings. Four date fields also take an Object
 * setter that casts its argument to String.
 */
public class ECitas {

    /**
     * The text is appended after "select * from v_listar_citas ", so it holds the whole clause,
     * such as "where ...". If it is null, the word "null" is appended.
     */
    private String condicion;
    private String detalle_problema;
    /**
     * The boolean fields default to false and are passed as they are.
     */
    private boolean entrega_en_casa;
    private boolean entrega_en_taller;
    /**
     * Left unset, estado is 0.
     */
    private int estado;
    private String fec_entrega;
    private String fec_inicio_problema;
    private String fec_recepcion;
    private String fec_servicio_anterior;
    private String fecha_emision;
    private String frecuencia_problemas;
    private String hora_cepcion;
    private String hora_entrega;
    /**
     * Held as Object; LCitas sends its toString, or null when unset.
     */
    private Object id_Colaborador;
    /**
     * Left unset, the id is 0.
     */
    private long id_cita;
    private String id_cliente;
    /**
     * The Integer and Long ids may stay null and are then passed as null.
     */
    private Integer id_comprobante;
    private Long id_direccion;
    private Long id_modelo;
    /**
     * Held as Object, like id_Colaborador, and sent as its toString or null.
     */
    private Object id_usuario;
    private Integer idtienda;
    private Integer idtipo_servicio;
    private boolean ingresa_cliente;
    private String km_serv_anterior;
    private String libro_servicio;
    private String lugar_problemas;
    /**
     * LCitas sends this model through DataSet.toJson, or the text "[]" when it is null.
     */
    private ModelClass modelo;
    private String numero;
    private String observaciones;
    /**
     * The value LCitas.Grabar passes first, as its own comment describes. Left unset, it is 0.
     */
    private int op;
    private String otros_problesmas;
    private String placa;
    private boolean recoge_empresa;
    private String recomendacion_serv_anterior;
    private String serie;
    private Integer tipo_servicio_anterior;

    public String getCondicion() {
        return condicion;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setDetalle_problema(String detalle_problema) {
        this.detalle_problema = detalle_problema;
    }

    public void setEntrega_en_casa(boolean entrega_en_casa) {
        this.entrega_en_casa = entrega_en_casa;
    }

    public void setEntrega_en_taller(boolean entrega_en_taller) {
        this.entrega_en_taller = entrega_en_taller;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    /**
     * Java picks this overload when the argument's static type is Object, such as a cell value. A
     * non-String throws ClassCastException, while null is stored as null.
     */
    public void setFec_entrega(Object fec_entrega) {
        this.fec_entrega = (String) fec_entrega;
    }

    public void setFec_entrega(String fec_entrega) {
        this.fec_entrega = fec_entrega;
    }

    /**
     * Casts to String like setFec_entrega(Object), with the same failure for non-String values.
     */
    public void setFec_inicio_problema(Object fec_inicio_problema) {
        this.fec_inicio_problema = (String) fec_inicio_problema;
    }

    public void setFec_inicio_problema(String fec_inicio_problema) {
        this.fec_inicio_problema = fec_inicio_problema;
    }

    /**
     * Casts to String like setFec_entrega(Object), with the same failure for non-String values.
     */
    public void setFec_recepcion(Object fec_recepcion) {
        this.fec_recepcion = (String) fec_recepcion;
    }

    public void setFec_recepcion(String fec_recepcion) {
        this.fec_recepcion = fec_recepcion;
    }

    /**
     * Casts to String like setFec_entrega(Object), with the same failure for non-String values.
     */
    public void setFec_servicio_anterior(Object fec_servicio_anterior) {
        this.fec_servicio_anterior = (String) fec_servicio_anterior;
    }

    public void setFec_servicio_anterior(String fec_servicio_anterior) {
        this.fec_servicio_anterior = fec_servicio_anterior;
    }

    public void setFecha_emision(String fecha_emision) {
        this.fecha_emision = fecha_emision;
    }

    public void setFrecuencia_problemas(String frecuencia_problemas) {
        this.frecuencia_problemas = frecuencia_problemas;
    }

    public void setHora_cepcion(String hora_cepcion) {
        this.hora_cepcion = hora_cepcion;
    }

    public void setHora_entrega(String hora_entrega) {
        this.hora_entrega = hora_entrega;
    }

    public void setId_Colaborador(Object id_Colaborador) {
        this.id_Colaborador = id_Colaborador;
    }

    public void setId_cita(long id_cita) {
        this.id_cita = id_cita;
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

    public void setId_modelo(Long id_modelo) {
        this.id_modelo = id_modelo;
    }

    public void setId_usuario(Object id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setIdtienda(Integer idtienda) {
        this.idtienda = idtienda;
    }

    public void setIdtipo_servicio(Integer idtipo_servicio) {
        this.idtipo_servicio = idtipo_servicio;
    }

    public void setIngresa_cliente(boolean ingresa_cliente) {
        this.ingresa_cliente = ingresa_cliente;
    }

    public void setKm_serv_anterior(String km_serv_anterior) {
        this.km_serv_anterior = km_serv_anterior;
    }

    public void setLibro_servicio(String libro_servicio) {
        this.libro_servicio = libro_servicio;
    }

    public void setLugar_problemas(String lugar_problemas) {
        this.lugar_problemas = lugar_problemas;
    }

    public void setModelo(ModelClass modelo) {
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

    public void setOtros_problesmas(String otros_problesmas) {
        this.otros_problesmas = otros_problesmas;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public void setRecoge_empresa(boolean recoge_empresa) {
        this.recoge_empresa = recoge_empresa;
    }

    public void setRecomendacion_serv_anterior(String recomendacion_serv_anterior) {
        this.recomendacion_serv_anterior = recomendacion_serv_anterior;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public void setTipo_servicio_anterior(Integer tipo_servicio_anterior) {
        this.tipo_servicio_anterior = tipo_servicio_anterior;
    }

    public String getDetalle_problema() {
        return detalle_problema;
    }

    public boolean isEntrega_en_casa() {
        return entrega_en_casa;
    }

    public boolean isEntrega_en_taller() {
        return entrega_en_taller;
    }

    public int getEstado() {
        return estado;
    }

    public String getFec_entrega() {
        return fec_entrega;
    }

    public String getFec_inicio_problema() {
        return fec_inicio_problema;
    }

    public String getFec_recepcion() {
        return fec_recepcion;
    }

    public String getFec_servicio_anterior() {
        return fec_servicio_anterior;
    }

    public String getFecha_emision() {
        return fecha_emision;
    }

    public String getFrecuencia_problemas() {
        return frecuencia_problemas;
    }

    public String getHora_cepcion() {
        return hora_cepcion;
    }

    public String getHora_entrega() {
        return hora_entrega;
    }

    public Object getId_Colaborador() {
        return id_Colaborador;
    }

    public long getId_cita() {
        return id_cita;
    }

    public String getId_cliente() {
        return id_cliente;
    }

    public Integer getId_comprobante() {
        return id_comprobante;
    }

    public Long getId_direccion() {
        return id_direccion;
    }

    public Long getId_modelo() {
        return id_modelo;
    }

    public Object getId_usuario() {
        return id_usuario;
    }

    public Integer getIdtienda() {
        return idtienda;
    }

    public Integer getIdtipo_servicio() {
        return idtipo_servicio;
    }

    public boolean isIngresa_cliente() {
        return ingresa_cliente;
    }

    public String getKm_serv_anterior() {
        return km_serv_anterior;
    }

    public String getLibro_servicio() {
        return libro_servicio;
    }

    public String getLugar_problemas() {
        return lugar_problemas;
    }

    public ModelClass getModelo() {
        return modelo;
    }

    public String getNumero() {
        return numero;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public int getOp() {
        return op;
    }

    public String getOtros_problesmas() {
        return otros_problesmas;
    }

    public String getPlaca() {
        return placa;
    }

    public boolean isRecoge_empresa() {
        return recoge_empresa;
    }

    public String getRecomendacion_serv_anterior() {
        return recomendacion_serv_anterior;
    }

    public String getSerie() {
        return serie;
    }

    public Integer getTipo_servicio_anterior() {
        return tipo_servicio_anterior;
    }
}
