/*
 * Runs every copy of each AmbientSound job through one shared script and checks it against the
 * numbers AmbientSoundTest expects from the copy it tests, then checks the guards, the wrapped
 * errors and the database fallbacks. Each group of copies sits in a LinkedHashMap, so the copies
 * run in a fixed order and every assertion carries the copy's name. setUp hands off to an
 * AmbientSoundTest instance, which resets the shared statics and provides world. The update script
 * follows one area through being unheard, fading in, being dimmed by distance, starting a
 * background one-shot, fading out, being muted and being made dirty.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.AmbientSoundTest.definition;
import static unnamed.AmbientSoundTest.fading;
import static unnamed.AmbientSoundTest.finish;
import static unnamed.AmbientSoundTest.voice;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.ToIntFunction;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Every copy of a job gives what its twin gives, and the rules and error paths the jobs rest on. */
class AmbientSoundTwinsTest {

    /**
     * One update call, with y fixed at 2600 by each adapter, so every copy takes the same five
     * arguments.
     */
    interface Update {
        void run(AmbientSound s, Player player, int plane, int x, int delta);
    }

    /**
     * Used for its setUp and its world; both test classes share the same statics.
     */
    final AmbientSoundTest base = new AmbientSoundTest();

    @BeforeEach
    void setUp() {
        base.setUp();
    }

    /**
     * The plain area from AmbientSoundTest: tiles 10, 20, two by one, on plane 0 in the world
     * under KEY.
     */
    AmbientSound sound() {
        return new AmbientSound(AmbientSoundTest.KEY, 0, 10, 20, 0, definition());
    }

