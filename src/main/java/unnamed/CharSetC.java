package unnamed;

/** The decimal digits: edit mode 3 takes these, mode 4 adds k, K, m, M, b and B for amounts. */
class CharSetC {

    static boolean accepts(char c, int guard) {
        // ASCII digits only; digits from other scripts are rejected.
        return c >= '0' && c <= '9';
    }
}
