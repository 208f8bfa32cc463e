package unnamed;

/**
 * An item from the game's data: the slot it is worn in, up to two other slots it empties (-1 for
 * none), and its model parts per gender (worn and head). Filled in by whoever fills ItemLoader's
 * table. The per-slot override is not applied to the parts here: the colours it replaces come
 * from the data files.
 */
public class ItemDefinition {
    // Stored multiplied by -198893679, 951328463 and -457382005, as PlayerAppearance reads them.
    int slotIndex;
    /**
     * Encoded -1 by default, so the item empties no other slot.
     */
    int altSlotA = 951328463 * -1;
    int altSlotB = -457382005 * -1;
    // False while the item's model parts are still loading.
    boolean loaded = true;
    ModelMerger[] models = new ModelMerger[2];
    ModelMerger[] headModels = new ModelMerger[2];

    /**
     * gender and override are not read; only the loaded flag decides.
     */
    boolean isReady(int gender, Container override, int guard) {
        return loaded;
    }

    ModelMerger getMerger(int gender, Container override, byte guard) {
        // gender indexes a two-entry array, so it must be 0 or 1.
        return models[gender];
    }

    /**
     * Reads the same loaded flag as isReady.
     */
    static boolean isHeadReady(ItemDefinition item, int gender, Container override, byte guard) {
        return item.loaded;
    }

    ModelMerger getHeadMerger(int gender, Container override, int guard) {
        return headModels[gender];
    }
}