    @Test
    void everyUpdateTwinHearsFadesLoadsAndStartsAlike() {
        Map<String, Update> twins = new LinkedHashMap<>();
        twins.put("updateSoundAt", (s, p, plane, x, d) -> s.updateSoundAt(p, plane, x, 2600, d));
        twins.put("updateForPlayer", (s, p, plane, x, d) -> s.updateForPlayer(p, plane, x, 2600, d));
        // The static copies take the area first and the guard 2000000000;
        // guardsAndFailuresComeOutWrapped shows guard 0 failing for updateForPlayerStatic.
        twins.put("updateForPlayerStatic", (s, p, plane, x, d) -> AmbientSound.updateForPlayerStatic(s, p, plane, x, 2600, d, 2000000000));
        twins.put("updateForPlayerFull", (s, p, plane, x, d) -> s.updateForPlayerFull(p, plane, x, 2600, d, 2000000000));
        // listener is the player PlayerLookup binds to KEY; stranger shares the world but is bound
        // to nothing, so attenuation mode 1 keeps the area silent for them.
        Player listener = new Player();
        listener.worldView = base.world;
        PlayerLookup.byKey.put(AmbientSoundTest.KEY, listener);
        Player stranger = new Player();
        stranger.worldView = base.world;
        for (Map.Entry<String, Update> twin : twins.entrySet()) {
            String name = twin.getKey();
            Update u = twin.getValue();
            // A fresh Preferences for each copy undoes the areaVolume of 0 set further down.
            Preferences.current = new Preferences();
            SoundDefinition def = definition();
            def.backgroundSoundIds = new int[] {5};
            def.attenuation.mode = -264901435; // mode 1: only the region's own player hears it
            AmbientSound s = new AmbientSound(AmbientSoundTest.KEY, 0, 10, 20, 0, def);
            s.backgroundCountdown = 100 * -373095675; // a countdown of 100 in place of the drawn one
            // Standing inside the area does not help the stranger: nothing is loaded.
            u.run(s, stranger, 0, 1400, 0);
            assertNull(s.primarySound, name);
            // 832 past the east edge is half volume: the loop is loaded on the first call and
            // aimed at 50 on the second.
            u.run(s, listener, 0, 1536 + 832, 0);
            ActiveSound primary = s.primarySound;
            assertNotNull(primary, name);
            u.run(s, listener, 0, 1536 + 832, 0);
            assertEquals(50, primary.targetLevel, name);
            // From 0 to 50 is half of the range, so it takes half of the fadeInSpeed 300, which is
            // 150.
            assertEquals(150, primary.fadeDuration, name);
            finish(primary);
            u.run(s, listener, 0, 1536 + 832, 0);
            assertEquals(50, primary.getLevel(), name);

            // The one-shot waits for the countdown to run down: 99 of its 100 is not enough.
            u.run(s, listener, 0, 1400, 99);
            // Back inside the area, the loop is aimed at 100 again.
            assertEquals(100, primary.targetLevel, name);
            assertNull(s.secondarySound, name);
            finish(primary);
            // The last unit runs the countdown out: sound 5 starts, and a fresh countdown is drawn
            // in [100, 300).
            u.run(s, listener, 0, 1400, 1);
            ActiveSound oneShot = s.secondarySound;
            assertEquals(5, oneShot.stream.soundId, name);
            int countdown = s.backgroundCountdown * 150622669;
            assertTrue(countdown >= 100 && countdown < 300, name + " countdown " + countdown);

            // A frame the listener does not hear: both fade out at speed 150 along defaultPoint.
            u.run(s, stranger, 0, 1400, 0);
            // Each fade starts from the level the voice had reached: the loop was finished at 100,
            // and the one-shot starts at full level.
            assertArrayEquals(new int[] {100, 0, 150, 100, 0, 150}, new int[] {primary.startLevel, primary.targetLevel, primary.fadeDuration,
                    oneShot.startLevel, oneShot.targetLevel, oneShot.fadeDuration}, name);
            assertSame(AmbientSound.defaultPoint, primary.fadeCurve, name);

            // Heard again halfway out, then a setting of 0: the fade-out takes 150 per level.
            u.run(s, listener, 0, 1536 + 832, 0);
            Preferences.current.areaVolume = 0;
            // The loop fades to 0 from wherever the fade started by the frame before had got to.
            u.run(s, listener, 0, 1400, 0);
            assertEquals(0, primary.targetLevel, name);
            // startLevel is wherever that fade had got to, so the expected duration is computed
            // from it, not fixed.
            assertEquals(150 * primary.startLevel, primary.fadeDuration, name);
            // The one-shot is moved along defaultPoint as well.
            assertSame(AmbientSound.defaultPoint, oneShot.fadeCurve, name);

            // Heard again, then dirty: both fade out at fadeOutSpeed, 300, and go once both are silent.
            Preferences.current.areaVolume = 100;
            u.run(s, listener, 0, 1536 + 832, 0);
            s.dirty = true;
            u.run(s, listener, 0, 1400, 0);
            // fadeOutSpeed 300 covers all 100 levels, so the expected duration is 3 for each level
            // the voice is above 0.
            assertArrayEquals(new int[] {0, 3 * primary.startLevel, 0, 3 * oneShot.startLevel},
                    new int[] {primary.targetLevel, primary.fadeDuration, oneShot.targetLevel, oneShot.fadeDuration}, name);
            // dirty stays set while either voice is still audible.
            assertTrue(primary.startLevel > 0 && s.dirty, name);
            // With both fades over, both voices are removed, the loop first, and dirty is cleared.
            finish(primary);
            finish(oneShot);
            u.run(s, listener, 0, 1400, 0);
            assertEquals(List.of(primary, oneShot), Audio.mixer.removed.subList(Audio.mixer.removed.size() - 2, Audio.mixer.removed.size()), name);
            assertFalse(s.dirty, name);
        }
    }

