package unnamed;

/**
 * Writes one byte per char: the inverse of TextDecoder.decodeBytes, which every reader of these
 * strings goes through.
 */
class TextEncoder {

    /** Encodes text[start, end) into dest at destOffset and returns the number of bytes written. */
    static int encode(CharSequence text, int start, int end, byte[] dest, int destOffset, int guard) {
        // index - start fills dest from destOffset, whatever start is.
        for (int index = start; index < end; ++index) {
            dest[destOffset + index - start] = encodeChar(text.charAt(index));
        }
        // The count is always one byte per char of the range.
        return end - start;
    }

    /** Chars 1..127 and 160..255 map to themselves, those of PoolSizes.extendedChars to 128..159, others to '?'. */
    static byte encodeChar(char c) {
        // Char 0 and chars 128..159 fall through, so 0 never maps to itself and stays the
        // terminator that TextCodec.readString stops at.
        if (c > 0 && c < 128 || c >= 160 && c < 256) {
            return (byte) c;
        }
        // Entry n encodes as byte 128 + n: entry 0 is 128.
        for (int index = 0; index < PoolSizes.extendedChars.length; ++index) {
            // c != 0 keeps a 0 entry in extendedChars from matching char 0.
            if (c != 0 && c == PoolSizes.extendedChars[index]) {
                return (byte) (128 + index);
            }
        }
        // Unmapped chars become '?', so encoding never fails on a char.
        return '?';
    }
}
