package unnamed;

/** Values bound to chars; 0 where none is bound. */
class KeyMap {

    final int[] values = new int[256];

    boolean hasValue(char c, int guard) {
        // Chars 256 and above have no slot, so they count as unbound.
        return c < values.length && values[c] != 0;
    }

    int getValue(char c) {
        // Returns 0 when unbound, the same as an empty slot.
        return hasValue(c, 0) ? values[c] : 0;
    }

    // Placeholder: which keys a field takes cannot be read from the files. It takes every key and
    // character, and reports none as used up, so the host passes them on to its other sinks.
    boolean accepts(int key, int check) {
        return true;
    }

    boolean dispatch(int key, int check) {
        return false;
    }

    boolean acceptsChar(char c, int check) {
        return true;
    }

    boolean dispatchChar(char c, int check) {
        return false;
    }
}
