package Components.JTreeExtendedV2;

/** A node of a tree of check boxes: its text, whether it is ticked, and what it stands for. */
public class CheckBoxNode {

    private final String text;
    /**
     * The only mutable part; the editor sets it when ticking or clearing.
     */
    private boolean selected;
    private final Object data;

    public CheckBoxNode(String text, boolean selected, Object data) {
        this.text = text;
        this.selected = selected;
        this.data = data;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return text;
    }
}