    @Test
    void everyRefreshTwinTakesTheVariantWithTheConstructorsInnerRadius() {
        Map<String, Consumer<AmbientSound>> twins = new LinkedHashMap<>();
        twins.put("refreshSoundStateStatic", s -> AmbientSound.refreshSoundStateStatic(s, (byte) 0));
        twins.put("reloadDefinition", AmbientSound::reloadDefinition);
        twins.put("refreshDefinition", AmbientSound::refreshDefinition);
        twins.put("loadSoundDataFull", s -> s.loadSoundDataFull((byte) 0));
        for (Map.Entry<String, Consumer<AmbientSound>> twin : twins.entrySet()) {
            String name = twin.getKey();
            SoundDefinition def = definition();
            def.transforms = new int[] {1};
            SoundDefinition variant = definition();
            variant.soundEffectId = 43 * 1543321215;
            variant.outerRadius = 12 * 1058055821;
            variant.backgroundDelayMin = 50 * -1230482209;
            variant.backgroundDelayMax = 60 * -197720233;
            variant.fadeInSpeed = 70 * -1419917095;
            variant.fadeOutSpeed = 80 * -829794815;
            variant.backgroundSoundIds = new int[] {6};
            def.variant = variant;
            AmbientSound s = new AmbientSound(AmbientSoundTest.KEY, 0, 10, 20, 0, def);
            // Read before the refresh, because every copy is expected to keep the inner radius the
            // constructor set.
            int inner = s.getInnerRadiusAlt(0);
            twin.getValue().accept(s);
            // Every variant field is taken: sound 43, an outer radius of 12 tiles (1536), delays
            // 50 and 60, and fade speeds 70 and 80.
            assertArrayEquals(new int[] {43, 1536, inner, 50, 60, 70, 80},
                    new int[] {s.getSoundId((byte) 0), AmbientSound.getOuterRadiusStatic(s, 0), s.getInnerRadiusAlt(0), s.backgroundDelayMin * -315377807,
                            s.backgroundDelayMax * 282059221, s.fadeInSpeed * -590775437, s.fadeOutSpeed * -297601409}, name);
            // The background ids are the variant's own array, checked by identity.
            assertSame(variant.backgroundSoundIds, s.backgroundSoundIds, name);
            assertTrue(s.dirty, name);

            // Refreshing again to the same variant leaves dirty clear, so only a change of variant
            // sets it.
            s.dirty = false;
            twin.getValue().accept(s);
            assertFalse(s.dirty, name);
            // With no variant: sound -1, both radii 0, fade speeds 300, and the default far and
            // origin points.
            def.variant = null;
            twin.getValue().accept(s);
            assertArrayEquals(new int[] {-1, 0, 0, 300, 300}, new int[] {s.getSoundId((byte) 0), AmbientSound.getOuterRadiusStatic(s, 0),
                    s.getInnerRadiusAlt(0), s.fadeInSpeed * -590775437, s.fadeOutSpeed * -297601409}, name);
            assertSame(SoundDefinition.defaultFarPoint, s.farPoint, name);
            assertSame(SoundDefinition.defaultOriginPoint, s.originPoint, name);
            assertTrue(s.dirty, name);
        }
    }

    /**
     * A move to target at speed along curve; the adapters pass guard 0 to the copies that take
     * one.
     */
    interface Retarget {
        void run(AmbientSound s, int target, int speed, Point curve);
    }

