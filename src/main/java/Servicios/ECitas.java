package Servicios;

import sistema.ModelClass;

public class ECitas {

    private String condicion;
    private String detalle_problema;
    private boolean entrega_en_casa;
    private boolean entrega_en_taller;
    private int estado;
    private String fec_entrega;
    private String fec_inicio_problema;
    private String fec_recepcion;
    private String fec_servicio_anterior;
    private String fecha_emision;
    private String frecuencia_problemas;
    private String hora_cepcion;
    private String hora_entrega;
    private Object id_Colaborador;
    private long id_cita;
    private String id_cliente;
    private Integer id_comprobante;
    private Long id_direccion;
    private Long id_modelo;
    private Object id_usuario;
    private Integer idtienda;
    private Integer idtipo_servicio;
    private boolean ingresa_cliente;
    private String km_serv_anterior;
    private String libro_servicio;
    private String lugar_problemas;
    private ModelClass modelo;
    private String numero;
    private String observaciones;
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

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setDetalle_problema(String p0) {
        this.detalle_problema = p0;
    }

    public void setEntrega_en_casa(boolean p0) {
        this.entrega_en_casa = p0;
    }

    public void setEntrega_en_taller(boolean p0) {
        this.entrega_en_taller = p0;
    }

    public void setEstado(int p0) {
        this.estado = p0;
    }

    public void setFec_entrega(Object p0) {
        this.fec_entrega = (String) p0;
    }

    public void setFec_entrega(String p0) {
        this.fec_entrega = p0;
    }

    public void setFec_inicio_problema(Object p0) {
        this.fec_inicio_problema = (String) p0;
    }

    public void setFec_inicio_problema(String p0) {
        this.fec_inicio_problema = p0;
    }

    public void setFec_recepcion(Object p0) {
        this.fec_recepcion = (String) p0;
    }

    public void setFec_recepcion(String p0) {
        this.fec_recepcion = p0;
    }

    public void setFec_servicio_anterior(Object p0) {
        this.fec_servicio_anterior = (String) p0;
    }

    public void setFec_servicio_anterior(String p0) {
        this.fec_servicio_anterior = p0;
    }

    public void setFecha_emision(String p0) {
        this.fecha_emision = p0;
    }

    public void setFrecuencia_problemas(String p0) {
        this.frecuencia_problemas = p0;
    }

    public void setHora_cepcion(String p0) {
        this.hora_cepcion = p0;
    }

    public void setHora_entrega(String p0) {
        this.hora_entrega = p0;
    }

    public void setId_Colaborador(Object p0) {
        this.id_Colaborador = p0;
    }

    public void setId_cita(long p0) {
        this.id_cita = p0;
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

    public void setId_modelo(Long p0) {
        this.id_modelo = p0;
    }

    public void setId_usuario(Object p0) {
        this.id_usuario = p0;
    }

    public void setIdtienda(Integer p0) {
        this.idtienda = p0;
    }

    public void setIdtipo_servicio(Integer p0) {
        this.idtipo_servicio = p0;
    }

    public void setIngresa_cliente(boolean p0) {
        this.ingresa_cliente = p0;
    }

    public void setKm_serv_anterior(String p0) {
        this.km_serv_anterior = p0;
    }

    public void setLibro_servicio(String p0) {
        this.libro_servicio = p0;
    }

    public void setLugar_problemas(String p0) {
        this.lugar_problemas = p0;
    }

    public void setModelo(ModelClass p0) {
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

    public void setOtros_problesmas(String p0) {
        this.otros_problesmas = p0;
    }

    public void setPlaca(String p0) {
        this.placa = p0;
    }

    public void setRecoge_empresa(boolean p0) {
        this.recoge_empresa = p0;
    }

    public void setRecomendacion_serv_anterior(String p0) {
        this.recomendacion_serv_anterior = p0;
    }

    public void setSerie(String p0) {
        this.serie = p0;
    }

    public void setTipo_servicio_anterior(Integer p0) {
        this.tipo_servicio_anterior = p0;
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
