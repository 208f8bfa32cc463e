package unnamed;

/** A position and a mark, stored encoded as TextDecoder.setPosition writes them. */
class Cursor {

    int position;

    int mark;

    void reset() {
        // Zero is the same encoded or decoded, so no constant is needed here.
        position = 0;
        mark = 0;
    }
}
