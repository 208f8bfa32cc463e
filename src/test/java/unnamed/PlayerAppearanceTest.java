/*
 * Exercises the player look against small fixed tables: ten kits and four items, rebuilt before
 * each test. Equipment ids use 256 plus k for kit k and 2048 plus n for item n; the query tests
 * confirm this, since 261 reads as kit 5 and 2148 as item 100. The first group checks what a look
 * does: default kits, hashing, building and caching models, cache ids, packet output, kit and
 * colour cycling, gender switching and equipping. The second group runs each duplicate form of a
 * method on the same input and requires the result of the first form. The static caches, loaders
 * and counters are shared, so setup resets them.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

import net.runelite.api.kit.KitType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class PlayerAppearanceTest {

    // Kit k is for body slot SLOT[k] and gender GENDER[k]; kit 8 is hidden.
    private static final int[] SLOT = {0, 1, 0, 0, 1, 0, 2, 2, 0, 3};
    private static final int[] GENDER = {0, 0, 1, 0, 1, 1, 0, 1, 1, 0};
    /**
     * Default male kits per body slot, written as 256 plus the kit number: for slots 0 to 3 the
     * lowest non-hidden gender 0 kits are 0, 1, 6 and 9.
     */
    private static final int[] MALE = {256, 257, 262, 265, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Female defaults likewise are kits 2, 4 and 7. Kit 5 also fits slot 0, but kit 2 comes first,
     * and no gender 1 kit has body slot 3, so that entry stays 0.
     */
    private static final int[] FEMALE = {258, 260, 263, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    @BeforeEach
    void tables() {
        KitLoader.kits.clear();
        for (int k = 0; k < 10; k++) {
            KitDefinition kit = new KitDefinition();
            kit.bodySlot = SLOT[k];
            kit.gender = GENDER[k];
            kit.hidden = k == 8;
            // Each kit gets its own empty body and head merger, so model tests can check by
            // identity which part a merger took.
            kit.model = new ModelMerger(null, 0);
            kit.headModel = new ModelMerger(null, 0);
            KitLoader.kits.put(k, kit);
        }
        // Sets the kit count to 10 in the form the class stores it; a count that does not match
        // the table makes kit cycling search forever, which the timeout test guards.
        KitCatalog.count = 10 * 1748384847;
        ItemLoader.items.clear();
        // Item 100 sits in slot 3 and clears slot 5; item 101 sits in slot 0 and clears slot 1
        // through its first alternate; item 102 does the same through its second; item 88 clears
        // nothing and is the one that replaces the head kit in the posed model test.
        item(100, 3, 5, -1);
        item(101, 0, 1, -1);
        item(102, 0, -1, 1);
        item(88, 0, -1, -1);
        ModelProvider.npcs.clear();
        // Fresh model and id caches with the counter at 0, so cache ids in every test start again
        // from 0.
        PlayerAppearance.modelCache = new LruCache(260);
        PlayerAppearance.idCache = new StringSizer(16, CacheType.DEFAULT);
        PlayerAppearance.idCounter = 0;
        PlayerAppearance.recolors = new short[][] {{1, 2}, {3}, {}, {}, {}};
    }

    /**
     * Stores the slot and both alternate slots through the factors the class reads them with; -1
     * is passed where an item has no alternate slot to clear.
     */
    private static ItemDefinition item(int id, int slot, int altA, int altB) {
        ItemDefinition item = new ItemDefinition();
        item.slotIndex = slot * -198893679;
        item.altSlotA = altA * 951328463;
        item.altSlotB = altB * -457382005;
        // Only model index 0 is filled, and the model tests compare against it by identity.
        item.models[0] = new ModelMerger(null, 0);
        item.headModels[0] = new ModelMerger(null, 0);
        ItemLoader.items.put(id, item);
        return item;
    }

    /**
     * Pads the ids to 12 slots with zeros, which are empty, and passes a copy as the base kits so
     * later equipment changes leave the base kits alone. It uses colours 1, 2, 3, 0, 0, no NPC
     * (-1) and trailing byte 2, which the tests use wherever a call must succeed.
     */
    private static PlayerAppearance look(int gender, int... slots) {
        int[] ids = Arrays.copyOf(slots, 12);
        PlayerAppearance a = new PlayerAppearance();
        a.setAll(ids.clone(), ids, new int[] {1, 2, 3, 0, 0}, gender, -1, (byte) 2);
        return a;
    }

    /**
     * Reads the stored hash through the factor the tests use for it, so it can be compared with
     * plain constants.
     */
    private static long hash(PlayerAppearance a) {
        return a.hash * 5134927487433058529L;
    }

    private static short[] pair(int find, int replace) {
        return new short[] {(short) find, (short) replace};
    }

    // ---- what a look does ----

    @Test
    void setAllKeepsArraysAndFillsDefaultKits() {
        int[] kits = new int[12];
        int[] ids = new int[12];
        int[] colors = {1, 2, 3, 4, 5};
        PlayerAppearance a = new PlayerAppearance();
        // Gender 1 makes the look female, and the given equipment and colour arrays are kept as
        // the same objects.
        a.setAll(kits, ids, colors, 1, -1, (byte) 2);
        assertSame(ids, a.getEquipmentIds());
        assertSame(colors, a.getColors());
        assertTrue(a.isFemale());
        assertEquals(-1, a.getTransformedNpcId());
        // With null kits and ids the look builds the male defaults itself, into two separate
        // arrays.
        a.setAll(null, null, colors, 0, -1, (byte) 2);
        assertArrayEquals(MALE, a.getEquipmentIds());
        assertNotSame(a.baseKits, a.getEquipmentIds());
        // Null kits with a given id array and trailing byte 1 end in a RuntimeException.
        assertThrows(RuntimeException.class, () -> a.setAll(null, ids, colors, 0, -1, (byte) 1));
    }

    @Test
    void hashIsCrc64AndEvictsTheOldModel() {
        PlayerAppearance a = new PlayerAppearance();
        a.setAll(new int[12], new int[12], new int[5], 0, -1, (byte) 2);
        // An all-zero male look hashes to the fixed value checked below.
        long old = hash(a);
        assertEquals(0x150089EFD319E663L, old);
        // Puts an entry under the old hash so its removal can be seen.
        PlayerAppearance.modelCache.put("old", old);
        int[] ids = Arrays.copyOf(new int[] {2148, 261}, 12);
        // The new look is female, with item 100 in slot 0 and kit 5 in slot 1; it changes the hash
        // and removes the entry stored under the old one.
        a.setAll(ids.clone(), ids, new int[] {1, 2, 3, 4, 5}, 1, -1, (byte) 2);
        assertEquals(0x8F31419E568FC26FL, hash(a));
        assertNull(PlayerAppearance.modelCache.get(old));
        // A dirty look drops its model even when the key stays the same.
        PlayerAppearance.modelCache.put("same", hash(a));
        // Kits, ids, colours and gender are unchanged, so the key is the same; only the true flag
        // makes the entry go.
        a.loadLook(a.baseKits, ids, null, true, a.getColors(), 1, -1, 0);
        assertNull(PlayerAppearance.modelCache.get(hash(a)));
    }

    @Test
    void getModelMergesRecoloursBuildsAndCaches() {
        // A male look with kit 0, kit 1 and item 100 in slot 3; the empty slot 2 adds no part, so
        // the merger has three parts in slot order.
        PlayerAppearance a = look(0, 256, 257, 0, 2148);
        ModelData model = a.getModel(null, 0, null, 0, (byte) 2);
        ModelMerger merger = model.merger;
        assertEquals(3, merger.count);
        assertSame(KitLoader.kits.get(0).model, merger.parts[0]);
        assertSame(KitLoader.kits.get(1).model, merger.parts[1]);
        assertSame(ItemLoader.items.get(100).models[0], merger.parts[2]);
        assertArrayEquals(new short[][] {pair(100, 11), pair(600, 2), pair(200, 22), pair(300, 33), pair(400, 40), pair(500, 50)},
                merger.recolors.toArray(new short[0][]));
        assertArrayEquals(new int[] {64, 850, -30, -50, -30}, merger.buildArgs);
        assertTrue(model.finished);
        // The finished model is cached under the look's hash, so a second call returns the very
        // same object.
        assertSame(model, PlayerAppearance.modelCache.get(hash(a)));
        assertSame(model, a.getModel(null, 0, null, 0, (byte) 2));
        // The look changed, so its model was dropped; while a part loads there is no model.
        long key = hash(a);
        // The male slot 0 kits are 0 and 3 (kit 8 is female and hidden), so stepping forward from
        // 256 lands on kit 3, which is now marked not loaded.
        KitLoader.kits.get(3).loaded = false;
        a.cycleKit(0, true);
        assertNull(PlayerAppearance.modelCache.get(key));
        assertNull(a.getModel(null, 0, null, 0, (byte) 2));
        NpcDefinition npc = new NpcDefinition();
        npc.model = new ModelData(null);
        ModelProvider.npcs.put(7, npc);
        // Once the look is NPC 7, getModel returns that NPC's model even though a kit is still not
        // loaded.
        a.setTransformedNpcId(7);
        assertSame(npc.model, a.getModel(null, 0, null, 0, (byte) 2));
    }

    @Test
    void createModelMergerGivesTheUnbuiltHeadMerger() {
        // With kit 0 and item 100 in slot 3, the head merger takes their head models and the same
        // six colour pairs, and is left unbuilt with no build arguments.
        PlayerAppearance a = look(0, 256, 0, 0, 2148);
        ModelMerger merger = a.createModelMerger(0);
        assertEquals(2, merger.count);
        assertSame(KitLoader.kits.get(0).headModel, merger.parts[0]);
        assertSame(ItemLoader.items.get(100).headModels[0], merger.parts[1]);
        assertEquals(6, merger.recolors.size());
        assertNull(merger.buildArgs);
        // If one item part is not loaded, there is no head merger at all.
        ItemLoader.items.get(100).loaded = false;
        assertNull(a.createModelMerger(0));
    }

    @Test
    void getCacheIdGivesOneIdPerLook() {
        // Ids come from the shared counter, reset to 0 in setup: each new look takes the next id,
        // 0, then 1, then 2.
        PlayerAppearance first = look(0, 256);
        assertEquals(0, first.getCacheId((byte) 0));
        assertEquals(1, look(0, 257).getCacheId((byte) 0));
        // A look that is an NPC is keyed by the NPC id.
        PlayerAppearance npc = look(0, 258);
        npc.setTransformedNpcId(7);
        assertEquals(2, npc.getCacheId((byte) 0));
        // The NPC look is stored under a key whose low 16 bits hold NPC id 7 and whose upper 48
        // bits are all set.
        assertEquals(2, PlayerAppearance.idCache.get(0xFFFFFFFFFFFF0007L, 0));
        // A look equal to the first finds the existing entry and gets id 0 again.
        assertEquals(0, look(0, 256).getCacheId((byte) 0));
    }

    @Test
    void writeAppearanceWritesTwentyBytes() {
        // A female look with kit 5 and item 100; setAll then gives it colours 1 to 5, which are
        // the last five of the 20 bytes written.
        PlayerAppearance a = look(1, 261, 2148);
        a.setAll(a.baseKits, a.getEquipmentIds(), new int[] {1, 2, 3, 4, 5}, 1, -1, (byte) 2);
        PacketBuffer buffer = new PacketBuffer(new byte[32]);
        PlayerAppearance.writeAppearance(a, buffer);
        assertEquals(20, buffer.offset);
        assertArrayEquals(new byte[] {1, 0, 5, 7, 100, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 1, 2, 3, 4, 5},
                Arrays.copyOf(buffer.payload, 20));
    }

    @Test
    void cycleKitAndCycleColorStepAndWrap() {
        // Female slot 0 kits are 2 and 5; 8 is hidden, so both wraps pass over it.
        PlayerAppearance a = look(1, 258);
        long before = hash(a);
        a.cycleKit(0, true);
        assertEquals(261, a.getEquipmentIds()[0]);
        assertNotEquals(before, hash(a));
        a.cycleKit(0, true);
        assertEquals(258, a.getEquipmentIds()[0]);
        a.cycleKit(0, false);
        assertEquals(261, a.getEquipmentIds()[0]);
        // No kit in the table has body slot 4, so a step leaves that empty slot at 0.
        a.cycleKit(4, true);
        assertEquals(0, a.getEquipmentIds()[4]);
        // From colour 3 a forward step wraps to 0, and a back step from 0 wraps to 3, so colour
        // index 0 steps within 0 to 3.
        a.getColors()[0] = 3;
        a.cycleColor(0, true);
        assertEquals(0, a.getColors()[0]);
        a.cycleColor(0, false);
        assertEquals(3, a.getColors()[0]);
        a.cycleColor(0, false);
        assertEquals(2, a.getColors()[0]);
        before = hash(a);
        // setColor stores the value as given, 99 here, without wrapping, and rehashes.
        a.setColor(0, 99, 0);
        assertEquals(99, a.getColors()[0]);
        assertNotEquals(before, hash(a));
    }

    @Test
    void setGenderSwapsBodyKitsAndRestoresThem() {
        // From all male defaults, switching to female replaces each body kit with the female kit
        // for the same slot: 256 to 258, 257 to 260 and 262 to 263. 265 stays because no female
        // kit has slot 3, and switching back restores MALE.
        PlayerAppearance a = look(0, MALE);
        a.setGender(0, 1);
        assertEquals(1, a.getGender());
        assertArrayEquals(new int[] {258, 260, 263, 265, 0, 0, 0, 0, 0, 0, 0, 0}, a.getEquipmentIds());
        a.setGender(0, 0);
        assertArrayEquals(MALE, a.getEquipmentIds());
        // Item 101 in slot 0 also covers slot 1 (the weapon slot), so that slot stays empty.
        a.getEquipmentIds()[0] = 2149;
        a.getEquipmentIds()[1] = 0;
        // Only slot 2 swaps, 262 to 263 and back; slot 0 holds an item and slot 1 is left empty.
        a.setGender(0, 1);
        assertArrayEquals(new int[] {2149, 0, 263, 265, 0, 0, 0, 0, 0, 0, 0, 0}, a.getEquipmentIds());
        a.setGender(0, 0);
        assertArrayEquals(new int[] {2149, 0, 262, 265, 0, 0, 0, 0, 0, 0, 0, 0}, a.getEquipmentIds());
        // A reset to the same gender does nothing; to the other it takes that gender's kits and drops the NPC.
        a.setTransformedNpcId(7);
        a.resetGender(0);
        assertEquals(2149, a.getEquipmentIds()[0]);
        // Both the base kits and the equipment ids are replaced, while the colours keep their
        // values.
        a.resetGender(1);
        assertArrayEquals(FEMALE, a.getEquipmentIds());
        assertArrayEquals(FEMALE, a.baseKits);
        assertEquals(-1, a.getTransformedNpcId());
        assertArrayEquals(new int[] {1, 2, 3, 0, 0}, a.getColors());
    }

    @Test
    void equipItemFillsItsSlotAndClearsItsAltSlot() {
        // Kits 0 and 1, with 300 in slot 5.
        PlayerAppearance a = look(0, 256, 257, 0, 0, 0, 300);
        long before = hash(a);
        // Item 100 goes into its slot 3 and clears its alternate slot 5, removing the 300 there.
        a.equipItem(100, 0);
        assertArrayEquals(new int[] {256, 257, 0, 2148, 0, 0, 0, 0, 0, 0, 0, 0}, a.getEquipmentIds());
        assertNotEquals(before, hash(a));
        // Item 102 goes into slot 0, replacing kit 0, and clears slot 1 through its second
        // alternate slot.
        a.equipItem(102, 0);
        assertArrayEquals(new int[] {2150, 0, 0, 2148, 0, 0, 0, 0, 0, 0, 0, 0}, a.getEquipmentIds());
        // An unexpected second argument ends in a RuntimeException.
        assertThrows(RuntimeException.class, () -> look(0).equipItem(100, -1675120777));
    }

    @Test
    void queriesReadKitsItemsAndOverrides() {
        // Slot 0 holds kit 5 and slot 1 holds item 100; each query answers for its own kind and
        // gives -1 for the other.
        PlayerAppearance a = look(0, 261, 2148);
        assertEquals(5, a.getKitId(new KitType(0)));
        assertEquals(-1, a.getEquipmentId(new KitType(0)));
        assertEquals(-1, a.getKitId(new KitType(1)));
        assertEquals(100, a.getEquipmentId(new KitType(1)));
        assertFalse(a.isFemale());
        // Id 600 maps to item 88, returned as 2048 + 88 = 2136.
        assertEquals(2136, a.toItemId(600, 0));
        // Kit ids run from 256 to 2047 and items from 2048 up; a trailing byte of 1 instead of 2
        // ends in an exception.
        assertTrue(PlayerAppearance.isKit(a, 256, (byte) 2));
        assertFalse(PlayerAppearance.isKit(a, 2048, (byte) 2));
        assertThrows(RuntimeException.class, () -> PlayerAppearance.isKit(a, 300, (byte) 1));
        assertTrue(a.isItem(2048, (byte) 0));
        Container[] overrides = {new Container()};
        // The overrides array passed to loadLook is kept as the same object.
        a.loadLook(a.baseKits, a.getEquipmentIds(), overrides, false, a.getColors(), 0, -1, 0);
        assertSame(overrides, a.getColorTextureOverrides());
    }

    // ---- copies of a method: each must do what the first one does ----

    @Test
    void hashTwinsFeedTheSameBytes() {
        // Two equal female looks, each with item 100 in slot 0 and kit 5 in slot 1.
        PlayerAppearance a = look(1, 2148, 261);
        PlayerAppearance plain = look(1, 2148, 261);
        // Only the low byte of a colour index is hashed.
        plain.getColors()[0] = 257;
        plain.setHash();
        assertEquals(hash(a), hash(plain));
        Container override = new Container();
        override.colorReplacements = new short[] {0x1234};
        override.textureReplacements = new short[] {5};
        // Only a gets a texture override, in position 1 with one colour and one texture
        // replacement, so every rehash of a must differ from plain.
        a.textureOverrides = new Container[] {null, override};
        List<Consumer<PlayerAppearance>> twins = List.of(b -> b.updateHash((byte) -1), PlayerAppearance::calculateHash,
                PlayerAppearance::rehash, PlayerAppearance::updateHashStatic, PlayerAppearance::setHash);
        long[] hashes = new long[twins.size()];
        // Each form rehashes the same look in turn, and all five must produce a single value.
        for (int i = 0; i < hashes.length; i++) {
            twins.get(i).accept(a);
            hashes[i] = hash(a);
        }
        assertNotEquals(hash(plain), hashes[0]);
        assertEquals(1, Arrays.stream(hashes).distinct().count());
    }

    @Test
    void lookSetterTwinsStoreTheSeed() {
        // Each of the five look setters starts from null kits and ids, so the look takes the male
        // defaults, and each stores seed 42.
        List<BiConsumer<PlayerAppearance, Integer>> twins = List.of(
                (a, seed) -> a.loadLook(null, null, null, false, new int[5], 0, -1, seed),
                (a, seed) -> a.applyLook(null, null, null, false, new int[5], 0, -1, seed),
                (a, seed) -> a.applyLookAlt(null, null, null, false, new int[5], 0, -1, seed),
                (a, seed) -> a.setLook(null, null, null, false, new int[5], 0, -1, seed, 0),
                (a, seed) -> PlayerAppearance.loadLookStatic(a, null, null, null, false, new int[5], 0, -1, seed));
        for (BiConsumer<PlayerAppearance, Integer> twin : twins) {
            PlayerAppearance a = new PlayerAppearance();
            twin.accept(a, 42);
            assertEquals(42, a.renderSeed * 1035639301);
            // The copy constructor carries over the seed and the defaults but gives the copy its
            // own equipment array.
            PlayerAppearance copy = new PlayerAppearance(a);
            assertEquals(42, copy.renderSeed * 1035639301);
            assertArrayEquals(MALE, copy.getEquipmentIds());
            assertNotSame(a.getEquipmentIds(), copy.getEquipmentIds());
        }
    }

    @Test
    void modelTwinsBuildTheSameMergerWithAnimationOverrides() {
        // The head source gets id 600 through its factor; 600 is the id that maps to item 88.
        ModelSource head = new ModelSource();
        head.headId = 600 * -1414702993;
        List<Function<PlayerAppearance, ModelData>> twins = List.of(a -> a.getModel(head, 3, null, 0, (byte) 2),
                a -> a.buildModel(head, 3, null, 0), a -> PlayerAppearance.getModelStatic(a, head, 3, null, 0));
        for (Function<PlayerAppearance, ModelData> twin : twins) {
            // A fresh cache for each form, so no form reads a model that another one cached.
            PlayerAppearance.modelCache = new LruCache(260);
            PlayerAppearance a = look(0, 256, 257);
            ModelData posed = twin.apply(a);
            assertSame(head, posed.primary);
            assertEquals(3, posed.primaryFrame);
            // Item 88 replaces the head kit, under a key of its own.
            assertSame(ItemLoader.items.get(88).models[0], posed.merger.parts[0]);
            assertSame(KitLoader.kits.get(1).model, posed.merger.parts[1]);
            // The unposed model is cached under the hash XOR (600 - 256) shifted left by 40; the
            // shift binds before the XOR, so 344 lands in bits 40 and up.
            assertSame(posed.base, PlayerAppearance.modelCache.get(hash(a) ^ (long) (600 - 256) << 40));
            // Trailing byte 1 ends in an exception, as in the other checks.
            assertThrows(RuntimeException.class, () -> a.getModel(null, 0, null, 0, (byte) 1));
        }
        List<Function<PlayerAppearance, ModelMerger>> mergers = List.of(a -> a.createModelMerger(0), PlayerAppearance::buildModelMerger,
                PlayerAppearance::createModelMergerStatic);
        // NPC 7 has no model set; each head-merger form takes kit 0's head model for a plain look
        // and names the NPC definition as source once the look is NPC 7.
        NpcDefinition npc = new NpcDefinition();
        ModelProvider.npcs.put(7, npc);
        for (Function<PlayerAppearance, ModelMerger> twin : mergers) {
            PlayerAppearance a = look(0, 256);
            assertSame(KitLoader.kits.get(0).headModel, twin.apply(a).parts[0]);
            a.setTransformedNpcId(7);
            assertSame(npc, twin.apply(a).source);
        }
    }

    @Test
    void cacheIdTwinsCountAndKeyNpcs() {
        // Both forms follow the same counter and cache rules as getCacheId, with the cache and
        // counter reset before each form.
        List<ToIntFunction<PlayerAppearance>> twins = List.of(PlayerAppearance::getCacheIdUnchecked, PlayerAppearance::getCacheIdAlt);
        for (ToIntFunction<PlayerAppearance> twin : twins) {
            PlayerAppearance.idCache = new StringSizer(16, CacheType.DEFAULT);
            PlayerAppearance.idCounter = 0;
            assertEquals(0, twin.applyAsInt(look(0, 256)));
            assertEquals(1, twin.applyAsInt(look(0, 257)));
            PlayerAppearance npc = look(0, 258);
            npc.setTransformedNpcId(7);
            assertEquals(2, twin.applyAsInt(npc));
            assertEquals(2, PlayerAppearance.idCache.get(0xFFFFFFFFFFFF0007L, 0));
            assertEquals(0, twin.applyAsInt(look(0, 256)));
        }
    }

    @Test
    void wireTwinsWriteTheSameBytes() {
        // Three writers, each writing onto a fresh 32-byte buffer; with the render seed set to 3,
        // all of them must give the same 20 bytes.
        List<BiConsumer<PlayerAppearance, PacketBuffer>> twins = List.of((a, b) -> PlayerAppearance.writeStatic(a, b, -703929601),
                (a, b) -> a.writeTo(b, -703929601), PlayerAppearance::serialize);
        PlayerAppearance a = look(1, 261, 2148);
        a.renderSeed = 3 * 151397069;
        byte[] first = null;
        for (BiConsumer<PlayerAppearance, PacketBuffer> twin : twins) {
            PacketBuffer buffer = new PacketBuffer(new byte[32]);
            twin.accept(a, buffer);
            assertEquals(20, buffer.offset);
            // The first payload is kept, and every later one is compared with it.
            first = first == null ? buffer.payload : first;
            assertArrayEquals(first, buffer.payload);
        }
        PacketBuffer buffer = new PacketBuffer(new byte[32]);
        // A trailing argument of 0 ends in an exception after one byte has already been written.
        assertThrows(RuntimeException.class, () -> PlayerAppearance.writeStatic(a, buffer, 0));
        assertEquals(1, buffer.offset);
    }

    /**
     * Takes a look, a slot or colour index and a direction; the gender tests reuse it, passing 0
     * as the int and using the boolean to choose gender 1 over 0.
     */
    private interface Cycle {
        void step(PlayerAppearance a, int slot, boolean forward);
    }

    // A wrong kit count or gender makes a cycle search forever.
    @Test
    @Timeout(10)
    void cycleTwinsStepThroughTheSameKitsAndColours() {
        List<Cycle> kits = List.of(PlayerAppearance::cycleKitCopy, PlayerAppearance::cycleEquipSlot, PlayerAppearance::cycleKitAlt,
                (a, s, f) -> PlayerAppearance.cycleKitStatic(a, s, f, 0), (a, s, f) -> a.cycleKitWrap(s, f, 0));
        for (Cycle twin : kits) {
            // Female slot 0 kits are 2 and 5 (8 is hidden); stepping back from 2 wraps past 0.
            PlayerAppearance a = look(1, 258);
            long before = hash(a);
            twin.step(a, 0, false);
            assertEquals(261, a.getEquipmentIds()[0]);
            assertNotEquals(before, hash(a));
            twin.step(a, 0, true);
            assertEquals(258, a.getEquipmentIds()[0]);
            // Kit cycling leaves the colours untouched.
            assertArrayEquals(new int[] {1, 2, 3, 0, 0}, a.getColors());
        }
        // Two colour forms: from colour 1, two back steps go 1 to 0 to 3, and a forward step wraps
        // 3 to 0.
        List<Cycle> colours = List.of(PlayerAppearance::cycleColorStatic, (a, p, f) -> a.cycleColorChecked(p, f, 0));
        for (Cycle twin : colours) {
            PlayerAppearance a = look(1, 258);
            twin.step(a, 0, false);
            twin.step(a, 0, false);
            assertEquals(3, a.getColors()[0]);
            twin.step(a, 0, true);
            assertEquals(0, a.getColors()[0]);
        }
    }

    @Test
    void genderTwinsSwapAndRestoreTheSameKits() {
        List<Cycle> twins = List.of((a, o, n) -> a.updateGender(o, n ? 1 : 0, -1704793879), (a, o, n) -> a.switchGender(o, n ? 1 : 0),
                (a, o, n) -> a.changeGender(o, n ? 1 : 0));
        for (Cycle twin : twins) {
            PlayerAppearance a = look(0, MALE);
            // Item 101 in slot 0 also covers slot 1 (the weapon slot), so that slot stays empty.
            a.getEquipmentIds()[0] = 2149;
            a.getEquipmentIds()[1] = 0;
            twin.step(a, 0, true);
            assertEquals(1, a.getGender());
            assertArrayEquals(new int[] {2149, 0, 263, 265, 0, 0, 0, 0, 0, 0, 0, 0}, a.getEquipmentIds());
            twin.step(a, 0, false);
            assertArrayEquals(new int[] {2149, 0, 262, 265, 0, 0, 0, 0, 0, 0, 0, 0}, a.getEquipmentIds());
            // With kit 0 back in slot 0, slot 1 is no longer kept empty: the female switch fills
            // it with kit 4 (260), giving the female defaults plus 265.
            a.getEquipmentIds()[0] = 256;
            twin.step(a, 0, true);
            assertArrayEquals(new int[] {258, 260, 263, 265, 0, 0, 0, 0, 0, 0, 0, 0}, a.getEquipmentIds());
        }
        PlayerAppearance a = look(0, MALE);
        // Six builders of default kits, each of which must give the female defaults for gender 1.
        List<IntFunction<int[]>> defaults = List.of(g -> a.buildDefaultKits(g, 0), a::findKitIdsFor, a::findKitIdsAlt, a::findKitIdsCopy,
                a::findKitIdsLast, g -> PlayerAppearance.buildKitIdsFor(a, g));
        for (IntFunction<int[]> twin : defaults) {
            assertArrayEquals(FEMALE, twin.apply(1));
        }
        List<BiConsumer<PlayerAppearance, Integer>> resets = List.of(PlayerAppearance::resetForGender, (b, g) -> b.resetGenderChecked(g, 0));
        for (BiConsumer<PlayerAppearance, Integer> twin : resets) {
            // Item 100 in slot 0 and NPC 7: a reset to the current gender 0 keeps the item, while
            // a reset to gender 1 takes the female defaults, clears the NPC and keeps the colours.
            PlayerAppearance b = look(0, 2148);
            b.setTransformedNpcId(7);
            twin.accept(b, 0);
            assertEquals(2148, b.getEquipmentIds()[0]);
            twin.accept(b, 1);
            assertArrayEquals(FEMALE, b.getEquipmentIds());
            assertEquals(-1, b.getTransformedNpcId());
            assertArrayEquals(new int[] {1, 2, 3, 0, 0}, b.getColors());
        }
    }

    @Test
    void equipTwinsFillAndClearTheSameSlots() {
        List<BiConsumer<PlayerAppearance, Integer>> twins = List.of(PlayerAppearance::equipItemStatic, PlayerAppearance::equipItemAlt);
        for (BiConsumer<PlayerAppearance, Integer> twin : twins) {
            PlayerAppearance a = look(0, 256, 257, 0, 0, 0, 300);
            // Same two steps as the equipItem test: item 100 clears slot 5 and item 102 clears
            // slot 1.
            twin.accept(a, 100);
            assertArrayEquals(new int[] {256, 257, 0, 2148, 0, 0, 0, 0, 0, 0, 0, 0}, a.getEquipmentIds());
            twin.accept(a, 102);
            assertArrayEquals(new int[] {2150, 0, 0, 2148, 0, 0, 0, 0, 0, 0, 0, 0}, a.getEquipmentIds());
        }
    }

    @Test
    void queryTwinsAgree() {
        PlayerAppearance a = look(0, 2149);
        // Ids on each side of 256 and 2048 pin kits to 256 through 2047 and items to 2048 and up.
        for (int id : new int[] {255, 256, 2047, 2048}) {
            boolean kit = id >= 256 && id < 2048;
            assertEquals(kit, a.isKitValue(id));
            assertEquals(kit, a.isKitRange(id));
            assertEquals(kit, PlayerAppearance.isKit(a, id, (byte) 2));
            assertEquals(id >= 2048, a.isItem(id, (byte) 0));
            assertEquals(id >= 2048, a.isItemChecked(id, (byte) 0));
            assertEquals(id >= 2048, a.isItemRange(id));
        }
        // Id 261 resolves to kit 5, and 2148 to item 100, through every lookup form.
        assertSame(KitLoader.kits.get(5), a.getKitDef(261, (byte) 0));
        assertSame(KitLoader.kits.get(5), a.getKitDefAt(261));
        ItemDefinition item = ItemLoader.items.get(100);
        assertSame(item, PlayerAppearance.getItemDef(a, 2148, (byte) 0));
        assertSame(item, a.getItemDefFor(2148, (byte) 0));
        assertSame(item, a.getItemDefByIndex(2148));
        assertSame(item, a.lookupItemDef(2148));
        List<Function<PlayerAppearance, Boolean>> leavesWeaponSlot = List.of(b -> b.itemLeavesWeaponSlot(0), PlayerAppearance::itemLeavesWeaponSlotUnchecked,
                PlayerAppearance::itemLeavesWeaponSlotStatic, PlayerAppearance::itemLeavesWeaponSlotAlt);
        for (Function<PlayerAppearance, Boolean> twin : leavesWeaponSlot) {
            // Items 101 and 102 cover the weapon slot, item 100 does not; a kit is no item.
            assertEquals(List.of(false, false, true, false),
                    List.of(twin.apply(look(0, 2149)), twin.apply(look(0, 2150)), twin.apply(look(0, 2148)), twin.apply(look(0, 256))));
        }
    }
}
