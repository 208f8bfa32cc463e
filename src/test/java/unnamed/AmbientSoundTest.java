/*
 * Tests AmbientSound with one test per job: building an area from a SoundDefinition, refreshing it
 * to the current variant, the per-frame update, fades, loading voices into the mixer and releasing
 * them, the removal queue, the distance measure, small helpers and the database script opcodes.
 * setUp resets every shared static the area reads, so each test starts from the same state: one
 * world under KEY, sounds 5, 42 and 43 ready, no players bound and an empty soundQueue. The
 * helpers definition, fading, finish, voice, push, pop and database are static because
 * AmbientSoundTwinsTest imports them. Fades are moved along by setting fadeStart back against
 * Clock.now, not by waiting.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.runelite.api.coords.LocalPoint;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The jobs of AmbientSound, one test each. */
class AmbientSoundTest {

    /**
     * The key every test area is built with; setUp stores world under it in client.worlds.byKey,
     * and the twins test binds a listener to it in PlayerLookup.
     */
    static final int KEY = 7;

    /**
     * Rebuilt in every setUp with id 3, so each point built from an area keyed KEY carries
     * worldView 3.
     */
    World world;

    /** A definition as the game's data would hold it: 2x1 tiles, sound 42, radii 10 and 3 tiles. */
    static SoundDefinition definition() {
        // Each int field is multiplied by the constant paired with its reader, because the area
        // decodes these fields when it copies them.
        SoundDefinition def = new SoundDefinition();
        def.sizeX = 2 * 98251817;
        def.sizeY = 434524193;
        def.soundEffectId = 42 * 1543321215;
        def.outerRadius = 10 * 1058055821;
        def.innerRadius = 3 * 613196815;
        def.backgroundDelayMin = 100 * -1230482209;
        def.backgroundDelayMax = 300 * -197720233;
        def.fadeInSpeed = 300 * -1419917095;
        def.fadeOutSpeed = 300 * -829794815;
        // A new AttenuationMode for each definition, so a test can change its mode without
        // touching any other definition.
        def.attenuation = new AttenuationMode();
        return def;
    }

    /** A voice fading from start toward target, at fraction done of a long fade. */
    static void fading(ActiveSound sound, int start, int target, double done) {
        // The fade runs from start to target over 100,000,000, and fadeStart is moved back by the
        // given fraction of that. For example, done 0.25 from 0 to 100 reads as level 25.
        sound.startLevel = start;
        sound.targetLevel = target;
        sound.fadeDuration = 100_000_000;
        sound.fadeStart = Clock.now((byte) 0) - (long) (done * 100_000_000);
    }

    /** Ends the running fade of a voice. */
    static void finish(ActiveSound sound) {
        // Moving the start back by one whole duration puts the fade at its end or past it, so the
        // next step reads targetLevel.
        sound.fadeStart -= sound.fadeDuration;
    }

    /** A started voice that has reached level. */
    static ActiveSound voice(int id, int level) {
        // Rate 100, with the level as both start and target, so no fade is pending; start() makes
        // isActive true, unlike the loop loaded in loadsIntoTheMixer.
        ActiveSound sound = ActiveSound.create(new SoundStream(id, 0), 100, level);
        sound.startLevel = level;
        sound.targetLevel = level;
        sound.start();
        return sound;
    }

    @BeforeEach
    void setUp() {
        // A fresh mixer for each test, so playing and removed list only the voices of that test.
        Audio.mixer = new Audio();
        Archives.soundEffects = new Archives();
        Preferences.current = new Preferences();
        // Only ids 5, 42 and 43 are ready; the loads of 99 depend on 99 being absent here.
        SoundTable.ready.clear();
        for (int id : new int[] {5, 42, 43}) {
            SoundTable.ready.put(id, new SoundTable(id));
        }
        // The area finds its world through KEY, and that world is also the top-level viewport.
        client.worlds = new WorldList();
        world = new World();
        world.id = 3 * 1098164837;
        client.worlds.byKey.put(KEY, world);
        Viewport.topLevel = world;
        // No player is bound to any key unless a test adds one, which matters for attenuation mode
        // 1 in the twins test.
        PlayerLookup.byKey.clear();
        // The queue is static and outlives each test, so areas still queued from an earlier test
        // are unlinked before queue assertions start.
        for (Node node = AmbientSound.soundQueue.first(); node != null; node = AmbientSound.soundQueue.next()) {
            node.unlink();
        }
    }