    @Test
    void everyRetargetAndStepTwinFadesAlike() {
        Map<String, Retarget> primary = new LinkedHashMap<>();
        primary.put("moveAmbientPrimary", AmbientSound::moveAmbientPrimary);
        primary.put("moveAmbientSecondary", (s, t, v, c) -> s.moveAmbientSecondary(t, v, c, (byte) 0));
        Map<String, Retarget> secondary = new LinkedHashMap<>();
        secondary.put("moveSecondaryStatic", AmbientSound::moveSecondaryStatic);
        secondary.put("setSecondaryTarget", AmbientSound::setSecondaryTarget);
        secondary.put("retargetSecondary", AmbientSound::retargetSecondary);
        secondary.put("adjustSecondary", AmbientSound::adjustSecondary);
        Point curve = new Point();
        for (Map<String, Retarget> group : List.of(primary, secondary)) {
            for (Map.Entry<String, Retarget> twin : group.entrySet()) {
                String name = twin.getKey();
                AmbientSound s = sound();
                // Both voices sit at 80 with no fade, so a move to 20 covers 60 levels.
                s.primarySound = voice(42, 80);
                s.secondarySound = voice(5, 80);
                ActiveSound moved = group == primary ? s.primarySound : s.secondarySound;
                ActiveSound other = group == primary ? s.secondarySound : s.primarySound;
                twin.getValue().run(s, 20, 300, curve);
                // 60 of the 100 levels at speed 300 gives a duration of 180.
                assertArrayEquals(new int[] {80, 20, 180}, new int[] {moved.startLevel, moved.targetLevel, moved.fadeDuration}, name);
                assertSame(curve, moved.fadeCurve, name);
                long start = moved.fadeStart;
                // Same target with a new speed and no curve: fadeStart must not change.
                twin.getValue().run(s, 20, 600, null);
                assertEquals(start, moved.fadeStart, name);
                // The other voice keeps its target of 80 and a duration of 0.
                assertArrayEquals(new int[] {80, 0}, new int[] {other.targetLevel, other.fadeDuration}, name);
            }
        }

        Map<String, Consumer<AmbientSound>> steps = new LinkedHashMap<>();
        steps.put("advancePrimary", AmbientSound::advancePrimary);
        steps.put("stepPrimary", AmbientSound::stepPrimary);
        steps.put("tickPrimary", AmbientSound::tickPrimary);
        steps.put("stepSecondary", AmbientSound::stepSecondary);
        steps.put("updateSecondaryOf", AmbientSound::updateSecondaryOf);
        for (Map.Entry<String, Consumer<AmbientSound>> twin : steps.entrySet()) {
            String name = twin.getKey();
            // A step copy whose name contains Secondary acts on the one-shot field; the others act
            // on the loop.
            boolean second = name.contains("Secondary");
            AmbientSound s = sound();
            ActiveSound sound = voice(42, 0);
            if (second) {
                s.secondarySound = sound;
            } else {
                s.primarySound = sound;
            }
            // A quarter of the way from 0 to 100 steps the level to 25.
            fading(sound, 0, 100, 0.25);
            twin.getValue().accept(s);
            assertEquals(25, sound.getLevel(), name);
            fading(sound, 100, 20, 0.2499);
            // setLevel(100) puts the voice at the start of its new fade; 0.2499 of the way from
            // 100 to 20 steps it to 80.
            sound.setLevel(100);
            twin.getValue().accept(s);
            assertEquals(80, sound.getLevel(), name);
            // A stopped one-shot is dropped so the countdown can start another one, while a
            // stopped loop stays in its field.
            sound.active = false;
            twin.getValue().accept(s);
            assertEquals(second ? null : sound, second ? s.secondarySound : s.primarySound, name);
        }
    }

    /**
     * Loads id at level; the one-shot adapters wrap the id in a one-element array to pick from.
     */
    interface Load {
        void run(AmbientSound s, int id, int level);
    }

    @Test
    void everyLoadTwinLoadsAlikeAndNothingForOtherGroupCountsOrSoundsNotReady() {
        Map<String, Load> loops = new LinkedHashMap<>();
        loops.put("loadPrimaryAt", AmbientSound::loadPrimaryAt);
        loops.put("loadPrimaryFor", AmbientSound::loadPrimaryFor);
        loops.put("loadPrimaryById", AmbientSound::loadPrimaryById);
        loops.put("loadPrimaryNow", AmbientSound::loadPrimaryNow);
        loops.put("loadPrimarySound", AmbientSound::loadPrimarySound);
        loops.put("loadPrimaryStatic", AmbientSound::loadPrimaryStatic);
        // Guard 18, as in AmbientSoundTest; guard 4 fails in guardsAndFailuresComeOutWrapped.
        loops.put("loadPrimaryTyped", (s, id, v) -> s.loadPrimaryTyped(id, v, (byte) 18));
        Map<String, Load> oneShots = new LinkedHashMap<>();
        oneShots.put("startRandomBackground", (s, id, v) -> s.startRandomBackground(new int[] {id}, v));
        oneShots.put("startRandomBackgroundStatic", (s, id, v) -> AmbientSound.startRandomBackgroundStatic(s, new int[] {id}, v));
        oneShots.put("startRandomBackgroundOf", (s, id, v) -> AmbientSound.startRandomBackgroundOf(s, new int[] {id}, v));
        oneShots.put("startRandomBackgroundAt", (s, id, v) -> s.startRandomBackgroundAt(new int[] {id}, v));
        oneShots.put("startRandomBackgroundAlt", (s, id, v) -> s.startRandomBackgroundAlt(new int[] {id}, v));
        oneShots.put("loadRandomSoundFull", (s, id, v) -> s.loadRandomSoundFull(new int[] {id}, v, 341321924));
        for (Map<String, Load> group : List.of(loops, oneShots)) {
            boolean oneShot = group == oneShots;
            for (Map.Entry<String, Load> twin : group.entrySet()) {
                String name = twin.getKey();
                // Each copy runs with 1, 2 and 3 files in the group, loading 99, which is not
                // ready, before 42.
                for (int count = 1; count <= 3; count++) {
                    Archives.soundEffects.groupFileCount = count;
                    Audio.mixer = new Audio();
                    AmbientSound s = sound();
                    twin.getValue().run(s, 99, 60);
                    twin.getValue().run(s, 42, 60);
                    ActiveSound loaded = oneShot ? s.secondarySound : s.primarySound;
                    if (count == 3) {
                        assertEquals(List.of(), Audio.mixer.playing, name);
                        continue;
                    }
                    assertEquals(List.of(loaded), Audio.mixer.playing, name);
                    // Same numbers as loadsIntoTheMixer: 22050 only for one file, rate 100, level
                    // 60, and loops -1 for a loop or 0 for a one-shot.
                    assertArrayEquals(new int[] {42, count == 1 ? 22050 : 0, 100, 60, oneShot ? 0 : -1},
                            new int[] {loaded.stream.soundId, loaded.stream.sampleRate, loaded.rate, loaded.getLevel(), loaded.loops}, name);
                    assertEquals(oneShot, loaded.isActive(), name);
                    assertArrayEquals(new int[] {42, 300}, new int[] {s.getSoundId((byte) 0), s.fadeInSpeed * -590775437}, name);
                    int countdown = s.backgroundCountdown * 150622669;
                    // Only a one-shot draws a countdown; a loop load leaves it at 0.
                    assertTrue(oneShot ? countdown >= 100 && countdown < 300 : countdown == 0, name + " countdown " + countdown);
                }
            }
        }
    }

