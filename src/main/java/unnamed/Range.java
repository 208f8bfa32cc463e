/*
 * Holds two values in final fields; Selection.toRange returns one as a point.
 */
package unnamed;

/** A pair of values. */
public class Range {

    public final Object first;
    public final Object second;

    public Range(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