    @Test
    void buildsFromDefinitionAndAnswersQueries() {
        AmbientSound s = new AmbientSound(KEY, 0, 10, 20, 0, definition());
        // Tile 10, 20 at 128 units a tile: x runs from 1280 to 1536 for the two tiles across, and
        // y from 2560 to 2688 for the one tile down.
        assertEquals(1280, s.getMinX(0));
        assertEquals(1536, s.getMaxXValue(0));
        assertEquals(2560, AmbientSound.getMinYStatic(s, 0));
        assertEquals(2688, AmbientSound.getMaxYStatic(s, 0));
        assertEquals(0, s.getPlane());
        assertEquals(42, s.getSoundId((byte) 0));
        // An outer radius of 10 tiles is 1280 units.
        assertEquals(1280, AmbientSound.getOuterRadiusStatic(s, 0));
        assertEquals(256, s.getInnerRadiusAlt(0));
        // The constructor leaves soundDef unset; only the refresh path fills in variant data.
        assertNull(s.soundDef);
        LocalPoint min = s.getMinPosition();
        LocalPoint max = s.getMaxPosition();
        // Both corners carry worldView 3, the id of the world stored under KEY.
        assertArrayEquals(new int[] {1280, 2560, 3, 1536, 2688, 3}, new int[] {min.x, min.y, min.worldView, max.x, max.y, max.worldView});

        // Orientation 1 swaps the size: one tile across gives maxX 1408 (11·128), and two tiles
        // down give maxY 2816 (22·128).
        AmbientSound turned = new AmbientSound(KEY, 0, 10, 20, 1, definition());
        assertEquals(1408, turned.getMaxXValue(0));
        assertEquals(2816, AmbientSound.getMaxYStatic(turned, 0));
    }

    @Test
    void refreshTakesTheCurrentVariant() {
        SoundDefinition def = definition();
        def.transforms = new int[] {1};
        SoundDefinition variant = definition();
        variant.soundEffectId = 43 * 1543321215;
        variant.outerRadius = 12 * 1058055821;
        def.variant = variant;
        // With transforms set, the refresh takes def.variant: sound 43 and an outer radius of 12
        // tiles, which is 1536. The change marks the area dirty.
        AmbientSound s = new AmbientSound(KEY, 0, 10, 20, 0, def);
        s.refreshSoundState();
        assertEquals(43, s.getSoundId((byte) 0));
        assertEquals(1536, AmbientSound.getOuterRadiusStatic(s, 0));
        assertTrue(s.dirty);

        s.dirty = false;
        // With no variant the area goes silent: sound -1, radius 0, no background ids and the
        // default near point, with both fade speeds at 300.
        def.variant = null;
        s.refreshSoundState();
        assertEquals(-1, s.getSoundId((byte) 0));
        assertEquals(0, AmbientSound.getOuterRadiusStatic(s, 0));
        assertEquals(300, s.fadeOutSpeed * -297601409);
        assertEquals(300, s.fadeInSpeed * -590775437);
        assertNull(s.backgroundSoundIds);
        assertSame(SoundDefinition.defaultNearPoint, s.nearPoint);
        assertTrue(s.dirty);
    }