    @Test
    void everyReleaseTwinRemovesFromTheMixer() {
        Map<String, Consumer<AmbientSound>> twins = new LinkedHashMap<>();
        twins.put("stopAmbient", AmbientSound::stopAmbient);
        twins.put("clearPrimary", AmbientSound::clearPrimary);
        twins.put("releasePrimaryOf", AmbientSound::releasePrimaryOf);
        twins.put("resetSecondary", AmbientSound::resetSecondary);
        twins.put("stopSecondary", AmbientSound::stopSecondary);
        twins.put("stopSecondaryAlt", AmbientSound::stopSecondaryAlt);
        twins.put("clearSecondary", AmbientSound::clearSecondary);
        twins.put("dropSecondary", AmbientSound::dropSecondary);
        twins.put("releaseSecondaryOf", AmbientSound::releaseSecondaryOf);
        for (Map.Entry<String, Consumer<AmbientSound>> twin : twins.entrySet()) {
            String name = twin.getKey();
            boolean second = name.contains("Secondary");
            AmbientSound s = sound();
            s.primarySound = voice(42, 50);
            s.secondarySound = voice(5, 50);
            // A fresh mixer holding just these two voices, so playing and removed show only what
            // this copy does.
            Audio.mixer = new Audio();
            Audio.mixer.add(s.primarySound);
            Audio.mixer.add(s.secondarySound);
            ActiveSound gone = second ? s.secondarySound : s.primarySound;
            ActiveSound kept = second ? s.primarySound : s.secondarySound;
            // Exactly the named voice leaves the mixer and its field, and the other voice stays
            // where it was.
            twin.getValue().accept(s);
            assertEquals(List.of(kept), Audio.mixer.playing, name);
            assertEquals(List.of(gone), Audio.mixer.removed, name);
            assertSame(kept, second ? s.primarySound : s.secondarySound, name);
            assertNull(second ? s.secondarySound : s.primarySound, name);
        }
    }

