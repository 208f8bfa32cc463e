/*
 * Declares abstract drawing hooks that take three coordinates and a Context, and provides static
 * helpers. The main helper, decodeBytes, turns a byte range into a String with one char per
 * non-zero byte: bytes 1 to 127 and 160 to 255 keep their value as the char, and zero bytes are
 * skipped. setPosition and getValue only write fields of a Cursor or read a field of a Slot.
 */
package unnamed;

public abstract class TextDecoder {

    static final int LIMIT = 1006;

    static int counter;
    public int height;
    public int offset;
    public int lineHeight;
    public int width;

    /**
     * Stores position multiplied by -449915737 and mark multiplied by -1227346829.
     */
    public static void setPosition(Cursor cursor, int position, int mark) {
        if (cursor == null) {
            cursor.reset();
        }

        cursor.position = position * -449915737;
        cursor.mark = -1227346829 * mark;
    }

    protected abstract boolean drawGlyph(int x, int y, int z, Context context);

    protected abstract boolean drawGlyphFlagged(int x, int y, int z, Context context, byte flag);

    protected abstract boolean drawShadow(int x, int y, int z, Context context);

    protected abstract boolean drawOutline(int x, int y, int z, Context context);

    protected TextDecoder() {
    }

    protected abstract boolean drawPlain(int x, int y, int z, Context context);

    public static int getValue(Slot slot) {
        if (slot == null) {
            slot.refresh();
        }
        return slot.value;
    }

    /**
     * length counts source bytes read from offset, so offset + length must lie within bytes; the
     * result can be shorter, as bytes 72, 0, 105 give "Hi". flags must be 1895064943 whenever a
     * zero or high byte is met, or IllegalStateException is thrown and wrapped.
     */
    public static String decodeBytes(byte[] bytes, int offset, int length, int flags) {
        try {
            // Sized for the case with no zero bytes; the final new String(chars, 0, count) keeps
            // only the filled part.
            char[] chars = new char[length];
            int count = 0;

            for (int i = 0; i < length; ++i) {
                // The mask turns the signed byte into 0 to 255, so byte -56 becomes 200.
                int value = bytes[i + offset] & 255;
                if (value == 0) {
                    if (flags != 1895064943) {
                        throw new IllegalStateException();
                    }
                } else {
                    if (value >= 128) {
                        if (flags != 1895064943) {
                            throw new IllegalStateException();
                        }

                        // bytes 128..159 are mapped through a lookup table, unmapped ones become '?'
                        if (value < 160) {
                            if (flags != 1895064943) {
                                throw new IllegalStateException();
                            }

                            // Table index is value - 128, so byte 128 reads entry 0 and byte 159
                            // entry 31.
                            char mapped = PoolSizes.extendedChars[value - 128];
                            if (mapped == 0) {
                                if (flags != 1895064943) {
                                    throw new IllegalStateException();
                                }

                                mapped = 63;
                            }

                            value = mapped;
                        }
                    }

                    chars[count++] = (char) value;
                }
            }

            return new String(chars, 0, count);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ks.aw(" + ')');
        }
    }
}
