/*
 * Unit tests for PacketBuffer, a byte array with a cursor (offset) that write methods advance and
 * read methods consume, and for the pool that recycles released arrays. Most tests write a few
 * values into a fresh 64-byte buffer and compare the written bytes as hex. They then rewind the
 * cursor to 0 and read the same values back in the same order. Other tests cover CRC-32 append and
 * check, XTEA and RSA over the payload, text centring through Font, and the one-byte text codec
 * over its whole character set. Static pool tables are changed only inside a try whose finally
 * resets them to null.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import org.junit.jupiter.api.Test;

class PacketBufferTest {

    /**
     * Four 32-bit words used as the XTEA key here and, through a static import, by the twin tests;
     * the expected ciphertexts hold only for this key.
     */
    static final int[] KEY = {0x00010203, 0x04050607, 0x08090a0b, 0x0c0d0e0f};

    /**
     * Wraps a zeroed 64-byte array whose first entries are the given values cut to their low 8
     * bits, so 0xFF and -1 both give byte FF; the hex checks rely on the cursor starting at 0, and
     * more than 64 values overflow the array.
     */
    static PacketBuffer buffer(int... bytes) {
        byte[] data = new byte[64];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        return new PacketBuffer(data);
    }

    /** The bytes written so far, as upper-case hex pairs. */
    static String hex(PacketBuffer b) {
        StringBuilder s = new StringBuilder();
        // Stops at the cursor rather than the array end, so only written or skipped bytes show;
        // masking with 255 makes byte -2 print as FE, not a sign-extended FFFFFFFE.
        for (int i = 0; i < b.offset; i++) {
            s.append(i == 0 ? "" : " ").append(String.format("%02X", b.payload[i] & 255));
        }
        return s.toString();
    }

    /**
     * Fails unless the call throws a RuntimeException, and returns what it wraps so callers can
     * assert on the wrapped type; the cause may be null.
     */
    static Throwable cause(Runnable call) {
        return assertThrows(RuntimeException.class, call::run).getCause();
    }

    /**
     * A released buffer loses its payload reference, and the next request of the same size gets
     * that array back, while the request after it gets a different one.
     */
    @Test
    void poolHandsBackAReleasedArray() {
        assertEquals(64, new PacketBuffer(64).payload.length);
        PacketBuffer b = new PacketBuffer(100, true);
        byte[] array = b.payload;
        assertEquals(100, array.length);
        b.release();
        assertNull(b.payload);
        assertSame(array, new PacketBuffer(100).payload);
        assertNotSame(array, new PacketBuffer(100).payload);
    }

    /** Each pool steps its encoded counter by the same pair on both sides. */
    @Test
    void everyPoolHandsBackWhatItTookIn() {
        // The three static pool tables become one extra pool of 64-byte arrays with two slots;
        // every PacketBuffer shares them, so the finally block resets them to null and no other
        // test sees this setup.
        PoolSizes.sizes = new int[] {64};
        PoolCounts.counts = new int[1];
        BufferPool.sizedBuffers = new byte[][][] {new byte[2][]};
        try {
            for (int size : new int[] {5000, 10000, 30000, 64}) {
                PacketBuffer b = new PacketBuffer(size);
                byte[] array = b.payload;
                b.release();
                assertSame(array, new PacketBuffer(size).payload, "size " + size);
            }
        } finally {
            PoolSizes.sizes = null;
            PoolCounts.counts = null;
            BufferPool.sizedBuffers = null;
        }
    }

    @Test
    void singleBytesAndBooleans() {
        PacketBuffer b = buffer();
        // With 5, the +128 form gives 0x85, the negated form gives -5 = 0xFB, and the complement
        // form gives 128 - 5 = 123 = 0x7B; each reader below undoes its writer.
        b.writeByteEnc(5, 0);
        b.writeNegByte(5, 0);
        PacketBuffer.writeByteComplement(b, 5);
        b.writeByte(-2);
        b.writeBoolean(true, (byte) 1);
        assertEquals("85 FB 7B FE 01", hex(b));
        b.offset = 0;
        assertEquals(5, PacketBuffer.readUnsignedByteA(b, 0));
        assertEquals(5, PacketBuffer.readNegByte(b, 0));
        assertEquals(5, b.readByteComplement());
        assertEquals(-2, b.readByte((byte) 0));
        assertTrue(b.readBoolean());
        // A zero as the last argument is expected to fail with an IllegalStateException wrapped in
        // a RuntimeException.
        assertInstanceOf(IllegalStateException.class, cause(() -> b.writeBoolean(true, (byte) 0)));
    }

    @Test
    void fixedWidthValuesInEachByteOrder() {
        PacketBuffer b = buffer();
        // For 0x1234 the A form writes the low byte plus 128 first (0x34 + 0x80 = 0xB4), then the
        // high byte; the Cp form writes the high byte first. -1 little-endian is FF FF and -2
        // big-endian is FF FE, and the signed readers return the negatives.
        PacketBuffer.writeShortA(b, 0x1234, 0);
        PacketBuffer.writeShortCp(b, 0x1234, 0);
        b.writeShortLE(-1);
        b.writeShort(-2, 0);
        assertEquals("B4 12 12 B4 FF FF FF FE", hex(b));
        b.offset = 0;
        assertEquals(0x1234, PacketBuffer.readUnsignedShortA(b, 0));
        assertEquals(0x1234, b.readShortAI(0));
        assertEquals(-1, b.readShortSignedH(0));
        assertEquals(-2, PacketBuffer.readShortSignedG(b, (byte) 0));

        b = buffer();
        // Middle-high-low order puts 0x22 first, then 0x11, then 0x33; the plain medium is
        // big-endian.
        b.writeMediumAlt(0x112233, (byte) 0);
        b.writeMedium(0x112233, 0);
        assertEquals("22 11 33 11 22 33", hex(b));
        b.offset = 0;
        assertEquals(0x112233, b.readMediumAlt(0));
        assertEquals(0x112233, b.readMedium(0));
        // Three FF bytes read back as -1, so the 24-bit value is sign-extended.
        assertEquals(-1, buffer(0xFF, 0xFF, 0xFF).readMediumSignedB(0));

        b = buffer();
        // The expected hex shows the layouts in turn: big-endian; each 16-bit half byte-swapped
        // (22 11 44 33); low half first with each half big-endian (33 44 11 22); and fully
        // little-endian.
        PacketBuffer.writeIntBE(b, 0x11223344, 0);
        b.writeIntScrambled(0x11223344, 0);
        PacketBuffer.writeIntLEPair(b, 0x11223344, 0);
        b.writeIntLEAlt(0x11223344, 0);
        b.writeLong(0x0102030405060708L);
        assertEquals("11 22 33 44 22 11 44 33 33 44 11 22 44 33 22 11 01 02 03 04 05 06 07 08", hex(b));
        b.offset = 0;
        assertEquals(0x11223344, b.readIntD(0));
        assertEquals(0x11223344, b.readIntG(0));
        assertEquals(0x11223344, b.readIntC(0));
        assertEquals(0x11223344, b.readIntFn(0));
        assertEquals(0x0102030405060708L, PacketBuffer.readLong(b, 0));
        // 3F C0 00 00 is the IEEE 754 single 1.5: exponent 127 gives 2^0, and fraction bit
        // 0x400000 adds one half.
        assertEquals(1.5f, buffer(0x3F, 0xC0, 0, 0).readFloat(0));
    }

    @Test
    void smartsVarintsAndZigZag() {
        PacketBuffer b = buffer();
        // 300 in 7-bit groups, high group first: 300 >> 7 = 2 with the continuation bit gives
        // 0x82, then 300 & 127 = 44 = 0x2C.
        b.writeVarInt(300, (byte) 3);
        // Two-byte smarts appear as value + 32768, so 32767 gives FF FF and 7233 gives 0x9C41; the
        // large-smart reader is expected to return their sum, 32767 + 7233 = 40000.
        b.writeSmart(32767, (byte) 1);
        b.writeSmart(7233, (byte) 1);
        // Zig-zag maps -3 to 5: (-3 << 1) ^ (-3 >> 31) = -6 ^ -1 = 5.
        PacketBuffer.writeZigZag(b, -3, 0);
        assertEquals("82 2C FF FF 9C 41 05", hex(b));
        b.offset = 0;
        assertEquals(300, b.readVarIntChecked(0));
        assertEquals(40000, b.readLargeSmart(0));
        assertEquals(-3, PacketBuffer.readZigZag(b, 0));
    }

    @Test
    void zeroLedStringAndTheMissingMarker() {
        // In windows-1252 these chars are 0x48, 0xE9 and 0x80; the writer frames them with a
        // leading 00 and a terminating 00.
        String text = "H\u00e9\u20ac";
        PacketBuffer b = buffer();
        b.writeCStringE(text, 0);
        assertEquals("00 48 E9 80 00", hex(b));
        b.offset = 0;
        assertEquals(text, b.readCString(0));
        // Without the leading zero, the reader is expected to fail with a wrapped
        // IllegalStateException.
        assertInstanceOf(IllegalStateException.class, cause(() -> PacketBuffer.readString(buffer('H', 'i'), 0)));
    }

    @Test
    void byteBlocksAndBackPatchedLength() {
        PacketBuffer b = buffer();
        // Four bytes are skipped for the back-patch; writeIntBack(10) puts 10 big-endian at 14 -
        // 10 - 4 = 0 and leaves the cursor at 14.
        b.offset = 4;
        b.writeBytes(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, 0, 10, -1187258379);
        b.writeIntBack(10);
        assertEquals("00 00 00 0A 01 02 03 04 05 06 07 08 09 0A", hex(b));
        byte[] plain = new byte[3];
        byte[] sub = new byte[3];
        byte[] reversed = new byte[3];
        // From 4 the three reads take 1 2 3, then 4 5 6 minus 128 each (4 - 128 = -124), then 7 8
        // 9 stored in reverse order; each read moves the cursor by 3.
        b.offset = 4;
        b.readBytes(plain, 0, 3);
        b.readBytesSub128(sub, 0, 3);
        b.readBytesReversed(reversed, 0, 3, (byte) 0);
        assertArrayEquals(new byte[] {1, 2, 3}, plain);
        assertArrayEquals(new byte[] {-124, -123, -122}, sub);
        assertArrayEquals(new byte[] {9, 8, 7}, reversed);
    }

    @Test
    void crc32AppendedAndChecked() {
        byte[] digits = "123456789".getBytes();
        // 0xCBF43926 is the standard CRC-32 check value for the ASCII digits 123456789.
        assertEquals(0xCBF43926, PacketBuffer.crc32Plain(digits, 9));
        PacketBuffer b = buffer();
        b.writeBytes(digits, 0, 9, -1187258379);
        // The CRC of the 9 written bytes is returned and appended big-endian, which moves the
        // cursor to 13.
        assertEquals(0xCBF43926, b.crc32(0));
        assertEquals("31 32 33 34 35 36 37 38 39 CB F4 39 26", hex(b));
        assertTrue(b.checkCrcB());
        assertEquals(13, b.offset);
        // Changing one covered byte must make the check fail.
        b.payload[0] = '0';
        assertFalse(b.checkCrcB());
    }

    @Test
    void xteaRangeAndWholeBuffer() {
        PacketBuffer b = buffer('A', 'B', 'C', 'D', 'E', 'F', 'G', 'H');
        // One 8-byte block is enciphered in place; the cursor is then set to 8 only so that hex
        // shows the block.
        b.xteaEncryptRange3(KEY, 0, 8);
        b.offset = 8;
        assertEquals("49 7D F3 D0 72 61 2C B5", hex(b));
        b.xteaDecrypt(KEY, 0, 8, (byte) 0);
        assertEquals("41 42 43 44 45 46 47 48", hex(b));
        // With the cursor at 8, the whole-buffer forms must give the same block as the range
        // forms.
        b.xteaEncryptAll2(KEY);
        assertEquals("49 7D F3 D0 72 61 2C B5", hex(b));
        b.xteaDecryptAll5(KEY, (byte) 0);
        assertEquals("41 42 43 44 45 46 47 48", hex(b));
    }

    @Test
    void rsaReplacesThePayload() {
        PacketBuffer b = buffer(2);
        b.offset = 1;
        // 2 cubed is 8, and 8 mod 33 stays 8; the payload ends as 00 01 08 with the cursor at 3.
        b.encryptRsa(BigInteger.valueOf(3), BigInteger.valueOf(33), (byte) 0);
        assertEquals("00 01 08", hex(b));
    }

    @Test
    void drawStringCentres() {
        Font font = new Font();
        // The x of 100 moves left by half of three advances, centring the text on 100; the
        // one-element offset array covers only the first char, and the others get 0.
        PacketBuffer.drawString(font, "abc", 100, 50, 7, 1, new int[] {2});
        assertEquals("abc", font.drawnText);
        assertEquals(100 - 3 * Font.ADVANCE / 2, font.drawnX);
        assertEquals(50, font.drawnY);
        assertEquals(7, font.color);
        assertArrayEquals(new int[] {2, 0, 0}, font.drawnOffsets);
    }

    /** Every char of the one-byte set reads back through each writer's reader, and the counted size is the written size. */
    @Test
    void textCodecRoundTripsTheWholeCharSet() {
        StringBuilder s = new StringBuilder();
        // Chars 1 to 255 except 128 to 159, plus the non-zero extended chars; NUL is left out
        // because it is written as 3F, as the last check shows.
        for (char c = 1; c < 256; c++) {
            if (c < 128 || c >= 160) {
                s.append(c);
            }
        }
        for (char c : PoolSizes.extendedChars) {
            if (c != 0) {
                s.append(c);
            }
        }
        String text = s.toString();
        PacketBuffer b = new PacketBuffer(new byte[1000]);
        b.writeStringCp1252(text, 0);
        assertEquals(3 + StringSizer.byteLength(text, (byte) 0), b.offset);
        b.writeCString(text, 0);
        // writeStringCp1252 adds three header bytes, and writeCString adds one byte per char plus
        // a NUL, so for L chars the total 3 + L + L + 1 equals 4 + 2L, with one byte per char.
        assertEquals(4 + 2 * text.length(), b.offset);
        b.offset = 0;
        assertEquals(text, PacketBuffer.readString(b, 0));
        assertEquals(text, b.readCStringB());
        b.offset = 0;
        b.writeCString("\u0100", 0);
        b.writeStringCp1252("a\0b", 0);
        assertEquals("3F 00 00 03 61 3F 62", hex(b));
    }
}