    @Test
    void everyQueueTwinQueuesAndEveryFadeOutTwinRemovesOnlyFromSilence() {
        Map<String, Consumer<AmbientSound>> enqueue = new LinkedHashMap<>();
        enqueue.put("register", AmbientSound::register);
        enqueue.put("unregister", s -> AmbientSound.unregister(s, 0));
        enqueue.put("unregisterSelf", s -> s.unregisterSelf(0));
        enqueue.put("unregisterNow", AmbientSound::unregisterNow);
        // clearAllRegions ignores its argument and queues the areas of every world, which here
        // means s alone.
        enqueue.put("clearAllRegions", s -> AmbientSound.clearAllRegions());
        Map<String, Consumer<AmbientSound>> fadeOut = new LinkedHashMap<>();
        fadeOut.put("drainQueue", s -> AmbientSound.drainQueue());
        fadeOut.put("fadeOutQueued", s -> AmbientSound.fadeOutQueued());
        fadeOut.put("tickAndRemove", s -> s.tickAndRemove(-824061258));
        fadeOut.put("updateAndRelease", AmbientSound::updateAndRelease);
        fadeOut.put("updateAndReleaseChecked", AmbientSound::updateAndReleaseChecked);
        // Every queue copy is paired with every fade-out copy, 25 runs in all.
        for (Map.Entry<String, Consumer<AmbientSound>> queue : enqueue.entrySet()) {
            for (Map.Entry<String, Consumer<AmbientSound>> twin : fadeOut.entrySet()) {
                String name = queue.getKey() + "/" + twin.getKey();
                AmbientSound s = sound();
                base.world.ambientSounds.append(s);
                queue.getValue().accept(s);
                // s must leave its world's list and be the only entry in the queue.
                assertNull(base.world.ambientSounds.first(), name);
                assertSame(s, AmbientSound.soundQueue.first(), name);
                assertNull(AmbientSound.soundQueue.next(), name);
                ActiveSound primary = voice(42, 50);
                ActiveSound oneShot = voice(5, 50);
                s.primarySound = primary;
                s.secondarySound = oneShot;
                twin.getValue().accept(s);
                // Both voices at 50 fade to 0 over 150 even though only 50 levels remain, unlike
                // the scaled moves above.
                assertArrayEquals(new int[] {0, 150, 0, 150}, new int[] {primary.targetLevel, primary.fadeDuration, oneShot.targetLevel,
                        oneShot.fadeDuration}, name);
                // The area stays queued while either voice is still sounding.
                assertSame(s, AmbientSound.soundQueue.first(), name);
                finish(primary);
                twin.getValue().accept(s);
                assertSame(s, AmbientSound.soundQueue.first(), name);
                finish(oneShot);
                twin.getValue().accept(s);
                // Once both fades have ended, the area leaves the queue and both voice fields are
                // cleared.
                assertNull(AmbientSound.soundQueue.first(), name);
                assertNull(s.primarySound, name);
                assertNull(s.secondarySound, name);
            }
        }
    }

    @Test
    void everyDistanceTwinMeasuresToTheAreaLessSixtyFour() {
        Map<String, ToIntFunction<int[]>> twins = new LinkedHashMap<>();
        AmbientSound s = sound();
        twins.put("computeFadeDistance", p -> AmbientSound.computeFadeDistance(p[0], p[1], s));
        twins.put("computeFadeDistanceAlt", p -> AmbientSound.computeFadeDistanceAlt(p[0], p[1], s));
        twins.put("computeFadeDistanceScaled", p -> AmbientSound.computeFadeDistanceScaled(p[0], p[1], s));
        for (Map.Entry<String, ToIntFunction<int[]>> twin : twins.entrySet()) {
            // Every copy must give AmbientSoundTest.DISTANCES for its POINTS.
            assertArrayEquals(AmbientSoundTest.DISTANCES, Arrays.stream(AmbientSoundTest.POINTS).mapToInt(twin.getValue()).toArray(), twin.getKey());
        }
    }

