package unnamed;

/** Reads text from a buffer. */
final class TextCodec {

    /**
     * A string ended by a 0 byte, read one char per byte through TextDecoder; offset ends past the
     * terminator and at most maxLength bytes become text.
     */
    static String readString(PacketBuffer buffer, int maxLength, int guard) {
        int start = buffer.offset;
        // This scans to the 0 byte and leaves offset one past it. A payload with no 0 runs off the
        // end with ArrayIndexOutOfBoundsException.
        while (buffer.payload[buffer.offset++] != 0) {
        }
        // The -1 drops the terminator. The cap trims the text but not the offset: "Hi", 0 with
        // maxLength 1 gives "H" and offset 3.
        int length = Math.min(buffer.offset - start - 1, maxLength);
        return TextDecoder.decodeBytes(buffer.payload, start, length, 1895064943);
    }
}
