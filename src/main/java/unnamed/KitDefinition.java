package unnamed;

/**
 * A body kit from the game's data: the body slot and gender it is for, whether the designer hides
 * it, and its model parts (the main set and the second, head set). Filled in by whoever fills
 * KitLoader's table.
 */
public class KitDefinition {
    boolean hidden;
    int bodySlot;
    int gender;
    // False while the kit's model parts are still loading.
    boolean loaded = true;
    ModelMerger model;
    ModelMerger headModel;

    static boolean matches(KitDefinition kit, int bodySlot, int gender, byte guard) {
        // Slot and gender must both match; hidden is not checked here.
        return kit.bodySlot == bodySlot && kit.gender == gender;
    }

    // True when the main model parts are loaded.
    boolean isReady(int guard) {
        // Main and head readiness share this one flag.
        return loaded;
    }

    static ModelMerger createMerger(KitDefinition kit, int guard) {
        // Returns the kit's own model reference, null until it is set.
        return kit.model;
    }

    // True when the head model parts are loaded.
    boolean isHeadReady(byte guard) {
        return loaded;
    }

    ModelMerger getHeadMerger(int guard) {
        return headModel;
    }
}
