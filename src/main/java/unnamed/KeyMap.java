package unnamed;

/** Values bound to chars; 0 where none is bound. */
class KeyMap {

    final int[] values = new int[256];

    boolean hasValue(char c, int guard) {
        return c < values.length && values[c] != 0;
    }

    int getValue(char c) {
        return hasValue(c, 0) ? values[c] : 0;
    }
}