    @Test
    void updateLoadsFadesToTheListenersLevelAndStartsBackgroundSounds() {
        SoundDefinition def = definition();
        def.backgroundSoundIds = new int[] {5};
        AmbientSound s = new AmbientSound(KEY, 0, 10, 20, 0, def);
        // The first update in range only loads sound 42 as a loop (loops -1) at level 0 and puts
        // it in the mixer.
        s.updateSoundAt(null, 0, 1400, 2600, 0);
        ActiveSound primary = s.primarySound;
        assertEquals(List.of(primary), Audio.mixer.playing);
        assertEquals(-1, primary.loops);
        assertEquals(0, primary.getLevel());

        // The second update aims the loop at 100, the full areaVolume, over 300, the fadeInSpeed
        // for the whole range from 0 to 100.
        s.updateSoundAt(null, 0, 1400, 2600, 0);
        assertEquals(100, primary.targetLevel);
        assertEquals(300, primary.fadeDuration);
        finish(primary);
        s.updateSoundAt(null, 0, 1400, 2600, 0);
        assertEquals(100, primary.getLevel());

        // 832 from the area: 768 after the 64 margin, halfway between the radii 256 and 1280.
        s.updateSoundAt(null, 0, 1536 + 832, 2600, 0);
        finish(primary);
        s.updateSoundAt(null, 0, 1536 + 832, 2600, 0);
        // Once the fade is finished, the level reads 50, the halfway volume from the margin
        // comment above.
        assertEquals(50, primary.getLevel());

        // A delta of 300 runs the background countdown out, so a one-shot of background sound 5
        // starts, with loops 0 where the loop has -1.
        s.updateSoundAt(null, 0, 1400, 2600, 300);
        ActiveSound oneShot = s.secondarySound;
        assertEquals(5, oneShot.stream.soundId);
        assertEquals(0, oneShot.loops);
        assertTrue(oneShot.isActive());

        // On plane 1 an area on plane 0 is not heard: the loop fades toward 0 along defaultPoint
        // and ends silent.
        s.updateSoundAt(null, 1, 1400, 2600, 0);
        assertEquals(0, primary.targetLevel);
        assertSame(AmbientSound.defaultPoint, primary.fadeCurve);
        finish(primary);
        s.updateSoundAt(null, 1, 1400, 2600, 0);
        assertEquals(0, primary.getLevel());
    }

    @Test
    void fadesRetargetAndStep() {
        AmbientSound s = new AmbientSound(KEY, 0, 10, 20, 0, definition());
        s.primarySound = voice(42, 0);
        // Going from 0 to 100 at speed 300 takes 300; a second call with the same target keeps
        // fadeStart, so a fade already under way is not restarted by a new speed.
        AmbientSound.moveAmbient(s, 100, 300, null, (byte) 0);
        assertEquals(300, s.primarySound.fadeDuration);
        long start = s.primarySound.fadeStart;
        AmbientSound.moveAmbient(s, 100, 600, null, (byte) 0);
        assertEquals(start, s.primarySound.fadeStart);
        // A quarter of the way from 0 to 100, updatePrimary sets the level to 25.
        fading(s.primarySound, 0, 100, 0.25);
        s.updatePrimary((byte) -1);
        assertEquals(25, s.primarySound.getLevel());

        s.secondarySound = voice(5, 100);
        Point curve = new Point();
        s.moveSecondary(20, 300, curve, (byte) 0);
        ActiveSound oneShot = s.secondarySound;
        // 80 levels to go, at 300 for all 100.
        assertArrayEquals(new int[] {100, 20, 240}, new int[] {oneShot.startLevel, oneShot.targetLevel, oneShot.fadeDuration});
        // The curve given to moveSecondary is kept by reference on the voice.
        assertSame(curve, oneShot.fadeCurve);
        start = oneShot.fadeStart;
        s.moveSecondary(20, 600, null, (byte) 0);
        assertEquals(start, oneShot.fadeStart);
        // Moving the one-shot leaves the loop's target at 100.
        assertEquals(100, s.primarySound.targetLevel);
        // 0.2499 of the way from 100 to 20 is 100 - 0.2499·80 = 80.008, which reads as level 80.
        fading(s.secondarySound, 100, 20, 0.2499);
        s.updateSecondary(-2000000000);
        assertEquals(80, s.secondarySound.getLevel());

        // The other way round: the primary fades down, the one-shot up.
        fading(s.primarySound, 100, 20, 0.2499);
        s.updatePrimary((byte) -1);
        fading(s.secondarySound, 0, 100, 0.25);
        s.updateSecondary(-2000000000);
        assertArrayEquals(new int[] {80, 25}, new int[] {s.primarySound.getLevel(), s.secondarySound.getLevel()});
        // A stopped one-shot is let go, so the countdown can run again; a stopped primary is kept.
        ActiveSound primary = s.primarySound;
        primary.active = false;
        s.secondarySound.active = false;
        s.updatePrimary((byte) -1);
        s.updateSecondary(-2000000000);
        assertSame(primary, s.primarySound);
        assertNull(s.secondarySound);
    }

