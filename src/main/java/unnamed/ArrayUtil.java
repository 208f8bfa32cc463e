package unnamed;

final class ArrayUtil {

    /** The element at index, or null where the index is out of range. */
    static <T> T getOrNull(T[] values, int index, byte guard) {
        // An out-of-range index gives null, not an exception; a null array still throws.
        if (index < 0 || index >= values.length) {
            return null;
        }
        return values[index];
    }
}
