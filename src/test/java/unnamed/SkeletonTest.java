/*
 * Checks joint transforms decoded from a float stream. A joint's bind is its parent's transform
 * composed with its own, and its inverse bind is cached. Once root poses are set, the world and
 * skin transforms follow from them. The expected arrays are 3 by 4 row-major transforms worked out
 * by hand from T0 and T1. The tests also cover removal from a world cell chain, and check that
 * every duplicate getter and root setter matches the plain one.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;
import java.util.function.BiConsumer;
import java.util.function.Function;
import org.junit.jupiter.api.Test;

class SkeletonTest {

    /** A quarter turn about z, then (1, 2, 3). */
    static final float[] T0 = {0, -1, 0, 1, 1, 0, 0, 2, 0, 0, 1, 3};
    /** Scale 2 along x, then (4, 0, 0). Its linear part and T0's do not commute. */
    static final float[] T1 = {2, 0, 0, 4, 0, 1, 0, 0, 0, 0, 1, 0};

    /** One joint as the stream holds it: parent, then per pose 12 transform floats and 3 floats. */
    static byte[] joint(int parent, float[]... poses) {
        // Two bytes for the parent and 60 per pose: 15 floats of 4 bytes, the last three fixed at
        // 0.5, -1 and 7.
        ByteBuffer b = ByteBuffer.allocate(2 + poses.length * 60);
        b.putShort((short) parent);
        for (float[] pose : poses) {
            for (float f : pose) {
                b.putFloat(f);
            }
            b.putFloat(0.5f).putFloat(-1f).putFloat(7f);
        }
        return b.array();
    }

    /** Equal floats, taking -0 for 0. */
    static void near(float[] expected, float[] actual) {
        assertArrayEquals(expected, actual, 1e-6f);
    }

    static Transform transform(float... row) {
        // Writes the 12 floats big-endian, as ByteBuffer does by default, and decodes them as one
        // transform.
        return new Transform(new PacketBuffer(ByteBuffer.allocate(48).putFloat(row[0]).putFloat(row[1]).putFloat(row[2])
                .putFloat(row[3]).putFloat(row[4]).putFloat(row[5]).putFloat(row[6]).putFloat(row[7]).putFloat(row[8])
                .putFloat(row[9]).putFloat(row[10]).putFloat(row[11]).array()), false);
    }

    static Transform move(float x, float y, float z) {
        return transform(1, 0, 0, x, 0, 1, 0, y, 0, 0, 1, z);
    }

    /** Joint 0 (T0, no parent) and joint 1 (T1, parent joint 0), decoded. */
    static Skeleton[] pair() {
        // Each joint is decoded with one pose, and the parent link is then set by hand.
        Skeleton j0 = new Skeleton(1, new PacketBuffer(joint(-1, T0)), false);
        Skeleton j1 = new Skeleton(1, new PacketBuffer(joint(0, T1)), false);
        j1.parent = j0;
        return new Skeleton[] {j0, j1};
    }

    /** T0 after T1: T0's turn times T1's scale, and T0's turn of (4, 0, 0) plus (1, 2, 3). */
    static final float[] BIND1 = {0, -1, 0, 1, 2, 0, 0, 6, 0, 0, 1, 3};
    /**
     * The inverse of BIND1: its linear part inverts to rows (0, 0.5, 0), (-1, 0, 0), (0, 0, 1),
     * and its translation is minus that matrix times (1, 6, 3), which gives (-3, 1, -3).
     */
    static final float[] INV_BIND1 = {0, 0.5f, 0, -3, -1, 0, 0, 1, 0, 0, 1, -3};

    @Test
    void bindAndInverseBindAreComposedAndCached() {
        Skeleton[] s = pair();
        near(T0, s[0].getLocalBone(0, 0).toArray(0));
        near(BIND1, s[1].getLocalBone(0, 0).toArray(0));
        near(INV_BIND1, Skeleton.ensureBone(s[1], 0, 0).toArray(0));
        // Repeated calls return the same object, so both transforms are computed once and cached.
        assertSame(s[1].getLocalBone(0, 0), s[1].getLocalBone(0, 0));
        assertSame(Skeleton.ensureBone(s[1], 0, 0), Skeleton.ensureBone(s[1], 0, 0));
    }

    @Test
    void animatedPoseGivesWorldAndSkinAndFollowsANewRoot() {
        Skeleton[] s = pair();
        // The world transform of joint 1 is the parent's root (10, 0, 0) then its own (0, 0, 5),
        // giving (10, 0, 5); skin is world times INV_BIND1, so its translation is (10, 0, 5) +
        // (-3, 1, -3) = (7, 1, 2).
        s[0].setRootPose(move(10, 0, 0));
        s[1].setRootPose(move(0, 0, 5));
        near(new float[] {1, 0, 0, 10, 0, 1, 0, 0, 0, 0, 1, 5}, s[1].getWorldBone(-2000000000).toArray(0));
        near(new float[] {0, 0.5f, 0, 7, -1, 0, 0, 1, 0, 0, 1, 2}, s[1].getBoneState(0, (byte) 0).toArray(0));
        // With joint 1's root back to identity, only the parent's (10, 0, 0) remains, so the skin
        // translation becomes (7, 1, -3).
        s[1].setRootPose(new Transform());
        near(new float[] {0, 0.5f, 0, 7, -1, 0, 0, 1, 0, 0, 1, -3}, s[1].getBoneState(0, (byte) 0).toArray(0));
    }

    @Test
    void derivedRowsComeFromEachPose() {
        // One joint with two poses. For pose 0 the inverse of T0 has translation -(R⁻¹ (1, 2, 3))
        // = (-2, 1, -3). For pose 1 the scale inverts to 0.5 and the translation to -(0.5 × 4) =
        // -2.
        Skeleton j = new Skeleton(2, new PacketBuffer(joint(-1, T0, T1)), false);
        near(new float[] {1, 2, 3}, j.getPoseMatrix(0));
        near(new float[] {0, 1, 0, -2, -1, 0, 0, 1, 0, 0, 1, -3}, j.getBindRow(0));
        near(T0, j.getInvRow(0));
        near(new float[] {4, 0, 0}, j.getPoseMatrix(1));
        near(new float[] {0.5f, 0, 0, -2, 0, 1, 0, 0, 0, 0, 1, 0}, j.getBindRow(1));
        near(new float[] {0.5f, -1, 7}, j.getPoseRow(1));
    }

    @Test
    void removeFromCellUnlinksTheFirstMatchAndRefreshesTheCell() {
        // Cell [0][1][2] holds three entities that share first value 5, with second values 1, 2
        // and 2.
        World w = new World();
        w.cells = new Chain[1][2][3];
        Chain cell = w.cells[0][1][2] = new Chain();
        Entity e1 = entity(cell, 5, 1);
        Entity e2 = entity(cell, 5, 2);
        Entity e3 = entity(cell, 5, 2);
        Grid.refreshed.clear();
        // Only the first match for (5, 2), e2, is unlinked; e3 stays, and the cell's coordinates
        // are recorded as refreshed.
        Skeleton.removeFromCell(w, 0, 1, 2, 5, 2, 0);
        assertSame(e1, cell.first());
        assertSame(e3, cell.next());
        assertNull(cell.next());
        assertNull(e2.following);
        assertArrayEquals(new int[] {0, 1, 2}, Grid.refreshed.get(0));
        // Cell [0][0][0] has no chain, and the call records no refresh.
        Skeleton.removeFromCell(w, 0, 0, 0, 5, 2, 0);
        assertEquals(1, Grid.refreshed.size());
    }

    static Entity entity(Chain cell, int at, int ag) {
        Entity e = new Entity();
        // Stores both values through the factors the class reads them with, then appends the
        // entity to the cell's chain.
        e.at = at * 319074273;
        e.ag = ag * 274398389;
        Network.enqueue(cell, e);
        return e;
    }

    @Test
    void everyBindAndInverseGetterGivesTheSameTransform() {
        // Each of the three bind getters on a fresh joint 1 gives BIND1.
        Function<Skeleton, Transform>[] binds = getters(j -> j.getCachedBone(0),
                j -> j.getCachedBoneAlt(0), j -> j.getCachedBoneB(0));
        for (Function<Skeleton, Transform> bind : binds) {
            near(BIND1, bind.apply(pair()[1]).toArray(0));
        }
        Function<Skeleton, Transform>[] inverses = getters(j -> j.getOrCreateBone(0),
                j -> j.getOrCreateBoneB(0), j -> Skeleton.getLoadedBone(j, 0), j -> j.getBoneOrCreate(0),
                j -> j.getBoneFallback(0, 0));
        for (Function<Skeleton, Transform> inverse : inverses) {
            Skeleton j = pair()[1];
            // Each inverse form gives INV_BIND1, returns the same object on a second call, and
            // leaves the bind at BIND1.
            Transform first = inverse.apply(j);
            near(INV_BIND1, first.toArray(0));
            assertSame(first, inverse.apply(j));
            near(BIND1, j.getLocalBone(0, 0).toArray(0));
        }
    }

    @SafeVarargs
    static <T> T[] getters(T... all) {
        return all;
    }

    @Test
    void everyRootSetterSetsTheRoot() {
        BiConsumer<Skeleton, Transform>[] setters = getters(Skeleton::setRoot,
                (j, t) -> Skeleton.setRootStatic(j, t, 0), Skeleton::setRootOf, (j, t) -> j.setRootSilently(t, 0));
        for (BiConsumer<Skeleton, Transform> setter : setters) {
            Skeleton[] s = pair();
            // Reads the world root first, so each setter must replace an already computed value.
            s[1].getWorldRoot();
            setter.accept(s[1], move(0, 0, 5));
            near(new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 5}, s[1].getWorldRoot().toArray(0));
        }
    }

    @Test
    void guardsThrowWrappedWhileDirty() {
        Skeleton[] s = pair();
        // With no root pose set and these trailing arguments, each call ends in ErrorWrapper.
        assertThrows(ErrorWrapper.class, () -> s[1].getWorldBone(0));
        assertThrows(ErrorWrapper.class, () -> s[1].getBoneState(0, (byte) 1));
        assertThrows(ErrorWrapper.class, () -> Skeleton.ensureBone(s[1], 0, -600000000));
        assertThrows(ErrorWrapper.class, () -> s[1].getLocalBone(0, 1076101600));
    }
}