    @Test
    void loadsIntoTheMixer() {
        // One file is resampled to the output rate, two are decoded as they are and three are not
        // played; sound 99 is not ready.
        for (int count = 1; count <= 3; count++) {
            // groupFileCount chooses the decode path for each pass of the loop.
            Archives.soundEffects.groupFileCount = count;
            Audio.mixer = new Audio();
            AmbientSound s = new AmbientSound(KEY, 0, 10, 20, 0, definition());
            // Sound 99 is not ready, so its load must leave the mixer and the fields alone; later
            // checks see only 42 and 5.
            AmbientSound.loadPrimary(s, 99, 70, (byte) 18);
            AmbientSound.loadPrimary(s, 42, 70, (byte) 18);
            // Loading a loop leaves the background countdown at 0; only a one-shot draws a new
            // one.
            assertEquals(0, s.backgroundCountdown);
            AmbientSound.loadRandomSound(s, new int[] {99}, 60, 341321924);
            AmbientSound.loadRandomSound(s, new int[] {5}, 60, 341321924);
            if (count == 3) {
                assertEquals(List.of(), Audio.mixer.playing);
                continue;
            }
            ActiveSound loop = s.primarySound;
            ActiveSound oneShot = s.secondarySound;
            assertEquals(List.of(loop, oneShot), Audio.mixer.playing);
            // sampleRate is 22050 only on the one-file path, which resamples to the output rate;
            // it is 0 when the sound is decoded as it is.
            int rate = count == 1 ? 22050 : 0;
            // Both voices run at rate 100 with the requested levels 70 and 60; the loop repeats
            // (-1) and the one-shot does not (0).
            assertArrayEquals(new int[] {42, rate, 100, 70, -1, 5, rate, 100, 60, 0},
                    new int[] {loop.stream.soundId, loop.stream.sampleRate, loop.rate, loop.getLevel(), loop.loops,
                            oneShot.stream.soundId, oneShot.stream.sampleRate, oneShot.rate, oneShot.getLevel(), oneShot.loops});
            // The loop is loaded but not started, while the one-shot starts at once.
            assertFalse(loop.isActive());
            assertTrue(oneShot.isActive());
            assertArrayEquals(new int[] {42, 300}, new int[] {s.getSoundId((byte) 0), s.fadeInSpeed * -590775437});
            // The one-shot draws a countdown in [100, 300), the definition's delay bounds, as
            // RandomRange.between draws it.
            int countdown = s.backgroundCountdown * 150622669;
            assertTrue(countdown >= 100 && countdown < 300, "countdown " + countdown);
        }
    }

    @Test
    void releaseRemovesFromTheMixer() {
        AmbientSound s = new AmbientSound(KEY, 0, 10, 20, 0, definition());
        AmbientSound.loadPrimary(s, 42, 0, (byte) 18);
        AmbientSound.loadRandomSound(s, new int[] {5}, 60, 341321924);
        ActiveSound primary = s.primarySound;
        ActiveSound oneShot = s.secondarySound;
        // Each release takes its voice out of playing, appends it to removed in call order and
        // clears the field.
        s.releasePrimary(0);
        // The guard matters here: the twins test shows releaseSecondary(0) failing.
        s.releaseSecondary(1510917926);
        assertNull(s.primarySound);
        assertNull(s.secondarySound);
        assertEquals(List.of(), Audio.mixer.playing);
        assertEquals(List.of(primary, oneShot), Audio.mixer.removed);
    }