    @Test
    void everyGetterTwinReadsItsFieldWithItsOwnDecoder() {
        // Plane 2, so a plane getter that returned 0 would fail.
        AmbientSound s = new AmbientSound(AmbientSoundTest.KEY, 2, 10, 20, 0, definition());
        Map<String, int[]> groups = new LinkedHashMap<>();
        groups.put("minX 1280", new int[] {s.getMinX(0), s.getMinXRaw(), s.getMinXValue(), s.getMinXTile(0)});
        groups.put("maxX 1536", new int[] {s.getMaxXValue(0), s.getMaxXRaw()});
        groups.put("minY 2560", new int[] {AmbientSound.getMinYStatic(s, 0), s.getMinYValue(0)});
        groups.put("maxY 2688", new int[] {AmbientSound.getMaxYStatic(s, 0), s.getMaxYRaw()});
        groups.put("plane 2", new int[] {s.getPlane(), AmbientSound.getPlaneStatic(s, 0), s.getPlaneRaw(), s.getPlaneCopy(), s.getPlaneValue(0)});
        groups.put("outerRadius 1280", new int[] {AmbientSound.getOuterRadiusStatic(s, 0), s.getOuterRadiusRaw(), s.getOuterRadiusCopy(), s.getOuterRadiusSnap(), s.getOuterRadiusValue()});
        groups.put("innerRadius 256", new int[] {s.getInnerRadiusAlt(0), s.getInnerRadiusRaw(), s.getInnerRadiusCopy(), s.getInnerRadiusValue(0)});
        groups.put("soundEffectId 42", new int[] {s.getSoundId((byte) 0), s.getSoundIdCurrent(), s.getSoundEffectId()});
        groups.put("backgroundDelayMin 100", new int[] {s.getBackgroundDelayMin()});
        groups.forEach((group, values) -> {
            // The expected value is read from after the space in each group's key, and every
            // getter in the group must return it.
            int expected = Integer.parseInt(group.substring(group.indexOf(' ') + 1));
            for (int value : values) {
                assertEquals(expected, value, group);
            }
        });
    }

    static void throwsWrapped(Class<? extends Throwable> cause, String message, Runnable call) {
        // Passes only if the call throws an ErrorWrapper whose cause has the given type, and the
        // given message when one is passed.
        RuntimeException e = assertThrows(RuntimeException.class, call::run);
        assertInstanceOf(ErrorWrapper.class, e);
        assertInstanceOf(cause, e.getCause());
        if (message != null) {
            assertEquals(message, e.getCause().getMessage());
        }
    }

    @Test
    void guardsAndFailuresComeOutWrapped() {
        AmbientSound s = sound();
        s.secondarySound = voice(5, 50);
        // releaseSecondary, loadPrimary, loadRandomSound, updateForPlayerStatic and moveAmbient
        // each throw when given a guard other than the one the passing calls use.
        throwsWrapped(IllegalStateException.class, null, () -> s.releaseSecondary(0));
        throwsWrapped(IllegalStateException.class, null, () -> AmbientSound.loadPrimary(s, 42, 0, (byte) 4));
        throwsWrapped(IllegalStateException.class, null, () -> AmbientSound.loadRandomSound(s, new int[] {5}, 60, 0));
        // With the working guard, an empty id array fails on indexing, not on the guard.
        throwsWrapped(ArrayIndexOutOfBoundsException.class, null, () -> AmbientSound.loadRandomSound(s, new int[0], 60, 341321924));
        throwsWrapped(IllegalStateException.class, null, () -> AmbientSound.updateForPlayerStatic(s, null, 0, 1400, 2600, 0, 0));
        throwsWrapped(IllegalStateException.class, null, () -> AmbientSound.moveAmbient(voiced(), 0, 1, null, (byte) 1));
        // A null curve throws as well.
        throwsWrapped(IllegalStateException.class, null, () -> AmbientSound.initCurve(null, 0, 0, 1, 1, 0, 0, 1, 1, 0));
        FadeCurve curve = new FadeCurve();
        // A curve that is not null with guard 0 does not throw: start becomes 2, the first value,
        // and cubic and linear stay 0.
        AmbientSound.initCurve(curve, 2, 3, 4, 5, 0, 1, 2, 3, 0);
        assertArrayEquals(new float[] {2, 0, 0}, new float[] {curve.start, curve.cubic, curve.linear});
        // The evenly spaced values 0, 1, 2, 3 give a straight line, so only the linear term is
        // set, to 1.
        AmbientSound.initCurve(curve, 0, 1, 2, 3, 0, 1, 2, 3, -509240052);
        assertArrayEquals(new float[] {0, 0, 1, 0}, new float[] {curve.cubic, curve.quadratic, curve.linear, curve.constant});
    }

    /**
     * An area with a loop at 50, so that moveAmbient has a voice to act on.
     */
    AmbientSound voiced() {
        AmbientSound s = sound();
        s.primarySound = voice(42, 50);
        return s;
    }

