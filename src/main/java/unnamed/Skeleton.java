/*
 * Holds a bone hierarchy read from a PacketBuffer: one Transform per bone plus three rest floats,
 * from which bind rows (each bone inverted, as an array), pose rows (sh, nr, nc) and skin rows
 * (each bone as an array) are derived. Per-bone cached transforms combine each bone with the
 * parent skeleton's same-index cached transform, and localBones caches the inverse of that result.
 * Root, world and local transforms are recomputed lazily behind dirtyWorld and dirtyLocal, which
 * every root setter raises together. Cached and inverse per-bone slots are filled only when empty,
 * so parent must be assigned before they are first read. A static helper also unlinks a matching
 * entity from a World grid cell.
 */
package unnamed;

public class Skeleton {

    /**
     * One row per bone, replaced by bone.toArray on each rebuild.
     */
    float[][] skinMatrices;
    public final int parentIndex;
    public Skeleton parent;
    /**
     * Lazily filled with the inverse of getLocalBone's result for the same index; a filled slot is
     * returned as is afterwards.
     */
    Transform[] localBones;
    /**
     * While true, the next getWorldBone or getWorldRoot call recomputes worldBone from rootBone
     * and the parent's world transform.
     */
    boolean dirtyWorld;
    /**
     * While true, the next getBoneState, getBoneDirty or getBoneSync call recomputes localBone.
     */
    boolean dirtyLocal;
    /**
     * Bone combined with the parent's same-index cached bone (or Transform.IDENTITY), filled once
     * per index by getLocalBone and the getCachedBone variants.
     */
    Transform[] cachedBones;
    static Scene sharedContext;
    /**
     * Root setters copy into this one instance; the getters return it directly, so changes made
     * through a returned reference do not raise the dirty flags.
     */
    Transform rootBone;
    Transform worldBone;
    Transform localBone;

    static final int SIZE_LIMIT = 91;

    /**
     * Three floats per bone read from the stream; no rebuild method touches these rows.
     */
    float[][] restMatrices;

    /**
     * Per bone, the array form of the inverted bone transform.
     */
    float[][] bindMatrices;

    static final int DEFAULT_LIMIT = 32;

    /**
     * Per bone, the bone's sh, nr and nc values.
     */
    float[][] poseMatrices;

    /**
     * Filled by the constructor from the stream; its length sizes every per-bone array.
     */
    final Transform[] bones;
    static int instanceCount;


    /**
     * Built once per index and then reused. Combines the bone with the parent's same-index local
     * bone, or with Transform.IDENTITY when there is no parent. The parent must have at least index + 1
     * bones.
     */
    Transform getCachedBone(int index) {
        if (this.cachedBones[index] == null) {
            this.cachedBones[index] = new Transform(this.getBoneAt2(index, (byte) 31));
            if (null != this.parent) {
                // The parent's getLocalBone composes with its own parent in turn, so the whole
                // chain above is resolved on first use.
                this.cachedBones[index].compose(this.parent.getLocalBone(index, -878805019), (byte) -48);
            } else {
                this.cachedBones[index].compose(Transform.IDENTITY, (byte) -4);
            }
        }
        return this.cachedBones[index];
    }

    /**
     * Recomputes only when this skeleton's own dirtyWorld is set, so a later change to the
     * parent's root is not picked up until this skeleton's root is set again.
     */
    Transform getWorldRoot() {
        if (this.dirtyWorld) {
            this.worldBone.copyFrom(this.getRootBone(1161523175), -1716911418);

            if (null != this.parent) {
                this.worldBone.compose(this.parent.getWorldBone(-2002225124), (byte) -115);
            }

            this.dirtyWorld = false;
        }

        return this.worldBone;
    }

    public Transform getRoot() {
        return this.rootBone;
    }

    public float[] getPoseMatrix(int index) {
        return this.getSkinMatrix(index, -1314912615);
    }

