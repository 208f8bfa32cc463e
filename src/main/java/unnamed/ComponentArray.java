/*
 * Decodes an array of Skeleton objects from a PacketBuffer, points each skeleton at its parent
 * slot by index, and draws the skeletons onto a RenderTarget, either all of them or only those a
 * boolean mask selects. Construction first decodes every skeleton and then links parents, since a
 * parent index may name a later slot. linkSlots, relinkSlots, relink and resetSlots repeat that
 * linking. Unrelated static helpers remove a matching ambient sound from a World, read values from
 * holder types and map a kind to a Mode through a code table.
 */
package unnamed;

public class ComponentArray {
    static final boolean DEBUG = false;
    static int[] indexTable;
    /**
     * Stores the value read in the constructor after multiplying it by a constant, and each
     * skeleton receives it multiplied by a second constant.
     */
    int poseCount;
    /**
     * Its length is fixed by the slotCount given to the constructor.
     */
    Skeleton[] slots;

    Skeleton[] getSlots() {
        return this.slots;
    }

    /**
     * The argument is ignored. getSlot and getSlotAt use this result as their upper bound.
     */
    public int getSize(int _unused_) {
        try {
            return this.slots.length;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jq.at(" + ')');
        }
    }

    /**
     * Reads one unsigned byte for the pose count, then decodes slotCount skeletons in order from
     * the same buffer. Every skeleton gets the same pose count.
     */
    ComponentArray(PacketBuffer data, int slotCount) {
        this.slots = new Skeleton[slotCount];
        this.poseCount = PacketBuffer.readUnsignedByteI(data, 976294794) * 40192229;

        for (int i = 0; i < this.slots.length; ++i) {
            // Computed from the same field on every pass, so each skeleton is built with the same
            // pose value.
            int poses = -1712769811 * this.poseCount;
            Skeleton skeleton = new Skeleton(poses, data, false);
            this.slots[i] = skeleton;
        }

        // This guard value is not the one that makes resetSlots return early, so every slot gets
        // linked.
        this.resetSlots(1725817435);
    }

    /**
     * Works out the tile rectangle, sound id and radii that the effect would give at this origin
     * and rotation, then unregisters the first ambient sound in the world that matches all of them
     * on the given plane. Nothing happens when the effect is null or hasSound rejects it.
     */
    public static void removeMatchingSounds(World world, int plane, int x, int y, SoundDefinition effect, int rotation) {
        // A null world fails here with a NullPointerException
        if (world == null) {
            world.getPlane(plane);
        }

        if (null != effect && SoundDefinition.hasSound(effect, 1752821545)) {
            int width = 1813358617 * effect.sizeX;
            int height = -352504863 * effect.sizeY;
            // Rotations 1 and 3 swap width and height. For example, an effect 2 wide and 3 high
            // placed at rotation 1 covers 3 tiles across and 2 down.
            if (rotation == 1 || rotation == 3) {
                width = -352504863 * effect.sizeY;
                height = effect.sizeX * 1813358617;
            }

            // The far corner is the origin plus the size in tiles. Both corners are converted to
            // local units before being compared with each sound's bounds.
            int endX = Coordinates.tilesToLocal(width + x, -355008838);
            int endY = Coordinates.tilesToLocal(height + y, -355008838);
            int startX = Coordinates.tilesToLocal(x, -355008838);
            int startY = Coordinates.tilesToLocal(y, -355008838);
            int soundId = -1194817153 * effect.soundEffectId;
            int outerRadius = Coordinates.tilesToLocal(effect.outerRadius * -22639547, -355008838);
            // One is taken off before scaling, and the inner radius never drops below 0.
            int innerRadius = Math.max(Coordinates.tilesToLocal(effect.innerRadius * -1714304273 - 1, -355008838), 0);
            if (effect.transforms != null) {
                // A variant replaces the sound id and outer radius, but the inner radius is still
                // taken from the base effect.
                SoundDefinition subEffect = effect.transform(1063808736);
                if (null != subEffect) {
                    soundId = -1194817153 * subEffect.soundEffectId;
                    outerRadius = Coordinates.tilesToLocal(subEffect.outerRadius * -22639547, -355008838);
                    innerRadius = Math.max(Coordinates.tilesToLocal(effect.innerRadius * -1714304273 - 1, -355008838), 0);
                }
            }

            // Plane, both corners, sound id and both radii must all match. Only the first
            // matching sound is unregistered, even when duplicates exist.
            for (AmbientSound sound = (AmbientSound)world.ambientSounds(-1741796256).first(); null != sound; sound = (AmbientSound)world.ambientSounds(-1868825656).next()) {
                if (
                        AmbientSound.getPlaneStatic(sound, -2037177923) == plane
                                && sound.getMinX(1143130983) == startX
                                && AmbientSound.getMinYStatic(sound, -505207824) == startY
                                && sound.getMaxXValue(668514052) == endX
                                && AmbientSound.getMaxYStatic(sound, -1130167686) == endY
                                && sound.getSoundId((byte) 35) == soundId
                                && AmbientSound.getOuterRadiusStatic(sound, -691207189) == outerRadius
                                && sound.getInnerRadiusAlt(2009691974) == innerRadius
                ) {
                    AmbientSound.unregister(sound, -687136603);
                    break;
                }
            }

        }
    }

    /**
     * An index at or past the size gives null only when guard equals the expected value, and any
     * other guard throws IllegalStateException. A negative index is not checked, so the array
     * access throws and that exception is wrapped.
     */
    public Skeleton getSlot(int index, int guard) {
        try {
            if (index >= this.getSize(1474315245)) {
                if (guard != -146335463) {
                    throw new IllegalStateException();
                }
                return null;
            } else {
                return this.slots[index];
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jq.ag(" + ')');
        }
    }

    Skeleton[] getSlotArray(int _unused_) {
        try {
            return this.slots;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jq.an(" + ')');
        }
    }

    /**
     * Draws every slot because it passes no mask, and the byte argument is ignored.
     */
    public void renderAll(RenderTarget target, int y, byte _unused_) {
        try {
            this.renderSlots(target, y, null, false, -1773435983);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jq.ae(" + ')');
        }
    }

    /**
     * Reads the target's base once and passes it, together with y and the slot index, to each
     * renderSkeleton call. With a mask, a slot is drawn only when its flag equals expect, and the
     * mask must be at least as long as the array. A guard of 65280 with a non-null mask throws
     * IllegalStateException.
     */
    void renderSlots(RenderTarget target, int y, boolean[] flags, boolean expect, int guard) {
        try {
            int translated = target.getBase((byte) 68);
            int index = 0;
            Skeleton[] arr = this.getSlotArray(-836818276);

            for (int i = 0; i < arr.length; ++i) {
                Skeleton skeleton = arr[i];
                if (null != flags) {
                    if (guard == 65280) {
                        throw new IllegalStateException();
                    }

                    if (expect == flags[index]) {
                        if (guard == 65280) {
                            throw new IllegalStateException();
                        }
                        RenderTarget.renderSkeleton(target, y, skeleton, index, translated, -1295019965);
                    }
                } else {
                    RenderTarget.renderSkeleton(target, y, skeleton, index, translated, -1295019965);
                }

                ++index;
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jq.aj(" + ')');
        }
    }

    /**
     * Does the same linking as resetSlots, but for any instance passed in and without a guard.
     */
    public static void linkSlots(ComponentArray self) {
        Skeleton[] slots = self.slots;

        for (int i = 0; i < slots.length; ++i) {
            Skeleton skeleton = slots[i];
            // A non-negative decoded parentIndex is the index of the parent slot, and a negative one
            // leaves parent unset. An index past the array end throws
            // ArrayIndexOutOfBoundsException.
            if (skeleton.parentIndex * -281282873 >= 0) {
                skeleton.parent = self.slots[-281282873 * skeleton.parentIndex];
            }
        }

    }

    public void render(RenderTarget target, int y) {
        this.renderSlots(target, y, (boolean[]) null, false, -318035147);
    }

    /**
     * Repeats the constructor's parent linking. It can be called again after parentIndex values
     * change.
     */
    void relinkSlots() {
        Skeleton[] slots = this.slots;

        for (int i = 0; i < slots.length; ++i) {
            Skeleton skeleton = slots[i];
            if (skeleton.parentIndex * -281282873 >= 0) {
                skeleton.parent = this.slots[-281282873 * skeleton.parentIndex];
            }
        }

    }

    public int getSlotCount() {
        return this.getSize(1305165838);
    }

    /**
     * Identical to relinkSlots.
     */
    void relink() {
        Skeleton[] slots = this.slots;

        for (int i = 0; i < slots.length; ++i) {
            Skeleton skeleton = slots[i];
            if (skeleton.parentIndex * -281282873 >= 0) {
                skeleton.parent = this.slots[-281282873 * skeleton.parentIndex];
            }
        }

    }

    public int getCapacity() {
        return this.slots.length;
    }

    public static Object[] getValues(ValueMap map) {
        // A null map fails here with a NullPointerException
        if (map == null) {
            map.values();
        }
        // Always returns the result of values(), because a null map has already thrown above.
        return map.values();
    }

    public static Layout getLayout(LayoutHolder holder) {
        // A null holder fails here with a NullPointerException
        if (holder == null) {
            holder.getLayout();
        }
        // Returns the layout field directly and not the result of getLayout().
        return holder.layout;
    }

    public int countSlots() {
        return this.slots.length;
    }

    public Skeleton getSlotAt(int index) {
        // Behaves like getSlot without the guard. A negative index still throws.
        return index >= this.getSize(751591957) ? null : this.slots[index];
    }

    Skeleton[] snapshotSlots() {
        return this.slots;
    }

    Skeleton[] getSlotsView() {
        return this.slots;
    }

    public void draw(RenderTarget target, int y) {
        this.renderSlots(target, y, null, false, 1695250438);
    }

    /**
     * Links each slot to the slot named by its decoded parentIndex. The guard value -204531100
     * makes it return before linking anything, even on the first pass.
     */
    void resetSlots(int guard) {
        try {
            Skeleton[] slots = this.slots;

            for(int i = 0; i < slots.length; ++i) {
                if (guard == -204531100) {
                    return;
                }
                Skeleton skeleton = slots[i];
                if (skeleton.parentIndex * -281282873 >= 0) {
                    if (guard == -204531100) {
                        return;
                    }
                    skeleton.parent = this.slots[-281282873 * skeleton.parentIndex];
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jq.av(" + ')');
        }
    }

    /**
     * Applies the same mask rule as renderSlots but has no guard, so a null mask draws everything.
     * renderMasked and renderSelected differ only in the constants they pass.
     */
    void renderFiltered(RenderTarget target, int y, boolean[] flags, boolean expect) {
        int translated = target.getBase((byte) 24);
        int index = 0;
        Skeleton[] arr = this.getSlotArray(842086229);

        for (int i = 0; i < arr.length; ++i) {
            Skeleton skeleton = arr[i];
            if (null == flags || expect == flags[index]) {
                RenderTarget.renderSkeleton(target, y, skeleton, index, translated, 2094812916);
            }

            ++index;
        }

    }

    void renderMasked(RenderTarget target, int y, boolean[] flags, boolean expect) {
        int translated = target.getBase((byte) 101);
        int index = 0;
        Skeleton[] arr = this.getSlotArray(439958877);

        for (int i = 0; i < arr.length; ++i) {
            Skeleton skeleton = arr[i];
            if (null == flags || expect == flags[index]) {
                RenderTarget.renderSkeleton(target, y, skeleton, index, translated, -1026786020);
            }

            ++index;
        }

    }

    void renderSelected(RenderTarget target, int y, boolean[] flags, boolean expect) {
        int translated = target.getBase((byte) 26);
        int index = 0;
        Skeleton[] arr = this.getSlotArray(-617246082);

        for (int i = 0; i < arr.length; ++i) {
            Skeleton skeleton = arr[i];
            if (null == flags || expect == flags[index]) {
                RenderTarget.renderSkeleton(target, y, skeleton, index, translated, -1170684555);
            }

            ++index;
        }

    }

    /**
     * Looks up kind in ModeCodes.codes and maps codes 1, 2 and 3 to PRIMARY, SECONDARY and
     * TERTIARY, returning null for any other code. Those three results need the expected guard,
     * otherwise the method throws. A kind outside the table throws, and that exception is wrapped.
     */
    public static Mode lookupMode(int kind, int guard) {
        try {
            int code = ModeCodes.codes[kind];
            if (code == 1) {
                if (guard != -1703539756) {
                    throw new IllegalStateException();
                }
                return Mode.PRIMARY;
            } else if (code == 2) {
                if (guard != -1703539756) {
                    throw new IllegalStateException();
                }
                return Mode.SECONDARY;
            } else if (code == 3) {
                if (guard != -1703539756) {
                    throw new IllegalStateException();
                }
                return Mode.TERTIARY;
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jq.at(" + ')');
        }
    }
}
