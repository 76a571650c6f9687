package SharedClass;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UtilsClass {

    /** The elements of the collection that pass the test, in their order. */
    public static <T> List<T> Filter(Collection<T> items, Predicate<? super T> test) {
        List<T> out = new ArrayList<>();
        // A null collection gives an empty list, never null. The test must not be null once there
        // is an element to test.
        if (items != null) {
            for (T item : items) {
                if (test.CompareObject(item)) {
                    out.add(item);
                }
            }
        }
        return out;
    }
}
