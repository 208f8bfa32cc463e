package unnamed;

/** Placeholder: what this map holds cannot be seen in the code; it has no values. */
class ValueMap {

    Object[] values() {
        // Each call returns a fresh empty array, so callers loop zero times.
        return new Object[0];
    }
}