    /**
     * Throws IllegalStateException when an empty slot is reached with i1 equal to 1076101600;
     * otherwise fills the slot exactly as getCachedBone does. Any runtime failure, such as an
     * out-of-range index, is rethrown through ErrorWrapper.wrap.
     */
    Transform getLocalBone(int index, int i1) {
        try {
            if (this.cachedBones[index] == null) {

                if (i1 == 1076101600) {
                    throw new IllegalStateException();
                } else {
                    this.cachedBones[index] = new Transform(this.getBoneAt2(index, (byte) 84));

                    if (null != this.parent) {

                        if (i1 == 1076101600) {
                            throw new IllegalStateException();
                        } else {
                            this.cachedBones[index].compose(this.parent.getLocalBone(index, -2088071588), (byte) -19);
                        }
                    } else {
                        this.cachedBones[index].compose(Transform.IDENTITY, (byte) -10);
                    }

                }
            }

            return this.cachedBones[index];
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("fs.ag(").append(')').toString());
        }
    }

    /**
     * Returns the stored row itself, which a later rebuild replaces.
     */
    float[] getBindMatrix(int index) {
        return this.bindMatrices[index];
    }

    public Transform getRootBone(int guard) {
        try {
            return this.rootBone;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("fs.ae(").append(')').toString());
        }
    }

    /**
     * When recomputation is needed, index must be below -1793120611 or IllegalStateException is
     * thrown; each caller shown passes a value below it, such as -2002225124. The parent is always
     * called with -2142531196, so the check passes at every level of the chain.
     */
    Transform getWorldBone(int index) {
        try {
            if (this.dirtyWorld) {
                if (index >= -1793120611) {
                    throw new IllegalStateException();
                }

                this.worldBone.copyFrom(this.getRootBone(1108940004), -1462325013);
                if (null != this.parent) {
                    if (index >= -1793120611) {
                        throw new IllegalStateException();
                    }

                    this.worldBone.compose(this.parent.getWorldBone(-2142531196), (byte) -67);
                }

                this.dirtyWorld = false;
            }

            return this.worldBone;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("fs.ak(").append(')').toString());
        }
    }

    /**
     * b must be below 1 when a recompute is due. The result is ensureBone(index) composed with the
     * world transform, but it is cached without regard to index, so a later call with a different
     * index returns the same localBone until a root setter raises dirtyLocal again.
     */
    public Transform getBoneState(int index, byte b) {
        try {
            if (this.dirtyLocal) {
                if (b >= 1) {
                    throw new IllegalStateException();
                }

                // 619504460 is above -580938175, so ensureBone's guard does not throw here.
                this.localBone.copyFrom(ensureBone(this, index, 619504460), -811746768);
                this.localBone.compose(this.getWorldBone(-2026679362), (byte) -34);
                this.dirtyLocal = false;
            }

            return this.localBone;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("fs.aw(").append(')').toString());
        }
    }

    float[] getRestRow(int index, byte b) {
        try {
            return this.restMatrices[index];
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("fs.ap(").append(')').toString());
        }
    }

    /**
     * Despite the name, this returns the pose row (sh, nr, nc), the same row getPoseMatrix
     * returns.
     */
    float[] getSkinMatrix(int index, int i1) {
        try {
            return this.poseMatrices[index];
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("fs.ay(").append(')').toString());
        }
    }

    float[] getInvMatrix(int index, byte b) {
        try {
            return this.skinMatrices[index];
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("fs.au(").append(')').toString());
        }
    }

    /**
     * Both flags are raised because the local transform is built from the world transform, which
     * is built from the root.
     */
    void setRoot(Transform transform) {
        this.rootBone.copyFrom(transform, -885796915);
        this.dirtyWorld = true;
        this.dirtyLocal = true;
    }

    Transform getBoneAt(int index) {
        return this.bones[index];
    }

    Transform getBone(int index) {
        return this.bones[index];
    }

    /**
     * For an empty slot, i1 must be above -580938175 or IllegalStateException is thrown. The slot
     * is filled from getLocalBone, inverted in place, and reused afterwards.
     */
    public static Transform ensureBone(Skeleton skeleton, int index, int i1) {
        if (skeleton == null) {
            skeleton.getBoneFallback(index, index);
        }
        try {
            if (skeleton.localBones[index] == null) {
                if (i1 <= -580938175) {
                    throw new IllegalStateException();
                }

                // -666108368 differs from 1076101600, so getLocalBone's guard does not throw.
                skeleton.localBones[index] = new Transform(skeleton.getLocalBone(index, -666108368));
                skeleton.localBones[index].invert(496241584);
            }

            return skeleton.localBones[index];
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("fs.an(").append(')').toString());
        }
    }

    /**
     * Same computation and same slots as getCachedBone, so whichever variant runs first fills the
     * slot for all of them.
     */
    Transform getCachedBoneAlt(int index) {
        if (this.cachedBones[index] == null) {
            this.cachedBones[index] = new Transform(this.getBoneAt2(index, (byte) -10));

            if (null != this.parent) {
                this.cachedBones[index].compose(this.parent.getLocalBone(index, 1900336257), (byte) -35);
            } else {
                this.cachedBones[index].compose(Transform.IDENTITY, (byte) -101);
            }
        }
        return this.cachedBones[index];
    }

    Transform getBoneRef(int index) {
        return this.bones[index];
    }

    /**
     * Returns the rest row read from the stream, not a row from poseMatrices.
     */
    public float[] getPoseRow(int index) {
        return this.getRestRow(index, (byte) -1);
    }

    /**
     * Replaces all three arrays, so rows handed out earlier no longer track this skeleton. Bind
     * and skin rows are replaced by the toArray results. Pose rows stay three floats: sh, nr, nc.
     */
    void rebuildMatrices(int guard) {
        try {
            this.bindMatrices = new float[this.bones.length][3];
            this.poseMatrices = new float[this.bones.length][3];
            this.skinMatrices = new float[this.bones.length][3];
            // One scratch transform is reused for every bone and passed to release after the loop.
            Transform transform = Keys.acquireTransform(500591551);
            for (int i1 = 0; i1 < this.bones.length; i1++) {
                // Passing -17021882 returns before any bone is written, leaving the new arrays
                // empty and skipping the call to release. The constructor passes a different value, so
                // its rebuild always completes.
                if (guard == -17021882) {
                    return;
                } else {
                    Transform bone = this.getBoneAt2( i1, (byte) -14);
                    transform.copyFrom(bone, -451304357);
                    transform.invert(-266015735);
                    // The length-3 row allocated above is dropped and replaced by the array
                    // toArray returns.
                    this.bindMatrices[i1] = Transform.toArray(transform, -627470855);
                    this.poseMatrices[i1][0] = bone.sh;
                    this.poseMatrices[i1][1] = bone.nr;
                    this.poseMatrices[i1][2] = bone.nc;
                    this.skinMatrices[i1] = bone.toArray(-1589304907);
                }
            }

            // Reached only when the loop ran to the end without the early return.
            transform.release((byte) 1);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("fs.av(").append(')').toString());
        }
    }

    /**
     * Same rebuild as rebuildMatrices but with no early-return value, so it always fills every row
     * and releases the scratch transform.
     */
    public static void rebuildMatricesOf(Skeleton skeleton) {
        skeleton.bindMatrices = new float[skeleton.bones.length][3];
        skeleton.poseMatrices = new float[skeleton.bones.length][3];
        skeleton.skinMatrices = new float[skeleton.bones.length][3];
        Transform transform = Keys.acquireTransform(-1106488655);
        for (int i = 0; i < skeleton.bones.length; i++) {
            Transform bone = skeleton.getBoneAt2(i, (byte) -54);
            transform.copyFrom(bone, -1231199357);
            transform.invert(9600327);
            skeleton.bindMatrices[i] = Transform.toArray(transform, -743886859);
            skeleton.poseMatrices[i][0] = bone.sh;
            skeleton.poseMatrices[i][1] = bone.nr;
            skeleton.poseMatrices[i][2] = bone.nc;
            skeleton.skinMatrices[i] = bone.toArray(-1589437319);
        }

        transform.release((byte) 1);
    }

    float[] getInvRowB(int index) {
        return this.skinMatrices[index];
    }

    /**
     * Same as getBoneOrCreate; 303162475 is not 1076101600, so getLocalBone does not throw.
     */
    Transform getOrCreateBone(int index) {
        if (this.localBones[index] == null) {
            this.localBones[index] = new Transform(this.getLocalBone(index, 303162475));
            this.localBones[index].invert(-693936495);
        }
        return this.localBones[index];
    }

    Transform getOrCreateBoneB(int index) {
        if (this.localBones[index] == null) {
            this.localBones[index] = new Transform(this.getLocalBone(index, -1426724401));
            this.localBones[index].invert(1602147043);
        }
        return this.localBones[index];
    }

    public Transform getRootRef() {
        return this.rootBone;
    }

    public Transform getRootView() {
        return this.rootBone;
    }

    public float[] getInvRow(int index) {
        return this.getInvMatrix(index, (byte) 29);
    }

    /**
     * Stream layout consumed: one signed short for parentIndex, then for each of the i bones a
     * Transform's data followed by three floats. The parent field is not assigned here, only
     * parentIndex.
     */
    public Skeleton(int i, PacketBuffer buffer, boolean flag) {
        this.dirtyWorld = true;
        this.dirtyLocal = true;
        this.rootBone = new Transform();
        this.worldBone = new Transform();
        this.localBone = new Transform();

        // The parent's slot index comes from the stream; the number of bones read is i.
        this.parentIndex = PacketBuffer.readShortSignedG(buffer, (byte) -34) * -1495930121;

        // A negative i makes this allocation throw NegativeArraySizeException; i of zero gives
        // empty arrays and an empty rebuild.
        this.bones = new Transform[i];
        this.cachedBones = new Transform[this.bones.length];
        this.localBones = new Transform[this.bones.length];
        this.restMatrices = new float[this.bones.length][3];


        for (int i1 = 0; i1 < this.bones.length; i1++) {
            this.bones[i1] = new Transform(buffer, flag);
            this.restMatrices[i1][0] = buffer.readFloat(-1707117739);
            this.restMatrices[i1][1] = buffer.readFloat(265651557);
            this.restMatrices[i1][2] = buffer.readFloat(-454842268);
        }

        // The rebuild must come after the loop because it reads every entry of bones.
        this.rebuildMatrices(1263041541);
    }

    /**
     * Only a non-null cell is scanned. The first entity matching both t and g gets unlinkFromCell and ends the
     * loop. Grid.refreshCell runs for the cell whether or not anything matched.
     */
    static void removeFromCell(World world, int x, int y, int z, int t, int g, int b) {
        try {
            Chain cell = world.cells[x][y][z];

            if (cell != null) {
                // b must be above -341728243, or IllegalStateException is thrown before any entity
                // is examined.
                if (b <= -341728243) {
                    throw new IllegalStateException();
                }

                for (Entity entity = (Entity) cell.first(); entity != null; entity = (Entity) cell.next()) {
                    if (b <= -341728243) {
                        throw new IllegalStateException();
                    }

                    // The entity's fields are multiplied by constants before being compared with t
                    // and g.
                    if (entity.at * 782226465 == t) {
                        if (b <= -341728243) {
                            return;
                        }

                        if (g == entity.ag * -1247866467) {
                            if (b <= -341728243) {
                                throw new IllegalStateException();
                            }

                            entity.unlinkFromCell(-1990983405);
                            // Breaking here means at most one entity is unlinked per call, even
                            // when several match.
                            break;
                        }
                    }
                }

                Grid.refreshCell(x, y, z, 1933250272);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("fs.ki(").append(')').toString());
        }
    }

    /**
     * Identical to rebuildMatricesOf applied to this skeleton.
     */
    void rebuildAll() {
        this.bindMatrices = new float[this.bones.length][3];
        this.poseMatrices = new float[this.bones.length][3];
        this.skinMatrices = new float[this.bones.length][3];

        Transform transform = Keys.acquireTransform(246762126);
        for (int i = 0; i < this.bones.length; i++) {
            Transform bone = this.getBoneAt2( i, (byte) -58);
            transform.copyFrom(bone, -1300270238);
            transform.invert(1100442139);
            this.bindMatrices[i] = Transform.toArray(transform, 1520418806);
            this.poseMatrices[i][0] = bone.sh;
            this.poseMatrices[i][1] = bone.nr;
            this.poseMatrices[i][2] = bone.nc;
            this.skinMatrices[i] = bone.toArray(-804188210);
        }

        transform.release((byte) 1);
    }

    public static Transform getLoadedBone(Skeleton skeleton, int index) {
        if (skeleton == null) {
            return skeleton.getBoneOrCreate(index);
        }

        if (skeleton.localBones[index] == null) {
            skeleton.localBones[index] = new Transform(skeleton.getLocalBone(index, 1771691248));
            skeleton.localBones[index].invert(-138572297);
        }

        return skeleton.localBones[index];
    }

    /**
     * Same as getBoneState without the b guard; it caches the result regardless of index in the
     * same way.
     */
    public Transform getBoneDirty(int index) {
        if (this.dirtyLocal) {
            this.localBone.copyFrom(ensureBone(this, index, 320520989), -1834706392);
            this.localBone.compose(this.getWorldBone(-1950689686), (byte) -30);
            this.dirtyLocal = false;
        }

        return this.localBone;
    }

    /**
     * Identical to getBoneDirty.
     */
    public Transform getBoneSync(int index) {
        if (this.dirtyLocal) {
            this.localBone.copyFrom(ensureBone(this, index, 831218699), -1964541997);
            this.localBone.compose(this.getWorldBone(-1892258740), (byte) -43);
            this.dirtyLocal = false;
        }

        return this.localBone;
    }

    float[] getBindRow(int index) {
        return this.bindMatrices[index];
    }

    public Transform getRootAlias() {
        return this.rootBone;
    }

    /**
     * For a non-null skeleton this copies into the root and raises both flags, like setRoot,
     * rethrowing failures through ErrorWrapper.wrap.
     */
    public static void setRootStatic(Skeleton skeleton, Transform transform, int i) {
        if (skeleton == null) {
            skeleton.setRootSilently(transform, i);
            return;
        }

        try {
            skeleton.rootBone.copyFrom(transform, -1081326446);
            skeleton.dirtyWorld = true;
            skeleton.dirtyLocal = true;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("fs.aj(").append(')').toString());
        }
    }

    /**
     * Every getCachedBone variant and every rebuild reads bones through this accessor; an
     * out-of-range index is rethrown through ErrorWrapper.wrap.
     */
    Transform getBoneAt2(int index, byte b) {
        try {
            return this.bones[index];
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("fs.at(").append(')').toString());
        }
    }

    float[] getBoneFallbackRow(int index) {
        return this.skinMatrices[index];
    }

    /**
     * The int argument is not read by setRootStatic's non-null path.
     */
    public void setRootPose(Transform transform) {
        setRootStatic(this, transform, -1793120611);
    }

    Transform getCachedBoneB(int index) {
        if (this.cachedBones[index] == null) {
            this.cachedBones[index] = new Transform(this.getBoneAt2(index, (byte) -3));
            if (null != this.parent) {
                this.cachedBones[index].compose(this.parent.getLocalBone(index, -518258654), (byte) -116);
            } else {
                this.cachedBones[index].compose(Transform.IDENTITY, (byte) -17);
            }
        }
        return this.cachedBones[index];
    }

    /**
     * Same as setRoot but reached statically, with no exception wrapping.
     */
    public static void setRootOf(Skeleton skeleton, Transform transform) {
        skeleton.rootBone.copyFrom(transform, -556519846);
        skeleton.dirtyWorld = true;
        skeleton.dirtyLocal = true;
    }

    /**
     * Raises both dirty flags exactly as setRoot does, so dependent transforms are still
     * recomputed on their next read.
     */
    void setRootSilently(Transform transform, int i) {
        try {
            this.rootBone.copyFrom(transform, -1081326446);
            this.dirtyWorld = true;
            this.dirtyLocal = true;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("fs.aj(").append(')').toString());
        }
    }

    /**
     * Fills the slot with the inverse of getLocalBone's result; 1771691248 does not trip
     * getLocalBone's guard.
     */
    Transform getBoneOrCreate(int index) {
        if (this.localBones[index] == null) {
            this.localBones[index] = new Transform(this.getLocalBone(index, 1771691248));
            this.localBones[index].invert(-138572297);
        }

        return this.localBones[index];
    }

    /**
     * Instance form of ensureBone: for an empty slot, i1 must be above -580938175 or
     * IllegalStateException is thrown, and the filled slot is reused afterwards.
     */
    Transform getBoneFallback(int index, int i1) {
        try {
            if (this.localBones[index] == null)
            {
                if (i1 <= -580938175) {
                    throw new IllegalStateException();
                }

                this.localBones[index] = new Transform(this.getLocalBone(index, -666108368));
                this.localBones[index].invert(496241584);
            }

            return this.localBones[index];
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("fs.an(").append(')').toString());
        }
    }



}
