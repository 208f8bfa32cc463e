/*
 * Holds a byte array and a cursor, and reads and writes values in many layouts: fixed-width
 * integers in several byte orders, bytes biased by 128 or negated, 1/2/4-byte "smart" forms,
 * varints, zig-zag values and terminated or length-prefixed strings. It also computes CRC-32
 * checksums, XTEA-encrypts or decrypts 8-byte blocks and applies an RSA modPow, all over the
 * buffer's own bytes. The sequential readers and writers use payload at offset and then advance
 * offset by the bytes they handle, so both sides of a message must call matching methods in the
 * same order. Apart from the string readers' length check, nothing checks capacity, and the
 * try-wrapped methods pass failures through ErrorWrapper.wrap. The CRC, whole-buffer XTEA, RSA and
 * writeBuffer methods treat offset as the end of written data, and the back-fill writers store a
 * length into bytes already written before offset. Many methods take a guard argument whose
 * particular values make them throw, return early or skip work.
 */
package unnamed;

import java.math.BigInteger;
import javax.net.ssl.SSLSession;

public class PacketBuffer extends Node {
  /**
   * Filled once by the static initializer with 256 entries, one per byte value; the field is
   * static, so every PacketBuffer shares the same array.
   */
  public static long[] crc64Table;
  /**
   * Shared by every CRC method here: each update step crc >>> 8 ^ crc32Table[(crc ^ b) & 255]
   * indexes it with the low byte of crc xored with one data byte, and the & 255 removes the sign
   * extension of negative bytes so the index stays in 0..255.
   */
  static int[] crc32Table;
  public static final int MAX_SIZE = 30000;
  /**
   * Cursor into payload. After a run of writes it equals the number of bytes written, and during
   * reads it points at the first unread byte. The CRC, whole-buffer XTEA, RSA and writeBuffer
   * methods read it as the end of the data, so it must not be moved between writing and calling
   * them.
   */
  public int offset;
  /**
   * Backing array, set by the constructors and the initBuffer methods. The release methods set it
   * to null, and any read or write then throws NullPointerException until one of the initBuffer
   * methods assigns a new array.
   */
  public byte[] payload;

  // Lookup tables for the reflected CRC-32 and CRC-64 polynomials.
  static {
    // Entry i is the 32-bit remainder of byte value i after eight bit steps, so the CRC loops can
    // process a whole byte with one lookup instead of eight shift-and-xor steps.
    crc32Table = new int[256];

    int index;
    for (index = 0; index < 256; ++index) {
      int crc = index;

      for (int bit = 0; bit < 8; ++bit) {
        // In the reflected form the low bit decides whether the polynomial is xored in after the
        // shift. >>> feeds zeros in from the top, where >> would copy the sign bit of negative
        // intermediate values and give different entries.
        if (1 == (crc & 1)) {
          crc = crc >>> 1 ^ -306674912;
        } else {
          crc >>>= 1;
        }
      }

      crc32Table[index] = crc;
    }

    // The 64-bit table follows the same steps in long arithmetic; the long cast of index and the
    // 1L mask keep every step 64 bits wide.
    crc64Table = new long[256];

    for (index = 0; index < 256; ++index) {
      long crc = (long)index;

      for (int bit = 0; bit < 8; ++bit) {
        if (1L == (crc & 1L)) {
          crc = crc >>> 1 ^ -3932672073523589310L;
        } else {
          crc >>>= 1;
        }
      }

      crc64Table[index] = crc;
    }

  }

  /**
   * Reads two bytes, high byte first, subtracting 128 from the low byte before masking, and
   * sign-extends 16 bits. 01 85 gives (1 << 8) + (0x85 - 128) = 261; FF 80 gives 65280 + 0, which
   * exceeds 32767 and becomes -256. writeShortB writes this layout.
   */
  public int readShort() {
    // The cursor advances first and the bytes are indexed back from the new offset, so it ends
    // past both bytes whichever order the expression reads them in.
    this.offset += 2;
    int value = ((this.payload[this.offset - 2] & 255) << 8) + (this.payload[this.offset - 1] - 128 & 255);
    if (value > 32767) {
      value -= 65536;
    }

    return value;
  }

  /**
   * Encrypts in place every whole 8-byte block of payload[start, end), reading each block as two
   * big-endian ints and writing it back over itself after 32 rounds under the 4-int key. (end -
   * start) / 8 rounds down, so for start 0 and end 20 only bytes 0..15 change and the last 4 stay
   * plain. offset is saved and restored, so the caller's cursor does not move.
   */
  public static void xteaEncrypt(PacketBuffer buffer, int[] key, int start, int end) {
    int savedOffset = buffer.offset;
    buffer.offset = start;
    int blockCount = (end - start) / 8;

    for (int block = 0; block < blockCount; ++block) {
      int v0 = buffer.readIntD(-969659419);
      int v1 = buffer.readIntD(1001131191);
      int sum = 0;
      // delta is the standard XTEA round constant; sum grows by it once per round, and its value
      // after 32 rounds is the starting sum the decrypt methods count down from.
      int delta = -1640531527;

      int rounds;
      // The update clause runs after the body, so each round changes v0 using key[sum & 3], then
      // advances sum, then changes v1 using key[(sum >>> 11) & 3] with the new sum. Moving the v1
      // step ahead of sum += delta would give ciphertext that the decrypt methods could not
      // invert.
      for (rounds = 32; rounds-- > 0; v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ key[sum >>> 11 & 3] + sum) {
        v0 += v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum & 3] + sum;
        sum += delta;
      }

      // The two readIntD calls moved the cursor 8 bytes past the block; stepping back lets
      // writeIntBE overwrite those same 8 bytes and leaves the cursor at the next block.
      buffer.offset -= 8;
      writeIntBE(buffer, v0, 739801132);
      writeIntBE(buffer, v1, 1186797364);
    }

