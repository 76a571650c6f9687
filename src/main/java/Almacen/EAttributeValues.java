package Almacen;

/** A value of a product attribute (e.g. size M of attribute Size). */
public class EAttributeValues {

    private long id;
    /**
     * Id of the attribute this value belongs to; LAttrubuteValues fills it from column 1 of
     * v_attributes_values.
     */
    private long attribute_id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAttribute_id() {
        return attribute_id;
    }

    public void setAttribute_id(long attribute_id) {
        this.attribute_id = attribute_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
