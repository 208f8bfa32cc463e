package unnamed;

/** The start: runs each job of the library once on input it makes, and prints what comes back. */
public class Example {

    public static void main(String[] args) {
        smallFiles();
        buffer();
    }

    static void smallFiles() {
        System.out.println("== small types");
        System.out.println("priority 3 -> " + (Priority.fromRank(3) == Priority.HIGH ? "HIGH" : "?")
                + ", 9 -> " + (Priority.fromLevel(9) == Priority.NONE ? "NONE" : "?")
                + ", HIGH weight " + Priority.HIGH.getWeight() + "/" + Priority.weightOf(Priority.HIGH, (byte) 0)
                + "/" + Priority.HIGH.getWeightScore((byte) 0));
        StringBuilder sizes = new StringBuilder();
        for (SizeType size : SizeType.SIZES) {
            sizes.append(' ').append(size.getArea());
        }
        System.out.println("size areas:" + sizes + ", SIZE_48 " + SizeType.areaOf(SizeType.SIZE_48, (byte) 0));
        Camera.current = 200 * -1628293179;
        Rotation.yaw = 2000 * -378222705;
        SizeType.adjustCamera(400, 100, (byte) 100);
        System.out.println("camera step to (400, 100): pitch " + Camera.current * -1593954547 + ", yaw " + Rotation.yaw * 197556079);
        try {
            SizeType.adjustCamera(50, 0, (byte) 0);
        } catch (RuntimeException e) {
            System.out.println("camera with guard 0: " + e.getCause());
        }
        System.out.println("decode {80 41 81 E9}: " + TextDecoder.decodeBytes(new byte[] {(byte) 0x80, 'A', (byte) 0x81, (byte) 0xE9}, 0, 4, 1895064943));
        Cursor cursor = new Cursor();
        TextDecoder.setPosition(cursor, 5, 7);
        Slot slot = new Slot();
        slot.value = 9;
        System.out.println("cursor " + cursor.position * 1756992279 + "/" + cursor.mark * 2012240059 + ", slot value " + TextDecoder.getValue(slot));
        BaseLabel label = new BaseLabel(null, "abc") {
            public int computeSize() {
                return 1;
            }

            public int computeExtent(int i) {
                return i;
            }
        };
        KeyMap keys = new KeyMap();
        keys.values['a'] = 7;
        System.out.println("pan (-1,64) " + BaseLabel.computePan(-1, 64, (byte) 3) + ", (320,64) " + BaseLabel.computePan(320, 64, (byte) 0)
                + ", -2 " + BaseLabel.computePan(-2, 0, (byte) 3) + "; colour of a " + BaseLabel.lookupColor(keys, 'a')
                + "; label " + label.getCaption() + " " + label.getPriority() + " " + label.getTooltip() + "; slot label " + Slot.getLabelOf(label));
        Viewport view = new Viewport();
        view.width = 200;
        view.height = 100;
        view.setCenterOffset(100, 40, 50, 10);
        view.checkOutside(201, 0, 0);
        System.out.println("viewport x " + view.getMinX() + ".." + view.getMaxX() + ", y " + view.getMinY() + ".." + view.getMaxY()
                + ", 201 outside " + view.outOfBounds);
        QuadBytes quad = new QuadBytes();
        quad.set((byte) 1, (byte) 2, (byte) 3, (byte) 1);
        QuadBytes copy = new QuadBytes();
        copy.setFrom(quad);
        boolean copied = copy.hasValue3();
        copy.clear();
        System.out.println("quad copied " + copied + ", after clear " + copy.hasValue());
    }

