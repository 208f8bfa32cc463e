package unnamed;

class CharSetB {

    // Placeholder: the characters of this set cannot be read from the files; it accepts every one.
    static boolean accepts(char c, short guard) {
        // Every character passes, so this set filters nothing.
        return true;
    }
}
