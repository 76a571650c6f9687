package Contabilidad;

public class EConfiguracion_Cuenta {

    private Integer anio;
    private String condicion;
    private Integer f_fin;
    private Integer f_inicio;
    private Object fec_desde;
    private Object fec_hasta;
    private String fecha_fin;
    private String fecha_ini;
    private Long id_asiento;
    private Integer id_auxillar;
    private Integer id_comprobante;
    private long id_configuracicon;
    private long id_cuentadebe;
    private long id_cuentahaber;
    private Integer id_empresa;
    private int id_estado;
    private Integer id_igv;
    private Integer id_mes;
    private Integer id_mesfinal;
    private Integer id_mesinicial;
    private Long id_movasientos;
    private long id_plancuenta;
    private Integer id_proceso;
    private String id_producto;
    private Object id_usuario;
    private int nivel;
    private String numero;
    private String observaciones;
    private int op;
    private String serie;
    private Integer subdiarioId;
    private String tipo_das;

    public String getCondicion() {
        return condicion;
    }

    public void setAnio(Integer p0) {
        this.anio = p0;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setF_fin(Integer p0) {
        this.f_fin = p0;
    }

    public void setF_inicio(Integer p0) {
        this.f_inicio = p0;
    }

    public void setFec_desde(Object p0) {
        this.fec_desde = p0;
    }

    public void setFec_hasta(Object p0) {
        this.fec_hasta = p0;
    }

    public void setFecha_fin(String p0) {
        this.fecha_fin = p0;
    }

    public void setFecha_ini(String p0) {
        this.fecha_ini = p0;
    }

    public void setId_asiento(Long p0) {
        this.id_asiento = p0;
    }

    public void setId_asiento(int p0) {
        this.id_asiento = (long) p0;
    }

    public void setId_auxillar(Integer p0) {
        this.id_auxillar = p0;
    }

    public void setId_comprobante(Integer p0) {
        this.id_comprobante = p0;
    }

    public void setId_configuracicon(long p0) {
        this.id_configuracicon = p0;
    }

    public void setId_cuentadebe(long p0) {
        this.id_cuentadebe = p0;
    }

    public void setId_cuentahaber(long p0) {
        this.id_cuentahaber = p0;
    }

    public void setId_empresa(Integer p0) {
        this.id_empresa = p0;
    }

    public void setId_estado(int p0) {
        this.id_estado = p0;
    }

    public void setId_igv(Integer p0) {
        this.id_igv = p0;
    }

    public void setId_mes(Integer p0) {
        this.id_mes = p0;
    }

    public void setId_mesfinal(Integer p0) {
        this.id_mesfinal = p0;
    }

    public void setId_mesinicial(Integer p0) {
        this.id_mesinicial = p0;
    }

    public void setId_movasientos(Long p0) {
        this.id_movasientos = p0;
    }

    public void setId_plancuenta(long p0) {
        this.id_plancuenta = p0;
    }

    public void setId_proceso(Integer p0) {
        this.id_proceso = p0;
    }

    public void setId_producto(String p0) {
        this.id_producto = p0;
    }

    public void setId_usuario(Object p0) {
        this.id_usuario = p0;
    }

    public void setNivel(int p0) {
        this.nivel = p0;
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

    public void setSerie(String p0) {
        this.serie = p0;
    }

    public void setSubdiarioId(Integer p0) {
        this.subdiarioId = p0;
    }

    public void setTipo_das(String p0) {
        this.tipo_das = p0;
    }

    public String getId_producto() {
        return id_producto;
    }

    public Integer getAnio() {
        return anio;
    }

    public Integer getF_fin() {
        return f_fin;
    }

    public Integer getF_inicio() {
        return f_inicio;
    }

    public Object getFec_desde() {
        return fec_desde;
    }

    public Object getFec_hasta() {
        return fec_hasta;
    }

    public String getFecha_fin() {
        return fecha_fin;
    }

    public String getFecha_ini() {
        return fecha_ini;
    }

    public Long getId_asiento() {
        return id_asiento;
    }

    public Integer getId_auxillar() {
        return id_auxillar;
    }

    public Integer getId_comprobante() {
        return id_comprobante;
    }

    public long getId_configuracicon() {
        return id_configuracicon;
    }

    public long getId_cuentadebe() {
        return id_cuentadebe;
    }

    public long getId_cuentahaber() {
        return id_cuentahaber;
    }

    public Integer getId_empresa() {
        return id_empresa;
    }

    public int getId_estado() {
        return id_estado;
    }

    public Integer getId_igv() {
        return id_igv;
    }

    public Integer getId_mes() {
        return id_mes;
    }

    public Integer getId_mesfinal() {
        return id_mesfinal;
    }

    public Integer getId_mesinicial() {
        return id_mesinicial;
    }

    public Long getId_movasientos() {
        return id_movasientos;
    }

    public long getId_plancuenta() {
        return id_plancuenta;
    }

    public Integer getId_proceso() {
        return id_proceso;
    }

    public Object getId_usuario() {
        return id_usuario;
    }

    public int getNivel() {
        return nivel;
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

    public String getSerie() {
        return serie;
    }

    public Integer getSubdiarioId() {
        return subdiarioId;
    }

    public String getTipo_das() {
        return tipo_das;
    }
}
