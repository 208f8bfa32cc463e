package unnamed;

/** The start: runs each job of the library once on input it makes, and prints what comes back. */
public class Example {

    public static void main(String[] args) {
        smallFiles();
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
}
