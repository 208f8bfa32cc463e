/*
 * Checks the position type: setting, turning, moving, copying, equality, hashing and the text
 * form, and that every duplicate setter, describer, comparer and tile reader matches the plain
 * one.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.function.BiConsumer;
import java.util.function.Function;
import org.junit.jupiter.api.Test;

class PositionTest {

    /**
     * Sets x and plane together, then y and yaw through their own setters.
     */
    static Position at(int x, int y, int plane, int yaw) {
        Position p = new Position();
        p.setPosition(x, plane, 0);
        p.setYRaw(y, (byte) 0);
        p.setOrientationAt(yaw, 0);
        return p;
    }

    @Test
    void setMoveCopyCompareAndDescribe() {
        Position p = at(5, 6, 7, -1);
        // Yaw -1 is shown as 2047, so yaw is kept within 0 to 2047.
        assertEquals("5, 6, 7, 2047", p.toString());
        p.setOrientationAt(2000, 0);
        // Turning by 100 from 2000 wraps: 2100 - 2048 = 52.
        p.moveBy(295, 0, 0, 100, (byte) 0);
        assertEquals(52, p.getOrientation(0));
        assertEquals(2, p.getTileX((byte) 0));
        Position copy = new Position();
        copy.copyFrom(p, 0);
        assertEquals(p, copy);
        assertEquals(p.hashCode(), copy.hashCode());
        // Changing y alone breaks equality, so y takes part in equals.
        copy.setYRaw(9, (byte) 0);
        assertNotEquals(p, copy);
        assertNotEquals(p, null);
    }

    @Test
    void isValidUrlNeedsAKnownProtocol() {
        // Only a string with a protocol prefix passes; a bare host name fails.
        assertTrue(Position.isValidUrl("http://example.com", 0));
        assertFalse(Position.isValidUrl("example.com", 0));
        assertFalse(Position.isValidUrl("", 0));
    }

    @Test
    void decodeFromNullGivesAnEmptyHolder() {
        assertNull(Position.decodeFrom(null, (byte) 1).data);
    }

    /** Each setter, describer, comparer and tile reader agrees with the class's own pairs. */
    @Test
    void everyFormUsesTheSameScale() {
        Position expected = at(300, 6, 7, 8);
        // Each form gets x 300 and plane 7; the nudgeX form first zeroes both and must then reach
        // the same position.
        for (BiConsumer<Position, Integer> set : java.util.List.<BiConsumer<Position, Integer>>of(
                (p, x) -> p.setTilePosition(x, 7), (p, x) -> p.setLocation(x, 7), (p, x) -> p.setLocationAlt(x, 7),
                (p, x) -> { p.setLocationAlt(0, 0); Position.nudgeX(p, x, 7); })) {
            Position p = at(0, 6, 0, 8);
            set.accept(p, 300);
            assertEquals(expected, p);
        }
        for (Function<Position, String> describe : java.util.List.<Function<Position, String>>of(
                Position::describeOf, Position::describeFull, Position::describe)) {
            assertEquals("300, 6, 7, 8", describe.apply(expected));
        }
        Position other = at(300, 6, 7, 8);
        assertTrue(expected.isSameAsAlt(other));
        assertTrue(expected.isSamePositionAlt(other, (byte) 1));
        other.setYRaw(7, (byte) 0);
        assertFalse(expected.isSameAsAlt(other));
        assertFalse(expected.isSamePositionAlt(other, (byte) 1));
        // An x of 300 gives chunk 2 in both forms.
        assertEquals(2, expected.getChunkX());
        assertEquals(2, expected.getChunkXScaled());
    }
}