    buffer.offset = savedOffset;
  }

  /**
   * Starts with no payload, so initBufferB's release step has nothing to recycle. It then stores
   * the array Position.acquireBuffer returns for size and allowLarger and sets the cursor to 0.
   */
  public PacketBuffer(int size, boolean allowLarger) {
    initBufferB(this, size, allowLarger, 1962716857);
  }

  /**
   * Reads a big-endian 64-bit value as two big-endian ints, high half first. Each half is masked
   * with 4294967295L because casting a negative int to long sign-extends; without the mask, a low
   * half of -1 would set all 64 bits. A high half of 1 and a low half of -1 give 0x1_FFFF_FFFF =
   * 8589934591.
   */
  public static long readLong(PacketBuffer buffer, int guard) {
    if (buffer == null) {
      return buffer.readLongInstance(guard);
    } else {
      try {
        long high = (long)buffer.readIntD(-271104735) & 4294967295L;
        return (long)buffer.readIntD(1047481720) & 4294967295L | high << 32;
      } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "xa.dv(" + ')');
      }
    }
  }

  /**
   * Reads one byte and returns its negation as 0..255: a stored 0xFB (-5) gives 5, and a stored 0
   * gives 0. writeNegByte produces this form.
   */
  public static int readNegByte(PacketBuffer buffer, int guard) {
    if (buffer == null) {
      buffer.readNegByteC(guard);
    }

    try {
      ++buffer.offset;
      // By precedence this is (0 - b) & 255; the mask turns the negated int into an unsigned byte
      // value.
      return 0 - buffer.payload[buffer.offset - 1] & 255;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.ek(" + ')');
    }
  }

  /**
   * Writes an int in 1 to 5 bytes, most significant 7-bit group first, with bit 7 set on every
   * byte except the last. 300 has bits above bit 6 but none above bit 13, so it writes (300 >>> 7)
   * | 128 = 0x82 and then 300 & 127 = 0x2C. Each nested test adds one leading byte, and a negative
   * value passes all four tests and takes 5 bytes. A guard of 1 throws IllegalStateException as
   * soon as the value needs a second byte.
   */
  public void writeVarInt(int value, byte guard) {
    try {
      if ((value & -128) != 0) {
        if (guard == 1) {
          throw new IllegalStateException();
        }

        if (0 != (value & -16384)) {
          if (guard == 1) {
            throw new IllegalStateException();
          }

          if ((value & -2097152) != 0) {
            if (guard == 1) {
              throw new IllegalStateException();
            }

            if ((value & -268435456) != 0) {
              // writeByteStatic casts to byte and keeps only the low 8 bits of the shifted value:
              // the | 128 sets the continuation bit, and the cast drops the higher bits. For
              // 0x10000000 this leading byte is 0x81.
              writeByteStatic(this, value >>> 28 | 128, (short)-5741);
            }

            writeByteStatic(this, value >>> 21 | 128, (short)-13248);
          }

          writeByteStatic(this, value >>> 14 | 128, (short)-10888);
        }

        writeByteStatic(this, value >>> 7 | 128, (short)-27940);
      }

      // The last group is written with bit 7 clear, and that clear bit is what ends the loops in
      // readVarInt and readVarIntChecked.
      writeByteStatic(this, value & 127, (short)-31073);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.cq(" + ')');
    }
  }

  /**
   * Undoes xteaEncrypt on the whole 8-byte blocks of payload[start, end) and restores offset
   * afterwards. A guard of -1 throws IllegalStateException before the first block, so when there
   * is at least one block nothing is decrypted.
   */
  public void xteaDecrypt(int[] key, int start, int end, byte guard) {
    try {
      int savedOffset = this.offset;
      this.offset = start;
      int blockCount = (end - start) / 8;

      for (int block = 0; block < blockCount; ++block) {
        if (guard == -1) {
          throw new IllegalStateException();
        }

        int v0 = this.readIntD(1157922360);
        int v1 = this.readIntD(933578929);
        // The starting sum is 32 * delta wrapped to 32 bits: 1640531527 * 32 = 52497008864, and
        // -52497008864 mod 2^32 is -957401312, the value sum reaches after the 32 encryption
        // rounds.
        int sum = -957401312;
        int delta = -1640531527;

        int rounds;
        // Rounds run in reverse: v1 is undone with the current sum and key[(sum >>> 11) & 3], sum
        // steps back, and then the update clause undoes v0 with key[sum & 3]. Doing the v0 step
        // first would not invert the cipher.
        for (rounds = 32; rounds-- > 0; v0 -= v1 + (v1 << 4 ^ v1 >>> 5) ^ sum + key[sum & 3]) {
          if (guard == -1) {
            return;
          }

          v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum;
          sum -= delta;
        }

        this.offset -= 8;
        writeIntBE(this, v0, 1956324091);
        writeIntBE(this, v1, 1175668483);
      }

      this.offset = savedOffset;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.dk(" + ')');
    }
  }

  /**
   * Writes the low 24 bits, high byte first: 0x123456 becomes 12 34 56, and bits 24 to 31 are
   * dropped. readMedium, readMediumC, readMediumG and readMediumP read it back.
   */
  public void writeMedium(int value, int guard) {
    try {
      ++this.offset;
      this.payload[this.offset - 1] = (byte)(value >> 16);
      ++this.offset;
      this.payload[this.offset - 1] = (byte)(value >> 8);
      ++this.offset;
      this.payload[this.offset - 1] = (byte)value;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.cm(" + ')');
    }
  }

  /**
   * Writes all 64 bits, high byte first. Each shift runs on the long before the int cast, so the
   * cast keeps only the low 8 bits of the already shifted value. readLong and readLongInstance
   * read this layout.
   */
  public void writeLong(long value) {
    try {
      ++this.offset;
      this.payload[this.offset - 1] = (byte)((int)(value >> 56));
      ++this.offset;
      this.payload[this.offset - 1] = (byte)((int)(value >> 48));
      ++this.offset;
      this.payload[this.offset - 1] = (byte)((int)(value >> 40));
      ++this.offset;
      this.payload[this.offset - 1] = (byte)((int)(value >> 32));
      ++this.offset;
      this.payload[this.offset - 1] = (byte)((int)(value >> 24));
      ++this.offset;
      this.payload[this.offset - 1] = (byte)((int)(value >> 16));
      ++this.offset;
      this.payload[this.offset - 1] = (byte)((int)(value >> 8));
      ++this.offset;
      this.payload[this.offset - 1] = (byte)((int)value);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.cc(" + ')');
    }
  }

  /**
   * Writes one byte: 1 for true, 0 for false. For true, a guard of 0 or less throws
   * IllegalStateException and nothing is written; false ignores the guard.
   */
  public void writeBoolean(boolean value, byte guard) {
    try {
      int encoded;
      if (value) {
        if (guard <= 0) {
          throw new IllegalStateException();
        }

        encoded = 1;
      } else {
        encoded = 0;
      }

      writeByteStatic(this, encoded, (short)-10030);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.cs(" + ')');
    }
  }

  /**
   * Writes text through TextEncoder, then a 0 terminator. A string containing a NUL char
   * is refused with IllegalArgumentException, because a reader would stop at it. payload needs
   * room for the encoded bytes plus one.
   */
  public void writeCString(String text, int guard) {
    try {
      if (text.indexOf(0) >= 0) {
        throw new IllegalArgumentException("");
      } else {
        // TextEncoder.encode writes from payload[offset], and its return value is added to offset,
        // so the terminator goes right after the bytes it reports.
        this.offset += TextEncoder.encode(text, 0, text.length(), this.payload, this.offset, 1648591361);
        ++this.offset;
        this.payload[this.offset - 1] = 0;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.cn(" + ')');
    }
  }

  /**
   * Writes the low 16 bits, low byte first: 0x1234 becomes 34 12. readShortB, readUnsignedShortB
   * and the other little-endian short readers read it back.
   */
  public void writeShortLE(int value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)value;
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 8);
  }

  /**
   * Writes the int in byte order 8-15, 0-7, 24-31, 16-23: the low 16-bit half first and the high
   * half second, each half high byte first. 0x11223344 becomes 33 44 11 22, which readIntC and
   * readIntE read back.
   */
  public static void writeIntLEPairC(PacketBuffer buffer, int value) {
    buffer.offset += 1;
    buffer.payload[buffer.offset - 1] = (byte)(value >> 8);
    ++buffer.offset;
    buffer.payload[buffer.offset - 1] = (byte)value;
    ++buffer.offset;
    buffer.payload[buffer.offset - 1] = (byte)(value >> 24);
    ++buffer.offset;
    buffer.payload[buffer.offset - 1] = (byte)(value >> 16);
  }

  /**
   * Writes a 0 marker byte, then the count from StringSizer.byteLength as a writeVarInt varint,
   * then the text bytes, advancing by what StringWriter.write returns. readString and its variants
   * expect this marker, length and bytes layout; the guard is not read.
   */
  public void writeStringCp1252(CharSequence text, int guard) {
    try {
      int length = StringSizer.byteLength(text, (byte)67);
      ++this.offset;
      this.payload[this.offset - 1] = 0;
      // Guard 3 is not 1, the value at which writeVarInt throws, so a length of any size is
      // written.
      this.writeVarInt(length, (byte)3);
      this.offset += StringWriter.write(this.payload, this.offset, text, -2056260639);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.cx(" + ')');
    }
  }

  /**
   * Looks at payload[offset] without consuming it. A negative byte, meaning bit 7 is set, selects
   * a 4-byte big-endian read with bit 31 cleared; otherwise two bytes are read unsigned. 80 00 01
   * 00 gives 256 and 12 34 gives 4660. The 2-byte form therefore carries only 0..32767.
   */
  public int readBigSmart() {
    return this.payload[this.offset] < 0 ? this.readIntD(-670222356) & Integer.MAX_VALUE : this.readUnsignedShort((byte)5);
  }

  /**
   * Reads two bytes, low byte first, subtracting 128 from the low byte, and sign-extends. 85 01
   * gives 5 + 256 = 261; 80 80 gives 0 + 32768, which becomes -32768. writeShortA writes this
   * layout.
   */
  public static int readShortA(PacketBuffer buffer) {
    if (buffer == null) {
      buffer.readByteComplementE();
    }

    buffer.offset += 2;
    int value = (buffer.payload[buffer.offset - 2] - 128 & 255) + ((buffer.payload[buffer.offset - 1] & 255) << 8);
    if (value > 32767) {
      value -= 65536;
    }

    return value;
  }

  /**
   * Same big-endian 24-bit layout as writeMedium: 0x0A0B0C is written as 0A 0B 0C.
   */
  public void writeMediumBE(int value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 16);
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 8);
    ++this.offset;
    this.payload[this.offset - 1] = (byte)value;
  }

  /**
   * Writes the low 16 bits, high byte first; the guard is not read. Bits above 15 are dropped, so
   * 65536 is written as 00 00 and 65537 as 00 01.
   */
  public void writeShort(int value, int guard) {
    try {
      ++this.offset;
      this.payload[this.offset - 1] = (byte)(value >> 8);
      ++this.offset;
      this.payload[this.offset - 1] = (byte)value;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.ct(" + ')');
    }
  }

  /**
   * Writes 0..127 as one byte and 128..32767 as two bytes with 32768 added, so bit 7 of the first
   * byte tells the reader which form follows. 200 becomes 200 + 32768 = 0x80C8, written as 80 C8,
   * and readUnsignedSmart returns 0x80C8 - 32768 = 200. Negative values and values of 32768 or
   * more throw IllegalArgumentException. A guard of 0 or less returns without writing for any
   * non-negative value.
   */
  public void writeSmart(int value, byte guard) {
    try {
      if (value >= 0 && value < 128) {
        if (guard <= 0) {
          return;
        }

        writeByteStatic(this, value, (short)-23477);
      } else {
        if (value >= 0) {
          if (guard <= 0) {
            return;
          }

          if (value < 32768) {
            if (guard <= 0) {
              throw new IllegalStateException();
            }

            this.writeShort(value + 32768, -1669094569);
            return;
          }
        }

        throw new IllegalArgumentException();
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.cf(" + ')');
    }
  }

  /**
   * Computes the CRC-32 of payload[start, offset): it starts from all ones, makes one table lookup
   * per byte and complements the result. It appends the result as 4 big-endian bytes and returns
   * it. An empty range leaves crc at -1, so 0 is appended and returned. The checkCrc methods
   * always check from index 0, so they verify this only when start was 0.
   */
  public int crc32(int start) {
    byte[] data = this.payload;
    int end = this.offset;
    int crc = -1;

    for (int index = start; index < end; ++index) {
      // The & 255 applies after the xor, so the sign extension of a negative data byte cannot push
      // the table index outside 0..255.
      crc = crc >>> 8 ^ crc32Table[(crc ^ data[index]) & 255];
    }

    int result = ~crc;
    // Appending moves offset by 4 and puts the checksum right after the data it covers, which is
    // where the checkCrc methods look for it.
    writeIntBE(this, result, 577811445);
    return result;
  }

  /**
   * Reads the layout writeStringCp1252 writes: a 0 marker, a varint length and that many bytes,
   * decoded by TextDecoder.decodeBytes. A non-zero marker, or a length that reaches past the end
   * of payload, throws IllegalStateException. For a guard of 1800859672 or more the exception has
   * no message; otherwise its message is empty. The marker is consumed before the test, so even a
   * failed read moves offset.
   */
  public static String readString(PacketBuffer buffer, int guard) {
    if (buffer == null) {
      buffer.readStringF(guard);
    }

    try {
      ++buffer.offset;
      if (0 != buffer.payload[buffer.offset - 1]) {
        if (guard >= 1800859672) {
          throw new IllegalStateException();
        } else {
          throw new IllegalStateException("");
        }
      } else {
        int length = buffer.readVarIntChecked(1493126422);
        // The length is compared with the array end before decoding, so a length larger than the
        // bytes left throws IllegalStateException instead of reading out of range.
        if (length + buffer.offset > buffer.payload.length) {
          if (guard >= 1800859672) {
            throw new IllegalStateException();
          } else {
            throw new IllegalStateException("");
          }
        } else {
          String text = TextDecoder.decodeBytes(buffer.payload, buffer.offset, length, 1895064943);
          // The cursor skips the text only after decoding and ends on the byte after the string.
          buffer.offset += length;
          return text;
        }
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.dh(" + ')');
    }
  }

  /**
   * Reads 24 bits, low byte first, and sign-extends: FF FF FF gives 16777215, which is above
   * 8388607, so 16777215 - 16777216 = -1.
   */
  public int readMediumSigned() {
    this.offset += 3;
    int value = ((this.payload[this.offset - 1] & 255) << 16) + ((this.payload[this.offset - 2] & 255) << 8) + (this.payload[this.offset - 3] & 255);
    if (value > 8388607) {
      value -= 16777216;
    }

    return value;
  }

  /**
   * Returns the backing array itself, not a copy, so changes made through the returned reference
   * appear in this buffer.
   */
  public byte[] getPayload() {
    return this.payload;
  }

  /**
   * Returns the next byte as a signed value in -128..127; the guard is not read.
   */
  public byte readByte(byte guard) {
    try {
      ++this.offset;
      return this.payload[this.offset - 1];
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.cj(" + ')');
    }
  }

  /**
   * Reads two bytes, high byte first, as 0..65535. The smart readers use it for their 2-byte form
   * and subtract their bias from its result.
   */
  public int readUnsignedShort(byte guard) {
    try {
      this.offset += 2;
      return (this.payload[this.offset - 1] & 255) + ((this.payload[this.offset - 2] & 255) << 8);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.ca(" + ')');
    }
  }

  /**
   * Copies length bytes from the cursor into bytes[start, start + length) and advances offset by
   * length; a length of 0 copies nothing.
   */
  public void readBytes(byte[] bytes, int start, int length) {
    for (int index = start; index < length + start; ++index) {
      ++this.offset;
      bytes[index] = this.payload[this.offset - 1];
    }

  }

  /**
   * Same marker, varint length and text layout as writeStringCp1252, as a static call on buffer.
   */
  public static void writeStringStatic(PacketBuffer buffer, CharSequence text) {
    if (buffer == null) {
      buffer.readByteC();
    }

    int length = StringSizer.byteLength(text, (byte)126);
    ++buffer.offset;
    buffer.payload[buffer.offset - 1] = 0;
    buffer.writeVarInt(length, (byte)36);
    buffer.offset += StringWriter.write(buffer.payload, buffer.offset, text, -2133206775);
  }

  /**
   * Reads 24 bits, high byte first, as 0..16777215: 12 34 56 gives 0x123456.
   */
  public int readMedium(int guard) {
    try {
      this.offset += 3;
      return (this.payload[this.offset - 1] & 255) + ((this.payload[this.offset - 3] & 255) << 16) + ((this.payload[this.offset - 2] & 255) << 8);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.dd(" + ')');
    }
  }

  /**
   * Back-fills a 4-byte big-endian value into the four bytes that end value bytes before offset,
   * without moving offset. It stores a body length into a 4-byte slot reserved in front of the
   * body. With offset 20 and value 10 it writes payload[6..9], the four bytes just before the body
   * at 10..19. A negative value throws IllegalArgumentException, and a value above offset - 4
   * indexes below 0 and throws ArrayIndexOutOfBoundsException.
   */
  public void writeIntBack(int value) {
    if (value < 0) {
      throw new IllegalArgumentException();
    } else {
      this.payload[this.offset - value - 4] = (byte)(value >> 24);
      this.payload[this.offset - value - 3] = (byte)(value >> 16);
      this.payload[this.offset - value - 2] = (byte)(value >> 8);
      this.payload[this.offset - value - 1] = (byte)value;
    }
  }

  /**
   * Delegates to writeCString, which writes the text and a 0 terminator with no leading marker;
   * readCStringB, readCStringC and readCStringD read that layout.
   */
  public void writeString(String text) {
    this.writeCString(text, 998990159);
  }

  /**
   * Reads one byte and returns 128 minus it as 0..255: a stored 0x7B (123) gives 5, and a stored
   * 0x80 gives 0. writeByteComplement produces this form.
   */
  public int readByteComplement() {
    ++this.offset;
    return 128 - this.payload[this.offset - 1] & 255;
  }

  /**
   * Reads 4 big-endian bytes and reinterprets the bits as an IEEE 754 float, so 3F 80 00 00 gives
   * 1.0f.
   */
  public float readFloat(int guard) {
    try {
      return Float.intBitsToFloat(this.readIntD(765156138));
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.df(" + ')');
    }
  }

  /**
   * Decodes the varint writeVarInt writes, highest group first. Each byte with bit 7 set, which is
   * negative as a Java byte, adds its low 7 bits and shifts left by 7, and the first non-negative
   * byte ends the value. 82 2C gives (2 << 7) | 44 = 300.
   */
  public int readVarInt() {
    this.offset += 1;
    byte current = this.payload[this.offset - 1];

    int value;
    for (value = 0; current < 0; current = this.payload[++this.offset - 1]) {
      // current is negative inside this loop, so & 127 is needed to drop the continuation bit and
      // the sign extension; shifting after each continuation byte makes room for the next group.
      value = (value | current & 127) << 7;
    }

    // The last byte is non-negative, so or-ing it adds exactly its 7 bits.
    return value | current;
  }

  /**
   * Reads a big-endian int: 11 22 33 44 gives 0x11223344. The four terms can be added in any order
   * because each fills different bits.
   */
  public int readInt() {
    this.offset += 4;
    return (this.payload[this.offset - 1] & 255) + ((this.payload[this.offset - 3] & 255) << 16) + ((this.payload[this.offset - 4] & 255) << 24) + ((this.payload[this.offset - 2] & 255) << 8);
  }

  /**
   * Expects a 0 marker byte and then text ending in a 0 terminator, the layout writeCStringC,
   * writeCStringD and writeCStringE produce. For 00 41 42 00 the marker is consumed, the scan
   * stops after the terminator three bytes later, and 2 bytes are decoded. A non-zero marker
   * throws IllegalStateException. An empty string also throws when guard is -1412272091 or less,
   * and otherwise gives "".
   */
  public String readCString(int guard) {
    try {
      if (this.payload[++this.offset - 1] != 0) {
        if (guard <= -1412272091) {
          throw new IllegalStateException();
        } else {
          throw new IllegalStateException("");
        }
      } else {
        int start = this.offset;

        // The scan has no bound of its own: without a terminator it runs off the array and throws
        // ArrayIndexOutOfBoundsException, which the catch wraps.
        while (this.payload[++this.offset - 1] != 0) {
        }

        // offset sits one past the terminator, so subtracting start and 1 leaves the text length
        // without the 0.
        int length = this.offset - start - 1;
        if (length == 0) {
          if (guard <= -1412272091) {
            throw new IllegalStateException();
          } else {
            return "";
          }
        } else {
          return TextDecoder.decodeBytes(this.payload, start, length, 1895064943);
        }
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.dt(" + ')');
    }
  }

  /**
   * Uses the same 8-15, 0-7, 24-31, 16-23 order as writeIntLEPairC; 0x11223344 is written as 33 44
   * 11 22.
   */
  public static void writeIntLEPair(PacketBuffer buffer, int value, int guard) {
    if (buffer == null) {
      buffer.writeIntLEPairB(value, value);
      return;
    }

    try {
      ++buffer.offset;
      buffer.payload[buffer.offset - 1] = (byte)(value >> 8);
      ++buffer.offset;
      buffer.payload[buffer.offset - 1] = (byte)value;
      ++buffer.offset;
      buffer.payload[buffer.offset - 1] = (byte)(value >> 24);
      ++buffer.offset;
      buffer.payload[buffer.offset - 1] = (byte)(value >> 16);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.fp(" + ')');
    }
  }

  /**
   * Reads two bytes, low byte first, and sign-extends: 00 80 gives 32768, which becomes -32768,
   * and FF 7F gives 32767.
   */
  public static int readShortSignedA(PacketBuffer buffer) {
    if (buffer == null) {
      buffer.checkCrcA();
    }

    buffer.offset += 2;
    int value = ((buffer.payload[buffer.offset - 1] & 255) << 8) + (buffer.payload[buffer.offset - 2] & 255);
    if (value > 32767) {
      value -= 65536;
    }

    return value;
  }

  /**
   * Returns the next byte minus 128 as a signed byte: a stored 0x85 gives 5, and a stored 0x00
   * gives -128.
   */
  public static byte readByteSigned(PacketBuffer buffer) {
    if (buffer == null) {
      buffer.getPayload();
    }

    return (byte)(buffer.payload[++buffer.offset - 1] - 128);
  }

  /**
   * Writes the int high byte first, the same as writeIntBE; readIntD reads it back.
   */
  public static void writeIntV2(PacketBuffer buffer, int value) {
    buffer.offset += 1;
    buffer.payload[buffer.offset - 1] = (byte)(value >> 24);
    ++buffer.offset;
    buffer.payload[buffer.offset - 1] = (byte)(value >> 16);
    ++buffer.offset;
    buffer.payload[buffer.offset - 1] = (byte)(value >> 8);
    ++buffer.offset;
    buffer.payload[buffer.offset - 1] = (byte)value;
  }

  /**
   * Looks at the first byte. Below 128, one byte is read and 64 subtracted, giving -64..63.
   * Otherwise two bytes are read and 49152 subtracted, giving -16384..16383. 40 gives 0, and 80 00
   * gives 32768 - 49152 = -16384. A guard of -1781017119 throws IllegalStateException on the
   * 1-byte path.
   */
  public int readOffsetSmart(int guard) {
    try {
      if ((this.payload[this.offset] & 255) < 128) {
        if (guard == -1781017119) {
          throw new IllegalStateException();
        }

        return readUnsignedByteI(this, -1198645761) - 64;
      } else {
        return this.readUnsignedShort((byte)5) - 49152;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.di(" + ')');
    }
  }

  /**
   * Reads writeSmart's format: a first byte below 128 is the whole value, otherwise two bytes
   * minus 32768, so the result lies in 0..32767. A guard of 117389541 throws IllegalStateException
   * on the 1-byte path.
   */
  public int readUnsignedSmart(int guard) {
    try {
      if ((this.payload[this.offset] & 255) < 128) {
        if (guard == 117389541) {
          throw new IllegalStateException();
        }

        return readUnsignedByteI(this, -1330421958);
      } else {
        return this.readUnsignedShort((byte)5) - 32768;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.dl(" + ')');
    }
  }

  /**
   * Adds up unsigned smarts: each part equal to 32767 adds 32767 and another smart follows, and
   * the first other part ends the sum. 40000 is stored as FF FF (32767) then 9C 41 (40001 - 32768
   * = 7233), giving 32767 + 7233 = 40000. A guard of 1787833001 or more throws
   * IllegalStateException once a 32767 part is seen.
   */
  public int readLargeSmart(int guard) {
    try {
      int total = 0;

      int part;
      for (part = this.readUnsignedSmart(812914525); part == 32767; part = this.readUnsignedSmart(-1844396026)) {
        if (guard >= 1787833001) {
          throw new IllegalStateException();
        }

        total += 32767;
      }

      total += part;
      return total;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.dx(" + ')');
    }
  }

  /**
   * Writes the low 16 bits, high byte first: 0x1234 becomes 12 34.
   */
  public void writeShortBE(int value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 8);
    ++this.offset;
    this.payload[this.offset - 1] = (byte)value;
  }

  /**
   * Copies length bytes from the cursor into bytes from index start onwards and advances offset by
   * length.
   */
  public void readBytesRaw(byte[] bytes, int start, int length) {
    for (int index = start; index < length + start; ++index) {
      ++this.offset;
      bytes[index] = this.payload[this.offset - 1];
    }

  }

  /**
   * Reads two bytes, low byte first, subtracting 128 from the low byte, as unsigned 0..65535.
   * writeShortA's 85 01 gives 261.
   */
  public static int readUnsignedShortA(PacketBuffer buffer, int guard) {
    if (buffer == null) {
      buffer.readUnsignedShortI(guard);
    }

    try {
      buffer.offset += 2;
      return ((buffer.payload[buffer.offset - 1] & 255) << 8) + (buffer.payload[buffer.offset - 2] - 128 & 255);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.ei(" + ')');
    }
  }

  /**
   * Returns the next byte as 0..255 through readUnsignedByteI.
   */
  public int readUnsignedByte() {
    return readUnsignedByteI(this, -11030725);
  }

  /**
   * Decodes the same varint as readVarInt. A guard of 690382148 throws IllegalStateException on
   * the first continuation byte, so with that guard only one-byte values are accepted.
   */
  public int readVarIntChecked(int guard) {
    try {
      int value = 0;

      byte current;
      for (current = this.payload[++this.offset - 1]; current < 0; current = this.payload[++this.offset - 1]) {
        if (guard == 690382148) {
          throw new IllegalStateException();
        }

        value = (value | current & 127) << 7;
      }

      return value | current;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.dm(" + ')');
    }
  }

  /**
   * Reads the opposite group order to readVarIntChecked: least significant 7 bits first, as
   * writeVarIntLoop writes them. 0xAC 0x02 gives 44 + (2 << 7) = 300. Java masks shift counts to 5
   * bits, so a sixth continuation byte folds into the low bits. A guard of 995141691 or more
   * throws after the bytes are consumed.
   */
  public int readVarIntLoop(int guard) {
    try {
      int value = 0;
      int shift = 0;

      int current;
      do {
        current = readUnsignedByteI(this, 1859328934);
        value |= (current & 127) << shift;
        shift += 7;
      } while (current > 127);

      if (guard >= 995141691) {
        throw new IllegalStateException();
      } else {
        return value;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.dp(" + ')');
    }
  }

  /**
   * Reads two bytes, low byte first, and sign-extends: 34 12 gives 0x1234, and 00 FF gives 65280,
   * which becomes -256.
   */
  public int readShortSignedB() {
    this.offset += 2;
    int value = ((this.payload[this.offset - 1] & 255) << 8) + (this.payload[this.offset - 2] & 255);
    if (value > 32767) {
      value -= 65536;
    }

    return value;
  }

  /**
   * Performs the same encryption as xteaEncrypt on this buffer. Any guard other than 73 throws
   * IllegalStateException before the first block, while a range shorter than 8 bytes returns
   * without checking the guard.
   */
  public void xteaEncryptChecked(int[] key, int start, int end, byte guard) {
    try {
      int savedOffset = this.offset;
      this.offset = start;
      int blockCount = (end - start) / 8;

      for (int block = 0; block < blockCount; ++block) {
        if (guard != 73) {
          throw new IllegalStateException();
        }

        int v0 = this.readIntD(-861814183);
        int v1 = this.readIntD(180680457);
        int sum = 0;
        int delta = -1640531527;

        int rounds;
        for (rounds = 32; rounds-- > 0; v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ key[sum >>> 11 & 3] + sum) {
          if (guard != 73) {
            throw new IllegalStateException();
          }

          v0 += v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum & 3] + sum;
          sum += delta;
        }

        this.offset -= 8;
        writeIntBE(this, v0, 385414688);
        writeIntBE(this, v1, 1721761984);
      }

      this.offset = savedOffset;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.do(" + ')');
    }
  }

  /**
   * Writes 128 minus value, the form readByteComplement undoes: 5 is stored as 123.
   */
  public static void writeByteComplement(PacketBuffer buffer, int value) {
    if (buffer == null) {
      buffer.writeByteComplementD(value);
    }

    ++buffer.offset;
    buffer.payload[buffer.offset - 1] = (byte)(128 - value);
  }

  /**
   * Decodes the same highest-group-first varint as readVarInt; 81 80 00 gives 16384.
   */
  public int readVarInt2() {
    byte current = this.payload[++this.offset - 1];

    int value;
    for (value = 0; current < 0; current = this.payload[++this.offset - 1]) {
      value = (value | current & 127) << 7;
    }

    return value | current;
  }

  /**
   * Writes the int lowest 7-bit group first, with bit 7 set on every byte except the last. 300
   * gives (300 & 127) | 128 = 0xAC and then 300 >>> 7 = 2 as 0x02. A negative value fails the >= 0
   * test until the unsigned shifts clear its sign bit, so it takes 5 bytes. A guard of -1793120611
   * or less throws IllegalStateException the first time the remaining value is non-negative.
   */
  void writeVarIntLoop(int value, int guard) {
    try {
      while (true) {
        if (value >= 0) {
          if (guard <= -1793120611) {
            throw new IllegalStateException();
          }

          if (value <= 127) {
            writeByteStatic(this, value, (short)-14891);
            return;
          }
        }

        writeByteStatic(this, value & 127 | 128, (short)-27443);
        // The unsigned shift lets a negative value lose its sign bit; >> would keep it negative,
        // and the loop would never reach the one-byte case.
        value >>>= 7;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.cv(" + ')');
    }
  }

  /**
   * Reads 3 bytes in the order 16-23, 0-7, 8-15: 12 56 34 gives 0x123456.
   */
  public static int readMediumA(PacketBuffer buffer) {
    if (buffer == null) {
      return buffer.readMediumM();
    } else {
      buffer.offset += 3;
      return ((buffer.payload[buffer.offset - 3] & 255) << 16) + ((buffer.payload[buffer.offset - 1] & 255) << 8) + (buffer.payload[buffer.offset - 2] & 255);
    }
  }

  /**
   * Uses the same 16-23, 0-7, 8-15 order as readMediumA, with sign extension above 8388607; the
   * guard is not read.
   */
  public int readMediumSignedChecked(int guard) {
    try {
      this.offset += 3;
      int value = (this.payload[this.offset - 2] & 255) + ((this.payload[this.offset - 1] & 255) << 8) + ((this.payload[this.offset - 3] & 255) << 16);
      if (value > 8388607) {
        value -= 16777216;
      }

      return value;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.eb(" + ')');
    }
  }

  /**
   * Writes the high byte and then the low byte plus 128: 261 becomes 01 85, which readShort,
   * readShortC, readShortAI and readShortI read back.
   */
  public static void writeShortB(PacketBuffer buffer, int value) {
    ++buffer.offset;
    buffer.payload[buffer.offset - 1] = (byte)(value >> 8);
    buffer.offset += 1;
    buffer.payload[buffer.offset - 1] = (byte)(128 + value);
  }

  /**
   * Treats the last 4 bytes before offset as a stored big-endian CRC-32, computes the CRC of
   * payload[0, offset - 4) and returns whether the two match. Reading the stored value moves
   * offset back to where it started. A guard of -1757695766 or more throws IllegalStateException
   * when there is data to check, or when the checksums match.
   */
  public boolean checkCrc(int guard) {
    try {
      // Stepping back first keeps the checksum out of the range being summed and leaves readIntD
      // positioned on it.
      this.offset -= 4;
      byte[] data = this.payload;
      int end = this.offset;
      int crc = -1;

      for (int index = 0; index < end; ++index) {
        if (guard >= -1757695766) {
          throw new IllegalStateException();
        }

        crc = crc >>> 8 ^ crc32Table[(crc ^ data[index]) & 255];
      }

      if (this.readIntD(-956469490) == ~crc) {
        if (guard >= -1757695766) {
          throw new IllegalStateException();
        }

        return true;
      } else {
        return false;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.ea(" + ')');
    }
  }

  /**
   * Replaces the bytes written so far with their RSA transform. payload[0, offset) is read as a
   * big-endian two's-complement BigInteger, raised to exponent mod modulus, and written back from
   * index 0 as a 2-byte big-endian length followed by the result bytes, leaving offset after them.
   * toByteArray gives the minimal two's-complement form, which can start with an extra 0 byte. A
   * plain text whose first byte has bit 7 set is read as negative. With offset 0 the BigInteger
   * constructor throws NumberFormatException.
   */
  public void encryptRsa(BigInteger exponent, BigInteger modulus, byte guard) {
    try {
      int length = this.offset;
      this.offset = 0;
      byte[] plain = new byte[length];
      // readBytesChecked copies only when its guard is not -1, and -29 lets the copy happen.
      this.readBytesChecked(plain, 0, length, (byte)-29);
      BigInteger message = new BigInteger(plain);
      byte[] encrypted = message.modPow(exponent, modulus).toByteArray();
      this.offset = 0;
      this.writeShort(encrypted.length, -2020974806);
      writeBytesStatic(this, encrypted, 0, encrypted.length, -1187258379);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.dn(" + ')');
    }
  }

  /**
   * Writes 0 minus value, so readNegByte returns the original: 5 is stored as 0xFB.
   */
  public void writeNegByte(int value, int guard) {
    try {
      ++this.offset;
      this.payload[this.offset - 1] = (byte)(0 - value);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.eq(" + ')');
    }
  }

  /**
   * Writes 128 minus value as one byte: 5 becomes 123, and 0 becomes 0x80.
   */
  public void writeByteComplementS(int value, short guard) {
    try {
      ++this.offset;
      this.payload[this.offset - 1] = (byte)(128 - value);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.es(" + ')');
    }
  }

  /**
   * Writes the low 8 bits of value at the cursor and advances by one; the varint, smart and
   * boolean writers go through it. Writing past the array end throws
   * ArrayIndexOutOfBoundsException, which is wrapped by ErrorWrapper.wrap.
   */
  public static void writeByteStatic(PacketBuffer buffer, int value, short guard) {
    if (buffer == null) {
      buffer.writeByteD(value, guard);
    }

    try {
      ++buffer.offset;
      buffer.payload[buffer.offset - 1] = (byte)value;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.cu(" + ')');
    }
  }

  /**
   * Writes the low byte plus 128 first and the high byte second: 261 becomes 85 01, which
   * readShortA and readUnsignedShortA turn back into 261.
   */
  public static void writeShortA(PacketBuffer buffer, int value, int guard) {
    if (buffer == null) {
      buffer.writeShortDE(value, value);
    } else {
      try {
        ++buffer.offset;
        buffer.payload[buffer.offset - 1] = (byte)(value + 128);
        ++buffer.offset;
        buffer.payload[buffer.offset - 1] = (byte)(value >> 8);
      } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "xa.ep(" + ')');
      }
    }
  }

  /**
   * Returns the next byte minus 128 as a signed byte, undoing writeByteEnc's plus 128: 0x85 gives
   * 5.
   */
  public byte readByteSub128(byte guard) {
    try {
      ++this.offset;
      return (byte)(this.payload[this.offset - 1] - 128);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.ej(" + ')');
    }
  }

  /**
   * Returns the next byte negated as a signed byte: a stored -5 gives 5, while -128 stays -128
   * because +128 does not fit in a byte.
   */
  public byte readNegByteSigned(int guard) {
    try {
      ++this.offset;
      return (byte)(0 - this.payload[this.offset - 1]);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.ew(" + ')');
    }
  }

  /**
   * Returns 128 minus the next byte as a signed byte: a stored 123 gives 5, and a stored 0 gives
   * 128, which wraps to -128.
   */
  public byte readByteComplementI(int guard) {
    try {
      ++this.offset;
      return (byte)(128 - this.payload[this.offset - 1]);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.em(" + ')');
    }
  }

  /**
   * Encrypts the whole 8-byte blocks of payload[0, offset) and leaves offset at the end of the
   * last block, so a 20-byte buffer ends with offset 16 and its last 4 bytes plain. A guard of
   * 13056 or less throws IllegalStateException before the first block.
   */
  public void xteaEncryptAll(int[] key, short guard) {
    try {
      // blockCount is taken before offset is reset, because offset is both the data length and the
      // cursor the block loop then uses.
      int blockCount = this.offset / 8;
      this.offset = 0;

      for (int block = 0; block < blockCount; ++block) {
        if (guard <= 13056) {
          throw new IllegalStateException();
        }

        int v0 = this.readIntD(1185292887);
        int v1 = this.readIntD(-918822391);
        int sum = 0;
        int delta = -1640531527;

        int rounds;
        for (rounds = 32; rounds-- > 0; v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum) {
          if (guard <= 13056) {
            throw new IllegalStateException();
          }

          v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
          sum += delta;
        }

        this.offset -= 8;
        writeIntBE(this, v0, 1224328099);
        writeIntBE(this, v1, 864125700);
      }

    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.ds(" + ')');
    }
  }

  /**
   * Reads the high byte and then the low byte minus 128, unsigned with no sign extension: 01 85
   * gives 261, and FF 80 gives 65280.
   */
  public int readShortAI(int guard) {
    try {
      this.offset += 2;
      return ((this.payload[this.offset - 2] & 255) << 8) + (this.payload[this.offset - 1] - 128 & 255);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.ex(" + ')');
    }
  }

  /**
   * Returns the next byte as 0..255; the & 255 turns a stored -1 into 255.
   */
  public int readUnsignedByteMask() {
    ++this.offset;
    return this.payload[this.offset - 1] & 255;
  }

  /**
   * Back-fills value as a big-endian 16-bit length into the two bytes just before the last value
   * bytes, leaving offset unchanged: offset 12 and value 10 write payload[0..1]. A value outside
   * 0..65535 throws IllegalArgumentException. A guard of 1 or less throws IllegalStateException
   * for any non-negative value, so only guards of 2 or more write.
   */
  public void writeShortAtOffset(int value, byte guard) {
    try {
      if (value >= 0) {
        if (guard <= 1) {
          throw new IllegalStateException();
        } else if (value <= 65535) {
          this.payload[this.offset - value - 2] = (byte)(value >> 8);
          this.payload[this.offset - value - 1] = (byte)value;
        } else {
          if (guard <= 1) {
            throw new IllegalStateException();
          }

          throw new IllegalArgumentException();
        }
      } else {
        throw new IllegalArgumentException();
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.cz(" + ')');
    }
  }

  /**
   * Reads the same format as readShort. Guard 1459961457 throws IllegalStateException only when
   * the result would be negative, that is, when the high byte has bit 7 set.
   */
  public int readShortSignedChecked(int guard) {
    try {
      this.offset += 2;
      int value = ((this.payload[this.offset - 2] & 255) << 8) + (this.payload[this.offset - 1] - 128 & 255);
      if (value > 32767) {
        if (guard == 1459961457) {
          throw new IllegalStateException();
        }

        value -= 65536;
      }

      return value;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.ey(" + ')');
    }
  }

  /**
   * Copies length bytes through readBytesChecked; guard 66 is not the -1 that would skip the copy.
   */
  public void readBytesPlain(byte[] bytes, int start, int length) {
    this.readBytesChecked(bytes, start, length, (byte)66);
  }

  /**
   * Reads the same low-first, low-byte-minus-128 format as readShortA and sign-extends; guard 3
   * throws IllegalStateException only for negative results.
   */
  public int readShortSub(byte guard) {
    try {
      this.offset += 2;
      int value = (this.payload[this.offset - 2] - 128 & 255) + ((this.payload[this.offset - 1] & 255) << 8);
      if (value > 32767) {
        if (guard == 3) {
          throw new IllegalStateException();
        }

        value -= 65536;
      }

      return value;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.ev(" + ')');
    }
  }

  /**
   * Byte order 8-15, 16-23, 0-7.
   */
  public void writeMediumAlt(int value, byte guard) {
    try {
      ++this.offset;
      this.payload[this.offset - 1] = (byte)(value >> 8);
      ++this.offset;
      this.payload[this.offset - 1] = (byte)(value >> 16);
      ++this.offset;
      this.payload[this.offset - 1] = (byte)value;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.ez(" + ')');
    }
  }

  /**
   * Reads 24 bits, low byte first, as 0..16777215: 56 34 12 gives 0x123456.
   */
  public int readMediumLE(byte guard) {
    try {
      this.offset += 3;
      return (this.payload[this.offset - 3] & 255) + ((this.payload[this.offset - 2] & 255) << 8) + ((this.payload[this.offset - 1] & 255) << 16);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.eh(" + ')');
    }
  }

  /**
   * Reads the 16-23, 0-7, 8-15 order of readMediumA: 12 56 34 gives 0x123456.
   */
  public int readMediumBack(byte guard) {
    try {
      this.offset += 3;
      return ((this.payload[this.offset - 3] & 255) << 16) + ((this.payload[this.offset - 1] & 255) << 8) + (this.payload[this.offset - 2] & 255);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.eo(" + ')');
    }
  }

  /**
   * Reads the 8-15, 16-23, 0-7 order that writeMediumAlt and writeMediumE write: 34 12 56 gives
   * 0x123456.
   */
  public int readMediumAlt(int guard) {
    try {
      this.offset += 3;
      return (this.payload[this.offset - 1] & 255) + ((this.payload[this.offset - 2] & 255) << 16) + ((this.payload[this.offset - 3] & 255) << 8);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.ed(" + ')');
    }
  }

  /**
   * Reads 24 bits, low byte first, and sign-extends: 00 00 80 gives 8388608, which becomes
   * -8388608.
   */
  public int readMediumSignedB(int guard) {
    try {
      this.offset += 3;
      int value = ((this.payload[this.offset - 1] & 255) << 16) + ((this.payload[this.offset - 2] & 255) << 8) + (this.payload[this.offset - 3] & 255);
      if (value > 8388607) {
        value -= 16777216;
      }

      return value;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.en(" + ')');
    }
  }

  /**
   * Writes the low 16 bits, high byte first, like writeShort: 0x00FF becomes 00 FF.
   */
  public void writeShortAlt(int value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 8);
    ++this.offset;
    this.payload[this.offset - 1] = (byte)value;
  }

  /**
   * Decodes the same highest-group-first varint as readVarInt: 82 2C gives 300, and a single 05
   * gives 5.
   */
  public int readVarIntReverse() {
    byte current = this.payload[++this.offset - 1];

    int value;
    for (value = 0; current < 0; current = this.payload[(this.offset += 1) - 1]) {
      value = (value | current & 127) << 7;
    }

    return value | current;
  }

  /**
   * Returns the next byte negated as 0..255: a stored 0xFB gives 5.
   */
  public int readNegUnsignedByte() {
    ++this.offset;
    return 0 - this.payload[this.offset - 1] & 255;
  }

  /**
   * Returns 128 minus the next byte as 0..255: a stored 123 gives 5; the guard is not read.
   */
  public int readByteComplementUnsigned(byte guard) {
    try {
      ++this.offset;
      return 128 - this.payload[this.offset - 1] & 255;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.ef(" + ')');
    }
  }

  /**
   * Returns the cursor: the number of bytes written so far, or the index of the next byte to read.
   */
  public int getOffset() {
    return this.offset;
  }

  /**
   * Reads two bytes, low byte first, as 0..65535: 34 12 gives 0x1234.
   */
  public int readUnsignedShortB() {
    this.offset += 2;
    return (this.payload[this.offset - 2] & 255) + ((this.payload[this.offset - 1] & 255) << 8);
  }

  /**
   * Copies like readBytes but subtracts 128 from each byte, undoing a per-byte plus-128 encoding:
   * 0x85 becomes 5.
   */
  public void readBytesDirectSub128(byte[] bytes, int start, int length, byte guard) {
    try {
      for (int index = start; index < start + length; ++index) {
        ++this.offset;
        bytes[index] = (byte)(this.payload[this.offset - 1] - 128);
      }

    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.fi(" + ')');
    }
  }

  /**
   * Reads an unsigned smart minus one, so the range becomes -1..32766: 00 gives -1, 05 gives 4,
   * and 80 00 gives 32768 - 32769 = -1. A guard of -872963753 or less throws IllegalStateException
   * on the 1-byte path.
   */
  public static int readSmartMinusOne(PacketBuffer buffer, int guard) {
    if (buffer == null) {
      return buffer.readUnsignedSmartMinusOne(guard);
    } else {
      try {
        if ((buffer.payload[buffer.offset] & 255) < 128) {
          if (guard <= -872963753) {
            throw new IllegalStateException();
          }

          return readUnsignedByteI(buffer, 38327145) - 1;
        } else {
          return buffer.readUnsignedShort((byte)5) - 32769;
        }
      } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "xa.dr(" + ')');
      }
    }
  }

  /**
   * Writes the int high byte first. The XTEA methods write their blocks back with it and the CRC
   * methods append checksums with it; readIntD reads it back.
   */
  public static void writeIntBE(PacketBuffer buffer, int value, int guard) {
    if (buffer == null) {
      buffer.writeIntG(value, value);
    } else {
      try {
        ++buffer.offset;
        buffer.payload[buffer.offset - 1] = (byte)(value >> 24);
        ++buffer.offset;
        buffer.payload[buffer.offset - 1] = (byte)(value >> 16);
        ++buffer.offset;
        buffer.payload[buffer.offset - 1] = (byte)(value >> 8);
        ++buffer.offset;
        buffer.payload[buffer.offset - 1] = (byte)value;
      } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "xa.cb(" + ')');
      }
    }
  }

  /**
   * Fills the destination from its end backwards: the first byte read goes to bytes[start + length
   * - 1] and the last to bytes[start], reversing the order. A guard of 47 or more throws
   * IllegalStateException before the first byte when length is positive.
   */
  public void readBytesReversed(byte[] bytes, int start, int length, byte guard) {
    try {
      for (int index = start + length - 1; index >= start; --index) {
        if (guard >= 47) {
          throw new IllegalStateException();
        }

        ++this.offset;
        bytes[index] = this.payload[this.offset - 1];
      }

    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.fs(" + ')');
    }
  }

  /**
   * Reverse copy that also subtracts 128 from each byte. Any guard other than 1425102174 returns
   * before the first byte, so nothing is read and offset does not move.
   */
  public void readBytesReversedSub(byte[] bytes, int start, int length, int guard) {
    try {
      for (int index = length + start - 1; index >= start; --index) {
        if (guard != 1425102174) {
          return;
        }

        ++this.offset;
        bytes[index] = (byte)(this.payload[this.offset - 1] - 128);
      }

    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.fg(" + ')');
    }
  }

  /**
   * Writes the low 24 bits, high byte first; 0x123456 becomes 12 34 56.
   */
  public static void writeMediumBEStatic(PacketBuffer buffer, int value) {
    ++buffer.offset;
    buffer.payload[buffer.offset - 1] = (byte)(value >> 16);
    buffer.offset += 1;
    buffer.payload[buffer.offset - 1] = (byte)(value >> 8);
    buffer.offset += 1;
    buffer.payload[buffer.offset - 1] = (byte)value;
  }

  /**
   * Passes payload to ArrayRecycler.recycle when there is one, then drops the reference. A second
   * call finds null and recycles nothing.
   */
  void release() {
    if (this.payload != null) {
      ArrayRecycler.recycle(this.payload, (byte)-65);
    }

    this.payload = null;
  }

  /**
   * Copies length bytes into bytes in reverse, the first byte read going to the highest index;
   * with length 3, payload bytes 1 2 3 end up as 3 2 1.
   */
  public void readBytesReverse(byte[] bytes, int start, int length) {
    for (int index = start + length - 1; index >= start; --index) {
      this.offset += 1;
      bytes[index] = this.payload[this.offset - 1];
    }

  }

  /**
   * Same recycle-then-null step as release.
   */
  void releaseAll() {
    if (this.payload != null) {
      ArrayRecycler.recycle(this.payload, (byte)-107);
    }

    this.payload = null;
  }

  /**
   * Reads readBigSmart's format; a guard of -525814551 or more throws IllegalStateException on the
   * 4-byte path.
   */
  public int readBigSmartChecked(int guard) {
    try {
      if (this.payload[this.offset] < 0) {
        if (guard >= -525814551) {
          throw new IllegalStateException();
        }

        return this.readIntD(1311095492) & Integer.MAX_VALUE;
      } else {
        return this.readUnsignedShort((byte)5);
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.dq(" + ')');
    }
  }

  /**
   * Reads the 16-23, 0-7, 8-15 order and sign-extends: 80 00 00 gives 8388608, which becomes
   * -8388608.
   */
  public int readMediumSub() {
    this.offset += 3;
    int value = (this.payload[this.offset - 2] & 255) + (((this.payload[this.offset - 1] & 255) << 8) + ((this.payload[this.offset - 3] & 255) << 16));
    if (value > 8388607) {
      value -= 16777216;
    }

    return value;
  }

  /**
   * Computes the CRC-32 of data[0, length) with the same table and complements as crc32, but on
   * any array and without writing the result; a length of 0 gives 0.
   */
  public static int crc32Bytes(byte[] data, int length) {
    int crc = -1;

    for (int index = 0; index < length; ++index) {
      crc = crc >>> 8 ^ crc32Table[(crc ^ data[index]) & 255];
    }

    return ~crc;
  }

  /**
   * Performs the same computation as crc32Bytes, and returns the same value for the same input.
   */
  public static int crc32Plain(byte[] data, int length) {
    int crc = -1;

    for (int index = 0; index < length; ++index) {
      crc = crc >>> 8 ^ crc32Table[(crc ^ data[index]) & 255];
    }

    return ~crc;
  }

  /**
   * Only bit 0 counts, so 02 reads as false and 03 as true. When the bit is set, any guard other
   * than 2004535120 throws IllegalStateException.
   */
  public boolean readBooleanChecked(int guard) {
    try {
      boolean value;
      if ((readUnsignedByteI(this, -788066384) & 1) == 1) {
        if (guard != 2004535120) {
          throw new IllegalStateException();
        }

        value = true;
      } else {
        value = false;
      }

      return value;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.dy(" + ')');
    }
  }

  /**
   * Returns text.length() + 2, so "abc" gives 5. This matches writeCStringC's leading 0, text and
   * terminator when each char encodes to one byte.
   */
  public static int cstringSize(String text) {
    return text.length() + 2;
  }

  /**
   * Also returns the char count plus 2; for an empty string that is 2, the marker and the
   * terminator.
   */
  public static int jagStringSize(String text) {
    return text.length() + 2;
  }

  /**
   * Writes the low 8 bits and advances by one: 300 is stored as 0x2C.
   */
  public void writeByte(int value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)value;
  }

  /**
   * Writes the low 8 bits like writeByte; -1 is stored as 0xFF.
   */
  public void writeByteB(int value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)value;
  }

  /**
   * Writes the low 8 bits like writeByte; 256 is stored as 0x00.
   */
  public void writeByteC(int value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)value;
  }

  /**
   * Writes 1 for true and 0 for false with no guard check; readBoolean reads it back.
   */
  public void writeBooleanB(boolean value) {
    writeByteStatic(this, value ? 1 : 0, (short)-31493);
  }

  /**
   * Returns text.length() + 2, as cstringSize does.
   */
  public static int stringSize(String text) {
    return text.length() + 2;
  }

  /**
   * Releases the current payload through releaseChecked with guard 40, which is not its throwing
   * value 4. It then takes a new array from Position.acquireBuffer and resets the cursor.
   * Releasing before assigning matters: in the other order the new array would be the one
   * recycled.
   */
  public static void initBuffer(PacketBuffer buffer, int size, boolean allowLarger) {
    if (buffer == null) {
      buffer.checkCrcA();
    }

    buffer.releaseChecked((byte)40);
    buffer.payload = Position.acquireBuffer(size, allowLarger, (byte)-64);
    buffer.offset = 0;
  }

  /**
   * Writes the low 24 bits, high byte first: 0xABCDEF becomes AB CD EF.
   */
  public void writeMediumA(int value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 16);
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 8);
    ++this.offset;
    this.payload[this.offset - 1] = (byte)value;
  }

  /**
   * Writes the same big-endian 24-bit layout as writeMedium.
   */
  public void writeMediumC(int value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 16);
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 8);
    ++this.offset;
    this.payload[this.offset - 1] = (byte)value;
  }

  /**
   * Reads two bytes, low byte first, and sign-extends: FF FF gives -1.
   */
  public static int readShortSignedI(PacketBuffer buffer) {
    if (buffer == null) {
      return buffer.readLargeSmartDefault();
    } else {
      buffer.offset += 2;
      int value = ((buffer.payload[buffer.offset - 1] & 255) << 8) + (buffer.payload[buffer.offset - 2] & 255);
      if (value > 32767) {
        value -= 65536;
      }

      return value;
    }
  }

  /**
   * Copies length bytes, subtracting 128 from each: 0x80 becomes 0, and 0x00 becomes -128.
   */
  public void readBytesSub128B(byte[] bytes, int start, int length) {
    for (int index = start; index < start + length; ++index) {
      ++this.offset;
      bytes[index] = (byte)(this.payload[this.offset - 1] - 128);
    }

  }

  /**
   * Reads 24 bits, high byte first: 00 01 00 gives 256.
   */
  public int readMediumC() {
    this.offset += 3;
    return (this.payload[this.offset - 1] & 255) + (((this.payload[this.offset - 3] & 255) << 16) + ((this.payload[this.offset - 2] & 255) << 8));
  }

  /**
   * Writes the int high byte first: -1 becomes FF FF FF FF.
   */
  public void writeInt(int value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 24);
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 16);
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 8);
    ++this.offset;
    this.payload[this.offset - 1] = (byte)value;
  }

  /**
   * Zig-zag moves the sign into the low bit so small negative numbers stay short: value << 1 ^
   * value >> 31 maps 0, -1, 1 and -2 to 0, 1, 2 and 3. For -3, -6 ^ -1 = 5, which writeVarIntLoop
   * writes as the single byte 05. readZigZag reverses it.
   */
  public static void writeZigZag(PacketBuffer buffer, int value, int guard) {
    if (buffer == null) {
      buffer.writeZigZagD(value, value);
      return;
    }

    try {
      // Guard -726685052 is above writeVarIntLoop's throwing bound of -1793120611, so the varint
      // is always written.
      buffer.writeVarIntLoop(value << 1 ^ value >> 31, -726685052);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.cw(" + ')');
    }
  }

  /**
   * Writes the int high byte first: 0x11223344 becomes 11 22 33 44.
   */
  public void writeIntB(int value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 24);
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 16);
    this.offset += 1;
    this.payload[this.offset - 1] = (byte)(value >> 8);
    ++this.offset;
    this.payload[this.offset - 1] = (byte)value;
  }

  /**
   * Writes only the low 48 bits, high byte first, in 6 bytes; bits 48 to 63 are dropped, so
   * 0x0001_0000_0000_0000L writes six zero bytes.
   */
  public void writeLongB(long value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 40));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 32));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 24));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 16));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 8));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)value);
  }

  /**
   * Back-fills a one-byte length: value is stored at payload[offset - value - 1], the byte just
   * before the last value bytes, and offset does not move. With offset 30 and value 5 it writes
   * payload[24]. Values outside 0..255 throw IllegalArgumentException.
   */
  public static void writeByteLow(PacketBuffer buffer, int value) {
    if (buffer == null) {
      buffer.readUnsignedByteK(value);
    }

    if (value >= 0 && value <= 255) {
      buffer.payload[buffer.offset - value - 1] = (byte)value;
    } else {
      throw new IllegalArgumentException();
    }
  }

  /**
   * Writes the low 48 bits in 6 bytes, high byte first, like writeLongB.
   */
  public void writeLongC(long value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 40));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 32));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 24));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 16));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 8));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)value);
  }

  /**
   * Writes the low 48 bits in 6 bytes, high byte first; 1L << 40 gives 01 00 00 00 00 00.
   */
  public void writeLongD(long value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 40));
    this.offset += 1;
    this.payload[this.offset - 1] = (byte)((int)(value >> 32));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 24));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 16));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 8));
    this.offset += 1;
    this.payload[this.offset - 1] = (byte)((int)value);
  }

  /**
   * Writes the bytes in the order 16-23, 24-31, 0-7, 8-15: 0x11223344 becomes 22 11 44 33, which
   * readIntG and readIntJ read back.
   */
  public void writeIntScrambled(int value, int guard) {
    try {
      ++this.offset;
      this.payload[this.offset - 1] = (byte)(value >> 16);
      ++this.offset;
      this.payload[this.offset - 1] = (byte)(value >> 24);
      ++this.offset;
      this.payload[this.offset - 1] = (byte)value;
      ++this.offset;
      this.payload[this.offset - 1] = (byte)(value >> 8);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.fb(" + ')');
    }
  }

  /**
   * Returns the next byte as 0..255.
   */
  public int readUnsignedByteD() {
    ++this.offset;
    return this.payload[this.offset - 1] & 255;
  }

  /**
   * Writes all 64 bits, high byte first, like writeLong.
   */
  public void writeLongE(long value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 56));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 48));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 40));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 32));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 24));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 16));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 8));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)value);
  }

  /**
   * Writes all 64 bits, high byte first; -1L gives eight FF bytes.
   */
  public void writeLongF(long value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 56));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 48));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 40));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 32));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 24));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 16));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 8));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)value);
  }

  /**
   * Writes 1 for true and 0 for false through writeByteStatic.
   */
  public void writeBooleanC(boolean value) {
    writeByteStatic(this, value ? 1 : 0, (short)-15934);
  }

  /**
   * Writes 1 for true and 0 for false through writeByteStatic.
   */
  public void writeBooleanD(boolean value) {
    writeByteStatic(this, value ? 1 : 0, (short)-146);
  }

  /**
   * Only bit 0 of the byte is tested: 01 and FF read as true, 02 as false.
   */
  public boolean readBoolean() {
    return (readUnsignedByteI(this, 682012705) & 1) == 1;
  }

  /**
   * Returns the next byte minus 128 as 0..255: 0x85 gives 5 and 0x00 gives 128. It undoes
   * writeByteEnc.
   */
  public static int readUnsignedByteSub128(PacketBuffer buffer) {
    return buffer.payload[++buffer.offset - 1] - 128 & 255;
  }

  /**
   * Writes the text and then a 0 terminator, with no leading marker; a NUL inside the text throws
   * IllegalArgumentException, and readCStringB, readCStringC and readCStringD read this layout.
   */
  public void writeCStringB(String text) {
    if (text.indexOf(0) >= 0) {
      throw new IllegalArgumentException("");
    } else {
      this.offset += TextEncoder.encode(text, 0, text.length(), this.payload, this.offset, 2123506950);
      ++this.offset;
      this.payload[this.offset - 1] = 0;
    }
  }

  /**
   * Returns the next byte minus 128 as 0..255: 0x85 gives 5.
   */
  public static int readUnsignedByteA(PacketBuffer buffer, int guard) {
    if (buffer == null) {
      return buffer.readUnsignedByteL(guard);
    } else {
      try {
        ++buffer.offset;
        return buffer.payload[buffer.offset - 1] - 128 & 255;
      } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "xa.er(" + ')');
      }
    }
  }

  /**
   * Writes a leading 0 marker, the text and a 0 terminator, the layout readCString and
   * readCStringE require. A NUL inside the text throws IllegalArgumentException before anything is
   * written.
   */
  public void writeCStringC(String text) {
    if (text.indexOf(0) >= 0) {
      throw new IllegalArgumentException("");
    } else {
      ++this.offset;
      this.payload[this.offset - 1] = 0;
      this.offset += TextEncoder.encode(text, 0, text.length(), this.payload, this.offset, 233188438);
      ++this.offset;
      this.payload[this.offset - 1] = 0;
    }
  }

  /**
   * Writes the same marker, text and terminator as writeCStringC, so "A" becomes 00 41 00 when A
   * encodes to one byte.
   */
  public void writeCStringD(String text) {
    if (text.indexOf(0) >= 0) {
      throw new IllegalArgumentException("");
    } else {
      this.offset += 1;
      this.payload[this.offset - 1] = 0;
      this.offset += TextEncoder.encode(text, 0, text.length(), this.payload, this.offset, -526132089);
      ++this.offset;
      this.payload[this.offset - 1] = 0;
    }
  }

  /**
   * Writes the marker, varint length and text of writeStringCp1252; guard -3 is not writeVarInt's
   * throwing value 1.
   */
  public void writeStringCp1252B(CharSequence text) {
    int length = StringSizer.byteLength(text, (byte)95);
    ++this.offset;
    this.payload[this.offset - 1] = 0;
    this.writeVarInt(length, (byte)-3);
    this.offset += StringWriter.write(this.payload, this.offset, text, -2105735243);
  }

  /**
   * Writes the same marker, varint length and text layout; guard -24 lets writeVarInt write
   * lengths of any size.
   */
  public void writeStringCp1252C(CharSequence text) {
    int length = StringSizer.byteLength(text, (byte)84);
    ++this.offset;
    this.payload[this.offset - 1] = 0;
    this.writeVarInt(length, (byte)-24);
    this.offset += StringWriter.write(this.payload, this.offset, text, -2016351049);
  }

  /**
   * Writes the same marker, varint length and text layout; guard -72 lets writeVarInt write
   * lengths of any size.
   */
  public void writeStringCp1252D(CharSequence text) {
    int length = StringSizer.byteLength(text, (byte)80);
    ++this.offset;
    this.payload[this.offset - 1] = 0;
    this.writeVarInt(length, (byte)-72);
    this.offset += StringWriter.write(this.payload, this.offset, text, -2026053710);
  }

  /**
   * Appends other.payload[0, other.offset) to this buffer. -1187258379 is the only guard for which
   * writeBytesStatic copies; other's cursor is not moved.
   */
  public void writeBuffer(PacketBuffer other) {
    writeBytesStatic(this, other.payload, 0, other.offset, -1187258379);
  }

  /**
   * Reads readBigSmart's format, except that the 2-byte value 32767 (bytes 7F FF) means -1. A
   * guard of 172659183 or more throws IllegalStateException in that case. 4-byte values have bit
   * 31 cleared and are never negative.
   */
  public static int readSmartOrNeg(PacketBuffer buffer, int guard) {
    if (buffer == null) {
      buffer.readSmartOrNegB(guard);
    }

    try {
      if (buffer.payload[buffer.offset] < 0) {
        return buffer.readIntD(2061471492) & Integer.MAX_VALUE;
      } else {
        int value = buffer.readUnsignedShort((byte)5);
        if (32767 == value) {
          if (guard >= 172659183) {
            throw new IllegalStateException();
          }

          return -1;
        }

        return value;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.du(" + ')');
    }
  }

  /**
   * Reads text from the cursor up to a 0 terminator, with no leading marker; 41 00 gives "A", and
   * a lone 00 gives "".
   */
  public String readCStringB() {
    int start = this.offset;

    while (this.payload[++this.offset - 1] != 0) {
    }

    int length = this.offset - start - 1;
    return length == 0 ? "" : TextDecoder.decodeBytes(this.payload, start, length, 1895064943);
  }

  /**
   * Writes the low 48 bits in 6 bytes, high byte first; bits 48 to 63 are dropped.
   */
  public void writeLongG(long value) {
    this.offset += 1;
    this.payload[this.offset - 1] = (byte)((int)(value >> 40));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 32));
    this.offset += 1;
    this.payload[this.offset - 1] = (byte)((int)(value >> 24));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 16));
    this.offset += 1;
    this.payload[this.offset - 1] = (byte)((int)(value >> 8));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)value);
  }

  /**
   * Reverse copy with 128 subtracted from each byte: payload 81 82 with length 2 fills bytes with
   * 2, 1.
   */
  public void readBytesReverseSub(byte[] bytes, int start, int length) {
    for (int index = length + start - 1; index >= start; --index) {
      ++this.offset;
      bytes[index] = (byte)(this.payload[this.offset - 1] - 128);
    }

  }

  /**
   * Back-fills one byte at payload[offset - value - 1] as writeByteLow does: offset 30 and value 5
   * write payload[24]. Values outside 0..255 throw IllegalArgumentException.
   */
  public void writeByteChecked(int value) {
    if (value >= 0 && value <= 255) {
      this.payload[this.offset - value - 1] = (byte)value;
    } else {
      throw new IllegalArgumentException();
    }
  }

  /**
   * Performs the same one-byte back-fill as writeByteChecked. A guard of 479456896 or less throws
   * IllegalStateException for any non-negative value, so only larger guards write; values outside
   * 0..255 throw IllegalArgumentException.
   */
  public void writeByteChecked2(int value, int guard) {
    try {
      if (value >= 0) {
        if (guard <= 479456896) {
          throw new IllegalStateException();
        }

        if (value <= 255) {
          this.payload[this.offset - value - 1] = (byte)value;
          return;
        }

        if (guard <= 479456896) {
          throw new IllegalStateException();
        }
      }

      throw new IllegalArgumentException();
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.ci(" + ')');
    }
  }

  /**
   * Writes writeVarInt's highest-group-first form without a guard: 16384 gives 81 80 00, and
   * readVarInt reads back (1 << 14).
   */
  public void writeVarIntC(int value) {
    if ((value & -128) != 0) {
      if (0 != (value & -16384)) {
        if ((value & -2097152) != 0) {
          if ((value & -268435456) != 0) {
            writeByteStatic(this, value >>> 28 | 128, (short)-22138);
          }

          writeByteStatic(this, value >>> 21 | 128, (short)-21257);
        }

        writeByteStatic(this, value >>> 14 | 128, (short)-24632);
      }

      writeByteStatic(this, value >>> 7 | 128, (short)-10089);
    }

    writeByteStatic(this, value & 127, (short)-29015);
  }

  /**
   * Writes the same highest-group-first varint as writeVarIntC; 127 stays a single byte 7F.
   */
  public void writeVarIntD(int value) {
    if ((value & -128) != 0) {
      if (0 != (value & -16384)) {
        if ((value & -2097152) != 0) {
          if ((value & -268435456) != 0) {
            writeByteStatic(this, value >>> 28 | 128, (short)-18256);
          }

          writeByteStatic(this, value >>> 21 | 128, (short)-31803);
        }

        writeByteStatic(this, value >>> 14 | 128, (short)-14120);
      }

      writeByteStatic(this, value >>> 7 | 128, (short)-21272);
    }

    writeByteStatic(this, value & 127, (short)-10717);
  }

  /**
   * Writes the lowest-group-first varint of writeVarIntLoop without a guard: 128 gives 80 01.
   */
  void writeVarIntA(int value) {
    while (value < 0 || value > 127) {
      writeByteStatic(this, value & 127 | 128, (short)-3232);
      value >>>= 7;
    }

    writeByteStatic(this, value, (short)-16449);
  }

  /**
   * Same low-group-first format as writeVarIntLoop; negative values take five bytes.
   */
  void writeVarIntB(int value) {
    while (value < 0 || value > 127) {
      writeByteStatic(this, value & 127 | 128, (short)-1270);
      value >>>= 7;
    }

    writeByteStatic(this, value, (short)-14549);
  }

  /**
   * Zig-zag then low-group-first varint, as writeZigZag.
   */
  public void writeZigZagB(int value) {
    this.writeVarIntLoop(value << 1 ^ value >> 31, 581042329);
  }

  /**
   * Writes the low 8 bits through writeByteStatic.
   */
  public void writeByte2(int value) {
    writeByteStatic(this, value, (short)-15420);
  }

  /**
   * Writes the low 16 bits, high byte first: 0x0102 becomes 01 02.
   */
  public void writeShortC(int value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 8);
    this.offset += 1;
    this.payload[this.offset - 1] = (byte)value;
  }

  /**
   * Returns the next byte negated as 0..255: a stored 0xFF gives 1.
   */
  public static int readNegUnsignedByteB(PacketBuffer buffer) {
    if (buffer == null) {
      return buffer.readIntK();
    } else {
      ++buffer.offset;
      return 0 - buffer.payload[buffer.offset - 1] & 255;
    }
  }

  /**
   * Reads readString's layout without a guard: 0 marker, varint length, bounds check, decode. Any
   * failure throws IllegalStateException with an empty message.
   */
  public String readStringB() {
    ++this.offset;
    if (0 != this.payload[this.offset - 1]) {
      throw new IllegalStateException("");
    } else {
      int length = this.readVarIntChecked(2077983340);
      if (this.offset + length > this.payload.length) {
        throw new IllegalStateException("");
      } else {
        String text = TextDecoder.decodeBytes(this.payload, this.offset, length, 1895064943);
        this.offset += length;
        return text;
      }
    }
  }

  /**
   * Reads 24 bits, low byte first: 01 00 00 gives 1.
   */
  public int readMedium3() {
    this.offset += 3;
    return (this.payload[this.offset - 3] & 255) + (((this.payload[this.offset - 2] & 255) << 8) + ((this.payload[this.offset - 1] & 255) << 16));
  }

  /**
   * Reads text with no marker from the cursor up to a 0, consuming the terminator but not
   * including it. A guard of 160996041 throws IllegalStateException at the first non-terminator
   * byte and also on an empty string, so with that guard no string is returned.
   */
  public static String readCStringC(PacketBuffer buffer, int guard) {
    if (buffer == null) {
      buffer.readCStringF(guard);
    }

    try {
      int start = buffer.offset;

      while (buffer.payload[++buffer.offset - 1] != 0) {
        if (guard == 160996041) {
          throw new IllegalStateException();
        }
      }

      int length = buffer.offset - start - 1;
      if (length == 0) {
        if (guard == 160996041) {
          throw new IllegalStateException();
        } else {
          return "";
        }
      } else {
        return TextDecoder.decodeBytes(buffer.payload, start, length, 1895064943);
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.db(" + ')');
    }
  }

  /**
   * Returns the next byte as 0..255.
   */
  public int readUnsignedByteF() {
    ++this.offset;
    return this.payload[this.offset - 1] & 255;
  }

  /**
   * Returns the next byte as a signed value.
   */
  public byte readByteA() {
    return this.payload[++this.offset - 1];
  }

  /**
   * Returns the next byte as a signed value; 0xFF gives -1.
   */
  public byte readByteB() {
    return this.payload[++this.offset - 1];
  }

  /**
   * Returns the next byte as a signed value; 0x7F gives 127.
   */
  public byte readByteC() {
    return this.payload[++this.offset - 1];
  }

  /**
   * Reads two bytes, high byte first, as 0..65535: FF FF gives 65535.
   */
  public int readUnsignedShortC() {
    this.offset += 2;
    return (this.payload[this.offset - 1] & 255) + ((this.payload[this.offset - 2] & 255) << 8);
  }

  /**
   * Reads two bytes, high byte first, unsigned.
   */
  public int readUnsignedShortD() {
    this.offset += 2;
    return (this.payload[this.offset - 1] & 255) + ((this.payload[this.offset - 2] & 255) << 8);
  }

  /**
   * Reads two bytes, high byte first, unsigned.
   */
  public int readUnsignedShortE() {
    this.offset += 2;
    return (this.payload[this.offset - 1] & 255) + ((this.payload[this.offset - 2] & 255) << 8);
  }

  /**
   * Undoes writeZigZag's zig-zag: for 5, 5 >>> 1 = 2 and -(5 & 1) = -1, so 2 ^ -1 = -3.
   */
  public static int readZigZag(PacketBuffer buffer, int guard) {
    if (buffer == null) {
      return buffer.readZigZagA(guard);
    } else {
      try {
        // Guard 88259189 is below readVarIntLoop's throwing bound of 995141691, so decoding does
        // not throw for it.
        int value = buffer.readVarIntLoop(88259189);
        return value >>> 1 ^ -(value & 1);
      } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "xa.dg(" + ')');
      }
    }
  }

  /**
   * Reads two bytes, high byte first, unsigned: 80 00 gives 32768.
   */
  public int readUnsignedShortF() {
    this.offset += 2;
    return (this.payload[this.offset - 1] & 255) + ((this.payload[this.offset - 2] & 255) << 8);
  }

  /**
   * Appends the bytes written so far in other, i.e. other.payload[0, other.offset), to this buffer.
   * Other's cursor does not move.
   */
  public void writeBufferC(PacketBuffer other, int guard) {
    try {
      writeBytesStatic(this, other.payload, 0, other.offset, -1187258379);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.cp(" + ')');
    }
  }

  /**
   * Writes the low 24 bits, high byte first.
   */
  public void writeMediumD(int value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 16);
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 8);
    ++this.offset;
    this.payload[this.offset - 1] = (byte)value;
  }

  /**
   * Performs crc32 with a guard: any guard other than -1693282382 throws IllegalStateException
   * when the range is non-empty, while an empty range appends 0 whatever the guard.
   */
  public static int crc32Range(PacketBuffer buffer, int start, int guard) {
    if (buffer == null) {
      buffer.crc32Range3(start, start);
    }

    try {
      byte[] data = buffer.payload;
      int end = buffer.offset;
      int crc = -1;

      for (int index = start; index < end; ++index) {
        if (guard != -1693282382) {
          throw new IllegalStateException();
        }

        crc = crc >>> 8 ^ crc32Table[(crc ^ data[index]) & 255];
      }

      int result = ~crc;
      writeIntBE(buffer, result, 2070952657);
      return result;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.ec(" + ')');
    }
  }

  /**
   * Returns text.length() + 1, so "abc" gives 4. This matches writeCStringB's text and terminator
   * when each char encodes to one byte.
   */
  public static int cstringSizeAlt(String text) {
    return text.length() + 1;
  }

  /**
   * Reads a big-endian int: 00 00 01 00 gives 256.
   */
  public int readIntB() {
    this.offset += 4;
    return (this.payload[this.offset - 1] & 255) + (((this.payload[this.offset - 3] & 255) << 16) + ((this.payload[this.offset - 4] & 255) << 24) + ((this.payload[this.offset - 2] & 255) << 8));
  }

  /**
   * Reads two bytes, low byte first, as 0..65535; the guard is not read.
   */
  public int readUnsignedShortK(byte guard) {
    try {
      this.offset += 2;
      return (this.payload[this.offset - 2] & 255) + ((this.payload[this.offset - 1] & 255) << 8);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.et(" + ')');
    }
  }

  /**
   * Tests bit 0 of the next unsigned byte only.
   */
  public boolean readBooleanB() {
    return (readUnsignedByteI(this, 1172006527) & 1) == 1;
  }

  /**
   * Performs the same block decryption of payload[start, end) as xteaDecrypt without a guard, and
   * restores offset afterwards.
   */
  public void xteaDecryptRange3(int[] key, int start, int end) {
    int savedOffset = this.offset;
    this.offset = start;
    int blockCount = (end - start) / 8;

    for (int block = 0; block < blockCount; ++block) {
      int v0 = this.readIntD(1774158427);
      int v1 = this.readIntD(808326692);
      int sum = -957401312;
      int delta = -1640531527;

      int rounds;
      for (rounds = 32; rounds-- > 0; v0 -= v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum & 3] + sum) {
        v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ sum + key[sum >>> 11 & 3];
        sum -= delta;
      }

      this.offset -= 8;
      writeIntBE(this, v0, 527476846);
      writeIntBE(this, v1, 368235040);
    }

    this.offset = savedOffset;
  }

  /**
   * Reads two bytes, high byte first, unsigned, through readUnsignedShort.
   */
  public int readUnsignedShortG() {
    return this.readUnsignedShort((byte)5);
  }

  /**
   * Writes the low 16 bits, low byte first: 0x1234 becomes 34 12.
   */
  public void writeShortLE2(int value) {
    this.offset += 1;
    this.payload[this.offset - 1] = (byte)value;
    this.offset += 1;
    this.payload[this.offset - 1] = (byte)(value >> 8);
  }

  /**
   * Reads readShort's format, high byte then low byte minus 128, with sign extension: 01 85 gives
   * 261.
   */
  public static int readShortSignedD(PacketBuffer buffer) {
    if (buffer == null) {
      return buffer.readShortB();
    } else {
      buffer.offset += 2;
      int value = ((buffer.payload[buffer.offset - 2] & 255) << 8) + (buffer.payload[buffer.offset - 1] - 128 & 255);
      if (value > 32767) {
        value -= 65536;
      }

      return value;
    }
  }

  /**
   * Reads a big-endian signed short through readShortSignedG; -118 is below its throwing bound of
   * 3, so negative values come back unchanged.
   */
  public int readShortSignedDefault() {
    return readShortSignedG(this, (byte)-118);
  }

  /**
   * Writes 0 minus value as one byte: 1 becomes 0xFF.
   */
  public void writeNegByte2(int value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(0 - value);
  }

  /**
   * Same recycle-then-null step as release.
   */
  void releaseAlt() {
    if (this.payload != null) {
      ArrayRecycler.recycle(this.payload, (byte)-68);
    }

    this.payload = null;
  }

  /**
   * Reads readString's layout without a guard; any failure throws IllegalStateException with an
   * empty message.
   */
  public String readStringC() {
    ++this.offset;
    if (0 != this.payload[this.offset - 1]) {
      throw new IllegalStateException("");
    } else {
      int length = this.readVarIntChecked(2067993490);
      if (this.offset + length > this.payload.length) {
        throw new IllegalStateException("");
      } else {
        String text = TextDecoder.decodeBytes(this.payload, this.offset, length, 1895064943);
        this.offset += length;
        return text;
      }
    }
  }

  /**
   * Reads readString's marker, varint length and text layout.
   */
  public String readStringD() {
    ++this.offset;
    if (0 != this.payload[this.offset - 1]) {
      throw new IllegalStateException("");
    } else {
      int length = this.readVarIntChecked(-1179654355);
      if (this.offset + length > this.payload.length) {
        throw new IllegalStateException("");
      } else {
        String text = TextDecoder.decodeBytes(this.payload, this.offset, length, 1895064943);
        this.offset += length;
        return text;
      }
    }
  }

  /**
   * Copies length bytes from the cursor into bytes[start, start + length).
   */
  public void readBytesDirect(byte[] bytes, int start, int length) {
    for (int index = start; index < length + start; ++index) {
      ++this.offset;
      bytes[index] = this.payload[this.offset - 1];
    }

  }

  /**
   * Copies length bytes from the cursor into bytes[start, start + length).
   */
  public void readBytesDirect2(byte[] bytes, int start, int length) {
    for (int index = start; index < length + start; ++index) {
      ++this.offset;
      bytes[index] = this.payload[this.offset - 1];
    }

  }

  /**
   * Uses the caller's array as payload without copying, so writes through either reference are
   * seen by both; the cursor starts at 0 for reading from the start.
   */
  public PacketBuffer(byte[] payload) {
    this.payload = payload;
    this.offset = 0;
  }

  /**
   * Reads readOffsetSmart's format without a guard: 7F gives 63, and FF FF gives 65535 - 49152 =
   * 16383.
   */
  public int readOffsetSmartA() {
    return (this.payload[this.offset] & 255) < 128 ? readUnsignedByteI(this, -262143563) - 64 : this.readUnsignedShort((byte)5) - 49152;
  }

  /**
   * Reads an unsigned smart: 7F gives 127, and 80 80 gives 32896 - 32768 = 128.
   */
  public int readUnsignedSmartC() {
    return (this.payload[this.offset] & 255) < 128 ? readUnsignedByteI(this, 1093514698) : this.readUnsignedShort((byte)5) - 32768;
  }

  /**
   * Reads an unsigned smart in 0..32767.
   */
  public int readUnsignedSmartD() {
    return (this.payload[this.offset] & 255) < 128 ? readUnsignedByteI(this, -322294935) : this.readUnsignedShort((byte)5) - 32768;
  }

  /**
   * Same minus-one smart as readSmartMinusOne.
   */
  public int readSmartMinusOneE() {
    return (this.payload[this.offset] & 255) < 128 ? readUnsignedByteI(this, -924270389) - 1 : this.readUnsignedShort((byte)5) - 32769;
  }

  /**
   * Reads the minus-one smart: 01 gives 0, and FF FF gives 65535 - 32769 = 32766.
   */
  public int readSmartMinusOneF() {
    return (this.payload[this.offset] & 255) < 128 ? readUnsignedByteI(this, 1838441988) - 1 : this.readUnsignedShort((byte)5) - 32769;
  }

  /**
   * Writes a leading 0 marker, the text and a 0 terminator. For a text containing NUL, guard
   * 2046082977 makes it throw IllegalStateException instead of IllegalArgumentException.
   */
  public void writeCStringE(String text, int guard) {
    try {
      if (text.indexOf(0) >= 0) {
        if (guard == 2046082977) {
          throw new IllegalStateException();
        } else {
          throw new IllegalArgumentException("");
        }
      } else {
        ++this.offset;
        this.payload[this.offset - 1] = 0;
        this.offset += TextEncoder.encode(text, 0, text.length(), this.payload, this.offset, 1931836748);
        ++this.offset;
        this.payload[this.offset - 1] = 0;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.co(" + ')');
    }
  }

  /**
   * Adds up unsigned smarts as readLargeSmart does, with no guard: FF FF 05 gives 32767 + 5 =
   * 32772.
   */
  public int readSmartSum() {
    int total = 0;

    int part;
    for (part = this.readUnsignedSmart(207981982); part == 32767; part = this.readUnsignedSmart(1626163982)) {
      total += 32767;
    }

    total += part;
    return total;
  }

  /**
   * Reads readBigSmart's format: a first byte with bit 7 set means 4 bytes with bit 31 cleared.
   */
  public int readBigSmartB() {
    return this.payload[this.offset] < 0 ? this.readIntD(767495491) & Integer.MAX_VALUE : this.readUnsignedShort((byte)5);
  }

  /**
   * Writes value plus 128 as one byte: 5 becomes 0x85. readUnsignedByteSub128 and readByteSub128
   * undo it.
   */
  public void writeByteEnc(int value, int guard) {
    try {
      ++this.offset;
      this.payload[this.offset - 1] = (byte)(value + 128);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.ee(" + ')');
    }
  }

  /**
   * Writes the int low byte first: 0x11223344 becomes 44 33 22 11, which readIntF, readIntFn and
   * readIntI read back.
   */
  public void writeIntLEAlt(int value, int guard) {
    try {
      ++this.offset;
      this.payload[this.offset - 1] = (byte)value;
      ++this.offset;
      this.payload[this.offset - 1] = (byte)(value >> 8);
      ++this.offset;
      this.payload[this.offset - 1] = (byte)(value >> 16);
      ++this.offset;
      this.payload[this.offset - 1] = (byte)(value >> 24);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.ff(" + ')');
    }
  }

  /**
   * Appends other.payload[0, other.offset) using the guard that lets writeBytesStatic copy.
   */
  public void writeBufferB(PacketBuffer other) {
    writeBytesStatic(this, other.payload, 0, other.offset, -1187258379);
  }

  /**
   * Reads readSmartOrNeg's format without a guard: 7F FF gives -1.
   */
  public int readBigSmartC() {
    if (this.payload[this.offset] < 0) {
      return this.readIntD(1957583216) & Integer.MAX_VALUE;
    } else {
      int value = this.readUnsignedShort((byte)5);
      return 32767 == value ? -1 : value;
    }
  }

  /**
   * Zig-zag encodes and writes a lowest-group-first varint: 1 becomes 02 and -1 becomes 01.
   */
  public void writeZigZagC(int value) {
    this.writeVarIntLoop(value << 1 ^ value >> 31, -1309558031);
  }

  /**
   * A 0 at the cursor means null: it is consumed and null is returned. Otherwise readCStringC
   * reads a terminated string with a guard that does not throw. Because a leading 0 always means
   * null, an empty string cannot be read back as "".
   */
  public String readStringE(int guard) {
    try {
      if (this.payload[this.offset] == 0) {
        ++this.offset;
        return null;
      } else {
        return readCStringC(this, -1200448169);
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.dc(" + ')');
    }
  }

  /**
   * Writes the high byte and then the low byte plus 128, as writeShortB does: 261 becomes 01 85.
   */
  public static void writeShortCp(PacketBuffer buffer, int value, int guard) {
    if (buffer == null) {
      buffer.writeIntBackD(value, value);
    } else {
      try {
        ++buffer.offset;
        buffer.payload[buffer.offset - 1] = (byte)(value >> 8);
        ++buffer.offset;
        buffer.payload[buffer.offset - 1] = (byte)(128 + value);
      } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "xa.el(" + ')');
      }
    }
  }

  /**
   * Copies like readBytes. A guard of -1 returns before copying anything when length is positive,
   * so callers that want the bytes pass any other value.
   */
  public void readBytesChecked(byte[] bytes, int start, int length, byte guard) {
    try {
      for (int index = start; index < length + start; ++index) {
        if (guard == -1) {
          return;
        }

        ++this.offset;
        bytes[index] = this.payload[this.offset - 1];
      }

    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.dz(" + ')');
    }
  }

  /**
   * Reads a lowest-group-first varint as readVarIntLoop does, without a guard: AC 02 gives 300.
   */
  public static int readVarInt3(PacketBuffer buffer) {
    if (buffer == null) {
      buffer.checkCrcB();
    }

    int value = 0;
    int shift = 0;

    int current;
    do {
      current = readUnsignedByteI(buffer, -1220755967);
      value |= (current & 127) << shift;
      shift += 7;
    } while (current > 127);

    return value;
  }

  /**
   * Reads the 8-15, 0-7, 24-31, 16-23 order of writeIntLEPair: 33 44 11 22 gives 0x11223344.
   */
  public int readIntC(int guard) {
    try {
      this.offset += 4;
      return (this.payload[this.offset - 3] & 255) + ((this.payload[this.offset - 2] & 255) << 24) + ((this.payload[this.offset - 1] & 255) << 16) + ((this.payload[this.offset - 4] & 255) << 8);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.fl(" + ')');
    }
  }

  /**
   * Reads readSmartOrNeg's format: 7F FF gives -1 and 00 05 gives 5.
   */
  public static int readSmartOrNegC(PacketBuffer buffer) {
    if (buffer == null) {
      buffer.readSmartMinusOneF();
    }

    if (buffer.payload[buffer.offset] < 0) {
      return buffer.readIntD(1104232078) & Integer.MAX_VALUE;
    } else {
      int value = buffer.readUnsignedShort((byte)5);
      return 32767 == value ? -1 : value;
    }
  }

  /**
   * Reads a lowest-group-first varint: 05 gives 5 and 80 01 gives 128.
   */
  public int readVarInt4() {
    int value = 0;
    int shift = 0;

    int current;
    do {
      current = readUnsignedByteI(this, -110200188);
      value |= (current & 127) << shift;
      shift += 7;
    } while (current > 127);

    return value;
  }

  /**
   * Reads readOffsetSmart's format: 40 gives 0.
   */
  public int readOffsetSmartH() {
    return (this.payload[this.offset] & 255) < 128 ? readUnsignedByteI(this, 1817470016) - 64 : this.readUnsignedShort((byte)5) - 49152;
  }

  /**
   * Reads the minus-one smart: 00 gives -1.
   */
  public static int readSmartMinusOneI(PacketBuffer buffer) {
    return (buffer.payload[buffer.offset] & 255) < 128 ? readUnsignedByteI(buffer, 478977979) - 1 : buffer.readUnsignedShort((byte)5) - 32769;
  }

  /**
   * Encrypts the whole 8-byte blocks of [0, offset) in place. As in xteaEncryptAll, offset ends at
   * the last block boundary and a tail of 1 to 7 bytes stays plain.
   */
  public void xteaEncryptAll2(int[] key) {
    int blockCount = this.offset / 8;
    this.offset = 0;

    for (int block = 0; block < blockCount; ++block) {
      int v0 = this.readIntD(-253564654);
      int v1 = this.readIntD(1779375665);
      int sum = 0;
      int delta = -1640531527;

      int rounds;
      for (rounds = 32; rounds-- > 0; v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum) {
        v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ key[sum & 3] + sum;
        sum += delta;
      }

      this.offset -= 8;
      writeIntBE(this, v0, 1007163320);
      writeIntBE(this, v1, 877531651);
    }

  }

  /**
   * Performs the same whole-buffer encryption as xteaEncryptAll2: blocks of [0, offset), with
   * offset ending on the last block boundary.
   */
  public void xteaEncryptAll3(int[] key) {
    int blockCount = this.offset / 8;
    this.offset = 0;

    for (int block = 0; block < blockCount; ++block) {
      int v0 = this.readIntD(262895394);
      int v1 = this.readIntD(1992954561);
      int sum = 0;
      int delta = -1640531527;

      int rounds;
      for (rounds = 32; rounds-- > 0; v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum) {
        v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ key[sum & 3] + sum;
        sum += delta;
      }

      this.offset -= 8;
      writeIntBE(this, v0, 1311700279);
      writeIntBE(this, v1, 1650533673);
    }

  }

  /**
   * Writes 128 minus value: 128 becomes 0x00.
   */
  public static void writeByteComplementStatic(PacketBuffer buffer, int value) {
    ++buffer.offset;
    buffer.payload[buffer.offset - 1] = (byte)(128 - value);
  }

  /**
   * Encrypts the whole blocks of payload[start, end) as xteaEncrypt does and restores offset.
   */
  public void xteaEncryptRange2(int[] key, int start, int end) {
    int savedOffset = this.offset;
    this.offset = start;
    int blockCount = (end - start) / 8;

    for (int block = 0; block < blockCount; ++block) {
      int v0 = this.readIntD(1177811874);
      int v1 = this.readIntD(-214472290);
      int sum = 0;
      int delta = -1640531527;

      int rounds;
      for (rounds = 32; rounds-- > 0; v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum) {
        v0 += v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum & 3] + sum;
        sum += delta;
      }

      this.offset -= 8;
      writeIntBE(this, v0, 292038789);
      writeIntBE(this, v1, -6564761);
    }

    this.offset = savedOffset;
  }

  /**
   * Encrypts the whole blocks of payload[start, end) as xteaEncrypt does and restores offset.
   */
  public void xteaEncryptRange3(int[] key, int start, int end) {
    int savedOffset = this.offset;
    this.offset = start;
    int blockCount = (end - start) / 8;

    for (int block = 0; block < blockCount; ++block) {
      int v0 = this.readIntD(2068100060);
      int v1 = this.readIntD(1613020270);
      int sum = 0;
      int delta = -1640531527;

      int rounds;
      for (rounds = 32; rounds-- > 0; v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum) {
        v0 += v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum & 3] + sum;
        sum += delta;
      }

      this.offset -= 8;
      writeIntBE(this, v0, 1998326263);
      writeIntBE(this, v1, 1939639725);
    }

    this.offset = savedOffset;
  }

  /**
   * Reads a big-endian int: 11 22 33 44 gives 0x11223344. Every XTEA method reads its blocks with
   * it, and the checkCrc methods read the stored checksum with it.
   */
  public int readIntD(int guard) {
    try {
      this.offset += 4;
      return (this.payload[this.offset - 1] & 255) + ((this.payload[this.offset - 3] & 255) << 16) + ((this.payload[this.offset - 4] & 255) << 24) + ((this.payload[this.offset - 2] & 255) << 8);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.dw(" + ')');
    }
  }

  /**
   * Checks the trailing big-endian CRC-32 against payload[0, offset - 4) as checkCrc does, without
   * a guard; offset ends where it began.
   */
  public boolean checkCrcA() {
    this.offset -= 4;
    byte[] data = this.payload;
    int end = this.offset;
    int crc = -1;

    for (int index = 0; index < end; ++index) {
      crc = crc >>> 8 ^ crc32Table[(crc ^ data[index]) & 255];
    }

    crc = ~crc;
    int stored = this.readIntD(-920742208);
    return stored == crc;
  }

  /**
   * Reads two bytes, high byte first, and sign-extends: FF FE gives -2.
   */
  public int readShortSignedF() {
    this.offset += 2;
    int value = ((this.payload[this.offset - 2] & 255) << 8) + (this.payload[this.offset - 1] & 255);
    if (value > 32767) {
      value -= 65536;
    }

    return value;
  }

  /**
   * Encrypts the whole 8-byte blocks of [0, offset) and leaves offset at the last block boundary;
   * a tail of 1 to 7 bytes stays plain.
   */
  public void xteaEncryptAll4(int[] key) {
    int blockCount = this.offset / 8;
    this.offset = 0;

    for (int block = 0; block < blockCount; ++block) {
      int v0 = this.readIntD(-683860445);
      int v1 = this.readIntD(1866771815);
      int sum = 0;
      int delta = -1640531527;

      int rounds;
      for (rounds = 32; rounds-- > 0; v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum) {
        v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ key[sum & 3] + sum;
        sum += delta;
      }

      this.offset -= 8;
      writeIntBE(this, v0, 1132456789);
      writeIntBE(this, v1, 1027148579);
    }

  }

  /**
   * Decrypts the whole blocks of payload[start, end) as xteaDecrypt does, without a guard, and
   * restores offset.
   */
  public void xteaDecryptRange(int[] key, int start, int end) {
    int savedOffset = this.offset;
    this.offset = start;
    int blockCount = (end - start) / 8;

    for (int block = 0; block < blockCount; ++block) {
      int v0 = this.readIntD(321110422);
      int v1 = this.readIntD(-1006839038);
      int sum = -957401312;
      int delta = -1640531527;

      int rounds;
      for (rounds = 32; rounds-- > 0; v0 -= v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum & 3] + sum) {
        v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ sum + key[sum >>> 11 & 3];
        sum -= delta;
      }

      this.offset -= 8;
      writeIntBE(this, v0, 782625839);
      writeIntBE(this, v1, 1647328241);
    }

    this.offset = savedOffset;
  }

  /**
   * Performs the same RSA replacement as encryptRsa: the output starts at index 0 with a 2-byte
   * length, and offset ends after the result.
   */
  public void encryptRsaB(BigInteger exponent, BigInteger modulus) {
    int length = this.offset;
    this.offset = 0;
    byte[] plain = new byte[length];
    this.readBytesChecked(plain, 0, length, (byte)-11);
    BigInteger message = new BigInteger(plain);
    byte[] encrypted = message.modPow(exponent, modulus).toByteArray();
    this.offset = 0;
    this.writeShort(encrypted.length, -1854742309);
    writeBytesStatic(this, encrypted, 0, encrypted.length, -1187258379);
  }

  /**
   * Performs the same RSA replacement as encryptRsa; with offset 0 the BigInteger constructor
   * throws NumberFormatException.
   */
  public void encryptRsaC(BigInteger exponent, BigInteger modulus) {
    int length = this.offset;
    this.offset = 0;
    byte[] plain = new byte[length];
    this.readBytesChecked(plain, 0, length, (byte)32);
    BigInteger message = new BigInteger(plain);
    byte[] encrypted = message.modPow(exponent, modulus).toByteArray();
    this.offset = 0;
    this.writeShort(encrypted.length, -1853935725);
    writeBytesStatic(this, encrypted, 0, encrypted.length, -1187258379);
  }

  /**
   * Encrypts the whole blocks of payload[start, end) as xteaEncrypt does and restores offset.
   */
  public void xteaEncryptRange4(int[] key, int start, int end) {
    int savedOffset = this.offset;
    this.offset = start;
    int blockCount = (end - start) / 8;

    for (int block = 0; block < blockCount; ++block) {
      int v0 = this.readIntD(1403114208);
      int v1 = this.readIntD(4659087);
      int sum = 0;
      int delta = -1640531527;

      int rounds;
      for (rounds = 32; rounds-- > 0; v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum) {
        v0 += v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum & 3] + sum;
        sum += delta;
      }

      this.offset -= 8;
      writeIntBE(this, v0, 1817983874);
      writeIntBE(this, v1, 1540216563);
    }

    this.offset = savedOffset;
  }

  /**
   * Computes the CRC-32 of payload[start, offset), appends it big-endian and returns it, as crc32
   * does.
   */
  public int crc32Of(int start) {
    byte[] data = this.payload;
    int end = this.offset;
    int crc = -1;

    for (int index = start; index < end; ++index) {
      crc = crc >>> 8 ^ crc32Table[(crc ^ data[index]) & 255];
    }

    int result = ~crc;
    writeIntBE(this, result, 930429634);
    return result;
  }

  /**
   * Performs writeIntBack's 4-byte back-fill. A negative value returns without writing unless
   * guard is 1708490112, in which case it throws IllegalArgumentException.
   */
  public void writeIntBackB(int value, int guard) {
    try {
      if (value < 0) {
        if (guard != 1708490112) {
          return;
        }

        throw new IllegalArgumentException();
      } else {
        this.payload[this.offset - value - 4] = (byte)(value >> 24);
        this.payload[this.offset - value - 3] = (byte)(value >> 16);
        this.payload[this.offset - value - 2] = (byte)(value >> 8);
        this.payload[this.offset - value - 1] = (byte)value;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.cd(" + ')');
    }
  }

  /**
   * Checks the trailing checksum as checkCrcA does; it returns false if any byte of the data or of
   * the stored value differs.
   */
  public boolean checkCrcB() {
    this.offset -= 4;
    byte[] data = this.payload;
    int end = this.offset;
    int crc = -1;

    for (int index = 0; index < end; ++index) {
      crc = crc >>> 8 ^ crc32Table[(crc ^ data[index]) & 255];
    }

    crc = ~crc;
    int stored = this.readIntD(1767986395);
    return stored == crc;
  }

  /**
   * Back-fills a 16-bit big-endian length like writeShortAtOffset, without a guard: offset 12 and
   * value 10 write 00 0A into payload[0..1]. Values outside 0..65535 throw
   * IllegalArgumentException.
   */
  public static void writeShortAtStatic(PacketBuffer buffer, int value) {
    if (buffer == null) {
      buffer.readShortSignedH(value);
    }

    if (value >= 0 && value <= 65535) {
      buffer.payload[buffer.offset - value - 2] = (byte)(value >> 8);
      buffer.payload[buffer.offset - value - 1] = (byte)value;
    } else {
      throw new IllegalArgumentException();
    }
  }

  /**
   * Checks the trailing checksum as checkCrcA does, leaving offset unchanged overall.
   */
  public boolean checkCrcC() {
    this.offset -= 4;
    byte[] data = this.payload;
    int end = this.offset;
    int crc = -1;

    for (int index = 0; index < end; ++index) {
      crc = crc >>> 8 ^ crc32Table[(crc ^ data[index]) & 255];
    }

    crc = ~crc;
    int stored = this.readIntD(1955557865);
    return stored == crc;
  }

  /**
   * Reads the 8-15, 0-7, 24-31, 16-23 order of writeIntLEPair, as readIntC does.
   */
  public int readIntE() {
    this.offset += 4;
    return (this.payload[this.offset - 3] & 255) + (((this.payload[this.offset - 2] & 255) << 24) + ((this.payload[this.offset - 1] & 255) << 16) + ((this.payload[this.offset - 4] & 255) << 8));
  }

  /**
   * Copies length bytes in reverse order into bytes[start, start + length).
   */
  public void readBytesReverseB(byte[] bytes, int start, int length) {
    for (int index = start + length - 1; index >= start; --index) {
      this.offset += 1;
      bytes[index] = this.payload[this.offset - 1];
    }

  }

  /**
   * Releases the old payload through releaseChecked with guard -27, which is not its throwing
   * value 4, then acquires a new one and resets the cursor.
   */
  public static void initBufferB(PacketBuffer buffer, int size, boolean allowLarger, int guard) {
    if (buffer == null) {
      buffer.initBufferD(size, allowLarger, size);
    } else {
      try {
        buffer.releaseChecked((byte)-27);
        buffer.payload = Position.acquireBuffer(size, allowLarger, (byte)85);
        buffer.offset = 0;
      } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "xa.bx(" + ')');
      }
    }
  }

  /**
   * Writes 0 minus value as one byte: 5 becomes 0xFB.
   */
  public void writeByteNegB(int value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(0 - value);
  }

  /**
   * Reads a big-endian IEEE 754 float through readFloat.
   */
  public float readFloat0() {
    return this.readFloat(148945505);
  }

  /**
   * Writes 128 minus value: 5 becomes 123.
   */
  public void writeByteComplementB(int value) {
    this.offset += 1;
    this.payload[this.offset - 1] = (byte)(128 - value);
  }

  /**
   * Reads a little-endian int: 44 33 22 11 gives 0x11223344.
   */
  public int readIntF() {
    this.offset += 4;
    return ((this.payload[this.offset - 3] & 255) << 8) + (((this.payload[this.offset - 1] & 255) << 24) + ((this.payload[this.offset - 2] & 255) << 16)) + (this.payload[this.offset - 4] & 255);
  }

  /**
   * Writes 128 minus value: 5 becomes 123.
   */
  public void writeByteComplementC(int value) {
    this.offset += 1;
    this.payload[this.offset - 1] = (byte)(128 - value);
  }

  /**
   * Writes all 64 bits, high byte first.
   */
  public void writeLongH(long value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 56));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 48));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 40));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 32));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 24));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 16));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 8));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)value);
  }

  /**
   * Returns the next byte minus 128 as 0..255: 0x85 gives 5.
   */
  public int readUnsignedByteG() {
    this.offset += 1;
    return this.payload[this.offset - 1] - 128 & 255;
  }

  /**
   * Returns the next byte negated as 0..255.
   */
  public int readNegUnsignedByteC() {
    ++this.offset;
    return 0 - this.payload[this.offset - 1] & 255;
  }

  /**
   * Moves the cursor without a range check; a later read or write at an index outside payload
   * throws ArrayIndexOutOfBoundsException.
   */
  public void setOffset(int offset) {
    this.offset = offset;
  }

  /**
   * Returns 128 minus the next byte as 0..255.
   */
  public int readByteComplementD() {
    ++this.offset;
    return 128 - this.payload[this.offset - 1] & 255;
  }

  /**
   * Writes the low 16 bits, low byte first: 0x1234 becomes 34 12.
   */
  public static void writeShortLEStatic(PacketBuffer buffer, int value, int guard) {
    if (buffer == null) {
      buffer.writeNegByteD(value, value);
    } else {
      try {
        ++buffer.offset;
        buffer.payload[buffer.offset - 1] = (byte)value;
        ++buffer.offset;
        buffer.payload[buffer.offset - 1] = (byte)(value >> 8);
      } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "xa.eg(" + ')');
      }
    }
  }

  /**
   * Returns the next byte minus 128 as a signed byte.
   */
  public byte readByteSub128B() {
    return (byte)(this.payload[++this.offset - 1] - 128);
  }

  /**
   * Returns the next byte minus 128 as a signed byte.
   */
  public byte readByteSub128C() {
    return (byte)(this.payload[++this.offset - 1] - 128);
  }

  /**
   * Returns the next byte negated as a signed byte.
   */
  public byte readNegByteB() {
    this.offset += 1;
    return (byte)(0 - this.payload[this.offset - 1]);
  }

  /**
   * Returns 128 minus the next byte as a signed byte.
   */
  public byte readByteComplementE() {
    return (byte)(128 - this.payload[++this.offset - 1]);
  }

  /**
   * Writes the low 16 bits, low byte first.
   */
  public void writeShortLEC(int value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)value;
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 8);
  }

  /**
   * Returns the next signed byte through readByte; guard 29 is not read there.
   */
  public byte readByteDefault() {
    return this.readByte((byte)29);
  }

  /**
   * Recycles and clears payload like release. Guard 4 throws IllegalStateException when payload is
   * non-null and leaves the array in place; a null payload returns normally for any guard.
   */
  void releaseChecked(byte guard) {
    try {
      if (this.payload != null) {
        if (guard == 4) {
          throw new IllegalStateException();
        }

        ArrayRecycler.recycle(this.payload, (byte)-23);
      }

      this.payload = null;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.av(" + ')');
    }
  }

  /**
   * Writes 0 minus value as one byte.
   */
  public void writeNegByteC(int value) {
    this.offset += 1;
    this.payload[this.offset - 1] = (byte)(0 - value);
  }

  /**
   * Writes the low 16 bits, low byte first.
   */
  public void writeShortLED(int value) {
    this.offset += 1;
    this.payload[this.offset - 1] = (byte)value;
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 8);
  }

  /**
   * Writes the high byte and then the low byte plus 128: 261 becomes 01 85.
   */
  public void writeShortCE(int value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 8);
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(128 + value);
  }

  /**
   * Reads two bytes, low byte first, as 0..65535: 34 12 gives 0x1234.
   */
  public int readShortB() {
    this.offset += 2;
    return (this.payload[this.offset - 2] & 255) + ((this.payload[this.offset - 1] & 255) << 8);
  }

  /**
   * Writes the int high byte first through writeIntBE.
   */
  public void writeIntH(int value) {
    writeIntBE(this, value, 707622539);
  }

  /**
   * Reads the 16-23, 24-31, 0-7, 8-15 order of writeIntScrambled: 22 11 44 33 gives 0x11223344.
   */
  public int readIntG(int guard) {
    try {
      this.offset += 4;
      return (this.payload[this.offset - 2] & 255) + ((this.payload[this.offset - 1] & 255) << 8) + ((this.payload[this.offset - 4] & 255) << 16) + ((this.payload[this.offset - 3] & 255) << 24);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.fh(" + ')');
    }
  }

  /**
   * Performs writeIntBack's 4-byte back-fill; negative values throw IllegalArgumentException.
   */
  public void writeIntBackC(int value) {
    if (value < 0) {
      throw new IllegalArgumentException();
    } else {
      this.payload[this.offset - value - 4] = (byte)(value >> 24);
      this.payload[this.offset - value - 3] = (byte)(value >> 16);
      this.payload[this.offset - value - 2] = (byte)(value >> 8);
      this.payload[this.offset - value - 1] = (byte)value;
    }
  }

  /**
   * Reads the high byte and then the low byte minus 128, unsigned: 01 85 gives 261. Unlike
   * readShort there is no sign extension, so FF 80 gives 65280.
   */
  public int readShortC() {
    this.offset += 2;
    return ((this.payload[this.offset - 2] & 255) << 8) + (this.payload[this.offset - 1] - 128 & 255);
  }

  /**
   * Reads the low byte minus 128 and then the high byte, unsigned: 85 01 gives 261.
   */
  public int readShortD() {
    this.offset += 2;
    return ((this.payload[this.offset - 1] & 255) << 8) + (this.payload[this.offset - 2] - 128 & 255);
  }

  /**
   * Reads the low byte minus 128 and then the high byte, unsigned.
   */
  public int readShortE() {
    this.offset += 2;
    return ((this.payload[this.offset - 1] & 255) << 8) + (this.payload[this.offset - 2] - 128 & 255);
  }

  /**
   * Reads the low byte minus 128 and then the high byte, unsigned.
   */
  public int readShortF() {
    this.offset += 2;
    return ((this.payload[this.offset - 1] & 255) << 8) + (this.payload[this.offset - 2] - 128 & 255);
  }

  /**
   * Reads 24 bits, high byte first.
   */
  public int readMediumG() {
    this.offset += 3;
    return (this.payload[this.offset - 1] & 255) + ((this.payload[this.offset - 3] & 255) << 16) + ((this.payload[this.offset - 2] & 255) << 8);
  }

  /**
   * Reads a little-endian int: 01 00 00 00 gives 1.
   */
  public int readIntFn(int guard) {
    try {
      this.offset += 4;
      return ((this.payload[this.offset - 3] & 255) << 8) + ((this.payload[this.offset - 1] & 255) << 24) + ((this.payload[this.offset - 2] & 255) << 16) + (this.payload[this.offset - 4] & 255);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.fn(" + ')');
    }
  }

  /**
   * Takes an array from Position.acquireBuffer with allowLarger false and sets the cursor to 0.
   */
  public PacketBuffer(int size) {
    this.payload = Position.acquireBuffer(size, false, (byte)43);
    this.offset = 0;
  }

  /**
   * Reads the low byte minus 128 and then the high byte, and sign-extends: 80 80 gives -32768.
   */
  public int readShortG() {
    this.offset += 2;
    int value = (this.payload[this.offset - 2] - 128 & 255) + ((this.payload[this.offset - 1] & 255) << 8);
    if (value > 32767) {
      value -= 65536;
    }

    return value;
  }

  /**
   * Reads the low byte minus 128 and then the high byte, and sign-extends: 7F FF gives 65535 - 128
   * = 65407, wait, (0x7F - 128) & 255 = 255 and 0xFF << 8 = 65280, so 65535 becomes -1.
   */
  public int readShortH() {
    this.offset += 2;
    int value = (this.payload[this.offset - 2] - 128 & 255) + ((this.payload[this.offset - 1] & 255) << 8);
    if (value > 32767) {
      value -= 65536;
    }

    return value;
  }

  /**
   * Writes the 8-15, 16-23, 0-7 order of writeMediumAlt: 0x123456 becomes 34 12 56.
   */
  public void writeMediumE(int value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 8);
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 16);
    this.offset += 1;
    this.payload[this.offset - 1] = (byte)value;
  }

  /**
   * Reads 24 bits, low byte first: 56 34 12 gives 0x123456.
   */
  public int readMediumH() {
    this.offset += 3;
    return (this.payload[this.offset - 3] & 255) + (((this.payload[this.offset - 2] & 255) << 8) + ((this.payload[this.offset - 1] & 255) << 16));
  }

  /**
   * Reads 24 bits, low byte first.
   */
  public int readMediumI() {
    this.offset += 3;
    return (this.payload[this.offset - 3] & 255) + ((this.payload[this.offset - 2] & 255) << 8) + ((this.payload[this.offset - 1] & 255) << 16);
  }

  /**
   * Adds up smarts through readLargeSmart; guard -496650014 is below its throwing bound of
   * 1787833001.
   */
  public int readLargeSmartDefault() {
    return this.readLargeSmart(-496650014);
  }

  /**
   * Reads text with no marker up to a 0 terminator; an immediate 0 gives "".
   */
  public String readCStringD() {
    int start = this.offset;

    while (this.payload[++this.offset - 1] != 0) {
    }

    int length = this.offset - start - 1;
    return length == 0 ? "" : TextDecoder.decodeBytes(this.payload, start, length, 1895064943);
  }

  /**
   * Reads the 16-23, 0-7, 8-15 order: 12 56 34 gives 0x123456.
   */
  public int readMediumJ() {
    this.offset += 3;
    return ((this.payload[this.offset - 3] & 255) << 16) + ((this.payload[this.offset - 1] & 255) << 8) + (this.payload[this.offset - 2] & 255);
  }

  /**
   * Reads the 16-23, 0-7, 8-15 order.
   */
  public int readMediumK() {
    this.offset += 3;
    return ((this.payload[this.offset - 3] & 255) << 16) + ((this.payload[this.offset - 1] & 255) << 8) + (this.payload[this.offset - 2] & 255);
  }

  /**
   * Reads the 8-15, 16-23, 0-7 order written by writeMediumAlt.
   */
  public int readMediumL() {
    this.offset += 3;
    return (this.payload[this.offset - 1] & 255) + ((this.payload[this.offset - 2] & 255) << 16) + ((this.payload[this.offset - 3] & 255) << 8);
  }

  /**
   * Reads the 8-15, 16-23, 0-7 order: 34 12 56 gives 0x123456.
   */
  public int readMediumM() {
    this.offset += 3;
    return (this.payload[this.offset - 1] & 255) + ((this.payload[this.offset - 2] & 255) << 16) + ((this.payload[this.offset - 3] & 255) << 8);
  }

  /**
   * Requires a 0 marker before the terminated text, the layout writeCStringC writes. A non-zero
   * marker throws IllegalStateException after the marker is consumed.
   */
  public static String readCStringE(PacketBuffer buffer) {
    ++buffer.offset;
    if (buffer.payload[buffer.offset - 1] != 0) {
      throw new IllegalStateException("");
    } else {
      int start = buffer.offset;

      while (buffer.payload[(buffer.offset += 1) - 1] != 0) {
      }

      int length = buffer.offset - start - 1;
      return length == 0 ? "" : TextDecoder.decodeBytes(buffer.payload, start, length, 1895064943);
    }
  }

  /**
   * Reads an offset smart through readOffsetSmart; -1344439755 is not its throwing guard.
   */
  public int readOffsetSmartC() {
    return this.readOffsetSmart(-1344439755);
  }

  /**
   * Reads 24 bits, low byte first, and sign-extends: FF FF 7F gives 8388607 and 00 00 80 gives
   * -8388608.
   */
  public int readMediumN() {
    this.offset += 3;
    int value = ((this.payload[this.offset - 1] & 255) << 16) + ((this.payload[this.offset - 2] & 255) << 8) + (this.payload[this.offset - 3] & 255);
    if (value > 8388607) {
      value -= 16777216;
    }

    return value;
  }

  /**
   * Reads the 16-23, 0-7, 8-15 order and sign-extends above 8388607.
   */
  public int readMediumO() {
    this.offset += 3;
    int value = (this.payload[this.offset - 2] & 255) + ((this.payload[this.offset - 1] & 255) << 8) + ((this.payload[this.offset - 3] & 255) << 16);
    if (value > 8388607) {
      value -= 16777216;
    }

    return value;
  }

  /**
   * Reads the high byte and then the low byte minus 128, unsigned.
   */
  public int readShortI() {
    this.offset += 2;
    return ((this.payload[this.offset - 2] & 255) << 8) + (this.payload[this.offset - 1] - 128 & 255);
  }

  /**
   * Writes the int low byte first.
   */
  public void writeIntC(int value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)value;
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 8);
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 16);
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 24);
  }

  /**
   * Writes the int low byte first: 1 becomes 01 00 00 00.
   */
  public void writeIntD(int value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)value;
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 8);
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 16);
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 24);
  }

  /**
   * Computes the CRC-32 of payload[start, offset), appends it big-endian and returns it.
   */
  public static int crc32Range2(PacketBuffer buffer, int start) {
    byte[] data = buffer.payload;
    int end = buffer.offset;
    int crc = -1;

    for (int index = start; index < end; ++index) {
      crc = crc >>> 8 ^ crc32Table[(crc ^ data[index]) & 255];
    }

    int result = ~crc;
    writeIntBE(buffer, result, 1410614350);
    return result;
  }

  /**
   * Writes the 8-15, 0-7, 24-31, 16-23 order of writeIntLEPair.
   */
  public void writeIntE(int value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 8);
    ++this.offset;
    this.payload[this.offset - 1] = (byte)value;
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 24);
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 16);
  }

  /**
   * Back-fills one byte at payload[offset - value - 1], with the 0..255 range check of
   * writeByteLow.
   */
  public static void writeByteStaticB(PacketBuffer buffer, int value) {
    if (buffer == null) {
      buffer.readUnsignedByteF();
    }

    if (value >= 0 && value <= 255) {
      buffer.payload[buffer.offset - value - 1] = (byte)value;
    } else {
      throw new IllegalArgumentException();
    }
  }

  /**
   * Reads 24 bits, high byte first.
   */
  public int readMediumP() {
    this.offset += 3;
    return (this.payload[this.offset - 1] & 255) + (((this.payload[this.offset - 3] & 255) << 16) + ((this.payload[this.offset - 2] & 255) << 8));
  }

  /**
   * Returns 0 for every non-null session without reading it further; a null session throws
   * NullPointerException from the call made on it.
   */
  public static int checkCertificates(SSLSession session) {
    if (session == null) {
      session.getLocalCertificates();
    }

    return 0;
  }

  /**
   * Writes the 16-23, 24-31, 0-7, 8-15 order of writeIntScrambled.
   */
  public void writeIntF(int value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 16);
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 24);
    ++this.offset;
    this.payload[this.offset - 1] = (byte)value;
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(value >> 8);
  }

  /**
   * Returns the next byte minus 128 as 0..255.
   */
  public static int readUnsignedByteH(PacketBuffer buffer) {
    return buffer.payload[++buffer.offset - 1] - 128 & 255;
  }

  /**
   * Decrypts the whole blocks of payload[start, end) as xteaDecrypt does and restores offset.
   */
  public void xteaDecryptRange2(int[] key, int start, int end) {
    int savedOffset = this.offset;
    this.offset = start;
    int blockCount = (end - start) / 8;

    for (int block = 0; block < blockCount; ++block) {
      int v0 = this.readIntD(2015807386);
      int v1 = this.readIntD(-319010326);
      int sum = -957401312;
      int delta = -1640531527;

      int rounds;
      for (rounds = 32; rounds-- > 0; v0 -= v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum & 3] + sum) {
        v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum;
        sum -= delta;
      }

      this.offset -= 8;
      writeIntBE(this, v0, 903165749);
      writeIntBE(this, v1, 1941518245);
    }

    this.offset = savedOffset;
  }

  /**
   * Reads a little-endian int.
   */
  public int readIntI() {
    this.offset += 4;
    return ((this.payload[this.offset - 3] & 255) << 8) + (((this.payload[this.offset - 1] & 255) << 24) + ((this.payload[this.offset - 2] & 255) << 16)) + (this.payload[this.offset - 4] & 255);
  }

  /**
   * Decodes the highest-group-first varint of readVarInt.
   */
  public int readVarInt5() {
    byte current = this.payload[++this.offset - 1];

    int value;
    for (value = 0; current < 0; current = this.payload[++this.offset - 1]) {
      value = (value | current & 127) << 7;
    }

    return value | current;
  }

  /**
   * Reads the 16-23, 24-31, 0-7, 8-15 order of writeIntScrambled, as readIntG does.
   */
  public int readIntJ() {
    this.offset += 4;
    return (this.payload[this.offset - 2] & 255) + (((this.payload[this.offset - 1] & 255) << 8) + (((this.payload[this.offset - 4] & 255) << 16) + ((this.payload[this.offset - 3] & 255) << 24)));
  }

  /**
   * Decrypts the whole 8-byte blocks of payload[0, offset), undoing xteaEncryptAll, and leaves
   * offset at the last block boundary. A guard of 1 throws IllegalStateException before the first
   * block.
   */
  public void xteaDecryptAll5(int[] key, byte guard) {
    try {
      int blockCount = this.offset / 8;
      this.offset = 0;

      for (int block = 0; block < blockCount; ++block) {
        if (guard == 1) {
          throw new IllegalStateException();
        }

        int v0 = this.readIntD(-715939632);
        int v1 = this.readIntD(-672625403);
        int sum = -957401312;
        int delta = -1640531527;

        int rounds;
        for (rounds = 32; rounds-- > 0; v0 -= v1 + (v1 << 4 ^ v1 >>> 5) ^ sum + key[sum & 3]) {
          if (guard == 1) {
            throw new IllegalStateException();
          }

          v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ key[sum >>> 11 & 3] + sum;
          sum -= delta;
        }

        this.offset -= 8;
        writeIntBE(this, v0, 802097392);
        writeIntBE(this, v1, 666582416);
      }

    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.de(" + ')');
    }
  }

  /**
   * Reads readBigSmart's 2-or-4-byte format.
   */
  public int readBigSmartD() {
    return this.payload[this.offset] < 0 ? this.readIntD(-572226852) & Integer.MAX_VALUE : this.readUnsignedShort((byte)5);
  }

  /**
   * Copies length bytes with 128 subtracted from each.
   */
  public static void readBytesStatic(PacketBuffer buffer, byte[] bytes, int start, int length) {
    if (buffer == null) {
      buffer.readByteB();
    }

    for (int index = start; index < start + length; ++index) {
      ++buffer.offset;
      bytes[index] = (byte)(buffer.payload[buffer.offset - 1] - 128);
    }

  }

  /**
   * Copies length bytes with 128 subtracted from each: 0x85 becomes 5.
   */
  public void readBytesSub128(byte[] bytes, int start, int length) {
    for (int index = start; index < start + length; ++index) {
      ++this.offset;
      bytes[index] = (byte)(this.payload[this.offset - 1] - 128);
    }

  }

  /**
   * Reads one byte as 0..255. It is the shared byte reader of the smart readers and of the
   * lowest-group-first varint readers.
   */
  public static int readUnsignedByteI(PacketBuffer buffer, int guard) {
    if (buffer == null) {
      return buffer.readUnsignedByteK(guard);
    } else {
      try {
        ++buffer.offset;
        return buffer.payload[buffer.offset - 1] & 255;
      } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "xa.cr(" + ')');
      }
    }
  }

  /**
   * Checks the trailing checksum as checkCrcA does.
   */
  public boolean checkCrcD() {
    this.offset -= 4;
    byte[] data = this.payload;
    int end = this.offset;
    int crc = -1;

    for (int index = 0; index < end; ++index) {
      crc = crc >>> 8 ^ crc32Table[(crc ^ data[index]) & 255];
    }

    crc = ~crc;
    int stored = this.readIntD(529498165);
    return stored == crc;
  }

  /**
   * Copies length bytes with 128 subtracted from each.
   */
  public void readBytesSub128B2(byte[] bytes, int start, int length) {
    for (int index = start; index < start + length; ++index) {
      ++this.offset;
      bytes[index] = (byte)(this.payload[this.offset - 1] - 128);
    }

  }

  /**
   * Reads two bytes, high byte first, and sign-extends. A guard of 3 or more throws
   * IllegalStateException for negative results only.
   */
  public static int readShortSignedG(PacketBuffer buffer, byte guard) {
    if (buffer == null) {
      return buffer.readUnsignedShortLE(guard);
    } else {
      try {
        buffer.offset += 2;
        int value = ((buffer.payload[buffer.offset - 2] & 255) << 8) + (buffer.payload[buffer.offset - 1] & 255);
        if (value > 32767) {
          if (guard >= 3) {
            throw new IllegalStateException();
          }

          value -= 65536;
        }

        return value;
      } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "xa.cl(" + ')');
      }
    }
  }

  /**
   * Reverse copy with 128 subtracted from each byte.
   */
  public void readBytesReverseC(byte[] bytes, int start, int length) {
    for (int index = length + start - 1; index >= start; --index) {
      ++this.offset;
      bytes[index] = (byte)(this.payload[this.offset - 1] - 128);
    }

  }

  /**
   * Reads two bytes, low byte first, and sign-extends; the guard is not read.
   */
  public int readShortSignedH(int guard) {
    try {
      this.offset += 2;
      int value = ((this.payload[this.offset - 1] & 255) << 8) + (this.payload[this.offset - 2] & 255);
      if (value > 32767) {
        value -= 65536;
      }

      return value;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.eu(" + ')');
    }
  }

  /**
   * Writes only the low 48 bits in 6 bytes, high byte first.
   */
  public static void writeLongStatic(PacketBuffer buffer, long value) {
    if (buffer == null) {
      buffer.writeLongJ(value);
    }

    try {
      ++buffer.offset;
      buffer.payload[buffer.offset - 1] = (byte)((int)(value >> 40));
      ++buffer.offset;
      buffer.payload[buffer.offset - 1] = (byte)((int)(value >> 32));
      ++buffer.offset;
      buffer.payload[buffer.offset - 1] = (byte)((int)(value >> 24));
      ++buffer.offset;
      buffer.payload[buffer.offset - 1] = (byte)((int)(value >> 16));
      ++buffer.offset;
      buffer.payload[buffer.offset - 1] = (byte)((int)(value >> 8));
      ++buffer.offset;
      buffer.payload[buffer.offset - 1] = (byte)((int)value);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.ck(" + ')');
    }
  }

  /**
   * Encrypts the whole 8-byte blocks of payload[0, offset) and leaves offset at the last block
   * boundary.
   */
  public void xteaEncryptAll6(int[] key) {
    int blockCount = this.offset / 8;
    this.offset = 0;

    for (int block = 0; block < blockCount; ++block) {
      int v0 = this.readIntD(1327718112);
      int v1 = this.readIntD(1121529734);
      int sum = 0;
      int delta = -1640531527;

      int rounds;
      for (rounds = 32; rounds-- > 0; v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum) {
        v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
        sum += delta;
      }

      this.offset -= 8;
      writeIntBE(this, v0, 402667071);
      writeIntBE(this, v1, 1714222905);
    }

  }

  /**
   * Copies bytes[start, start + length) to the cursor and advances offset by length. Only guard
   * -1187258379 copies; any other guard returns before the first byte.
   */
  public static void writeBytesStatic(PacketBuffer buffer, byte[] bytes, int start, int length, int guard) {
    if (buffer == null) {
      buffer.writeBytes(bytes, start, start, start);
    } else {
      try {
        for (int index = start; index < length + start; ++index) {
          if (guard != -1187258379) {
            return;
          }

          ++buffer.offset;
          buffer.payload[buffer.offset - 1] = bytes[index];
        }

      } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "xa.cg(" + ')');
      }
    }
  }

  /**
   * Writes a single byte (the low 8 bits).
   */
  public void writeByteD(int value, short guard) {
    try {
      ++this.offset;
      this.payload[this.offset - 1] = (byte)value;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.cu(" + ')');
    }
  }

  /**
   * Releases the old payload through releaseChecked with guard -12, which does not throw, then
   * acquires a new array and resets the cursor.
   */
  public static void initBufferC(PacketBuffer buffer, int size, boolean allowLarger) {
    if (buffer == null) {
      buffer.readUnsignedByteD();
    }

    buffer.releaseChecked((byte)-12);
    buffer.payload = Position.acquireBuffer(size, allowLarger, (byte)-6);
    buffer.offset = 0;
  }

  /**
   * Writes the int high byte first.
   */
  public void writeIntG(int value, int guard) {
    try {
      ++this.offset;
      this.payload[this.offset - 1] = (byte)(value >> 24);
      ++this.offset;
      this.payload[this.offset - 1] = (byte)(value >> 16);
      ++this.offset;
      this.payload[this.offset - 1] = (byte)(value >> 8);
      ++this.offset;
      this.payload[this.offset - 1] = (byte)value;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.cb(" + ')');
    }
  }

  /**
   * Writes all 64 bits, high byte first.
   */
  public void writeLongJ(long value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 56));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 48));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 40));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 32));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 24));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 16));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)(value >> 8));
    ++this.offset;
    this.payload[this.offset - 1] = (byte)((int)value);
  }

  /**
   * Copies bytes into the buffer as writeBytesStatic does; any guard other than -1187258379
   * returns without copying.
   */
  public void writeBytes(byte[] bytes, int start, int length, int guard) {
    try {
      for (int index = start; index < length + start; ++index) {
        if (guard != -1187258379) {
          return;
        }

        ++this.offset;
        this.payload[this.offset - 1] = bytes[index];
      }

    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.cg(" + ')');
    }
  }

  /**
   * Reads an unsigned smart through readUnsignedSmart with a guard that does not throw.
   */
  public int readUnsignedSmartDefault() {
    return this.readUnsignedSmart(-1165629396);
  }

  /**
   * Zig-zag encodes and writes a lowest-group-first varint, as writeZigZag does.
   */
  public void writeZigZagD(int value, int guard) {
    try {
      this.writeVarIntLoop(value << 1 ^ value >> 31, -726685052);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.cw(" + ')');
    }
  }

  /**
   * Returns the next byte as 0..255.
   */
  public int readUnsignedByteK(int guard) {
    try {
      ++this.offset;
      return this.payload[this.offset - 1] & 255;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.cr(" + ')');
    }
  }

  /**
   * Reads the same marker-free terminated text as readCStringC; guard 160996041 throws on any
   * string.
   */
  public String readCStringF(int guard) {
    try {
      int start = this.offset;

      while (this.payload[++this.offset - 1] != 0) {
        if (guard == 160996041) {
          throw new IllegalStateException();
        }
      }

      int length = this.offset - start - 1;
      if (length == 0) {
        if (guard == 160996041) {
          throw new IllegalStateException();
        } else {
          return "";
        }
      } else {
        return TextDecoder.decodeBytes(this.payload, start, length, 1895064943);
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.db(" + ')');
    }
  }

  /**
   * Releases the old payload through releaseChecked, then acquires a new array and resets the
   * cursor.
   */
  void initBufferD(int size, boolean allowLarger, int guard) {
    try {
      this.releaseChecked((byte)-27);
      this.payload = Position.acquireBuffer(size, allowLarger, (byte)85);
      this.offset = 0;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.bx(" + ')');
    }
  }

  /**
   * Reads a big-endian int through readIntD.
   */
  public int readIntK() {
    return this.readIntD(-907484938);
  }

  /**
   * Reads the minus-one smart of readSmartMinusOne; a guard of -872963753 or less throws on the
   * 1-byte path.
   */
  public int readUnsignedSmartMinusOne(int guard) {
    try {
      if ((this.payload[this.offset] & 255) < 128) {
        if (guard <= -872963753) {
          throw new IllegalStateException();
        }

        return readUnsignedByteI(this, 38327145) - 1;
      } else {
        return this.readUnsignedShort((byte)5) - 32769;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.dr(" + ')');
    }
  }

  /**
   * The same zig-zag decoding of a low-group-first varint as readZigZag.
   */
  public int readZigZagA(int guard) {
    try {
      int value = this.readVarIntLoop(88259189);
      return value >>> 1 ^ -(value & 1);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.dg(" + ')');
    }
  }

  /**
   * Reads readSmartOrNeg's format; 7F FF gives -1 unless guard is 172659183 or more, in which case
   * it throws.
   */
  public int readSmartOrNegB(int guard) {
    try {
      if (this.payload[this.offset] < 0) {
        return this.readIntD(2061471492) & Integer.MAX_VALUE;
      } else {
        int value = this.readUnsignedShort((byte)5);
        if (32767 == value) {
          if (guard >= 172659183) {
            throw new IllegalStateException();
          }

          return -1;
        }

        return value;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.du(" + ')');
    }
  }

  /**
   * Returns the next byte minus 128 as 0..255.
   */
  public int readUnsignedByteL(int guard) {
    try {
      ++this.offset;
      return this.payload[this.offset - 1] - 128 & 255;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.er(" + ')');
    }
  }

  /**
   * Reads the marker, varint length and CP-1252 layout of readString.
   */
  public static String readStringG(PacketBuffer buffer) {
    ++buffer.offset;
    if (0 != buffer.payload[buffer.offset - 1]) {
      throw new IllegalStateException("");
    } else {
      int length = buffer.readVarIntChecked(1474470014);
      if (buffer.offset + length > buffer.payload.length) {
        throw new IllegalStateException("");
      } else {
        String text = TextDecoder.decodeBytes(buffer.payload, buffer.offset, length, 1895064943);
        buffer.offset += length;
        return text;
      }
    }
  }

  /**
   * Returns the next byte negated as 0..255; the guard is not read.
   */
  public int readNegByteC(int guard) {
    try {
      ++this.offset;
      return 0 - this.payload[this.offset - 1] & 255;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.ek(" + ')');
    }
  }

  /**
   * Sets the font colours, then draws text so that its width measured by Font.stringWidth is split
   * around x; a null text draws nothing. When offsets is non-null, Font.buildOffsets turns it into
   * an array for the text's length, which is passed to draw. A null font throws
   * NullPointerException.
   */
  public static void drawString(Font font, String text, int x, int y, int color, int shadow, int[] offsets) {
    if (font == null) {
      font.drawAligned(text, x, x, x, x);
    } else if (text != null) {
      font.setColors(color, shadow);
      int[] charOffsets = null;
      if (offsets != null) {
        charOffsets = Font.buildOffsets(font, offsets, text.length());
      }

      // Centered horizontally on x.
      font.draw(text, x - Font.stringWidth(font, text) / 2, y, charOffsets, (int[])null, (int[])null);
    }

  }

  /**
   * A 0 at the cursor is consumed and gives null; otherwise readCStringC reads a terminated
   * string.
   */
  public String readStringF(int guard) {
    try {
      if (this.payload[this.offset] == 0) {
        ++this.offset;
        return null;
      } else {
        return readCStringC(this, -1200448169);
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.dc(" + ')');
    }
  }

  /**
   * Writes 0 minus value as one byte.
   */
  public void writeNegByteD(int value, int guard) {
    try {
      ++this.offset;
      this.payload[this.offset - 1] = (byte)(0 - value);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.eq(" + ')');
    }
  }

  /**
   * Performs writeIntBack's 4-byte back-fill; a negative value returns silently unless guard is
   * 1708490112, which throws IllegalArgumentException.
   */
  public void writeIntBackD(int value, int guard) {
    try {
      if (value < 0) {
        if (guard != 1708490112) {
          return;
        }

        throw new IllegalArgumentException();
      } else {
        this.payload[this.offset - value - 4] = (byte)(value >> 24);
        this.payload[this.offset - value - 3] = (byte)(value >> 16);
        this.payload[this.offset - value - 2] = (byte)(value >> 8);
        this.payload[this.offset - value - 1] = (byte)value;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.cd(" + ')');
    }
  }

  /**
   * Writes the low byte plus 128 and then the high byte, as writeShortA does.
   */
  public void writeShortDE(int value, int guard) {
    try {
      ++this.offset;
      this.payload[this.offset - 1] = (byte)(value + 128);
      ++this.offset;
      this.payload[this.offset - 1] = (byte)(value >> 8);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.ep(" + ')');
    }
  }

  /**
   * Writes the 8-15, 0-7, 24-31, 16-23 order of writeIntLEPairC.
   */
  public void writeIntLEPairB(int value, int guard) {
    try {
      ++this.offset;
      this.payload[this.offset - 1] = (byte)(value >> 8);
      ++this.offset;
      this.payload[this.offset - 1] = (byte)value;
      ++this.offset;
      this.payload[this.offset - 1] = (byte)(value >> 24);
      ++this.offset;
      this.payload[this.offset - 1] = (byte)(value >> 16);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.fp(" + ')');
    }
  }

  /**
   * Decrypts the whole blocks of payload[start, end) as xteaDecrypt does and restores offset.
   */
  public static void xteaDecryptStatic(PacketBuffer buffer, int[] key, int start, int end) {
    if (buffer == null) {
      buffer.xteaEncryptRange5(key, start, start);
      return;
    }

    int savedOffset = buffer.offset;
    buffer.offset = start;
    int blockCount = (end - start) / 8;

    for (int block = 0; block < blockCount; ++block) {
      int v0 = buffer.readIntD(1494339969);
      int v1 = buffer.readIntD(233747703);
      int sum = -957401312;
      int delta = -1640531527;

      int rounds;
      for (rounds = 32; rounds-- > 0; v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ key[sum & 3] + sum) {
        v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ key[sum >>> 11 & 3] + sum;
        sum -= delta;
      }

      buffer.offset -= 8;
      writeIntBE(buffer, v0, 2085511380);
      writeIntBE(buffer, v1, 1038808156);
    }

    buffer.offset = savedOffset;
  }

  /**
   * Writes the 16-23, 24-31, 0-7, 8-15 order of writeIntScrambled.
   */
  public static void writeIntScrambledStatic(PacketBuffer buffer, int value) {
    ++buffer.offset;
    buffer.payload[buffer.offset - 1] = (byte)(value >> 16);
    ++buffer.offset;
    buffer.payload[buffer.offset - 1] = (byte)(value >> 24);
    ++buffer.offset;
    buffer.payload[buffer.offset - 1] = (byte)value;
    ++buffer.offset;
    buffer.payload[buffer.offset - 1] = (byte)(value >> 8);
  }

  /**
   * Performs crc32 with a guard: any guard other than -1693282382 throws when the range is
   * non-empty.
   */
  public int crc32Range3(int start, int guard) {
    try {
      byte[] data = this.payload;
      int end = this.offset;
      int crc = -1;

      for (int index = start; index < end; ++index) {
        if (guard != -1693282382) {
          throw new IllegalStateException();
        }

        crc = crc >>> 8 ^ crc32Table[(crc ^ data[index]) & 255];
      }

      int result = ~crc;
      writeIntBE(this, result, 2070952657);
      return result;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.ec(" + ')');
    }
  }

  /**
   * Reads two big-endian ints, high half first, and joins them. Here + and | give the same result,
   * because the masked low half and the shifted high half share no bits.
   */
  public long readLongInstance(int guard) {
    try {
      long high = (long)this.readIntD(-271104735) & 4294967295L;
      return ((long)this.readIntD(1047481720) & 4294967295L) + (high << 32);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.dv(" + ')');
    }
  }

  /**
   * A 0 at the cursor is consumed and gives null; otherwise readCStringC reads a terminated
   * string.
   */
  public static String readStringH(PacketBuffer buffer) {
    if (buffer.payload[buffer.offset] == 0) {
      ++buffer.offset;
      return null;
    } else {
      return readCStringC(buffer, 2146137633);
    }
  }

  /**
   * Reads a 2-byte little-endian unsigned short.
   */
  public int readUnsignedShortLE(byte guard) {
    try {
      this.offset += 2;
      return (this.payload[this.offset - 2] & 255) + ((this.payload[this.offset - 1] & 255) << 8);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.et(" + ')');
    }
  }

  /**
   * Reads the low byte minus 128 and then the high byte, unsigned: 85 01 gives 261.
   */
  public int readUnsignedShortI(int guard) {
    try {
      this.offset += 2;
      return ((this.payload[this.offset - 1] & 255) << 8) + (this.payload[this.offset - 2] - 128 & 255);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "xa.ei(" + ')');
    }
  }

  /**
   * Encrypts the whole blocks of payload[start, end) as xteaEncrypt does and restores offset.
   */
  public void xteaEncryptRange5(int[] key, int start, int end) {
    int savedOffset = this.offset;
    this.offset = start;
    int blockCount = (end - start) / 8;

    for (int block = 0; block < blockCount; ++block) {
      int v0 = this.readIntD(1177811874);
      int v1 = this.readIntD(-214472290);
      int sum = 0;
      int delta = -1640531527;

      int rounds;
      for (rounds = 32; rounds-- > 0; v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum) {
        v0 += v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum & 3] + sum;
        sum += delta;
      }

      this.offset -= 8;
      writeIntBE(this, v0, 292038789);
      writeIntBE(this, v1, -6564761);
    }

    this.offset = savedOffset;
  }

  /**
   * Performs writeIntBack's 4-byte back-fill: offset 20 and value 10 write payload[6..9]; negative
   * values throw IllegalArgumentException.
   */
  public static void writeIntBackStatic(PacketBuffer buffer, int value) {
    if (buffer == null) {
      buffer.readStringD();
    }

    if (value < 0) {
      throw new IllegalArgumentException();
    } else {
      buffer.payload[buffer.offset - value - 4] = (byte)(value >> 24);
      buffer.payload[buffer.offset - value - 3] = (byte)(value >> 16);
      buffer.payload[buffer.offset - value - 2] = (byte)(value >> 8);
      buffer.payload[buffer.offset - value - 1] = (byte)value;
    }
  }

  /**
   * Writes 128 minus value as one byte, the form readByteComplement reads.
   */
  public void writeByteComplementD(int value) {
    ++this.offset;
    this.payload[this.offset - 1] = (byte)(128 - value);
  }
}
