/*
 * Pairs a condition string with a Long series id, which stays null until it is set.
 */
package Common;

public class IdSeries {

    private String condicion;
    private Long id_serie;

    public String getCondicion() {
        return condicion;
    }

    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }

    public void setId_serie(Long id_serie) {
        this.id_serie = id_serie;
    }
}
