/*
 * Carries query parameters into LAsiento__Contable. Each report or lookup method there reads only
 * the fields it needs and binds them to a database function or view, so one instance is filled
 * differently for each query. Several fields change meaning with op or nivel, which are set per
 * method. Boxed fields stay null until set; primitive fields read 0.
 */
package Contabilidad;

public class EConfiguracion_Cuenta {

    private Integer anio;
    /**
     * The book and entry-list queries append condicion to the SQL text after the function call,
     * with null turned into an empty string. list_configuracioncuentas binds it as a parameter
     * instead, so here it holds query text and there a search value.
     */
    private String condicion;
    /**
     * f_inicio and f_fin bound the month range of list__balance__general only. The trial balance,
     * journal and account analysis use id_mesinicial and id_mesfinal instead.
     */
    private Integer f_fin;
    private Integer f_inicio;
    /**
     * fec_desde and fec_hasta are Object and are passed unconverted to fn_analisis_cuenta for its
     * date mode.
     */
    private Object fec_desde;
    private Object fec_hasta;
    /**
     * fecha_ini and fecha_fin are text. The books bind them directly, while the electronic-file
     * views convert them through fn_fecha_texto and use them only when op is not 2.
     */
    private String fecha_fin;
    private String fecha_ini;
    /**
     * The int overload widens and boxes, so it never stores null; setId_asiento(5) picks it and
     * stores 5L. Only the Long overload can clear the field with null.
     */
    private Long id_asiento;
    /**
     * list_consultarAsientos binds id_auxillar twice: 0 matches every auxiliary, while 3 keeps
     * only rows whose id_auxiliar is 3. The detailed query has no such 0 case.
     */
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
    /**
     * list_detalle_op compares id_movasientos with id_asiento in v_consultar_asientos_detallado,
     * so it carries an entry id.
     */
    private Long id_movasientos;
    private long id_plancuenta;
    private Integer id_proceso;
    private String id_producto;
    private Object id_usuario;
    /**
     * nivel is read by the balance sheet, ledger, trial balance and journal queries, and its
     * meaning differs per query.
     */
    private int nivel;
    private String numero;
    private String observaciones;
    /**
     * In the electronic-file query op is tested twice. With op 2, rows must match anio and id_mes;
     * with any other value, 0 and 1 included, rows must fall between the converted fecha_ini and
     * fecha_fin.
     */
    private int op;
    private String serie;
    private Integer subdiarioId;
    private String tipo_das;

    public String getCondicion() {
        return condicion;
    }

    public void setAnio(Integer anio) {
        this.anio = anio;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setF_fin(Integer f_fin) {
        this.f_fin = f_fin;
    }

    public void setF_inicio(Integer f_inicio) {
        this.f_inicio = f_inicio;
    }

    public void setFec_desde(Object fec_desde) {
        this.fec_desde = fec_desde;
    }

    public void setFec_hasta(Object fec_hasta) {
        this.fec_hasta = fec_hasta;
    }

    public void setFecha_fin(String fecha_fin) {
        this.fecha_fin = fecha_fin;
    }

    public void setFecha_ini(String fecha_ini) {
        this.fecha_ini = fecha_ini;
    }

    public void setId_asiento(Long id_asiento) {
        this.id_asiento = id_asiento;
    }

    public void setId_asiento(int id_asiento) {
        this.id_asiento = (long) id_asiento;
    }

    public void setId_auxillar(Integer id_auxillar) {
        this.id_auxillar = id_auxillar;
    }

    public void setId_comprobante(Integer id_comprobante) {
        this.id_comprobante = id_comprobante;
    }

    public void setId_configuracicon(long id_configuracicon) {
        this.id_configuracicon = id_configuracicon;
    }

    public void setId_cuentadebe(long id_cuentadebe) {
        this.id_cuentadebe = id_cuentadebe;
    }

    public void setId_cuentahaber(long id_cuentahaber) {
        this.id_cuentahaber = id_cuentahaber;
    }

    public void setId_empresa(Integer id_empresa) {
        this.id_empresa = id_empresa;
    }

    public void setId_estado(int id_estado) {
        this.id_estado = id_estado;
    }

    public void setId_igv(Integer id_igv) {
        this.id_igv = id_igv;
    }

    public void setId_mes(Integer id_mes) {
        this.id_mes = id_mes;
    }

    public void setId_mesfinal(Integer id_mesfinal) {
        this.id_mesfinal = id_mesfinal;
    }

    public void setId_mesinicial(Integer id_mesinicial) {
        this.id_mesinicial = id_mesinicial;
    }

    public void setId_movasientos(Long id_movasientos) {
        this.id_movasientos = id_movasientos;
    }

    public void setId_plancuenta(long id_plancuenta) {
        this.id_plancuenta = id_plancuenta;
    }

    public void setId_proceso(Integer id_proceso) {
        this.id_proceso = id_proceso;
    }

    public void setId_producto(String id_producto) {
        this.id_producto = id_producto;
    }

    public void setId_usuario(Object id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setNivel(int nivel) {
        this.nivel = nivel;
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

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public void setSubdiarioId(Integer subdiarioId) {
        this.subdiarioId = subdiarioId;
    }

    public void setTipo_das(String tipo_das) {
        this.tipo_das = tipo_das;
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
