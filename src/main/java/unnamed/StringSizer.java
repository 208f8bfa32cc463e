package unnamed;

class StringSizer {

    /** The bytes StringWriter.write produces for text: one per char. */
    static int byteLength(CharSequence text, byte guard) {
        return text.length();
    }
}