    static String hex(PacketBuffer b) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < b.offset; i++) {
            s.append(String.format("%02X ", b.payload[i] & 255));
        }
        return s.toString().trim();
    }

    static void buffer() {
        System.out.println("== buffer and position");
        PacketBuffer pooled = new PacketBuffer(100, true);
        byte[] array = pooled.payload;
        pooled.release();
        System.out.println("pool: 64 -> byte[" + new PacketBuffer(64).payload.length + "], released 100 handed out again "
                + (new PacketBuffer(100).payload == array));
        PacketBuffer b = new PacketBuffer(new byte[64]);
        b.writeByteEnc(5, 0);
        b.writeNegByte(5, 0);
        PacketBuffer.writeByteComplement(b, 5);
        b.writeBoolean(true, (byte) 1);
        String bytes = hex(b);
        b.offset = 0;
        System.out.println("bytes " + bytes + " -> " + PacketBuffer.readUnsignedByteA(b, 0) + " " + PacketBuffer.readNegByte(b, 0) + " "
                + b.readByteComplement() + " " + b.readBoolean());
        b.offset = 0;
        PacketBuffer.writeShortA(b, 0x1234, 0);
        b.writeMediumLE(0x112233, (byte) 0);
        PacketBuffer.writeIntBE(b, 0x11223344, 0);
        b.writeIntScrambled(0x11223344, 0);
        PacketBuffer.writeIntLEPair(b, 0x11223344, 0);
        b.writeIntLEAlt(0x11223344, 0);
        b.writeLong(0x0102030405060708L);
        PacketBuffer.writeIntBE(b, Float.floatToIntBits(1.5f), 0);
        bytes = hex(b);
        b.offset = 0;
        System.out.println("fixed " + bytes + " -> " + Integer.toHexString(PacketBuffer.readUnsignedShortA(b, 0)) + " "
                + Integer.toHexString(b.readMediumAlt(0)) + " " + Integer.toHexString(b.readIntD(0)) + " " + Integer.toHexString(b.readIntG(0))
                + " " + Integer.toHexString(b.readIntC(0)) + " " + Integer.toHexString(b.readIntFn(0)) + " "
                + Long.toHexString(PacketBuffer.readLong(b, 0)) + " " + b.readFloat(0));
        b.offset = 0;
        b.writeVarInt(300, (byte) 3);
        b.writeSmart(32767, (byte) 1);
        b.writeSmart(7233, (byte) 1);
        PacketBuffer.writeSmartSigned(b, -3, 0);
        bytes = hex(b);
        b.offset = 0;
        System.out.println("smarts " + bytes + " -> " + b.readVarIntChecked(0) + " " + b.readLargeSmart(0) + " " + PacketBuffer.readZigZag(b, 0));
        b.offset = 0;
        b.writeStringCp1252("H\u00e9", 0);
        b.writeCString("H\u00e9", 0);
        b.writeCStringE("H\u00e9", 0);
        bytes = hex(b);
        b.offset = 0;
        System.out.println("strings " + bytes + " -> " + PacketBuffer.readString(b, 0) + " " + b.readCStringB() + " " + b.readCString(0));
        try {
            PacketBuffer.readString(new PacketBuffer(new byte[] {'H', 'i'}), 0);
        } catch (RuntimeException e) {
            System.out.println("no 0 marker: " + e.getCause());
        }
        b.offset = 4;
        b.writeBytes(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, 0, 10, -1187258379);
        b.writeIntBack(10);
        byte[] reversed = new byte[3];
        int end = b.offset;
        b.offset = 4;
        b.readBytesReversedSub128(reversed, 0, 3, (byte) 0);
        b.offset = end;
        System.out.println("block with length " + hex(b) + ", first 3 reversed " + java.util.Arrays.toString(reversed));
        b.offset = 0;
        b.writeBytes("123456789".getBytes(), 0, 9, -1187258379);
        System.out.println("crc32 of 123456789 " + Integer.toHexString(b.crc32(0)) + ", checked " + b.checkCrcB());
        b.payload[0] = '0';
        System.out.println("crc32 after a corrupted byte " + b.checkCrcB());
        int[] key = {0x00010203, 0x04050607, 0x08090a0b, 0x0c0d0e0f};
        b.offset = 0;
        b.writeBytes("ABCDEFGH".getBytes(), 0, 8, -1187258379);
        b.xteaEncryptRange3(key, 0, 8);
        String encrypted = hex(b);
        b.xteaDecrypt(key, 0, 8, (byte) 0);
        System.out.println("xtea range " + encrypted + " -> " + hex(b));
        b.xteaDecryptAll2(key);
        encrypted = hex(b);
        b.xteaDecryptAll5(key, (byte) 0);
        System.out.println("xtea whole buffer " + encrypted + " -> " + hex(b));
        b.offset = 0;
        b.writeByte(2);
        b.encryptRsa(java.math.BigInteger.valueOf(3), java.math.BigInteger.valueOf(33), (byte) 0);
        System.out.println("rsa 02 -> " + hex(b));
        Font font = new Font();
        PacketBuffer.drawString(font, "abc", 100, 50, 0xffffff, 0, null);
        System.out.println("drawString \"" + font.drawnText + "\" at x " + font.drawnX + ", y " + font.drawnY
                + "; certificates " + PacketBuffer.checkCertificates(new SecureSocket()));
        Position p = new Position();
        p.setPosition(5, 7, 0);
        p.setYRaw(6, (byte) 0);
        p.setOrientationAt(-1, 0);
        Position copy = new Position();
        copy.copyFrom(p, 0);
        String before = p.toString();
        boolean same = copy.equals(p);
        p.moveBy(295, 0, 0, 100, (byte) 0);
        System.out.println("position " + before + ", moved " + p + ", tile x " + p.getTileX((byte) 0) + ", copy equal " + same
                + ", after the move " + copy.equals(p));
        Container container = new Container();
        System.out.println("url http://example.com " + Position.isValidUrl("http://example.com", 0) + ", example.com "
                + Position.isValidUrl("example.com", 0) + ", empty " + Position.isValidUrl("", 0) + "; payload " + Position.hasPayload(container)
                + "; decodeFrom(null) data " + Position.decodeFrom(null, (byte) 1).data);
    }
}
