package unnamed;

/** Writes text at one byte per char, as TextEncoder does; StringSizer.byteLength counts the same bytes. */
class StringWriter {

    static int write(byte[] dest, int destOffset, CharSequence text, int guard) {
        // This returns text.length(). dest needs that much room from destOffset; past the end, the
        // encode loop throws after writing what fits.
        return TextEncoder.encode(text, 0, text.length(), dest, destOffset, guard);
    }
}
