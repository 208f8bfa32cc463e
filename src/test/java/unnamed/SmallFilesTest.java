/*
 * Exercises small helpers: Priority lookups and weights, SizeType areas and camera easing,
 * TextDecoder byte decoding, BaseLabel pan and colour lookup, and Viewport centring and bounds.
 * The camera tests first seed the statics that adjustCamera works with through camera(), then read
 * the changed pitch and yaw back.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SmallFilesTest {

    @Test
    void priorityMapsNumbersAndGivesItsWeight() {
        // fromRank and fromLevel map different numbers: rank 3 is HIGH while level 5 is CRITICAL,
        // and an unmatched number such as rank 9 or level -1 falls back to NONE rather than
        // failing.
        assertSame(Priority.HIGH, Priority.fromRank(3));
        assertSame(Priority.CRITICAL, Priority.fromLevel(5));
        assertSame(Priority.NONE, Priority.fromRank(9));
        assertSame(Priority.NONE, Priority.fromLevel(-1));
        assertEquals(3, Priority.HIGH.getRank());
        // Rank and weight are separate numbers: HIGH has rank 3 but weight 6; the static weightOf
        // gives 9 for LOW, and getWeightScore returns HIGH's 6 just as getWeight does.
        assertEquals(6, Priority.HIGH.getWeight());
        assertEquals(9, Priority.weightOf(Priority.LOW, (byte) 0));
        assertEquals(6, Priority.HIGH.getWeightScore((byte) 0));
    }

    @Test
    void sizesAreSortedAndGiveTheirArea() {
        // SIZES must be in non-decreasing area order, checked on each neighbouring pair.
        for (int i = 1; i < SizeType.SIZES.length; i++) {
            assertTrue(SizeType.SIZES[i - 1].getArea() <= SizeType.SIZES[i].getArea());
        }
        // Area is the side squared: 48 * 48 = 2304 and 128 * 128 = 16384.
        assertEquals(2304, SizeType.SIZE_48.getArea());
        assertEquals(16384, SizeType.areaOf(SizeType.SIZE_128, (byte) 0));
    }

    /**
     * Each static is stored as the value times a fixed multiplier, and the assertions read it back
     * by multiplying with a paired multiplier; camera(300, 500, ...) followed by a call that
     * changes nothing reads back as 300 and 500.
     */
    private static void camera(int pitch, int yaw, int step, int rate) {
        Camera.current = pitch * -1628293179;
        Rotation.yaw = yaw * -378222705;
        Timing.baseStep = step * -1649355203;
        Tuning.rate = rate * 1320155729;
    }

    @Test
    void adjustCameraStepsTheShortWayAndSnaps() {
        // Pitch 200 toward 400 rises by 11 to 211; yaw 2000 toward 100 rises by 9 to 2009, going
        // up rather than down to the lower target, which the test name calls the short way.
        camera(200, 2000, 2, 50);
        SizeType.adjustCamera(400, 100, (byte) 100);
        assertEquals(211, Camera.current * -1593954547);
        assertEquals(2009, Rotation.yaw * 197556079);
        // Toward lower targets both values fall: pitch 300 to 290 and yaw 500 to 478.
        camera(300, 500, 2, 50);
        SizeType.adjustCamera(50, 100, (byte) 100);
        assertEquals(290, Camera.current * -1593954547);
        assertEquals(478, Rotation.yaw * 197556079);
        // Pitch 380 is 3 short of 383 and yaw 95 is 5 short of 100; with a step of 10 both land
        // exactly on their targets instead of overshooting.
        camera(380, 95, 10, 0);
        SizeType.adjustCamera(383, 100, (byte) 100);
        assertEquals(383, Camera.current * -1593954547);
        assertEquals(100, Rotation.yaw * 197556079);
    }

    @Test
    void adjustCameraGuard() {
        camera(300, 500, 2, 50);
        // With 0 and byte 0 as the last two arguments, a pitch target of 50 throws a
        // RuntimeException wrapping an IllegalStateException, while a target of 500 returns
        // quietly and leaves pitch 300 and yaw 500 as they were.
        RuntimeException e = assertThrows(RuntimeException.class, () -> SizeType.adjustCamera(50, 0, (byte) 0));
        assertInstanceOf(IllegalStateException.class, e.getCause());
        SizeType.adjustCamera(500, 0, (byte) 0);
        assertEquals(300, Camera.current * -1593954547);
        assertEquals(500, Rotation.yaw * 197556079);
    }

    @Test
    void decodeBytesMapsTheWindows1252Block() {
        // 0x80 becomes the euro sign and 0xE9 becomes é, as in the Windows-1252 table, while 0x81,
        // which that table leaves undefined, becomes '?'.
        assertEquals("\u20acA?\u00e9", TextDecoder.decodeBytes(new byte[] {(byte) 0x80, 'A', (byte) 0x81, (byte) 0xE9}, 0, 4, 1895064943));
        // A zero byte is dropped, so {72, 0, 105} reads as "Hi".
        assertEquals("Hi", TextDecoder.decodeBytes(new byte[] {72, 0, 105}, 0, 3, 1895064943));
        // Offset 1 and length 2 select only 72 and 105, skipping the leading 1 and the trailing
        // 33.
        assertEquals("Hi", TextDecoder.decodeBytes(new byte[] {1, 72, 105, 33}, 1, 2, 0));
        // With 0 as the last argument the single byte 0xE9 is refused, though the same 0 decodes
        // plain ASCII on the line before.
        RuntimeException e = assertThrows(RuntimeException.class, () -> TextDecoder.decodeBytes(new byte[] {(byte) 0xE9}, 0, 1, 0));
        assertInstanceOf(IllegalStateException.class, e.getCause());
    }

    @Test
    void computePanAndLookupColor() {
        // With a first argument of -1 the result depends on the second: 64 gives 63 and 200 gives
        // 0; -2 returns 12345678, and with byte 0 positive inputs give 320 -> 288, 5 -> 2 and 127
        // -> 126.
        assertEquals(63, BaseLabel.computePan(-1, 64, (byte) 3));
        assertEquals(0, BaseLabel.computePan(-1, 200, (byte) 3));
        assertEquals(12345678, BaseLabel.computePan(-2, 0, (byte) 3));
        assertEquals(288, BaseLabel.computePan(320, 64, (byte) 0));
        assertEquals(2, BaseLabel.computePan(5, 0, (byte) 0));
        assertEquals(126, BaseLabel.computePan(127, 128, (byte) 0));
        // -1 with a second argument of 5 and byte 2 fails, with an IllegalStateException as the
        // cause.
        assertInstanceOf(IllegalStateException.class,
                assertThrows(RuntimeException.class, () -> BaseLabel.computePan(-1, 5, (byte) 2)).getCause());
        // lookupColor reads KeyMap.values at the character's index, so 'a' gives the stored 7 and
        // an unset 'b' gives the default 0.
        KeyMap keys = new KeyMap();
        keys.values['a'] = 7;
        assertEquals(7, BaseLabel.lookupColor(keys, 'a'));
        assertEquals(0, BaseLabel.lookupColor(keys, 'b'));
    }

    @Test
    void viewportCentresAndTestsAgainstWidth() {
        Viewport v = new Viewport();
        v.width = 200;
        v.height = 100;
        // The expected values fit a centre of (100 - 40, 50 - 10) = (60, 40) and bounds running
        // from minus the centre to the size minus the centre: x from -60 to 140 for width 200, y
        // from -40 to 60 for height 100.
        v.setCenterOffset(100, 40, 50, 10);
        assertArrayEquals(new int[] {60, 40, -60, 140, -40, 60},
                new int[] {v.getCenterX(), v.getCenterY(), v.getMinX(), v.getMaxX(), v.getMinY(), v.getMaxY()});
        // (200, 150) passes although y 150 is past the height of 100, while (0, -1) is out of
        // bounds.
        v.checkOutside(200, 150, 0);
        assertFalse(v.outOfBounds);
        v.checkOutside(0, -1, 0);
        assertTrue(v.outOfBounds);
    }
}