    @Test
    void queueFadesOutAndUnlinks() {
        AmbientSound s = new AmbientSound(KEY, 0, 10, 20, 0, definition());
        world.ambientSounds.append(s);
        // unregister moves the area from its world's list onto the static soundQueue.
        AmbientSound.unregister(s, 0);
        assertNull(world.ambientSounds.first());
        assertSame(s, AmbientSound.soundQueue.first());

        s.primarySound = voice(42, 50);
        // While a voice is audible, drainQueue fades it toward 0 and keeps the area queued.
        AmbientSound.drainQueue();
        assertEquals(0, s.primarySound.targetLevel);
        assertSame(s, AmbientSound.soundQueue.first());
        ActiveSound primary = s.primarySound;
        finish(primary);
        // Once the fade has ended, the voice is removed from the mixer and the area leaves the
        // queue.
        AmbientSound.drainQueue();
        assertEquals(List.of(primary), Audio.mixer.removed);
        assertNull(AmbientSound.soundQueue.first());

        World other = new World();
        client.worlds.byKey.put(8, other);
        AmbientSound a = new AmbientSound(KEY, 0, 10, 20, 0, definition());
        AmbientSound b = new AmbientSound(KEY, 0, 12, 20, 0, definition());
        AmbientSound c = new AmbientSound(8, 0, 10, 20, 0, definition());
        world.ambientSounds.append(a);
        world.ambientSounds.append(b);
        other.ambientSounds.append(c);
        // refreshAllRegions empties the list of every world in client.worlds onto the queue:
        // world's areas a and b in list order, then c from other.
        AmbientSound.refreshAllRegions();
        assertNull(world.ambientSounds.first());
        assertNull(other.ambientSounds.first());
        assertSame(a, AmbientSound.soundQueue.first());
        assertSame(b, AmbientSound.soundQueue.next());
        assertSame(c, AmbientSound.soundQueue.next());
        // None of the three has a voice, so one drain empties the queue.
        AmbientSound.drainQueue();
        assertNull(AmbientSound.soundQueue.first());
    }

    /** 100 past each side of the area (x 1280 to 1536, y 2560 to 2688), inside, 64 past, and 96 and 128 past a corner. */
    static final int[][] POINTS = {{1536 + 100, 2600}, {1280 - 100, 2600}, {1400, 2560 - 100}, {1400, 2688 + 100}, {1400, 2600},
            {1536 + 64, 2600}, {1536 + 96, 2688 + 128}};
    /**
     * Each value is the gap to the area less the 64 margin, and never below 0. A point 100 past an
     * edge gives 36, a point 64 past gives 0, and the corner point 96 and 128 past is 160 away in
     * a straight line, which gives 96.
     */
    static final int[] DISTANCES = {36, 36, 36, 36, 0, 0, 96};

    @Test
    void distanceIsToTheAreaLessSixtyFour() {
        AmbientSound s = new AmbientSound(KEY, 0, 10, 20, 0, definition());
        assertArrayEquals(DISTANCES, Arrays.stream(POINTS).mapToInt(p -> AmbientSound.computeFadeDistanceInner(p[0], p[1], s)).toArray());
    }

    @Test
    void helpers() {
        FadeCurve curve = new FadeCurve();
        // The coefficients -2, 3, 0, 0 make 3t² - 2t³, the smoothstep ease from 0 to 1.
        AmbientSound.initCurve(curve, 0, 0, 1, 1, 0, 0, 1, 1, -509240052);
        assertArrayEquals(new float[] {-2, 3, 0, 0, 0}, new float[] {curve.cubic, curve.quadratic, curve.linear, curve.constant, curve.start});
        // 200·3/4 is 150; an equal ratio such as 5/5 returns the value unchanged.
        assertEquals(150, AmbientSound.scaleByRatio(200, 3, 4));
        assertEquals(7, AmbientSound.scaleByRatio(7, 5, 5));
        PacketBuffer buffer = new PacketBuffer(new byte[] {'H', 'i', 0, 'x'});
        // readText stops at the 0 byte and returns "Hi"; offset 3 lies past the terminator, with
        // 'x' unread.
        assertEquals("Hi", AmbientSound.readText(buffer, 0));
        assertEquals(3, buffer.offset);
    }

    /** Table 4: column 1 holds (int, string) pairs; rows 10, 11 and 12. */
    static final int COLUMN = 4 * 10000 + 1 * 100;

    static void push(int... values) {
        for (int v : values) {
            // Subtracting 1793120611 from the encoded size raises the decoded size by one; the
            // value goes into the slot just below the new size.
            Interpreter.intStack[(IntStack.size -= 1793120611) * 327716789 - 1] = v;
        }
    }

    static int pop() {
        // Subtracting -1793120611 undoes one push, and the slot at the new size holds the value
        // pushed last.
        return Interpreter.intStack[(IntStack.size -= -1793120611) * 327716789];
    }

