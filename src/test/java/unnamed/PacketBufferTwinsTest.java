/*
 * Parameterized tests check that PacketBuffer methods grouped by byte layout agree. Every reader
 * in a group must decode the same bytes to the same value, and every writer in a group must
 * produce the same bytes. Each case runs on a fresh buffer from the shared helper, with a zero in
 * byte 0 and the cursor at 1, so a method that used index 0 instead of the cursor would not match.
 * Readers must also leave the cursor just past their bytes, and writers are compared through hex,
 * which shows bytes only up to the cursor. Further tests hold the CRC-32, XTEA and RSA twins to
 * the outputs fixed in PacketBufferTest.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.PacketBufferTest.KEY;
import static unnamed.PacketBufferTest.buffer;
import static unnamed.PacketBufferTest.hex;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/** Each twin gives what the first method of its group gives, at a cursor past 0. */
class PacketBufferTwinsTest {

    /**
     * Packs the arguments in the order readersAgreeWithTheirTwin takes them; the name pattern {0}
     * labels each case with its group.
     */
    @SafeVarargs
    static Arguments read(String group, Object expected, int[] bytes, Function<PacketBuffer, Object>... twins) {
        return Arguments.of(group, expected, bytes, List.of(twins));
    }

    /**
     * Takes ints so bytes of 0x80 and above need no casts; buffer cuts them to bytes.
     */
    static int[] b(int... bytes) {
        return bytes;
    }

    static Object plain(Object value) {
        // Widens every number to long, so an expected int matches a reader returning long, short
        // or byte; for example, expected 200 and a returned 200L both become 200L. Strings pass
        // through unchanged.
        return value instanceof Number ? (Object) ((Number) value).longValue() : value;
    }

    static String reversed(Consumer<byte[]> read) {
        // Block readers return nothing, so this reads three bytes into a new array and renders
        // them as text such as [3, 2, 1], which compares like any other value.
        byte[] bytes = new byte[3];
        read.accept(bytes);
        return Arrays.toString(bytes);
    }

