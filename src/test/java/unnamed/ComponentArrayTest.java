/*
 * Exercises ComponentArray in five areas: decoding joints from a packed byte buffer, linking each
 * joint to its parent, running render passes over all or masked joints, removing queued ambient
 * sounds that match a plane, position and definition, and mapping codes to Mode values. Test
 * buffers come from rig, which puts a pose-count byte in front of joint records built by
 * SkeletonTest.joint. The sound tests share the static AmbientSound.soundQueue, and the mode test
 * overwrites the static ModeCodes.codes table.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.function.Consumer;
import org.junit.jupiter.api.Test;

class ComponentArrayTest {

    /** A rig: its pose count, then the joints. */
    static PacketBuffer rig(int poses, byte[]... joints) {
        // The first pass sums the record lengths so the array is sized exactly: one pose byte plus
        // every joint record.
        int length = 1;
        for (byte[] joint : joints) {
            length += joint.length;
        }
        byte[] bytes = new byte[length];
        // Only the low eight bits of poses survive the cast.
        bytes[0] = (byte) poses;
        int at = 1;
        for (byte[] joint : joints) {
            // Records are copied back to back in argument order, so a joint's parent index refers
            // to its position in this list.
            System.arraycopy(joint, 0, bytes, at, joint.length);
            at += joint.length;
        }
        return new PacketBuffer(bytes);
    }

    @Test
    void decodesARigAndLinksParents() {
        PacketBuffer data = rig(1, SkeletonTest.joint(-1, SkeletonTest.T0), SkeletonTest.joint(0, SkeletonTest.T1));
        // The second argument is the joint count the decoder reads.
        ComponentArray rig = new ComponentArray(data, 2);
        assertEquals(2, rig.getSize(0));
        // The offset equals the payload length, which shows that decoding consumed every byte.
        assertEquals(data.payload.length, data.offset);
        Skeleton j0 = rig.getSlot(0, -146335463);
        Skeleton j1 = rig.getSlot(1, -146335463);
        assertNull(j0.parent);
        assertSame(j0, j1.parent);
        // parentIndex is stored scaled, so it is multiplied before comparing, and the result must
        // be 0, the index of j0.
        assertEquals(0, j1.parentIndex * -281282873);
        assertArrayEquals(new float[] {0.5f, -1f, 7f}, j1.restMatrices[0]);
        SkeletonTest.near(SkeletonTest.T1, j1.getBoneAt(0).toArray(0));
        // Past the last slot, this key gives null, while key 0 throws ErrorWrapper.
        assertNull(rig.getSlot(2, -146335463));
        assertThrows(ErrorWrapper.class, () -> rig.getSlot(2, 0));
    }

    @Test
    void everyLinkerLinksAParentAtAnyIndex() {
        byte[][] joints = new byte[9][];
        // Eight root joints come first, and the ninth names the last of them, 7, as its parent.
        for (int i = 0; i < 8; i++) {
            joints[i] = SkeletonTest.joint(-1);
        }
        joints[8] = SkeletonTest.joint(7);
        ComponentArray rig = new ComponentArray(rig(0, joints), 9);
        Consumer<ComponentArray>[] linkers = SkeletonTest.getters(ComponentArray::linkSlots, ComponentArray::relink,
                ComponentArray::relinkSlots, r -> r.resetSlots(0));
        for (Consumer<ComponentArray> linker : linkers) {
            // The parent is cleared before each linker, so the assertion proves that this linker
            // set it rather than an earlier one.
            rig.slots[8].parent = null;
            linker.accept(rig);
            assertSame(rig.slots[7], rig.slots[8].parent);
            assertNull(rig.slots[7].parent);
        }
    }

    @Test
    void passCallsRenderSkeletonForEachJointWithTheBase() {
        ComponentArray rig = new ComponentArray(rig(0, SkeletonTest.joint(-1), SkeletonTest.joint(-1), SkeletonTest.joint(-1)), 3);
        RenderTarget target = new RenderTarget();
        // The base must reach every recorded call unchanged as its fourth element.
        target.base = 42;
        rig.render(target, 7);
        rig.renderFiltered(target, 8, new boolean[] {true, false, true}, true);
        assertEquals(5, target.calls.size());
        for (int i = 0; i < 5; i++) {
            Object[] call = target.calls.get(i);
            // Calls 0 to 2 come from render over slots 0, 1 and 2. Calls 3 and 4 come from the
            // filtered pass with mask {true, false, true}, so i = 3 maps to slot 0 and i = 4 to
            // slot 2.
            int slot = i < 3 ? i : (i - 3) * 2;
            assertArrayEquals(new Object[] {i < 3 ? 7 : 8, rig.slots[slot], slot, 42}, call);
        }
    }

    @Test
    void everyPassCoversAllOrTheMaskedJoints() {
        ComponentArray rig = new ComponentArray(rig(0, SkeletonTest.joint(-1), SkeletonTest.joint(-1), SkeletonTest.joint(-1)), 3);
        boolean[] mask = {false, true, false};
        Consumer<RenderTarget>[] all = SkeletonTest.getters(t -> rig.draw(t, 1),
                t -> rig.renderAll(t, 1, (byte) 0), t -> rig.renderFiltered(t, 1, null, true));
        // With the flag false, the slots whose mask entry is false are drawn: slots 0 and 2, so
        // the second call is slot 2.
        Consumer<RenderTarget>[] masked = SkeletonTest.getters(t -> rig.renderSlots(t, 1, mask, false, 0),
                t -> rig.renderMasked(t, 1, mask, false),
                t -> rig.renderSelected(t, 1, mask, false));
        for (Consumer<RenderTarget>[] group : SkeletonTest.getters(all, masked)) {
            for (Consumer<RenderTarget> pass : group) {
                RenderTarget target = new RenderTarget();
                pass.accept(target);
                // The all group makes three calls, and its second call is slot 1. A null mask
                // passed to renderFiltered counts as all.
                assertEquals(group == all ? 3 : 2, target.calls.size());
                assertEquals(group == all ? 1 : 2, target.calls.get(1)[2]);
            }
        }
        // Only the last argument differs from the passing call above, yet 65280 makes renderSlots
        // throw.
        assertThrows(ErrorWrapper.class, () -> rig.renderSlots(new RenderTarget(), 1, mask, false, 65280));
        // The mask needs one entry per joint: a two-entry mask over three joints with the flag
        // false overruns the array.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> rig.renderFiltered(new RenderTarget(), 1, new boolean[2], false));
    }

    @Test
    void removeMatchingSoundsUnregistersTheSoundBuiltFromTheSameObject() {
        World world = new World();
        SoundDefinition def = AmbientSoundTest.definition();
        AmbientSound other = new AmbientSound(0, 0, 10, 20, 0, def);
        // The two sounds differ only in the fifth constructor argument, 0 for other and 1 for
        // sound.
        AmbientSound sound = new AmbientSound(0, 0, 10, 20, 1, def);
        Network.enqueue(world.ambientSounds(0), other);
        Network.enqueue(world.ambientSounds(0), sound);
        // A last argument of 3 removes only the sound built with 1. The next call, with 0, removes
        // the one built with 0.
        ComponentArray.removeMatchingSounds(world, 0, 10, 20, def, 3);
        assertSame(other, world.ambientSounds(0).first());
        assertNull(world.ambientSounds(0).next());
        ComponentArray.removeMatchingSounds(world, 0, 10, 20, def, 0);
        assertNull(world.ambientSounds(0).first());
        int queued = 0;
        // The removed sounds are expected on the shared soundQueue, so both are counted there.
        for (Node node = AmbientSound.soundQueue.first(); node != null; node = AmbientSound.soundQueue.next()) {
            queued += node == sound || node == other ? 1 : 0;
        }
        assertEquals(2, queued);
        // Unlinking takes both sounds back off the shared static queue.
        sound.unlink();
        other.unlink();
    }

    @Test
    void removeMatchingSoundsTakesIdAndVolumeFromTheVariant() {
        World world = new World();
        SoundDefinition def = AmbientSoundTest.definition();
        // A transform entry makes the definition resolve to the variant, whose fields are stored
        // scaled.
        def.transforms = new int[] {1};
        def.variant = new SoundDefinition();
        def.variant.soundEffectId = 43 * 1543321215;
        def.variant.outerRadius = 5 * 1058055821;
        def.variant.innerRadius = 3 * 613196815;
        AmbientSound sound = new AmbientSound(0, 0, 10, 20, 0, def);
        // Refreshing applies the variant to the sound before it is queued, so removal has to match
        // it through the variant's values.
        AmbientSound.refreshSoundStateStatic(sound, (byte) 0);
        Network.enqueue(world.ambientSounds(0), sound);
        ComponentArray.removeMatchingSounds(world, 0, 10, 20, def, 0);
        assertNull(world.ambientSounds(0).first());
        sound.unlink();
    }

    @Test
    void removeMatchingSoundsLeavesOtherSounds() {
        World world = new World();
        SoundDefinition def = AmbientSoundTest.definition();
        AmbientSound sound = new AmbientSound(0, 0, 10, 20, 0, def);
        Network.enqueue(world.ambientSounds(0), sound);
        // Each call differs from the queued sound in one argument: plane 1, last argument 1, or a
        // null definition. None of them removes it.
        ComponentArray.removeMatchingSounds(world, 1, 10, 20, def, 0);
        ComponentArray.removeMatchingSounds(world, 0, 10, 20, def, 1);
        ComponentArray.removeMatchingSounds(world, 0, 10, 20, null, 0);
        assertSame(sound, world.ambientSounds(0).first());
    }

    @Test
    void lookupModeMapsCodesOneToThree() {
        // The table has five entries, so code 9 falls outside it and throws. Code 1 throws under
        // key 0, though code 4 under key 0 returns null.
        ModeCodes.codes = new int[] {0, 1, 2, 3, 7};
        assertSame(Mode.PRIMARY, ComponentArray.lookupMode(1, -1703539756));
        assertSame(Mode.SECONDARY, ComponentArray.lookupMode(2, -1703539756));
        assertSame(Mode.TERTIARY, ComponentArray.lookupMode(3, -1703539756));
        assertNull(ComponentArray.lookupMode(0, -1703539756));
        assertNull(ComponentArray.lookupMode(4, 0));
        assertThrows(ErrorWrapper.class, () -> ComponentArray.lookupMode(1, 0));
        assertThrows(ErrorWrapper.class, () -> ComponentArray.lookupMode(9, -1703539756));
    }
}
