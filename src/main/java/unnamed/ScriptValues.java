package unnamed;

/** Script values as lookup keys. */
final class ScriptValues {

    /** The key for a popped int. The mapping cannot be seen in the code; Integer.valueOf is a placeholder. */
    static Object toObject(int value, int guard) {
        // Equal ints give equal keys, so index lookups by popped value match.
        return Integer.valueOf(value);
    }
}
