package Common;

public class IdSeries {

    private String condicion;
    private Long id_serie;

    public String getCondicion() {
        return condicion;
    }

    public void setCondicion(String p0) {
        this.condicion = p0;
    }

    public void setId_serie(Long p0) {
        this.id_serie = p0;
    }
}
