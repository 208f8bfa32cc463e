package unnamed;

class KeyMap {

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