    @Test
    void databaseOpcodesFallBackToDefaultsSelectTuplesAndRejectBadInput() {
        AmbientSoundTest.database();
        DbTableType type = DbTableTypes.byId.get(4);
        // Column 0 of table 4 gets the default 9; column 1 has none.
        type.defaultValues = new Object[][] {{9}, null};
        BiConsumer<Integer, int[]> run = (op, args) -> {
            AmbientSoundTest.push(args);
            AmbientSound.runDbOpcode(op, null, false, 2000000000);
        };
        int column = AmbientSoundTest.COLUMN;
        // column + 2 is tuple 1, the string field: 7502 pushes only "a" for pair 0 and no int,
        // leaving the int stack at 0.
        run.accept(7502, new int[] {10, column + 2, 0});
        assertEquals("a", Interpreter.stringStack[(StringStack.size -= 831964661) * -1595015587]);
        assertEquals(0, IntStack.size);
        // column - 100 is column 0, which is empty in row 10: 7502 falls back to the default 9,
        // and 7503 counts 1.
        run.accept(7502, new int[] {10, column - 100, 0});
        run.accept(7503, new int[] {10, column - 100});
        assertArrayEquals(new int[] {1, 9}, new int[] {AmbientSoundTest.pop(), AmbientSoundTest.pop()});
        type.defaultValues = null;
        // Without defaults an int field falls back to -1, and the count is 0.
        run.accept(7502, new int[] {10, column - 100, 0});
        run.accept(7503, new int[] {10, column - 100});
        assertArrayEquals(new int[] {0, -1}, new int[] {AmbientSoundTest.pop(), AmbientSoundTest.pop()});
        // With no columns at all, the (int, string) column falls back to -1 and the empty string.
        DbRows.byId.get(10).columns = new Object[0][];
        run.accept(7502, new int[] {10, column, 0});
        assertEquals(-1, AmbientSoundTest.pop());
        assertEquals("", Interpreter.stringStack[(StringStack.size -= 831964661) * -1595015587]);

        // A value that no row holds: table -1, 0 found, and no iterator.
        run.accept(7500, new int[] {column, 6});
        assertArrayEquals(new int[] {-1, 0}, new int[] {client.findTableId * -1381956417, AmbientSoundTest.pop()});
        assertNull(DbFindIteration.iterator);
        // With no search, 7501 and 7506 each push -1.
        run.accept(7501, new int[0]);
        run.accept(7506, new int[] {0});
        assertArrayEquals(new int[] {-1, -1}, new int[] {AmbientSoundTest.pop(), AmbientSoundTest.pop()});

        // Rebuilds the fixtures that the fallback checks changed.
        AmbientSoundTest.database();
        // column + 3 asks for tuple 2 of a column that has two types.
        throwsWrapped(RuntimeException.class, "Tuple index out-of-bounds. Requested: 2, Max: 2",
                () -> run.accept(7502, new int[] {10, column + 3, 0}));
        // Reset so whatever the failed call left on the stack does not shift the next arguments.
        IntStack.size = 0;
        // Pair index 2 is past the two pairs in row 10.
        throwsWrapped(RuntimeException.class, null, () -> run.accept(7502, new int[] {10, column, 2}));
        IntStack.size = 0;
        // column + 9 packs column 1, tuple 8, which has no entry in DbIndexes.
        throwsWrapped(RuntimeException.class, null, () -> run.accept(7500, new int[] {column + 9, 5}));
        // Table 5 has no table-wide index.
        throwsWrapped(RuntimeException.class, null, () -> run.accept(7504, new int[] {5}));
        // 50100 has an index but no rows in it, so refining the table 4 search with it throws.
        DbIndexes.byColumn.put(50100, new DbIndex());
        run.accept(7504, new int[] {4});
        throwsWrapped(RuntimeException.class, null, () -> run.accept(7507, new int[] {50100, 7}));
        // A refine of an emptied search, or of none, throws the plain RuntimeException.
        run.accept(7507, new int[] {column + 101, 8});
        assertEquals(0, AmbientSoundTest.pop());
        // A further refine of the emptied search throws, wrapped.
        assertEquals(RuntimeException.class, assertThrows(ErrorWrapper.class, () -> run.accept(7507, new int[] {column + 101, 7})).getCause().getClass());
        // The same happens when there is no search at all.
        DbFind.results = null;
        assertEquals(RuntimeException.class, assertThrows(ErrorWrapper.class, () -> run.accept(7507, new int[] {column + 101, 7})).getCause().getClass());
    }
}
