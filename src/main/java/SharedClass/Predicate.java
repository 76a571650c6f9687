package SharedClass;

/** A test on one element, for UtilsClass.Filter. */
public interface Predicate<T> {

    /**
     * True keeps the element in the list that UtilsClass.Filter returns.
     */
    boolean CompareObject(T o);
}