    static void database() {
        // Clears both stacks and any search left over, so results depend only on the fixtures
        // below.
        IntStack.size = 0;
        StringStack.size = 0;
        DbFind.results = null;
        DbFindIteration.iterator = null;
        // Column 1 of table 4 with tuple -1, meaning every field, as TupleIds gives it for COLUMN:
        // value 5 maps to rows 10, 11 and 12.
        DbIndex byValue = new DbIndex();
        Map<Object, List<Integer>> fives = new HashMap<>();
        fives.put(5, List.of(10, 11, 12));
        byValue.rows.put(-1, fives);
        DbIndexes.byColumn.put(COLUMN, byValue);
        // COLUMN + 101 packs table 4, column 2 and tuple 0: value 7 maps to rows 11, 12 and 13.
        DbIndex other = new DbIndex();
        Map<Object, List<Integer>> sevens = new HashMap<>();
        sevens.put(7, List.of(11, 12, 13));
        other.rows.put(0, sevens);
        DbIndexes.byColumn.put(COLUMN + 101, other);
        // The table-wide index of table 4 lists rows 10, 11 and 12.
        DbIndex all = new DbIndex();
        Map<Object, List<Integer>> everything = new HashMap<>();
        everything.put(0, List.of(10, 11, 12));
        all.rows.put(0, everything);
        DbTableIndexes.byTable.put(4, all);
        // Column 1 holds an int then a string, which matches the pairs stored in row 10.
        DbTableType type = new DbTableType();
        type.columnTypes = new int[][] {{0}, {0, ScriptVarTypes.STRING_TYPE}};
        DbTableTypes.byId.put(4, type);
        // Row 10 is in table 4; its column 1 holds two pairs, (1, "a") and (2, "b"), and its
        // column 0 is empty.
        DbRow row = new DbRow();
        row.tableId = 4 * 1072383613;
        row.columns = new Object[][] {null, {1, "a", 2, "b"}};
        DbRows.byId.put(10, row);
    }

    @Test
    void databaseOpcodes() {
        database();
        push(COLUMN, 5);
        // 7500 searches COLUMN for 5: it returns 1, records table 4 and pushes 3, the number of
        // rows found.
        assertEquals(1, AmbientSound.runDbOpcode(7500, null, false, 2000000000));
        assertEquals(4, client.findTableId * -1381956417);
        assertEquals(3, pop());
        // 7501 pushes the next row of the search, 10 then 11. 7506 pushes the row at an index: 12
        // for index 2, and -1 for index 3, past the three results.
        AmbientSound.runDbOpcode(7501, null, false, 2000000000);
        AmbientSound.runDbOpcode(7501, null, false, 2000000000);
        push(2);
        AmbientSound.runDbOpcode(7506, null, false, 2000000000);
        push(3);
        AmbientSound.runDbOpcode(7506, null, false, 2000000000);
        assertArrayEquals(new int[] {-1, 12, 11, 10}, new int[] {pop(), pop(), pop(), pop()});

        push(10, COLUMN, 1);
        // 7502 reads row 10, COLUMN, pair index 1, and pushes that pair: int 2 and string "b".
        AmbientSound.runDbOpcode(7502, null, false, 2000000000);
        assertEquals(2, pop());
        assertEquals("b", Interpreter.stringStack[(StringStack.size -= 831964661) * -1595015587]);
        push(10, COLUMN);
        // 7503 pushes 2, the number of pairs in the column, and 7505 then pushes 4, the table of
        // row 10.
        AmbientSound.runDbOpcode(7503, null, false, 2000000000);
        push(10);
        AmbientSound.runDbOpcode(7505, null, false, 2000000000);
        assertArrayEquals(new int[] {4, 2}, new int[] {pop(), pop()});

        push(4);
        // 7504 searches all of table 4 and finds its three rows.
        AmbientSound.runDbOpcode(7504, null, false, 2000000000);
        assertEquals(3, pop());
        push(COLUMN + 101, 7);
        // 7507 narrows the search by COLUMN + 101 equal to 7 and keeps 11 and 12, the rows in both
        // lists.
        AmbientSound.runDbOpcode(7507, null, false, 2000000000);
        assertEquals(2, pop());
        assertEquals(List.of(11, 12), DbFind.results);

        // 7508 returns 2 and takes nothing off the stack; every value pushed above has been
        // popped, so the size ends at 0.
        assertEquals(2, AmbientSound.runDbOpcode(7508, null, false, 2000000000));
        assertEquals(0, IntStack.size);
    }
}