    /**
     * Each group names the byte layout its readers decode. The two big-smart-or-minus-one groups
     * run the same readers over a 2-byte form, where 7F FF (32767) reads as -1, and a 4-byte form,
     * where FF FF FF FF reads as Integer.MAX_VALUE. 80 00 reads as 0x8000 - 0xC000 = -16384, and
     * 80 C8 as 0x80C8 - 0x8000 - 1 = 199.
     */
    static Stream<Arguments> readers() {
        // The string readers decode 48 E9 80 in windows-1252; the marker form puts an extra 00 in
        // front.
        String text = "H\u00e9\u20ac";
        // Worked cases: 0x85 - 128 = 5; 128 - 0x7B = 5; FF 7E gives high FF and low 0x7E - 0x80 =
        // 0xFE, so -2; F1 62 gives 0xF1E2; FF FE FF in high-low-middle order is 0xFFFFFE, so -2;
        // 82 AC 02 is (2 × 128 + 44) × 128 + 2 = 38402; AC 02 is 44 + 2 × 128 = 300; AB 02 is 299,
        // odd, so zig-zag gives -150.
        return Stream.of(
            read("unsigned byte", 200, b(0xC8), PacketBuffer::readUnsignedByte, PacketBuffer::readUnsignedByteMask,
                PacketBuffer::readUnsignedByteD, PacketBuffer::readUnsignedByteF),
            read("signed byte", -2, b(0xFE), PacketBuffer::readByteA, PacketBuffer::readByteB),
            read("byte -128", 5, b(0x85), PacketBuffer::readUnsignedByteSub128, PacketBuffer::readUnsignedByteG),
            read("byte 128-v", 5, b(0x7B), PacketBuffer::readByteComplement, PacketBuffer::readByteComplementD),
            read("negated byte", -5, b(0x05), x -> x.readNegByteSigned(0), PacketBuffer::readNegByteB),
            read("BE short, low +128, signed", -2, b(0xFF, 0x7E), x -> x.readShortSignedChecked(0), PacketBuffer::readShort,
                PacketBuffer::readShortSignedD),
            read("LE short, signed", -2, b(0xFE, 0xFF), x -> x.readShortSignedH(0), PacketBuffer::readShortSignedA,
                PacketBuffer::readShortSignedB, PacketBuffer::readShortSignedI),
            read("BE short", 0xFFFE, b(0xFF, 0xFE), PacketBuffer::readUnsignedShortE, PacketBuffer::readUnsignedShortC,
                PacketBuffer::readUnsignedShortD),
            read("LE short", 0xFFFE, b(0xFE, 0xFF), PacketBuffer::readUnsignedShortB, PacketBuffer::readShortB),
            read("BE short, low +128", 0xF1E2, b(0xF1, 0x62), x -> x.readShortAI(0), PacketBuffer::readShortC, PacketBuffer::readShortI),
            read("LE short, low +128, signed", -2, b(0x7E, 0xFF), x -> x.readShortSub((byte) 0), PacketBuffer::readShortG,
                PacketBuffer::readShortH),
            read("LE medium, signed", -2, b(0xFE, 0xFF, 0xFF), x -> x.readMediumSignedB(0), PacketBuffer::readMediumSigned),
            read("high-low-middle medium, signed", -2, b(0xFF, 0xFE, 0xFF), PacketBuffer::readMediumO, PacketBuffer::readMediumSub),
            read("high-low-middle medium", 0xF1E2D3, b(0xF1, 0xD3, 0xE2), x -> x.readMediumBack((byte) 0), PacketBuffer::readMediumA,
                PacketBuffer::readMediumJ, PacketBuffer::readMediumK),
            read("BE medium", 0xF1E2D3, b(0xF1, 0xE2, 0xD3), PacketBuffer::readMediumG, PacketBuffer::readMediumC, PacketBuffer::readMediumP),
            read("LE medium", 0xF1E2D3, b(0xD3, 0xE2, 0xF1), PacketBuffer::readMediumI, PacketBuffer::readMedium3, PacketBuffer::readMediumH),
            read("middle-high-low medium", 0xF1E2D3, b(0xE2, 0xF1, 0xD3), PacketBuffer::readMediumM, PacketBuffer::readMediumL),
            read("BE int", 0xF1E2D3C4, b(0xF1, 0xE2, 0xD3, 0xC4), x -> x.readIntD(0), PacketBuffer::readIntB),
            read("int 8-15, 0-7, 24-31, 16-23", 0xF1E2D3C4, b(0xD3, 0xC4, 0xF1, 0xE2), x -> x.readIntC(0), PacketBuffer::readIntE),
            read("LE int", 0xF1E2D3C4, b(0xC4, 0xD3, 0xE2, 0xF1), x -> x.readIntFn(0), PacketBuffer::readIntF, PacketBuffer::readIntI),
            read("int 16-23, 24-31, 0-7, 8-15", 0xF1E2D3C4, b(0xE2, 0xF1, 0xC4, 0xD3), x -> x.readIntG(0), PacketBuffer::readIntJ),
            read("long", 0xF1E2D3C4B5A69788L, b(0xF1, 0xE2, 0xD3, 0xC4, 0xB5, 0xA6, 0x97, 0x88), x -> PacketBuffer.readLong(x, 0),
                x -> x.readLongInstance(0)),
            read("varint, high group first", 38402, b(0x82, 0xAC, 0x02), PacketBuffer::readVarInt2, PacketBuffer::readVarInt,
                PacketBuffer::readVarIntReverse),
            read("varint, low group first", 300, b(0xAC, 0x02), PacketBuffer::readVarInt4, PacketBuffer::readVarInt3),
            read("zig-zag varint", -150, b(0xAB, 0x02), x -> PacketBuffer.readZigZag(x, 0), x -> x.readZigZagA(0)),
            read("signed smart", -16384, b(0x80, 0x00), x -> x.readOffsetSmart(0), PacketBuffer::readOffsetSmartA),
            read("minus-one smart", 199, b(0x80, 0xC8), PacketBuffer::readSmartMinusOneE, PacketBuffer::readSmartMinusOneF,
                PacketBuffer::readSmartMinusOneI, x -> x.readUnsignedSmartMinusOne(0)),
            read("big smart", Integer.MAX_VALUE, b(0xFF, 0xFF, 0xFF, 0xFF), PacketBuffer::readBigSmart, PacketBuffer::readBigSmartB),
            read("big smart or -1, 2 bytes", -1, b(0x7F, 0xFF), x -> PacketBuffer.readSmartOrNeg(x, 0), PacketBuffer::readBigSmartC,
                PacketBuffer::readSmartOrNegC, x -> x.readSmartOrNegB(0)),
            read("big smart or -1, 4 bytes", Integer.MAX_VALUE, b(0xFF, 0xFF, 0xFF, 0xFF), x -> PacketBuffer.readSmartOrNeg(x, 0),
                PacketBuffer::readBigSmartC, PacketBuffer::readSmartOrNegC, x -> x.readSmartOrNegB(0)),
            read("NUL-terminated", text, b(0x48, 0xE9, 0x80, 0), PacketBuffer::readCStringB, PacketBuffer::readCStringD),
            read("marker, NUL-terminated", text, b(0, 0x48, 0xE9, 0x80, 0), x -> x.readCString(0), PacketBuffer::readCStringE),
            read("block, reversed", "[3, 2, 1]", b(1, 2, 3), x -> reversed(d -> x.readBytesReversed(d, 0, 3, (byte) 0)),
                x -> reversed(d -> x.readBytesReverse(d, 0, 3)), x -> reversed(d -> x.readBytesReverseB(d, 0, 3))));
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("readers")
    void readersAgreeWithTheirTwin(String group, Object expected, int[] bytes, List<Function<PacketBuffer, Object>> twins) {
        // The data goes in at index 1 after a zero, to match the cursor of 1 set below.
        int[] padded = new int[bytes.length + 1];
        System.arraycopy(bytes, 0, padded, 1, bytes.length);
        for (Function<PacketBuffer, Object> twin : twins) {
            // Each twin gets a fresh buffer, so no cursor or byte left by one twin affects the
            // next.
            PacketBuffer buffer = buffer(padded);
            buffer.offset = 1;
            assertEquals(plain(expected), plain(twin.apply(buffer)), group);
            // The cursor must end just past the data, for example 1 + 2 = 3 for a short; a reader
            // that consumes too few or too many bytes fails, and string readers must consume the
            // terminator.
            assertEquals(padded.length, buffer.offset, group);
        }
    }

    /**
     * Packs writer cases in the order writersAgreeWithTheirTwin takes them.
     */
    @SafeVarargs
    static Arguments write(String group, String expected, Consumer<PacketBuffer>... twins) {
        return Arguments.of(group, expected, List.of(twins));
    }

    /** Sets the cursor past a 4-byte body and back-patches its length 3. */
    static Consumer<PacketBuffer> patch(Consumer<PacketBuffer> write) {
        return x -> {
            // This overrides the preset cursor of 1. With value 3 and the cursor at 8, a
            // back-patch of width w lands at 8 - 3 - w, so its last byte is index 4: a byte at 4,
            // a short at 3 and 4, an int at 1 to 4. The cursor stays at 8.
            x.offset = 8;
            write.accept(x);
        };
    }

    static Stream<Arguments> writers() {
        // Both appended-buffer twins share this source, and its cursor of 3 marks the bytes 07 08
        // 09 that each is expected to append.
        PacketBuffer other = buffer(7, 8, 9);
        other.offset = 3;
        // Worked cases: 0x7F112233445566 keeps its low 48 bits, 11 22 33 44 55 66, dropping 7F;
        // "Hé" gives 00 48 E9 00 with marker and terminator; 300 with the low group first is AC
        // 02.
        return Stream.of(
            write("byte 128-v", "7B", x -> x.writeByteComplementD(5), x -> x.writeByteComplementB(5), x -> x.writeByteComplementC(5)),
            write("negated byte", "FB", x -> x.writeNegByte2(5), x -> x.writeNegByteC(5)),
            write("BE short, low +128", "12 B4", x -> PacketBuffer.writeShortCp(x, 0x1234, 0), x -> PacketBuffer.writeShortB(x, 0x1234),
                x -> x.writeShortCE(0x1234)),
            write("BE short", "12 34", x -> x.writeShortBE(0x1234), x -> x.writeShortC(0x1234)),
            write("LE short", "34 12", x -> x.writeShortLE(0x1234), x -> x.writeShortLE2(0x1234), x -> x.writeShortLED(0x1234)),
            write("BE medium", "11 22 33", x -> x.writeMediumBE(0x112233), x -> PacketBuffer.writeMediumBEStatic(x, 0x112233)),
            write("middle-high-low medium", "22 11 33", x -> x.writeMediumAlt(0x112233, (byte) 0), x -> x.writeMediumE(0x112233)),
            write("BE int", "11 22 33 44", x -> x.writeInt(0x11223344), x -> PacketBuffer.writeIntV2(x, 0x11223344), x -> x.writeIntB(0x11223344)),
            write("int 8-15, 0-7, 24-31, 16-23", "33 44 11 22", x -> x.writeIntE(0x11223344), x -> PacketBuffer.writeIntLEPairC(x, 0x11223344)),
            write("low 48 bits", "11 22 33 44 55 66", x -> x.writeLongB(0x7F112233445566L), x -> x.writeLongD(0x7F112233445566L),
                x -> x.writeLongG(0x7F112233445566L)),
            write("varint, low group first", "AC 02", x -> x.writeVarIntB(300), x -> x.writeVarIntA(300)),
            write("marker, NUL-terminated", "00 48 E9 00", x -> x.writeCStringE("H\u00e9", 0), x -> x.writeCStringC("H\u00e9"),
                x -> x.writeCStringD("H\u00e9")),
            write("appended buffer", "07 08 09", x -> x.writeBufferB(other), x -> x.writeBuffer(other)),
            write("back-patched byte", "00 00 00 03 00 00 00", patch(x -> PacketBuffer.writeByteLow(x, 3)), patch(x -> x.writeByteChecked(3))),
            write("back-patched short", "00 00 00 03 00 00 00", patch(x -> x.writeShortAtOffset(3, (byte) 2)),
                patch(x -> PacketBuffer.writeShortAtStatic(x, 3))),
            write("back-patched int", "00 00 00 03 00 00 00", patch(x -> x.writeIntBack(3)), patch(x -> x.writeIntBackC(3)),
                patch(x -> PacketBuffer.writeIntBackStatic(x, 3))));
    }

    /**
     * Each writer starts on a fresh zeroed buffer with the cursor at 1, so the untouched byte 0
     * shows as the leading 00 in the expected hex.
     */
    @ParameterizedTest(name = "{0}")
    @MethodSource("writers")
    void writersAgreeWithTheirTwin(String group, String expected, List<Consumer<PacketBuffer>> twins) {
        for (Consumer<PacketBuffer> twin : twins) {
            PacketBuffer buffer = buffer();
            buffer.offset = 1;
            twin.accept(buffer);
            assertEquals("00 " + expected, hex(buffer), group);
        }
    }

    @Test
    void crcTwinsAgree() {
        byte[] digits = "123456789".getBytes();
        // crc32Bytes must give the same standard check value for 123456789 as crc32Plain.
        assertEquals(0xCBF43926, PacketBuffer.crc32Bytes(digits, 9));
        List<Function<PacketBuffer, Object>> appenders = List.of(x -> x.crc32Of(0), x -> PacketBuffer.crc32Range2(x, 0));
        List<Function<PacketBuffer, Object>> checkers = List.of(PacketBuffer::checkCrcA, PacketBuffer::checkCrcD);
        // Appenders and checkers pair up by index; each checker must accept what its appender
        // wrote and leave the cursor at 13.
        for (int i = 0; i < appenders.size(); i++) {
            PacketBuffer buffer = buffer();
            buffer.writeBytes(digits, 0, 9, -1187258379);
            assertEquals(0xCBF43926, appenders.get(i).apply(buffer));
            assertEquals("31 32 33 34 35 36 37 38 39 CB F4 39 26", hex(buffer));
            assertEquals(true, checkers.get(i).apply(buffer));
            assertEquals(13, buffer.offset);
        }
    }

    @Test
    void xteaAndRsaTwinsAgree() {
        // The ranges run from 1 to 9 over the same eight letters, with a zero before them; byte 0
        // must stay 00 and the block must match the 0-to-8 result, so start and end are indexes
        // into the payload.
        List<Consumer<PacketBuffer>> ranges = List.of(x -> x.xteaEncryptRange3(KEY, 1, 9), x -> PacketBuffer.xteaEncrypt(x, KEY, 1, 9),
            x -> x.xteaEncryptRange2(KEY, 1, 9), x -> x.xteaEncryptRange5(KEY, 1, 9));
        for (Consumer<PacketBuffer> range : ranges) {
            PacketBuffer buffer = buffer(0, 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H');
            buffer.offset = 9;
            range.accept(buffer);
            assertEquals("00 49 7D F3 D0 72 61 2C B5", hex(buffer));
        }
        // With the cursor at 8, the whole-buffer forms must give the same block.
        List<Consumer<PacketBuffer>> wholes = List.of(x -> x.xteaEncryptAll3(KEY), x -> x.xteaEncryptAll6(KEY));
        for (Consumer<PacketBuffer> whole : wholes) {
            PacketBuffer buffer = buffer('A', 'B', 'C', 'D', 'E', 'F', 'G', 'H');
            buffer.offset = 8;
            whole.accept(buffer);
            assertEquals("49 7D F3 D0 72 61 2C B5", hex(buffer));
        }
        // These RSA twins take no flag argument and must give the same 00 01 08 as encryptRsa with
        // 3 and 33.
        for (Consumer<PacketBuffer> rsa : List.<Consumer<PacketBuffer>>of(x -> x.encryptRsaC(BigInteger.valueOf(3), BigInteger.valueOf(33)),
                x -> x.encryptRsaB(BigInteger.valueOf(3), BigInteger.valueOf(33)))) {
            PacketBuffer buffer = buffer(2);
            buffer.offset = 1;
            rsa.accept(buffer);
            assertEquals("00 01 08", hex(buffer));
        }
    }
}
